/*
 * Builds the check list of worksheet totals from the worksheet's totals, sorted by
 * DiscoModelUtils, reports each total's active state and decides whether a total applies to a
 * given worksheet item. One lazily created property change listener is attached to the worksheet
 * and to each element. Its events mark the listed, active or display state dirty and then call
 * updateModel. The workbook listener hooks do nothing.
 */
package oracle.disco.totals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Total;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

/**
 * Classes that represents the data model for the 
 * check list of Totals
 *
 */
public class TotalsListModel extends CheckListModel {
    public static final boolean MODEL_DEBUG = false;

    private PropertyChangeListener _pcListener;

    public TotalsListModel(UIContext context, Workbook workbook,
                           Worksheet worksheet) {
        super(context, workbook, worksheet);
    }

    /**
     * The result is the total's own isActive flag; any element that is not a WorksheetTotal makes
     * the cast throw ClassCastException.
     */
    public boolean isElementActive(DiscoElement element) {
        WorksheetTotal total = (WorksheetTotal)element;
        if (!total.isActive())
            return false;

        return true;
    }

    /**
     * A total applies to the item when its breakdown or its item matches by modelEquals, when it
     * covers all data points and the item is a data point, or when it covers all group sorted
     * items and the item is group sorted in the current layout.
     */
    public boolean isElementDisplayed(DiscoElement listeningElement,
                                      WorksheetItem item) {
        Total total = (WorksheetTotal)listeningElement;
        if (total.getBreakdown() != null &&
            total.getBreakdown().modelEquals(item))
            return true;

        if (total.getItem() != null &&
            total.getItem().modelEquals(item))
            return true;

        if (total.isAllDataPoints() && item.isDataPoint())
            return true;

        if (total.isAllGroupSortedItems()) {
            Worksheet worksheet = getWorksheet();
            WorksheetLayout layout = worksheet.getLayout();
            if (layout.getLayoutType() == WorksheetLayout.LAYOUT_TYPE_TABULAR) {
                // In a tabular layout, an item counts as group sorted when a table sort on it has
                // a nonzero group sort value.
                WorksheetTableSort[] sorts = worksheet.getTableSorts();
                for (int i = 0; i < sorts.length; i++) {
                    if (sorts[i].getGroupSort() != 0 &&
                        sorts[i].getSortItem() != null &&
                        sorts[i].getSortItem().modelEquals(item))
                        return true;
                }
            } else {
                // Every layout that is not tabular is cast to CrossTabLayout below, and non data
                // point items on either axis count as group sorted.
                WorksheetLayoutElement[] items = layout.getXAxisItems();
                for (int i = 0; i < items.length; i++) {
                    if (items[i] instanceof WorksheetItem) {
                        if (!((WorksheetItem)items[i]).isDataPoint() &&
                            items[i].modelEquals(item))
                            return true;
                    }
                }
                items = ((CrossTabLayout)layout).getYAxisItems();
                for (int i = 0; i < items.length; i++) {
                    if (items[i] instanceof WorksheetItem) {
                        if (!((WorksheetItem)items[i]).isDataPoint() &&
                            items[i].modelEquals(item))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    protected final void addElementPropertyChangeListener(DiscoElement element) {
        element.addPropertyChangeListener(_getPCListener());
    }

    /**
     * Workbook events are not listened to; only the worksheet and its elements are.
     */
    protected final void addWorkbookPropertyChangeListener(Workbook workbook) {
    }

    protected final void addWorksheetPropertyChangeListener(Worksheet worksheet) {
        worksheet.addPropertyChangeListener(_getPCListener());
    }

    protected final void removeElementPropertyChangeListener(DiscoElement element) {
        element.removePropertyChangeListener(_getPCListener());
    }

    protected final void removeWorkbookPropertyChangeListener(Workbook workbook) {
    }

    protected final void removeWorksheetPropertyChangeListener(Worksheet worksheet) {
        worksheet.removePropertyChangeListener(_getPCListener());
    }

    protected final DiscoElement[] loadListedElements() {
        Worksheet worksheet = getWorksheet();
        return DiscoModelUtils.sortDiscoElements(worksheet.getTotals());
    }
     
    protected final DiscoElement[] loadActiveElements() {
        return null;
    }

    /**
     * The listener is created once and reused, so removal passes the same instance that was added
     * and really detaches it.
     */
    private PropertyChangeListener _getPCListener() {
        if (_pcListener == null)
            _pcListener = new PCListener();
        return _pcListener;
    }

    class PCListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String property = evt.getPropertyName();

            // A change to the worksheet's totals, or to a total's name, item, breakdown, data
            // points, auto name or group sort flag, changes the listed rows. An active change only
            // touches check state, and a description change only needs a redraw.
            if (("totals".equals(property)) &&
                (evt.getSource().equals(getWorksheet()))) {
                setListedElementsDirty(true);
            } else if ((evt.getSource() instanceof WorksheetTotal) &&
                       ("displayName".equals(property) ||
                        "item".equals(property) ||
                        "breakdown".equals(property) ||
                        "dataPoints".equals(property) ||
                        "autoName".equals(property) ||
                        "allGroupSortedItems".equals(property)))
            {
                setListedElementsDirty(true);
            } else if ((evt.getSource() instanceof WorksheetTotal) &&
                       "active".equals(property)) {
                setActiveElementsDirty(true);
            } else if ((evt.getSource() instanceof WorksheetTotal) &&
                       "description".equals(property)) {
                setDisplayDirty(true);
            }
            // updateModel runs for every event, including properties that match no branch, after
            // any dirty flag is set.
            updateModel();
        }
    }
}
