package oracle.disco.model.corbaserver.serverevent;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.corbaserver.ServerImpl;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.discoverer.corba.DCCORBAException;

import org.omg.CORBA.SystemException;

/** 
 * The timout event is a request from Server to warn about or 
 * asl to be cancel a server task after a particular timout period.
 *
 * A TIMEOUT_WARNING can be continued by resetting the timeout
 * on this object.
 */

public class ServerTimeoutEvent extends ServerEvent {
  public static final int TIMEOUT_ALARM = 1;     // trying to cancel
  public static final int TIMEOUT_WARNING = 2;   // cancel possible
  
  /****( fields )****/
  private int _type;
  private String _minutes;
  private boolean _resetTimeout = false;

  /****( constructors )****/
  public ServerTimeoutEvent(Object source, int type, String minutes) {
    super(source);
    _type = type;
    _minutes = minutes;
  }

  /****( methods )****/
  public int getType() { return _type; }
  public String getMinutes() { return _minutes; }

  /****( ServerTimerEvent )****/
  public void resetTimeout() { 
    // Only a warning can be extended; an alarm is already cancelling.
    if (getType() == TIMEOUT_ALARM) 
      throw new DiscoModelException("cancel or continue only on TIMEOUT_WARNING");
    else _resetTimeout = true;
  }

  public boolean isResetTimeout() { return _resetTimeout; }

  /****( ServerEvent )****/
  public void postDelivery(ServerImpl server) 
  { 
    // The timer is reset on the server only if a listener asked for it during delivery.
    if (_resetTimeout) {
      Log.writeln(LogKey.EXECUTE, "ServerTimeoutEvent: resetTimer");
      try { server.getSessionManagerInterface().ResetTimer(); }
      catch (SystemException sex) 
        { throw new DiscoNetworkException(sex); }
      catch (DCCORBAException de)
        { throw new DiscoServerException(de); }
    }
  }
}
