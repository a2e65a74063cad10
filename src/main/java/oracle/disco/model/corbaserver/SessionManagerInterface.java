package oracle.disco.model.corbaserver;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCISessionManager;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

/*
 * Session Manager Interface
 *
 */
public class SessionManagerInterface
{
  public SessionManagerInterface(DCISessionManager dciSessionManager)
  {
    _delegate = dciSessionManager;
  }

  /*
   * Create Tasks
   * 
   * @param databaseName The database name (destination).
   * 
   * @param user The Oracle User.
   * 
   * @param password The password for the user.
   * 
   * @param DCEName The DCE Name.
   * 
   * @param DCEPassword The password for the DCE Name
   * 
   * @param multithreaded The system is multithreaded.
   * 
   * @param accessDLLVersion The Access dll version.
   * 
   * @param retVal The return value holder.
   *  
   */
  public TaskInterface Init(String databaseName, String user, String password,
      String DCEName, String DCEPassword, boolean multithreaded,
      StringHolder accessDLLVersion, IntHolder retVal) throws DCCORBAException
  {
    // Wraps the remote task so it keeps a link back to this manager.
    return new TaskInterface(_delegate.Init(databaseName, user, password, DCEName,
        DCEPassword, multithreaded, accessDLLVersion, retVal), this);
  }

  /**
   * Destroys a session
   */
  public synchronized void Destroy()
  {
    _delegate.Destroy();
  }

  /*
   * Ping
   */
  public synchronized EDCIConstant Ping() throws DCCORBAException
  {
    return _delegate.Ping();
  }

  /*
   * Reset Timer
   */
  public synchronized void ResetTimer() throws DCCORBAException
  {
    _delegate.ResetTimer();
  }

  private DCISessionManager _delegate;
}
