/*
 * Holds the remote interfaces for one server session and the ServerAPIState that uses them. init
 * must run first: it builds a ConnectionManager, connects, and fetches the session manager and
 * task interfaces. The task object is stored twice, once as the task interface and once as the
 * model (action) interface. ServerAPIState calls back through getActionInterface for its
 * transaction calls, and ping checks the session manager.
 */
package oracle.disco.model.corbaserver;

import java.util.Dictionary;

import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.SessionConnectionException;
import oracle.disco.model.corbaserver.connection.ConnectionManager;
import oracle.discoverer.corba.DCCORBAException;

import org.omg.CORBA.SystemException;

public class ServerImpl implements Server
{ 
  /**
   * Created with this instance at construction, but its server calls work only after init has set
   * the action interface.
   */
  ServerAPIState _serverAPIState = new ServerAPIState(this);
  SessionManagerInterface _sessionManagerInterface;  
  ModelInterface _modelInterface;
  TaskInterface _taskInterface;
  ConnectionManager _connectionMgr;
  Resources _resources;

  public ServerImpl()
  {

  }

  /**
   * Returns the session timeout in minutes as reported by the connection manager. Connection
   * manager and resources are assigned before connecting, so they are set even if
   * establishConnection fails. Only the task-interface fetch is wrapped here: an ORB
   * SystemException or DCCORBAException becomes a SessionConnectionException with a translated
   * message and the cause attached.
   */
  public int init(Dictionary initProperties, Resources resources, MultipleModelFactoryImpl multipleModelFactory)
    throws SessionConnectionException
  {
    _connectionMgr = new ConnectionManager(initProperties, resources, multipleModelFactory);
    _resources = resources;
    _connectionMgr.establishConnection();
    _sessionManagerInterface = _connectionMgr.getSessionManager();

    try
    {
      _taskInterface   = _connectionMgr.getTaskInterface();
      // One object serves as both task and model interface, so getActionInterface and
      // getTaskInterface return the same reference.
      _modelInterface = _taskInterface;
    }
    catch (SystemException se)
    {
      throw new SessionConnectionException(
       resources.getTranslatedString("CONNECTION.ORB_FAILURE_CONNECTING_SESSION"), se);
    }
    catch (DCCORBAException dce)
    {
      throw new SessionConnectionException(
        resources.getTranslatedString("CONNECTION.FAILURE_CONNECTING_TASK"), dce);
    }

    return _connectionMgr.getSessionTimeoutMinutes();
  }

  public void appServerDisconnect()
  {
    // Before init the connection manager is null, so this call would throw NullPointerException.
    _connectionMgr.appServerDisconnect();
  }

  public ModelInterface getActionInterface()
  {
    return _modelInterface;
  }

  public TaskInterface getTaskInterface()
  {
    return _taskInterface;
  }

  public SessionManagerInterface getSessionManagerInterface()
  {
    return _sessionManagerInterface;
  }

  public ServerAPIState getServerAPIState()
  {
    return _serverAPIState;
  }

  /**
   * Two failure kinds: a DCCORBAException becomes DiscoServerException with the cause kept, while
   * an ORB SystemException becomes DiscoNetworkException carrying only a translated message,
   * without the original exception.
   */
  public void ping()
    throws DiscoNetworkException
  {
    // ping the server to see if it's still there
    try
    {
      getSessionManagerInterface().Ping();
    }
    catch (DCCORBAException dce)
    {
      throw new DiscoServerException(dce);
    }
    catch (SystemException se)
    {
      throw new DiscoNetworkException(_resources.getTranslatedString("CONNECTION.PING_FAILURE"));
    }
  }
}
