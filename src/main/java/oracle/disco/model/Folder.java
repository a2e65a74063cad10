package oracle.disco.model;

/**
 * Representation of a folder.
 *
 */
public interface Folder extends DiscoElement {
    /**
     * The lower bound of the valid folder type constants.
     */
    public static final int FOLDER_TYPE_LOWER_BOUND = 300;

    /**
     * Unknown folder type.
     */
    public static final int FOLDER_TYPE_UNKNOWN =
            FOLDER_TYPE_LOWER_BOUND + 1;

    /**
     * A simple folder type constant.
     */
    public static final int FOLDER_TYPE_SIMPLE = FOLDER_TYPE_LOWER_BOUND + 2;

    /**
     * A complex folder type constant.
     */
    public static final int FOLDER_TYPE_COMPLEX = FOLDER_TYPE_LOWER_BOUND + 3;

    /**
     * A custom folder type constant.
     */
    public static final int FOLDER_TYPE_CUSTOM = FOLDER_TYPE_LOWER_BOUND + 4;

    /**
     * The upper bound of the valid folder type constants.
     */
    public static final int FOLDER_TYPE_UPPER_BOUND =
            FOLDER_TYPE_LOWER_BOUND + 5;

    /**
     * Return the items in this folder.
     *
     * @return The items in this folder
     */
    public EULItem[] getItems();

    /**
     * Return the conditions in this folder.
     *
     * @return The conditions in this folder
     */
    public EULCondition[] getConditions();

    /**
     * Return the folder type. This value can be 
     * FOLDER_TYPE_UNKNOWN or one of the folder constants.
     *
     * @return The folder type
     */
    public int getFolderType();
}
