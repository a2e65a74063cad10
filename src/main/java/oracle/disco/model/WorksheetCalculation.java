/*
 * A named calculated worksheet item whose value comes from an Expression that can be read and
 * replaced, with changes reported under PC_EXPRESSION.
 */
package oracle.disco.model;

public interface WorksheetCalculation extends WorksheetItem, NameableElement
{
  public static final String PC_EXPRESSION = "expression";

  public Expression getExpression();

  public void setExpression(Expression expression);
}
