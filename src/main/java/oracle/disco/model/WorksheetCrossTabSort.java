/*
 * A sort over a crosstab layout: the item being sorted, a default direction and an ordered list of
 * sort keys, each change reported under its own PC_ name.
 */
package oracle.disco.model;

public interface WorksheetCrossTabSort extends WorksheetElement
{
  /**
   * The bounds lie one outside the valid directions, so a direction d is valid when
   * DIRECTION_LOWER_BOUND < d < DIRECTION_UPPER_BOUND, which accepts only 0 and 1. The same values
   * appear in WorksheetTableSort.
   */
  public static final int DIRECTION_LOWER_BOUND = -1;
  public static final int ASCENDING = 0;
  public static final int DESCENDING = 1;
  public static final int DIRECTION_UPPER_BOUND = 2;
  
  public static final String PC_DEFAULT_DIRECTION = "defaultDirection";
  public static final String PC_CROSS_TAB_SORT_KEYS =
    "crossTabSortKeys";
  
  public int getDefaultDirection();

  public void setDefaultDirection(int defaultDirection);
  
  public WorksheetLayoutElement getSortedItem();

  public CrossTabSortKey[] getCrossTabSortKeys();
  
  public void setCrossTabSortKeys(CrossTabSortKey[] crossTabSortKeys);
  
  /**
   * Takes the worksheet item to describe and returns its sort locations as strings.
   */
  public String[] getSortLocationStrings(WorksheetItem sortItem);
}
