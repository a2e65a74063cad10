package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.pcsupport.PCManager;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerListener;
import oracle.disco.model.corbaserver.serverevent.ServerTaskCompletedEvent;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTask;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;

/**
 * A SessionController is the CORBA-specific component of a SessionImpl 
 * object. It controls the execution of ServerRequest objects either 
 * synchronously or asynchronously and funnels the Server events generated 
 * from those requests into the client model hierarchy.
 *
 */
public interface SessionController
{
  public void appServerDisconnect();
  public void addPropertyChangeListener(
						      PropertyChangeListener l);
  public void removePropertyChangeListener( 
                              PropertyChangeListener l);
  public void setAutoRefresh(boolean v);
  public boolean isAutoRefresh();
  public boolean isModelUpdateInProgress();
  public void refresh();

  public DiscoElement addElement(DiscoContainer parent, 
  								 DiscoElement child) 
  				                            throws DiscoValidationException;
  public void updateElement( 
    				   DiscoContainer parent, DiscoElement child) 
                                            throws DiscoValidationException;
  public void removeElement( 
                	   DiscoContainer parent, DiscoElement child) 
                                            throws DiscoValidationException;

  ////////////////////////
  // E N G I N E    S T A T E
  ///////////////////////

  /**
   * Property name of the engine state.
   */
  public static final String PC_ENGINE_STATE = "engine_state";
  /**
   * Constant value for engineState to indicate it's ready for use.
   */
  public static final int ENGINE_STATE_READY = 0;
  /**
   * Indicates it's executing a task.
   */
  public static final int ENGINE_STATE_EXECUTING = 1;
  /**
   * Indicates it's updating the client model.
   */
  public static final int ENGINE_STATE_UPDATING = 2;
  
  
  public ServerRequestFactory getServerRequestFactory();
  public ServerImpl getServer();
  public void ping() throws DiscoNetworkException;
  public void cancelTask();
  public void setSession(SessionImpl session);
  /**
   * Runs a request to completion and raises any failure as a DiscoException.
   */
  public void execute(ServerRequest sr) throws DiscoException;
  /**
   * Blocks the caller until the task completes and returns its completion event.
   */
  public ServerTaskCompletedEvent executeBlockingTask(DsiTask dsr);
  /**
   * Starts a task without waiting for it; follow up with pollTask at the interval given by
   * getPollIntervalMillisecs until a completion event arrives.
   */
  public ServerEvent startTask(DsiTask dsi);
  public ServerEvent pollTask();
  public int getPollIntervalMillisecs();
  public Object updateFromFile(String filename, boolean doSync);
  public Object updateFromString(String workbookXML, boolean doSync);
  public void addServerListener(ServerListener sl);
  public void removeServerListener(ServerListener sl);
  public void serverEvent(ServerEvent sevt);
  public PCManager getPCManager();
  public boolean isTrappingModelChanges();
  public ModelFactoryImpl getModelFactory();

}
