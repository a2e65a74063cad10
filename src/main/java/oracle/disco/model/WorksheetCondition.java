/*
 * A read-only view of a filter on a worksheet: its expression and flags for match case, auto
 * naming, editability and simplicity; setters live in the WorksheetUserCondition subtype.
 */
package oracle.disco.model;

public interface WorksheetCondition extends WorksheetElement
{
  public boolean isMatchCase();

  public boolean isAutoName();

  public Expression getExpression();

  public boolean isEditable();

  public boolean isSimple();

}
