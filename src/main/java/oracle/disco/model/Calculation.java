package oracle.disco.model;

/**
 * A calculation whose value is defined by an expression.
 */
public interface Calculation extends Item,
                                     WorkbookElement,
                                     NameableElement
{
  /**
   * Property constant for expression property
   */
  public final static String PC_EXPRESSION = "expression";

  /**
   * Return the expression that defines the value of this calculation.
   * @return The Expression for this calculation.
   */
  public Expression getExpression();

  /**
   * Set the expression that defines the value of this calculation.
   * @param exp The Expression for this calculation.
   */
  public void setExpression(Expression exp);

}
