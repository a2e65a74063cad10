/*
 * Placeholder ServerEvent with no data whose postDelivery does nothing.
 */
package oracle.disco.model.corbaserver.serverevent;

// place holder event
public class ServerDontCareEvent extends ServerEvent {
  public ServerDontCareEvent(Object source) {
    super(source);
  }
}
