/*
 * Defines the string command names that serve as keys for UI and model workers, and fills a
 * caller's Dictionary with a WorkerInfo for each command it registers. initDiscoWorkers first
 * builds BooleanModel objects that follow values reached through UIContext value proxies, and
 * combines some of them with AndBooleanModel. It then takes three worker queues from the same
 * UIContext. Eleven-argument WorkerInfo entries tie a command to label and description strings, an
 * icon index, one of those models or null, a queue, a class string, an accelerator, flags and a
 * status string; each entry gets the shared IconStrip and is put under its command. Two
 * four-argument entries, put last, each pair two registered commands with a model, while the
 * nested OrBooleanModel keeps a count of true sources to answer whether any is true.
 */
package oracle.disco.worker;

import java.util.Dictionary;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.graphics.IconStrip;
import oracle.bali.ewt.model.AbstractBooleanModel;
import oracle.bali.ewt.model.AndBooleanModel;
import oracle.bali.ewt.model.BooleanModel;
import oracle.bali.ewt.model.ComparisonBooleanModel;
import oracle.bali.ewt.model.MutableBooleanModel;
import oracle.bali.ewt.worker.WorkerQueue;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Only static members live here, and the private constructor stops instances. initDiscoWorkers
 * writes into whatever Dictionary it is handed, so calling it twice on the same one replaces each
 * entry it put before with a fresh WorkerInfo under the same key, because Dictionary.put replaces
 * the value already held for a key.
 */
public final class DiscoWorkers
{
  /* -------------------------------------------------------------------
   * Constant values for worker events.
   * ------------------------------------------------------------------
   */
  public static final String SHARE_WORKBOOKS_UI = "Share Workbooks UI";
  /**
   * The string value, not the Java constant name, is the key initDiscoWorkers stores under, and a
   * lookup needs the exact same text. Changing a value therefore moves its worker to a new key,
   * and anything that still asks for the old text finds nothing. This command and
   * SHARE_WORKBOOKS_UI are both gated by LOGGED_IN on the event queue, but this one carries the
   * ALT_ACTION flag and the sharing one carries SHARING_TOOL.
   */
  public static final String DELETE_WORKBOOKS_UI = "Delete Workbooks UI";
  /**
   * Unlike the share and delete workbook commands, this one is gated by USER_CANSAVE rather than
   * LOGGED_IN and carries the SAVE_TOOL flag. It also passes null in the long-description slot
   * where its neighbours pass a string.
   */
  public static final String RENAME_WORKBOOKS_UI = "Rename Workbooks UI";
  /**
   * The value spans two source lines but is one string literal. It is registered on the event
   * queue, gated by HAS_ACTIVE_WORKBOOK, with the class string "ui.EditWorkbookPropertiesUI".
   */
  public static final String EDIT_WORKBOOK_PROPS_UI =
    "Edit Workbook Properties UI";
  /**
   * NEW_WORKBOOK_WRAP and STARTUP_WIZARD_WRAP name the same class string,
   * "queryWizard.QueryWizardWrapperUI", and both are gated by LOGGED_IN. Only this one has an icon
   * (index 0) and the ALT_ACTION flag.
   */
  public static final String NEW_WORKBOOK_WRAP = "New Workbook Wrap";
  /**
   * "queryWizard.QueryWizardUI" is the class string for this command and thirteen others, among
   * them NEW_WORKSHEET_UI, FORMAT_UI, TOTALS_UI and SORT_TABLE_UI. That makes fourteen entries in
   * all, so only the command and the remaining arguments tell them apart.
   */
  public static final String NEW_WORKBOOK_WIZARD = "New Workbook Wizard";
  /**
   * This value writes "WorkBook" with a capital B, as do CLOSE_WORKBOOK, OPEN_WORKBOOK_WIZARD_UI,
   * OPEN_TYPED_WORKBOOK_UI and the three non-UI open commands, while most other constants write
   * "Workbook". Keys are matched on exact text, so the spelling has to be kept. This command and
   * OPEN_WORKBOOK_WIZARD_UI share the label strings, icon 1 and the "control O" accelerator, but
   * they name different workbook classes.
   */
  public static final String OPEN_WORKBOOK_UI = "Open WorkBook UI";
  /**
   * This command is gated by HAS_ACTIVE_WORKBOOK and passes no class string, unlike most UI
   * commands on the event queue.
   */
  public static final String CLOSE_WORKBOOK = "Close WorkBook";
  /**
   * SAVE_WORKBOOK_UI is gated by USER_CANSAVE, so it follows the workbook's ownedByCurrentUser
   * value. SAVE_WORKBOOK_AS_UI is gated only by HAS_ACTIVE_WORKBOOK. Both name
   * "workbook.SaveDatabaseWorkbookUI" with icon 2 and SAVE_TOOL.
   */
  public static final String SAVE_WORKBOOK_UI = "Save Workbook UI";
  /**
   * Of the three entries that use icon 2, only this one has no accelerator. SAVE_WORKBOOK_UI and
   * the model-queue SAVE_WORKBOOK both use "control S".
   */
  public static final String SAVE_WORKBOOK_AS_UI = "Save Workbook As UI";
  /**
   * Icon 3 and the "control P" accelerator also appear on PRINT_DATA_UI and PRINT_DATA. This
   * command is gated by HAS_ACTIVE_WORKBOOK, while those two are gated by HAS_ACTIVE_WORKSHEET.
   */
  public static final String PRINT_WORKBOOK_UI = "Print Workbook UI";
  /**
   * This command names "export.ExportDataUI" and has no icon. The HTML and Excel export commands
   * below both name "export.ExportUI", with icons 16 and 17; PRINT_DATA_UI names that class too.
   */
  public static final String EXPORT_DATA_UI = "Export Data UI";
  public static final String EXPORT_TO_EXCEL_UI = "Export to Excel UI";
  public static final String EXPORT_TO_HTML_UI = "Export to HTML UI";
  /**
   * CONNECT_UI names "ui.ConnectUI". CONNECT_WIZARD_UI reuses the same three WORKER.CONNECT
   * strings but names "workbook.OpenWorkbookWizardUI", the class that OPEN_WORKBOOK_WIZARD_UI also
   * uses. Neither has a condition model, so neither depends on LOGGED_IN.
   */
  public static final String CONNECT_UI = "Connect UI";
  /**
   * This command is registered with no condition and the class string "ui.ResponsibilityUI"; the
   * value's text differs from that class string.
   */
  public static final String RESP_UI = "Responsibilities UI";
  public static final String CONNECT_WIZARD_UI = "Connect Wizard UI";
  /**
   * This command passes no class string, and it gives "WORKER.EXIT.SHORT" for both the short and
   * the long description.
   */
  public static final String EXIT_UI = "Exit UI";
  /**
   * The text "PrintData UI" differs from PRINT_DATA's "PrintData" only by its suffix, yet these
   * are two keys. This one runs on the event queue with "export.ExportUI", and the other runs on
   * the model queue with "export.ExportData".
   */
  public static final String PRINT_DATA_UI = "PrintData UI";
  public static final String OPEN_WORKBOOK_WIZARD_UI = "Open WorkBook Wizard UI";
  public static final String OPEN_TYPED_WORKBOOK_UI = "Open Typed WorkBook UI";
  /**
   * STARTUP_WIZARD_UI names "queryWizard.StartupWizardUI", while STARTUP_WIZARD_WRAP names the
   * wrapper class shared with NEW_WORKBOOK_WRAP. Both are gated by LOGGED_IN.
   */
  public static final String STARTUP_WIZARD_UI = "Startup Wizard UI";
  public static final String STARTUP_WIZARD_WRAP = "Startup Wizard Wrap";

  /* -------------------------------------------------------------------
   * Constant values for worksheet menu events.
   */
  public static final String UNDO_UI = "UndoUI";
  /**
   * UNDO and REDO are on the model queue with the class string "worker.UndoRedoWorker" and no
   * condition. Their accelerators are "control Z" and "control Y". UNDO_UI joins the two in the
   * second array under CAN_REDO.
   */
  public static final String UNDO = "Undo";
  public static final String REDO = "Redo";
  public static final String REPEAT = "Repeat";
  /**
   * New worksheet is gated by HAS_ACTIVE_WORKBOOK, whereas the other worksheet commands need
   * HAS_ACTIVE_WORKSHEET, because a new sheet only needs a workbook to go into. It uses icon 4 and
   * ALT_ACTION.
   */
  public static final String NEW_WORKSHEET_UI = "New Sheet UI";
  public static final String EDIT_WORKSHEET_UI = "Edit Sheet UI";
  /**
   * The duplicate-as-table and duplicate-as-crosstab commands use icons 6 and 5 respectively, and
   * both carry ALT_ACTION.
   */
  public static final String DUPLICATE_AS_TABLE_UI = "Duplicate Table UI";
  public static final String DUPLICATE_AS_CROSSTAB_UI = "Duplicate Crosstab UI";
  /**
   * CROSSTAB_LAYOUT_UI and TABLE_LAYOUT_UI share icon 8, and LAYOUT_UI pairs them with the
   * CROSSTAB_LAYOUT model in the second array.
   */
  public static final String CROSSTAB_LAYOUT_UI = "Crosstab Layout UI";
  public static final String TABLE_LAYOUT_UI = "Table Layout UI";
  /**
   * The rename, reorder and delete worksheet commands name classes under "worksheet." and carry
   * ALT_ACTION. All three are gated by HAS_ACTIVE_WORKSHEET.
   */
  public static final String RENAME_WORKSHEET_UI = "Rename Sheet UI";
  public static final String DELETE_WORKSHEET_UI = "Delete Sheet UI";
  public static final String REORDER_WORKSHEETS_UI = "Reorder Sheets UI";
  /**
   * This is the one entry gated by HAS_PARAMETERS, which follows the active worksheet's
   * parameters.length. PARAMETERS_UI, by contrast, only needs an active worksheet.
   */
  public static final String PARAMETER_VALUES_UI = "Parameter Values UI";
  /**
   * Refresh uses icon 9 and passes no class string.
   */
  public static final String REFRESH_WORKSHEET_UI = "Refresh Worksheet UI";
  /**
   * SHOW_SQL_UI opens "ui.InspectorUI" on the event queue. GET_SQL and GET_PLAN are separate
   * model-queue commands with no condition.
   */
  public static final String SHOW_SQL_UI = "Show SQL UI";

  /* -------------------------------------------------------------------
   * Constant values for layout & grouping menu events.
   */
  public static final String LAYOUT_UI = "Layout UI";
  /**
   * FORMAT_UI has no icon. The conditions, sort, totals, percentages and calculations commands use
   * icons 15, 11, 12, 13 and 14.
   */
  public static final String FORMAT_UI = "Format UI";
  public static final String CONDITIONS_UI = "Conditions UI";
  /**
   * SORT_UI names "sort.SortUI", while SORT_TABLE_UI uses the query wizard class. Both reuse the
   * WORKER.SORT strings.
   */
  public static final String SORT_UI = "Sort UI";
  public static final String TOTALS_UI = "Totals UI";
  public static final String PERCENTAGES_UI = "Percentages UI";
  public static final String CALCULATIONS_UI = "Calculations UI";
  public static final String PARAMETERS_UI = "Parameters UI";

  /**
   * Options sits outside the grouped constants. It is gated by LOGGED_IN and names
   * "options.OptionsUI".
   */
  public static final String OPTIONS_UI = "Options UI";

  /* -------------------------------------------------------------------
   * Constant values for graphing events.
   */
  public static final String NEW_GRAPH_WRAP = "New Graph Wrap";
  /**
   * This command is gated by EDIT_GRAPH_NEW_DATA, whereas NEW_GRAPH_WRAP is gated by
   * NEW_GRAPH_W_DATA. Both name "graphUI.GraphWizardWrapperUI".
   */
  public static final String EDIT_GRAPH_WRAP = "Edit Graph Wrap";
  /**
   * This command passes "GRAPH.WIZARD_TITLE" for the label and both descriptions, uses icon 10,
   * and is gated by NO_GRAPHDATA_W_DATA.
   */
  public static final String GRAPH_TOOLBAR_WORKER = "Graph Toolbar Worker";
  /**
   * Ten graph constants are registered with "graphUI.GraphProperties" and gated by NOGRAPH_W_DATA:
   * the float, hide, four split, fit-to-window and three show commands. EDIT_GRAPH_UI and
   * DELETE_GRAPH share the same model but name "graphUI.GraphWizardUI".
   */
  public static final String GRAPH_FLOAT = "Float Graph";
  public static final String GRAPH_HIDE = "Hide Graph";
  public static final String GRAPH_SPLIT_RIGHT = "Split Graph Right";
  public static final String GRAPH_SPLIT_BELOW = "Split Graph Below";
  public static final String GRAPH_SPLIT_LEFT = "Split Graph Left";
  public static final String GRAPH_SPLIT_ABOVE = "Split Graph Above";
  /**
   * NEW_GRAPH_UI is gated by HASGRAPH_W_WORKSHEET rather than by the NOGRAPH_W_DATA model that
   * EDIT_GRAPH_UI and DELETE_GRAPH use.
   */
  public static final String NEW_GRAPH_UI = "New Graph UI";
  public static final String EDIT_GRAPH_UI = "Edit Graph UI";
  public static final String DELETE_GRAPH = "Delete Graph";
  public static final String GRAPH_FIT_TO_WINDOW = "Fit To Window";
  public static final String GRAPH_SHOW_LEGEND = "Show Legend";
  public static final String GRAPH_SHOW_TOOLBAR = "Show Toolbar";
  public static final String GRAPH_SHOW_PAGEITEMS = "Show PageItems";

  /* -------------------------------------------------------------------
   * Constant values for help menu events.
   */
  public static final String HELP_UI = "Help UI";
  public static final String HELP_TOPICS_UI = "Help Topics UI";
  /**
   * This command passes no class string and is the one entry given the ALWAYS model. HELP_UI,
   * HELP_TOPICS_UI, MANUALS_UI and ABOUT_UI pass null instead.
   */
  public static final String USING_HELP_UI = "Using Help UI";
  public static final String MANUALS_UI = "Manuals UI";
  public static final String ABOUT_UI = "About UI";

  /* -------------------------------------------------------------------
   * Constant values for data-fetching UI series.
   * ------------------------------------------------------------------
   */
  public static final String GET_WORKSHEET = "Get Worksheet";
  /**
   * GET_QUERYRESULTS, GET_HTML_RESULTSET, GET_INDEXED_DATA and GET_TITLE_DATA all carry
   * "WORKER.LOADING_WORKSHEET.STATUS", while GET_WORKSHEET carries the OPENING_WORKSHEET status.
   * All five run on the model queue, gated by HAS_ACTIVE_WORKSHEET.
   */
  public static final String GET_QUERYRESULTS = "Get Worksheet Query Results";
  public static final String GET_HTML_RESULTSET = "Get HTML Result set";
  public static final String GET_INDEXED_DATA = "Get indexed data";
  /**
   * Unlike its neighbours, this value has no spaces; the key is exactly "GetTitleData".
   */
  public static final String GET_TITLE_DATA = "GetTitleData";

  /* -------------------------------------------------------------------
   * Constants for setting WizardUI enabled/visible series.
   * ------------------------------------------------------------------
   */
  public static final String HIDE_WINDOW_UI = "Hide Window UI";
  /**
   * The five window constants here are registered with only their command and the event queue.
   * Every other argument is null, __NO_IMAGE or FILE_TOOL.
   */
  public static final String SHOW_WINDOW_UI = "Show Window UI";
  public static final String SHOW_DIALOG_UI = "ShowDialogUI";
  public static final String DISPOSE_WINDOW_UI = "Dispose Window UI";
  public static final String SET_WINDOW_TITLE_UI = "SetWindowTitleUI";

  /* -------------------------------------------------------------------
   * Constant values for disco.session workers series.
   * ------------------------------------------------------------------
   */
  public static final String GET_WORKBOOKS = "Get Workbooks";
  /**
   * GET_DATA, SET_DATA and SEND_RECEIVE_DATA share the class string "worker.SendReceiveWorker".
   * All three are gated by LOGGED_IN on the model queue.
   */
  public static final String GET_DATA = "Get Data";

  public static final String SET_DATA = "Set Data";
  public static final String SEND_RECEIVE_DATA = "Send N ReceiveData";
  /**
   * Four sort commands share "worker.SortWorker" on the model queue. TABLE_SORT has no condition,
   * while GET_SORT_KEYS, CROSSTAB_SORT and GET_SORT_LOCATION need HAS_ACTIVE_WORKSHEET.
   */
  public static final String TABLE_SORT = "Table Sort";
  public static final String GET_SORT_KEYS = "Get Sort Keys";
  public static final String CROSSTAB_SORT = "CrossTab Sort";
  public static final String GET_SORT_LOCATION = "Get Sort Location";

  /**
   * "Sort Table" here and "Table Sort" in TABLE_SORT are different keys. This one runs on the
   * event queue with the query wizard class.
   */
  public static final String SORT_TABLE_UI = "Sort Table";

  /**
   * This command has no condition and no strings, only the class string
   * "conditions.EditConditionUI" on the event queue.
   */
  public static final String EDIT_CONDITION_UI = "Edit Condition UI";

  public static final String CONNECT_THROUGH = "Connect Through";
  public static final String RECONNECT = "Reconnect";
  /**
   * The privilege check runs on the event queue with "workbook.CheckWorkbookPrivilege" and no
   * condition.
   */
  public static final String CHECK_WORKBOOK_PRIVILEGE = "CheckWorkbookPrivilege";
  /**
   * SHOW_CONFIRM_DIALOG and SHOW_MESSAGE_DIALOG share "worker.ShowAlertWorker" on the event queue.
   */
  public static final String SHOW_CONFIRM_DIALOG = "ShowConfirmDialog";
  public static final String SHOW_MESSAGE_DIALOG = "ShowMessageDialog";
  public static final String SHOW_DOCUMENT_UI = "ShowFileDocumentUI";
  /**
   * This is the one command placed on the queue from getSecureWorkerQueue; every other entry uses
   * the event or the model queue.
   */
  public static final String GET_PRINTJOB = "GetPrintJobUI";

  /**
   * START_TRANSACTION, COMMIT and ROLLBACK run on the model queue with no condition and no
   * strings.
   */
  public static final String START_TRANSACTION = "Start Transaction";
  public static final String COMMIT = "Commit";
  public static final String ROLLBACK = "Rollback";
  public static final String DRILL_TO = "Drill to";
  /**
   * OPEN_WORKBOOK has no status string, while OPEN_NAMED_WORKBOOK and OPEN_ID_WORKBOOK carry
   * "WORKER.OPENING_WORKBOOK.STATUS". All three are gated by LOGGED_IN.
   */
  public static final String OPEN_WORKBOOK = "Open WorkBook";
  public static final String OPEN_NAMED_WORKBOOK = "Open Named WorkBook";
  public static final String OPEN_ID_WORKBOOK = "Open WorkBook by ID";
  /**
   * APPSERVER_CONNECT carries "WORKER.LOADING.STATUS", and APPSERVER_DISCONNECT carries none. Both
   * run on the model queue without a condition.
   */
  public static final String APPSERVER_CONNECT = "AppServer Connect";
  public static final String APPSERVER_DISCONNECT = "AppServer Disconnect";
  /**
   * CONNECT passes its label string again as the short description and carries
   * "WORKER.DATABASE_CONNECTING.STATUS". RECONNECT has neither.
   */
  public static final String CONNECT = "Connect";
  public static final String SET_PAGE_ITEM_VALUE = "setPageItemValue";
  public static final String EXPORT_DATA = "ExportData";
  public static final String PRINT_DATA = "PrintData";
  /**
   * The constant names say PROP, but the keys are "AddChangeListener" and "RemoveChangeListener",
   * and lookups go by that text.
   */
  public static final String ADD_PROP_LISTENER = "AddChangeListener";
  public static final String REMOVE_PROP_LISTENER = "RemoveChangeListener";
  public static final String SET_WORKSHEET_PARAMETERS = "setWorksheetParameters";
  public static final String GET_SQL = "Get SQL";
  public static final String GET_PLAN = "Get Plan";
  public static final String GET_EXPORT_FORMAT_INFOS = "getExportFormatInfos";
  public static final String RUN_ON_MODEL_Q = "Run On Model Q";
  public static final String ADD_GRAPHLAYOUT = "Add GraphLayout";
  public static final String UPDATE_GRAPHLAYOUT = "Update GraphLayout";
  public static final String REMOVE_GRAPHLAYOUT = "Remove GraphLayout";
  /**
   * This command runs on the event queue, not the model queue, yet it carries the same
   * opening-workbook status string as the model-queue open commands.
   */
  public static final String SET_ACTIVE_WORKBOOK = "Set Active Workbook";
  /**
   * DELETE_WORKBOOK ("Delete Workbook"), DELETE_WORKBOOKS ("DeleteWorkbooks") and
   * DELETE_WORKBOOKS_UI are three separate keys. Only the plural model-queue one has strings,
   * LOGGED_IN, "workbook.WorkbookManagementWorker" and a deleting status.
   */
  public static final String DELETE_WORKBOOK = "Delete Workbook";
  public static final String DELETE_WORKBOOKS = "DeleteWorkbooks";
  /**
   * SAVE_WORKBOOK shares "workbook.WorkbookManagementWorker" with DELETE_WORKBOOKS. It is gated by
   * HAS_ACTIVE_WORKBOOK, not USER_CANSAVE, and carries the saving status.
   */
  public static final String SAVE_WORKBOOK = "SaveWorkbook";
  public static final String WORKBOOK_PROPERTIES = "WorkbookProperties";
  /**
   * The six workbook and worksheet element commands run on the model queue with no condition, no
   * strings and no class string.
   */
  public static final String ADD_WORKBOOKELEMENT = "Add WorkbookElement";
  public static final String REMOVE_WORKBOOKELEMENT = "Remove WorkbookElement";
  public static final String UPDATE_WORKBOOKELEMENT = "Update WorkbookElement";
  public static final String ADD_WORKSHEETELEMENT = "Add WorksheetElement";
  public static final String REMOVE_WORKSHEETELEMENT = "Remove WorksheetElement";
  public static final String UPDATE_WORKSHEETELEMENT = "Update WorksheetElement";
  public static final String CREATE_EDITOR = "Create Editor";
  public static final String GET_EULITEM_VALUES = "Get EULItem Values";
  public static final String REORDER_WORKSHEETPARAMETERS = "Reorder WorksheetParameters";
  /**
   * Like the other editor commands, this one carries only its command and the model queue.
   */
  public static final String WORKSHEETELEMENT_SET_ACTIVE = "WorksheetElement Set Active";
  public static final String ADD_WORKSHEET = "Add Worksheet";

  /* -------------------------------------------------------------------
   * Exception handling workers
   * ------------------------------------------------------------------
   */
  public static final String MULTIPLE_JOIN_PATHS = "Multiple Join Paths";

  /* -------------------------------------------------------------------
   * Event bridge workers
   * ------------------------------------------------------------------
   */
  public static final String UPDATE_WORKSHEETELEMENTS = "Update Multiple Elements";
  /**
   * UPDATE_WORKSHEETELEMENTS and ADD_WORKSHEETELEMENTS are registered last in the first array,
   * again with only the command and the model queue.
   */
  public static final String ADD_WORKSHEETELEMENTS = "Add Multiple Elements";

  /* -------------------------------------------------------------------
   * Worker definitions.
   * ------------------------------------------------------------------
   */

  // Icon index meaning "no icon from the toolbar strip".
  static int __NO_IMAGE = -1;

  // ------------------------------------------------------------
  //   initDiscoWorkers()  - Initialize the worker dictionary.
  // ------------------------------------------------------------
  //NOTE: Whenever this method is changed be sure to add the new
  //WorkerInfo to the list and the new command name to the appropriate array.
  public static void initDiscoWorkers(UIContext uiContext, Dictionary workers) {
    // One IconStrip is built from the "toolbarStrip" image and later given to every entry of the
    // first array. Each entry's icon index picks within it, and the indexes used below run from 0
    // to 17.
    IconStrip s = new IconStrip(DiscoUIUtils.createDiscoImage("toolbarStrip"),
                                18, 2);

    // ------ Define some common flag values
    final int FILE_TOOL = 0;
    // The three non-zero values are distinct single bits and are passed as the tenth WorkerInfo
    // argument. FILE_TOOL is 0, so entries given it set no bit at all.
    final int SHARING_TOOL = 0x10;
    final int ALT_ACTION = 0x02;
    final int SAVE_TOOL = 0x100;

    /* --------------------------------------------------------------
     * The most basic booleans.
     */
    BooleanModel ALWAYS = new MutableBooleanModel(false);
    // LOGGED_IN compares the "session.dbLoggedIn" proxy with Boolean.TRUE using mode 1.
    // USER_CANSAVE, CAN_REDO and HAS_GRAPH_DATA follow the same TRUE-with-mode-1 shape, each on
    // its own property path.
    BooleanModel LOGGED_IN = new ComparisonBooleanModel(
      uiContext.getValueProxy("session.dbLoggedIn"),
      Boolean.TRUE,
      1);
    // This is built with createExistsModel on the "activeWorkbookUI" proxy and gates close,
    // save-as, print, export and workbook-property commands.
    BooleanModel HAS_ACTIVE_WORKBOOK = ComparisonBooleanModel.createExistsModel(
      uiContext.getValueProxy("activeWorkbookUI"));
    // This uses the same exists form on a path one step deeper, through activeWorksheetUI. It
    // gates most worksheet commands and is also the first operand of two AndBooleanModel
    // combinations below.
    BooleanModel HAS_ACTIVE_WORKSHEET = ComparisonBooleanModel.createExistsModel(
      uiContext.getValueProxy("activeWorkbookUI.activeWorksheetUI"));
    // CROSSTAB_LAYOUT refers to whether the active worksheet's layout type is 1102.
    BooleanModel CROSSTAB_LAYOUT =
      new ComparisonBooleanModel(
        uiContext.getValueProxy("activeWorkbookUI.activeWorksheetUI.worksheet.layout.layoutType"),
        IntegerUtils.getInteger(1102),
        1);
    // USER_CANSAVE follows the workbook's ownedByCurrentUser value and gates only SAVE_WORKBOOK_UI
    // and RENAME_WORKBOOKS_UI.
    BooleanModel USER_CANSAVE = new ComparisonBooleanModel(
      uiContext.getValueProxy("activeWorkbookUI.workbook.ownedByCurrentUser"),
      Boolean.TRUE,
      1);

    // HAS_PARAMETERS refers to whether the worksheet has parameters.
    BooleanModel HAS_PARAMETERS =
      new ComparisonBooleanModel(
        uiContext.getValueProxy("activeWorkbookUI.activeWorksheetUI.worksheet.parameters.length"),
        IntegerUtils.getInteger(0),
        2);
    // CAN_REDO refers to whether the transaction manager has something to redo.
    BooleanModel CAN_REDO = new ComparisonBooleanModel(
      uiContext.getValueProxy("session.transactionManager.redoable"),
      Boolean.TRUE,
      1);
    // HAS_GRAPH compares the graphDataUI proxy with null using mode 1. No entry uses it directly;
    // it only feeds HASGRAPH_W_WORKSHEET.
    BooleanModel HAS_GRAPH = new ComparisonBooleanModel(
      uiContext.getValueProxy("activeWorkbookUI.activeWorksheetUI.worksheetDataUI.graphDataUI"),
      null,
      1);
    // This is built from HAS_ACTIVE_WORKSHEET and HAS_GRAPH. It gates NEW_GRAPH_UI and is reused
    // inside NEW_GRAPH_W_DATA, so the same instance serves both.
    BooleanModel HASGRAPH_W_WORKSHEET = new AndBooleanModel(
      HAS_ACTIVE_WORKSHEET, HAS_GRAPH);

    // This watches the same graphDataUI path as HAS_GRAPH, through a separately requested proxy,
    // and compares it with null using mode -2. It gates EDIT_GRAPH_UI, DELETE_GRAPH and the ten
    // GraphProperties commands, and it is reused in EDIT_GRAPH_NEW_DATA.
    BooleanModel NOGRAPH_W_DATA = new ComparisonBooleanModel(
      uiContext.getValueProxy("activeWorkbookUI.activeWorksheetUI.worksheetDataUI.graphDataUI"),
      null,
      -2);
    // HAS_GRAPH_DATA follows hasDataForGraph on the worksheet data UI and is the second operand of
    // all three combinations below.
    BooleanModel HAS_GRAPH_DATA = new ComparisonBooleanModel(
      uiContext.getValueProxy("activeWorkbookUI.activeWorksheetUI.worksheetDataUI.hasDataForGraph"),
      Boolean.TRUE,
      1);
    // EDIT_GRAPH_NEW_DATA is built from NOGRAPH_W_DATA and HAS_GRAPH_DATA and is used only by
    // EDIT_GRAPH_WRAP.
    BooleanModel EDIT_GRAPH_NEW_DATA = new AndBooleanModel(
      NOGRAPH_W_DATA, HAS_GRAPH_DATA);
    // Despite its name, this is built from HAS_ACTIVE_WORKSHEET and HAS_GRAPH_DATA, and it is used
    // only by GRAPH_TOOLBAR_WORKER.
    BooleanModel NO_GRAPHDATA_W_DATA = new AndBooleanModel(
      HAS_ACTIVE_WORKSHEET, HAS_GRAPH_DATA);
    // This nests an AndBooleanModel inside another, so it depends on HAS_ACTIVE_WORKSHEET,
    // HAS_GRAPH and HAS_GRAPH_DATA at once. It is used only by NEW_GRAPH_WRAP.
    BooleanModel NEW_GRAPH_W_DATA = new AndBooleanModel(
      HASGRAPH_W_WORKSHEET, HAS_GRAPH_DATA);

    // Each entry is bound to one of these three queues. UI commands mostly take emdtq, model and
    // data commands take dmdtq, and only GET_PRINTJOB takes sdq.
    WorkerQueue emdtq = uiContext.getEventWorkerQueue();
    WorkerQueue dmdtq = uiContext.getModelWorkerQueue();
    WorkerQueue sdq = uiContext.getSecureWorkerQueue();

    // Each entry passes the command, label, icon index, short and long descriptions, condition
    // model (null for none), queue, class string, accelerator, flags and status string, in that
    // order. The comments inside the array confirm the description and accelerator slots. Per the
    // existing note, new commands need an entry here as well as a constant above.
    WorkerInfo[] uitemp = new WorkerInfo[]
    {
        new WorkerInfo(
          CONNECT_WIZARD_UI,
          "WORKER.CONNECT.LABEL",
          __NO_IMAGE,
          "WORKER.CONNECT.SHORT",
          "WORKER.CONNECT.LONG",
          null,
          emdtq,
          "workbook.OpenWorkbookWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          CONNECT_UI,
          "WORKER.CONNECT.LABEL",
          __NO_IMAGE,
          "WORKER.CONNECT.SHORT",
          "WORKER.CONNECT.LONG",
          null,
          emdtq,
          "ui.ConnectUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          HIDE_WINDOW_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SHOW_WINDOW_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SHOW_DIALOG_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          DISPOSE_WINDOW_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SET_WINDOW_TITLE_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          EXIT_UI,
          "WORKER.EXIT.LABEL",
          __NO_IMAGE,
          "WORKER.EXIT.SHORT",
          "WORKER.EXIT.SHORT",
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          GET_WORKBOOKS,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GET_DATA,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          "worker.SendReceiveWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SET_DATA,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          "worker.SendReceiveWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SEND_RECEIVE_DATA,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          "worker.SendReceiveWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          RESP_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          "ui.ResponsibilityUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          NEW_WORKBOOK_WRAP,
          "WORKER.NEW_WORKBOOK.LABEL",
          0,
          "WORKER.NEW_WORKBOOK.SHORT",
          "WORKER.NEW_WORKBOOK.LONG",
          LOGGED_IN,
          emdtq,
          "queryWizard.QueryWizardWrapperUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          STARTUP_WIZARD_WRAP,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          emdtq,
          "queryWizard.QueryWizardWrapperUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          NEW_WORKBOOK_WIZARD,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          STARTUP_WIZARD_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          emdtq,
          "queryWizard.StartupWizardUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          OPEN_WORKBOOK_WIZARD_UI,
          "WORKER.OPEN_WORKBOOK.LABEL",
          1,
          "WORKER.OPEN_WORKBOOK.SHORT",
          "WORKER.OPEN_WORKBOOK.LONG",
          LOGGED_IN,
          emdtq,
          "workbook.OpenWorkbookWizardUI",
          "control O",
          FILE_TOOL,
          null),
        new WorkerInfo(
          OPEN_WORKBOOK_UI,
          "WORKER.OPEN_WORKBOOK.LABEL",
          1,
          "WORKER.OPEN_WORKBOOK.SHORT",
          "WORKER.OPEN_WORKBOOK.LONG",
          LOGGED_IN,
          emdtq,
          "workbook.OpenWorkbookUI",
          "control O",
          FILE_TOOL,
          null),
        new WorkerInfo(
          OPEN_TYPED_WORKBOOK_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          emdtq,
          "workbook.OpenDatabaseWorkbookUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          OPEN_WORKBOOK,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          OPEN_NAMED_WORKBOOK,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.OPENING_WORKBOOK.STATUS"),
        new WorkerInfo(
          OPEN_ID_WORKBOOK,
          null,
          __NO_IMAGE,
          null,
          null,
          LOGGED_IN,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.OPENING_WORKBOOK.STATUS"),
        new WorkerInfo(
          CLOSE_WORKBOOK,
          "WORKER.CLOSE_WORKBOOK.LABEL",
          __NO_IMAGE,
          "WORKER.CLOSE_WORKBOOK.SHORT",
          "WORKER.CLOSE_WORKBOOK.LONG",
          HAS_ACTIVE_WORKBOOK,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SAVE_WORKBOOK_UI,
          "WORKER.SAVE_WORKBOOK.LABEL",
          2,
          "WORKER.SAVE_WORKBOOK.SHORT",
          "WORKER.SAVE_WORKBOOK.LONG",
          USER_CANSAVE,
          emdtq,
          "workbook.SaveDatabaseWorkbookUI",
          "control S",
          SAVE_TOOL,
          null),
        new WorkerInfo(
          SAVE_WORKBOOK_AS_UI,
          "WORKER.SAVE_WORKBOOK_AS.LABEL",
          2,
          "WORKER.SAVE_WORKBOOK_AS.SHORT",
          "WORKER.SAVE_WORKBOOK_AS.LONG",
          HAS_ACTIVE_WORKBOOK,
          emdtq,
          "workbook.SaveDatabaseWorkbookUI",
          null,
          SAVE_TOOL,
          null),
        new WorkerInfo(
          PRINT_WORKBOOK_UI,
          "WORKER.PRINT.LABEL",
          3,
          "WORKER.PRINT.SHORT",
          "WORKER.PRINT.LONG",
          HAS_ACTIVE_WORKBOOK,
          emdtq,
          "print.PrintWorkbookUI",
          "control P",
          FILE_TOOL,
          null),

        new WorkerInfo(
          EXPORT_DATA_UI,
          "WORKER.EXPORT.LABEL",
          __NO_IMAGE,
          "WORKER.EXPORT.SHORT",
          "WORKER.EXPORT.LONG",
          HAS_ACTIVE_WORKBOOK,
          emdtq,
          "export.ExportDataUI",
          null,
          FILE_TOOL,
          null),
         new WorkerInfo(
           EXPORT_TO_HTML_UI,
           "WORKER.EXPORT_TO_HTML.LABEL",
           16,
           "WORKER.HTML_EXPORT.SHORT",
           "WORKER.HTML_EXPORT.LONG",
           HAS_ACTIVE_WORKBOOK,
           emdtq,
           "export.ExportUI",
           null,
           FILE_TOOL,
           null),
         new WorkerInfo(
           EXPORT_TO_EXCEL_UI,
           "WORKER.EXPORT_TO_EXCEL.LABEL",
           17,
           "WORKER.EXCEL_EXPORT.SHORT",
           "WORKER.EXCEL_EXPORT.LONG",
           HAS_ACTIVE_WORKBOOK,
           emdtq,
           "export.ExportUI",
           null,
           FILE_TOOL,
           null),

         new WorkerInfo(
           SHARE_WORKBOOKS_UI,
           "WORKER.SHARE_WORKBOOKS.LABEL",
           __NO_IMAGE,
           "WORKER.SHARE_WORKBOOKS.SHORT",
           "WORKER.SHARE_WORKBOOKS.LONG",
           LOGGED_IN,
           emdtq,
           "workbook.ShareDatabaseWorkbookUI",
           null,
           SHARING_TOOL,
           null),
         new WorkerInfo(
           DELETE_WORKBOOKS_UI,
           "WORKER.DELETE_WORKBOOKS.LABEL",
           __NO_IMAGE,
           "WORKER.DELETE_WORKBOOKS.SHORT",
           "WORKER.DELETE_WORKBOOKS.LONG",
           LOGGED_IN,
           emdtq,
           "workbook.DeleteDatabaseWorkbookUI",
           null,
           ALT_ACTION,
           null),
         new WorkerInfo(
           RENAME_WORKBOOKS_UI,
           "WORKER.RENAME_WORKBOOKS.LABEL",
           __NO_IMAGE,
           "WORKER.RENAME_WORKBOOKS.SHORT",
           null,
           USER_CANSAVE,
           emdtq,
           "workbook.RenameDatabaseWorkbookUI",
           null,
           SAVE_TOOL,
           null),
        new WorkerInfo(
          EDIT_WORKBOOK_PROPS_UI,
          "WORKER.WORKBOOK_PROPS.LABEL",
          __NO_IMAGE,
          "WORKER.WORKBOOK_PROPS.SHORT",
          "WORKER.WORKBOOK_PROPS.LONG",
          HAS_ACTIVE_WORKBOOK,
          emdtq,
          "ui.EditWorkbookPropertiesUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          UNDO,
          "WORKER.UNDO.LABEL",
          __NO_IMAGE,
          "WORKER.UNDO.SHORT",
          "WORKER.UNDO.LONG",
          null,
          dmdtq,
          "worker.UndoRedoWorker",
          "control Z",
          FILE_TOOL,
          null),
        new WorkerInfo(
          REDO,
          "WORKER.REDO.LABEL",
          __NO_IMAGE,
          "WORKER.REDO.SHORT",
          "WORKER.UNDO.LONG",
          null,
          dmdtq,
          "worker.UndoRedoWorker",
          "control Y",
          FILE_TOOL,
          null),
        new WorkerInfo(
          NEW_WORKSHEET_UI,
          "WORKER.NEW_WORKSHEET.LABEL",
          4,
          "WORKER.NEW_WORKSHEET.SHORT",
          "WORKER.NEW_WORKSHEET.LONG",
          HAS_ACTIVE_WORKBOOK,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          EDIT_WORKSHEET_UI,
          "WORKER.EDIT_WORKSHEET.LABEL",
          7,
          "WORKER.EDIT_WORKSHEET.SHORT",
          "WORKER.EDIT_WORKSHEET.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          DUPLICATE_AS_TABLE_UI,
          "WORKER.DUPLICATE_AS_TABLE.LABEL",
          6,
          "WORKER.DUPLICATE_AS_TABLE.SHORT",
          "WORKER.DUPLICATE_AS_TABLE.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          DUPLICATE_AS_CROSSTAB_UI,
          "WORKER.DUPLICATE_AS_CROSSTAB.LABEL",
          5,
          "WORKER.DUPLICATE_AS_CROSSTAB.SHORT",
          "WORKER.DUPLICATE_AS_CROSSTAB.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          CROSSTAB_LAYOUT_UI,
          "WORKER.CROSSTAB_LAYOUT.LABEL",
          8,
          "WORKER.CROSSTAB_LAYOUT.SHORT",
          "WORKER.CROSSTAB_LAYOUT.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          TABLE_LAYOUT_UI,
          "WORKER.TABLE_LAYOUT.LABEL",
          8,
          "WORKER.TABLE_LAYOUT.SHORT",
          "WORKER.TABLE_LAYOUT.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          FORMAT_UI,
          "WORKER.FORMAT_UI.LABEL",
          __NO_IMAGE,
          "WORKER.FORMAT_UI.SHORT",
          "WORKER.FORMAT_UI.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          RENAME_WORKSHEET_UI,
          "WORKER.RENAME_WORKSHEET.LABEL",
          __NO_IMAGE,
          "WORKER.RENAME_WORKSHEET.SHORT",
          "WORKER.RENAME_WORKSHEET.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "worksheet.RenameWorksheetUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          REORDER_WORKSHEETS_UI,
          "WORKER.REORDER_WORKSHEETS.LABEL",
          __NO_IMAGE,
          "WORKER.REORDER_WORKSHEETS.SHORT",
          "WORKER.REORDER_WORKSHEETS.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "worksheet.ReorderWorksheetsUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          DELETE_WORKSHEET_UI,
          "WORKER.DELETE_WORKSHEET.LABEL",
          __NO_IMAGE,
          "WORKER.DELETE_WORKSHEET.SHORT",
          "WORKER.DELETE_WORKSHEET.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "worksheet.DeleteWorksheetUI",
          null,
          ALT_ACTION,
          null),
        new WorkerInfo(
          PARAMETER_VALUES_UI,
          "WORKER.PARAMETER_VALUES.LABEL",
          __NO_IMAGE,
          "WORKER.PARAMETER_VALUES.SHORT",
          "WORKER.PARAMETER_VALUES.LONG",
          HAS_PARAMETERS,
          emdtq,
          "parameter.ParameterValuesUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          REFRESH_WORKSHEET_UI,
          "WORKER.REFRESH_WORKSHEET.LABEL",
          9,
          "WORKER.REFRESH_WORKSHEET.SHORT",
          "WORKER.REFRESH_WORKSHEET.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SHOW_SQL_UI,
          "WORKER.SHOW_SQL.LABEL",
          __NO_IMAGE,
          "WORKER.SHOW_SQL.SHORT",
          "WORKER.SHOW_SQL.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "ui.InspectorUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          CONDITIONS_UI,
          "WORKER.CONDITIONS.LABEL",
          15,
          "WORKER.CONDITIONS.SHORT",
          "WORKER.CONDITIONS.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          TOTALS_UI,
          "WORKER.TOTALS.LABEL",
          12,
          "WORKER.TOTALS.SHORT",
          "WORKER.TOTALS.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          PERCENTAGES_UI,
          "WORKER.PERCENTAGES.LABEL",
          13,
          "WORKER.PERCENTAGES.SHORT",
          "WORKER.PERCENTAGES.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          CALCULATIONS_UI,
          "WORKER.CALCULATIONS.LABEL",
          14,
          "WORKER.CALCULATIONS.SHORT",
          "WORKER.CALCULATIONS.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          PARAMETERS_UI,
          "WORKER.PARAMETERS.LABEL",
          __NO_IMAGE,
          "WORKER.PARAMETERS.SHORT",
          "WORKER.PARAMETERS.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SORT_UI,
          "WORKER.SORT.LABEL",
          11,
          "WORKER.SORT.SHORT",
          "WORKER.SORT.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "sort.SortUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SORT_TABLE_UI,
          "WORKER.SORT.LABEL",
          __NO_IMAGE,
          "WORKER.SORT.SHORT",
          "WORKER.SORT.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "queryWizard.QueryWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          OPTIONS_UI,
          "WORKER.OPTIONS.LABEL",
          __NO_IMAGE,
          "WORKER.OPTIONS.SHORT",
          "WORKER.OPTIONS.LONG",
          LOGGED_IN,
          emdtq,
          "options.OptionsUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          GRAPH_TOOLBAR_WORKER,
          "GRAPH.WIZARD_TITLE",
          10,
          "GRAPH.WIZARD_TITLE",
          "GRAPH.WIZARD_TITLE",
          NO_GRAPHDATA_W_DATA,
          emdtq,
          "graphUI.GraphWizardWrapperUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          NEW_GRAPH_WRAP,
          "WORKER.NEW_GRAPH.LABEL",
          __NO_IMAGE,
          "WORKER.NEW_GRAPH.SHORT",
          "WORKER.NEW_GRAPH.LONG",
          NEW_GRAPH_W_DATA,
          emdtq,
          "graphUI.GraphWizardWrapperUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          EDIT_GRAPH_WRAP,
          "WORKER.EDIT_GRAPH.LABEL",
          __NO_IMAGE,
          "WORKER.EDIT_GRAPH.SHORT",
          "WORKER.EDIT_GRAPH.LONG",
          EDIT_GRAPH_NEW_DATA,
          emdtq,
          "graphUI.GraphWizardWrapperUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          NEW_GRAPH_UI,
          "WORKER.NEW_GRAPH.LABEL",
          __NO_IMAGE,
          "WORKER.NEW_GRAPH.SHORT",
          "WORKER.NEW_GRAPH.LONG",
          HASGRAPH_W_WORKSHEET,
          emdtq,
          "graphUI.GraphWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          EDIT_GRAPH_UI,
          "WORKER.EDIT_GRAPH.LABEL",
          __NO_IMAGE,
          "WORKER.EDIT_GRAPH.SHORT",
          "WORKER.EDIT_GRAPH.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          DELETE_GRAPH,
          "WORKER.DELETE_GRAPH.LABEL",
          __NO_IMAGE,
          "WORKER.DELETE_GRAPH.SHORT",
          "WORKER.DELETE_GRAPH.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphWizardUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_FLOAT,
          "WORKER.GRAPH_FLOAT.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_FLOAT.SHORT",
          "WORKER.GRAPH_FLOAT.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_HIDE,
          "WORKER.GRAPH_HIDE.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_HIDE.SHORT",
          "WORKER.GRAPH_HIDE.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SPLIT_RIGHT,
          "WORKER.GRAPH_SPLIT_RIGHT.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SPLIT_RIGHT.SHORT",
          "WORKER.GRAPH_SPLIT_RIGHT.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SPLIT_BELOW,
          "WORKER.GRAPH_SPLIT_BELOW.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SPLIT_BELOW.SHORT",
          "WORKER.GRAPH_SPLIT_BELOW.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SPLIT_LEFT,
          "WORKER.GRAPH_SPLIT_LEFT.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SPLIT_LEFT.SHORT",
          "WORKER.GRAPH_SPLIT_LEFT.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SPLIT_ABOVE,
          "WORKER.GRAPH_SPLIT_ABOVE.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SPLIT_ABOVE.SHORT",
          "WORKER.GRAPH_SPLIT_ABOVE.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_FIT_TO_WINDOW,
          "WORKER.GRAPH_FIT_TO_WINDOW.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_FIT_TO_WINDOW.SHORT",
          "WORKER.GRAPH_FIT_TO_WINDOW.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SHOW_LEGEND,
          "WORKER.GRAPH_SHOW_LEGEND.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SHOW_LEGEND.SHORT",
          "WORKER.GRAPH_SHOW_LEGEND.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SHOW_TOOLBAR,
          "WORKER.GRAPH_SHOW_TOOLBAR.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SHOW_TOOLBAR.SHORT",
          "WORKER.GRAPH_SHOW_TOOLBAR.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GRAPH_SHOW_PAGEITEMS,
          "WORKER.GRAPH_SHOW_PAGEITEMS.LABEL",
          __NO_IMAGE,
          "WORKER.GRAPH_SHOW_PAGEITEMS.SHORT",
          "WORKER.GRAPH_SHOW_PAGEITEMS.LONG",
          NOGRAPH_W_DATA,
          emdtq,
          "graphUI.GraphProperties",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          HELP_UI,
          "WORKER.HELP.LABEL",
          __NO_IMAGE,
          "WORKER.HELP.SHORT",
          "WORKER.HELP.SHORT",
          null,
          emdtq,
          "help.HelpUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          HELP_TOPICS_UI,
          "WORKER.HELP_TOPICS.LABEL",
          __NO_IMAGE,
          "WORKER.HELP_TOPICS.SHORT",
          "WORKER.HELP_TOPICS.LONG",
          null,
          emdtq,
          "help.HelpTopicsUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          USING_HELP_UI,
          "WORKER.USING_HELP.LABEL",
          __NO_IMAGE,
          "WORKER.USING_HELP.SHORT",
          "WORKER.HELP_TOPICS.LONG",
          ALWAYS,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          MANUALS_UI,
          "WORKER.MANUALS.LABEL",
          __NO_IMAGE,
          "WORKER.MANUALS.SHORT",
          "WORKER.MANUALS.LONG",
          null,
          emdtq,
          "help.ManualsUI",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          ABOUT_UI,
          "WORKER.ABOUT.LABEL",
          __NO_IMAGE,
          "WORKER.ABOUT.SHORT",
          "WORKER.ABOUT.LONG",
          null,
          emdtq,
          "ui.AboutUI",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          GET_PRINTJOB,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          sdq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SHOW_CONFIRM_DIALOG,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          "worker.ShowAlertWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SHOW_MESSAGE_DIALOG,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          "worker.ShowAlertWorker",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          SET_ACTIVE_WORKBOOK,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.OPENING_WORKBOOK.STATUS"),
        new WorkerInfo(
            DELETE_WORKBOOK,
            null,
            __NO_IMAGE,
            null,
            null,
            null,
            dmdtq,
            null,
            null,
            FILE_TOOL,
            null),
        new WorkerInfo(
          WORKBOOK_PROPERTIES,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          CONNECT_THROUGH,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          "ConnectThrough",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          APPSERVER_CONNECT,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.LOADING.STATUS"),
        new WorkerInfo(
          APPSERVER_DISCONNECT,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          CONNECT,
          "WORKER.CONNECT.LABEL",
          __NO_IMAGE,
          "WORKER.CONNECT.LABEL",
          "WORKER.CONNECT.LONG",
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.DATABASE_CONNECTING.STATUS"),
        new WorkerInfo(
          RECONNECT,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          CHECK_WORKBOOK_PRIVILEGE,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          "workbook.CheckWorkbookPrivilege",
          null,
          FILE_TOOL,
          null),

        /* ------------------------------------------------------------
         * Different workers for data-related series.
         */
        new WorkerInfo(
          GET_WORKSHEET,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.OPENING_WORKSHEET.STATUS"),
        new WorkerInfo(
          GET_QUERYRESULTS,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.LOADING_WORKSHEET.STATUS"),
        new WorkerInfo(
          GET_HTML_RESULTSET,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.LOADING_WORKSHEET.STATUS"),
        new WorkerInfo(
            GET_INDEXED_DATA,
            null,
            __NO_IMAGE,
            null,
            null,
            HAS_ACTIVE_WORKSHEET,
            dmdtq,
            null,
            null,
            FILE_TOOL,
            "WORKER.LOADING_WORKSHEET.STATUS"),
        new WorkerInfo(
          GET_TITLE_DATA,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          "WORKER.LOADING_WORKSHEET.STATUS"),
        new WorkerInfo(
          START_TRANSACTION,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          COMMIT,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          ROLLBACK,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          DRILL_TO,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          SET_PAGE_ITEM_VALUE,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        /* ------------------------------------------------------------
         * Workers for sorting series.
         */
        new WorkerInfo(
          TABLE_SORT,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          "worker.SortWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GET_SORT_KEYS,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          "worker.SortWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          CROSSTAB_SORT,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          "worker.SortWorker",
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GET_SORT_LOCATION,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          "worker.SortWorker",
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          ADD_WORKSHEET,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

       // Event Listener for changes
        new WorkerInfo(
          ADD_PROP_LISTENER,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          REMOVE_PROP_LISTENER,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          SET_WORKSHEET_PARAMETERS,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GET_EXPORT_FORMAT_INFOS,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GET_SQL,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),
        new WorkerInfo(
          GET_PLAN,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        // Editing Conditions
        new WorkerInfo(
          EDIT_CONDITION_UI,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          emdtq,
          "conditions.EditConditionUI",
          null,
          FILE_TOOL,
          null),

        // Workbook Management UI Laws
        new WorkerInfo(
          DELETE_WORKBOOKS,
          "WORKER.DELETE_WORKBOOKS.LABEL",
          __NO_IMAGE,
          "WORKER.DELETE_WORKBOOKS.SHORT",
          "WORKER.DELETE_WORKBOOKS.LONG",
          LOGGED_IN,
          dmdtq,
          "workbook.WorkbookManagementWorker",
          null,
          ALT_ACTION,
          "WORKER.DELETING_WORKBOOKS.STATUS"),
        new WorkerInfo(
          SAVE_WORKBOOK,
          "WORKER.SAVE_WORKBOOK.LABEL",
          2,
          "WORKER.SAVE_WORKBOOK.SHORT",
          "WORKER.SAVE_WORKBOOK.LONG",
          HAS_ACTIVE_WORKBOOK,
          dmdtq,
          "workbook.WorkbookManagementWorker",
          "control S",
          SAVE_TOOL,
          "WORKER.SAVING_WORKBOOK.STATUS"),

        new WorkerInfo(
          EXPORT_DATA,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          "export.ExportData",
          null,
          FILE_TOOL,
          "WORKER.EXPORTING_DATA.STATUS"),

        new WorkerInfo(
          PRINT_DATA_UI,
          "WORKER.PRINT.LABEL",
          3,
          "WORKER.PRINT.SHORT",
          "WORKER.PRINT.LONG",
          HAS_ACTIVE_WORKSHEET,
          emdtq,
          "export.ExportUI",
          "control P",  // accelerator
          FILE_TOOL,
          "WORKER.PRINTING_DATA.STATUS"),

        new WorkerInfo(
          PRINT_DATA,
          "WORKER.PRINT.LABEL",
          3,
          "WORKER.PRINT.SHORT",
          "WORKER.PRINT.LONG",
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          "export.ExportData",
          "control P",  // accelerator
          FILE_TOOL,
          "WORKER.PRINTING_DATA.STATUS"),

        new WorkerInfo(
          SHOW_DOCUMENT_UI,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          emdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          RUN_ON_MODEL_Q,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          ADD_GRAPHLAYOUT,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          UPDATE_GRAPHLAYOUT,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          REMOVE_GRAPHLAYOUT,
          null,
          __NO_IMAGE,
          null,
          null,
          HAS_ACTIVE_WORKSHEET,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          MULTIPLE_JOIN_PATHS,
          "WORKER.JOIN_FOLDERS.LABEL",
          __NO_IMAGE,
          "WORKER.JOIN_FOLDERS.LABEL",
          "WORKER.JOIN_FOLDERS.LONG",
          LOGGED_IN,
          emdtq,
          "navigator.MultipleJoinPathExceptionUI",
          null,
          FILE_TOOL,
          null),

        /*------------------------------------------------------------------
         * Workbook Element Law Workers.
         */
        new WorkerInfo (
          ADD_WORKBOOKELEMENT,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          REMOVE_WORKBOOKELEMENT,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          UPDATE_WORKBOOKELEMENT,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        /*------------------------------------------------------------------
         * Worksheet Element Law Workers.
         */
        new WorkerInfo (
          ADD_WORKSHEETELEMENT,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          REMOVE_WORKSHEETELEMENT,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          UPDATE_WORKSHEETELEMENT,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        /*------------------------------------------------------------------
         * Editor Laws.
         */
        new WorkerInfo (
          CREATE_EDITOR,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          GET_EULITEM_VALUES,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          REORDER_WORKSHEETPARAMETERS,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo (
          WORKSHEETELEMENT_SET_ACTIVE,
          null,
          __NO_IMAGE,
          null,  // short description
          null,  // long description
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          UPDATE_WORKSHEETELEMENTS,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null),

        new WorkerInfo(
          ADD_WORKSHEETELEMENTS,
          null,
          __NO_IMAGE,
          null,
          null,
          null,
          dmdtq,
          null,
          null,
          FILE_TOOL,
          null)
    };

    // Entries are put in array order. Every command here has its own key, so the order does not
    // change the result.
    for(WorkerInfo wi: uitemp)
    {
      // All entries share the single IconStrip built at the top, including those with __NO_IMAGE;
      // the strip is attached before the entry is stored.
      wi.setIconStrip(s);
      // The key is whatever getCommand returns for the entry. Dictionary.put replaces an existing
      // value, so if the same command appeared twice in the array, the later entry would be the
      // one kept.
      workers.put(wi.getCommand(), wi);
    }

    // These four-argument entries each pass a new command, two commands already registered above,
    // and a model. LAYOUT_UI pairs CROSSTAB_LAYOUT_UI and TABLE_LAYOUT_UI with CROSSTAB_LAYOUT,
    // and UNDO_UI pairs REDO and UNDO with CAN_REDO; in each case the first command named matches
    // the model's name.
    WorkerInfo[] uitemp2 = new WorkerInfo[]
    {
        new WorkerInfo(
          LAYOUT_UI,
          CROSSTAB_LAYOUT_UI,
          TABLE_LAYOUT_UI,
          CROSSTAB_LAYOUT),
        new WorkerInfo(
          UNDO_UI,
          REDO,
          UNDO,
          CAN_REDO)
     };

     // This loop runs after the first one, so both commands each entry names are already in
     // workers. Unlike the first loop, it does not give these entries the IconStrip.
     for(WorkerInfo wi: uitemp2)
     {
         // These are stored under LAYOUT_UI and UNDO_UI, keys the first array does not use, so
         // nothing is overwritten.
         workers.put(wi.getCommand(), wi);
     }

  }

  /**
   * OrBooleanModel reports true while at least one source model is true. Instead of asking every
   * source each time, it listens to all of them and keeps a running count of true sources,
   * adjusting it by one on each change event.
   */
  private static class OrBooleanModel extends AbstractBooleanModel
      implements ChangeListener {
    /**
     * Count of the number of sources that are true. This is needed for our
     * incremental algorithm.
     */
    private int _numTrue;

    /**
     * This delegates to the array form, so both constructors share its null and empty checks. A
     * null a or b is not caught there and throws NullPointerException when its listener is added.
     */
    public OrBooleanModel(BooleanModel a, BooleanModel b) {
      this(new BooleanModel[] {a, b});
    }

    public OrBooleanModel(BooleanModel[] sources) {
      // A null array is rejected before any listener is added, so a failed construction leaves no
      // listener on any source.
      if (sources == null)
        throw new IllegalArgumentException();
      int len = sources.length;
      // An empty array is rejected too, so a model always has at least one source and its state is
      // never a vacuous false.
      if (len == 0)
        throw new IllegalArgumentException();
      // The count starts at zero and is seeded only from sources whose state is true at
      // construction time.
      _numTrue = 0;
      // Each source, in array order, gets this model as a listener and then adds one to the count
      // if it is currently true. For sources {true, false, true}, _numTrue ends at 2 and getState
      // returns true.
      for (int i = 0; i < len; ++i) {
        BooleanModel s = sources[i];
        s.addChangeListener(this);
        if (s.getState()) {
          ++_numTrue;
        }
      }
    }

    /**
     * The answer comes from the count alone, without querying any source. Any count above zero
     * means at least one source is true.
     */
    public boolean getState() {
      // A negative count means more false events than true ones have arrived, and getState refuses
      // to answer from a broken count.
      if (_numTrue < 0)
        throw new IllegalStateException();
      return _numTrue > 0;
    }

    /**
     * A true event adds one to the count and a false event subtracts one, and listeners hear only
     * about changes to the combined result. For example, sources a=true and b=false start at count
     * 1. If b turns true, the count is 2 and nothing fires. If a turns false, the count is 1,
     * still with no change. If b then turns false, the count is 0, the state drops to false and
     * one event fires.
     */
    public void stateChanged(ChangeEvent ev) {
      boolean oldState;
      boolean newState;
      // The lock makes the read-adjust-read of the count a single step when sources fire on
      // different threads, so two events cannot both see the same old count.
      synchronized (this) {
        // The old combined state is captured before the count changes, so the comparison
        // afterwards reflects this event alone.
        oldState = getState();
        // The cast relies on the event source being a BooleanModel, which holds for the sources
        // registered in the constructor. The count also relies on each event meaning that its
        // source really flipped.
        newState = ((BooleanModel) ev.getSource()).getState();
        // The event source's new state decides the direction: true adds one and false takes one
        // away, with no check on its previous state.
        if (newState) {
          _numTrue++;
        } else {
          _numTrue--;
        }
        // newState is reused to hold the combined result after the adjustment, not the source's
        // state.
        newState = getState();
      }
      // The model fires only on a transition of the combined state, from a count of zero to one or
      // from one to zero. It fires outside the lock, so listeners run without holding this model's
      // monitor.
      if (oldState != newState) {
        fireStateChanged();
      }
    }
  }

  /**
   * The private constructor blocks instances; the class is used only through its static constants
   * and initDiscoWorkers.
   */
  private DiscoWorkers() {
  }

}
