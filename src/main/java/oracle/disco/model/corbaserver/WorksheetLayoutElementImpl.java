package oracle.disco.model.corbaserver;

import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.FormatRepository;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;

public class WorksheetLayoutElementImpl extends DiscoElementImpl implements WorksheetLayoutElement
{
   public WorksheetLayoutElementImpl()
   {
      super();
   }
   
    /**
     * Get the shared dataPoints element.
     */
    public static WorksheetLayoutElement getDataPointsElement()
    {
        // This is a single shared instance, so identity comparison in isDataPointsElement is
        // meaningful.
        return _dataPointsElement;
    }
    
    /** 
     * True if this element corresponds to the data points Layout element
     */
    public boolean isDataPointsElement()
    {
        // Identity, not equals, is the test.
        if (this != getDataPointsElement())
        {
            return false;
        }
        return true;
    }
    
   /**
	 * Setter for heading for this element
	 * 
	 * When online, a copy carrying the new heading is passed to the owning Worksheet for update.
	 * 
     * @param heading New heading
     */
    public void setHeading(String heading)
    {
       if (isOnline())
        {
            WorksheetLayoutElementImpl copy = (WorksheetLayoutElementImpl)copy();
            copy.setHeading(heading);
            // The heading of this element is not changed; the owning Worksheet receives the
            // modified copy.
            _updateProperty(copy);
            return;
        } 
       else	   
	   {
		   Object old = _heading;
		   _heading = heading;
		   firePropertyChange ("heading", old, _heading);
	   }
    }
    
    /** Getter for heading property
     * 
     * @see #setHeading
     * @return String heading attribute
     * @see #setHeading
     */
    public String getHeading()
    {
        return _heading;
    }

	/**
	 * Setter for dataFormatRepositoryRef for WorksheetLayoutElement
	 * The reference is resolved to a FormatRepository when the context is set
     * @param dataFormatRepositoryRef Ref id of dataFormatRepository
     */
	public void setDataFormatRepositoryRef(String dataFormatRepositoryRef)
	{
	    if (isOnline())
	    {
	        // Refs are resolved in setContext, so changing them once online would have no effect;
	        // an exception is thrown instead.
	        throw new DiscoModelException
			  ("Can't set Format Repository ref when online");
	    }
		_dataFormatRepositoryRef = dataFormatRepositoryRef;
	}

	/**
	 * Getter for dataFormatRepository for WorksheetLayoutElement
     * @return FormatRepository Format Data Repository
     */
	public FormatRepository getDataFormatRepository()
	{
        if (_dataFormatRepository == null)
		{
		    // With no repository set or resolved, a fresh empty one is created on first access and
		    // kept.
		    _dataFormatRepository = new FormatRepositoryImpl();
		}
        return _dataFormatRepository;
	}

	/**
	 * Setter for headingFormatRepositoryRef for this element 
	 * The reference is resolved to a FormatRepository when the context is set
     * @param headingFormatRepositoryRef ID of headingFormatRepository
     */
	public void setHeadingFormatRepositoryRef(String headingFormatRepositoryRef)
	{
	    if (isOnline())
	    {
	        throw new DiscoModelException
			  ("Can't set Format Repository ref when online");
	    }
		_headingFormatRepositoryRef = headingFormatRepositoryRef;
	}

	/**
	 * Getter for headingFormatRepository for this element
     * @return FormatRepository Format Heading Repository
     */
	public FormatRepository getHeadingFormatRepository()
	{
        if (_headingFormatRepository == null)
		{
		    _headingFormatRepository = new FormatRepositoryImpl();
		}
        return _headingFormatRepository;
	}
	/**
	 * Setter for hidden property for WorksheetLayoutElement
	 * 
	 * When online, a copy carrying the new value is passed to the owning Worksheet for update.
	 * 
     * @param hidden <code>true</code> to hide this element, <code>false</code> otherwise
     */
    public void setHidden(boolean hidden)
    {
       if (isOnline())
        {
            WorksheetLayoutElementImpl copy = (WorksheetLayoutElementImpl)copy();
            copy.setHidden(hidden);
            _updateProperty(copy);
            return;
        } 
       else	   
	   {
		   Object old = _hidden;
		   _hidden = hidden ? Boolean.TRUE : Boolean.FALSE;
		   firePropertyChange ("hidden", old, _hidden);
	   }
    }
    
    /** Getter for hidden property
     * @return <code>true</code> if this element is hidden, <code>false</code> otherwise
     * @see #setHidden
     */
    public boolean isHidden()
    {
        return _hidden.booleanValue();
    }
    
	/**
	 *	Returns the position of this element withing the model
	 *
	 *	@return the position in the AnalysisModel
	 */
	public int getPosition()
	{
	   // Throws NullPointerException until a position is set.
	   return _position.intValue();
    }
	
	/**
	 *	Sets the position of this element withing the model
	 * 
	 * 	Not valid when analysis is online
	 *	@param position the new position
	 */
	public void setPosition(int position)
	{
       if (isOnline())
       {
           readOnlyState();
           return;
       }
	   Object oldPos = _position;
	   _position = new Integer(position);
       firePropertyChange("position",oldPos,_position);
	}
	
	/**
	 * Checks whether this element has been assigned to a data position 
	 * (i.e. to the roles in the measures dimension) in the Crosstab. 
	 * If a value is case for a position, usedAsMeasure must return true, 
	 * else false. 
	 * 
	 * @return boolean whether this element is used as a measure
	 * @see oracle.disco.model.WorksheetLayout
	 */
	public boolean isUsedAsMeasure()
	{
		DiscoContext owner = getContext();
		if (owner instanceof Worksheet)
		{
			WorksheetLayout layout = ((Worksheet)owner).getLayout();
			// 1102 is the crosstab layout type; any other type makes the cast below invalid, so
			// false is returned first.
			if ( (layout == null) || 
			     layout.getLayoutType() != 1102 )
			{
				// no layout, or layout not crosstab
				return false;
			}
			
			WorksheetLayoutElement[] dpe = ((CrossTabLayout)layout).getDataPointItems();
			
			// No datapoints selected
			if (dpe == null)
			{
				return false;
			}
			
			// Look for a possible match of (this) to a dataPoint entry
			for (int i=0; i<dpe.length; i++)
			{
				// This relies on equals; with the inherited behaviour this may be identity.
				if (this.equals(dpe[i]))
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			// An element with no Worksheet owner is reported and answers false.
			owner.invalidState("WorksheetLayoutElement not owned by Worksheet");
			return false;
		}
	}
    
    
    /**
     * Default format mask for rendering into text; a plain layout element has none
     *
     * @return empty format mask
     */
    public String getAdminDefaultFormatMask()
    {
        // The empty string means no mask; WorksheetItemImpl overrides this with the item's mask.
        return "";
    }
    
	/**
	 * Update Property of this element if owned by a Worksheet
	 * @param copy copy to be updated in owning Worksheet
	 */
	private void _updateProperty(WorksheetLayoutElementImpl copy)
	{
		DiscoContext owner = getContext();
		if (owner instanceof Worksheet)
		{
			try
			{
				((Worksheet)owner).update(copy);
			}
			catch (DiscoValidationException e)
			{
				throw new DiscoModelException(e);
			}     
		}
		else
		{
			owner.invalidState("WorksheetLayoutElement not owned by Worksheet");
		}
	}
	
	public void setContext(DiscoContext context)
	{
		// The super call must come first so getDiscoElement can resolve refs against the new
		// context.
		super.setContext(context);
		if (_dataFormatRepositoryRef != null)
		{
			_dataFormatRepository = (FormatRepository)getDiscoElement(_dataFormatRepositoryRef);
			if (_dataFormatRepository == null)
			{
				throw new IllegalArgumentException
                    ("Invalid reference ("
                     +_dataFormatRepositoryRef
                     +") to FormatRepository in WorksheetLayoutElement");
			}
			else
			{
				// The ref is cleared once resolved, so a later setContext keeps the resolved
				// repository.
				_dataFormatRepositoryRef = null;
			}
		}
		
		if (_headingFormatRepositoryRef != null)
		{
			_headingFormatRepository = (FormatRepository)getDiscoElement(_headingFormatRepositoryRef);
			if (_headingFormatRepository == null)
			{
				throw new IllegalArgumentException
                    ("Invalid reference ("
                     +_headingFormatRepositoryRef
                     +") to FormatRepository in WorksheetLayoutElement");
			}
			else
			{
				_headingFormatRepositoryRef = null;
			}
			
		}
		
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public Object copy()
	{
		return protectedCopy();
	}
	
	/**
	 *	Overridden to recopy FormatRepositories
	 */
	protected Object protectedCopy()
	{
		WorksheetLayoutElementImpl layel =
		(WorksheetLayoutElementImpl)super.protectedCopy();
        // The repositories are copied so the copy and the original do not share one mutable
        // repository; the getters create them if absent.
        layel._dataFormatRepository = (FormatRepository)getDataFormatRepository().copy();
        layel._headingFormatRepository = (FormatRepository)getHeadingFormatRepository().copy();
		return layel;
	}
	
	/**
	 * The heading defaults to empty, never null.
	 */
	private String _heading = new String();
	private FormatRepository _headingFormatRepository;
	private FormatRepository _dataFormatRepository;
	
	// refs to FormatRepositories used during construction of the model
	private String _headingFormatRepositoryRef;
	private String _dataFormatRepositoryRef;
	private Boolean _hidden = Boolean.FALSE;
	private Integer _position;
	
    // Will have the unique WorksheetLayoutElement attached
    private static WorksheetLayoutElementImpl _dataPointsElement = new WorksheetLayoutElementImpl();
    
    /**
     * This runs at class load and gives the shared data-points element a fixed id and name.
     */
    static
    {
        _dataPointsElement.setId("le-1");
        _dataPointsElement.setDisplayName("Data Point(s)");
    }

}
