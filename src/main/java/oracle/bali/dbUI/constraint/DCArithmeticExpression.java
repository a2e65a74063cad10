/*
 * Holds an arithmetic operation as a binary expression node; the superclass stores both operands
 * and the code.
 */
package oracle.bali.dbUI.constraint;

/**
 * Arithmetic over two constraints. Operands: 1 +, 2 -, 3 *, 4 /.
 */
public class DCArithmeticExpression extends DCBinaryExpression
{
  public DCArithmeticExpression(DataConstraint first,
                                DataConstraint second,
                                int operand)
  {
    super(first, second, operand);
  }
}
