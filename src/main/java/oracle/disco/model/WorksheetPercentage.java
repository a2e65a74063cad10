/*
 * A named percentage shown in a worksheet layout: the item it is based on, an optional breakdown
 * item, a type, an active flag and an across-all-page-items flag, plus the grand total and
 * subtotal totals it exposes.
 */
package oracle.disco.model;

public interface WorksheetPercentage extends WorksheetLayoutElement, NameableElement
{
  public static final String PC_EXPRESSION = "expression";
  public static final String PC_ITEM = "item";
  public static final String PC_BREAKDOWN = "breakdown";
  public static final String PC_TYPE = "type";
  public static final String PC_ACTIVE = "active";
  public static final String PC_ACROSS_ALL_PAGE_ITEMS =
    "acrossAllPageItems";

  public static final String PC_DATA_POINT = "dataPoint";
  public static final String PC_AGGREGATE = "aggregate";

  /**
   * Type codes. Each is a distinct single bit, so codes can be OR-ed without overlap; for example
   * PERC_TYPE_GRAND | PERC_TYPE_SUB_TOTAL is 0x09, and each bit can be tested with &.
   */
  public static final int PERC_TYPE_GRAND        = 0x01;
  public static final int PERC_TYPE_GRAND_BOTTOM = 0x02;
  public static final int PERC_TYPE_GRAND_RIGHT  = 0x04;
  public static final int PERC_TYPE_SUB_TOTAL    = 0x08;

  public WorksheetPercentageTotal getPercentOfGrandTotal();

  public WorksheetPercentageTotal getSubtotalTotal();

  public void setExpression(Expression exp);

  public Expression getExpression();

  public Item getItem();

  /**
   * setItem has two overloads, one taking an Item and one taking a WorksheetItem; Java picks one
   * from the argument's static type, while getItem returns only an Item.
   */
  public void setItem(Item item);

  public void setItem(WorksheetItem item);

  public WorksheetItem getBreakdown();

  public void setBreakdown(WorksheetItem newItem);

  public void setType(int type);

  public int getType();

  public boolean isActive();

  public void setActive(boolean state);

  public boolean isAcrossAllPageItems();

  public void setAcrossAllPageItems(boolean acrossAllPageItems);
}
