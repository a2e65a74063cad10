package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DatabaseCompatibilityEvent;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.MissingConditionEvent;
import oracle.disco.model.MissingItemEvent;
import oracle.disco.model.MultipleJoinEvent;
import oracle.disco.model.OpenWorkbookException;
import oracle.disco.model.Session;
import oracle.disco.model.WorkbookEvent;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.disco.model.corbaserver.WorkbookInfoImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiOpenWorkbook;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * A DiscoServerRequest implementing the Open Workbook With Join request message that is used to
 * continue opening a workbook with the join chosen by the user.
 * 
 * <p>
 * The chosen join id is sent to the open interface on the server. Problems reported by the
 * server while opening (missing items, missing conditions, ambiguous joins, database
 * compatibility) are held as a WorkbookEvent.
 */
public class DsrOpenWithJoin extends DsrCorbaXML
                          implements DsiOpenWorkbook
{

  private WorkbookInfoImpl _workbookInfo;
  
  /**
   * The identifier of the chosen join that is sent to the server.
   */
  private int            _chosenJoinID;

  /**
   * The event describing any problem reported while opening the Workbook.
   */
  private WorkbookEvent pvt_workbookEvent;

  /**
   * Class Constructor (sets context)
   */
  public DsrOpenWithJoin(Server server, Session session, WorkbookInfoImpl workbookInfo, 
      int chosenJoinID)
  {
    setContext(server, session);
    _workbookInfo = workbookInfo;
    
    _chosenJoinID = chosenJoinID;
  }

  /**
   * Sends the id of the join chosen by the user to the server.
   * Problems reported by the server while opening the Workbook are turned into
   * a WorkbookEvent, available through getWorkbookEvent.
   * @return
   * EDCIModelStatus (Model Status)
   * @throws DCCORBAException
   * @throws OpenWorkbookException if the server reports an invalid connection
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException, OpenWorkbookException
  {
    EDCIModelStatus modelStatus = EDCIModelStatus.kDCIModelUnchanged;
    // Continuing an open with a chosen join runs outside any transaction.
    outsideTransaction();

      DCIRow[] inTable = new DCIRow[1];
      CorbaConversionHelper.addRow(inTable, 
                       0,
                       EDCIConstant.kJoinId,
                       EDCIConstant.kDCILong, new String[] { String.valueOf(_chosenJoinID) });
      DCITableHolder tableHolder = new DCITableHolder();
      try {
        // Known error codes become a WorkbookEvent and the method returns normally with an
        // unchanged status; only code 113 and unknown codes reach the caller as exceptions.
        modelStatus = getActionInterface().SendReceiveData(EDCIConstant.kOpenInterface, inTable, tableHolder);
      }
      catch(DCCORBAException e)
      {
        if (e.mErrorCode.value() == 568) 
        {
            //items used by the workbook are missing
            //the object is held in the WorkbookEvent retrieved thru the getWorkbookEvent method
          String missingItemName=e.mReason;
          pvt_workbookEvent = new MissingItemEvent(this, missingItemName);
        }
        else if (e.mErrorCode.value() == 569) 
        {
            //a condition used by the workbook is missing
            //the object is held in the WorkbookEvent retrieved thru the getWorkbookEvent method
          String string=e.mReason;
          pvt_workbookEvent = new MissingConditionEvent(this, string);
        }
        else if (e.mErrorCode.value() == 571) 
        {
            //ambiguous join: row 0 holds the join ids, row 1 their descriptions
            DCIRow[] errorTable = e.mEncodedInfo;
            // The number of joins comes from row 0; row 1 must hold at least as many descriptions,
            // and every row 0 entry must be a whole number.
            int numJoins = CorbaConversionHelper.getTextDataArray(errorTable,0).length;
            int[] joinIDs = new int[numJoins];
            String[] tablelen1 = new String[numJoins];
            String[] tablelen2 = new String[numJoins];
            for (int i=0; i<numJoins; i++)
            {
              joinIDs[i] = Integer.valueOf(CorbaConversionHelper.getTextData(errorTable, 0, i)).intValue();
              tablelen1[i] = CorbaConversionHelper.getTextData(errorTable, 1, i);
              // The second description array is filled with empty strings, since the server sends
              // only one description per join.
              tablelen2[i]="";
            }
            pvt_workbookEvent = new MultipleJoinEvent(this, joinIDs, tablelen1, tablelen2);
        }
        else if (e.mErrorCode.value() == 113) 
        {
          // On code 113 the open interface is destroyed before throwing, so no open request is
          // left on the server.
          getActionInterface().Destroy(EDCIConstant.kOpenInterface);
          throw new OpenWorkbookException(e.mReason);
        }
      else
        throw (e);
      }
      // The open interface is destroyed only when no event was raised; after a join or
      // missing-object event it is kept for the next request.
      if (pvt_workbookEvent==null)
      {   //workbook was opened and no join ambiguity
        getActionInterface().Destroy(EDCIConstant.kOpenInterface);
        String[] sTmpTransCompatNames = null;
        String[] sTmpTransCompatNamesAndID = null;
        for(int i=0;i<tableHolder.value.length;i++)
        {
          switch(tableHolder.value[i].mName.value())
          {
            case 412:
            {
              String[] tmpDisplayStrings = tableHolder.value[i].mValues.stringValues();
              int displayCount = tmpDisplayStrings.length;
              if(displayCount > 0)
              {
                sTmpTransCompatNames = new String[displayCount];
                for(int nI = 0; nI < displayCount; nI++)
                  sTmpTransCompatNames[nI] = new StringBuffer("ii").append(tmpDisplayStrings[nI]).toString();
              }
              break;
            }
            case 477:
            {
              String[] tmpDisplayStrings = tableHolder.value[i].mValues.stringValues();
              int displayCount = tmpDisplayStrings.length;
              if(displayCount > 0)
              {
                sTmpTransCompatNamesAndID = new String[displayCount];
                for(int nI = 0; nI < displayCount; nI++)
                  sTmpTransCompatNamesAndID[nI] = new StringBuffer("ii").append(tmpDisplayStrings[nI]).toString();
              }
              break;
            }
          }
        }
        // A compatibility event is raised when either list arrived with at least one entry; an
        // empty row leaves that list null.
        if ((sTmpTransCompatNamesAndID!=null) || (sTmpTransCompatNames!=null))
        {
          pvt_workbookEvent = new DatabaseCompatibilityEvent(this, getSession().getModel(),
          sTmpTransCompatNames,sTmpTransCompatNamesAndID);
        }
      }
      return modelStatus;
  }

  /**
   * Override for updateModel: after the model update, hands the active
   * workbook to the workbook info.
   */
  public void updateModel(boolean autoRefresh) throws DiscoServerException
  {
    super.updateModel(autoRefresh);
    WorkbookImpl wb = getSession().getActiveWorkbook();
    // This also skips a null active workbook, which would otherwise be handed to the workbook
    // info.
    if (wb instanceof WorkbookImpl)
    {
      _workbookInfo.setWorkbook((WorkbookImpl) wb);
    }

  }

  /**
   * Returns the event raised while opening the workbook, or null if there was none
   */
  public WorkbookEvent getWorkbookEvent()
  {
    return pvt_workbookEvent;
  }


}
