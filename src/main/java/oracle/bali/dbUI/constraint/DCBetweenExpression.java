package oracle.bali.dbUI.constraint;

/**
 * Tests whether a constraint lies between two others: operand 1 for
 * BETWEEN, otherwise NOT BETWEEN. The constraints are indexed in the order
 * checked, first, second.
 */
public class DCBetweenExpression extends DCExpression
{
  public DCBetweenExpression(DataConstraint check,
                             DataConstraint first,
                             DataConstraint second,
                             int operand)
  {
    super(operand);
    // The order is fixed: index 0 is the checked value, 1 the first bound and 2 the second.
    _constraints = new DataConstraint[]{check, first, second};
  }

  public DataConstraint getCheckConstraint()
  {
    return _constraints[0];
  }

  public DataConstraint getFirstConstraint()
  {
    return _constraints[1];
  }

  public DataConstraint getSecondConstraint()
  {
    return _constraints[2];
  }

  public DataConstraint getConstraint(int index)
  {
    // Only indexes 0 to 2 exist; any other throws ArrayIndexOutOfBoundsException.
    return _constraints[index];
  }

  public int getConstraintCount()
  {
    return 3;
  }

  private DataConstraint[] _constraints;
}
