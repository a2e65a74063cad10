package oracle.disco.model.corbaserver.serverrequestinterface;

/**
 * Interface that returns the item values as an array of strings
 *
 */
public interface DsiGetEULItemValues extends ServerRequest {

  /**
   * Returns the item values as an array of strings
   */
  public String[] getValueStrings();
}
