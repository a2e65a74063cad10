/*
 * Declares the factory callers use to build one ServerRequest object per server operation,
 * covering login and logout, workbook and worksheet edits, transactions, undo and redo, data
 * access and export. Most methods return the base ServerRequest. Others return a Dsi subtype,
 * giving callers a request type specific to that operation, mainly for retrieval, data, task and
 * export requests. No creation method takes a Session, so setSession is the only way one is handed
 * to the factory.
 */
package oracle.disco.model.corbaserver;

import java.util.Dictionary;

import oracle.disco.model.DiscoElement;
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
 * Defines the interface that a worker object (such as OBAData provider) can call
 * to construct server requests (e.g. login).
 */
public interface
ServerRequestFactory
{





  /**
   * The only method here that accepts a Session; the create methods receive just their own
   * operation's arguments.
   */
  public void setSession(Session session);


  /**
   * Carries a reconnect flag and a dictionary of pre-open settings alongside the user, password
   * and database strings.
   */
  public ServerRequest
  createLoginRequest(String userName, String password, String database,
    boolean reconnect, Dictionary preOpens);


  public ServerRequest
  createDbLogoutRequest();


  public ServerRequest
  createAppServerDisconnectRequest();


  public ServerRequest
  createRefreshRequest();


  /**
   * Returns DsiRetrieveHtml for a root id, a format code and the QueryDataImpl the output comes
   * from.
   */
  public DsiRetrieveHtml
  createRetrieveHtmlRequest(String rootId, int format, QueryDataImpl source);


  /**
   * Also returns DsiRetrieveHtml, but takes a fetch size where the plain HTML request takes a
   * format.
   */
  public DsiRetrieveHtml
  createRetrieveHtmlViewerRequest(String tableRootId, int fetchSize, QueryDataImpl queryDataImpl);

  /**
   * Bounds the block by start and end X and Y for one table root id; unlike the HTML requests, it
   * takes no QueryDataImpl.
   */
  public DsiRetrieveDataBlock createRetrieveDataBlockRequest(String tableRootId, int startX, int endX, int startY, int endY);

  public DsiRetrieveDataRange createRetrieveDataRangeRequest();

  public DsiRetrieveDataProviderXML createRetrieveDataProviderXML();

  /**
   * Takes the crosstab sort and the worksheet item it applies to.
   */
  public DsiGetSortLocationList createGetSortLocationList(WorksheetCrossTabSort sort, WorksheetItem item);


  public ServerRequest
  createSetUserProperties(User user, Dictionary properties);


  /**
   * The boolean selects whether the named workbook is reopened by name.
   */
  public ServerRequest
  createInitQueryServerRequest(String workbookName, boolean reopenByName);


  public ServerRequest
  createWorksheetApplyDrills(String[] drills);


  public ServerRequest
  createWorksheetSetName(String newName);


  public ServerRequest
  createWorksheetSetTitle(String newTitle);

  public ServerRequest
  createWorkbookSetProperties(String id, String description, String title);



  public ServerRequest
  createSessionAddWorkbookRequest(Workbook workbook);


  public ServerRequest
  createSessionDeleteWorkbookRequest(Workbook workbook);


  public ServerRequest
  createUpdateModelRequest();


  public DsiLocaleInfo
  createGetLocaleInfoRequest();


  public DsiLocaleInfo
  createSetLocaleInfoRequest(LocaleInfo localeInfo);


  public DsiWorkbookInfo
  createWorkbookInfoRequest(int mode);


  public ServerRequest
  createCancelOpenWorkbookRequest();


  public ServerRequest
  createWorksheetChangeLayoutTypeRequest(Worksheet worksheet, WorksheetLayout newLayout);


  /**
   * Takes a level string, the layout element and the new value as a string.
   */
  public ServerRequest
  createPageItemValueModifierRequest(String level, WorksheetLayoutElement layoutItem, String newValue);


  /**
   * Returns DsiOpenWorkbook built from a WorkbookInfoImpl.
   */
  public DsiOpenWorkbook
  createOpenWorkbookRequest(WorkbookInfoImpl workbookInfo);


  /**
   * Same return type as the plain open request, plus an int connectBy argument.
   */
  public DsiOpenWorkbook
  createOpenWithJoinRequest(WorkbookInfoImpl workbookInfo, int connectBy);


  public ServerRequest
  createWorksheetSetCrossTabSorts(Worksheet worksheet, WorksheetCrossTabSort[] sortArr);

  /**
   * Set layout for worksheet
   */
  ServerRequest
  createWorksheetSetLayoutRequest(Worksheet worksheet, WorksheetLayout layout);



  /**
   * Besides the parameters to set, two flags say whether limit-to values and filters are cleared.
   */
  public ServerRequest
  createWorksheetSetParametersRequest(Worksheet qrySheet, WorksheetParameter[] parametersToSet, boolean clearLimitTo, boolean clearFilters);


  public ServerRequest
  createWorksheetSetTableSorts(Worksheet worksheet, WorksheetTableSort[] sortArr);

  public ServerRequest createSetActiveSheetRequest(String name);

  /**
   * Its argument types match those of ServerAPIState.beginTransaction and the interface name
   * passed to withinTransaction.
   */
  public ServerRequest createBeginTransactionServerRequest(TransactionImpl transaction, EDCIConstant structureInterfaceName);


  /**
   * One method covers both outcomes through isCommit, while a separate rollback request method
   * also exists below.
   */
  public ServerRequest
  createEndTransactionServerRequest(boolean isCommit);


  public ServerRequest
  createRollbackServerRequest();


  /**
   * Do, undo, redo and task-status requests return DsiTask, while the setup-undo and setup-redo
   * requests return plain ServerRequest.
   */
  public DsiTask
  createDoServerRequest();


  public DsiTask
  createUndoServerRequest();

  public DsiTask
  createRedoServerRequest();


  public DsiTask
  createGetTaskStatusServerRequest();


  public ServerRequest
  createSetupUndoServerRequest();

  public ServerRequest
  createSetupRedoServerRequest();


  /**
   * Each data request is keyed by an EDCIConstant interface name. The get requests take
   * DCICriterion filters, and the set requests take DCIRow arrays or one DCIBinaryData.
   */
  public DsiGetData
  createGetDataServerRequest(EDCIConstant interfaceName, DCICriterion[] criteria);


  /**
   * The only data request that both sends rows and returns its own subtype, DsiSendReceiveData.
   */
  public DsiSendReceiveData
  createSendReceiveDataServerRequest(EDCIConstant sendReceiveInterfaceName, DCIRow[] rows);


  public ServerRequest
  createSetDataServerRequest(EDCIConstant setDataInterfaceName, DCIRow[] rows);


  public DsiGetBinaryData
  createGetBinaryDataServerRequest(EDCIConstant binaryDataInterfaceName, DCICriterion[] criteria);


  public ServerRequest
  createSetBinaryDataServerRequest(EDCIConstant setBinaryDataInterfaceName, DCIBinaryData binaryData);


  /**
   * The ascending flag selects the value order for the item.
   */
  public DsiGetEULItemValues
  createGetEULItemValuesRequest(EULItemImpl item, boolean ascending);

  /**
   * The permutation is given as an array of WorksheetInfo for the workbook.
   */
  public ServerRequest createReorderWorksheetsRequest(Workbook workbook, WorksheetInfo[] permutation);

  public DsiExpressionEditorInit createExpressionEditorInitRequest(DiscoElement expression, Worksheet query);

  public ServerRequest createAddWorksheetRequest(WorksheetImpl worksheet);

  public DsiRetrieveSql createRetrieveSqlRequest(boolean isDesignMode);

  public DsiRetrieveExecutionPlan createRetrieveExecutionPlanRequest();

  /**
   * Of the three element operations on a DiscoContainer, only add returns a subtype,
   * DsiAddElement.
   */
  public DsiAddElement
  createAddElementServerRequest(DiscoContainer container, DiscoElement element);

  public ServerRequest
  createUpdateElementServerRequest(DiscoContainer container, DiscoElement element);

  public ServerRequest
  createRemoveElementServerRequest(DiscoContainer container, DiscoElement element);

  public ServerRequest createGetPreLoginOptsRequest(Dictionary properties);

  /**
   * Add, update and remove of a worksheet attachment each take the WorksheetAttachmentImpl itself.
   */
  public ServerRequest
  createAddWorksheetAttachmentServerRequest(WorksheetAttachmentImpl sheetAttachment);

  public ServerRequest
  createUpdateWorksheetAttachmentServerRequest(WorksheetAttachmentImpl sheetAttachment);

  public ServerRequest
  createRemoveWorksheetAttachmentServerRequest(WorksheetAttachmentImpl sheetAttachment);

  public ServerRequest
  createCloseWorkbookServerRequest(WorkbookImpl workbook);

  /**
   * Binary and text exports both take a start and end row.
   */
  public DsiBinaryExport createBinaryExportServerRequest(int startRow, int endRow);

  public DsiTextExport createTextExportServerRequest(int startRow, int endRow);

  /**
   * Takes an int export target, destination, delimiter, two row-number flags, three boolean
   * mapping arrays for cells, headers and members, headings and an int date format.
   */
  public ServerRequest createStartExportServerRequest(
    int exportTarget, String destination, String delimiterStr, boolean rownums,
    boolean displayRowNumbers, boolean[] cellMappings,
    boolean[] headerMappings, boolean[] memberMappings,
    String[] headings, int dateFormat);

  public ServerRequest createTestXMLServerRequest(String xml, boolean flag);

  /**
   * Takes no arguments and returns DsiGetExportFormatInfos.
   */
  public DsiGetExportFormatInfos createGetExportFormatInfosServerRequest();
}
