/*
 * A worksheet item that can be placed in a layout and shown as a formula. It carries data point
 * and NPass flags, reports whether it is an aggregate and its value type, and lists the aggregate
 * and total functions allowed for it.
 */
package oracle.disco.model;

public interface WorksheetItem extends WorksheetLayoutElement, FormulaDisplayString
{
  public void setNPass(boolean isNPass);

  public boolean isNPass();

  public void setDataPoint(boolean isDataPoint);

  public boolean isDataPoint();

  public boolean isAggregate();

  public Class getType();

  public Function[] getAvailableAggregates();

  public Function[] getAvailableTotals();
}
