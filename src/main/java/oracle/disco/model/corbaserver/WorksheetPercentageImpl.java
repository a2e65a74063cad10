/*
 * Holds the settings of a percentage element in a worksheet layout: an optional expression, the
 * item and breakdown item it works on, a type code, four boolean flags, and two total objects for
 * subtotal and grand-total formatting. Each setter has two paths. When the element is online, it
 * copies itself, applies the change to the copy and hands the copy to the owning Worksheet's
 * update through _updateProperty. When it is offline, the setter sets the field and fires a
 * property change. Item and breakdown ids are resolved in setContext, while the two total ids are
 * resolved lazily by their getters.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Expression;
import oracle.disco.model.Item;
import oracle.disco.model.QueryElement;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetPercentageTotal;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

/**
 * implementation of <code>WorksheetPercentage</code>
 */
public class WorksheetPercentageImpl
  extends WorksheetLayoutElementImpl
  implements WorksheetPercentage
{
  //~ Static/instance variables ------------------------------------------------

  /** expression to use if an explicitly defined calculation is used */
  private Expression _expression;
  /**
   * Id of the Item, kept only until setContext resolves it into _item and then set back to null.
   */
  private String _itemRef;
  private String _breakdownRef;

  /** set during <code>setContext</code> based on <code>_itemRef</code> */
  private Item _item;
  /**
   * Resolved from _breakdownRef in setContext, and cleared by setType for any type other than 8.
   */
  private WorksheetItem _breakdownItem;

  /** type -- 1 grand, 2 grandBottom, 4 grandRight, 8 subtotal */
  private int _type;

  /**
   * Flags are held as Boolean constants: the setters map true and false to Boolean.TRUE and
   * Boolean.FALSE, and the getters unwrap them.
   */
  private Boolean _acrossAllPageItems = Boolean.FALSE;

  private Boolean _active = Boolean.FALSE;
  private Boolean _dataPoint = Boolean.TRUE;
  private Boolean _aggregate = Boolean.TRUE;
  /**
   * Each total is resolved from its matching ref field on the first get, or replaced by a new
   * default total when there is no ref.
   */
  protected WorksheetPercentageTotal _subTotal;
  private String _subTotalRef;
  protected WorksheetPercentageTotal _pctOfGrandTotal;
  private String _pctOfGrandTotalRef;

  //~ Methods ------------------------------------------------------------------
  
  public void setExpression(Expression pFilter)
  {
    if (isOnline())
    {      
      // When online, this instance's field is left unchanged; only the copy carries the new
      // expression to the Worksheet's update.
      WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) this.copy();
      lClone.setExpression(pFilter);
      _updateProperty(lClone);
    }
    else
    {
      Expression lOldValue = _expression;
      _expression = pFilter;
      firePropertyChange("expression", lOldValue, _expression);
    }
  }
  
  public void setSubtotalTotalRef(String lSubTotal)
  {
    _subTotalRef = lSubTotal;
  }
  
  public void setPercentOfGrandTotalRef(String lPctOfGrandTotal)
  {
    _pctOfGrandTotalRef = lPctOfGrandTotal;
  }
  
  /**
   * Only for type 8 is a pending id looked up once and cached; with no id, a default total is
   * created and cached and a warning is logged. Example: type 2 returns null even when an id was
   * set.
   */
  public WorksheetPercentageTotal getPercentOfGrandTotal()
  {
      /* only subtotal percentages (type 8) have a percent of grand total */
      if (this.getType() != 8)
      {
          return null;
      }
      else if (_pctOfGrandTotal == null && _pctOfGrandTotalRef != null)
      {
          _pctOfGrandTotal = (WorksheetPercentageTotal)this.getDiscoElement(_pctOfGrandTotalRef);
          if (_pctOfGrandTotal == null)
          {
              String lMsg = "Invalid reference (" + _pctOfGrandTotalRef + 
                            ") to WorksheetPercentageTotal in WorksheetPercentage";
              throw new IllegalStateException(lMsg);
          }
          // Clearing the id marks it as resolved, so later calls return the cached total without
          // another lookup.
          _pctOfGrandTotalRef = null;
      }
      else if (_pctOfGrandTotal == null && _pctOfGrandTotalRef == null )
      {       
          _pctOfGrandTotal = new WorksheetPercentageTotalImpl();     
          Log.writeln(LogKey.WARNINGS, "GrandTotal format in WorksheetPercentageImpl.getPercentOfGrandTotal() may be inaccurate");
          
      }
      return _pctOfGrandTotal;

  }
  
  /**
   * Resolves the same way as getPercentOfGrandTotal but for every type. An id that names nothing
   * throws IllegalStateException.
   */
  public WorksheetPercentageTotal getSubtotalTotal()
  {
      if (_subTotal == null && _subTotalRef != null)
      {
          _subTotal = (WorksheetPercentageTotal)this.getDiscoElement(_subTotalRef);
          if (_subTotal == null)
          {
              String lMsg = "Invalid reference (" + _subTotalRef + 
                            ") to WorksheetPercentageTotal in WorksheetPercentage";
              throw new IllegalStateException(lMsg);
          }
          _subTotalRef = null;
      }
      else if (_subTotal == null && _subTotalRef == null )
      {
          _subTotal = new WorksheetPercentageTotalImpl();
          
          Log.writeln(LogKey.WARNINGS, "SubTotal format in WorksheetPercentageImpl.getSubtotalTotal() may be inaccurate");
          
      }
      return _subTotal;
  }

  public Expression getExpression()
  {
    return _expression;
  }

  public Item getItem()
  {
    return _item;
  }

  public void setItem(Item pItem)
  {
    if (isOnline())
    {
      WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) this.copy();
      lClone.setItem(pItem);
      _updateProperty(lClone);
    }
    else
    {
      Item lOldValue = _item;
      _item = pItem;
      firePropertyChange("item", lOldValue, _item);
    }
  }

  public void setItem(WorksheetItem pWorksheetItem)
  {
    // Only WorksheetItemImpl arguments work, since the cast fails for others; the underlying Item
    // then goes through setItem(Item) with its online and offline paths.
    setItem(((WorksheetItemImpl) pWorksheetItem).getItem());
  }

  public WorksheetItem getBreakdown()
  {
    return _breakdownItem;
  }

  public void setBreakdown(WorksheetItem pWorksheetItem)
  {
      if (isOnline())
    {
      WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) this.copy();
      lClone.setBreakdown(pWorksheetItem);
      _updateProperty(lClone);
    }
    else
    {
      WorksheetItem lOldValue = _breakdownItem;
      _breakdownItem = pWorksheetItem;
      firePropertyChange("breakdown", lOldValue, _breakdownItem);
    }
  }
  
  public void setType(int pType)
  {
    if (isOnline())
    {
      WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) this.copy();
      lClone.setType(pType);
      _updateProperty(lClone);
    }
    else
    {      
      // Example: setType(1) on an offline element that has a breakdown fires "type" and then,
      // through setBreakdown(null), "breakdown", which leaves no breakdown. setType(8) keeps the
      // breakdown.
      Integer lOldValue = new Integer(_type);
      _type = pType;
      firePropertyChange("type", lOldValue, new Integer(_type));
      /* only subtotal percentages (type 8) keep a breakdown */
      if (_type != 8)
          setBreakdown(null);
    }
  }

  public int getType()
  {
    return _type;
  }

  public boolean isActive()
  {
    return _active.booleanValue();
  }
  
  public void setActive(boolean pActive)
  {
    if (isOnline())
    {
      WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) copy();
      lClone.setActive(pActive);
      _updateProperty(lClone);
    }
    else
    {
      Boolean lOldValue = _active;
      _active = pActive?Boolean.TRUE:Boolean.FALSE;
      firePropertyChange("active", lOldValue, _active);
    }
  }

  public boolean isAcrossAllPageItems()
  {
    return _acrossAllPageItems.booleanValue();
  }

  public void setAcrossAllPageItems(boolean pAcrossAllPageItems)
  {
    if (isOnline())
    {
      WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) copy();
      lClone.setAcrossAllPageItems(pAcrossAllPageItems);
      _updateProperty(lClone);
    }
    else
    {
      Boolean lOldValue = _acrossAllPageItems;
      _acrossAllPageItems = pAcrossAllPageItems?Boolean.TRUE:Boolean.FALSE;
      firePropertyChange("acrossAllPageItems", lOldValue, _acrossAllPageItems);
    }
  }
  
  public void setDataPoint(boolean pDataPoint)
  {
      if (isOnline())
      {
          WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) copy();
          lClone.setDataPoint(pDataPoint);
          _updateProperty(lClone);
      }
      else
      {
          Boolean lOldValue = _dataPoint;
          _dataPoint = pDataPoint?Boolean.TRUE:Boolean.FALSE;
          firePropertyChange("dataPoint", lOldValue, _dataPoint);
      }
  }
  
  public boolean isDataPoint()
  {
      return _dataPoint.booleanValue();
  }
  
  public void setAggregate(boolean pAggregate)
  {
      if (isOnline())
      {
          WorksheetPercentageImpl lClone = (WorksheetPercentageImpl) copy();
          lClone.setAggregate(pAggregate);
          _updateProperty(lClone);
      }
      else
      {
          Boolean lOldValue = _aggregate;
          _aggregate = pAggregate?Boolean.TRUE:Boolean.FALSE;
          firePropertyChange("aggregate", lOldValue, _aggregate);
      }
  }
  
  public boolean isAggregate()
  {
      return _aggregate.booleanValue();
  }


  public void setItemRef(String pItemRef)
  {
    _itemRef = pItemRef;
  }

  public void setBreakdownRef(String pBreakdownRef)
  {
    _breakdownRef = pBreakdownRef;
  }

  public void setContext(DiscoContext pContext)
  {
    // The context is set before the pending ids are looked up. Each id is cleared after use, and
    // an id naming no element throws IllegalArgumentException with the id in the message.
    super.setContext(pContext);

    if (_itemRef != null)
    {
      Item lItem = (Item) getDiscoElement(_itemRef);
      if (lItem == null)
      {
        String lMsg = "Invalid reference (" + _itemRef +
                      ") to Item in WorksheetPercentage";
        throw new IllegalArgumentException(lMsg);
      }
      setItem(lItem);
      _itemRef = null;
    }
    if (_breakdownRef != null)
    {
      WorksheetItem lWorksheetItem =
        (WorksheetItem) getDiscoElement(_breakdownRef);
      if (lWorksheetItem == null)
      {
        String lMsg = "Invalid reference (" + _breakdownRef +
                      ") to Break Item in WorksheetPercentage";
        throw new IllegalArgumentException(lMsg);
      }
      setBreakdown(lWorksheetItem);
      _breakdownRef = null;
    }

  }

  public Object copy()
  {
    return protectedCopy();
  }
  
  protected Object protectedCopy()
  {
    WorksheetPercentageImpl lResult =
      (WorksheetPercentageImpl) super.protectedCopy();

    // The getter may resolve a pending id or create a default total on this object before copying,
    // so the copy gets a copied subtotal and no pending id.
    lResult._subTotal = (WorksheetPercentageTotal)this.getSubtotalTotal().copy();
    lResult._subTotalRef = null;
    
    // This is null unless the type is 8, so copies of other types carry no grand-total object.
    QueryElement lPctTotal = this.getPercentOfGrandTotal();
    if (lPctTotal != null)
        lResult._pctOfGrandTotal = (WorksheetPercentageTotal)lPctTotal.copy();
    else
        lResult._pctOfGrandTotal = null;
    lResult._pctOfGrandTotalRef = null;
    return lResult;
  }
  
  /**
   * Online update path shared by the setters: a DiscoValidationException from the Worksheet is
   * rethrown wrapped in DiscoModelException, and a context that is not a Worksheet is reported
   * through invalidState.
   */
  private void _updateProperty(WorksheetPercentageImpl pClone)
  {
    DiscoContext lContext = getContext();
    if (lContext instanceof Worksheet)
    {
      try
      {
        ((Worksheet) lContext).update(pClone);
      }
      catch (DiscoValidationException lDmE)
      {
        throw new DiscoModelException(lDmE);
      }
    }
    else
    {
      lContext.invalidState("WorksheetPercentage not owned by Worksheet");
    }
  }
}
