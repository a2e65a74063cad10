/*
 * Holds a formula in two text forms, a canonical form and a display formula, together with the
 * items it is built from. Setters fire property-change events, and items can only be set while
 * offline. A small coding scheme converts between model elements and canonical references:
 * getCanonicalType and getCanonicalId give the type code and numeric id of an element, and
 * getObjectFromCanonicalForm resolves a code and id back to an element. isBasedOn answers
 * dependency questions by walking the item list, recursing into calculations.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.Calculation;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Expression;
import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.WorksheetItem;

public class ExpressionImpl extends DiscoElementImpl implements Expression
{
    /**
     * The fields start as empty strings and an empty array, so the getters and isBasedOn never see
     * null before a setter has run.
     */
    private String _canonicalForm = new String();
    private String _displayFormula = new String();
    private Item[] _items = new Item[0];
    
    public ExpressionImpl()
    {
    }

    public Object copy()
    {
        return protectedCopy();
    }

    protected Object protectedCopy()
    {
        ExpressionImpl e = (ExpressionImpl) super.protectedCopy();

        // The copy gets its own item array. The arrays hold the same Item references, so only the
        // array itself is duplicated, not the items.
        e._items = new Item[_items.length];
        System.arraycopy(_items, 0, e._items, 0, _items.length);
        
        return e;
    }

    /** Clients should use normal constructor and set canonical form
     */
    public ExpressionImpl(String canonicalForm)
    {
        throw new RuntimeException("Not Implemented");
    }

    public String getCanonicalForm()
    {
        return _canonicalForm;
    }

    public void setCanonicalForm(String canonicalForm)
    {
        String old = _canonicalForm;
        _canonicalForm = canonicalForm;
        // The old value is captured before the assignment so that listeners receive both the old
        // and new canonical form.
        firePropertyChange("canonicalForm", 
                           old, _canonicalForm);
    }
    
    public String getDisplayFormula()
    {
        return _displayFormula;
    }

    public void setDisplayFormula(String displayFormula)
    {
        String old = _displayFormula;
        _displayFormula = displayFormula;
        firePropertyChange("displayFormula", 
                           old, _displayFormula);
    }

    public Item[] getItems()
    {
        if (_items != null)
        {
            // The caller receives a fresh array, so changing it leaves this expression's items
            // unchanged.
            Item[] items = new Item[_items.length];
            System.arraycopy(_items, 0, items, 0, _items.length);
            return items;
        }
        else
            return new Item[0];
    }

    public void setItems(Item[] items)
    {
        // While online, readOnlyState is called and the method returns without changing the items
        // or firing an event.
        if(isOnline())
        {
            readOnlyState();
            return;
        }
        Item[] old = _items;
        // The argument is copied into a new array, so later changes to the caller's array do not
        // reach this expression. A null argument raises NullPointerException here.
        _items = new Item[items.length];
        System.arraycopy(items, 0, _items, 0, items.length);
        firePropertyChange("items", old, _items);
    }

    public DiscoElement getObjectFromCanonicalForm(int type, long id)
    {
        Object elem = null;

        String prefix = null;
        // Codes 6, 7 and 8 all map to the "ii" key prefix and code 1 maps to "fn"; any other code
        // is rejected.
        switch (type)
        {
        case 6:
        case 7:
        case 8:
            prefix = "ii";
            break;
        case 1:
            prefix = "fn";
            break;
        default:
            throw new IllegalArgumentException("type");
        }
        // For example, type 7 with id 42 looks up the key "ii42".
        return getDiscoElement(prefix+Long.toString(id));
    }

    public int getCanonicalType(DiscoElement element)
    {
        // The checks run in this order, and the first match decides. An element that is both a
        // Parameter and an Item gets 8, not 6.
        if (element instanceof Parameter)
            return 8;
        else if (element instanceof Condition)
            return 7;
        else if (element instanceof Item)
            return 6;
        else if (element instanceof Function)
            return 1;
        throw new IllegalArgumentException("element");
    }
        

    public long getCanonicalId(DiscoElement element)
    {
        // The element must be a DiscoElementImpl whose server id is a decimal number. Otherwise
        // this raises ClassCastException or NumberFormatException.
        return Long.parseLong(((DiscoElementImpl) element).getIdOnServer());
    }

    public boolean isBasedOn(Item item)
    {
        // An expression depends on an item if the item is one of its own items, or, for a
        // CalculationImpl candidate, if that calculation's expression depends on it. The recursion
        // follows chains of calculations to any depth.
        for (int i = 0; i < _items.length; ++i)
        {
            Item candidate = _items[i];
            // equals is called on the argument, so a null item raises NullPointerException unless
            // the item list is empty.
            if (item.equals(candidate))
                return true;
            else if (candidate instanceof CalculationImpl && 
                     ((Calculation)candidate).getExpression().isBasedOn(item))
                return true;
        }
        return false;
    }

    public boolean isBasedOn(WorksheetItem item)
    {
        // A worksheet item counts through the model item it wraps; the argument must be a
        // WorksheetItemImpl.
        return isBasedOn(((WorksheetItemImpl) item).getItem());
    }

}
