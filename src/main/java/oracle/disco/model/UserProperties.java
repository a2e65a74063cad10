/*
 * Defines the string keys that name user preference values, grouped by area: query governance,
 * database options, general behaviour, crosstab and table display, and formatting. A few keys take
 * an enumerated int value, and the int constants declared right after those keys give the allowed
 * codes. Fields in an interface are implicitly public static final, so every class that implements
 * or imports this type shares one set of key names and codes.
 */
package oracle.disco.model;

public interface UserProperties
{
  /**
   * Keys for the query governor settings. Each of the first four has a matching key with the
   * suffix _user_enabled further down, so a setting's value and its on/off flag are stored under
   * separate names.
   */
  public static final String QUERY_SUMMARIZATION = "query_summarization";
  public static final String QUERY_PREDICTION = "query_prediction";
  public static final String QUERY_PREVENT_TIME = "query_prevent_time";
  public static final String QUERY_DATA_LIMIT = "query_data_limit";
  public static final String DATA_INCREMENT = "data_increment";
  public static final String LIST_OF_VALUES_TIME = "list_of_values_time";

  /**
   * On/off flag paired with QUERY_SUMMARIZATION; its key is that key plus "_user_enabled".
   */
  public static final String QUERY_SUMMARIZATION_USER_ENABLED =
    "query_summarization_user_enabled";

  /**
   * This key's value is one of the three int codes below, 0 to 2.
   */
  public static final String MATERIALIZED_VIEW_BEHAVIOR = "materialized_view_behavior";

  /**
   * Codes for MATERIALIZED_VIEW_BEHAVIOR. They are consecutive, so a stored value v is one of
   * these codes exactly when 0 <= v <= 2.
   */
  public static final int ALWAYS_USE_MATERIALIZED_VIEW     = 0;
  public static final int USE_ONLY_WHEN_NOT_STALE          = 1;
  public static final int NEVER_USE_MATERIALIZED_VIEW      = 2;

  public static final String QUERY_PREDICTION_USER_ENABLED =
    "query_prediction_user_enabled";

  public static final String QUERY_PREVENT_TIME_USER_ENABLED =
    "query_prevent_time_user_enabled";

  public static final String QUERY_DATA_LIMIT_USER_ENABLED =
    "query_data_limit_user_enabled";

  /**
   * Unlike the other groups, this key is prefixed session_ rather than query_ or general_.
   */
  public static final String SESSION_ROWS_PER_HTML
                                = "session_rows_per_html";

  public static final String DATABASE_FAN_TRAP_DETECT = "database_fan_trap_detect";
  public static final String DATABASE_AUTO_QUERY = "database_auto_query";
  public static final String DATABASE_MULTI_JOIN_PATH = "database_multi_join_path";

  public static final String EUL_DEFAULT = "eul_default";

  /**
   * This key's value is one of the QUERY_BEHAVIOUR_ codes below. Note the British spelling in the
   * code names and the American spelling in the key.
   */
  public static final String GENERAL_QUERY_BEHAVIOR = "general_query_behavior";

  /**
   * Codes for GENERAL_QUERY_BEHAVIOR, consecutive from 0 to 2, the same range as the materialized
   * view codes.
   */
  public static final int QUERY_BEHAVIOUR_AUTO_RUN  = 0;
  public static final int QUERY_BEHAVIOUR_DONT_RUN  = 1;
  public static final int QUERY_BEHAVIOUR_ASK_USER  = 2;

  public static final String GENERAL_PROMPT_IF_DIFFERENT_DB
                               = "general_prompt_if_different_db";

  public static final String GENERAL_SHOW_DIALOG_BITMAPS
                               = "general_show_dialog_bitmaps";

  /**
   * The constant name says AXES and AUTO_SCALED, but the stored key uses "axis"; code that looks
   * the key up by string must use the value, not the name.
   */
  public static final String GENERAL_GRAPH_AXES_AUTO_SCALED_FROM_ZERO
                               = "general_graph_axis_auto_scaled_from_zero";

  public static final String GENERAL_PRINT_HEADERS_ONCE
                               = "general_print_headers_once";

  public static final String CROSSTAB_DEFAULT_TITLE = "crosstab_default_title";
  public static final String CROSSTAB_TITLE = "crosstab_title";
  public static final String CROSSTAB_HORIZ_GRID_LINES =
                               "crosstab_horiz_grid_lines";
  public static final String CROSSTAB_VERTICAL_GRID_LINES =
                               "crosstab_vertical_grid_lines";
  /**
   * This key's value is INLINE or OUTLINE below.
   */
  public static final String CROSSTAB_INLINE = "crosstab_inline";

  /**
   * Codes for CROSSTAB_INLINE. They start at 1, not 0, so a zero value matches neither.
   */
  public static final int INLINE                    = 1;
  public static final int OUTLINE                   = 2;

  public static final String TABLE_DEFAULT_TITLE = "table_default_title";
  public static final String TABLE_TITLE = "table_title";
  public static final String TABLE_HORIZ_GRID_LINES =
                               "table_horiz_grid_lines";
  public static final String TABLE_VERTICAL_GRID_LINES =
                               "table_vertical_grid_lines";
  public static final String TABLE_ROW_NUMBERS =
                               "table_row_numbers";

  /**
   * Keys for the formats of the different parts of a sheet: data, headings, title, totals,
   * exceptions, null values and values that cannot be aggregated.
   */
  public static final String FORMAT_DATA = "format_data";
  public static final String FORMAT_HEADING = "format_heading";
  public static final String FORMAT_SHEET_TITLE = "format_sheet_title";
  public static final String FORMAT_TOTAL = "format_total";
  public static final String FORMAT_EXCEPTION = "format_exception";
  public static final String FORMAT_NULL_VALUE = "format_null_value";
  public static final String FORMAT_NONAGGREGABLE_VALUE =
                               "format_nonaggregable_value";

  public static final String EUL_AVAILABLE = "eul_available";

}
