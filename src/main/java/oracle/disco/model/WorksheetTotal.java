/*
 * A named worksheet total that can be changed: the item it totals, its breakdown, its function,
 * its total type and flags for data points, auto naming, group-sorted items, page items and hiding
 * on single rows. It also reports an admin default format mask.
 */
package oracle.disco.model;

public interface WorksheetTotal extends WorksheetElement, Total, NameableElement
{
  public void setItem(WorksheetLayoutElement item);

  public void setBreakdown(WorksheetItem breakdown);

  public void setFunction(Function function);

  public void setTotalType(int totalType);

  public void setAllDataPoints(boolean allDataPoints);

  public void setAutoName(boolean autoName);

  public void setAllGroupSortedItems(boolean allGroupSortedItems);

  public void setAcrossAllPageItems(boolean acrossAllPageItems);

  public void setSuppressedForSingleRow(boolean suppressedForSingleRow);

  public String getAdminDefaultFormatMask();
}
