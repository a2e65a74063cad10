package oracle.disco.model;

/**
 * Representation of an EUL Condition.
 *
 */
public interface EULCondition extends Condition {
    /**
     * The owning folder property constant.
     */
    public static final String PC_OWNING_FOLDER = "owningFolder";

    /**
     * Return the folder that owns the condition.
     *
     * @return The folder that owns the condition
     */
    public Folder getOwningFolder();
}
