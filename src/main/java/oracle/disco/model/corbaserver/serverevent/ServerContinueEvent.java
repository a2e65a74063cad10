/*
 * Event carrying a ContinueCommand from a dialog or other GUI. After delivery, postDelivery reads
 * the command code and, unless the command is a chained slave command, tells the server's task
 * interface to continue or cancel the running task. CORBA system failures are rethrown as network
 * exceptions, and server CORBA exceptions as server exceptions.
 */
package oracle.disco.model.corbaserver.serverevent;

import oracle.disco.model.ChainedContinueCommand;
import oracle.disco.model.ContinueCommand;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.corbaserver.ServerImpl;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.discoverer.corba.DCCORBAException;

import org.omg.CORBA.SystemException;

/** 
 * this event signals a continue or cancel
 * from a dialog or other GUI.
 */
public class ServerContinueEvent extends ServerEvent 
{
  private ContinueCommand _modelEvent;

  public ServerContinueEvent(Object src, ContinueCommand modelEvent) {
    super(src);
    _modelEvent = modelEvent;
  } 
  
  public ContinueCommand getModelEvent() {
    return _modelEvent;
  }
      
  public String toString() {
    return "ServerContinueEvent"  + hashCode() +
     ", carrying " + _modelEvent;
  }
  
  public void postDelivery(ServerImpl server) 
  {
    // slave commands are not sent to the server
    //
    if (!_isSlave() )
      try {
        int command = _modelEvent.getCommand();
        // Code 101 sends nothing, 102 calls ContinueTask and 103 calls CancelTask; any other
        // value, such as 104, throws IllegalStateException, which the CORBA catch clauses below do
        // not catch, so it escapes unwrapped.
        switch (command) {
          case 101:
            // nothing to send
          break;
          case 102:
            server.getTaskInterface().ContinueTask();
            Log.writeln(LogKey.EXECUTE, "ServerContinueEvent: Sending continue command");
          
          break;
          case 103:  
            server.getTaskInterface().CancelTask();
            Log.writeln(LogKey.EXECUTE, "ServerContinueEvent: Sending cancel command");
          break;
      
          default:
            throw new IllegalStateException("Illegal continue command value " + command);
        }
      
          
      } catch (SystemException sex) 
        { throw new DiscoNetworkException(sex); }
      catch (DCCORBAException de)                  
        { throw new DiscoServerException(de); }
  }

  // we need to check whether this continue event is being
  // fired at a slave
  //
  private boolean _isSlave() {
    // Only a ChainedContinueCommand can be a slave; any other command type counts as a master, so
    // its code is sent.
    if (_modelEvent instanceof ChainedContinueCommand)
      return ((ChainedContinueCommand)_modelEvent).isSlaveCommand();
    return false;
  }
}
