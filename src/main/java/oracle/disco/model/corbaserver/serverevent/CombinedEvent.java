package oracle.disco.model.corbaserver.serverevent;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.bcapi.BCStatus;

/* for combining the ServerEvent with the BCStatus
 */
public class CombinedEvent {
  private ServerEvent _serverEvent;
  private ServerContinueEvent _bcStatusEvent;
  
  public CombinedEvent(ServerEvent ce, BCStatus bc) {
    if (ce == null) throw new DiscoModelException("Null serverEvent in Shared Event");
    if (bc == null) throw new DiscoModelException("Null bcStatus in Shared Event");
    
    /* We provide the reference here, in order to provide a continue
     * for the original event
     */
    if (ce instanceof ServerContinueEvent)
      bc.setMasterContinueCommand(((ServerContinueEvent)ce).getModelEvent());  
  
    _serverEvent = ce;
    // The status event's source is this combined event, not the original source.
    _bcStatusEvent = new ServerContinueEvent(this, bc);
  }

  public ServerContinueEvent getBCStatusEvent() {
    return _bcStatusEvent;
  }
  public ServerEvent getServerEvent() {
    return _serverEvent;
  }
}
