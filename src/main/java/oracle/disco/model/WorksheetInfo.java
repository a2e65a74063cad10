/*
 * A handle for one worksheet in a workbook: it reports whether the sheet is active, its layout
 * type, whether its query results are current, batch mode and its key, and it gives the full
 * Worksheet on request.
 */
package oracle.disco.model;

public interface WorksheetInfo extends DiscoElement
{
  public static final String PC_WORKSHEET_QUERY_CURRENT =
    "worksheetQueryCurrent";
  public static final String PC_ACTIVE_SHEET = "activeSheet";           // property for active sheet change

  /**
   * Codes returned by getWorksheetQueryCurrent. The bounds, 900 and 906, lie one outside the five
   * real states, so a value q is valid when QUERY_CURRENT_LOWER_BOUND < q <
   * QUERY_CURRENT_UPPER_BOUND, which accepts 901 to 905.
   */
  public static final int QUERY_CURRENT_LOWER_BOUND =        900;
  public static final int QUERY_CURRENT_NEVER_EXECUTED =     901;
  public static final int QUERY_CURRENT_GET_DATA =           902;
  public static final int QUERY_CURRENT_RESULTS_AT =         903;
  public static final int QUERY_CURRENT_TRUE =               904;
  public static final int QUERY_CURRENT_NO_RESULTS =         905;
  public static final int QUERY_CURRENT_UPPER_BOUND =        906;

  public Worksheet getWorksheet();

  public boolean isActiveSheet();

  public int getLayoutType();

  public int getWorksheetQueryCurrent();            // see above

  public boolean isBatchMode();

  public String getDeveloperKey();
}
