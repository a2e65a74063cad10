package oracle.disco.model.corbaserver.serverevent;

import java.util.EventObject;

import oracle.disco.model.corbaserver.ServerImpl;

/** 
 * Callback event notifying the client Server's that something 
 * asynchronously has happened. In some cases, subclasses are used
 * to indicate the contents of the event.
 */
public class ServerEvent extends EventObject {

  /**
   * Package private, so only event types in this package can be created.
   */
  ServerEvent(Object source) {
    super(source);
  }

  // implement to coordinate event, using ths server instance
  // events other than continue should return immediately
  //
  public void postDelivery(ServerImpl server) {
    // by default return immediately
    return;
  }
}
