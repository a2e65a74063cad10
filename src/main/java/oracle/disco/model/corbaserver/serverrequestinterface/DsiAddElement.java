package oracle.disco.model.corbaserver.serverrequestinterface;

/**
 * Interface that returns the new added element id
 *
 */
public interface DsiAddElement extends ServerRequest {

  /**
   * Server id of the element the request added.
   */
  public String getAddedElementId();
}
