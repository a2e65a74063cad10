/*
 * A worksheet condition that can be edited: it adds setters for the expression, the match case
 * flag and the auto name flag that WorksheetCondition only lets callers read.
 */
package oracle.disco.model;

public interface WorksheetUserCondition extends WorksheetCondition, NameableElement
{
  public void setExpression(Expression expression);

  public void setMatchCase(boolean matchCase);

  public void setAutoName(boolean autoName);
}
