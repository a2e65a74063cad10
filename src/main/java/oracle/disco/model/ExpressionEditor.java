package oracle.disco.model;

/**
 * Collection of methods that provide the contents needed to populate an
 * expression editor user interface.
 *
 */
public interface ExpressionEditor
{

    /**
     * This returns the calculations offered to the editor UI, typed as the Calculation interface.
     */
    public Calculation[] getCalculations();

    public Condition[] getConditions();

    public Folder[] getFolders();

    public EULItem[] getSelectedItems();

    public Parameter[] getParameters();

    /**
     * This gives the default name shown by the expression editor.
     */
    public String getDefaultName();

    public FunctionCategory[] getFunctionCategories();

}
