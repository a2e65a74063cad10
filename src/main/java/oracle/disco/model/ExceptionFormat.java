package oracle.disco.model;

/**
 * Representation of an exception format which is defined for a certain
 * expression.
 *
 */
public interface ExceptionFormat extends Format {
    /**
     * The format expression property constant.
     */
    public static final String PC_FORMAT_EXPRESSION = "formatExpression";

    /**
     * The format property constant.
     */
    public static final String PC_FORMAT = "format";

    /**
     * Return the format expression bound to this format.
     *
     * @return The format expression bound to this format
     */
    public FormatExpression getFormatExpression();

    /**
     * Check if the format is active.
     *
     * @return True if the format is active, false if not
     */
    public boolean isActive();
}
