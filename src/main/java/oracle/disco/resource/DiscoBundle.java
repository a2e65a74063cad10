/*
 * Supplies the UI text used by the application as a `java.util.ListResourceBundle`. It holds no
 * logic beyond handing its static key/value table to the base class. Callers get values through
 * the inherited lookup methods, such as `ResourceBundle.getString`. On the first lookup on an
 * instance, the base class calls `getContents` and copies every row into its own hashed map. Later
 * lookups are served from that map, so the table's row order does not change which value a key
 * returns. Values come back exactly as stored, and any `{n}` placeholders in them are filled in by
 * the caller.
 */
package oracle.disco.resource;

import java.util.ListResourceBundle;

/**
 * Works as the base bundle for its own fully qualified name, so `ResourceBundle.getBundle` with
 * that base name resolves to this class. Locale-specific variants would be separate classes whose
 * names add a locale suffix such as `_fr`. Keys use a dotted GROUP.NAME form, and some have a
 * third segment such as LABEL, SHORT, LONG or STATUS, so one action can have several strings.
 * Asking for a key missing from the table throws `MissingResourceException` from `getString`,
 * unless a parent bundle in the lookup chain supplies it.
 */
public class DiscoBundle extends ListResourceBundle
{

    /**
     * Must stay public and take no arguments, because `ResourceBundle.getBundle` creates the
     * bundle by reflection through a public no-argument constructor. If this constructor were
     * removed in favour of one with parameters, or made non-public, bundle loading for this base
     * name would fail instead of returning an instance. No state is set up here, since the whole
     * table is the static `contents` field. That field is shared by every instance and is fully
     * initialized when the class loads, before any constructor runs.
     */
    public DiscoBundle()
    {
    }

    /**
     * Called by `ListResourceBundle` the first time a key is looked up on an instance. The base
     * class walks every row, using element 0 as the key and element 1 as the value. It then caches
     * the result, so each instance calls this method once and not on every lookup. Each row must
     * have a non-null `String` key and a non-null value. A null in either slot makes loading throw
     * `NullPointerException`, and a key that is not a `String` throws `ClassCastException`, so one
     * bad row breaks lookups for the whole bundle.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array as it is, with no copy. Every instance of this class
        // therefore hands the base class the same rows, and the result is identical for each of
        // them. As a worked case, `getString("WORKBOOK.SAVE_ALERT")` finds the row with that key
        // and yields "Save changes to workbook {0}?" unchanged. `getString("COMMON.OK")` yields
        // "OK". A key not present in any row, such as a misspelled one, reaches the inherited
        // missing-resource handling rather than returning null.
        return contents;
    }

    // This table contains the resource strings for Discoverer.
    static final Object contents[][] = {
        {
            "PERCENTS.SHOW_GRANDTOTALS_CHECK_STRING", "&Show grand total and grand total percentage"
        }, {
            "WORKER.PRINT.LONG", "Prints the open workbook"
        }, {
            "CONDITIONS.EUL_LOCATION_LABEL", "This condition is owned by the folder ''{0}''. "
        }, {
            "QUERYWIZARD.SORT_PAGE_TITLE", "Sort"
        }, {
            "WORKER.TABLE_LAYOUT.LONG", "Edits the table's layout"
        }, {
            "WORKSHEET.RENAME_WARNING", "Another sheet with the same name already exists.  Please type a different name."
        }, {
            "CONNECT.WORKSHEET_PARAMS_NOT_FOUND_MSG", "Some or all specified parameters are not found in current worksheet."
        }, {
            "PARAMS.EDIT_DEFAULT_VALUE", "What default &value do you want to give this parameter?"
        }, {
            "EXPORT.GIF_FORMAT_DESC", "GIF Image"
        }, {
            "PRINT.BOTH_GRAPH_TABLE", "B&oth Graph and Table / Crosstab"
        }, {
            "PRINT.ALL_WORKSHEETS", "&All worksheets"
        }, {
            "TIME.HMS_SEPARATOR", ", "
        }, {
            "GRAPH.GRAPH_GREATERMINIMUM", "Minimum value must not be greater than or equal to the maximum value."
        }, {
            "GRAPH.INSERTITEM_CONDITIONS", "Conditions "
        }, {
            "EXPORT.EXPORT_SUPERVISED_PAGE_PROMPT", "What type of export do you want to perform?"
        }, {
            "EXPORT.GRAPH_SCALE_ALL_SECTION", "What size do you want to export the graphs? "
        }, {
            "GRAPH.EMPTY_PIE", "No pie graph is shown because the series selected only has zero or null values."
        }, {
            "GRAPH.FORMAT_LEGEND.SHORT", "Format the legend"
        }, {
            "CONDITIONS.ADVANCED_FLOAT_VALUE_HELP", "Type a numeric value or select one from the drop-down list. Multiple values must be separated by commas. Click one of the Insert buttons to create new items or conditions. Shift-click to select multiple items, or drag items to reorder."
        }, {
            "CONNECT.FAILED_MAX_FAILURES", "Maximum number of 3 connect attempts allowed."
        }, {
            "WORKER.DELETE_GRAPH.SHORT", "Delete Graph"
        }, {
            "OPENWORKBOOK.OPEN_BUTTON", "&Open"
        }, {
            "EXPORT.SUPERVISED_DESCRIPTION", "You will be asked to resolve any issues that occur during the export process."
        }, {
            "WORKER.SAVE_WORKBOOK_AS.SHORT", "Save Workbook As"
        }, {
            "CONDITIONS.ERROR_INVALID_QUOTE", "Badly placed quote in string."
        }, {
            "PERCENTS.EXAMPLE_BORDER_STRING", "Example"
        }, {
            "CONDITIONS.ERROR_INVALID_NAME", "Error in condition name."
        }, {
            "WORKER.REPEAT.SHORT", "Repeat"
        }, {
            "WORKSHEET.ERROR_VALIDATE", "The query failed. Do you want to restore the previous data in your sheet?\n - Click Yes to undo your changes.\n - Click No to continue, but your sheet will be empty."
        }, {
            "GRAPH.VERTICAL_GRIDLINES.SHORT", "Toggle vertical gridlines display"
        }, {
            "GRAPH.VERTICAL_GRIDLINES.LONG", "Hide/Show vertical gridlines"
        }, {
            "GRAPH.FORMAT_SLICE.SHORT", "Format this pie slice"
        }, {
            "RENAMEWORKBOOK.PROMPT", "E&xisting Workbooks:"
        }, {
            "WORKER.DELETE_WORKSHEET.LONG", "Deletes the worksheet"
        }, {
            "INSPECTOR.NO_SQL_MESSAGE", "No SQL is available for this worksheet."
        }, {
            "CHECKLISTPANEL.SHOW_BUTTON", "&Show..."
        }, {
            "WORKER.DELETE_WORKSHEET.LABEL", "&Delete Sheet..."
        }, {
            "TOTALS.FILTER_STRING", "&View totals for:"
        }, {
            "GRAPH.TITLE_NULLVALUES", "Show null &values as zero "
        }, {
            "NAVIGATOR.TREE_DEFAGG", "Default Aggregate"
        }, {
            "SORT.COLUMN_HEADING_STRING", "Column"
        }, {
            "NAVIGATOR.CANCEL", "Cancel"
        }, {
            "GRAPH.NO_DUAL_Y_GRAPH", "Dual-Y graphs require at least two series. The data to the graph has only one series. The resulting graph will have a single Y-Axis."
        }, {
            "SORT.EMPTY_LIST_STRING", "Click Add to sort by an additional column."
        }, {
            "GRAPH.VERTICAL_GRIDLINES.LABEL", "Show &Vertical Gridlines"
        }, {
            "FORMAT.FORMAT_PANEL_SELECTION1", "&Click an item in the list to edit its heading, or to change the format for its data or heading.  "
        }, {
            "WORKER.EXPORTING_DATA.STATUS", "Exporting data..."
        }, {
            "GRAPH.FORMAT_SLICE.LABEL", "&Format Slice..."
        }, {
            "STARTUPPAGE.SCHEDULED_TEXT", "&Scheduled..."
        }, {
            "GRAPH.WIZARD_GRAPHTYPE_3D_CUBE", "Cube"
        }, {
            "EXPORT.GRAPH_SPECIFY_WIDTH", "&Width:"
        }, {
            "ERROR.DISCO_SERVER_EXC", "An internal Discoverer server error has occurred. If this persists, please contact your Discoverer administrator."
        }, {
            "WORKER.HELP.LABEL", "&Help"
        }, {
            "CROSSTABLAYOUT.NO_ROWS", "No data can be displayed in the crosstab because there are no rows.  To add a row, drag an item from the column area."
        }, {
            "WORKER.GRAPH_SHOW_TOOLBAR.LONG", "Show the graph toolbar"
        }, {
            "PARAMS.MULTIVALUE_IGNORE_WARN", "The parameter named \"{0}\" does not allow multiple values. Only the first value you entered will be used."
        }, {
            "EXPORT.EXPORT_PROGRESS_STRING", "Exporting data..."
        }, {
            "OPTIONS.FANTRAP_TITLE", "Fan-Trap Detection"
        }, {
            "OPTIONS.NO_SELECTION", "No Selection"
        }, {
            "CONDITIONS.NEW_PARAMETER", "New Parameter..."
        }, {
            "SORT.LABEL_STRING", "Sort columns in your worksheet by guidelines that you choose.  Click Add to sort an additional column."
        }, {
            "EXPORT.INVALID_DIRECTORY_DIALOG", "Invalid Directory"
        }, {
            "WORKBOOK.OPEN_WORKBOOK_SCHEDULED", "To open a scheduled workbook stored in a database, click 'Open'"
        }, {
            "GRAPH.GRAPH_TITLE", "Graph"
        }, {
            "CONDITIONS.ERROR_NOITEMS", "You cannot create a condition because there are no items or calculations in this worksheet."
        }, {
            "SORT.PAGEBREAK_TEXT_STRING", "Page Break"
        }, {
            "CROSSTABLAYOUT.LABEL", "To change the layout of information in your worksheet, click and drag the row and column headings to the location you want.  To change format settings, click the Options button."
        }, {
            "WORKBOOK.SAVE_ALERT", "Save changes to workbook {0}?"
        }, {
            "TOTALS.WHERETOTALS_LABEL_STRING", "Where would you like your total to be shown?"
        }, {
            "RESP.COL_HEADER_SEC_GROUP", "Security group"
        }, {
            "CONDITIONS.SELECT_MULTIPLE_VALUES", "Select Multiple Values..."
        }, {
            "WORKSHEET.NO_ONLINE_QUERIES", "You are required to schedule all queries. This version of Discoverer does not support scheduling, so the query cannot be run."
        }, {
            "SORT.CROSSTAB_TITLE_STRING", "Sort Crosstab"
        }, {
            "GRAPH.HORIZONTAL_GRIDLINES.SHORT", "Toggle horizontal gridlines display"
        }, {
            "FORMAT.FORMAT_DATA_BUTTON", "Format  &Data..."
        }, {
            "PRINT.HEADERS_TOO_BIG", "The worksheet \"{0}\" exceeds the printable area.\n\nSelect <Continue> to print without repeating headers on each page.\n\nSelect <Cancel> and either reduce the number of items in the worksheet,adjust the layout or adjust the scaling to fit the output to the page.\n\n"
        }, {
            "PAGENAV.PREVIOUS_PAGE", "Previous Page"
        }, {
            "EXPORT.FILE_NOT_FOUND_FORMAT", "A problem occurred writing to the file.  Check the file name and write permissions for the file.  {1}"
        }, {
            "EXPORT.UNSUPERVISED", "&Unsupervised"
        }, {
            "CONDITIONS.ERROR_DUPLICATE_NAME", "Another condition with that name already exists.  Please type a different name."
        }, {
            "GRAPH.HORIZONTAL_GRIDLINES.LABEL", "Show &Horizontal Gridlines"
        }, {
            "WORKER.CONDITIONS.LONG", "Filters data that matches specified criteria"
        }, {
            "GRAPH.TITLE_SERIESBYROW", "&Rows "
        }, {
            "PAGENAV.DIALOG_TITLE", "Go to Page"
        }, {
            "GRAPH.INSERTITEM_PAGEITEMS", "Page Items"
        }, {
            "PERCENTS.EXAMPLE_BOTHTOTALS_DESCRIPTION", "The example above shows a percentage calculated from sample data with both totals shown."
        }, {
            "OPTIONS.SHOW_WIZARD_GRAPHICS", "Show &wizard graphics"
        }, {
            "WORKER.CONNECT.LABEL", "Connec&t to Database..."
        }, {
            "CONDITIONS.ERROR_BAD_QUOTE", "Invalid quote in string."
        }, {
            "QUERYWIZARD.CROSSTAB_LAYOUT_PAGE_TITLE", "Crosstab Layout"
        }, {
            "TEMPLATEPAGE.CROSSTAB_DETAIL_TEXT", "A Page-Detail Crosstab displays information in both rows and columns grouped by the items in the page axis.  You can also pivot items along the top and side axes.  Click Next to continue."
        }, {
            "APPLET.USER_EDITION", "Oracle Discoverer(tm) 4i Plus"
        }, {
            "SESSION.TIMING_OUT", "Your current Discoverer session is timing out due to inactivity.  Would you like to continue using this session?"
        }, {
            "WORKER.PRINTING_DATA.STATUS", "Printing data..."
        }, {
            "CONDITIONS.ERROR_UNRELATED", "The condition cannot be applied because it is unrelated to the items in the current sheet."
        }, {
            "WORKBOOK.OPEN_SCHEDULED_WORKBOOK", "Open Scheduled Workbook"
        }, {
            "MENU.DISPLAY_GRAPH_TITLE", "Di&splay Graph"
        }, {
            "TOTALS.EXAMPLE_DESCRIPTION", "The example above shows a Sum total calculated from sample data."
        }, {
            "PARAMS.EDIT_PROMPT", "What &prompt do you want to show other users?"
        }, {
            "WORKBOOK.OPEN_DATABASE_WORKBOOK", "Open Workbook from Database"
        }, {
            "WORKSHEET.BATCH_REFRESH", "Do you want to query the database for the most recent data? If you choose No, then you will continue to see the results run for this scheduled workbook."
        }, {
            "EXPORT.PRINT_PROGRESS_SHEETS_FORMAT", "Printing Sheet: {0}, ({1} of {2})"
        }, {
            "PERCENTS.PERCENTAGE_FILTER_STRING", "&View percentages for:"
        }, {
            "GRAPH.INSERTITEM_TIME_TOKEN", "&Time"
        }, {
            "FORMAT.CUSTOM_DELETE", "&Delete"
        }, {
            "FORMAT.USE_DOLLAR", "&Use {0}"
        }, {
            "PERCENTS.CELLVALUE_LABEL_STRING", "So that the cell value is a percentage of:"
        }, {
            "WORKBOOK.OPEN_WORKBOOK", "Open Workbook"
        }, {
            "CONDITIONS.ERROR_DBINCOMPATIBLE", "{0} cannot be included in the worksheet because the database that you are connected to does not support these kinds of advanced conditions."
        }, {
            "INSPECTOR.EXPORT_BUTTON", "&Export..."
        }, {
            "OPTIONS.EUL_ACCESS", "End User Layer Access"
        }, {
            "GRAPH.GRAPH_INVALIDVALUES_WARNING", "The values entered for the minimum, maximum and increment fields are invalid. The resulting graph may be incorrect. Are you sure you want to do this?"
        }, {
            "FORMAT.TOTAL_FORMAT", "&Format..."
        }, {
            "EXPORT.LOCATION_FORMAT", "Files exported to: {0}"
        }, {
            "WORKER.GRAPH_SPLIT_BELOW.SHORT", "Below Data"
        }, {
            "WORKSHEET.QUERY_PREVENTED", "The query was cancelled because it exceeds the query time limit."
        }, {
            "WORKER.GRAPH_SPLIT_BELOW.LONG", "Show the graph below the worksheet"
        }, {
            "GRAPH.APPLY", "&Apply"
        }, {
            "ABOUT.CONNECT_EUL_FORMAT", "Connected As: {0} (EUL: {1})"
        }, {
            "GRAPH.GRAPH_TYPE.LABEL", "Graph &Type..."
        }, {
            "TOTALS.ALLPAGEITEMS_RADIO_LABEL", "Calculate totals for &all page items."
        }, {
            "WORKER.GRAPH_SPLIT_BELOW.LABEL", "&Below Data"
        }, {
            "GRAPH.PIE_LABEL_COL", "&Which column would you like to graph? "
        }, {
            "GRAPH.FORMAT_AXIS.LABEL", "Format &Axis..."
        }, {
            "FORMAT.CUSTOM", "Custom"
        }, {
            "FORMAT.NUMBER_DEFAULT", "\"Default\" formats numbers as they have been set up by your administrator."
        }, {
            "OPTIONS.FORMAT_SAMPLE", "Aaa Bbb Ccc"
        }, {
            "COMMON.ITEMNAME_MENU_STRING", "Insert Item Name"
        }, {
            "RESP.RESP_TOP_DIALOG_LABEL", "You can connect as any of the following responsibilities.\nPlease choose one."
        }, {
            "PARAMS.WARNING_TOO_MANY_VALUES", "Multiple values are not allowed for the parameter. All values after the first value will be ignored. "
        }, {
            "COMMON.DESCRIPTION_NONE", "No description available"
        }, {
            "OPTIONS.OPTIONS", "Options"
        }, {
            "ABOUT.VERSION_INFO", "Discoverer version information:"
        }, {
            "NAVIGATOR.TREE_BUSAREA", "Business Area"
        }, {
            "PERCENTS.PERCENTAGE_EDITPERCENT_TITLE_STRING", "Edit Percentage"
        }, {
            "OPTIONS.WORKBOOKS", "Workbooks"
        }, {
            "GRAPH.BACKGROUND_COLOR_DIALOG_TITLE", "Background Color"
        }, {
            "MENU.SHEET_TITLE", "&Sheet"
        }, {
            "NAVIGATOR.TREE_FUNCTION", "Function"
        }, {
            "CONDITIONS.USER_LOCATION_LABEL", "This condition is located in the workbook ''{0}''. "
        }, {
            "WORKER.ABOUT.LONG", "Displays program information, version number and copyright"
        }, {
            "WORKER.MANUALS.LONG", "Displays product manuals in HTML format"
        }, {
            "SESSION.EXIT_WHEN_BUSY", "You cannot exit Discoverer while a query is in progress.\n\nPlease cancel the query or wait for it to complete before exiting."
        }, {
            "FORMAT.NUMBER_NONE", "\"None\" formats numbers exactly as they are stored in the database."
        }, {
            "UTIL.ALL_FUNCTIONS_NAME", "All Functions"
        }, {
            "CONDITIONS.ITEM_HELP", "Type the name of an item or select a name from the drop-down list."
        }, {
            "PARAMS.EDIT_ITEM", "Which &item do you want to base your parameter on?"
        }, {
            "CROSSTABLAYOUT.SINGLE_DATA_POINT", "Data Point:"
        }, {
            "GRAPH.FORMAT_SERIES.LABEL", "&Format Series..."
        }, {
            "UTIL.ALL_DATAPOINTS", "All Data Points"
        }, {
            "CONNECT.JVM_MISSMATCH", "Your java runtime environment is version {0}.  Discoverer requires at least version {1}.  Please upgrade your browser's Java runtime environment."
        }, {
            "WORKER.GRAPH_SHOW_TOOLBAR.SHORT", "Show Toolbar"
        }, {
            "CROSSTABLAYOUT.DELETE_DATA_POINTS", "You are about to delete all data points.  Do you really want to do this?"
        }, {
            "GRAPH.TITLE_SERIESLABEL", "Series"
        }, {
            "FORMAT.TIME", "Time"
        }, {
            "OPTIONS.SUMMARY_DATA", "Summary Data"
        }, {
            "WORKBOOK.CLOSE_ALERT", "This action will close the open workbook.  Do you want to continue?"
        }, {
            "CONNECT.WORKBOOK_ERROR_MSG", "Open Workbook Error"
        }, {
            "GRAPH.EDIT.LABEL", "Edit &Title..."
        }, {
            "OPTIONS.ADVANCED_PANEL", "Advanced"
        }, {
            "DELETEWORKBOOK.CANCEL_TOOLTIP", "Closes dialog without deleting any workbooks"
        }, {
            "CALCS.TITLE_NEW", "New Calculation"
        }, {
            "PRINT.WIZARD_TITLE", "Print Wizard Step {0,number,integer} of {1,number,integer}: {2}"
        }, {
            "WORKER.DATABASE_CONNECTING.STATUS", "Connecting to database..."
        }, {
            "CONDITIONS.FLOAT_VALUE_HELP", "Type a numeric value or select a value from the drop-down list. Multiple values must be separated by commas."
        }, {
            "WORKER.COUNT_ROWS.LONG", "Counts all rows of available data"
        }, {
            "EXPORT.GRAPH_SPECIFY_SIZE", "&Specify"
        }, {
            "PERCENTS.ONLY_RADIO_STRING", "Subtotal at each change &in:"
        }, {
            "GRAPH.TITLE_DISPLAYDATA", "What would you like to display in your graph?"
        }, {
            "EXPORT.CONTENT_SECTION", "What do you want to export?"
        }, {
            "SORT.ABOVE_RADIO_STRING", "A&bove the data"
        }, {
            "WORKER.CALCULATIONS.SHORT", "Calculations"
        }, {
            "EXPORT.PREDEFINED_TEMPLATE", "&Select a predefined Oracle Reports template:"
        }, {
            "CONNECT.APPSUSER_CHECK_STRING", "&Oracle Applications User"
        }, {
            "WORKER.NEW_WORKBOOK.SHORT", "New Workbook"
        }, {
            "QUERYWIZARD.PARAMETERS_PAGE_TITLE", "Parameters"
        }, {
            "WORKER.SHOW_SQL.LABEL", "Show S&QL..."
        }, {
            "EXPORT.MULTIPLE_FILES", "Each worksheet name will be added to the end of each file's name."
        }, {
            "OPTIONS.SHOW_NONAGGREGABLE_AS", "Values that cannot be &aggregated as:"
        }, {
            "WORKBOOK.OPEN_BUTTON", "&Open"
        }, {
            "WORKSHEETDATAUI.FORMATING_PROGRESS", "Formatting..."
        }, {
            "OPTIONS.SHOW", "Show"
        }, {
            "CONDITIONS.OK_TOOLTIP", "Closes the dialog after you create or update a condition."
        }, {
            "PERCENTS.SHOW_SUBTOTALS_PERCENT_CHECK_STRING", "Show the percentage of the grand &total for each subtotal"
        }, {
            "PARAMS.EDIT_MULTIPLE_VALUES", "Let other users select &multiple values"
        }, {
            "OPTIONS.ROWS", "rows"
        }, {
            "PARAMS.EDIT_FORITEM", "This parameter is based on the item named:"
        }, {
            "WORKER.PRINT.SHORT", "Print"
        }, {
            "PARAMS.LOV_TIMEOUT_DIALOG", "List of Values Timed Out"
        }, {
            "WORKSHEET.BATCH_ERROR", "The results run for this scheduled workbook can no longer be used because the query has been changed. Do you want to query the database for the new results?"
        }, {
            "EXPORT.ESTIMATE_EXCEEDED_DIALOG", "Query Threshold Exceeded"
        }, {
            "CALCS.OPENPAREN_BUTTON", "open parenthesis"
        }, {
            "PARAMS.LOV_TIMEOUT", "Retrieving the list of values has stopped because it exceeded your time out limit."
        }, {
            "TOTALS.INSERT_TOKEN_BUTTON", "Insert Token"
        }, {
            "CALCS.EDIT_CALCULATION", "&Calculation:"
        }, {
            "SORT.NONE_TEXT_STRING", "None"
        }, {
            "PARAMS.WORKSHEET_DESC", "Allow &a different value in each sheet"
        }, {
            "PAGENAV.LAST_PAGE", "Last Page"
        }, {
            "WORKSHEET.RENAME_DIALOG_TITLE", "Rename Worksheet"
        }, {
            "CONNECT.CONNECT_ERROR_MSG", "Connection Error"
        }, {
            "CALCS.BLANK_SELECTED_ITEMS", "No selected items are available for this calculation."
        }, {
            "CALCS.VIEW_LABEL", "&View calculations for: "
        }, {
            "WORKER.REDO.LABEL_FORMAT", "Redo {0}"
        }, {
            "WORKER.UNDO.LABEL_FORMAT", "Undo {0}"
        }, {
            "INSPECTOR.COPY_BUTTON", "&Copy"
        }, {
            "PARAMS.EDIT_FOR_OPERATOR", "For operator:"
        }, {
            "FORMAT.HELP", "&Help"
        }, {
            "WORKBOOK.SHARE_USER_TITLE", "User:"
        }, {
            "CALCS.ERROR_UNRELATED", "The calculation cannot be displayed because it is unrelated to the items in the current sheet."
        }, {
            "EDITWORKBOOKPROP.DT_CREATED_LABEL", "Date &Created:"
        }, {
            "NAVIGATOR.TREE_AGG", "Aggregate"
        }, {
            "GRAPH.FORMAT_LEGEND.LABEL", "Format &Legend..."
        }, {
            "WORKER.DUPLICATE_AS_TABLE.LONG", "Duplicates the current worksheet as a table"
        }, {
            "PRINT.NO_COLUMNS", "\"Operation failed. No data can be printed as there are no columns\""
        }, {
            "ABOUT.SYSTEM_INFO", "System information:"
        }, {
            "COMMON.EXAMPLE", "Example"
        }, {
            "WORKER.DELETE_GRAPH.LABEL", "&Delete Graph"
        }, {
            "EDITWORKBOOKPROP.DEVKEY_PROMPT", "&Identifier:"
        }, {
            "FORMAT.PERCENT_SUBTOTAL_FORMAT", "Fo&rmat..."
        }, {
            "WORKSHEET.QUERY_ERROR", "No data is shown because an error occurred while running the query."
        }, {
            "CONDITIONS.GROUP_HEADER", "Group"
        }, {
            "GRAPH.GRAPH_INVALIDINCREMENT", "Increment value must not be zero or negative."
        }, {
            "GRAPH.INSERTITEM_PAGENO", "Page No."
        }, {
            "OPTIONS.NUMBER_OF_DATA_ROWS", "Rows per screen &page:"
        }, {
            "WORKER.SAVE_WORKBOOK_AS.LONG", "Saves the open workbook with a new name"
        }, {
            "WORKER.SAVE_WORKBOOK_AS.LABEL", "Save &As..."
        }, {
            "OPTIONS.MATERIALIZED_VIEW_NEVER", "&Never"
        }, {
            "WORKER.HELP.SHORT", "Help"
        }, {
            "EXPORT.STATUS_COLUMN", "Status"
        }, {
            "OPTIONS.TOTAL_FORMAT", "Total Format"
        }, {
            "TEMPLATEPAGE.TABLE_TYPE", "&Table"
        }, {
            "CALCS.CONCATENATE_BUTTON", "concatenate"
        }, {
            "OPTIONS.CACHE_INCOMPLETE", "Not all rows have been retrieved. Data may be inaccurate."
        }, {
            "CALCS.DIVIDE_BUTTON", "divide by"
        }, {
            "WORKER.NEW_WORKSHEET.SHORT", "New Worksheet"
        }, {
            "RENAMEWORKBOOK.DESCRIPTION_LABEL", "Old Name:"
        }, {
            "EDITWORKBOOKPROP.CHANGE_DEVKEY_ALERT", "If you change this workbook identifier, references to the existing identifier (e.g. in URLs) will need to be updated to reflect the change.\nNote that if you did not create this workbook it might not be updated correctly in the future.\n\nDo you want to proceed?"
        }, {
            "FORMAT.EDIT_DISPLAY_TITLE", "Edit Heading    "
        }, {
            "FORMAT.NEGATIVE_NUMBER", "&Negative Numbers:"
        }, {
            "OPTIONS.MULTIJOIN_TITLE", "Multiple Join Path Detection"
        }, {
            "WORKER.GRAPH_FLOAT.LONG", "Show the graph in a separate window"
        }, {
            "WORKSHEET.SCHEDULE_REQUIRED", "This query is estimated to take \"{0}\" (HH:MM:SS) to complete. You are required to schedule queries which are estimated to take longer than \"{1}\" (HH:MM:SS). This version of Discoverer does not support scheduling, so the query cannot be run."
        }, {
            "WORKER.EXPORT_TO_EXCEL.LABEL", "Expo&rt to Excel"
        }, {
            "CONNECT.WORKSHEET_NOT_FOUND_MSG", "Specified worksheet not found : \"{0}\""
        }, {
            "NAVIGATOR.LOV_WARNING", "Retrieving a List of Values for this item may take a long time.  Do you want to continue?"
        }, {
            "PERCENTS.JUSTCURRENT_RADIO_STRING", "Calculate percentages &only for current page items."
        }, {
            "PRINT.ERROR_CURRENT_GRAPH_PRINT", "The graph for the worksheet cannot be printed."
        }, {
            "PARAMS.TITLE_NEW", "New Parameter"
        }, {
            "VALUES.SELECT_NONE_STRING", "Select &None"
        }, {
            "COMMON.COMMA", ","
        }, {
            "WORKBOOK.DOC_EXISTS_FORMAT", "\"{0}\" already exists. Would you like to overwrite it?"
        }, {
            "WORKBOOK.SHARE_DESCRIPTION_TITLE_STRING", "Description"
        }, {
            "PARAMS.TITLE_EDIT", "Edit Parameter"
        }, {
            "PRINT.NO_ROWS", "\"Operation failed. No data can be printed as there are no rows in this report.\""
        }, {
            "CONDITIONS.ADVANCED_HELP", "Click one of the Insert buttons to create new items or conditions. Shift-click to select multiple items, or drag items to reorder."
        }, {
            "OPTIONS.SET_EUL", "You can select a default EUL for Discoverer to use each time you connect to your database."
        }, {
            "WORKSHEET.REORDER_DIALOG_TITLE", "Move Worksheets"
        }, {
            "TOTALS.GRANDTOTAL_RIGHT_RADIO_STRING", "Grand total on &right"
        }, {
            "FORMAT.TEXT_DEFAULTMASK", "\"Default\" formats texts as they have been set up by your administrator, using the format {0}."
        }, {
            "EXPORT.SUPERVISED", "&Supervised"
        }, {
            "TOTALS.CALCULATION_LABEL_STRING", "What &kind of total do you want?"
        }, {
            "QUERYWIZARD.NEW_WORKSHEET_TITLE", "Worksheet Wizard, Step {0,number,integer} of {1,number,integer}: {2}"
        }, {
            "WORKER.CLOSE_WORKBOOK.SHORT", "Close"
        }, {
            "WORKBOOK.CANCEL_BUTTON", "Cancel"
        }, {
            "EXPORT.SUCCESSFUL_EXPORT", "Sheet exported successfully"
        }, {
            "WORKER.CLOSE_WORKBOOK.LONG", "Closes the open workbook"
        }, {
            "FORMAT.TEXT", "Text"
        }, {
            "CONDITIONS.STRING_VALUE_HELP", "Type text in single quotes or select a value from the drop-down list. Multiple values must be separated by commas."
        }, {
            "WORKER.PARAMETER_VALUES.SHORT", "Edit Parameter Values"
        }, {
            "TABLELAYOUT.LONG_TIME", "The query might take a long time.  Do you wish to continue?"
        }, {
            "OPTIONS.CHANGE", "&Change..."
        }, {
            "CONDITIONS.VIEW_TITLE", "Show Condition"
        }, {
            "WORKBOOK.SHARE_WARNING_MESSAGE", "Share operation failed.  Please try again."
        }, {
            "WORKER.EXPORT.LABEL", "&Export..."
        }, {
            "QUERYWIZARD.TOTALS_PAGE_TITLE", "Totals"
        }, {
            "WORKER.CLOSE_WORKBOOK.LABEL", "&Close"
        }, {
            "CONNECT.DIALOG_TITLE_FORMAT", "Connect to {0}"
        }, {
            "CONDITIONS.ADVANCED_STRING_VALUE_HELP", "Type text in single quotes or select a value from the drop-down list. Multiple values must be separated by commas. Click one of the Insert buttons to create new items or conditions. Shift-click to select multiple items, or drag items to reorder. "
        }, {
            "WORKBOOK.ACCESSIBLE_NAME", "Workbook List"
        }, {
            "EXPORT.PARAMETERS_PAGE_PROMPT_FORMAT", "Please select values for the following parameters for ''{0}'':"
        }, {
            "WORKER.GRAPH_HIDE.LONG", "Hide the graph"
        }, {
            "PAGENAV.PAGENUM", "Page {0}"
        }, {
            "WORKER.GRAPH_FIT_TO_WINDOW.LONG", "Fit the graph to the window"
        }, {
            "CONDITIONS.AND_BUTTON", "&And"
        }, {
            "GRAPH.TITLE_DATAANDTOTALS", "Bot&h data and totals "
        }, {
            "WORKER.DELETE_GRAPH.LONG", "Delete the graph from the current worksheet"
        }, {
            "WORKER.SAVING_WORKBOOK.STATUS", "Saving workbook..."
        }, {
            "WORKER.HTML_EXPORT.SHORT", "Export to HTML format"
        }, {
            "OPENWORKBOOK.CANCEL_TOOLTIP", "Closes dialog without opening a workbook"
        }, {
            "WORKER.OPENING_WORKBOOK.STATUS", "Opening workbook..."
        }, {
            "PARAMS.VALUES_MULTIPLE", "Select Multiple Values..."
        }, {
            "WORKER.RENAME_WORKBOOKS.SHORT", "Rename Workbooks"
        }, {
            "GRAPH.WIZARD_YAXIS_TITLE", "Y-Axis "
        }, {
            "GRAPH.WIZARD_XAXIS_TITLE", "X-Axis "
        }, {
            "OPTIONS.FANTRAP_CHECK", "Disable &fan-trap detection"
        }, {
            "WORKER.HTML_EXPORT.LABEL", "Export to &HTML format"
        }, {
            "NAVIGATOR.TREE_FUNC_CAT", "Function Category"
        }, {
            "PARAMS.EDIT_DESCRIPTION", "What &description do you want to show other users?"
        }, {
            "EXPORT.FOOTER_PAGES_FORMAT", "Page {0} of {1}"
        }, {
            "PRINT.SUPERVISED_SECTION", "Do you want to supervise the print process?"
        }, {
            "EXPORT.FILENAME_COLUMN", "File Name"
        }, {
            "CALCS.BLANK_FUNCTIONS", "No functions are available for this calculation."
        }, {
            "GRAPH.FORMAT_AXIS.SHORT", "Format this axis"
        }, {
            "CONNECT.UNKNOWN_LOGIN_ERROR_MSG", "Unknown error when attempting to log onto the database"
        }, {
            "EXPORT.SUPERVISED_TYPE", "Do you want to supervise the export process? "
        }, {
            "OPTIONS.ROWS_PER_PAGE_PANEL", "Rows per Page"
        }, {
            "PRINT.CONTENT_SECTION", "What do you want to print?"
        }, {
            "PERCENTS.TOTALPERCENT_LABEL_STRING", "&Label:"
        }, {
            "GRAPH.INSERTITEM_DIMENSIONS_TOKEN", "&Items"
        }, {
            "QUERYWIZARD.OPTIONS_BUTTON_LABEL", "&Options..."
        }, {
            "NAVIGATOR.JOIN_FOLDER", "Join Folders"
        }, {
            "STARTUPPAGE.CHOICE_LABEL", "What do you want to do?"
        }, {
            "CONNECT.CONNECT_BUTTON", "Connect"
        }, {
            "GRAPH.WIZARD_LEGEND_TITLE", "Legend "
        }, {
            "OPTIONS.ACCESS", "You have access to more than one End User Layer (EUL). An EUL is a collection of tables in the database that controls your ability to create and use workbooks. Please contact your Discoverer administrator if you need help."
        }, {
            "TOTALS.BLANKLIST_STRING", "Click New to create a new total."
        }, {
            "GRAPH.COLON", ":"
        }, {
            "OPTIONS.TITLE", "&Title"
        }, {
            "CONNECT.CANCEL_TOOLTIP", "Closes this dialog without connecting to the database."
        }, {
            "FORMAT.FONTPANE_FONT_SIZE", "Show Act&ual font size"
        }, {
            "CALCS.OK", "OK"
        }, {
            "GRAPH.INSERTITEM_SHEETNAME", "Sheet Name"
        }, {
            "WORKER.ABOUT.SHORT", "About Discoverer"
        }, {
            "WORKBOOK.OPEN_WORKBOOK_DATABASE", "To open a workbook stored in a database, click 'Open'"
        }, {
            "GRAPH.SERIES_COLOR.LONG", "Set color for this series"
        }, {
            "OPTIONS.CACHE_MAXROWS", "Retrieved maximum number of rows: \"{0}\" "
        }, {
            "WORKER.MANUALS.SHORT", "Manuals"
        }, {
            "OPTIONS.EUL_RECONNECT_WARNING", "You have changed your default EUL. If you want to connect to the EUL you have just chosen, choose \"Connect\" from the File menu."
        }, {
            "STARTUPPAGE.CREATE_TEXT", "&Create a new workbook"
        }, {
            "FORMAT.EXAMPLE", "Example:"
        }, {
            "FORMAT.FORMAT_PERCENTAGES", "Format Percentage"
        }, {
            "WORKER.LOADING_WORKSHEET.STATUS", "Loading worksheet..."
        }, {
            "CONDITIONS.ADVANCED_DATE_VALUE_HELP", "Type a date in single quotes like ''{0}'' or select a date from the drop-down list. Multiple values must be separated by commas. Click one of the Insert buttons to create new items or conditions. Shift-click to select multiple items, or drag items to reorder."
        }, {
            "SORT.LEFT_RADIO_STRING", "Along the &left side of the data"
        }, {
            "PROGRESS.QUERY_CANCELLING", "Cancelling..."
        }, {
            "CALCS.EDIT_SHOW_LABEL", "&Show:"
        }, {
            "WORKER.SORT.LONG", "Sorts data"
        }, {
            "CALCS.CLOSEPAREN_BUTTON", "close parenthesis"
        }, {
            "EXPORT.PAGE_PROMPT", "This wizard exports Discoverer data."
        }, {
            "WORKER.PERCENTAGES.SHORT", "Percentages"
        }, {
            "UTIL.ALL_ITEMS", "All Items"
        }, {
            "FORMAT.PERCENT_SUBTOTAL_FORMAT_HEADING", "&Format Heading..."
        }, {
            "PARAMS.EDIT_SCOPE", "What is the value of this parameter if it is used in more than one sheet?"
        }, {
            "WORKBOOK.SHOW_LABEL", "Show:"
        }, {
            "CONDITIONS.DELETE_BUTTON", "&Delete"
        }, {
            "WORKER.REORDER_WORKSHEETS.SHORT", "Move Worksheets"
        }, {
            "WORKER.PERCENTAGES.LABEL", "&Percentages..."
        }, {
            "MENU.EDIT_TITLE", "&Edit"
        }, {
            "ABOUT.COPYRIGHT", "Copyright (c)1999,2001 Oracle Corporation. All rights reserved"
        }, {
            "WORKBOOK.SHARE_USER_WORKBOOK_TAB_TOOLTIP", "Shares User to Workbooks"
        }, {
            "WORKER.GRAPH_SPLIT_ABOVE.SHORT", "Above Data"
        }, {
            "WORKER.GRAPH_SPLIT_ABOVE.LONG", "Show the graph above the worksheet"
        }, {
            "CALCS.EDIT_DESCRIPTION", "Description"
        }, {
            "WORKER.FORMAT_UI.LONG", "Formats Data"
        }, {
            "SORT.GROUPSORT_TEXT_STRING", "Group Sort"
        }, {
            "FORMAT.ITEM_TYPE", "Type:"
        }, {
            "TABLELAYOUT.NO_ITEMS", "No data can be displayed in the table because there are no columns.  To add columns, choose from the previous screen."
        }, {
            "CONDITIONS.BLANK_LIST", "Click New to create a new condition."
        }, {
            "CONDITIONS.SELECT_ITEM_DIALOG_TITLE", "Select Item"
        }, {
            "WORKER.GRAPH_SHOW_TOOLBAR.LABEL", "Show &Toolbar"
        }, {
            "GRAPH.HIDE_LEGEND.LABEL", "&Hide Legend"
        }, {
            "GRAPH.WIZARD_LABELS_ROTATION_ANGLE270", "Rotate by 270 degrees"
        }, {
            "WORKER.GRAPH_SPLIT_ABOVE.LABEL", "&Above Data"
        }, {
            "CONDITIONS.SELECT_ITEM_DIALOG_PROMPT", "&Select an item:"
        }, {
            "FORMAT.CATEGORIES", "&Categories:"
        }, {
            "WORKBOOK.DESCRIPTION", "Description"
        }, {
            "CALCS.EDIT_AVAILABLE_ITEMS", "Available Items"
        }, {
            "TABLELAYOUT.ROWS", "Hide &Duplicate Rows"
        }, {
            "PERCENTS.ALLPAGEITEM_RADIO_STRING", "Calculate percentages for all &page items."
        }, {
            "EXPORT.EXPORT_PROGRESS_DIALOG", "Exporting"
        }, {
            "ABOUT.OK_TOOLTIP", "Closes this About Dialog"
        }, {
            "GRAPH.BACKGROUND_COLOR.SHORT", "Set background color"
        }, {
            "FORMAT.FORMAT_TOTALS", "Format Total"
        }, {
            "DELETEWORKBOOK.DELETE_DIALOG", "Delete Workbooks from Database"
        }, {
            "TIME.FORMAT", "{0}{1}{2}{3}"
        }, {
            "PERCENTS.PERCENTAGE_NEWPERCENT_TITLE_STRING", "New Percentage"
        }, {
            "WORKER.SHOW_SQL.SHORT", "Show SQL"
        }, {
            "OPTIONS.SUMMARY_RECENT", "When summary data is &more recent than:"
        }, {
            "WORKER.UNDO.LONG", "Undoes the last operation"
        }, {
            "QUERYWIZARD.PERCENTAGES_PAGE_TITLE", "Percentages"
        }, {
            "WORKER.GRAPH_HIDE.LABEL", "&Hide Graph"
        }, {
            "OPTIONS.GENERAL_PANEL", "General"
        }, {
            "RENAMEWORKBOOK.RENAME_BUTTON", "&Rename"
        }, {
            "TOTALS.NEWTOTAL_TITLE_STRING", "New Total"
        }, {
            "WORKSHEET.CANCEL_VALIDATE", "The query was cancelled. Do you want to restore the previous data in your sheet?\n - Click Yes to undo your changes.\n - Click No to continue, but your sheet will be empty."
        }, {
            "STARTUPPAGE.OPEN_TEXT", "&Open an existing workbook"
        }, {
            "CONDITIONS.ERROR_SUBQUERY", "This condition cannot be viewed or edited in this version of Discoverer because it contains a subquery. You may still activate and deactivate the condition."
        }, {
            "WORKBOOK.WORKBOOKNAME_TITLE", "New Name:  "
        }, {
            "CROSSTABLAYOUT.AXIS_TO_DATA_POINT", "This axis item will be changed to a data point.  Are you sure you want to do this?  (Not recommended.)"
        }, {
            "WORKER.CALCULATIONS.LABEL", "&Calculations..."
        }, {
            "FORMAT.FONTPANE_WRAP", "&Wrap words in cell"
        }, {
            "WORKBOOK.DELETE_WORKBOOK_ALERT", "Are you sure you want to delete {0}?"
        }, {
            "WORKBOOK.RENAME_BUTTON", "Rename"
        }, {
            "WORKER.NEW_WORKBOOK.LABEL", "&New..."
        }, {
            "CONDITIONS.COPY_CONDITION", "Copy Condition..."
        }, {
            "EXPORT.GRAPH_PRESERVE_FONT_SIZE", "&Preserve the on-screen font size "
        }, {
            "CONDITIONS.ADVANCED_CONDITION_HELP", "Select a conditional operator from the drop list. Click one of the Insert buttons to create new items or conditions. Shift-click to select multiple items, or drag items to reorder."
        }, {
            "GRAPH.NO_DATA", "No graph is shown because the worksheet currently contains no data."
        }, {
            "OPTIONS.MULTIJOIN_TEXT", "Discoverer asks you to resolve multiple join paths between 2 or more folders. You can disable this feature, but this may result in incorrect data."
        }, {
            "OPTIONS.DATA_FORMAT", "Data Format"
        }, {
            "WORKBOOK.INCOMPATIBLE_CALCULATIONS", "The following calculations are disabled because the database that you are connected to does not support them.\n\nCalculations: {0} "
        }, {
            "PRINT.ERROR_CURRENT_TITLE_PRINT", "The title of worksheet {0} could not be printed with the graph."
        }, {
            "WORKER.PARAMETERS.LABEL", "Para&meters..."
        }, {
            "TOTALS.ITEMNAME_LABEL_STRING", "Which data point would you like to create a total &on?"
        }, {
            "EXPORT.CUSTOM_TEMPLATE", "Select a &custom template file:"
        }, {
            "FORMAT.NUMBER", "Number"
        }, {
            "WORKER.PRINT.LABEL", "&Print..."
        }, {
            "PROGRESS.FETCHING_DATA", "Fetching Data..."
        }, {
            "ABOUT.CONNECT_FORMAT", "Connected As: {0}"
        }, {
            "WORKER.SHARE_WORKBOOKS.SHORT", "Share Workbooks"
        }, {
            "EXPORT.PRINT_DIALOG", "Print Wizard"
        }, {
            "CHECKLISTPANEL.DESCRIPTION", "Description"
        }, {
            "EXPORT.AUTO_OPEN", "O&pen the first exported sheet"
        }, {
            "OPTIONS.QUERY_CANCELLED", "Query cancelled because it exceeded the query time limit. To change the time-out value, go to the Options dialog under the Tools menu, and select the Query Governor tab."
        }, {
            "GRAPH.PLOTAREA_FLOOR", "&Floor Color "
        }, {
            "CONNECT.STATUS_GROUP_LABEL", "Status"
        }, {
            "RESP.OK_TOOLTIP_STRING", "Connect using the highlighted responsibility"
        }, {
            "EXPORT.SAVE_FILES_SECTION", "Where do you want to &save the files?"
        }, {
            "EDITWORKBOOKPROP.LOCATION_LABEL", "&Location:"
        }, {
            "PARAMS.DESCRIPTION", "Create a parameter to act as a placeholder for a value in a condition or calculation.  Click New to create a new parameter.  To change the current value of a parameter, select Edit Parameter Values from the Sheet menu."
        }, {
            "CROSSTABLAYOUT.DATA_POINT_TO_AXIS", "This data point will be changed to an axis item.  Are you sure you want to do this?  (Not recommended.)"
        }, {
            "QUERYWIZARD.EXAMPLE_NOT_AVAILABLE", "Example not available"
        }, {
            "WORKBOOK.DELETE_WORKBOOKS_ALERT", "Are you sure you want to delete these {0} workbooks?"
        }, {
            "CONDITIONS.CREATE_CALCULATION", "Create Calculation..."
        }, {
            "CROSSTABLAYOUT.MOVE_TWO_PASS", "You cannot use a percentage as an axis item."
        }, {
            "GRAPH.GRAPH_NO_DATAPOINT_ERROR", "A graph cannot be plotted because this worksheet does not contain any datapoints."
        }, {
            "PROGRESS.GETTING_PREDICTION", "Predicting..."
        }, {
            "PERCENTS.PERCENTAGE_LABEL_STRING", "You can create a percentage based on any data point to further analyze your data.  Click New to create a new percentage."
        }, {
            "GRAPH.FORMAT_LEGEND.LONG", "Format the legend"
        }, {
            "FORMAT.TEXT_UPPERCASE", "UPPERCASE"
        }, {
            "NAVIGATOR.TREE_ITEM", "Item"
        }, {
            "CALCS.DESCRIPTION", "Create calculations to add new information to your worksheet results.  Click New to create a new calculation."
        }, {
            "TABLELAYOUT.MOVE_TWO_PASS", "You cannot put a percentage on the page axis."
        }, {
            "GRAPH.EDIT_GRAPH.LONG", "Change the graph properties"
        }, {
            "CALCS.ERROR_DUPLICATE_NAME", "Another Calculation, Total or Percentage with that name already exists.  Please type a different name."
        }, {
            "WORKER.SORT.LABEL", "&Sort..."
        }, {
            "PERCENTS.JUSTROWS_RADIO_STRING", "Grand total for each &row"
        }, {
            "WORKER.PARAMETERS.LONG", "Creates and changes parameters"
        }, {
            "CONNECT.CONNECT_LABEL", "&Database:"
        }, {
            "TOTALS.LABEL_LABEL_STRING", "What &label do you want to be shown?"
        }, {
            "WORKER.NEW_WORKSHEET.LONG", "Creates a new worksheet"
        }, {
            "WORKER.REDO.STATUS_FORMAT", "Redoing {0}..."
        }, {
            "WORKER.UNDO.STATUS_FORMAT", "Undoing {0}..."
        }, {
            "NAVIGATOR.ITEM_NAVIGATOR_DESCRIPTION", "To add items to your worksheet, select them from the Available list and move them to the Selected list."
        }, {
            "WORKER.NEW_WORKSHEET.LABEL", "&New Sheet..."
        }, {
            "PARAMS.LIST_BLANK", "Click New to create a new parameter."
        }, {
            "WORKER.DUPLICATE_AS_TABLE.SHORT", "Duplicate as Table"
        }, {
            "PRINT.PRESERVE_RATIO_HEIGHT_WIDTH", "&Preserve the ratio of height and width"
        }, {
            "WORKBOOK.SAVE", "&Save"
        }, {
            "FORMAT.DATE_DEFAULT", "\"Default\" formats dates as they have been set up by your administrator."
        }, {
            "WORKER.GRAPH_SHOW_LEGEND.SHORT", "Show Legend"
        }, {
            "PERCENTS.NODATAPOINTS", "You cannot create a percentage because there are no data points in your worksheet."
        }, {
            "WORKER.GRAPH_SHOW_LEGEND.LONG", "Show the graph legend"
        }, {
            "WORKER.EXPORT.SHORT", "Export Data"
        }, {
            "OPTIONS.SELECT_ROWS_TEST", "You can select the number of data rows displayed on each page of the screen."
        }, {
            "WORKBOOK.DOC_HAS_SPACES", "Workbook name must have at least one alphanumeric character"
        }, {
            "APPLET.MODELFACTORY_INSTANTIATION_ERROR", "Unable to instantiate the Model Factory"
        }, {
            "OPTIONS.DEFAULT_TITLE", "&Default Title..."
        }, {
            "WORKER.GRAPH_SHOW_LEGEND.LABEL", "Show &Legend"
        }, {
            "CONDITIONS.CANCEL_TOOLTIP", "Closes this Conditions dialog"
        }, {
            "EXPORT.PRINTING_PROGRESS_STRING", "Printing..."
        }, {
            "PARAMS.NULL_VALUE", "NULL"
        }, {
            "EXPORT.GRAPH_SPECIFY_HEIGHT", "Heigh&t:"
        }, {
            "WORKER.PARAMETER_VALUES.LONG", "Edits the values of the parameters"
        }, {
            "PRINT.WIZARD_TITLE_SUPERVISE", "Supervise"
        }, {
            "OPTIONS.HEADING_FORMAT", "Heading Format"
        }, {
            "WORKER.PARAMETER_VALUES.LABEL", "Edit Parameter &Values..."
        }, {
            "WORKER.REPEAT.LONG", "Repeats the last operation"
        }, {
            "PARAMS.EDIT_PARAMCOND", "Parameterized Conditions"
        }, {
            "WORKBOOK.SHARE_DATABASE_WORKBOOK_DIALOG_STRING", "Share Workbooks"
        }, {
            "GRAPH.TITLE_FONT_DIALOG_TITLE", "Title Font"
        }, {
            "FORMAT.NONE", "None"
        }, {
            "CONDITIONS.NO_FOLDER", "None"
        }, {
            "WORKER.REDO.LABEL", "&Redo"
        }, {
            "FORMAT.LOV_ERROR", "Cannot retrieve List of Values for this item because the query has timed out. To change the time-out value,go to the Tools menu and choose Options. Click the Query Governor tab."
        }, {
            "EXPORT.FILE_READ_ONLY_ERROR", "{0} \"{1}\" is read only and has not been overwritten"
        }, {
            "CROSSTABLAYOUT.NO_COLUMNS", "No data can be displayed in the crosstab because there are no columns.  To add a column, drag an item from the row area."
        }, {
            "CONDITIONS.INSERT_AND_MENU", "Insert AND"
        }, {
            "EXPORT.LOG_DIALOG", "Export Log"
        }, {
            "TOTALS.JUSTCURRENTONE_RADIO_LABEL", "Calculate totals only for &current page items."
        }, {
            "OPTIONS.MULTIJOIN_CHECK", "Disable &multiple join path detection"
        }, {
            "WORKER.COUNT_ROWS.LABEL", "Count all Ro&ws"
        }, {
            "WORKBOOK.SAVE_NOPRIV_ALERT", "You have insufficient privileges to save the workbook to the database.  Closing the workbook will cause all of your changes to be lost.  Do you want to continue?"
        }, {
            "UTIL.ACTIVEONLY_ITEM", "Active Only"
        }, {
            "PARAMS.LOV_WARNING", "Retrieving the list of values could take a long time.  Would you like to continue?"
        }, {
            "FORMAT.CUSTOM_EDIT_TYPE", "&Edit Type:"
        }, {
            "WORKER.OPENING_WORKSHEET.STATUS", "Opening worksheet..."
        }, {
            "WORKER.RENAME_WORKBOOKS.LABEL", "&Rename..."
        }, {
            "TIME.NO_HM_SEPARATOR", ""
        }, {
            "CONDITIONS.DELETE_NOT_AND_MENU", "Delete NOT AND"
        }, {
            "EXPORT.WIZARD_TITLE_FORMAT", "Define File Details"
        }, {
            "WORKER.OPTIONS.LONG", "Changes Options"
        }, {
            "CONNECT.WORKSHEET_ERROR_MSG", "Open Worksheet Error"
        }, {
            "OPTIONS.QUERY_ESTIMATE_PROMPT", "This query is estimated to take {0} to complete. Do you want to continue?"
        }, {
            "EXPORT.EXPORT_FORMAT_PAGE_PROMPT", "This wizard exports Discoverer data to other applications."
        }, {
            "PRINT.SUPERVISED_EXPLANATION", "You will be asked to resolve any issues that occur during the print process."
        }, {
            "GRAPH.CANCEL_TOOLTIP", "Closes the dialog without applying changes to the Graph"
        }, {
            "GRAPH.WIZARD_TITLE", "Graph Wizard "
        }, {
            "GRAPH.INSERTITEM_WKBKNAME_TOKEN", "&Workbook"
        }, {
            "PROGRESS.TITLE_FORMAT", "{0} : {1}"
        }, {
            "WORKBOOK.DOC_MODIFIED_FORMAT", "\"{0}\" has been modified. Would you like to replace it?"
        }, {
            "CONDITIONS.EDIT_TITLE", "Edit Condition"
        }, {
            "WORKER.PAGE_SETUP.LONG", "Changes printing options"
        }, {
            "CHECKLISTPANEL.NEW_BUTTON", "Ne&w..."
        }, {
            "CONDITIONS.DELETE_AND_MENU", "Delete AND"
        }, {
            "FORMAT.ITEM_NAME", "Name:"
        }, {
            "WORKBOOK.SHARE_REMOVE_BUTTON_STRING", "<<Remove"
        }, {
            "EXPORT.WIZARD_TITLE", "Export Wizard Step {0,number,integer} of {1,number,integer}: {2}"
        }, {
            "FORMAT.CUSTOM_ADD", "&Add"
        }, {
            "GRAPH.INSERTITEM_EXCEPTIONS", "Exceptions"
        }, {
            "QUERYWIZARD.STARTUP_TEMPLATE_PAGE_TITLE", "Create/Open Workbook"
        }, {
            "WORKER.ABOUT.LABEL", "&About Discoverer..."
        }, {
            "CONDITIONS.SELECT_PARAMETER", "Select Parameter..."
        }, {
            "ERROR.DISCO_GENERAL_EXC", "An internal error has occurred. If this persists, please contact your Discoverer administrator."
        }, {
            "WORKER.MANUALS.LABEL", "&Manuals"
        }, {
            "WORKER.REPEAT.STATUS_FORMAT", "Repeating {0}..."
        }, {
            "COMMON.YES", "Yes"
        }, {
            "GRAPH.HELP_TOOLTIP", "Displays the Help about the Graph Dialog"
        }, {
            "WORKER.FORMAT_UI.SHORT", "Formats Data"
        }, {
            "GRAPH.HIDE_LEGEND.SHORT", "Hide legend display"
        }, {
            "WORKER.SHOW_SQL.LONG", "Shows SQL and plan for the worksheet"
        }, {
            "WORKER.EDIT_GRAPH.LONG", "Change the graph properties"
        }, {
            "OPTIONS.AFTER_OPENING_A_WORKBOOK", "After opening a workbook:"
        }, {
            "FORMAT.TEXT_NONE", "\"None\" formats texts exactly as they are stored in the database."
        }, {
            "DELETEWORKBOOK.SINGLE_WORKBOOK_FORMAT", "Are you sure that you want to delete the \"{0}\" workbook?"
        }, {
            "ABOUT.NOT_CONNECTED", "(not connected)"
        }, {
            "WORKER.REORDER_WORKSHEETS.LABEL", "&Move Sheets..."
        }, {
            "EDITWORKBOOKPROP.NAME_LABEL", "&Name:"
        }, {
            "CONNECT.WORKSHEET_PARAMS_ERROR_MSG", "Error occurred while setting worksheet parameters."
        }, {
            "EXPORT.SKIP_SHEETS", "S&kip sheets with long running queries"
        }, {
            "OPTIONS.MATERIALIZED_VIEW_ALWAYS", "&Always, when available"
        }, {
            "LOOKANDFEEL.PROMPT", "Do you want Discoverer to use the \"Look And Feel\" for your system?\n\nIf you choose Yes, then Discoverer will use the colors and fonts that you selected in your system settings.\n\nIf you choose No, then Discoverer will ignore your system settings and instead use Oracle's predefined choices for colors and fonts."
        }, {
            "WORKSHEET.REORDER_HEADER", "&Worksheets:"
        }, {
            "TEMPLATEPAGE.PAGE_DETAIL_TABLE_TYPE", "&Page-Detail Table"
        }, {
            "WORKER.GRAPH_HIDE.SHORT", "Hide Graph"
        }, {
            "PRINT.ADDITIONAL_COMPONENTS_SECTION", "What else do you want to print with the graph?"
        }, {
            "WORKBOOK.DELETE_CHOOSE_LABEL", "Choose &workbooks to delete:"
        }, {
            "GRAPH.PIE_TITLE", "Pie Chart Options "
        }, {
            "PERCENTS.PERCENTVALUE_LABEL_STRING", "La&bel:"
        }, {
            "GRAPH.WIZARD_TITLES_TITLE", "Titles,Totals, and Series "
        }, {
            "MENU.FILE_TITLE", "&File"
        }, {
            "WORKBOOK.SHARE_AVAILABLE_TITLE_STRING", "A&vailable"
        }, {
            "CHECKLISTPANEL.DELETE_BUTTON", "&Delete"
        }, {
            "APPLET.VIEWER_MODE", "Oracle Discoverer(tm) 4i Viewer"
        }, {
            "PROGRESS.BUILDING_TABLE", "Building Table..."
        }, {
            "WORKBOOK.OPEN_MISSING_COND", "Condition \"{0}\" used by the workbook is missing. Would you like to continue?"
        }, {
            "GRAPH.BACKGROUND_COLOR.LABEL", "Background &Color..."
        }, {
            "GRAPH.THREE_D_DESIGNER.LONG", "Design 3D for the graph"
        }, {
            "WORKER.EDIT_WORKSHEET.SHORT", "Edit Worksheet"
        }, {
            "WORKER.EDIT_WORKSHEET.LONG", "Edits the current worksheet"
        }, {
            "ABOUT.VM_CONFIG_FORMAT", "Java Virtual Machine:\t{0} {1}"
        }, {
            "WORKBOOK.OPEN_MISSING_JOIN", "Unrecoverable error occured while loading the workbook. Opening the workbook aborted."
        }, {
            "TABLELAYOUT.LABEL", "To change the layout of information in your worksheet, click and drag the column headings to the location you want.  To change format settings, click the Options button."
        }, {
            "GRAPH.SERIES_BY_COLUMN.SHORT", "Change plot series to column"
        }, {
            "WORKBOOK.OPEN_MISSING_ITEM", "Item \"{0}\" used by the workbook is missing. Would you like to continue?"
        }, {
            "GRAPH.INSERTITEM_DIMENSIONS", "Axis Items"
        }, {
            "VALUES.VALUES_PROMPT_STRING", "&Select Values:"
        }, {
            "GRAPH.COMMA", ","
        }, {
            "WORKER.EDIT_WORKSHEET.LABEL", "&Edit Sheet..."
        }, {
            "SORT.CROSSTAB_LABEL_STRING", "What is the location of the items you want to sort?"
        }, {
            "PAGENAV.NEXT_PAGE", "Next Page"
        }, {
            "CONNECT.CONNECTING_FORMAT", "Connecting to database...\n{0}"
        }, {
            "WORKER.PARAMETERS.SHORT", "Edit Parameters"
        }, {
            "NAVIGATOR.TREE_COND", "Condition"
        }, {
            "EXPORT.GIF_EXTENSION", "*.gif"
        }, {
            "PAGENAV.PAGENUM_OF", "Page {0} of {1}"
        }, {
            "GRAPH.WIZARD_Y2AXIS_TITLE", "Y2-Axis "
        }, {
            "GRAPH.WIZARD_X1AXIS_TITLE", "X1-Axis"
        }, {
            "GRAPH.WIZARD_Y1AXIS_TITLE", "Y1-Axis"
        }, {
            "GRAPH.WIZARD_O1AXIS_TITLE", "O1-Axis "
        }, {
            "WORKER.GRAPH_SHOW_PAGEITEMS.SHORT", "Show Page Items"
        }, {
            "GRAPH.QUERY_NOT_EXECUTED", "No graph has been shown because the query might not have executed.Refresh the query and try again. "
        }, {
            "FORMAT.THOUSAND_SEPARATOR", "&Use 1000 Separator"
        }, {
            "OPTIONS.ASK_BEFORE_RUNNING_QUERY", "&Ask for confirmation"
        }, {
            "GRAPH.INSERTITEM_TIME", "Time"
        }, {
            "SORT.HILOW_TEXT_STRING", "High to Low"
        }, {
            "PROGRESS.NO_ESTIMATE", "(Estimate not available)"
        }, {
            "COMMON.VALUE_MENU_STRING", "Insert Value"
        }, {
            "EXPORT.PRINT_FORMAT_PAGE_PROMPT", "This wizard prints Discoverer data."
        }, {
            "CONDITIONS.SELECT_CONDITION", "Select Condition..."
        }, {
            "QUERYWIZARD.TEMPLATE_PAGE_TITLE", "Create Workbook"
        }, {
            "OPTIONS.WIZARDS", "Wizards"
        }, {
            "WORKER.SHARE_WORKBOOKS.LABEL", "S&haring..."
        }, {
            "EXPORT.REPORTS_PAGE_PROMPT", "Which Oracle Reports template do you want to use?"
        }, {
            "WORKER.DUPLICATE_AS_CROSSTAB.SHORT", "Duplicate as Crosstab"
        }, {
            "WORKBOOK.SHARE_WORKBOOK_TITLE", "Workbook:"
        }, {
            "CONDITIONS.ERROR_TYPE_MISMATCH", "One of the function arguments has an incorrect datatype: {0}"
        }, {
            "PRINT.ERROR_TITLE_PRINT", "The title of the worksheet could not be printed with the graph. "
        }, {
            "CALCS.EDIT_SELECT_LABEL", "Select items and functions from the list on the left and paste them into the calculation."
        }, {
            "EXPORT.BROWSE_BUTTON", "Bro&wse..."
        }, {
            "CONDITIONS.ADVANCED_BUTTON", "&Advanced >>"
        }, {
            "EXPORT.FORMAT_SECTION", "What e&xport format do you want?"
        }, {
            "WORKER.DUPLICATE_AS_CROSSTAB.LONG", "Duplicates the current worksheet as a crosstab"
        }, {
            "EXPORT.GRAPH_SUCCESS", "Graph exported successfully"
        }, {
            "WORKER.DUPLICATE_AS_CROSSTAB.LABEL", "Duplicate as &Crosstab..."
        }, {
            "COMMON.DISCOVERER_TITLE", "Oracle Discoverer"
        }, {
            "GRAPH.SERIES_COLOR_DIALOG_TITLE", "Series Color"
        }, {
            "WORKER.SORT.SHORT", "Sort"
        }, {
            "TOTALS.EDITTOTAL_TITLE_STRING", "Edit Total"
        }, {
            "WORKSHEET.NO_PARAMETERS", "No data retrieved because you must choose values for all required parameters."
        }, {
            "STARTUPPAGE.DATABASE_TEXT", "&Database..."
        }, {
            "GRAPH.EDIT_GRAPH.SHORT", "Edit Graph"
        }, {
            "GRAPH.SLICE_COLOR.LABEL", "Slice &Color..."
        }, {
            "COMMON.OK", "OK"
        }, {
            "PERCENTS.EXAMPLE_NOTOTALS_DESCRIPTION", "The example above shows a percentage calculated from sample data."
        }, {
            "SORT.ERROR_CROSSTAB_NO_ITEMS", "The crosstab cannot be sorted because it does not contain any items."
        }, {
            "WORKBOOK.SHARE_SHUTTLEWU_USER_TITLE_STRING", "Users"
        }, {
            "EXPORT.RESULTS_DIALOG_PROMPT", "Export complete"
        }, {
            "EXPORT.CURRENT_SHEET", "&Current Sheet"
        }, {
            "GRAPH.INSERTITEM_DATE_TOKEN", "&Date"
        }, {
            "WORKER.DELETE_WORKBOOKS.SHORT", "Delete Workbooks"
        }, {
            "OPTIONS.STYLE", "Style"
        }, {
            "CALCS.BLANK_CALCULATIONS", "No calculations are available for this calculation."
        }, {
            "RESP.CANCEL_TOOLTIP_STRING", "Closes dialog without connecting"
        }, {
            "PRINT.PRESERVE_FONT", "Pre&serve the actual font size"
        }, {
            "FORMAT.TEXT_LOWERCASE", "lowercase"
        }, {
            "WORKBOOK.SHARE_CANCEL_TOOLTIP_STRING", "Closes dialog without sharing a workbook"
        }, {
            "CALCS.ERROR_AGGREGATION", "Cannot combine a detail data point with an aggregate data point."
        }, {
            "FORMAT.PERCENT_GRANDTOTAL_FORMAT_HEADING", "Format H&eading..."
        }, {
            "GRAPH.GRAPH_INVALIDVALUES_ERROR", "The values entered for the minimum, maximum and increment fields are invalid."
        }, {
            "OPTIONS.MATERIALIZED_VIEW_WHEN_NOT_STALE", "&Only when summary data is not out of date (stale)"
        }, {
            "WORKER.DUPLICATE_AS_TABLE.LABEL", "Duplicate as Ta&ble..."
        }, {
            "CONDITIONS.DESCRIPTION", "Define conditions to limit worksheet results by criteria you specify. Click New to define a new condition."
        }, {
            "COMMON.NO", "No"
        }, {
            "CONDITIONS.NEW_ITEM_BUTTON", "New &Item"
        }, {
            "EXPORT.WRITE_ERROR", "An error occurred writing to the export file.  Check adequate space is available."
        }, {
            "OPTIONS.EXAMPLE", "Example"
        }, {
            "PRINT.WORKSHEET_SECTION", "Which worksheets do you want to print? "
        }, {
            "WORKER.RENAME_WORKSHEET.SHORT", "Rename Worksheet"
        }, {
            "EXPORT.EXPORT_PROGRESS_SHEET_FORMAT", "Exporting Sheet: {0}"
        }, {
            "WORKSHEET.REORDER_EXPLAIN", "Select a worksheet name and click the up arrow or down arrow to move the worksheet to a different position in the workbook. "
        }, {
            "GRAPH.APPLY_TOOLTIP", "Applies changes to the Graph"
        }, {
            "CONDITIONS.MATCH_CASE_LABEL", "Match &case"
        }, {
            "GRAPH.GRAPH_ZEROMINIMUM", "Minimum value must not be equal to zero for logarithmic scale."
        }, {
            "WORKER.REDO.SHORT", "Redo"
        }, {
            "CONNECT.USERNAME_LABEL", "&Username:"
        }, {
            "UTIL.ALL_GROUP_SORTED", "All Group Sorted Items"
        }, {
            "EDITWORKBOOKPROP.DT_REVISED_LABEL", "Date &Revised:"
        }, {
            "FORMAT.OK", "OK"
        }, {
            "GRAPH.TITLE_TITLETEXT", "Enter text for your graph title."
        }, {
            "SESSION.TIMING_OUT_DIALOG", "Session Timing Out"
        }, {
            "EXPORT.OVERWRITE_FILE_DIALOG", "Overwrite file?"
        }, {
            "WORKBOOK.WHERE_IS_WORKBOOK", "Where is the workbook you want to open?"
        }, {
            "SESSION.TIMING_OUT_CHANGES", "Your current Discoverer session is timing out due to inactivity.\n\nThe changes you have made to this workbook will be lost if you do not save them before the session times out.\n\nWould you like to continue using this session?"
        }, {
            "WORKER.COUNT_ROWS.SHORT", "Count all Rows"
        }, {
            "EXPORT.FILES_EXIST_FORMAT", "These files already exist in directory {1}:\n{0}\n Do you want to overwrite them?"
        }, {
            "CONDITIONS.ADVANCED_ITEM_HELP", "Type the name of an item or select one from the drop-down list. Click one of the Insert buttons to create new items or conditions. Shift-click  to select multiple items, or drag items to reorder."
        }, {
            "CONNECT.NO_BA_WARNING", "You do not have access to any Business Areas. You will not be able to create or open a workbook that uses items or folders.\nPlease verify that you typed the correct username and database, or change your End User Layer from the Options menu. If that fails, contact your Discoverer Administrator."
        }, {
            "TEMPLATEPAGE.PAGE_DETAIL_CROSSTAB_TYPE", "P&age-Detail Crosstab"
        }, {
            "OPTIONS.NO_PRIVILEGE", "You don't have the privileges to create or run workbooks. Please contact your Discoverer administrator."
        }, {
            "WORKER.PERCENTAGES.LONG", "Calculates data using percentages"
        }, {
            "PARAMS.EDIT_CREATE_COND", "Create &condition"
        }, {
            "WORKER.REFRESH_WORKSHEET.SHORT", "Refresh"
        }, {
            "WORKER.REFRESH_WORKSHEET.LONG", "Refreshes sheet by requerying the database"
        }, {
            "PROGRESS.PREDICTION_OK", "Prediction OK"
        }, {
            "PROGRESS.REMAINING_FORMAT", "{0} remaining"
        }, {
            "TOTALS.LABEL_STRING", "Summarize your results using functions such as Sum, Average, Count, Minimum, Maximum, Standard Deviation and Variance.  Click New to create a new total."
        }, {
            "WORKBOOK.SHARE_USER_LABEL_STRING", "&User:"
        }, {
            "SORT.DELETE_BUTTON_STRING", "&Delete"
        }, {
            "FORMAT.DATE", "Date"
        }, {
            "WORKER.OPTIONS.SHORT", "Options"
        }, {
            "TIME.N_MINUTE_FORMAT", "{6} minutes and "
        }, {
            "TIME.1_MINUTE_FORMAT", "{6} minute and "
        }, {
            "TIME.0_MINUTE_FORMAT", ""
        }, {
            "CONDITIONS.INSERT_NEW_ITEM_MENU", "Insert New Item"
        }, {
            "GRAPH.SERIES_COLOR.SHORT", "Set series color"
        }, {
            "WORKER.TOTALS.LABEL", "Tota&ls..."
        }, {
            "WORKER.REFRESH_WORKSHEET.LABEL", "Re&fresh Sheet"
        }, {
            "PARAMS.EDIT_DEFAULT_PROMPT0", "Select a value for {0}:"
        }, {
            "PARAMS.EDIT_DEFAULT_PROMPT1", "Select one or more values for {0}:"
        }, {
            "PARAMS.EDIT_DEFAULT_PROMPT2", "Select a value:"
        }, {
            "PARAMS.EDIT_DEFAULT_PROMPT3", "Select one or more values:"
        }, {
            "APPLET.TITLE_FORMAT", "{0} - [{1}]"
        }, {
            "MENU.TOOLS_TITLE", "&Tools"
        }, {
            "WORKER.OPEN_WORKBOOK.SHORT", "Open"
        }, {
            "FORMAT.PERCENT_GRANDTOTAL_FORMAT_DATA", "Form&at Data..."
        }, {
            "OPTIONS.FORMATS_PANEL", "Default Formats"
        }, {
            "CONDITIONS.BETWEEN_LABEL", "and"
        }, {
            "GRAPH.SERIES_COLOR.LABEL", "Series &Color..."
        }, {
            "OPENWORKBOOK.SHARED_INFO_FORMAT", "{0}  {1}  {2}"
        }, {
            "SORT.GROUP_HEADING_STRING", "Group"
        }, {
            "WORKER.EXIT.LABEL", "E&xit"
        }, {
            "FORMAT.TEXT_CAPITALIZED", "Capitalized"
        }, {
            "PERCENTS.ALLVALUES_RADIO_STRING", "Grand total of all &values"
        }, {
            "GRAPH.PLOTAREA_WALL", "&Wall Color "
        }, {
            "TIME.LONGEST", "888 hours, 59 minutes, and 59 seconds"
        }, {
            "EXPORT.NO_ROWS", "\"Operation failed. No data can be exported as there are no rows in this report.\""
        }, {
            "ABOUT.DIALOG_TITLE_FORMAT", "About {0}"
        }, {
            "EXPORT.FORMAT_TYPE", "What expo&rt format do you want?"
        }, {
            "CALCS.ERROR_FORMULA", "Error in formula."
        }, {
            "OPTIONS.AUTO_QUERYING_TEXT", "Discoverer automatically queries the database when you make changes to your sheet. You can disable this feature. To query manually, use the 'Refresh Sheet' command."
        }, {
            "OPTIONS.SHEET_PANEL", "Sheet Format"
        }, {
            "OPENWORKBOOK.OPEN_DATABASE_DIALOG", "Open Workbook from Database"
        }, {
            "FORMAT.TITLE_FORMAT", "Format"
        }, {
            "OPTIONS.AUTO_QUERYING_TITLE", "Automatic Querying"
        }, {
            "CALCS.TITLE_EDIT", "Edit Calculation"
        }, {
            "UTIL.ALL_FUNCTIONS_DESCRIPTION", "All Functions"
        }, {
            "EXPORT.INVALID_FILENAME_DIALOG", "Invalid File Name"
        }, {
            "WORKER.NEW_GRAPH.LONG", "Add a new graph to the current worksheet"
        }, {
            "PARAMS.WARNING_DELETE_ACTIVE", "Deleting this parameter may cause one or more related conditions and calculations to be deleted. Do you want to continue? "
        }, {
            "FORMAT.CANCEL", "Cancel"
        }, {
            "OPTIONS.AUTO_QUERYING_CHECK", "Disable &automatic querying"
        }, {
            "GRAPH.SERIES_BY_ROW.SHORT", "Change plot series to row"
        }, {
            "GRAPH.INSERTITEM_WKBKNAME", "Workbook Name"
        }, {
            "NAVIGATOR.TREE_FOLDER", "Folder"
        }, {
            "SORT.ADD_BUTTON_STRING", "&Add"
        }, {
            "COMMON.HELP", "Help"
        }, {
            "WORKER.TOTALS.LONG", "Totals data"
        }, {
            "GRAPH.STOCK_HILO_DESC", "Stock Graph that shows high and low values"
        }, {
            "EXPORT.INVALID_DIRECTORY_FORMAT", "Directory ''{0}'' does not exist. The directory must exist before files can be exported into it."
        }, {
            "PARAMS.EDIT_USE_OPERATOR", "Use &operator:"
        }, {
            "FORMAT.DATE_DEFAULTMASK", "\"Default\" formats dates as they have been set up by your administrator, using the format {0}."
        }, {
            "WORKER.FORMAT_UI.LABEL", "F&ormat..."
        }, {
            "OPTIONS.ROW_NUMBERS", "&Row numbers"
        }, {
            "EXPORT.PRINT_SUPERVISED_EXPLANATION", "You will be asked to resolve any issues that arise during the print process."
        }, {
            "QUERYWIZARD.TEMPLATE_SHEET_PAGE_TITLE", "Create Worksheet"
        }, {
            "WORKER.UNDO.LABEL", "&Undo"
        }, {
            "GRAPH.WIZARD_GRAPHTYPE_SURFACE", "Surface"
        }, {
            "SORT.MOVEUP_BUTTON_STRING", "Move &Up"
        }, {
            "CONDITIONS.GET_NAME_LABEL", "What would you like to &name your condition?"
        }, {
            "WORKER.GRAPH_FIT_TO_WINDOW.SHORT", "Fit to Window"
        }, {
            "PERCENTS.NAME_LABEL_STRING", "What do you want to &name this percentage?"
        }, {
            "CONDITIONS.GET_DESCRIPTION_LABEL", "What de&scription would you like to give your condition?"
        }, {
            "WORKER.LOADING.STATUS", "Loading..."
        }, {
            "WORKBOOK.SHARE_WORKBOOK_USER_TAB_STRING", "Workbook->User"
        }, {
            "WORKBOOK.SHARE_SHOW_LABEL_STRING", "&Workbook:"
        }, {
            "CALCS.BLANK_AVAILABLE_ITEMS", "No items are available for this calculation."
        }, {
            "WORKER.GRAPH_FIT_TO_WINDOW.LABEL", "&Fit to Window"
        }, {
            "GRAPH.SERIES_BY_COLUMN.LABEL", "&Series by column"
        }, {
            "LOOKANDFEEL.ERROR", "Could not set the selected LookAndFeel: {0}"
        }, {
            "EXPORT.PRINT_ERROR_DIALOG", "Printing Error"
        }, {
            "OPTIONS.DAYS", "days"
        }, {
            "WORKER.GRAPH_FLOAT.SHORT", "Separate Window"
        }, {
            "WORKSHEET.NO_DATA_DIALOG", "The query caused no data to be returned."
        }, {
            "GRAPH.QUERY_ERROR", "No graph is shown because an error occurred while running the query."
        }, {
            "EXPORT.PRINT_UNSUPERVISED_EXPLANATION", "Discoverer will automatically run all queries before worksheets are printed and will ignore all alert messages."
        }, {
            "WORKER.EXCEL_EXPORT.SHORT", "Export to Excel Format"
        }, {
            "EXPORT.PRINT_SUPERVISED_PAGE_PROMPT", "What type of printing do you want to perform?"
        }, {
            "FORMAT.CURRENCY", "Currency"
        }, {
            "ERROR.DISCO_NETWORK_EXC", "Contact with the Discoverer server has been lost. If this persists, please contact your Discoverer administrator."
        }, {
            "PRINT.GRAPH", "&Graph only"
        }, {
            "OPTIONS.RESET", "&Reset"
        }, {
            "WORKER.TABLE_LAYOUT.SHORT", "Table Layout"
        }, {
            "WORKER.REPEAT.LABEL_FORMAT", "Repeat {0}"
        }, {
            "CONDITIONS.SELECT_PARAMETER_DIALOG_TITLE", "Select Parameter"
        }, {
            "CONDITIONS.ERROR_MISSING_QUOTE", "No matching close quote found in string."
        }, {
            "WORKBOOK.AVAILABLE_LABEL", "Available &workbooks:"
        }, {
            "WORKER.GRAPH_FLOAT.LABEL", "Separate &Window"
        }, {
            "TIME.HS_SEPARATOR", " and "
        }, {
            "TEMPLATEPAGE.TABLE_TEXT", "A Table displays data in columns. Click Next to continue."
        }, {
            "GRAPH.WIZARD_GRAPHTYPE_3D_EFFECT", "3-&D Effect"
        }, {
            "GRAPH.WIZARD_GRAPHTYPE_3D_GRAPHS", "3-D Graphs"
        }, {
            "CALCS.EDIT_PASTE_BUTTON", "&Paste"
        }, {
            "WORKER.GRAPH_SHOW_PAGEITEMS.LABEL", "Show &Page Items"
        }, {
            "PRINT.ERROR_GRAPH_PRINT", "The graph for worksheet {0} cannot be printed."
        }, {
            "PRINT.CURRENT_WORKSHEET", "&Current worksheet"
        }, {
            "GRAPH.GRAPH_GREATERINCREMENT", "Increment value must not be greater than maximum minus minimum."
        }, {
            "PROGRESS.BUILDING_CROSSTAB", "Building Crosstab..."
        }, {
            "WORKER.JOIN_FOLDERS.LABEL", "Join Folders"
        }, {
            "GRAPH.INSERTITEM_DATAPOINTS_TOKEN", "&Data"
        }, {
            "CALCS.PLUS_BUTTON", "plus"
        }, {
            "CONDITIONS.RETRIEVING_VALUES", "Retrieving Values..."
        }, {
            "EXPORT.SAVE_FILE_CHOOSER_TITLE", "Save"
        }, {
            "CONDITIONS.WARNING_INCOMPATIBLE_CONDITION", "Condition incompatible with an existing condition."
        }, {
            "OPTIONS.SUMMARY_ALWAYS", "&Always, when available"
        }, {
            "EXPORT.GRAPH_SCALE_SECTION", "What size do you want to export the graph?"
        }, {
            "WORKBOOK.SHARE_WORKBOOK_USER_TAB_TOOLTIP", "Shares Workbook to Users"
        }, {
            "EXPORT.PRINT_PROGRESS_SHEET_FORMAT", "Printing Sheet: {0}"
        }, {
            "VERSION.FORMAT", "{0} Release - {1}"
        }, {
            "GRAPH.SLICE_COLOR.LONG", "Set color for this pie slice"
        }, {
            "EDITWORKBOOKPROP.WB_PROP_DIALOG", "Workbook Properties"
        }, {
            "CONNECT.WORKBOOK_NOT_FOUND_FORMAT", "Specified workbook not found : \"{0}\""
        }, {
            "GRAPH.FONT.SHORT", "Edit the font"
        }, {
            "OPTIONS.SELECT_EUL", "&Select a default EUL:"
        }, {
            "CONNECT.FAILED_STATUS_FORMAT", "Unable to connect to:\n{0}"
        }, {
            "WORKBOOK.SHARE_ADD_BUTTON_STRING", ">>Add"
        }, {
            "GRAPH.SLICE_COLOR.SHORT", "Set slice color"
        }, {
            "WORKSHEET.RENAME_LABEL", "&New name:"
        }, {
            "GRAPH.INSERTITEM_PAGEITEMS_TOKEN", "&Page"
        }, {
            "GRAPH.INSERTITEM_SHEETNAME_TOKEN", "&Sheet"
        }, {
            "NAVIGATOR.SELECTED", "&Selected"
        }, {
            "OPENWORKBOOK.OPEN_SCHEDULED_DIALOG", "Open Scheduled Workbook"
        }, {
            "CONNECT.HELP_TOOLTIP", "Displays Help about the Connection dialog."
        }, {
            "GRAPH.INSERTITEM_DATE", "Date"
        }, {
            "OPTIONS.FORMATS_TEXT", "The following default formats only affect new worksheets and workbooks."
        }, {
            "FORMAT.DESCRIPTION", "Description"
        }, {
            "WORKSHEET.NO_DATA", "This sheet currently contains no data."
        }, {
            "WORKSHEET.DELETE_QUESTION", "Are you sure you want to delete the sheet named \"{0}\"?"
        }, {
            "SORT.HIDDEN_HEADING_STRING", "Hidden"
        }, {
            "CALCS.ERROR_DBINCOMPATIBLE", "{0} cannot be included in the worksheet because the database that you are connected to does not support these kinds of advanced calculations."
        }, {
            "SORT.CROSSTAB_ADD_LABEL_STRING", "Select an item and click \"Add\" to sort by a data point."
        }, {
            "GRAPH.EDIT_GRAPH.LABEL", "Edit &Graph..."
        }, {
            "CROSSTABLAYOUT.DETAIL_AGGREGATE", "Warning: You are combining a detail data point with an aggregate data point.  This may give you unexpected results."
        }, {
            "PROGRESS.RUNNING_QUERY_FORMAT", "Running Query... {0}"
        }, {
            "COMMON.DESCRIPTION", "Description"
        }, {
            "GRAPH.FORMAT_SLICE.LONG", "Format this pie slice"
        }, {
            "FORMAT.NUMBER_DEFAULTMASK", "\"Default\" formats numbers as they have been set up by your administrator, using the format {0}.  "
        }, {
            "EXPORT.PRINT_TARGET_SHEETS_SECTION", "What do you want to print?"
        }, {
            "WORKER.HELP_TOPICS.SHORT", "Help Topics"
        }, {
            "CALCS.ERROR_INVALID_NAME", "Error in calculation name."
        }, {
            "GRAPH.GRAPH_NOTOTALS_ERROR", "There are no totals defined in this worksheet, so a graph for \"Totals only\" cannot be plotted."
        }, {
            "TEMPLATEPAGE.RESULTS_LABEL", "How do you want to display the information?"
        }, {
            "GRAPH.BACKGROUND_COLOR.LONG", "Set background color for this component"
        }, {
            "WORKER.DELETE_WORKBOOKS.LONG", "Deletes a saved workbook from the database"
        }, {
            "WORKBOOK.DB_NO_PRIVELEGE", "Insufficient privileges to save to the database.  Contact your Discoverer administrator."
        }, {
            "WORKER.USING_HELP.LABEL", "&Using Help"
        }, {
            "WORKER.DELETE_WORKBOOKS.LABEL", "&Delete..."
        }, {
            "GRAPH.WIZARD_PLOTAREA_TITLE", "Plot Area "
        }, {
            "WORKER.HELP_TOPICS.LABEL", "Help &Topics"
        }, {
            "WORKER.CROSSTAB_LAYOUT.SHORT", "Crosstab Layout"
        }, {
            "PARAMS.WORKBOOK_DESC", "A&llow only one value for all sheets"
        }, {
            "TOTALS.WHICH_PAGEITEM_LABEL_STRING", "Which page items do you want to include?"
        }, {
            "GRAPH.EDIT_TITLE_DIALOG_TITLE", "Title"
        }, {
            "NAVIGATOR.LOV_ERROR", "Cannot retrieve List of Values for this item because the query has timed out. To change the time-out value, go to the Tools menu and choose Options. Click the Query Governor tab."
        }, {
            "WORKBOOK.SAVE_TO_DB", "Save Workbook to Database"
        }, {
            "OPTIONS.FORMATS_TITLE", "Default Formats"
        }, {
            "EDITWORKBOOKPROP.DESCRIPTION_PROMPT", "&Description:"
        }, {
            "CONDITIONS.SELECT_ALL_MENU", "Select All"
        }, {
            "GRAPH.TITLE_SERIES", "Graph series by : "
        }, {
            "PAGENAV.DIALOG_GOTO_PAGE", "&Go to Page:"
        }, {
            "TEMPLATEPAGE.CROSSTAB_TEXT", "A Crosstab displays data in both rows and columns and allows you to pivot items along the top and side axes.  Click Next to continue."
        }, {
            "WORKSHEET.REORDER_WARNING", "The Move Sheets dialog is unavailable because there is only one worksheet in this workbook."
        }, {
            "WORKSHEET.NO_DATA_YET", "The data for this sheet has not yet been queried. Use the Refresh Sheet command in the Sheet menu to run the query."
        }, {
            "OPTIONS.RUN_QUERY_AUTOMATICALLY", "&Run query automatically"
        }, {
            "OPTIONS.EXCEPTION_FORMAT", "Exception Format"
        }, {
            "WORKER.CONNECT.LONG", "Connects to a database"
        }, {
            "PARAMS.EDIT_DEF_PARAMCOND", "Parameters are often used within conditions as placeholders for values.\n\nA parameter can only be activated in a worksheet by activating the condition that uses it.\n\nTo change the current value of an active parameter, select Edit Parameter Values from the Sheet menu."
        }, {
            "PARAMS.LOV_WARNING_DIALOG", "List of Values Warning"
        }, {
            "OPENWORKBOOK.PROMPT", "Choose a &workbook to open:"
        }, {
            "WORKER.RENAME_WORKSHEET.LONG", "Renames the  worksheet"
        }, {
            "GRAPH.FORMAT_AXIS.LONG", "Format this axis"
        }, {
            "TEMPLATEPAGE.CROSSTAB_TYPE", "C&rosstab"
        }, {
            "WORKER.RENAME_WORKSHEET.LABEL", "&Rename Sheet..."
        }, {
            "OPTIONS.DEFAULT_FONTNAME", "Dialog"
        }, {
            "TOTALS.GRANDTOTAL_BOTTOM_RADIO_STRING", "Grand total at &bottom"
        }, {
            "GRAPH.PIE_LABEL_ROW", "&Which row would you like to graph? "
        }, {
            "APPLET.CONFIRM_EXIT", "Would you like to exit Oracle Discoverer?"
        }, {
            "QUERYWIZARD.NEW_WORKBOOK_TITLE", "Workbook Wizard, Step {0,number,integer} of {1,number,integer}: {2}"
        }, {
            "PRINT.TABLE", "&Table / Crosstab only "
        }, {
            "WORKER.HTML_EXPORT.LONG", "Exports the Workbook into HTML format"
        }, {
            "EXPORT.NO_TEMPLATE", "Do &not use template (unformatted)"
        }, {
            "PARAMS.VALUES_PROMPT_STRING", "Please select values for the following parameters.  To change these values later, select Edit Parameter Values from the Sheet menu. "
        }, {
            "GRAPH.SERIES_BY_COLUMN.LONG", "Change data selection series to column"
        }, {
            "WORKSHEET.DELETE_WARNING", "Unable to delete worksheet. A workbook must have at least one sheet."
        }, {
            "COMMON.CONTINUE", "Continue"
        }, {
            "VALUES.VALUES_DIALOG_STRING", "Select Values"
        }, {
            "GRAPH.TITLE_TITLETOTALSANDSERIESTEXT", "Enter title, select totals, and select series."
        }, {
            "TABLELAYOUT.PAGEITEMS", "Show &Page Items"
        }, {
            "CONDITIONS.BORDER_TITLE", "Formula"
        }, {
            "WORKSHEET.QUERY_CANCELLED", "No data is shown because the query was cancelled."
        }, {
            "WORKER.TOTALS.SHORT", "Totals"
        }, {
            "GRAPH.FORMAT_SERIES.LONG", "Format this series"
        }, {
            "PRINT.PAGE_ITEM", "Prin&t page item values with the graph"
        }, {
            "CALCS.CANCEL", "Cancel"
        }, {
            "OPTIONS.QUERY_PREVENT", "&Prevent queries from running longer than:"
        }, {
            "WORKER.EXPORT.LONG", "Exports the workbook to a new file format"
        }, {
            "SORT.LOWHI_TEXT_STRING", "Low to High"
        }, {
            "OPTIONS.SHOW_NULL_AS", "&Null values as:"
        }, {
            "WORKBOOK.INCOMPATIBLE_CALCULATIONS_AND_CONDITIONS", "The following calculations and conditions are disabled because the database that you are connected to does not support them.\n\nCalculations: {0} \nConditions: {1}"
        }, {
            "EXPORT.ESTIMATE_EXCEEDED_FORMAT", "Query estimate exceeded for sheet {0}.\nDo you want to continue with the export?"
        }, {
            "PRINT.WIZARD_TITLE_CONTENT", "Select Objects"
        }, {
            "WORKER.GRAPH_SPLIT_RIGHT.SHORT", "Right of Data"
        }, {
            "WORKER.GRAPH_SPLIT_RIGHT.LONG", "Show the graph to the right of the worksheet"
        }, {
            "NAVIGATOR.CHOOSE_FOLDER", "There are several ways to join the folders you have selected.  Please select the join or joins you want to use:"
        }, {
            "RESP.RESP_DIALOG_STRING", "Choose a responsibility"
        }, {
            "QUERYWIZARD.CONDITIONS_PAGE_TITLE", "Conditions"
        }, {
            "WORKER.EXIT.SHORT", "Exit"
        }, {
            "WORKSHEETDATAUI.ONE_ROW_PER_PAGE", "1 Row per Page"
        }, {
            "GRAPH.GRAPH_TYPE.LONG", "Edit the Graph Type"
        }, {
            "EXPORT.ALL_SHEETS", "&All Sheets"
        }, {
            "OPTIONS.QUERY_RETRIEVE_DATA", "&Retrieve data incrementally in groups of:"
        }, {
            "GRAPH.GRAPH_INTERNAL_ERROR", "Internal error. Discoverer cannot plot the graph. "
        }, {
            "WORKER.GRAPH_SPLIT_RIGHT.LABEL", "&Right of Data"
        }, {
            "WORKER.OPTIONS.LABEL", "&Options..."
        }, {
            "SORT.ITEMLABEL_STRING", "&Item to Sort"
        }, {
            "WORKER.GRAPH_SHOW_PAGEITEMS.LONG", "Show the Page Items"
        }, {
            "WORKER.DELETING_WORKBOOKS.STATUS", "Deleting workbooks..."
        }, {
            "EXPORT.FILE_EXISTS_FORMAT", "File ''{0}'' already exists.\nDo you want to overwrite it?"
        }, {
            "EDITWORKBOOKPROP.OWNER_LABEL", "&Owner:"
        }, {
            "PAGINGCONTROL.LABEL", "Page Items:"
        }, {
            "SORT.DIRECTION_HEADING_STRING", "Direction"
        }, {
            "FORMAT.LOV_WARNING", "Retrieving a List of Values for this item may take a long time.  Do you want to continue?"
        }, {
            "FORMAT.DECIMAL", "&Decimal Places:"
        }, {
            "WORKER.OPEN_WORKBOOK.LONG", "Opens a workbook"
        }, {
            "GRAPH.OK_TOOLTIP", "Closes the dialog and applies changes to the Graph"
        }, {
            "GRAPH.FONT.LONG", "Set the font for this component"
        }, {
            "WORKER.OPEN_WORKBOOK.LABEL", "&Open..."
        }, {
            "GRAPH.DELETE_PROMPT", "Are you sure that you want to delete the graph for worksheet \"{0}\"?"
        }, {
            "PRINT.PAGE_PROMPT", "This wizard prints Discoverer data."
        }, {
            "PRINT.ERROR_FAILURE", "Printing Failed."
        }, {
            "DELETEWORKBOOK.MULTIPLE_WORKBOOK_FORMAT", "Are you sure you want delete these {0} workbooks?"
        }, {
            "CONDITIONS.DELETE_NOT_OR_MENU", "Delete NOT OR"
        }, {
            "RENAMEWORKBOOK.RENAME_DIALOG", "Rename Workbook to Database"
        }, {
            "WORKER.EDIT_GRAPH.LABEL", "&Edit Graph..."
        }, {
            "FORMAT.TEXT_DEFAULT", "\"Default\" formats texts as they have been set up by your administrator."
        }, {
            "QUERYWIZARD.ITEM_PAGE_TITLE", "Select Items"
        }, {
            "SESSION.TIMED_OUT", "Your session has timed out due to inactivity. From the File menu, choose Connect to create a new session."
        }, {
            "TEMPLATEPAGE.HEADER_TEXT", "This wizard helps you create a new worksheet in this workbook so that you can quickly retrieve information from the database."
        }, {
            "CONDITIONS.INSERT_OR_MENU", "Insert OR"
        }, {
            "WORKER.NEW_GRAPH.SHORT", "New Graph"
        }, {
            "PERCENTS.VALUE_LABEL_STRING", "Which &data point do you want to base your percentage on?"
        }, {
            "OPTIONS.TITLE_FORMAT", "Sheet Title Format"
        }, {
            "CONNECT.INITIAL_STATUS", "Please type your username, password and the database name."
        }, {
            "WORKER.CALCULATIONS.LONG", "Calculates data using a formula"
        }, {
            "WORKBOOK.DATABASE", "&Database"
        }, {
            "PARAMS.DESCRIPTION_LABEL", "Description"
        }, {
            "WORKER.HELP_TOPICS.LONG", "Lists Help topics"
        }, {
            "PERCENTS.DEFAULT_PERCENTVALUE_STRING", "Percent Grand"
        }, {
            "WORKER.NEW_WORKBOOK.LONG", "Creates a new workbook"
        }, {
            "WORKER.CROSSTAB_LAYOUT.LONG", "Edits the crosstab's layout"
        }, {
            "WORKER.PAGE_SETUP.LABEL", "Page Set&up..."
        }, {
            "OPTIONS.QUERY_CANCEL_LIST", "&Cancel list-of-values retrieval after:"
        }, {
            "OPTIONS.QUERY_WARN", "&Warn me if predicted query time exceeds:"
        }, {
            "CONDITIONS.DATE_VALUE_HELP", "Type a date in single quotes like ''{0}'' or select a date from the drop-down list. Multiple values must be separated by commas."
        }, {
            "WORKER.UNDO.SHORT", "Undo"
        }, {
            "DRILL.TITLE", "Drill"
        }, {
            "OPTIONS.INLINE", "&Inline"
        }, {
            "GRAPH.SERIES_BY_ROW.LABEL", "&Series by row"
        }, {
            "CALCS.EDIT_PARAMETERS", "Parameters"
        }, {
            "TIME.N_SECOND_FORMAT", "{7} seconds"
        }, {
            "TIME.1_SECOND_FORMAT", "{7} second"
        }, {
            "TIME.0_SECOND_FORMAT", "{7} seconds"
        }, {
            "OPTIONS.ERROR_LOV", "Cannot retrieve values for this item because the query has timed out. To change the time-out value, go to the Options dialog under the Tools menu, and select the Query Governor tab."
        }, {
            "WORKER.GRAPH_SPLIT_LEFT.SHORT", "Left of Data"
        }, {
            "DELETEWORKBOOK.PROMPT", "Choose &workbooks to delete"
        }, {
            "MENU.HELP_TITLE", "&Help"
        }, {
            "CONDITIONS.INSERT_LABEL", "Insert"
        }, {
            "GRAPH.TITLE_TOTALSONLY", "Totals &only "
        }, {
            "PERCENTS.SHOW_SUBTOTALS_CHECK_STRING", "&Show subtotal and subtotal percentage"
        }, {
            "TEMPLATEPAGE.WORKBOOK_HEADER_TEXT", "This wizard helps you create a new workbook so that you can quickly retrieve information from the database."
        }, {
            "VALUES.VALUE_PROMPT_STRING", "&Select Value:"
        }, {
            "CONDITIONS.DELETE_OR_MENU", "Delete OR"
        }, {
            "WORKSHEET.QUERY_RUN_DIALOG", "Do you want to run the query for the sheet \"{0}\"?  If you click No the sheet will be empty.\nTip: You can use the Refresh Sheet command to run the query later."
        }, {
            "CONDITIONS.CONDITION_HELP", "Select a conditional operator from the drop list."
        }, {
            "PARAMS.ERROR_DEFAULT_VALUE", "Invalid default value: {0}"
        }, {
            "GRAPH.THREE_D_DESIGNER.SHORT", "Design 3D for the graph"
        }, {
            "FORMAT.FORMAT_HEADING_BUTTON", "Format &Heading..."
        }, {
            "PAGENAV.DIALOG_NUM_PAGES", "Number of Pages: {0}"
        }, {
            "WORKER.EXPORT_TO_HTML.LABEL", "Export to &HTML"
        }, {
            "WORKER.CONDITIONS.LABEL", "Co&nditions..."
        }, {
            "WORKER.SAVE_WORKBOOK.SHORT", "Save Workbook"
        }, {
            "SORT.ITEM_HEADING_STRING", "Item"
        }, {
            "CONDITIONS.SELECT_CONDITION_DIALOG_TITLE", "Select Condition"
        }, {
            "GRAPH.EDIT_GRAPHTITLE", "Edit the graph title"
        }, {
            "PERCENTS.DETERMINE_LABEL_STRING", "Calculate as a percentage of:"
        }, {
            "NAVIGATOR.TREE_VALUE", "Value"
        }, {
            "GRAPH.TITLE_PIE", "&Pie Chart Options... "
        }, {
            "FORMAT.PERCENT_GRANDTOTAL_FORMAT", "For&mat..."
        }, {
            "CONDITIONS.CONDITION_HEADER", "Condition"
        }, {
            "EXPORT.PRINT_PROGRESS_DIALOG", "Printing"
        }, {
            "CONDITIONS.SELECT_ITEM", "Select Item..."
        }, {
            "CONNECT.ABOUT_TOOLTIP", "Provides information about Discoverer."
        }, {
            "GRAPH.WIZARD_XAXISLABEL", "Not applicable."
        }, {
            "EXPORT.EXPORT_UNSUPERVISED_EXPLANATION", "Discoverer will automatically run all queries before worksheets are exported and will ignore all alert messages."
        }, {
            "CONDITIONS.VALUE_HEADER", "Values"
        }, {
            "NAVIGATOR.TREE_CALC", "Calculation"
        }, {
            "WORKER.EXCEL_EXPORT.LABEL", "Export to Exce&l Format"
        }, {
            "TEMPLATEPAGE.TABLE_DETAIL_TEXT", "A Page-Detail Table displays data in columns grouped by the items in the page axis. Click Next to continue."
        }, {
            "WORKBOOK.RENAME_DATABASE_WORKBOOK", "Rename Workbook to Database"
        }, {
            "SORT.DATAPOINT_HEADING_STRING", "Data Point"
        }, {
            "CONDITIONS.OR_BUTTON", "&Or"
        }, {
            "UTIL.NONE_ITEM", "< NONE >"
        }, {
            "ABOUT.OS_CONFIG_FORMAT", "Operating System:\t{0} {1} {2}"
        }, {
            "FORMAT.FORMAT_PERCENTTOTALS", "Format Total"
        }, {
            "WORKER.TABLE_LAYOUT.LABEL", "Table &Layout..."
        }, {
            "FORMAT.PERCENT", "Percent"
        }, {
            "COMMON.CANCEL", "Cancel"
        }, {
            "EXPORT.EXPORT_SUPERVISED_EXPLANATION", "You will be asked to resolve any issues that arise during the export process."
        }, {
            "OPTIONS.GRIDLINES", "Horizontal and vertical cell &gridlines"
        }, {
            "WORKBOOK.SCHEDULED", "&Scheduled"
        }, {
            "FORMAT.PERCENT_SUBTOTAL_FORMAT_DATA", "For&mat Data..."
        }, {
            "STARTUPPAGE.HEADER_TEXT", "This wizard helps you open an existing workbook or create a new one so that you can quickly retrieve information from the database. "
        }, {
            "OPTIONS.EUL_PANEL", "EUL"
        }, {
            "GRAPH.TITLE_DATAONLY", "&Data only "
        }, {
            "WORKBOOK.SHARE_SHARED_TITLE_STRING", "&Shared"
        }, {
            "EXPORT.EXPORT_PROGRESS_SHEETS_FORMAT", "Exporting Sheet: {0}, ({1} of {2})"
        }, {
            "WORKSHEET.DIALOG_TITLE", "Oracle Discoverer"
        }, {
            "CONNECT.CLOSE_WORKBOOK_PROMPT", "This action will close the open workbook.  Do you want to continue?"
        }, {
            "CROSSTABLAYOUT.NO_DATA_POINTS", "No data can be displayed in the crosstab because there are no data points.  To add data points, choose items from the previous screen."
        }, {
            "FORMAT.FONT", "Font"
        }, {
            "DELETEWORKBOOK.DELETE_BUTTON", "&Delete"
        }, {
            "WORKER.DELETE_WORKSHEET.SHORT", "Delete Worksheet"
        }, {
            "EXPORT.ERROR_EXPORT", "Export Failed."
        }, {
            "MENU.GRAPH_TITLE", "&Graph"
        }, {
            "CONDITIONS.NEW_TITLE", "New Condition"
        }, {
            "WORKBOOK.WORKBOOKLIST_TITLE", "Existing"
        }, {
            "PRINT.FIT_GRAPH_SECTION", "How do you want the graph to fit the paper?"
        }, {
            "CALCS.EDIT_CALCULATIONS", "Calculations"
        }, {
            "CONNECT.ABOUT_LABEL", "&About..."
        }, {
            "INSPECTOR.NO_PLAN_MESSAGE", "No plan is available for this worksheet."
        }, {
            "GRAPH.FONT.LABEL", "Edit &Font..."
        }, {
            "WORKER.REPEAT.LABEL", "R&epeat"
        }, {
            "VALUES.MENUBUTTON_ACCESSIBLENAME", "Select Value"
        }, {
            "WORKBOOK.SHARE_OK_BUTTON_STRING", "OK"
        }, {
            "WORKBOOK.CHOOSE_WORKBOOK", "Choose a workbook to open:"
        }, {
            "CALCS.EDIT_NAME_LABEL", "What do you want to &name this calculation?"
        }, {
            "EXPORT.EXPORT_ERROR_DIALOG", "Export Error"
        }, {
            "TIME.N_HOUR_FORMAT", "{4} hours"
        }, {
            "TIME.1_HOUR_FORMAT", "{4} hour"
        }, {
            "TIME.0_HOUR_FORMAT", ""
        }, {
            "TOTALS.NOITEMS", "You cannot create a total because there are no items to total in this worksheet."
        }, {
            "WORKBOOK.NAME", "&New name:"
        }, {
            "PROGRESS.SORTING", "Sorting..."
        }, {
            "GRAPH.AXIS_ORIENTATION", "Orientation "
        }, {
            "WORKER.USING_HELP.SHORT", "Using Help"
        }, {
            "PROGRESS.TITLE", "Progress"
        }, {
            "INSPECTOR.SQL_TAB", "SQL"
        }, {
            "EXPORT.GRAPH_CURRENT_SIZE", "Cu&rrent on-screen size"
        }, {
            "PROGRESS.ROWS_FETCHED_FORMAT", "Retrieved {0} Rows"
        }, {
            "PROGRESS.BUILDING_PAGE_AXIS", "Building Page Axis"
        }, {
            "CALCS.EDIT_FUNCTIONS", "Functions"
        }, {
            "OPTIONS.OUTLINE", "&Outline"
        }, {
            "PROGRESS.ELAPSED_FORMAT", "Elapsed Time: {0}"
        }, {
            "CONDITIONS.UNDO_BUTTON", "&Undo"
        }, {
            "RESP.COL_HEADER_RESP", "Responsibility"
        }, {
            "GRAPH.HIDE_LEGEND.LONG", "Hide the legend"
        }, {
            "CONNECT.LOGIN_ERROR_MSG", "Login Error"
        }, {
            "FORMAT.SCIENTIFIC", "Scientific"
        }, {
            "OPTIONS.FANTRAP_TEXT", "Discoverer detects and prevents certain queries that could return ambiguous results. This automatic detection can be disabled if you wish to see such data.  See \"About fan traps\" in the online Help for more detail."
        }, {
            "GRAPH.QUERY_CANCELLED", "No graph is shown because the query was cancelled."
        }, {
            "GRAPH.WIZARD_LABELS_ROTATION_ANGLE90", "Rotate by 90 degrees "
        }, {
            "GRAPH.WIZARD_LABELS_ROTATION_ANGLE0", "Rotate by 0 degree"
        }, {
            "GRAPH.HORIZONTAL_GRIDLINES.LONG", "Hide/Show horizontal gridlines"
        }, {
            "GRAPH.SERIES_BY_ROW.LONG", "Change data selection series to row"
        }, {
            "WORKER.CONNECT.SHORT", "Connect"
        }, {
            "WORKER.CROSSTAB_LAYOUT.LABEL", "Crosstab &Layout..."
        }, {
            "OPTIONS.WARN_CANCEL_FETCH", "The data retrieved by the query is incomplete because it was cancelled. Do you want to continue?"
        }, {
            "OPTIONS.DONT_RUN_QUERY", "Do&n't run query (leave sheet empty)"
        }, {
            "COMMON.DATAPOINTNAME_MENU_STRING", "Insert Data PointName"
        }, {
            "GRAPH.INSERTITEM_DATAPOINTS", "Data Points"
        }, {
            "CALCS.MULTIPLY_BUTTON", "multiply by"
        }, {
            "PERCENTS.DEFAULT_TOTALPERCENT_STRING", "Percent"
        }, {
            "WORKSHEETDATAUI.ROWS_PER_PAGE_FORMAT", "{0} Rows per Page"
        }, {
            "EDITWORKBOOKPROP.CANCEL_TOOLTIP", "Closes dialog without saving changes to the workbook properties"
        }, {
            "CALCS.MINUS_BUTTON", "minus"
        }, {
            "CROSSTABLAYOUT.MULTIPLE_DATA_POINTS", "Data Points"
        }, {
            "GRAPH.SLICE_COLOR_DIALOG_TITLE", "Slice Color"
        }, {
            "WORKER.USING_HELP.LONG", "Displays instructions about how to use Help"
        }, {
            "ABOUT.MEMORY_CONFIG_FORMAT", "Available Memory:\t{0}KB out of {1}KB"
        }, {
            "NAVIGATOR.OK", "OK"
        }, {
            "FORMAT.EDIT_DISPLAY_BUTTON", "&Edit Heading..."
        }, {
            "OPTIONS.QUERY_GOVERNOR", "Query Governor"
        }, {
            "CONDITIONS.NOT_COMPLETE_WARNING", "The condition is not complete."
        }, {
            "SORT.ERROR_CROSSTAB_NO_DATA", "The crosstab cannot be sorted because it currently contains no data."
        }, {
            "PARAMS.VIEW_LABEL", "Available parameters: "
        }, {
            "CALCS.LIST_BLANK", "Click New to create a new calculation."
        }, {
            "DRILL.PROMPT", "&Select one of the following items to drill:"
        }, {
            "GRAPH.GRAPH_TYPE.SHORT", "Edit Graph Type"
        }, {
            "FORMAT.ITEM_DISPLAY_NAME", "H&eading:"
        }, {
            "EXPORT.EXPORT_DIALOG", "Export Wizard"
        }, {
            "WORKER.JOIN_FOLDERS.LONG", "Selects the Folders to join"
        }, {
            "CONDITIONS.FILTER_LABEL", "&View conditions for:"
        }, {
            "TOTALS.GENERATE_MENU_STRING", "&Generate label automatically"
        }, {
            "VALUES.SELECT_ALL_STRING", "Select &All"
        }, {
            "SORT.MOVEDOWN_BUTTON_STRING", "Mo&ve Down"
        }, {
            "WORKBOOK.SAVE_CANCEL_TOOLTIP", "Closes dialog without saving a workbook"
        }, {
            "GRAPH.WIZARD_GRAPHTYPE_TITLE", "Graph Type "
        }, {
            "RESP.RESP_NOT_CHOSEN_EXC", "No responsibility was chosen"
        }, {
            "PARAMS.ERROR_DUPLICATE_NAME", "A parameter named \"{0}\" already exists. Please type in a different name."
        }, {
            "OPTIONS.QUERY_LIMIT_DATA", "&Limit retrieved query data to:"
        }, {
            "FORMAT.DATE_NONE", "\"None\" formats dates exactly as they are stored in the database."
        }, {
            "CONNECT.FAILED_DIALOG_FORMAT", "Unable to connect to: {0}\n{1}"
        }, {
            "EXPORT.NO_SELECTION", "\"Operation failed. No data can be exported as there is no selection.\""
        }, {
            "WORKER.EDIT_GRAPH.SHORT", "Edit Graph"
        }, {
            "PRINT.WIZARD_TITLE_GRAPH", "Define Graph Details"
        }, {
            "SORT.ROW_HEADING_STRING", "Row"
        }, {
            "NAVIGATOR.TREE_DATAPOINT", "Data Point"
        }, {
            "UTIL.MORE_ITEMS", "More Items..."
        }, {
            "CONDITIONS.SELECT_CONDITION_DIALOG_PROMPT", "&Select a condition:"
        }, {
            "EXPORT.NO_COLUMNS", "\"Operation failed. No data can be exported as there are no columns\""
        }, {
            "FORMAT.FORMAT_DATA", "Format Data"
        }, {
            "GRAPH.INSERTITEM_TOTALPAGES", "Total Pages"
        }, {
            "CALCS.EDIT_SELECTED_ITEMS", "Selected Items"
        }, {
            "CONDITIONS.AUTO_NAME_LABEL", "&Generate name automatically"
        }, {
            "EXPORT.WORKSHEET_SECTION", "Which worksheets do you want to export? "
        }, {
            "WORKER.PAGE_SETUP.SHORT", "Page Setup"
        }, {
            "GRAPH.GRAPH_IMPROPER_MIN_VALUE", "The actual minimum value is {0}, but you have selected a larger minimum value. The graph may be clipped. Are you sure you want to do this?"
        }, {
            "GRAPH.GRAPH_IMPROPER_MAX_VALUE", "The actual maximum value is {0}, but you have selected a smaller maximum value. The graph may be clipped. Are you sure you want to do this?"
        }, {
            "WORKER.REORDER_WORKSHEETS.LONG", "Changes the order of the worksheets"
        }, {
            "GRAPH.GRAPH_LARGE_MAX_ERROR", "You have selected a very large maximum value but the actual maximum value is {0}. The graph may appear very small. Are you sure you want to do this?"
        }, {
            "EXPORT.EXPORT_TARGET_SHEETS_SECTION", "What do you want to export?"
        }, {
            "PERCENTS.PAGEITEM_LABEL_STRING", "Which page items do you want to include?"
        }, {
            "GRAPH.FORMAT_SERIES.SHORT", "Format this series"
        }, {
            "PRINT.NO_SELECTION", "\"Operation failed. No data can be printed as there is no selection.\""
        }, {
            "WORKBOOK.DESCRIPTION_TITLE", "Description"
        }, {
            "GRAPH.EDIT.SHORT", "Edit the title"
        }, {
            "SESSION.TIMED_OUT_DIALOG", "Session Timed Out"
        }, {
            "PAGENAV.FIRST_PAGE", "First Page"
        }, {
            "QUERYWIZARD.CALCULATIONS_PAGE_TITLE", "Calculations"
        }, {
            "EXPORT.GRAPH_SIZE_UNIT", "pixels"
        }, {
            "CONDITIONS.SELECT_PARAMETER_DIALOG_PROMPT", "&Select a parameter:"
        }, {
            "TOTALS.SUBTOTAL_CHANGE_RADIO_STRING", "&Subtotal at each change in:"
        }, {
            "PERCENTS.PERCENTAGE_BLANKLIST_STRING", "Click New to create a new percentage."
        }, {
            "MENU.MANAGE_WORKBOOKS_TITLE", "Manage &Workbooks"
        }, {
            "WORKBOOK.INCOMPATIBLE_CONDITIONS", "The following conditions are disabled because the database that you are connected to does not support them.\n\nConditions: {0} "
        }, {
            "WORKER.NEW_GRAPH.LABEL", "&New Graph..."
        }, {
            "CONNECT.APPSERVER_ERROR_MSG", "Unable to connect to the Oracle Discoverer Application Server: {0} Please contact your Oracle Discoverer Administrator."
        }, {
            "NAVIGATOR.AVAILABLE", "&Available"
        }, {
            "EXPORT.GRAPH_FAILURE", "Exporting the graph failed. "
        }, {
            "STARTUPPAGE.SOURCE_LABEL", "Where is the workbook you want to open?"
        }, {
            "GRAPH.COLOR_PANEL_TITLE", "Available Colors"
        }, {
            "QUERYWIZARD.TABLE_LAYOUT_PAGE_TITLE", "Table Layout"
        }, {
            "WORKSHEET.RUN_QUERY_QUESTION", "Do you want to run the query for the sheet \"{0}\"? If you click No the sheet will be empty.\n\nTip: You can use the Refresh Sheet command in the Sheet menu to run the query later."
        }, {
            "FORMAT.FORMAT_PANEL_DESCRIPTION", "You can apply formats to the items in the list below."
        }, {
            "EXPORT.INVALID_FILE_NAME", "You must type a file name"
        }, {
            "PRINT.UNSUPERVISED_EXPLANATION", "Discoverer will automatically run all queries before worksheets are printed and will ignore all alert messages."
        }, {
            "OPTIONS.SUMMARY_DATA_DESC", "Summary data can be set up by your administrator to improve performance.\nWhen do you want to use summary data?"
        }, {
            "NAVIGATOR.DESCRIPTION", "Description"
        }, {
            "CONNECT.INITIAL_STATUS_APPS", "Please type your Oracle Applications username, password and the database name."
        }, {
            "CONDITIONS.ITEM_HEADER", "Item"
        }, {
            "CONNECT.PASSWORD_LABEL", "&Password:"
        }, {
            "GRAPH.EDIT.LONG", "Edit the text in title"
        }, {
            "DRILL.TOOLTIP", "Drill on {0}"
        }, {
            "WORKER.CONDITIONS.SHORT", "Conditions"
        }, {
            "OPTIONS.MINS_SECS", "mins:secs"
        }, {
            "EXPORT.GRAPH_PRESERVE_ASPECT_RATIO", "Preserve the r&atio of height and width"
        }, {
            "WORKER.GRAPH_SPLIT_LEFT.LONG", "Show the graph to the left of the worksheet"
        }, {
            "WORKER.GRAPH_SPLIT_LEFT.LABEL", "&Left of Data"
        }, {
            "CONNECT.CONNECT_GROUP_LABEL", "Connection Information"
        }, {
            "FORMAT.FORMAT_HEADING", "Format Heading"
        }, {
            "GRAPH.GRAPH_SERIES_SELECTION_PROMPT", "The worksheet has changed, which may require that you select a different series for your graph. Click 'Yes' to select a different series. Click 'No' to accept the default series."
        }, {
            "WORKER.EXCEL_EXPORT.LONG", "Exports the Workbook into Excel format"
        }, {
            "APPLET.ERROR_DIALOG", "Connection Error"
        }, {
            "TOTALS.NOSUBTOTAL_CHECK_STRING", "&Don't display total for a single row"
        }, {
            "INSPECTOR.PLAN_TAB", "Plan"
        }, {
            "PERCENTS.JUSTCOLS_RADIO_STRING", "Grand total for each &column"
        }, {
            "EXPORT.FOOTER_PAGE_FORMAT", "Page {0}"
        }, {
            "RENAMEWORKBOOK.CANCEL_TOOLTIP", "Closes dialog without renaming the workbooks"
        }, {
            "INSPECTOR.DIALOG_TITLE", "SQL Inspector"
        }, {
            "WORKER.WORKBOOK_PROPS.SHORT", "Edit Workbook Properties"
        }, {
            "PROGRESS.CANCEL_TOOLTIP", "Cancel fetching rows"
        }, {
            "RENAMEWORKBOOK.INPUT_LABEL", "&New Name:"
        }, {
            "WORKBOOK.QUERY_NO_PRIVELEGE", "Insufficient privileges to save worksheet.  Contact your Discoverer administrator."
        }, {
            "SEARCHLIST.SCROLL", "Scroll to: "
        }, {
            "WORKER.WORKBOOK_PROPS.LONG", "Edits the current workbook properties"
        }, {
            "WORKER.SHARE_WORKBOOKS.LONG", "Shares workbooks saved in the database with other users"
        }, {
            "GRAPH.THREE_D_DESIGNER.LABEL", "3&D Designer"
        }, {
            "FORMAT.CUSTOM_TYPE", "&Type:"
        }, {
            "WORKER.RETRIEVE_ALL_ROWS.SHORT", "Retrieve all Rows"
        }, {
            "WORKER.RETRIEVE_ALL_ROWS.LONG", "Retrieves all rows of available data"
        }, {
            "CONDITIONS.DELETE_SELECTION_MENU", "Delete Selection"
        }, {
            "PERCENTS.SHOWTOTALS_LABEL_STRING", "Which totals do you want to be shown?"
        }, {
            "FORMAT.DEFAULT", "Default"
        }, {
            "WORKER.SAVE_WORKBOOK.LONG", "Saves the open workbook"
        }, {
            "WORKER.SAVE_WORKBOOK.LABEL", "&Save"
        }, {
            "CALCS.PERCENT_BUTTON", "divide by 100"
        }, {
            "SORT.TABLE_TITLE_STRING", "Sort Table"
        }, {
            "QUERYWIZARD.FORMAT_PAGE_TITLE", "Format"
        }, {
            "WORKER.WORKBOOK_PROPS.LABEL", "&Properties..."
        }, {
            "GRAPH.TITLE_SERIESBYCOLUMN", "&Columns "
        }, {
            "EXPORT.SHEETNAME_COLUMN", "Sheet Name"
        }, {
            "PRINT.WORKSHEET_TITLE", "P&rint worksheet title with the graph"
        }, {
            "WORKER.RETRIEVE_ALL_ROWS.LABEL", "Retrieve &all Rows"
        }, {
            "OPTIONS.SCREEN_PAGE_LAYOUT", "Screen Page Layout"
        }, {
            "CONDITIONS.WARNING_DUPLICATE_CONDITION", "This sheet already contains a condition identical to the one being added."
        }, {
            "WORKBOOK.SHARE_USER_WORKBOOK_TAB_STRING", "User->Workbook"
        }, {
            "CALCS.BLANK_PARAMETERS", "No parameters are available for this calculation."
        }, {
            "EXPORT.SAVE_FILE_SECTION", "Where do you want to &save the file?"
        }, {
            "PARAMS.VALUES_DIALOG_STRING", "Edit Parameter Values"
        }, {
            "CHECKLISTPANEL.EDIT_BUTTON", "&Edit..."
        }, {
            "PARAMS.EDIT_NAME", "What do you want to &name this parameter?"
        }
    };
}
