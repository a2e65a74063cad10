package oracle.disco.model.corbaserver.serverevent;

import java.util.EventListener;

/** 
 * Callback interface for receiving serverEvents
 */
public interface ServerListener extends EventListener {

  /**
   * Called once for each delivered server event.
   */
  public void serverEvent (ServerEvent e);
}
