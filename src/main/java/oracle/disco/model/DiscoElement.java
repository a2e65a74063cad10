package oracle.disco.model;

/**
 * Representation of an element inside an SPro worksheet.
 *
 */
public interface DiscoElement extends DiscoPropertyChange {
    // Property constants
    /**
     * The display name property constant.
     */
    public static final String PC_DISPLAY_NAME = "displayName";
    /**
     * The description property constant.
     */
    public static final String PC_DESCRIPTION = "description";
    /**
     * The identifier property constant.
     */
    public static final String PC_ID = "id";

    /**
     * Return the displayable name of this element.
     *
     * @return The name of this element
     */
    public String getDisplayName();

    /**
     * Return the description of this worksheet element.
     *
     * @return The description of this element
     */
    public String getDescription();

    /**
     * Check if the element is actually defined or if the element is just in a declared state.
     *
     * @return True if the element is only declared, false if it is defined
     */
    public boolean isIdUndefined();

    /**
     * Check for equality.
     *
     * @param o The object to compare with
     * @return True if the objects are equal, false if not
     */
    public boolean modelEquals(Object o);
}
