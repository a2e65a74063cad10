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
   * Applies the server's result to the client model; isSync marks a synchronous call.
   */
  public void updateModel(boolean isSync);
}
