/*
 * Keeps two constraints in a two-slot array, giving them indexed access through DCExpression.
 */
package oracle.bali.dbUI.constraint;

/**
 * An operator over two constraints.
 */
public abstract class DCBinaryExpression extends DCExpression
{
  public DCBinaryExpression(DataConstraint first,
                            DataConstraint second,
                            int operand)
  {
    super(operand);
    _constraints = new DataConstraint[]{first, second};
  }

  public DataConstraint getConstraint(int index)
  {
    // Index 0 gives first, 1 second; any other index throws ArrayIndexOutOfBoundsException.
    return _constraints[index];
  }

  public int getConstraintCount()
  {
    return 2;
  }

  private DataConstraint[] _constraints;
}
