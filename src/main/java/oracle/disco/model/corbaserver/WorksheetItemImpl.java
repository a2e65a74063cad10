package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.corbaserver.pcsupport.DiscoForwardedPropertyChangeSupport;

/**
 *	Server-side implementation of Worksheet Item
 */
public abstract class WorksheetItemImpl extends WorksheetLayoutElementImpl
						implements WorksheetItem
{
	/**
	 *	Constructor passing delegated item
	 *	@param	item	the delegated item
	 */
	protected WorksheetItemImpl(ItemImpl item)
	{
		// setItem accepts only an ItemImpl and throws IllegalArgumentException for any other Item.
		super();
		setItem (item);		
	}

  	/**
	 * Choose whether this item is to be used as a data point.
	 * @param is <code>true</code> to indicate data point, <code>false</code> otherwise
	 * @see #isDataPoint
	 *	@see ItemImpl#setDataPoint
	 */
 	public void setDataPoint (boolean is)
	{
		// All item properties delegate to _item and throw NullPointerException on an instance
		// built with the no-argument constructor or made by copy.
		_item.setDataPoint(is);
	}
	
  	/**
	 * Returns if this item is a data point
	 * @return <code>true</code> if this item is a data point, <code>false</code> otherwise
	 * @see #setDataPoint
	 *	@see ItemImpl#isDataPoint
	 */
	 public boolean isDataPoint ()
	{
		return _item.isDataPoint();
	}
	
  	 /**
	 * Set whether this Item is a Global item
	  * @param n <code>true</code> if item is to be global, <code>false</code> otherwise
	 * @see #isNPass
	 *	@see ItemImpl#setNPass
	 */
	public void setNPass (boolean n)
	{
		_item.setNPass(n);
	}	 

   /**
    * Returns if this item is a global item
	*
	* @return <code>true</code> if the item is global, <code>false</code> otherwise
	* @see #setNPass
	*	@see ItemImpl#isNPass
   */
  	 public boolean isNPass ()
	{
	   return _item.isNPass();
	}	 

  	/**
	 * Set the type of the worksheet item
	 * @param o Java class type
	 * @see #getType
	 *	@see ItemImpl#setType
	 */
	public void setType (Class o)
	{
		_item.setType(o);
	}	 

   /**
    * Returns the java type of this item
	*
	* @return <code>Class</code> java Class type of this Item
	* @see #setType
	*	@see ItemImpl#getType
   */
  	 public Class getType ()
	{
	   return _item.getType( );
	}	 

  	/**
	 * Set the aggregation rule (user-interface directives on how to aggregate cube values)
	 * @param aggregate <code>true</code> to set aggregation, <code>false</code> otherwise
	 * @see #isAggregate
	 *	@see ItemImpl#setAggregate
	 */
	public void setAggregate (boolean aggregate)
	{
		_item.setAggregate(aggregate);
	}	 
	
  	/**
	 * Returns if this item aggregates cube values
	 * @return <code>true</code> if aggregation enabled, <code>false</code>
	 * @see #setAggregate
	 *	@see ItemImpl#isAggregate
	 */
	 public boolean isAggregate ()
	{
	   return _item.isAggregate();
	}

    /**
	 *	Returns set of Functions available as aggregates from this item's type
	 * @return Function array of available functions
	 */
	public Function[] getAvailableAggregates()
	{
		return _item.getAvailableAggregates();
	}
    
    /**
     *  Return the formula display string of the delegated item
     */
    public String getFormulaDisplayString()
    {
        return _item.getFormulaDisplayString();
    }
    
    /** 
     *  Change the displayName.
     * When online, a copy of this item carrying the new displayName is passed
     * to the owning Worksheet for update.
	 * @param displayName new DisplayName
     */
    public void setDisplayName (String displayName)
    {
       if (isOnline())
        {
            DiscoContext owner = getContext();
            if (owner instanceof Worksheet)
            {
			   // we don't want to cause side effects elsewhere, so pass a copy
               WorksheetItemImpl copy = (WorksheetItemImpl) this.copy();
               // On the copy this call takes the offline branch, since protectedCopy leaves it
               // without a context, so no recursion results. The copy's _item is null, though.
               copy.setDisplayName(displayName);
               try
			   {
                   ((Worksheet)owner).update(copy);
               }
			   catch (DiscoValidationException e)
			   {
				   throw new DiscoModelException (e);
			   }
            }
            else
            {
                // When the owner is not a Worksheet, the change is reported as an invalid state
                // and then dropped.
                owner.invalidState("Item not owned by Worksheet");
            }
            return;
        }
		else
		{
		   _item.setDisplayName (displayName);
		}
    }

	/**
	 *	Getter for user-reconginizable name of this item.
	 *	 @return displayName
	 */
	 public String getDisplayName ()
	{
		return _item.getDisplayName( );
	}

	/**
	 *	Setter for user-reconginizable description of this item.
	 *	 @param description the description
	 */
	 public void setDescription (String description)
	{   
       if (isOnline())
        {
            DiscoContext owner = getContext();
            if (owner instanceof Worksheet)
            {
               // This follows the same copy-and-update path as setDisplayName.
               WorksheetItemImpl copy = (WorksheetItemImpl) this.copy();
               copy.setDescription(description);
               try
			   {
                   ((Worksheet)owner).update(copy);
               }
			   catch (DiscoValidationException e)
			   {
				   throw new DiscoModelException (e);
			   }
            }
            else
            {
                owner.invalidState("Item not owned by Worksheet");
            }
            return;
        }
		else
		{
	
			_item.setDescription (description);
		}
	}

	/**
	 *	Getter for user-reconginizable description of this item.
	 *	 @return description
	 */
	 public String getDescription ()
	{
		return _item.getDescription( );
	}

	/**
	 *	Returns set of Functions available as totals from this item's type
	 * @return Function array of available functions
	 */
	public Function[] getAvailableTotals()
	{
		return _item.getAvailableTotals();
	}
	
	/** 
	 * Accessor for {@link Item Item } delegated to
	 * @return {@link Item Item } item
	 */
	public Item getItem() 
	{
	   return _item;
	}
	
	/**
	 * Set blank for default Construction
	 */
	protected WorksheetItemImpl()
	{
	   super();
	}

   /**
    * Set item
    */
   protected void setItem (Item item)
   {
	  // The delegated item may be set only once; setting the same item again is a no-op.
	  if (_item != null)
	  {
	     if (item == _item)
		 {
		    return;
		 }
		 else
		 {
		    throw (new IllegalStateException ("delegated item has changed"));
		 }
	  }
      if (item instanceof ItemImpl)
      {
		  // The forwarder is tied to one item, so a second one would forward events twice.
		  if (_pcforward != null)
		  {
			  throw (new IllegalStateException ("Event forwarder already created"));
		  }
	      _item =(ItemImpl) item;
		  // add property change forwarder from item to WrksheetItem
	      _pcforward = 
   		      new DiscoForwardedPropertyChangeSupport 
		         ( _item, this);
      }
      else throw new IllegalArgumentException ("Wrong Item type set onto WSItem");
   }
   
   	/**
	 * {@inheritDoc}
	 * The listener also receives events forwarded from the delegated item.
	 */
     public void addPropertyChangeListener (PropertyChangeListener l)
	 {
		   super.addPropertyChangeListener (l);
		   // _pcforward is null on the default-constructed instance and on copies, so this throws
		   // there until setItem has run.
		   _pcforward.addPropertyChangeListener (l);
	 }

   	/**
	 * Remove the specified listener
	 * @param l listener to be removed
	 * @see #addPropertyChangeListener
	 *
	 */
     public void removePropertyChangeListener (PropertyChangeListener l)
	 {
		   super.removePropertyChangeListener (l);
		   _pcforward.removePropertyChangeListener (l);
	 }


	/** 
	 * {@inheritDoc}
	 */
	public Object copy()
	{
	   return protectedCopy();
	}
	
	/**
	 * Overridden to set the copy references to itself to null
	 */
	protected Object protectedCopy()
	{
	   WorksheetItemImpl wsi = 
	      (WorksheetItemImpl) super.protectedCopy();
	   // The copy drops both the item and the forwarder, so it does not receive or forward events
	   // from the original item.
	   wsi._pcforward = null;
	   wsi._item = null;
	   return wsi;
	}


    // default format mask for rendering into text - supplied by the Item
    public String getAdminDefaultFormatMask()
    {
        return _item.getFormatMaskString();
    }
	
	private ItemImpl _item;
    private DiscoForwardedPropertyChangeSupport _pcforward;
	
}
