/*
 * Holds the help page references that HelpUI resolves. Each value is a file path relative to the
 * help directory, sometimes followed by a # anchor, and HelpUI maps wizard page titles and dialog
 * names onto these values in its lookup table. Many entries are aliases of another constant, so a
 * family of dialogs shares one page, and editing the base constant moves every alias with it.
 * Objects implementing this interface can be passed to the "Help UI" worker, which asks them for a
 * context string.
 */
package oracle.disco.help;

public interface HelpConstants
  {

    /**
     * HelpUI uses the returned string as a key into its lookup table, so it must equal one of the
     * titles or names registered there; any other string finds no entry and leaves the file null.
     */
    public String getContextString();

    /**
     * Target of HelpTopicsUI. HelpUI takes a plain String parameter as the file exactly as given,
     * so this value needs no table entry.
     */
    public static final String MAIN_HELP = "toc.htm";
    /**
     * HelpUI compares a String parameter against this exact value before dropping a last HELPDIR
     * segment other than help, so changing this string changes which requests get that treatment.
     */
    public static final String MANUALS_HELP = "userguide/output/toc.htm";

    public static final String APPS_RESPONSIBILITY_DIALOG_HELP = "2getdat2.htm#anchor1019211";
    public static final String SHARE_USER_TO_WORKBOOK_DIALOG_HELP = "5share4.htm#1006319";
    /**
     * Holds the same literal as SHARE_USER_TO_WORKBOOK_DIALOG_HELP, so both share directions open
     * one page.
     */
    public static final String SHARE_WORKBOOK_TO_USER_DIALOG_HELP = "5share4.htm#1006319";
    public static final String DELETE_DATABASE_DIALOG_HELP = "2getda10.htm#1014940";
    public static final String SAVE_DATABASE_DIALOG_HELP = "2getdat7.htm";
    public static final String OPEN_DIALOG_HELP = "2getdat2.htm#1006309";
    /**
     * Alias, so the open dialog and the database open dialog resolve to the same page.
     */
    public static final String OPEN_DATABASE_DIALOG_HELP = OPEN_DIALOG_HELP;
    public static final String OPEN_SCHEDULED_DIALOG_HELP = "2getdat3.htm#1006959";
    public static final String WORKBOOK_PROPERTIES_DIALOG_HELP = "2getdat9.htm";
    public static final String RENAME_WORKBOOK_DIALOG_HELP = "2getdat7.htm#1023000";
    public static final String LOGIN_DIALOG_HELP="2getdat2.htm#1019211";
    public static final String STARTUP_DIALOG_HELP="2getdat2.htm#1006309";

    public static final String CALCULATIONS_EDIT_DIALOG_HELP="3analyz6.htm#1008218";
    public static final String CALCULATIONS_SELECT_DIALOG_HELP="3analyz6.htm";

    public static final String CONDITIONS_ADVANCED_DIALOG_HELP="2getdat4.htm#1012260";
    public static final String CONDITIONS_SELECT_DIALOG_HELP="2getdat4.htm#1014507";
    public static final String CONDITIONS_SIMPLE_DIALOG_HELP="2getdat4.htm#1011928";
    public static final String CONDITIONS_SHOW_DIALOG_HELP="2getdat4.htm#1021157";

    public static final String EXPORT_DIALOG_HELP="5share3.htm#1011907";
    /**
     * Each EXPORT_* alias points at EXPORT_DIALOG_HELP, which is also what HelpUI registers for
     * every export page name, so retargeting export help means editing only that base value.
     */
    public static final String EXPORT_GRAPH_DIALOG_HELP=EXPORT_DIALOG_HELP;
    public static final String EXPORT_LOG_DIALOG_HELP=EXPORT_DIALOG_HELP;
    public static final String EXPORT_PARAMETERS_DIALOG_HELP=EXPORT_DIALOG_HELP;
    public static final String EXPORT_SUPERVISE_DIALOG_HELP=EXPORT_DIALOG_HELP;
    public static final String EXPORT_FORMAT_DIALOG_HELP=EXPORT_DIALOG_HELP;

    public static final String FORMAT_WIZARD_DIALOG_HELP="2getdat6.htm#1023154";
    /**
     * The font, number, date and text pages share the format wizard's page; only the edit display
     * page has its own anchor.
     */
    public static final String FORMAT_FONTPAGE_DIALOG_HELP=FORMAT_WIZARD_DIALOG_HELP;
    public static final String FORMAT_NUMBER_DIALOG_HELP=FORMAT_WIZARD_DIALOG_HELP;
    public static final String FORMAT_DATE_DIALOG_HELP=FORMAT_WIZARD_DIALOG_HELP;
    public static final String FORMAT_TEXT_DIALOG_HELP=FORMAT_WIZARD_DIALOG_HELP;
    public static final String FORMAT_EDIT_DISPLAY_DIALOG_HELP="2getdat6.htm#1023244";

    public static final String GRAPHWIZARD_GRAPHTYPE_HELP="3analyz9.htm#1019738";
    /**
     * Every graph wizard page alias here, including the pie chart row and column series pages,
     * shares the graph type page.
     */
    public static final String GRAPHWIZARD_TITLE_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_X_AXIS_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_Y1_AXIS_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_Y2_AXIS_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_PLOTAREA_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_LEGEND_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_TITLE_PIECHARTOPTIONS_ROWSERIES_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;
    public static final String GRAPHWIZARD_TITLE_PIECHARTOPTIONS_COLUMNSERIES_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;

    public static final String GRAPH_POP_UP_MENU_TITLE_FONT_HELP="3analyz9.htm#1025059";
    /**
     * The title font, axis title and tick label dialogs share the pop-up title font anchor, while
     * the pie chart options dialog below falls back to the graph type page.
     */
    public static final String GRAPHWIZARD_TITLE_FONTDIALOG_HELP=GRAPH_POP_UP_MENU_TITLE_FONT_HELP;
    public static final String GRAPHWIZARD_AXIS_TITLE_DIALOG_HELP=GRAPH_POP_UP_MENU_TITLE_FONT_HELP;
    public static final String GRAPHWIZARD_AXIS_TICKLABELS_DIALOG_HELP=GRAPH_POP_UP_MENU_TITLE_FONT_HELP;
    public static final String GRAPHWIZARD_TITLE_PIECHARTOPTIONS_DIALOG_HELP=GRAPHWIZARD_GRAPHTYPE_HELP;

    public static final String FONT_DIALOG_HELP="6advanc4.htm#1010708";

    public static final String ITEM_NAVIGATOR_DIALOG_HELP="2getdat6.htm#1008110";
    public static final String MULTI_JOIN_DIALOG_HELP="6advanc5.htm#1008838";
    public static final String LAYOUT_CROSSTAB_DIALOG_HELP="2getdat6.htm#1008130";
    public static final String LAYOUT_TABLE_DIALOG_HELP=LAYOUT_CROSSTAB_DIALOG_HELP;
    public static final String LAYOUT_SELECT_DIALOG_HELP="dummy.htm";
    public static final String MISSING_ITEM_DIALOG_HELP="dummy.htm";
    /**
     * This literal is repeated, not aliased, by PARAMETER_SELECT_DIALOG_HELP and
     * PARAMETER_VALUES_DIALOG_HELP, so keeping the three in step means editing each one.
     */
    public static final String MULTIPLE_VALUE_DIALOG_HELP="2getdat4.htm#1014990";
    public static final String OPEN_OTHER_ACCOUNT_DIALOG_HELP="dummy.htm";

    public static final String OPTIONS_ADVANCED_DIALOG_HELP="6advanc5.htm";
    public static final String OPTIONS_CROSSTAB_DIALOG_HELP="6advanc3.htm";
    /**
     * The rows layout, table and sheet format options all alias the crosstab options page.
     */
    public static final String OPTIONS_EDIT_ROWSLAYOUT_DIALOG_HELP=OPTIONS_CROSSTAB_DIALOG_HELP;
    public static final String OPTIONS_EUL_DIALOG_HELP="6advanc6.htm";
    public static final String OPTIONS_FORMATS_DIALOG_HELP="6advanc4.htm";
    public static final String OPTIONS_GENERAL_DIALOG_HELP="6advanc.htm#1005254";
    public static final String OPTIONS_QUERY_GOVERNOR_DIALOG_HELP="6advanc2.htm";
    public static final String OPTIONS_TABLE_DIALOG_HELP=OPTIONS_CROSSTAB_DIALOG_HELP;
    public static final String OPTIONS_SHEET_FORMAT_DIALOG_HELP=OPTIONS_CROSSTAB_DIALOG_HELP;
    public static final String OPTIONS_DEFAULT_FORMATS_DIALOG_HELP=OPTIONS_FORMATS_DIALOG_HELP;

    public static final String PRINT_DIALOG_HELP="5share2.htm#1006737";
    public static final String PRINT_GRAPH_DIALOG_HELP=PRINT_DIALOG_HELP;
    public static final String PRINT_SUPERVISE_DIALOG_HELP=PRINT_DIALOG_HELP;
    public static final String PRINT_PARAMETERS_DIALOG_HELP=PRINT_DIALOG_HELP;

    public static final String PARAMETER_EDIT_DIALOG_HELP="2getdat4.htm#1022857";
    public static final String PARAMETER_NEW_DIALOG_HELP="2getdat4.htm#1007602";
    public static final String PARAMETER_SELECT_DIALOG_HELP="2getdat4.htm#1014990";
    public static final String PARAMETER_VALUES_DIALOG_HELP="2getdat4.htm#1014990";

    public static final String PERCENTAGES_EDIT_DIALOG_HELP="3analyz8.htm#1008779";
    public static final String PERCENTAGES_SELECT_DIALOG_HELP="3analyz8.htm#100758";

    public static final String RENAME_WORKSHEET_DIALOG_HELP="2getdat7.htm#1023000";
    public static final String REORDER_WORKSHEET_DIALOG_HELP="2getdat7.htm#1023038";

    public static final String SORT_CROSSTAB_DIALOG_HELP="3analyz2.htm#1006393";
    public static final String SORT_TABLE_DIALOG_HELP="3analyz2.htm#1009501";
    public static final String SORT_SELECT_DIALOG_HELP="dummy.htm";

    public static final String SQL_WARNING_DIALOG_HELP="dummy.htm";
    public static final String SUBSTITUTE_ITEM_DIALOG_HELP="dummy.htm";

    public static final String TOTALS_EDIT_CROSSTAB_DIALOG_HELP="3analyz7.htm#1008636";
    /**
     * The table variants of the totals edit and new pages alias their crosstab counterparts.
     */
    public static final String TOTALS_EDIT_TABLE_DIALOG_HELP=TOTALS_EDIT_CROSSTAB_DIALOG_HELP;
    public static final String TOTALS_SELECT_DIALOG_HELP="3analyz7.htm#1008438";
    public static final String TOTALS_NEW_CROSSTAB_DIALOG_HELP="3analyz7.htm#1008464";
    public static final String TOTALS_NEW_TABLE_DIALOG_HELP=TOTALS_NEW_CROSSTAB_DIALOG_HELP;

    public static final String SELECT_TEMPLATE_DIALOG_HELP="2getdat5.htm#1007828";
  }
