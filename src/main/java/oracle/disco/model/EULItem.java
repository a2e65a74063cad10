package oracle.disco.model;

/**
 * Representation of an item.
 *
 */
public interface EULItem extends Item {
    /**
     * The has values property constant.
     */
    public static final String PC_HAS_VALUES = "hasValues";

    /**
     * The admin calculation property constant.
     */
    public static final String PC_ADMIN_CALCULATION = "adminCalculation";

    /**
     * Return the folder that owns the item.
     *
     * @return The folder that owns the item
     */
    public Folder getFolder();

    /**
     * Return an array of distinct values for the item.
     *
     * @param includeAll Include the special 'all values' of the item if present
     * @return An array of distinct values for the item
     *
     * @exception LOVWarnException Warns that the LOV generated
     * has been truncated to the max values set 
     *
     * @exception LOVTimeoutException Warns that the LOV generation has 
     * exceeded the allotted timeout
     */
    public String[] getValues(boolean includeAll) 
      throws LOVWarnException, LOVTimeoutException;

    /**
     * Check if the list of values for the item are available.
     *
     * @return True if the list of values for the item are available, false if not
     */
    public boolean hasValues();

    /**
     * Check if the special EULItem is an AdminCalculation.
     *
     * @return True if the special item is an administrative calculation, 
     * false if not
     */
    public boolean isAdminCalculation();
}
