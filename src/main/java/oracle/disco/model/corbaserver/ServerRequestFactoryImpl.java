/*
 * Builds the request objects that a session sends to the server. Each create method constructs one
 * concrete Dsr request and binds it to the server given at construction and to the session most
 * recently set, then returns it as ServerRequest or as a narrower Dsi interface. Some requests
 * take server and session through their constructors; others are built from their own arguments
 * and then given both through setContext. Element add, update and remove requests are not named in
 * the code: their class is found by reflection from the parent's and child's class names and the
 * operation, created through a no-argument constructor, and then given context, parent and child.
 * Requests created before setSession is called carry a null session.
 */
package oracle.disco.model.corbaserver;

import java.util.Dictionary;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Item;
import oracle.disco.model.LocaleInfo;
import oracle.disco.model.Session;
import oracle.disco.model.User;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.corbaserver.elementserverrequest.DsrDiscoElement;
import oracle.disco.model.corbaserver.serverrequest.DsrAddWorksheet;
import oracle.disco.model.corbaserver.serverrequest.DsrAppServerDisconnect;
import oracle.disco.model.corbaserver.serverrequest.DsrApplyDrills;
import oracle.disco.model.corbaserver.serverrequest.DsrBeginTransaction;
import oracle.disco.model.corbaserver.serverrequest.DsrBinaryExport;
import oracle.disco.model.corbaserver.serverrequest.DsrCancelOpenWorkbook;
import oracle.disco.model.corbaserver.serverrequest.DsrCloseWorkbook;
import oracle.disco.model.corbaserver.serverrequest.DsrDbLogout;
import oracle.disco.model.corbaserver.serverrequest.DsrDoTask;
import oracle.disco.model.corbaserver.serverrequest.DsrEndTransaction;
import oracle.disco.model.corbaserver.serverrequest.DsrExpressionEditorInit;
import oracle.disco.model.corbaserver.serverrequest.DsrGeneralCorbaXML;
import oracle.disco.model.corbaserver.serverrequest.DsrGetBinaryData;
import oracle.disco.model.corbaserver.serverrequest.DsrGetData;
import oracle.disco.model.corbaserver.serverrequest.DsrGetEULItemValues;
import oracle.disco.model.corbaserver.serverrequest.DsrGetExportFormatInfos;
import oracle.disco.model.corbaserver.serverrequest.DsrGetLocaleInfo;
import oracle.disco.model.corbaserver.serverrequest.DsrGetSortLocationList;
import oracle.disco.model.corbaserver.serverrequest.DsrGetTaskStatus;
import oracle.disco.model.corbaserver.serverrequest.DsrInitQuery;
import oracle.disco.model.corbaserver.serverrequest.DsrLogin;
import oracle.disco.model.corbaserver.serverrequest.DsrModifyWorksheetAttachment;
import oracle.disco.model.corbaserver.serverrequest.DsrOpenWithJoin;
import oracle.disco.model.corbaserver.serverrequest.DsrOpenWorkbook;
import oracle.disco.model.corbaserver.serverrequest.DsrPageItemValueModifier;
import oracle.disco.model.corbaserver.serverrequest.DsrPreLoginOptions;
import oracle.disco.model.corbaserver.serverrequest.DsrRedoTask;
import oracle.disco.model.corbaserver.serverrequest.DsrRefreshModel;
import oracle.disco.model.corbaserver.serverrequest.DsrReorderWorksheets;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveDataBlock;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveDataProviderXML;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveDataRange;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveExecutionPlan;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveHtml;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveHtmlViewer;
import oracle.disco.model.corbaserver.serverrequest.DsrRetrieveSql;
import oracle.disco.model.corbaserver.serverrequest.DsrRollback;
import oracle.disco.model.corbaserver.serverrequest.DsrSendReceiveData;
import oracle.disco.model.corbaserver.serverrequest.DsrSessionAddWorkbook;
import oracle.disco.model.corbaserver.serverrequest.DsrSessionDeleteWorkbook;
import oracle.disco.model.corbaserver.serverrequest.DsrSetActiveSheet;
import oracle.disco.model.corbaserver.serverrequest.DsrSetBinaryData;
import oracle.disco.model.corbaserver.serverrequest.DsrSetData;
import oracle.disco.model.corbaserver.serverrequest.DsrSetLocaleInfo;
import oracle.disco.model.corbaserver.serverrequest.DsrSetUserProperties;
import oracle.disco.model.corbaserver.serverrequest.DsrSetupRedo;
import oracle.disco.model.corbaserver.serverrequest.DsrSetupUndo;
import oracle.disco.model.corbaserver.serverrequest.DsrStartExport;
import oracle.disco.model.corbaserver.serverrequest.DsrTextExport;
import oracle.disco.model.corbaserver.serverrequest.DsrUndoTask;
import oracle.disco.model.corbaserver.serverrequest.DsrUpdateModel;
import oracle.disco.model.corbaserver.serverrequest.DsrWorkbookInfo;
import oracle.disco.model.corbaserver.serverrequest.DsrWorkbookSetProperties;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetChangeLayoutType;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetSetCrossTabSorts;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetSetLayout;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetSetName;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetSetParameters;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetSetTableSorts;
import oracle.disco.model.corbaserver.serverrequest.DsrWorksheetSetTitle;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiAddElement;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiBinaryExport;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiExpressionEditorInit;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetBinaryData;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetData;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetEULItemValues;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetExportFormatInfos;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetSortLocationList;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiLocaleInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiOpenWorkbook;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataBlock;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataProviderXML;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataRange;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveExecutionPlan;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveHtml;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveSql;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiSendReceiveData;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTask;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTextExport;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiWorkbookInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.discoverer.corba.DCIBinaryData;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Implementation of ServerRequestFactory.
 *
 */
public class ServerRequestFactoryImpl implements ServerRequestFactory
{
  /**
   * Fixed for the factory's lifetime and passed to every request it builds, so all requests from
   * one factory target the same server.
   */
  private final Server _server;
  /**
   * Replaced by setSession. Each request receives the reference held at the moment it is created,
   * so a later setSession does not change requests that were already built.
   */
  private Session _session;

  /**
   * Only the server is bound here; the session stays null until setSession is called.
   */
  public ServerRequestFactoryImpl(Server server)
  {
    _server = server;
  }

  /**
   * Affects only requests created after this call; requests created earlier keep the session they
   * were given.
   */
  public void setSession(Session session)
  {
    _session = session;
  }

  /**
   * Creates the login request.
   * @param user user name
   * @param password password
   * @param connect connect string
   * @param rememberPrefs whether or not to get preferences
   * @param userProperties user properties with which to set up session (may be
   * null)
   * @return a new ServerRequest as described.
   */
  public ServerRequest createLoginRequest(String user, String password,
                                          String connect, boolean rememberPrefs,
                                          Dictionary userProperties)
  {
    // User, password, connect string, preference flag and the possibly null property dictionary
    // are all handed to the request unchanged; the factory does no checking of its own.
    return new DsrLogin(_server, _session, user, password, connect, 
                              rememberPrefs, userProperties);
  }

  public ServerRequest createDbLogoutRequest()
  {
    // This request is built with no arguments, so server and session must be attached on the next
    // line before it is returned.
    DsrGeneralCorbaXML dsr = new DsrDbLogout();
    dsr.setContext(_server, _session);
    return dsr;
  }
  
  /**
   * Follows the same build-then-setContext pattern as the database logout request, with a
   * different concrete request.
   */
  public ServerRequest createAppServerDisconnectRequest()
  {
    DsrGeneralCorbaXML dsr = new DsrAppServerDisconnect();
    dsr.setContext(_server, _session);
    return dsr;
  }

  public ServerRequest createRefreshRequest()
  {
    // The argument order here is session first, then server, unlike most constructors in this
    // factory, which take the server first.
    return new DsrRefreshModel(_session, _server);
  }

  /**
   * The layout string, separator value and query data are forwarded unchanged to the HTML
   * retrieval request.
   */
  public DsiRetrieveHtml createRetrieveHtmlRequest(String bcLayout,
  										   int sep, QueryDataImpl queryData)
  {
    return new DsrRetrieveHtml(_server, _session, bcLayout, sep, queryData);
  }

  
  /**
   * Returns the viewer variant under the same DsiRetrieveHtml interface as the ordinary HTML
   * request, so callers can treat the two alike.
   */
  public DsiRetrieveHtml createRetrieveHtmlViewerRequest( String qmodelId , int qrowCount , QueryDataImpl queryData )
  {
    return new DsrRetrieveHtmlViewer(_server, _session, qmodelId, qrowCount, queryData);  
  }
  
  /**
   * The start position and the block size (row and column counts) are passed through as given; the
   * factory does not check their ranges.
   */
  public DsiRetrieveDataBlock createRetrieveDataBlockRequest( String bcLayout,
  										  int startRow, int startColumn,
  										  int rowCount, int columnCount)
  {
    return new DsrRetrieveDataBlock(_server, _session, bcLayout, startRow, startColumn, rowCount, columnCount);
  }

  /**
   * Takes no parameters beyond the bound server and session.
   */
  public DsiRetrieveDataRange createRetrieveDataRangeRequest()
  {
    return new DsrRetrieveDataRange(_server, _session);
  }
  
  public DsiRetrieveDataProviderXML createRetrieveDataProviderXML()
  {
    return new DsrRetrieveDataProviderXML(_server, _session);
  }

  /**
   * The sort and the worksheet item are forwarded together, so the request carries both the sort
   * and the item it concerns.
   */
  public DsiGetSortLocationList createGetSortLocationList( WorksheetCrossTabSort sort
  													, WorksheetItem item)
  {
    return new DsrGetSortLocationList(_server, _session, sort, item);
  }

  public ServerRequest createSetUserProperties( User user
                                             , Dictionary userProperties)
  {
    return new DsrSetUserProperties(_server, _session, user, userProperties);
  }

  /**
   * The isViewer flag travels with the query model id, so one request type serves both the viewer
   * and non-viewer cases.
   */
  public ServerRequest createInitQueryServerRequest( String qmodelId,
  												   boolean isViewer)
  {
    return new DsrInitQuery(_server, _session, qmodelId, isViewer);
  }

  public ServerRequest createWorksheetSetName(String wsimplId)
  {
    return new DsrWorksheetSetName(_server, _session, wsimplId);
  }

  public ServerRequest createWorksheetSetTitle(String wsimplId)
  {
    return new DsrWorksheetSetTitle(_server, _session, wsimplId);
  }

  /**
   * A single key and value pair is set per request, so changing several workbook properties takes
   * several requests.
   */
  public ServerRequest createWorkbookSetProperties( String wbmodelId, String k
												  , String v )
  {
    return new DsrWorkbookSetProperties(_server, _session, wbmodelId, k, v);
  }

  public ServerRequest createSessionAddWorkbookRequest(Workbook workbook)
  {
    return new DsrSessionAddWorkbook(_server, _session, workbook);
  }

  public ServerRequest createSessionDeleteWorkbookRequest(Workbook workbook)
  {
    return new DsrSessionDeleteWorkbook(_server, _session, workbook);
  }

  /**
   * Like the other build-then-setContext requests, the result is unusable for server work until
   * setContext has run.
   */
  public ServerRequest createUpdateModelRequest()
  {
    DsrGeneralCorbaXML dsr = new DsrUpdateModel();
    dsr.setContext(_server, _session);
    return dsr;
  }

  /**
   * Returns a DsrGetLocaleInfo under the DsiLocaleInfo interface, which is the same interface the
   * set-locale request returns.
   */
  public DsiLocaleInfo createGetLocaleInfoRequest()
  {
    DsrGetLocaleInfo dsr = new DsrGetLocaleInfo();
    dsr.setContext(_server, _session);
    return dsr;
  }

  /**
   * The locale info goes to the constructor, while server and session are attached afterwards
   * through setContext.
   */
  public DsiLocaleInfo createSetLocaleInfoRequest(LocaleInfo localeInfo)
  {
    DsrSetLocaleInfo dsr = new DsrSetLocaleInfo(localeInfo);
    dsr.setContext(_server, _session);
    return dsr;
  }
  
  /**
   * The connect id is passed as an int and is not validated here.
   */
  public DsiWorkbookInfo createWorkbookInfoRequest(int connectId)
  {
    return new DsrWorkbookInfo(_server, _session, connectId);
  }
  
  public ServerRequest createCancelOpenWorkbookRequest()
  {
    return new DsrCancelOpenWorkbook(_server, _session);
  }

  /**
   * The array of drill sources is passed by reference to the request.
   */
  public ServerRequest createWorksheetApplyDrills(String[] srcForDest)
  {
    return new DsrApplyDrills(_server, _session, srcForDest);
  }

  public ServerRequest createWorksheetChangeLayoutTypeRequest(
		   Worksheet worksheet, WorksheetLayout wsLayout)
  {
    return new DsrWorksheetChangeLayoutType(_server, _session, worksheet, wsLayout);
  }

  /**
   * Page item name, layout element and new value are handed to one request that carries out the
   * page item change.
   */
  public ServerRequest createPageItemValueModifierRequest(
      String pageItemName, WorksheetLayoutElement wsLayoutItemElement,
      String newValue){
    return new DsrPageItemValueModifier(_server, _session, pageItemName, wsLayoutItemElement, newValue);
  }
  
  public DsiOpenWorkbook createOpenWorkbookRequest(WorkbookInfoImpl wbInfo)
  {
    return new DsrOpenWorkbook(_server, _session, wbInfo);
  }

  /**
   * Differs from createOpenWorkbookRequest only by the extra connect id argument and the concrete
   * request class; both return DsiOpenWorkbook.
   */
  public DsiOpenWorkbook createOpenWithJoinRequest(
                                      WorkbookInfoImpl wbInfo, int rdbConnectId)
  {
    return new DsrOpenWithJoin(_server, _session, wbInfo, rdbConnectId);
  }

  public ServerRequest createWorksheetSetCrossTabSorts(Worksheet worksheet
                 , WorksheetCrossTabSort[] sorts)
  {
    return
    new DsrWorksheetSetCrossTabSorts(_server, _session, worksheet, sorts);
  }

  public ServerRequest createWorksheetSetLayoutRequest(Worksheet worksheet
					   		    , WorksheetLayout layout)
  {
    return new DsrWorksheetSetLayout(_server, _session, worksheet, layout);
  }

  /**
   * The complete and async flags are forwarded as given, so the caller decides whether the
   * parameter change runs asynchronously.
   */
  public ServerRequest createWorksheetSetParametersRequest(
                    Worksheet worksheet, WorksheetParameter[] worksheetParams
                  , boolean complete, boolean async)
  {
    return new DsrWorksheetSetParameters(_server, _session, worksheet, worksheetParams, complete, async);
  }

  public ServerRequest createWorksheetSetTableSorts(Worksheet worksheet
                , WorksheetTableSort[] sorts)
  {
    return new DsrWorksheetSetTableSorts(_server, _session, worksheet, sorts);
  }

  public ServerRequest createSetActiveSheetRequest(String activeSheetName)
  {
    return new DsrSetActiveSheet(_server, _session, activeSheetName);
  }

  /**
   * The transaction object and the constant are handed to the request together with the server and
   * session.
   */
  public ServerRequest createBeginTransactionServerRequest(
    		   TransactionImpl transImpl, EDCIConstant edci)
  {
    return new DsrBeginTransaction(_server, _session, transImpl, edci);
  }

  /**
   * The commit flag is fixed at construction time, so committing and not committing need separate
   * requests.
   */
  public ServerRequest createEndTransactionServerRequest(boolean commit)
  {
    DsrGeneralCorbaXML dsr = new DsrEndTransaction(commit);
    dsr.setContext(_server, _session);
    return dsr;
  }

  public ServerRequest createRollbackServerRequest()
  {
    DsrGeneralCorbaXML dsr = new DsrRollback();
    dsr.setContext(_server, _session);
    return dsr;
  }

  public ServerRequest createAddWorksheetAttachmentServerRequest(
		                                   WorksheetAttachmentImpl wsai)
  {
    // The add, update and remove attachment methods build the same request class and differ only
    // in the integer passed as the last argument (101, 102 or 103).
    return new DsrModifyWorksheetAttachment(_server, _session, wsai, 101);
  }

  public ServerRequest createUpdateWorksheetAttachmentServerRequest(
		                                   WorksheetAttachmentImpl wsai)
  {
    // Uses the same request class as the add case but passes 102 as the last argument.
    return new DsrModifyWorksheetAttachment(_server, _session, wsai, 102);
  }

  public ServerRequest createRemoveWorksheetAttachmentServerRequest(
                                           WorksheetAttachmentImpl wsai)
  {
    // Uses the same request class as the add case but passes 103 as the last argument.
    return new DsrModifyWorksheetAttachment(_server, _session, wsai, 103);
  }

  /**
   * Do, undo, redo and task-status requests are all returned under DsiTask, so callers can handle
   * them through one interface.
   */
  public DsiTask createDoServerRequest()
  {  
    return new DsrDoTask(_server, _session);
  }

  public DsiTask createUndoServerRequest()
  {
    return new DsrUndoTask(_server, _session);
  }

  public DsiTask createRedoServerRequest()
  {
    return new DsrRedoTask(_server, _session);
  }

  public DsiTask createGetTaskStatusServerRequest()
  {
    return new DsrGetTaskStatus(_server, _session);
  }

  /**
   * The setup undo and setup redo requests take only server and session and are returned as plain
   * ServerRequest objects.
   */
  public ServerRequest createSetupUndoServerRequest()
  {
    return new DsrSetupUndo(_server, _session);
  }

  public ServerRequest createSetupRedoServerRequest()
  {
    return new DsrSetupRedo(_server, _session);
  }

  /**
   * Get requests take criteria arrays, while the set and send-receive requests below take arrays
   * of rows.
   */
  public DsiGetData createGetDataServerRequest(
		   EDCIConstant edci, DCICriterion[] dciCriterions)
  {
    return new DsrGetData(_server, _session, edci, dciCriterions);
  }

  /**
   * Returns DsiSendReceiveData, whereas the plain set-data request takes the same arguments but
   * returns only ServerRequest.
   */
  public DsiSendReceiveData createSendReceiveDataServerRequest(
		   EDCIConstant edci, DCIRow[] dciRows)
  {
    return new DsrSendReceiveData(_server, _session, edci, dciRows);
  }

  public ServerRequest createSetDataServerRequest(
		   EDCIConstant edci, DCIRow[] dciRows)
  {
    return new DsrSetData(_server, _session, edci, dciRows);
  }

  /**
   * Mirrors createGetDataServerRequest but returns the binary-data interface.
   */
  public DsiGetBinaryData createGetBinaryDataServerRequest(
		   EDCIConstant edci, DCICriterion[] dciCriterions)
  {
    return new DsrGetBinaryData(_server, _session, edci, dciCriterions);
  }

  public ServerRequest createSetBinaryDataServerRequest(
		   EDCIConstant edci, DCIBinaryData dciBinaryData)
  {
    return new DsrSetBinaryData(_server, _session, edci, dciBinaryData);
  }

  /**
   * The isParam flag is forwarded with the item, so one request type serves both the parameter and
   * non-parameter cases.
   */
  public DsiGetEULItemValues createGetEULItemValuesRequest(
                    EULItemImpl eulItem, boolean isParam)
  {
    return new DsrGetEULItemValues(_server, _session, eulItem, isParam);
  }

  public ServerRequest createReorderWorksheetsRequest(
       Workbook workbook, WorksheetInfo[] winfos)
  {
	// setContext is reached through the ServerRequest interface here, whereas other methods call
	// it on the concrete class.
	ServerRequest sr = new DsrReorderWorksheets(workbook, winfos);
	sr.setContext(_server, _session);
    return sr;
  }


  public DsiExpressionEditorInit createExpressionEditorInitRequest(
	DiscoElement element, Worksheet worksheet)
  {
	// The expression editor request is built from the element and worksheet; server and session
	// are added on the next line.
	DsrExpressionEditorInit edi =
    new DsrExpressionEditorInit(element, worksheet);
	edi.setContext(_server, _session);
	return edi;
  }

  public ServerRequest createAddWorksheetRequest(WorksheetImpl worksheet)
  {
  	// The worksheet passed in is a WorksheetImpl, not the Worksheet interface, so only the
  	// implementation type can be added this way.
  	ServerRequest sr = new DsrAddWorksheet(worksheet);
  	sr.setContext(_server, _session);
  	return sr;
  }

  public DsiRetrieveSql createRetrieveSqlRequest(boolean refresh)
  {
    return new DsrRetrieveSql(_server, _session, refresh);
  }

  public DsiRetrieveExecutionPlan createRetrieveExecutionPlanRequest()
  {
    return new DsrRetrieveExecutionPlan(_server, _session);
  }

  /**
   * The cast assumes that the class found for the "Add" operation implements DsiAddElement; if it
   * does not, a ClassCastException escapes to the caller.
   */
  public DsiAddElement createAddElementServerRequest( 
    									DiscoContainer parent,
										DiscoElement child)
  {
    return (DsiAddElement)_createDiscoElementSR(parent, child, "Add");
  }

  public ServerRequest createUpdateElementServerRequest( 
                                       	 DiscoContainer parent,
		 								 DiscoElement child)
  {
    // The update and remove requests share the reflective lookup with add, differing only in the
    // operation word placed in the class name.
    return _createDiscoElementSR(parent, child, "Update");
  }

  public ServerRequest createRemoveElementServerRequest( 
                                      	 DiscoContainer parent,
		 								 DiscoElement child)
  {
    return _createDiscoElementSR(parent, child, "Remove");
  }

  /**
   * Creates the request for the prelogin options.
   */
  public ServerRequest createGetPreLoginOptsRequest(Dictionary prefs)
  {
    // The preference dictionary is given to the request constructor; the request can be created
    // before any session is set.
    DsrGeneralCorbaXML dsr = new DsrPreLoginOptions(prefs);
    dsr.setContext(_server, _session);
    return dsr;
  }

  public ServerRequest createCloseWorkbookServerRequest(WorkbookImpl wbi)
  {
    // Takes the implementation type WorkbookImpl and attaches the context through the
    // ServerRequest interface.
    ServerRequest sr = new DsrCloseWorkbook(wbi);
    sr.setContext(_server, _session);
    return sr;
  }

  /**
   * The binary and text export requests take the same format and flags pair, and each returns its
   * own Dsi interface.
   */
  public DsiBinaryExport createBinaryExportServerRequest(int format, int flags)
  {
    DsrBinaryExport dsr = new DsrBinaryExport(format, flags);
    dsr.setContext(_server, _session);
    return dsr;
  }

  public DsiTextExport createTextExportServerRequest(int format, int flags)
  {
    DsrTextExport dsr = new DsrTextExport(format, flags);
    dsr.setContext(_server, _session);
    return dsr;
  }

  public ServerRequest createStartExportServerRequest( int format
  				      , String fileName, String charSet
  				      , boolean showHeaders, boolean showWaterfalls
  				      , boolean[] reportsOrPages, boolean[] singleOnly
  				      , boolean[] rods, String[] names, int flags)
  {
    // Every export option, including the three boolean arrays and the names array, is passed
    // straight to the request without checks on their lengths.
    DsrGeneralCorbaXML dsr = new DsrStartExport(format, fileName, charSet, 
                                  showHeaders, showWaterfalls, reportsOrPages,
                                  singleOnly, rods, names, flags);
    dsr.setContext(_server, _session);
    return dsr;
  }

  public ServerRequest createTestXMLServerRequest( String xmlString
  												 , boolean startExportAfterXML)
  {
  	return null;
  }

  /**
   * Takes no arguments beyond the context and returns the format-info interface.
   */
  public DsiGetExportFormatInfos createGetExportFormatInfosServerRequest()
  {
    DsrGetExportFormatInfos dsr = new DsrGetExportFormatInfos();
    dsr.setContext(_server, _session);
    return dsr;
  }

  /**
   * Turns a fully qualified class name into its simple name, with a trailing "Impl" removed;
   * mapClass uses it to build request class names.
   */
  private static String _deriveBaseName(String className)
  {
    // The name must contain at least one dot, so a class with no package part cannot be handled
    // here.
    int ind = className.lastIndexOf('.');
    // Thrown as an unchecked RuntimeException rather than DiscoModelException, so it reaches the
    // caller without being wrapped.
    if(ind == -1) throw new RuntimeException("Failed to find relative class name");
    // For example, "a.b.CalculationImpl" gives "CalculationImpl" at this step.
    String ret = className.substring(ind+1);
    // The suffix is tested on the full name, which ends the same way as the simple name.
    // "CalculationImpl" then becomes "Calculation", while "Item" is returned unchanged. A class
    // named only "Impl" would give an empty string.
    if(className.endsWith(_implPostfix))
      return ret.substring(0, ret.length() - _implPostfix.length());
    return ret;
  }

  /**
   * Shared by the add, update and remove element methods: it looks up the class, creates an
   * instance, and gives it context, parent and child, in that order.
   */
  private ServerRequest _createDiscoElementSR(DiscoContainer parent, 
                                  DiscoElement child, String operation)
  {
    // mapClass throws DiscoModelException if no class with the built name exists, so nothing below
    // runs for an unmapped pair of parent and child types.
    Class cls = mapClass(parent, child, operation);
    DsrDiscoElement sr;
    try {
      // Needs an accessible no-argument constructor. The cast assumes that the class extends
      // DsrDiscoElement; a class that does not would raise an uncaught ClassCastException.
      sr = (DsrDiscoElement)cls.newInstance();
    } catch(IllegalAccessException e)
    {
      // Both reflective failures are wrapped in DiscoModelException, so callers see the model's
      // own exception type.
      throw new DiscoModelException(e);
    } catch(InstantiationException e)
    {
      throw new DiscoModelException(e);
    }
    // Context is set before parent and child, matching the order used by the other requests built
    // through setContext.
    sr.setContext(_server, _session);
    sr.setParent(parent);
    sr.setChild(child);
    return sr;
  }
  
  /**
   * Looks up the element request class named
   * Dsr + parent base name + operation + child base name.
   */
  private Class mapClass( DiscoContainer parent, DiscoElement child
						, String operation)
  {
    // Uses the runtime classes of the arguments, not their declared types, so subclasses map to
    // different request classes.
    String classPart1 = _deriveBaseName(parent.getClass().getName());
    String classPart2 = _deriveBaseName(child.getClass().getName());

    // For example, a parent of class x.FolderImpl, a child of class x.Item and the operation
    // "Update" give "DsrFolderUpdateItem".
    String finalClassName = new StringBuffer(_dsrPrefix)
    								.append(classPart1)
                                    .append(operation)
                                    .append(classPart2)
                                    .toString();
    // The package name is prefixed by plain concatenation, which is why the constant ends with a
    // dot.
    finalClassName = new StringBuffer(_elementServerRequestPkgName)
    									.append(finalClassName)
                                    	.toString();
    
    Class ret = null;
    try {
      // Loads the class by name through Class.forName; this also runs the class's static
      // initialisers the first time it is loaded.
      ret = Class.forName(finalClassName);
    } catch (ClassNotFoundException e)
    {
      // A missing request class is reported as DiscoModelException, with the
      // ClassNotFoundException as its cause.
      throw new DiscoModelException(e);
    }
    return ret;
  }

  /////////////
  // CONSTS
  /////////////

  private static final String _implPostfix = "Impl";
  /**
   * Placed before the parent's base name in every reflected request class name.
   */
  private static final String _dsrPrefix = "Dsr";
  /**
   * Ends with a dot so that it can be concatenated directly with the simple class name built in
   * mapClass.
   */
  private static final String _elementServerRequestPkgName = 
      "oracle.disco.model.corbaserver.elementserverrequest.";

  ////////////////
  // T E S T
  ////////////////

  public static void main(String[] args)
  {
    // A manual check that prints the results of _deriveBaseName; it sends no requests and needs no
    // server.
    System.out.println("Test of ServerRequestFactory");
    // _deriveBaseName takes fully qualified names, as mapClass passes them.
    System.out.println("Base of CalculationImpl: " + _deriveBaseName(CalculationImpl.class.getName()));
    // Item has no "Impl" suffix, so its simple name should print unchanged, while the
    // CalculationImpl line above should print "Calculation".
    System.out.println("Base of Item: " + _deriveBaseName(Item.class.getName()));
  }

}
