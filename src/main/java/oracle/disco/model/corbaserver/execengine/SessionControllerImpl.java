package oracle.disco.model.corbaserver.execengine;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Dictionary;
import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.ContinueCommand;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.PauseQueryPredictionEvent;
import oracle.disco.model.SessionConnectionException;
import oracle.disco.model.corbaserver.DiscoContainer;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.ModelFactoryImpl;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;
import oracle.disco.model.corbaserver.ServerImpl;
import oracle.disco.model.corbaserver.ServerRequestFactory;
import oracle.disco.model.corbaserver.ServerRequestFactoryImpl;
import oracle.disco.model.corbaserver.SessionController;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.pcsupport.PCManager;
import oracle.disco.model.corbaserver.serverevent.CombinedEvent;
import oracle.disco.model.corbaserver.serverevent.ServerContinueEvent;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerListener;
import oracle.disco.model.corbaserver.serverevent.ServerPollEvent;
import oracle.disco.model.corbaserver.serverevent.ServerProgressEvent;
import oracle.disco.model.corbaserver.serverevent.ServerTaskCompletedEvent;
import oracle.disco.model.corbaserver.serverevent.ServerTimeoutEvent;
import oracle.disco.model.corbaserver.serverrequest.DsrWorkbookInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiAddElement;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTask;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.util.EventDispatcher;
import oracle.disco.model.util.EventSource;
import oracle.discoverer.corba.DCCORBAException;

import org.omg.CORBA.SystemException;

/**
 * Controller for a Session.
 *
 **/
public class SessionControllerImpl implements SessionController, ServerListener
{  //Timer Vars
  // Minutes between the timeout warning and the final timeout
  private final static int        _FINAL_TIMEOUT_MINUTES    = 2;

  private SessionImpl             _session;
  private ServerImpl              _server;

  // sub-managers
  private ServerRequestFactory    _serverRequestFactory;
  private ExecuteEngineImpl       _executeEngine;

  private ModelFactoryImpl        _modelFactory;

  // trapping model changes is only for the modelsync code:
  private boolean                 _trappingModelChanges  = false;

  // This variable caches the modelsync logkey, to avoid having to do a
  // lookup on every request that changes the model.
  private boolean                 _checkModelSync        = false;

  private PropertyChangeSupport   _PCSupport;

  // notifications for server events
  private EventSource             _serverEventSource     =
        new EventSource(new EventDispatcher(){
                           public void dispatch(EventListener listener,
                                                EventObject event){
                              ((ServerListener)listener).serverEvent(
                                    (ServerEvent)event);
                           }});
                     // Timer to warn user that their session is about to expire
  // timeout
  private Timer                   _warningTimer;

  // Timer to close the session if user hasn't responded to warning dialog
  private Timer                   _finalTimer;

  // These are used to correctly space server request polls during an
  // asynchronous request:
  private int                     _pollingIntervalMillisecs;
  private ServerEvent             _extraEvent;
  /** Minimum value for polling interval = 2secs.  */
  private final static int        _MIN_POLLING_INTERVAL_MILLISECS = 2000;
  /** Maximum value for polling interval = 60 secs. */
  private final static int        _MAX_POLLING_INTERVAL_MILLISECS = 60000;


  /**
   * Constructor.
   * @param factory ModelFactoryImpl
   * @param multipleFactory MultipleModelFactoryImpl
   * @param connectionParameters connection parameters
   * @param initSession true if the server connection should be initialized
   *     and the session timers started
   * @throws SessionConnectionException if server connection failed
   */
  public SessionControllerImpl(ModelFactoryImpl factory,
                               MultipleModelFactoryImpl multipleFactory,
                               Dictionary connectionParameters,
                               boolean initSession)
        throws SessionConnectionException
  {
    if (factory == null){
      throw new IllegalArgumentException("factory");
    }
    if (connectionParameters == null){
      throw new IllegalArgumentException("connectionParameters");
    }

    _PCSupport = new PropertyChangeSupport(this);
    _modelFactory = factory;
    _server = new ServerImpl();
    // The XML parser class is read from the connection parameters and may be null if the key is
    // absent; a value of another type fails the cast here.
    _executeEngine = new ExecuteEngineImpl(_server,
                                           _PCSupport,
                                           this,
                                           (Class)connectionParameters.get(
                                           "oracle.disco.model.xml.Parser"));
    _serverRequestFactory = new ServerRequestFactoryImpl(_server);

    // The same factory is passed to _server.init() as the single-model factory.
    ModelFactoryImpl multFactory = _modelFactory;

    // When initSession is false both timers stay null, so execute(), appServerDisconnect() and the
    // timer callbacks will throw NullPointerException on this controller.
    if (initSession) {
      // initialize the server connection:
      int timeoutMins = _server.init(
            connectionParameters, multFactory, multipleFactory);
      // The warning timer runs for timeoutMins minus _FINAL_TIMEOUT_MINUTES, so a timeout below 2
      // would give it a negative duration; for example, a 30 minute timeout warns after 28 minutes
      // and closes 2 minutes later.
      if (timeoutMins < _FINAL_TIMEOUT_MINUTES) {
        throw new DiscoModelException(
              "Session timeout " + timeoutMins + " too small");
      }

      // start the timers:
      _warningTimer = new WarningTimer(timeoutMins - _FINAL_TIMEOUT_MINUTES);
      _finalTimer = new FinalTimer(_FINAL_TIMEOUT_MINUTES);

      // The timers are still created when timeouts are disabled, because execute() and
      // appServerDisconnect() call stop() and start() on them unconditionally; disable() makes
      // every later start() a no-op.
      if (_getBooleanParameter(connectionParameters, "DisableTimeout")) {
        _warningTimer.disable();
        _finalTimer.disable();
      } else {
        _warningTimer.start();
      }
    }
  }


  /**
   * Disconnects from the application server.
   */
  public void appServerDisconnect()
  {
    ServerRequest svrr =
          getServerRequestFactory().createAppServerDisconnectRequest();

    // A network failure during disconnect is swallowed so that the forced disconnect below still
    // runs; any other failure is rethrown as an unchecked DiscoModelException and skips that
    // forced disconnect.
    try {
      execute(svrr);
    } catch (DiscoNetworkException e) {
      // ignored
    } catch (DiscoException e) {
      // model exception:
      throw new DiscoModelException(e);
    } finally {
      // The timers are stopped in finally so that no timeout event fires after a disconnect
      // attempt, even a failed one.
      _finalTimer.stop();
      _warningTimer.stop();
    }

    // force the disconnection from the app server (timers were stopped in
    // the finally{} above):
    _server.appServerDisconnect();
  }


  /**
   * Register a PropertyChangeListener with this controller.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _PCSupport.addPropertyChangeListener(listener);
  }


  /**
   * Remove a previously registered PropertyChangeListener for this controller.
   * @see #addPropertyChangeListener(PropertyChangeListener)
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _PCSupport.removePropertyChangeListener(listener);
  }


  /**
   * Set the autorefresh flag to the given value.
   *
   * <br>If true, a refresh request will be executed after every model update.
   * Only set it to false if you know that you will make a series of updates to
   * transient elements which will result in an invalid model temporarily.  Any
   * changes to the model while autorefresh is off may cause the model to become
   * inconsistent.
   *
   * @param autoRefresh true = do not allow the model to become inconsistent,
   *   false = allow the model to become inconsistent temporarily.
   * @see #isAutoRefresh()
   */
  public void setAutoRefresh(boolean autoRefresh)
  {
    _executeEngine.setAutoRefresh(autoRefresh);
  }


  /**
   * Reports whether the autorefresh flag is set.
   * @see #setAutoRefresh(boolean)
   */
  public boolean isAutoRefresh()
  {
    return _executeEngine.isAutoRefresh();
  }


  /**
   * Return true if a model update to the server is in progress.
   */
  public boolean isModelUpdateInProgress()
  {
    return _executeEngine.isModelUpdateInProgress();
  }


  /**
   * Refresh the entire model from the server.
   */
  public void refresh()
  {
    try{
      ServerRequest svrr = getServerRequestFactory().createRefreshRequest();
      execute(svrr, true);
    }catch (DiscoException e){
      throw new DiscoModelException(e);
    }
  }


  /**
   * Add a new element to the container.
   * @param container the container.
   * @param template template containing the initial state of the new element.
   * @return the newly added element, or null if the server returned no id.
   * @throws DiscoValidationException if the property validation failed
   */
  public DiscoElement addElement(DiscoContainer container,
                                 DiscoElement template)
        throws DiscoValidationException
  {
    // The request object is kept in a local variable because the new element id is read back from
    // it after execution.
    DsiAddElement svrr =
          getServerRequestFactory().createAddElementServerRequest(
                container, template);
    // Validation failures pass through unchanged so callers can handle them; every other
    // DiscoException becomes unchecked.
    try{
      execute(svrr);
    }catch (DiscoValidationException vex){
      throw vex;
    }catch (DiscoException e){
      throw new DiscoModelException(e);
    }
    String id = svrr.getAddedElementId();
    // This needs setSession() to have been called first, otherwise _session is null.
    return (id == null ? null :
            _session.getModel().getDiscoElement(id));
  }


  /**
   * Update an element in the container.
   * @param container the container.
   * @param template the element being modified
   * @throws DiscoValidationException if the property validation failed
   */
  public void updateElement(DiscoContainer container, DiscoElement template)
        throws DiscoValidationException
  {
    try{
      ServerRequest svrr =
            getServerRequestFactory().createUpdateElementServerRequest(
                  container, template);
      execute(svrr);
    }catch (DiscoValidationException vex){
      throw vex;
    }catch (DiscoException e){
      throw new DiscoModelException(e);
    }
  }


  /**
   * Remove an element from the container.
   * @param container the container.
   * @param template the element being removed.
   * @throws DiscoValidationException if the property validation failed
   */
  public void removeElement(DiscoContainer container, DiscoElement template)
        throws DiscoValidationException
  {
    ((DiscoElementImpl)template).checkPersistent();
    try{
      ServerRequest svrr =
            getServerRequestFactory().createRemoveElementServerRequest(
                  container, template);
      execute(svrr);
    }catch (DiscoValidationException vex){
      throw vex;
    }catch (DiscoException e){
      throw new DiscoModelException(e);
    }
  }


  /**
   * Returns the factory that creates server requests.
   * @return the factory
   */
  public ServerRequestFactory getServerRequestFactory()
  {
    return _serverRequestFactory;
  }


  /**
   * Returns the server implementation linked to this controller.
   * @return the server implementation.
   */
  public ServerImpl getServer()
  {
    return _server;
  }


  /**
   * Do some final initializations once the session has been created.
   * @param session session
   */
  public void setSession(SessionImpl session)
  {
    // Call this once before any execute(): the modelsync check in execute() dereferences _session.
    // The log key is read once here and cached, not looked up per request.
    _session = session;
    _checkModelSync = _modelFactory.isLogKeySet(LogKey.MODELSYNC);
    if (_serverRequestFactory != null) {
      _serverRequestFactory.setSession(session);
    }
  }


  /**
   * Executes a server request using the current autorefresh setting.
   *
   * @param svrr the server request to process.
   */
  public void execute(ServerRequest svrr)
        throws DiscoException
  {
    execute(svrr, isAutoRefresh());
  }


  /**
   * Executes a server request as a blocking task, i.e. repeated polls of the
   * server will be done until the task produces a ServerTaskCompletedEvent.
   * @param task the request to execute
   * @return ServerTaskCompletedEvent produced by the task
   */
  public ServerTaskCompletedEvent executeBlockingTask(DsiTask task)
  {
    ServerEvent e;

    // Poll events are only waited on, never delivered; any other event is delivered and its
    // server-side files are released, and the loop ends on the first ServerTaskCompletedEvent,
    // which is returned to the caller rather than delivered here.
    for (e = startTask(task);
         !(e instanceof ServerTaskCompletedEvent);
         e = pollTask()){

      if (e instanceof ServerPollEvent){
        // need to wait before polling server again:
        try{
          // An interrupt just shortens this wait; the loop keeps polling until the task completes.
          Thread.sleep(getPollIntervalMillisecs());
        }catch (InterruptedException ie){
        }
      }
      else{
        // deliver the event and tell the server any files can be deleted
        serverEvent(e);
        e.postDelivery(_server);
      }
    }

    return (ServerTaskCompletedEvent)e;
  }


  public int getPollIntervalMillisecs()
  {
    return _pollingIntervalMillisecs;
  }


  /**
   * Starts a task on the server.
   * @param task the request to execute
   * @return first event delivered by this task
   */
  public ServerEvent startTask(DsiTask task)
  {
    // Each new task restarts at the minimum interval; progress estimates can raise it later.
    _pollingIntervalMillisecs = _MIN_POLLING_INTERVAL_MILLISECS;
    return _executeTaskRequest(task);
  }


  /**
   * Polls the server for the status of the task requested earlier.
   * @return next event delivered by this task
   */
  public ServerEvent pollTask()
  {
    // special ServerEvent generated from a PauseQueryPredict event
    if (_extraEvent != null) {
      // An event queued by the previous poll is returned first, without contacting the server, so
      // the synthetic progress event reaches the caller before the next real status.
      ServerEvent e = _extraEvent;
      _extraEvent = null;
      return e;
    }

    ServerEvent e =
          _executeTaskRequest(_serverRequestFactory.createGetTaskStatusServerRequest());

    // we want to turn a query prediction event into a ServerProgressEvent
    // (using the estimated time from the query prediction).
    if (e instanceof ServerContinueEvent) {
      ContinueCommand contEvent =
            ((ServerContinueEvent)e).getModelEvent();
      if (contEvent instanceof PauseQueryPredictionEvent){
        PauseQueryPredictionEvent pqpe =
              (PauseQueryPredictionEvent)contEvent;
        // Only a pause-prediction with command 102 is turned into a cancellable progress event,
        // which carries the predicted duration. The original continue event is still returned from
        // this call.
        if (pqpe.getCommand() == 102){
          ServerProgressEvent spe =
                new ServerProgressEvent(this, 709);
          spe.setCanCancel(true);
          spe.setEstTotalTimeSeconds(pqpe.getEstDurationSeconds());

          _extraEvent = spe;
          // The interval becomes a quarter of the predicted duration, clamped to the 2 to 60
          // second range.
          _recalcPollingIntervalMillisecs(pqpe.getEstDurationSeconds());
        }
      }
    }

    return e;
  }


  /**
   * Return ServerEvent (first event delivered by this task).
   */
  private ServerEvent _executeTaskRequest(DsiTask task)
  {
    try{
      execute(task);
    }catch (DiscoException e){
      // shouldn't happen:
      throw new DiscoModelException(e, "Unexpected exception during task");
    }

    CombinedEvent ce = task.getCombinedEvent();
    ServerEvent se = ce.getServerEvent();
    // The combined event is delivered before the server event is returned, so listeners see its
    // status and the interval is updated before the caller acts.
    if (!(se instanceof ServerPollEvent)) {
      // don't deliver poll events as they can happen huge numbers of times
      // before the real event gets delivered:
      _deliverCombinedEvent(ce);
    }
    return se;
  }


  /**
   * Calculate an optimal polling interval, given the estimate of the
   * time the task will take.
   * @param estDurationSeconds the estimated duration, in seconds
   */
  private void _recalcPollingIntervalMillisecs(int estDurationSeconds)
  {
    if (estDurationSeconds > 0) {
      // For example, 20 estimated seconds gives 5000 ms, 4 seconds gives 1000 ms and is raised to
      // 2000, and 600 seconds gives 150000 ms and is capped at 60000. Despite its name, this value
      // is in milliseconds. An estimate above about 2,147,483 seconds overflows int here. Zero or
      // negative estimates leave the interval unchanged.
      int secs = estDurationSeconds * 1000 / 4;
      if (secs < _MIN_POLLING_INTERVAL_MILLISECS) {
        _pollingIntervalMillisecs = _MIN_POLLING_INTERVAL_MILLISECS;
      }
      else if (secs > _MAX_POLLING_INTERVAL_MILLISECS) {
        _pollingIntervalMillisecs = _MAX_POLLING_INTERVAL_MILLISECS;
      }
      else {
        _pollingIntervalMillisecs = secs;
      }
      Log.writeln(LogKey.PERFORMANCE, "Polling interval: " +
                  _pollingIntervalMillisecs);
    }
  }


  /**
   * Deliver the ServerEvents.
   */
  private void _deliverCombinedEvent(CombinedEvent ce)
  {
    ServerEvent se = ce.getServerEvent();

    // Only the status event is dispatched to listeners; the server event is used only to adjust
    // the polling interval.
    _deliverRawServerEvent(ce.getBCStatusEvent());
    if (se instanceof ServerProgressEvent) {
      _recalcPollingIntervalMillisecs(
            ((ServerProgressEvent)se).getEstTotalTimeSeconds());
    }
  }


  /**
   * Deliver a server event, and then tell the ServerImpl it can now delete
   * associated files from the server host.
   * @param event to deliver
   */
  private void _deliverRawServerEvent(ServerEvent event)
  {
    _serverEventSource.dispatch(event);
    // Files tied to the event are released only after every listener has seen it.
    event.postDelivery(_server);
  }


  private static void _deliverServerEvent(ServerListener container,
                                          ServerEvent event)
  {
    if (container != null){
      container.serverEvent(event);
    }
  }


  /**
   * Executes a server request.
   *
   * @param svrr the server request to process.
   * @param refresh true if the model should be refreshed
   * @throws DiscoException if any problem
   */
  public void execute(ServerRequest svrr, boolean refresh)
        throws DiscoException
  {
    // We don't want the session timeout happening in the middle of a server
    // call.

    // Cancel all the timers!
    _finalTimer.stop();
    // Both timers are stopped so a timeout cannot fire during a server call; only the warning
    // timer is restarted afterwards, which restarts the full countdown even when the call fails.
    _warningTimer.stop();
    try{
      _executeEngine.execute(svrr, refresh);
    }finally{
      // Set the timers again.
      _warningTimer.start();
    }

    // Only sync the model if the modelsync logkey is set, this is a refresh,
    // and there is an active workbook with worksheets.
    if (!_checkModelSync || !refresh || _session.getModel() == null
        || _session.getModel().getActiveWorkbook() == null
        || (_session.getModel().getActiveWorkbook()
            .getWorksheetInfos().length == 0)) return;

    // Ensure that the user has not changed their context before continuing.
    _session.checkContext(
          null);

    // A refresh is executed again with change trapping on, so the modelsync code can see what
    // changed; workbook-info requests are skipped. The flag is cleared in finally so a failed
    // refresh cannot leave it set.
    if (!(svrr instanceof DsrWorkbookInfo)) {

      // Signal that we're in the midst of trapping model changes.
      _trappingModelChanges = true;
      try{
        svrr = getServerRequestFactory().createRefreshRequest();
        _executeEngine.execute(svrr, true);
      }catch (DiscoException e){
        throw new DiscoModelException(e);
      }finally{
        _trappingModelChanges = false;
      }
    }
  }


  /**
   * Update the model from an XML file.
   * <br>The given file will be parsed and used to update the model.
   * @param xmlPath file in XML format
   * @param autoRefresh if true then the (server) model will be refreshed after
   *     the update has been performed.
   * @return the DiscoElement associated with the XML parsed.
   * @see #updateFromString(String,boolean)
   */
  public Object updateFromFile(String xmlPath, boolean autoRefresh)
  {
    return _executeEngine.updateFromFile(xmlPath, autoRefresh);
  }


  /**
   * Update the model from an XML string.
   * <br>The given string will be parsed and used to update the model.
   * @param xmlString string in XML format
   * @param autoRefresh if true then the (server) model will be refreshed after
   *     the update has been performed.
   * @return the DiscoElement associated with the XML parsed.
   * @see #updateFromFile(String,boolean)
   */
  public Object updateFromString(String xmlString, boolean autoRefresh)
  {
    return _executeEngine.updateFromString(xmlString, autoRefresh);
  }


  /**
   * Sends a ping request to the server to verify that it is alive.
   * @throws DiscoNetworkException if the connection to the server has died.
   */
  public void ping() throws DiscoNetworkException
  {
    _server.ping();
  }


  /**
   * Cancel any currently executing asynchronous task on the server side.
   */
  public void cancelTask()
  {
    try{
      _server.getTaskInterface().CancelTask();
    }catch (DCCORBAException doe){
      throw new DiscoServerException(doe);
    }catch (SystemException corbaEx){
      throw new DiscoNetworkException(corbaEx);
    }
  }


  public boolean isTrappingModelChanges()
  {
    return _trappingModelChanges;
  }


  public void addServerListener(ServerListener listener)
  {
    _serverEventSource.addListener(listener);
  }


  public void removeServerListener(ServerListener listener)
  {
    _serverEventSource.removeListener(listener);
  }


  /**
   * overriding method from ServerListener.
   */
  public void serverEvent(ServerEvent e)
  {
    // pass the event on to the registered server listeners
    _serverEventSource.dispatch(e);
  }


  public PCManager getPCManager()
  {
    return _executeEngine.getPCManager();
  }


  public ModelFactoryImpl getModelFactory()
  {
    return _modelFactory;
  }


  private class FinalTimer extends Timer
  {
    public FinalTimer(int timeoutMins)
    {
      super(timeoutMins * 1000 * 60, "FinalTimer");
    }


    /**
     * This event is the final timeout, type 1, sent when the user did not answer the warning
     * within _FINAL_TIMEOUT_MINUTES.
     */
    public void timerFired()
    {
      ServerTimeoutEvent timeoutEvent =
            new ServerTimeoutEvent(this, 1,
                                   "TEMP");
      _deliverRawServerEvent(timeoutEvent);
    }
  }


  private class WarningTimer extends Timer
  {
    public WarningTimer(int timeoutMins)
    {
      super(timeoutMins * 1000 * 60, "WarningTimer");
    }


    public void timerFired()
    {
      // The final countdown starts before listeners are notified, so a listener that blocks, for
      // example on a dialog, still lets the session close on time.
      _finalTimer.start();

      ServerTimeoutEvent timeoutEvent =
            new ServerTimeoutEvent(this, 2,
                                   "TEMP");
      _deliverRawServerEvent(timeoutEvent);
      // If a listener asks for a reset, the final timer is cancelled and the warning countdown
      // starts again from its full length.
      if (timeoutEvent.isResetTimeout()) {
        _finalTimer.stop();
        _warningTimer.start();
      }
    }
  }


  private static boolean _getBooleanParameter(Dictionary d, String key)
  {
    Object o = d.get(key);
    if (o == null) return false;
    // A value that is not a Boolean throws ClassCastException; an absent key means false.
    return ((Boolean)o).booleanValue();
  }
}
