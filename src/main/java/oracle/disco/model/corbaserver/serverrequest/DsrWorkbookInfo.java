/*
 * Fetches workbook listings from the server and turns each returned workbook into a
 * WorkbookInfoImpl, appending them to a list that grows with every fetch. xmlUpdateServer runs the
 * query outside a transaction, once for type 1 or 2 and twice for type 3 (open workbooks, then
 * scheduled ones). _updateServer does each query: it sends one criterion naming the kind, locates
 * the attribute rows in the returned table, builds the new entries, appends them to mWorkbookInfos
 * and sets the session context on every entry. Callers read the accumulated list through
 * getWorkbookInfos; updateModel adds nothing.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.SessionController;
import oracle.disco.model.corbaserver.WorkbookInfoImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiWorkbookInfo;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * Fetches workbook information from the server and appends it to
 * mWorkbookInfos
 */
public class DsrWorkbookInfo
  extends DsrCorbaXML
  implements DsiWorkbookInfo
{
  /**
   * The workbook type is only checked when xmlUpdateServer runs, so a bad value here fails at that
   * point, not at construction.
   */
  public DsrWorkbookInfo(Server iServer,
                         Session iSession,
                         int iWorkbookType)
  {
    setContext( iServer, iSession );
    mWorkbookType = iWorkbookType;
  }
  
  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    outsideTransaction();
    EDCIModelStatus oStatus;
    // type 3 fetches both kinds: open workbooks first, then scheduled ones
    if( mWorkbookType == 3 )
    {
      // open workbooks
      _updateServer(1);
      // scheduled workbooks
      oStatus = _updateServer(2);
    }
    else
    {
      // Types 1 and 2 go straight through; any value other than 1, 2 or 3 reaches the default
      // branch of _updateServer and throws before any server call.
      oStatus = _updateServer(mWorkbookType);
    }
    // For type 3 this is the status of the scheduled fetch only; the status of the open fetch is
    // dropped.
    return oStatus;
  }
  
  /**
   * Results are not pushed into the model here; callers take them from getWorkbookInfos.
   */
  public void updateModel( boolean autoRefresh )
  {
  }

  /**
   * Returns the field itself, not a copy. Each fetch assigns a new array to the field, so an array
   * returned earlier keeps its old length.
   */
  public WorkbookInfo[] getWorkbookInfos()
  {
    return mWorkbookInfos;
  }

  /**
   * The returned table holds one row per attribute, and the index inside a row picks the workbook.
   * The number of workbooks is taken from the name row, and the attribute rows are read at that
   * same index.
   */
  private EDCIModelStatus _updateServer(int iWorkbookType)
    throws DCCORBAException
  {
    DCICriterion[] oCriteria = new DCICriterion[1];
    // The Any is typed as an EDCIConstant now but filled in the switch below. Because the
    // criterion holds this same Any object, the value inserted later is the one sent.
    Any oAnyType = createAny();
    oAnyType.type(EDCIConstantHelper.type());
    oCriteria[0] = new DCICriterion( EDCIConstant.kWorkBookType, oAnyType );

    switch (iWorkbookType)
    {
    case 1:
      EDCIConstantHelper.insert(oAnyType, EDCIConstant.kDiscovererWorkBookType );
      break;
    case 2:
      EDCIConstantHelper.insert(oAnyType, EDCIConstant.kOpenBatchInterface );
      break;
    default:
      // Only 1 (open) and 2 (scheduled) map to a server constant.
      throw new DiscoModelException("Unexpected workbook type " + iWorkbookType);
    }

    DCITableHolder oHolder = new DCITableHolder();
    EDCIModelStatus oStatus = 
      getActionInterface().GetData( EDCIConstant.kOpenInterface, oCriteria, oHolder );

    // A negative row number means the attribute is absent. Of these rows, only the name row and
    // the developer key row are checked for that below.
    int oNameRow = CorbaConversionHelper.getRowNumber( oHolder.value, 
                                                        EDCIConstant.kWorkBookName );
    int oIdRow = CorbaConversionHelper.getRowNumber( oHolder.value,
                                                     EDCIConstant.kWorkBookId );
    int oOwnerRow = CorbaConversionHelper.getRowNumber( oHolder.value, 
                                                        EDCIConstant.kWorkBookOwner );
    int oDescRow = CorbaConversionHelper.getRowNumber(oHolder.value, 
                                                      EDCIConstant.kWorkbookDesc);
    int oDeveloperKeyRow = CorbaConversionHelper.getRowNumber(oHolder.value, 
                                                              EDCIConstant.kWorkbookDeveloperKey);
    int oTimeRow = CorbaConversionHelper.getRowNumber(oHolder.value, 
                                                      EDCIConstant.kWorkbookTime);
    int oDateRow = CorbaConversionHelper.getRowNumber(oHolder.value, 
                                                      EDCIConstant.kWorkbookDate);
    int oRunIdRow = CorbaConversionHelper.getRowNumber(oHolder.value, 
                                                      EDCIConstant.kWorkbookRunId);

    // With no name row the count stays 0, so nothing is appended, but the context loop still runs
    // over the older entries.
    int oNumNew = 0;
    if ( oNameRow >= 0 )
      oNumNew = CorbaConversionHelper.getTextDataArray(oHolder.value, oNameRow).length;
    WorkbookInfoImpl[] oNewWbInfos = new WorkbookInfoImpl[oNumNew];

    for (int oIndex = 0; oIndex < oNumNew; ++oIndex)
    {
      String oOwner = CorbaConversionHelper.getTextData(oHolder.value, oOwnerRow, oIndex);
      String oWBIdString = CorbaConversionHelper.getTextData(oHolder.value, oIdRow, oIndex);
      // Defaults to an empty key when the table has no developer key row.
      String oDeveloperKey = "";
      if ( oDeveloperKeyRow >= 0 ) 
      {
        oDeveloperKey = CorbaConversionHelper.getTextData(oHolder.value, oDeveloperKeyRow, oIndex);
      }
      String oOwnerPrefix = "";
      boolean oOwnedByCurrentUser = false;
      // A non-empty owner prefixes the name, so owner "SCOTT" and name "Sales" give "SCOTT.Sales".
      // An empty owner marks the workbook as the current user's, keeps the bare name "Sales", and
      // takes the owner from the session user.
      if (oOwner.length() > 0)
      {
        oOwnerPrefix = oOwner + ".";
      }
      else
      {
        oOwnedByCurrentUser = true;
        oOwner = getSession().getUser().getName();
      }

      String oWBName = oOwnerPrefix + CorbaConversionHelper.getTextData(oHolder.value, oNameRow, oIndex);
      oNewWbInfos[oIndex] = new WorkbookInfoImpl(oOwner, iWorkbookType);
      WorkbookInfoImpl oNewWbInfo = oNewWbInfos[oIndex];
      oNewWbInfo.setWorkbookId(oWBIdString);
      oNewWbInfo.setDisplayName(oWBName);
      oNewWbInfo.setDescription(CorbaConversionHelper.getTextData(oHolder.value, oDescRow, oIndex));
      oNewWbInfo.setOwnedByCurrentUser(oOwnedByCurrentUser);
      oNewWbInfo.setDeveloperKey(oDeveloperKey);

      // scheduled workbooks
      if (iWorkbookType == 2)
      {
        // Scheduled entries also carry run id, date and time. Their id joins the workbook id and
        // the run id, so workbook "12" with run "5" gives "wb125", and two runs of one workbook
        // get distinct ids.
        oNewWbInfo.setScheduledRunId(CorbaConversionHelper.getTextData(oHolder.value, oRunIdRow, oIndex));
        oNewWbInfo.setScheduledDate(CorbaConversionHelper.getTextData(oHolder.value, oDateRow, oIndex));
        oNewWbInfo.setScheduledTime(CorbaConversionHelper.getTextData(oHolder.value, oTimeRow, oIndex));
        oNewWbInfo.setId("wb" + oWBIdString + oNewWbInfo.getScheduledRunId());
      }
      else
      {
        // Open workbooks get just "wb" plus the workbook id, for example "wb12".
        oNewWbInfo.setId("wb" + oWBIdString);
      }
    }

    // Append the new wbs to the list
    int oNumOld = mWorkbookInfos.length;
    // Old entries are kept first and new ones follow, so for type 3 the open workbooks come before
    // the scheduled ones.
    WorkbookInfoImpl[] oOldList = new WorkbookInfoImpl[oNumOld]; 
    System.arraycopy(mWorkbookInfos, 0, oOldList, 0, oNumOld);
    mWorkbookInfos = new WorkbookInfoImpl[oNumOld + oNumNew]; 
    System.arraycopy(oOldList, 0, mWorkbookInfos, 0, oNumOld);
    System.arraycopy(oNewWbInfos, 0, mWorkbookInfos, oNumOld, oNumNew);

    // set the context for all workbooks in the list
    for (int oIndex = 0; oIndex < mWorkbookInfos.length; ++oIndex)
    {
      // The context is set again on every entry, including those appended by earlier fetches.
      mWorkbookInfos[oIndex].setContext(getSession());
    }

    return oStatus;
  }

  /**
   * Overwritten by the constructor.
   */
  private int mWorkbookType = 1;
  private SessionController mSessionController;
  /**
   * Starts empty, so the first append copies no old entries.
   */
  private WorkbookInfoImpl[] mWorkbookInfos = new WorkbookInfoImpl[0];
}
