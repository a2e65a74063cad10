/*
 * Wraps one constraint as the sole indexed child of a DCExpression.
 */
package oracle.bali.dbUI.constraint;

/**
 * An operator over one constraint; operand 1 negates it (NOT).
 */
public class DCUnaryExpression extends DCExpression
{
  public DCUnaryExpression(DataConstraint constraint, int operand)
  {
    super(operand);
    _constraint = constraint;
  }

  public DataConstraint getConstraint(int index)
  {
    // Only index 0 exists; any other index throws rather than returning the constraint.
    if (index != 0)
      throw new IndexOutOfBoundsException();

    return _constraint;
  }

  public int getConstraintCount()
  {
    return 1;
  }

  private DataConstraint _constraint;
}
