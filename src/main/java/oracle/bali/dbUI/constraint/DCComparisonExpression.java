package oracle.bali.dbUI.constraint;

/**
 * A comparison of two constraints. Operands: 1 &gt;, 2 &lt;, 3 =, 4 &lt;&gt;,
 * 5 &gt;=, 6 &lt;=.
 */
public class DCComparisonExpression extends DCBinaryExpression
{
  public DCComparisonExpression(DataConstraint first,
                                DataConstraint second,
                                int operand)
  {
    // Order matters: operand 1 means first > second, not the reverse.
    super(first, second, operand);
  }
}
