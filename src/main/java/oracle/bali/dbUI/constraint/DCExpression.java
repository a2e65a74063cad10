package oracle.bali.dbUI.constraint;

/**
 * A DataConstraint made of an operator, given as an int operand code, and
 * the constraints it applies to.
 */
public abstract class DCExpression implements DataConstraint
{
  /**
   * Creates an expression.
   * @param operand the operator code; its meaning depends on the kind of
   * expression
   */
  public DCExpression(int operand)
  {
    // The code is not checked here; each subclass gives it a meaning, so 1 is AND in one and NOT
    // in another.
    _operand = operand;
  }

  /**
   * Returns the operator code.
   */
  public int getOperand()
  {
    return _operand;
  }

  /**
   * Returns the index-th constraint the operator applies to.
   */
  public abstract DataConstraint getConstraint(int index);

  /**
   * Returns the number of constraints the operator applies to.
   */
  public abstract int getConstraintCount();

  private int _operand;
}
