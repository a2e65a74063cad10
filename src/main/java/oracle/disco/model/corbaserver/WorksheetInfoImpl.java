package oracle.disco.model.corbaserver;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;

/**
 *
 * Data-model for non-design-time aspects of a Worksheet which appear in an Analysis.
 *
 */
 
public class WorksheetInfoImpl extends DiscoElementImpl
							   implements WorksheetInfo
{

   /**
    * Construct a WorksheetInfo supplying optional parameters.
	*
	* @param name the display name
	* @param layoutType the layout type
    */
   public WorksheetInfoImpl(String name, int layoutType)
   {
       // The name is set through the inherited setter, while the layout type goes straight into
       // the field and so fires no property change.
       super();
	   setDisplayName(name);
	   _layoutType = layoutType;
   }
   
   /**
    * Return the current layout type
	* @see #setLayoutType
    */
   public int getLayoutType()
   {
	   return _layoutType;
   }
   
   /**
    * Set the layout type.
	*
	* @param layoutType the new layout type
	* @see #getLayoutType
    */
   public void setLayoutType(int layoutType)
   {
	   _layoutType = layoutType;
   }


   /**
    * Returns if this is the Active Sheet
	*
	* @see #setActiveSheet
    */
   public boolean isActiveSheet()
   {
      // The flag is never null because it starts as Boolean.FALSE and setters only assign the
      // shared Boolean constants.
      return _activeSheet.booleanValue();
   }

   /**
    * Sets the active sheet property
	*
	* @param activeSheet <code>true</code> to make this the active sheet,
	* <code>false</code> otherwise
	* @see #isActiveSheet
    */
   public void setActiveSheet(boolean activeSheet)
   {
       // While online the flag is read-only, so the call is handed to readOnlyState and any
       // pending query data is left untouched.
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      Object old = _activeSheet;
      _activeSheet = activeSheet ? Boolean.TRUE : Boolean.FALSE;
	  // Any held QueryData is activated or deactivated before listeners hear of the change, so
	  // listeners see query data already in step.
	  _setQueryDataActive (activeSheet);
      firePropertyChange("activeSheet", old, _activeSheet);
   }

   
   /**
    * {@inheritDoc}
	*
	* When online and no Worksheet is held yet, the server is asked to make
	* this the active sheet, which supplies the Worksheet.
    */
   public Worksheet getWorksheet()
   {
	  // A Worksheet is fetched from the server only once; after a set-active-sheet request
	  // succeeds, _worksheet is expected to be filled in via setWorksheet.
	  if (isOnline() && _worksheet == null)
	  {
         String worksheetInfoId = getIdOnServer();
    	  ServerRequest request = getSessionController().getServerRequestFactory().
             createSetActiveSheetRequest(worksheetInfoId);
         try
		 {
      	    getSessionController().execute(request);
		 }
         catch (DiscoException de)
		 {
		    throw new DiscoModelException(de);
		 }
	  }
      // This is reached offline with no Worksheet, or online when the server request did not
      // supply one; in both cases the caller gets an exception, never null.
      if (_worksheet == null)
	  {
	     throw new DiscoModelException("Get worksheet failed");
	  }
	  return _worksheet;
   }

   /**
    * Returns if the Worksheet is enabled in the Analysis
	*
	* @see #setEnabled
    */
   public boolean isEnabled()
   {
      return _enabled.booleanValue();
   }

   /**
    * Returns if the Worksheet is current wrt the owning Worksheet model
    */
   public boolean isWorksheetCurrent()
   {
      return _worksheetCurrent.booleanValue();
   }

   /**
    * Returns if the flag indicating how fresh the data stored in the Query module is
    */
   public boolean isWorksheetDataCurrent()
   {
      return _worksheetDataCurrent.booleanValue();
   }

   /**
    *  Sets the Worksheet for this WorksheetInfo, and makes this the active sheet
    *  if the Worksheet is not null
 	* @param worksheet the new Worksheet
    */
   public void setWorksheet(WorksheetImpl worksheet)
   {
       // The result is discarded; only the call's own effects are relied on here.
       getIdOnServer();
       if (worksheet == null)
       {
          // A null worksheet clears the active flag; a non-null one sets it. While online,
          // setActiveSheet is read-only and the flag stays as it was.
          setActiveSheet(false);
       } else {
          setActiveSheet(true);
       }
       _worksheet = worksheet;
	   if (_worksheet != null)
	   {
          // The back-link from the Worksheet to this info is set only after the field is assigned,
          // so the Worksheet sees a fully linked owner.
          _worksheet.setWorksheetInfo(this);
	   }
   }

   /**
    * Sets if the Worksheet is enabled in the Analysis
	*
	* @see #isEnabled
	* @param enabled <code>true</code> to enable, <code>false</code> otherwise
    */
   public void setEnabled(boolean enabled)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _enabled = enabled ? Boolean.TRUE : Boolean.FALSE;
   }

   /**
    * Set as current, indicating the structure of the Worksheet is current w.r.t. its linked  Worksheet Bean.
 	* This is not normally user-set, but can be if the cached Worksheet structure is no longer an accurate
 	* representation of the current Worksheet according to its Worksheet Bean.
	* @param current <code>true</code> to indicate that the Worksheet is current, <code>false</code> otherwise
    */
   public void setWorksheetCurrent(boolean current)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _worksheetCurrent = current ? Boolean.TRUE : Boolean.FALSE;
   }

   /**
    * Set the flag indicating how fresh the data stored in the Query module is
	@param dataCurrent <code>true</code> to indicate that the data is current, <code>false</code> otherwise
    */
   public void setWorksheetDataCurrent(boolean dataCurrent)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _worksheetDataCurrent = dataCurrent ? Boolean.TRUE : Boolean.FALSE;
	  // Each freshness flag setter recomputes the overall query-current code, which can also
	  // change the held QueryData state.
	  _calcQueryCurrent();
   }
   /**
    * Return <code>true</code> if the rendered HTML on the Worksheet tab and the stored HTML are set current
    */
   public boolean isWorksheetHTMLCurrent()
   {
      return _worksheetHTMLCurrent.booleanValue();
   }

   /**
    * Sets the Worksheet HTML valid property
 	* @param htmlCurrent <code>true</code> to set HTML current, <code>false</code> otherwise
    */
   public void setWorksheetHTMLCurrent(boolean htmlCurrent)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _worksheetHTMLCurrent = htmlCurrent ? Boolean.TRUE : Boolean.FALSE;
	  _calcQueryCurrent();
   }

   /**
    * Return <code>true</code> if the stored data is set valid, <code>false</code> otherwise
    * @see #setWorksheetDataValid
    */
   public boolean isWorksheetDataValid()
   {
      return _worksheetDataValid.booleanValue();
   }

   /**
    * Set the data valid property.
 	* @param dataValid boolean data valid property
	* @see #isWorksheetDataValid
    */
   public void setWorksheetDataValid(boolean dataValid)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _worksheetDataValid = (dataValid ? Boolean.TRUE : Boolean.FALSE);
	  _calcQueryCurrent();
   }


   /**
	* Get the initial state of the Worksheet
	* @see #setWorksheetInInitialState
    */
   public boolean isWorksheetInInitialState()
   {
      return _worksheetInitialState.booleanValue();
   }

   /**
	* Set the Worksheet to initial state
	* @param initialState <code>true</code> to set initial state, <code>false</code> otherwise
	* @see #isWorksheetInInitialState
    */
   public void setWorksheetInInitialState(boolean initialState)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _worksheetInitialState = (initialState ? Boolean.TRUE : Boolean.FALSE);
	  _calcQueryCurrent();
   }

   // 901 - viewState inInitialState true
   // 902 - viewState DataCurrent false
   // 903 - viewState HTMLCurrent false
   // 904 - data is Current
   // 905 - data is new but not valid
   
   /**
	* Get the QueryCurrent state of the stored Worksheet data
	* @see setWorksheetQueryCurrent
    */
   public int getWorksheetQueryCurrent()
   {
      // Only values 901 to 905 can reach this field through setWorksheetQueryCurrent; it starts at
      // 902.
      return ( _queryCurrent.intValue());
   }

   /**
	* Sets the QueryCurrent property of the stored Worksheet data
	* @see getWorksheetQueryCurrent
	* @param queryCurrent the int value of the QueryCurrent property
    */
   public void setWorksheetQueryCurrent(int queryCurrent)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }

	  // check this is legal
	  checkQueryCurrent(queryCurrent);

      // Setting the same value again is a no-op and fires no event.
      if (queryCurrent != _queryCurrent.intValue())
      {
         Object old = _queryCurrent;
         _queryCurrent = new Integer(queryCurrent);
	     // The QueryData state is pushed before the event fires; if QueryData rejects the state it
	     // is made stale and dropped.
	     _setWorksheetDataCurrent (queryCurrent);
             firePropertyChange("worksheetQueryCurrent", old, _queryCurrent);
      }
   }

   // only 901-905 are accepted
   public static void checkQueryCurrent (int queryCurrent)
   {
      // Bounds are exclusive, so 900 and 906 are both rejected.
      if (queryCurrent <= 900 || queryCurrent >= 906)
      {
         throw new IllegalArgumentException ("QueryCurrent "+queryCurrent+" out of range");
      }
   }

   /**
    * Derives the code by precedence. Initial state wins over everything, then stale data, then
    * invalid data, then HTML freshness. For example, data current and valid but HTML stale gives
    * 903.
    */
   private void _calcQueryCurrent()
   {
      int queryCurrent;
      if ( isWorksheetInInitialState())
          queryCurrent = 901;
      else if (!isWorksheetDataCurrent() )
	      queryCurrent = 902;
      else if (!isWorksheetDataValid())
          queryCurrent = 905;
      else if (isWorksheetHTMLCurrent())
          queryCurrent = 904;
      else // (!worksheetHTMLCurrent() )
          queryCurrent = 903;

      // Goes through the public setter, so it is also subject to the online check and the range
      // check.
      setWorksheetQueryCurrent (queryCurrent);
   }

   /**
	* Set blank
    */
   public WorksheetInfoImpl()
   {
   }

	/**
 	 *	Returns the position of this element within the model
 	 *
	 * 	@see #setPosition
	 *
	 *	@return the position in the AnalysisModel
	 */
	public int getPosition()
	{
	   // Throws NullPointerException until setPosition has been called, because _position has no
	   // default.
	   return _position.intValue();
    }
	
	/**
	 *	Sets the position of this element withing the model
	 * 
	 * 	Not valid when analysis is online
	 *	@param position the new position
	 *	@see #getPosition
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
    * {@inheritDoc}
 	* If the WorksheetInfoImpl is invalid, then destroy all references from here to the AnalysisModel
    */
   public void setContext(DiscoContext context)
   {
      // A stale context drops the query data and the Worksheet before the super call, so no
      // reference to the old model outlives invalidation.
      if (context == DiscoContext.staleContext)
      {
        _removeAllQueryData();
        _worksheet = null;
      }
	  super.setContext (context);
   }


   /**
	* Is the WorksheetInfo in batch mode.
	* @return <code>true</code> if in batch mode, <code>flase</code> otherwise
	* @see #setBatchMode
	*/
   public boolean isBatchMode()
   {
	  return _batchMode.booleanValue();
   }


   /**
	* @param batchMode <code>true</code> to enable batch mode, <code>false</code> otherwise.
	* @see #isBatchMode
	*/
   public void setBatchMode (boolean batchMode)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _batchMode = batchMode ? Boolean.TRUE : Boolean.FALSE;
   }

   /**
	* {@inheritDoc}
	*/
	public void checkContext(DiscoContext result)
	{
		super.checkContext (result);
        if (_worksheet != null)
		{
		   _worksheet.checkContext (result);
		}
        if (_queryData != null)
        {
		   // The QueryData is checked against this info, not against the passed context.
		   _queryData.checkContext (this);
        }
	}

   /**
    * Internal method used to store QueryData object representing a ResultSet Handle.
    *
	* @param queryData QueryData to be added
    */
   public void addQueryData (QueryDataImpl queryData)
   {
	  // The context is set and the state forced to 905, data new but not valid, before the field
	  // is assigned. The state call therefore acts on any previously held QueryData, not on the
	  // new one.
	  queryData.setContext(this);
      // A previously held QueryData is replaced without being made stale.
      _setWorksheetDataCurrent (905);
	  _queryData = queryData;
   }

   /**
	* Getter for developer Key associated with this Worksheet
	* @return developerKey value
	* @see #setDeveloperKey
    */
   public String getDeveloperKey()
   {
      return _developerKey;
   }

   /**
	* Set the Developer Key identifying this Worksheet to the AnalysisBean
	* @param developerKey developerKey value
	* @see #getDeveloperKey
    */
   public void setDeveloperKey (String developerKey)
   {
       if (isOnline())
       {
           readOnlyState();
           return;
       }
      _developerKey = developerKey;
   }

   private void _removeAllQueryData()
   {
	  // Deactivate before making stale, since activation is only propagated while the reference is
	  // held.
	  _setQueryDataActive (false);
      if (_queryData != null)
      {
         _queryData.makeStale ("removeAllQueryData");
         _queryData = null;
      }
   }

   private void _setQueryDataActive (boolean activeSheet)
   {
      if (_queryData != null)
      {
         _queryData.setActive (activeSheet);
      }
   }

   private void _setWorksheetDataCurrent (int queryCurrent)
   {
      if (_queryData != null)
      {
		 // If the state change throws DataChangedException, success stays true, so the QueryData
		 // is kept and only the trace is printed.
		 boolean success = true;
		 try
		 {
            success = _queryData.setQueryDataState (queryCurrent);
		 }
		 catch (DataChangedException de)
		 {
			System.out.println ("WorksheetInfoImpl : data state not valid");
			de.printStackTrace();
		 }
         // A false result means the QueryData cannot take this state, so it is made stale and
         // released.
         if (!success)
         {
            _queryData.makeStale ("_setWorksheetDataCurrent");
			_queryData = null;
         }
      }
   }

   /**
    * 1102 is the same layout type that WorksheetLayoutElementImpl.isUsedAsMeasure treats as
    * crosstab.
    */
   private int _layoutType = 1102;

   private WorksheetImpl _worksheet;

	private Integer _position;

   private Boolean _enabled= Boolean.FALSE;
   private Boolean _worksheetCurrent= Boolean.FALSE;
   private Boolean _worksheetDataCurrent= Boolean.FALSE;
   /**
    * The defaults give initial state true, so the first recomputation yields 901, even though
    * _queryCurrent starts at 902.
    */
   private Boolean _worksheetDataValid = Boolean.TRUE;
   private Boolean _worksheetHTMLCurrent = Boolean.FALSE;
   private Boolean _worksheetInitialState = Boolean.TRUE;
	private Integer _queryCurrent = new Integer(902);
   private Boolean _activeSheet = Boolean.FALSE;
   private Boolean _batchMode = Boolean.FALSE;

   private String _developerKey;

   private QueryDataImpl _queryData;

}
