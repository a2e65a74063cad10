package oracle.disco.model.corbaserver.serverrequestinterface;

/**
 * Interface that returns the sort location list
 *
 */
public interface DsiGetSortLocationList extends ServerRequest {


  /**
   * Sort locations reported by the server, one string per location.
   */
  public String[] getSortLocationList();
}
