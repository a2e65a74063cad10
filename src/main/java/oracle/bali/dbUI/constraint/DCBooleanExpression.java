package oracle.bali.dbUI.constraint;

/**
 * The AND (operand 1) or OR (any other operand) of several constraints.
 */
public class DCBooleanExpression extends DCExpression
{
  /**
   * @param constraints the joined constraints; the array is copied
   * @param operand 1 for AND, otherwise OR
   */
  public DCBooleanExpression(DataConstraint[] constraints, int operand)
  {
    super(operand);
    // Cloning means later changes to the caller's array do not reach this expression, but the
    // constraints themselves are shared.
    _constraints = (DataConstraint[])constraints.clone();
  }

  public DataConstraint getConstraint(int index)
  {
    return _constraints[index];
  }

  public int getConstraintCount()
  {
    return _constraints.length;
  }

  private DataConstraint[] _constraints;
}
