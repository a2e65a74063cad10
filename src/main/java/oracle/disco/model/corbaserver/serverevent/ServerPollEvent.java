package oracle.disco.model.corbaserver.serverevent;

// a signal to check whether the client
// wants to continue or cancel
public class ServerPollEvent extends ServerEvent {
  /**
   * Carries no data; the answer travels back through a continue event.
   */
  public ServerPollEvent(Object source) {
    super(source);
  }
}
