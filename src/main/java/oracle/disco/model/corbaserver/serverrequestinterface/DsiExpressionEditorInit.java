package oracle.disco.model.corbaserver.serverrequestinterface;

/**
 * Interface that allows to retrieve data for the Expression Editor
 *
 */
public interface DsiExpressionEditorInit extends ServerRequest {

  /**
   * Returns an array of int with the IDs of the folders
   */
  public int[] getFolderIds();
  /**
   * Returns an array of int with the IDs of available Calculations
   */
  public int[] getCalcIds();

  /**
   * Returns an array of int with the IDs of the available Conditions
   */
  public int[] getConditionIds();

  /**
   * Returns an array of int with the IDs of the available Parameters
   */
  public int[] getParamIds();

  /**
   * Returns an array of int with the IDs of selected items
   */
  public int[] getSelItems();

  /**
   * Returns the default name
   */
  public String getDefaultName();

  /**
   * Returns an array of int with the IDs of the function categories
   */
  public int[] getFunctionCategoryIds();
}
