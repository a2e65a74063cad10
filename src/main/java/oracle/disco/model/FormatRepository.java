package oracle.disco.model;

/**
 * Representation of a worksheet element format repository. The format
 * repository contains the default format and all exception formats for a
 * certain expression.
 *
 */
public interface FormatRepository extends WorksheetElement {
    // Property constants
    /**
     * The default format property constant.
     */
    public static final String PC_DEFAULT_FORMAT = "defaultFormat";

    /**
     * The exception format property constant.
     */
    public static final String PC_EXCEPTION_FORMAT =
            "exceptionFormat";

    /**
     * Return the default format for a certain expression in the repository.
     *
     * @return The default format for a certain expression in the repository
     */
    public Format getDefaultFormat();

    /**
     * Set the default format for the calculation.
     *
     * @param defaultFormat The default format for the calculation
     */
    public void setDefaultFormat(Format defaultFormat);

    /**
     * Return the exception formats for a certain expression in the repository.
     *
     * @return The exception formats for a certain expression in the repository
     */
    public ExceptionFormat[] getExceptionFormats();

    /**
     * Add a format to the repository.
     *
     * @param exceptionFormat The format to add
     */
    public void addExceptionFormat(ExceptionFormat exceptionFormat);

    /**
     * Remove a format from the repository.
     *
     * @param exceptionFormat The format to remove
     */
    public void removeExceptionFormat(ExceptionFormat exceptionFormat);
}
