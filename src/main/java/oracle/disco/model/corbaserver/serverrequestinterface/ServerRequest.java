package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.DiscoException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;

/**
 *  Generic Interface class to allow
 *  any calls to the server and retrieve custom data from the server
 */
 public interface ServerRequest {
   /**
     * Associates the request with the server and the client session.
     * @param server the server
     * @param clientSession the client session
    */
   public void setContext(Server server, Session clientSession);

  /**
   * Sends the request to the server; failures surface as DiscoException.
   */
  public void updateServer() throws DiscoException;
  /**
   * Applies the server's result to the client model; autoRefresh is the session's auto-refresh
   * flag: when false the model is not refreshed and may stay inconsistent for a while.
   */
  public void updateModel(boolean autoRefresh);
}
