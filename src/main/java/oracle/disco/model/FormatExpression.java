package oracle.disco.model;

/**
 * An expression placed on a cell to discover if the exception formatting
 * should be applied or not.
 *
 */
public interface FormatExpression {
    /**
     * The function property constant.
     */
    public static final String PC_FUNCTION = "function";

    /**
     * The argument 1 property constant.
     */
    public static final String PC_ARG1 = "arg1";

    /**
     * The argument 2 property constant.
     */
    public static final String PC_ARG2 = "arg2";

    /**
     * Return the function to use for the expression.
     *
     * @return The function to use for the expression
     */
    public Function getFunction();

    /**
     * Return the first argument of the expression.
     *
     * @return The first argument of the expression
     */
    public DiscoValue getArg1();

    /**
     * Return the second argument of the expression.
     *
     * @return The second argument of the expression
     */
    public DiscoValue getArg2();

    /**
     * Set two parameters of the expression with a function.
     *
     * @param function The function to use on the two arguments
     * @param arg1 The first argument
     * @param arg2 The second argument
     */
    public void setExpression(Function function, DiscoValue arg1, DiscoValue arg2);

    /**
     * Set one parameter of the expression with a function.
     *
     * @param function The function to use on the argument
     * @param arg1 The first argument
     */
    public void setExpression(Function function, DiscoValue arg1);

    /**
     * Create a copy of this FormatExpression.
     *
     * @return A copy of the FormatExpression
     */
    public Object copy();
}
