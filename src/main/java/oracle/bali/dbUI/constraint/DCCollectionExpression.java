package oracle.bali.dbUI.constraint;

/**
 * A test of a value against a string or a collection. Operands: 1 starts
 * with, 3 ends with, 5 contains or in; the even codes 2, 4 and 6 negate them.
 */
public class DCCollectionExpression extends DCBinaryExpression
{
  public DCCollectionExpression(DataConstraint first,
                                DataConstraint second,
                                int operand)
  {
    // Each negated code is its positive code plus one; for example, 6 negates contains or in.
    super(first, second, operand);
  }
}
