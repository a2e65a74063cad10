/*
 * Static helpers for worksheet element lists and shared placeholder items. The filter methods scan
 * an input array in order, collect the elements that pass a test into a Vector, and copy them into
 * a new array of exactly that size, so order is kept and an empty result is a zero-length array,
 * not null. The placeholder getters create one labelled item per UIContext on first request, store
 * it in the context's options under a key constant, and return that same instance afterwards. The
 * sort helpers get a permutation of indices from an indirect quicksort and build a reordered copy
 * from it.
 */
package oracle.disco.util;

import java.util.Vector;

import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.Sort;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Item;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCalculation;
import oracle.disco.model.WorksheetEULItem;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorkbookUI;
import oracle.disco.ui.WorksheetUI;

/**
  Helper class for various disco model related utilities.
 */
public final class DiscoModelUtils
{
    /**
     * Option keys in the UIContext; each one holds the single cached placeholder built by the
     * matching getter below.
     */
    private static final String _ACTIVE_ONLY_ELEMENT = "ActiveOnlyElement";

    private static final String _ALL_ITEMS_ELEMENT = "AllItemsElement";
    private static final String _MORE_ITEMS_ELEMENT = "MoreItemsElement";
    private static final String _NONE_ELEMENT = "NoneElement";
    private static final String _ALL_DATA_POINTS_ELEMENT = "AllDataPointsElement";
    private static final String _ALL_GROUP_SORTED_ITEMS_ELEMENT = "AllGroupSortedItemsElement";

    //Filter out the datapoints.
    public static DiscoElement[] filterOutDataPoints(DiscoElement[] itemList)
    {
        Vector temp = new Vector();
        for (int i = 0; i < itemList.length; i++)
        {
            // The unconditional cast means every element must be a non-null WorksheetItem,
            // otherwise a ClassCastException or NullPointerException ends the scan; for example,
            // [A(data point), B] gives [B].
            if (!((WorksheetItem)itemList[i]).isDataPoint())
                temp.addElement(itemList[i]);
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }

    //keep only the WorksheetItems that are used as measures
    public static DiscoElement[] filterOutAxisItems(DiscoElement[] itemList)
    {
        Vector temp = new Vector();
        for (int i = 0; i < itemList.length; i++)
        {
            // Same precondition as the data point filter: the cast needs every element to be a
            // WorksheetItem, and only those reporting isUsedAsMeasure are copied.
            if (((WorksheetItem)itemList[i]).isUsedAsMeasure())
                temp.addElement(itemList[i]);
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }

    //keep only the WorksheetItems
    public static DiscoElement[] filterOutNonWorksheetItems(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            // instanceof is false for null, so null entries are dropped along with every other
            // non-WorksheetItem type.
            if (list[i] instanceof WorksheetItem)
                temp.addElement(list[i]);
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }

    //remove the WorksheetPercentages
    public static DiscoElement[] filterOutWorksheetPercentages(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            // The negated instanceof test is true for null, so null entries are kept here and
            // reach the result.
            if (!(list[i] instanceof WorksheetPercentage))
                temp.addElement(list[i]);
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }

    //remove the WorksheetItems that are NPass items
    public static DiscoElement[] filterOutNPassItems(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            // Only WorksheetItems are tested for isNPass; any other element, null included, is
            // copied through unchanged.
            if (list[i] instanceof WorksheetItem)
            {
                if (!((WorksheetItem)list[i]).isNPass())
                    temp.addElement(list[i]);
            }
            else
                temp.addElement(list[i]);
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        // copyInto fills the exactly sized array in Vector order, giving the same result as the
        // index loops in the other filters.
        temp.copyInto(newArray);
        return newArray;
    }

    //keep only the non-null WorksheetEULItems and WorksheetCalculations
    public static DiscoElement[] filterOutNulls(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            // Both the null check and the type test apply, so non-null elements of any other
            // DiscoElement type are dropped as well.
            if (list[i] != null &&
                (list[i] instanceof WorksheetEULItem ||
                list[i] instanceof WorksheetCalculation
                )
                )
                temp.addElement(list[i]);
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }

    //filter out entries which has a BLOB Column
    public static DiscoElement[] filterOutBLOBItems(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            DiscoElement dElement = list[i];
            Class type = null;
            // Item is tested before WorksheetItem, so an object that is both takes its type from
            // Item.getType.
            if (dElement instanceof Item)
                type = (((Item)dElement).getType());
            else if (dElement instanceof WorksheetItem)
                type = (((WorksheetItem)dElement).getType());
            
            // An element is dropped only when its type is exactly Object.class; nulls, elements of
            // neither type and elements whose getType returns null keep type null and are copied.
            if (type == null ||
                type != Object.class)
                temp.addElement(list[i]);
        }

        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }
    
    //filter out entries which do not have a numeric item
    public static DiscoElement[] filterOutNonNumericItems(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            if (list[i] instanceof WorksheetItem)
            {
                Class type = (((WorksheetItem)list[i]).getType());
                // The tests compare Class identity, so only these three exact classes pass;
                // Double, Short or any other type is dropped, as is every element that is not a
                // WorksheetItem.
                if (type == Integer.class ||
                    type == Float.class ||
                    type == Long.class)
                    temp.addElement(list[i]);
            }
        }

        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }
    
    //keep only the datapoint and aggregate WorksheetItems
    public static DiscoElement[] filterOutNonDefaultDatapointItems(DiscoElement[] list)
    {
        Vector temp = new Vector();
        for (int i = 0; i < list.length; i++)
        {
            if (list[i] instanceof WorksheetItem)
            {
                // An item passes when either flag holds; non-WorksheetItems are dropped without
                // being tested.
                if (((WorksheetItem)list[i]).isDataPoint() ||
                    ((WorksheetItem)list[i]).isAggregate())
                    temp.addElement(list[i]);
            }
        }
        DiscoElement[] newArray = new DiscoElement[temp.size()];
        if (newArray.length > 0)
        {
            for (int i = 0; i < temp.size(); i++)
                newArray[i] = (DiscoElement)(temp.elementAt(i));
            return newArray;
        }
        else
            return newArray;
    }
    
    /**
     * Walks from the session to its active workbook and then to that workbook's active worksheet,
     * returning null as soon as either level has nothing active.
     */
    public static Worksheet getActiveWorksheet(UIContext context)
    {
        WorkbookUI workbookUI = context.getSessionUI().getActiveWorkbookUI();
        if (workbookUI == null)
            return null;
        WorksheetUI worksheetUI = workbookUI.getActiveWorksheetUI();
        if (worksheetUI == null)
            return null;
        Worksheet worksheet = worksheetUI.getWorksheet();
        return worksheet;
    }

    /**
     * A context's first call builds the item and later calls return that cached instance, so
     * callers can compare against it by identity.
     */
    public static WorksheetEULItem getAllItemsElement(UIContext context)
    {
        // The cast means anything else stored under this key in the options causes a
        // ClassCastException here.
        ClientWorksheetEULItemImpl allItemsElement = (ClientWorksheetEULItemImpl)context.getOption(_ALL_ITEMS_ELEMENT);
        if (allItemsElement == null)
        {
            String all = context.getTranslatedString("UTIL.ALL_ITEMS");
            // The translated label is passed as both of the first two arguments, and the three
            // flags and the last argument are the same as for most of the other placeholders.
            allItemsElement = new ClientWorksheetEULItemImpl(new ClientEULItemImpl(all, 
                all, 
                false, 
                false, 
                false, 
                null));
            // Shares icon index 13 with the group-sorted placeholder; the none and more-items
            // placeholders set no icon index at all.
            allItemsElement.setIconIndex(13);
            context.putOption(_ALL_ITEMS_ELEMENT, allItemsElement);
        }
        return allItemsElement;
    }

    public static WorksheetEULItem getActiveOnlyElement(UIContext context)
    {
        ClientWorksheetEULItemImpl activeOnlyElement = (ClientWorksheetEULItemImpl)context.getOption(_ACTIVE_ONLY_ELEMENT);
        if (activeOnlyElement == null)
        {
            String activeOnly = context.getTranslatedString("UTIL.ACTIVEONLY_ITEM");
            activeOnlyElement = new ClientWorksheetEULItemImpl(new ClientEULItemImpl(activeOnly, 
                activeOnly, 
                false, 
                false, 
                false, 
                null));
            activeOnlyElement.setIconIndex(23);
            context.putOption(_ACTIVE_ONLY_ELEMENT, activeOnlyElement);
        }
        return activeOnlyElement;
    }

    /**
     * Built like the all-items placeholder, but no icon index is set before it is cached.
     */
    public static WorksheetEULItem getNoneElement(UIContext context)
    {
        ClientWorksheetEULItemImpl noneElement = (ClientWorksheetEULItemImpl)context.getOption(_NONE_ELEMENT);
        if (noneElement == null)
        {
            String none = context.getTranslatedString("UTIL.NONE_ITEM");
            noneElement = new ClientWorksheetEULItemImpl(new ClientEULItemImpl(none, 
                none, 
                false, 
                false, 
                false, 
                null));
            context.putOption(_NONE_ELEMENT, noneElement);
        }
        return noneElement;
    }

    public static WorksheetEULItem getMoreItemsElement(UIContext context)
    {
        ClientWorksheetEULItemImpl moreElement = (ClientWorksheetEULItemImpl)context.getOption(_MORE_ITEMS_ELEMENT);
        if (moreElement == null)
        {
            String more = context.getTranslatedString("UTIL.MORE_ITEMS");
            moreElement = new ClientWorksheetEULItemImpl(new ClientEULItemImpl(more, 
                more, 
                false, 
                false, 
                false, 
                null));
            context.putOption(_MORE_ITEMS_ELEMENT, moreElement);
        }
        return moreElement;
    }

    public static WorksheetEULItem getAllDataPointsElement(UIContext context)
    {
        ClientWorksheetEULItemImpl allDataPointsElement = (ClientWorksheetEULItemImpl)context.getOption(_ALL_DATA_POINTS_ELEMENT);
        if (allDataPointsElement == null)
        {
            String allDataPoints = context.getTranslatedString("UTIL.ALL_DATAPOINTS");
            // Unlike every other placeholder here, the fourth constructor argument is true.
            allDataPointsElement = new ClientWorksheetEULItemImpl(new ClientEULItemImpl(allDataPoints, 
                allDataPoints, 
                false, 
                true, 
                false, 
                null));
            allDataPointsElement.setIconIndex(4);
            context.putOption(_ALL_DATA_POINTS_ELEMENT, allDataPointsElement);
        }
        return allDataPointsElement;
    }

    public static WorksheetEULItem getAllGroupSortedItemsElement(UIContext context)
    {
        ClientWorksheetEULItemImpl allGroupSortedItemsElement = (ClientWorksheetEULItemImpl)context.getOption(_ALL_GROUP_SORTED_ITEMS_ELEMENT);
        if (allGroupSortedItemsElement == null)
        {
            String allGroupSortedItems = context.getTranslatedString("UTIL.ALL_GROUP_SORTED");
            allGroupSortedItemsElement = new ClientWorksheetEULItemImpl(new ClientEULItemImpl(allGroupSortedItems, 
                allGroupSortedItems, 
                false, 
                false, 
                false, 
                null));
            allGroupSortedItemsElement.setIconIndex(13);
            context.putOption(_ALL_GROUP_SORTED_ITEMS_ELEMENT, allGroupSortedItemsElement);
        }
        return allGroupSortedItemsElement;
    }

    /**
     * A null array returns null, while an empty array returns a new empty array.
     */
    public static DiscoElement[] sortDiscoElements(DiscoElement[] items)
    {
        if (items == null)
            return null;
        // indirectQSort returns a permutation in which indices[i] is the input position of the
        // i-th element in sorted order, using the shared comparator instance.
        int indices[] = Sort.indirectQSort(items,
            items.length, DiscoElementInsensitiveComparator.getDiscoElementInsensitiveComparator());
        DiscoElement[] sortedDiscoElements = new DiscoElement[items.length];
        if (sortedDiscoElements.length > 0)
        {
            for (int i = 0; i < items.length; i++)
                sortedDiscoElements[i] = items[indices[i]];
            return sortedDiscoElements;
        }
        else
            return sortedDiscoElements;
    }

    //Sort the items using the specified comparator.
    public static Item[] sortItems(Item[] items, Comparator comparator)
    {
        if (items == null)
            return null;

        // Uses the same indirect sort as sortDiscoElements with the comparator the caller
        // supplies; a null items array returns null before the comparator is used.
        int indices[] = Sort.indirectQSort(items,
            items.length, comparator);
        Item[] sortedItems = new Item[items.length];
        if (sortedItems.length > 0)
        {
            for (int i = 0; i < items.length; i++)
                sortedItems[i] = items[indices[i]];
            return sortedItems;
        }
        else
            return sortedItems;
    }

    // Returns the specified Items sorted by their formulas.
    public static Item[] sortItemsByFormula(Item[] items)
    {
        // The comparator's shown overrides cast each item to FormulaDisplayString and compare
        // upper-cased formula strings, so each item must implement that interface; for example,
        // "sum(x)" versus "AVG(y)" compares "SUM(X)" with "AVG(Y)", putting the AVG item first.
        return sortItems(items,
            FormulaInsensitiveComparator.getFormulaInsensitiveComparator());
    }

}
