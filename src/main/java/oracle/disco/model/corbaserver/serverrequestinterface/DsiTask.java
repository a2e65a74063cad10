package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.corbaserver.serverevent.CombinedEvent;

/**
 * Interface that executes the requested task
 */

public interface DsiTask extends ServerRequest {
  /**
   * Combined event produced by running the requested task on the server.
   */
  public CombinedEvent getCombinedEvent();
}
