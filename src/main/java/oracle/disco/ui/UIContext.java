package oracle.disco.ui;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.DeferringWorkerStatus;
import oracle.bali.ewt.worker.EventThreadWorkerQueue;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.SpawningWorkerStatus;
import oracle.bali.ewt.worker.ThreadWorkerQueue;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerQueue;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.BooleanUtils;
import oracle.disco.VersionInfo;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.Session;
import oracle.disco.model.SessionVersionInfo;
import oracle.disco.model.User;
import oracle.disco.worker.DiscoWorker;
import oracle.disco.worker.DiscoWorkers;
import oracle.disco.worker.PropertyUtils;
import oracle.disco.worker.ValueProxy;
import oracle.disco.worker.WorkerInfo;

/**
 * UIContext holds state for the Discoverer Plus user interface.
 */
public final class UIContext
{
  /**
   * Property for the App Title
   */
  public static final String APP_TITLE_KEY = "AppTitle";

  /**
   * Property for automatic connection
   */
  public static final String AUTO_CONNECT_KEY = "AutoConnect";

  /**
   * Property for the branding images
   */
  public static final String BRAND_IMAGE_KEY = "BrandImage";

  /**
   * Property for the cab base
   */
  public static final String CAB_BASE_KEY = "cabbase";

  /**
   * Property for displaying the connection dialog at startup
   */
  public static final String CONNECT_KEY = "Connect";

  /**
   * Property for displaying the connection image
   */
  public static final String CONNECT_IMAGE_KEY = "ConnectImage";

  /**
   * Property to hold the debug level.
   */
  public static final String DEBUG_LEVEL_KEY = "DebugLevel";

  /**
   * Property to hold the default parameters.
   */
  public static final String DEFAULT_PARAMETERS = "DefaultParameters";

  /**
   * Property to hold the drill out directory.
   */
  public static final String DRILL_OUT_DIR_KEY = "DrillOutDir";

  /**
   * Property to hold the frame display preferences.
   */
  public static final String FRAME_DISPLAY_STYLE_KEY = "FrameDisplayStyle";

  /**
   * Property to hold the location of the help files.
   */
  public static final String HELP_DIRECTORY_KEY = "HELPDIR";

  /**
   * Property to hold the Name of the menu set for availability
   * in addins.
   */
  public static final String MENU_SET_KEY = "MenuSet";

  /**
   * Property to hold the model factory.
   */
  public static final String MODEL_FACTORY_KEY = "ModelFactory";

  /**
   * Property to hold the name of an alternate ORB
   */
  public static final String ORB_KEY = "org.omg.CORBA.ORBClass";

  /**
   * Property to hold the optional password.
   */
  public static final String PASSWORD_KEY = "Password";

  /**
   * Property to hold the current flag for html output for QA Cmd Action.
   */
  public static final String QA_HTML_OUTPUT = "QAHtmlOutput";

  /**
   * Property to hold the optional username.
   */
  public static final String USERNAME_KEY = "Username";

  /**
   * Property to hold the VM type key
   */
  public static final String VM_TYPE_KEY = "VMType";

  /**
   * Property to hold the window width key.
   */
  public static final String WINDOW_WIDTH_KEY = "WindowWidth";

  /**
   * Property to hold the window height key.
   */
  public static final String WINDOW_HEIGHT_KEY = "WindowHeight";

  /**
   * Property to hold the workbook file name.
   */
  public static final String WORKBOOK_NAME_KEY = "WorkbookName";

  /**
   * Property to hold the workbook identity.
   */
  public static final String WORKBOOK_ID_KEY = "WorkbookId";

  /**
   * Property to hold the workbook source.
   */
  public static final String WORKBOOK_SOURCE_KEY = "WorkbookSource";

  /**
   * Property to hold the worksheet name.
   */
  public static final String WORKSHEET_NAME_KEY = "WorksheetName";

  /**
   * Property to hold the worksheet identity.
   */
  public static final String WORKSHEET_ID_KEY = "WorksheetId";

  /**
   * Property for worksheet parameters specified on the command line
   */
  public static final String WORKSHEET_PARAMETERS_KEY = "Parameter";

  /**
   * Property to hold whether to prompt for look and feel
   */
  public static final String LOOKANDFEEL_PROMPT = "PromptForLookAndFeel";

  /**
   * Property to hold the look and feel name
   */
  public static final String LOOKANDFEEL_NAME = "LookAndFeelName";

  /**
   * Property to hold the look and feel color
   */
  public static final String LOOKANDFEEL_COLOR = "LookAndFeelColor";

  // -----------------------
  //   Queue(s)
  // -----------------------

  private static final WorkerQueue _EVENT_QUEUE =
      EventThreadWorkerQueue.getEventThreadWorkerQueue();
  private static final WorkerQueue _MODEL_QUEUE = new ThreadWorkerQueue("Model");
  private static final WorkerQueue _SECURE_QUEUE = new ThreadWorkerQueue("Secure");

  // ---------------------------
  //   Static member variables
  // ---------------------------

  private static final String _RESOURCE_BUNDLE_NAME = "oracle.disco.resource.DiscoBundle";

  // ---------------------------
  //   private member variables
  // ---------------------------
  private ConvenienceChangeListener _changeListener = new ConvenienceChangeListener();
  private SwingPropertyChangeSupport _changeSupport;
  private ModelFactory _factory;
  private Locale _locale;
  private transient SessionUI _sessionUI;
  private Dictionary _options;
  /**
   * Values start out as WorkerInfo entries and are replaced by the created Worker the first time
   * getWorker() is called.
   */
  private Hashtable _workers = new Hashtable(41);
  private Hashtable _controllers = new Hashtable(19);
  private Hashtable _valueProxies = new Hashtable(19);

  private ResourceBundle _bundle;
  private boolean _isAppServerConnected = false;
  private boolean _defaultEulOptionIsValid = true;

  private boolean _useCmdLineParams = false;

  private transient VersionInfo _versionInfo;
  private Vector _exitUIListeners = new Vector();

  private boolean _vetoUIPropertyChanges = false;

  // ----------------------------
  //   Accessor methods
  // ----------------------------

  public static ResourceBundle getBundle(
    Locale locale)
  {
    return(ResourceBundle.getBundle(_RESOURCE_BUNDLE_NAME, locale));
  }

  // ----------------------------
  //   Constructor methods
  // ----------------------------

  public UIContext(
    ModelFactory factory,
    Dictionary options)
  {
    if (factory == null)
    {
      throw new IllegalArgumentException();
    }

    // Hold onto the model factory
    _factory = factory;
    _changeSupport = new SwingPropertyChangeSupport(this);

    _options = options;
    // Options must not be null here, and the "Locale" entry must be a Locale. This runs before
    // getOptions() would create an empty table, so a null options argument throws.
    _locale  = (Locale)options.get("Locale");
    _bundle  = getBundle(_locale);

    // Load the workers into the worker dictionary.
    DiscoWorkers.initDiscoWorkers(this, _workers);
  }

  // When true, property changes from the session and workbook UIs are not
  // propagated by this context.
  public boolean getVetoUIPropertyChanges()
  {
      return this._vetoUIPropertyChanges;
  }
  public void setVetoUIPropertyChanges(boolean vetoPropChanges)
  {
      _vetoUIPropertyChanges = vetoPropChanges;
  }


  // ----------------------------
  //   Public methods
  // ----------------------------

  public ValueProxy getValueProxy(
    String propertyName)
  {
    // One proxy is kept per property name and created on first request.
    ValueProxy valueProxy = (ValueProxy)_valueProxies.get(propertyName);
    if (valueProxy == null)
    {
      valueProxy = PropertyUtils.createPropertyValueProxy(this, propertyName);
      _valueProxies.put(propertyName, valueProxy);
    }
    return(valueProxy);
  }


  public ModelFactory getModelFactory()
  {
    return _factory;
  }

  public Locale getLocale()
  {
    return _locale;
  }

  public boolean isAppServerConnected()
  {
    return(_isAppServerConnected);
  }

  public void setAppServerConnected(
    boolean connected)
  {
    // Acts only on an actual change of state, so repeated calls with the same value fire no event.
    if (_isAppServerConnected != connected)
    {
      _isAppServerConnected = connected;

      if (!connected)
      {
        try
        {
          // Clearing the active workbook may fail while disconnecting. The exception is swallowed
          // so the session is still detached.
          getSessionUI().setActiveWorkbookUI(null);
        }
        catch (Exception e) { }
        getSessionUI().__setSession(null);
      }
      else
      {
        getSessionUI().__setSession(getModelFactory().getSession());
      }

      // Fired after the session UI has been updated, so listeners already see the new session.
      _changeSupport.firePropertyChange("AppServerConnected", BooleanUtils.getBoolean(!connected), BooleanUtils.getBoolean(connected));
    }
  }

  public String getTranslatedString(
    String key)
  {
    String translation = null;

    try
    {
      translation = _bundle.getString(key);
    }
    catch (MissingResourceException ex)
    {
      // A missing key is logged and returns null rather than throwing.
      System.err.println(new StringBuffer("string resource ").append(key).append(" not found.").toString());
    }
    return(translation);
  }

  /**
   * Get UI access to discoverer Session content.
   * @return the UI SessionUI for the current session.
   */
  public SessionUI getSessionUI()
  {
    // Lazily created, so after disconnect() the next call builds a new SessionUI. This means
    // getSession and similar methods never see a null SessionUI.
    if (_sessionUI == null)
    {
      _setSessionUI(new SessionUI(this));
    }

    return _sessionUI;
  }

  private void _setSessionUI(
    SessionUI sessionUI)
  {
    // Setting the same UI again is a no-op and fires no "sessionUI" event.
    if (_sessionUI != sessionUI)
    {
      // Unhook previous UI from property tracking
      SessionUI oldUI = _sessionUI;
      if (oldUI != null)
      {
        oldUI.removePropertyChangeListener(_changeListener);
        // The old UI is unhooked before it is disconnected, so nothing it fires while
        // disconnecting reaches this context.
        oldUI.__disconnect();
      }

      // Install new UI
      _sessionUI = sessionUI;

      // Hook new UI to property tracking
      if (sessionUI != null)
      {
        _sessionUI.addPropertyChangeListener(_changeListener);
      }

      // Notify to user
      _changeSupport.firePropertyChange("sessionUI", null, _sessionUI);
    }
  }

  public void disconnect()
  {
    _setSessionUI(null);
  }

  /**
   * Get the Discoverer Session model object currently in use.
   * @return the Discoverer Session sandbox object currently in use.
   */
  public Session getSession()
  {
    SessionUI sessionUI = getSessionUI();
    return((sessionUI != null) ? sessionUI.getSession() : null);
  }

  /**
   * Get the User model object that is connected to Discoverer.  Equivilant to :
   * if currently connected to Discoverer then getSession().getUser();
   *
   * @return the Discoverer User object for the current connection if connected
   * or null
   */
  public User getUser()
  {
    Session session = getSession();

    return((session != null) ? session.getUser() : null);
  }

  /**
   * Get the current WorkbookUI.
   * @return the current WorkbookUI. Equivilant to :
   * if currently connected to Discoverer then getSessionUI().getActiveWorkbookUI()
   * else null
   */
  public WorkbookUI getActiveWorkbookUI()
  {
    SessionUI sessionUI = getSessionUI();
    return((sessionUI != null) ? sessionUI.getActiveWorkbookUI() : null);
  }

  public WorksheetUI getActiveWorksheetUI()
  {
    return(_getActiveWorksheetUI(getActiveWorkbookUI()));
  }

  public void setOptions(
    Dictionary options)
  {
    Dictionary oldOptions = _options;

    _options = options;
    _changeSupport.firePropertyChange("options", oldOptions, options);
  }

  public Dictionary getOptions()
  {
    // A null options table is replaced by an empty one, so getOption never throws because of a
    // null dictionary.
    if (_options == null)
    {
      _options = new Hashtable();
    }

    return(_options);
  }

  public final Object getOption(
    Object key)
  {
    return(getOptions().get(key));
  }

  public final String getStringOption(
    Object key)
  {
    return((String)getOption(key));
  }

  public final Image getImageOption(
    Object key)
  {
    return((Image)getOption(key));
  }

  /**
   * A stored null and an absent key both yield the default value.
   */
  public final Object getOption(
    Object key,
    Object defaultValue)
  {
    Object value = getOption(key);

    if (value != null)
    {
      return(value);
    }

    return(defaultValue);
  }


  public final void putOption(
    Object key,
    Object value)
  {
    getOptions().put(key, value);
  }

  public String getDefaultEulOption()
  {
    // Once cleared, the "EUL" option is ignored for the rest of this context's life; nothing
    // resets the flag.
    return(_defaultEulOptionIsValid ? getStringOption("EUL") : null);
  }

  public void clearDefaultEulOption()
  {
    _defaultEulOptionIsValid = false;
  }

  public WorkerQueue getEventWorkerQueue()
  {
    return(_EVENT_QUEUE);
  }

  public WorkerQueue getModelWorkerQueue()
  {
    return(_MODEL_QUEUE);
  }

  public WorkerQueue getSecureWorkerQueue()
  {
    return(_SECURE_QUEUE);
  }

  public final void putWorker(
    String name,
    Worker worker)
  {
    DiscoWorker.setUIContext(worker, this);
    _workers.put(name, worker);
  }

  public Dictionary getWorkers()
  {
    return(_workers);
  }

  public final Worker getWorker(
    String workerName)
  {
    // Lazy creation: the first lookup turns a WorkerInfo into a Worker and caches it under the
    // same name. An unknown name returns null.
    Object value = _workers.get(workerName);
    Worker worker = null;

    if (value instanceof WorkerInfo)
    {
      worker = ((WorkerInfo)value).createWorker(this);
      _workers.put(workerName, worker);
    }
    else
    {
      worker = (Worker)value;
    }

    return(worker);
  }

  /**
   * Queues the specified worker.
   * Intended for use by CAB actions with workers known by this
   * context.
   *
   * @param workerName the worker name
   */
  public final void queueWorker(
    String      workerName)
  {
    queueWorker(getWorker(workerName), null, null);
  }


  /**
   * Queues the specified worker to the default worker queue.
   *
   * @param worker the worker to queue
   */
  public final void queueWorker(
    Worker            worker)
  {
    queueWorker(worker, null, null);
  }


  /**
   * Queues the specified worker to the default worker queue and
   * optionally adds a status listener.
   *
   * @param worker the worker to queue
   * @param statusListener optional status listener
   */
  public final void queueWorker(
    Worker            worker,
    WorkerStatusListener   statusListener)
  {
    queueWorker(worker, null, statusListener);
  }


  /**
   * Queues the specified worker.
   * Intended for use by CAB actions with workers known by this
   * context.
   *
   * @param workerName the worker name
   * @param parameters the worker parameter object
   * @param statusListener optional status listener
   */
  public final void queueWorker(
    String      workerName,
    Object      parameters,
    WorkerStatusListener statusListener)
  {
    Worker worker = getWorker(workerName);

    if (worker == null)
    {
      throw new IllegalArgumentException("Unknown worker;" + workerName);
    }

    queueWorker(worker, parameters, statusListener);
  }


  /**
   * Queues the specified worker.
   *
   * @param worker the worker to queue
   * @param parameters the worker parameter object
   * @param statusListener optional status listener
   */
  public final void queueWorker(
    Worker            worker,
    Object            parameters,
    WorkerStatusListener statusListener)
  {
    if (worker == null)
    {
      throw new IllegalArgumentException("No worker specified");
    }

    // Take the worker queue of the current thread, if any.
    //
    // Then setup the status listener - if the worker has a defined worker queue and it is
    // different to that being used to queue this worker then wrap in a deferring worker
    // status to avoid deadly embraces.

    WorkerQueue queue = _getCurrentWorkerQueue();

    // Fall back to the event queue when the caller is on none of the three queues.
    if (queue == null)
    {
      queue = getEventWorkerQueue();
    }

    if (statusListener != null)
    {
      // Wraps the listener when the worker runs on a different queue from the caller's, so that
      // status callbacks go back through the caller's queue. A caller on none of the three uses
      // the event queue.
      WorkerQueue workerQueue = AbstractWorker.getWorkerQueue(worker);

      if (workerQueue != null && queue != workerQueue)
      {
        statusListener = new DeferringWorkerStatus(
            statusListener, queue);
      }
    }

    WorkerUtils.queueWorker(worker, parameters, statusListener);
  }


  /**
   * Queues the specified worker to the default worker queue and
   * waits for its completion before returning.
   *
   * @param workerName the worker name
   *
   * @return the worker's result object
   *
   * @exception Throwable
   */
  public Object runWorkerAndWait(
    String workerName)
    throws Throwable
  {
    return(runWorkerAndWait(workerName, null));
  }


  /**
   * Queues the specified worker to the default worker queue and
   * waits for its completion before returning.
   *
   * @param workerName the worker name
   * @param parameters the worker parameter object
   *
   * @return the worker's result object
   *
   * @exception Throwable
   */
  public Object runWorkerAndWait(
    String workerName,
    Object parameters)
    throws Throwable
  {
    Worker worker = getWorker(workerName);

    if (worker == null)
    {
      throw new IllegalArgumentException("Unknown worker;" + workerName);
    }

    return(WorkerUtils.runWorkerAndWait(worker, parameters));
  }

  public Object runWorkerAndWait(
    Worker worker)
    throws Throwable
  {
    if (worker == null)
    {
      throw new IllegalArgumentException("Unknown worker;" + worker);
    }

    return(WorkerUtils.runWorkerAndWait(worker, null));
  }

  public Object runWorkerAndWait(
    Worker worker,
    Object parameters)
    throws Throwable
  {
    if (worker == null)
    {
      throw new IllegalArgumentException("Unknown worker;" + worker);
    }

    return(WorkerUtils.runWorkerAndWait(worker, parameters));
  }

  public void addModelPropertyChangeListener(
    DiscoElement model,
    PropertyChangeListener listener)
  {
    queueWorker("AddChangeListener", new Object[] { model, listener }, null);
  }

  public void removeModelPropertyChangeListener(
    DiscoElement model,
    PropertyChangeListener listener)
  {
    queueWorker("RemoveChangeListener", new Object[] { model, listener }, null);
  }

  /**
   * public method to add an ExitUIListener to the VectorList of Exit
   * listeners for UIContext.
   */
  public void addExitUIListener(
    ExitUIListener listener)
  {
    // Adding a duplicate throws; removing an absent listener throws as well.
    if (_exitUIListeners.contains(listener))
    {
      throw new IllegalStateException("Exit UI Listener already listening on UI Context");
    }

    _exitUIListeners.addElement(listener);

  }

  /**
   * public method to remove an ExitUIListener from the VectorList of Exit
   * listeners for UIContext.
   */
  public void removeExitUIListener(
    ExitUIListener listener)
  {
    if (!_exitUIListeners.contains(listener))
    {
      throw new IllegalStateException("Exit UI Listener not listening on UI Context");
    }

    _exitUIListeners.removeElement(listener);

  }

  /**
   * private method for internal use to check veto listeners or call shutdown
   * methods as required calling vetoExit and shutdown methods from UIContext.
   * @return boolean true if program can exit, false if not.
   */
  private boolean _fireExitUIProcessing()
  {
    // Iterates over a copy so that listeners can add or remove themselves during the callbacks.
    Vector exitList = (Vector)_exitUIListeners.clone();
    boolean doExit = false;

    // Stops at the first listener whose vetoExit() returns true. shutdown() is called on every
    // listener only when none of them vetoes.
    for (int countIndex = 0; !doExit && countIndex < exitList.size(); countIndex++)
    {
      doExit = ((ExitUIListener)exitList.elementAt(countIndex)).vetoExit();
    }

    if (!doExit)
    {
      for (int countIndex = 0; countIndex < exitList.size(); countIndex++)
      {
        ((ExitUIListener)exitList.elementAt(countIndex)).shutdown();
      }
    }
    if (doExit)
    {
      return false;
    }
    return true;
  }

  /**
   * Exits the current disco Session. Prompts for unsaved workbooks.
   * @throws UserCanceledException if the exit is vetoed or the user cancels
   * a save operation before exit.
   */
  public void exit()
    throws UserCanceledException
  {
    // A veto from an exit listener cancels the exit, which is signalled
    // by throwing a UserCanceledException.

    if (_fireExitUIProcessing())
    {
      // Check if there is an active workbook.
      if (getActiveWorkbookUI() != null)
      {
        // Call the WorkBook Close worker to interactively close the workbook.
        // Any failure of the close cancels the exit.
        try
        {
          // Must finish before the disconnect is queued. Any failure, including the user
          // cancelling a save, aborts the exit.
          runWorkerAndWait("Close WorkBook", null);
        }
        catch (Throwable throwable)
        {
          // User or system have canceled the exit operation.
          throw new UserCanceledException();
        }
      }
      // Queue the disconnect from the app server, followed by the exit worker.
      queueWorker("AppServer Disconnect", null, new SpawningWorkerStatus(getWorker("Exit"), null));
    }
    else
    {
      // User or system have canceled the exit operation.
      throw new UserCanceledException();
    }
  }

  /**
   * Creates a JButton for the PushButton Worker specified. This button can be placed
   * in any of Discoverers PushButton groups.
   * <pre>
   * Sets the invocation context to UNDEFINED
   * </pre>
   * Note: the worker should be a DiscoPushButton worker.
   * @see #createPushButton(String, Object)
   * @param workerName Name of the worker in the context.
   * @return JButton
   */
  public final JButton createPushButton(
    String      workerName)
  {
    return(createPushButton(workerName, InvocationContext.UNDEFINED));
  }

  /**
   * Creates a JButton for the PushButton Worker specified. This button can be placed
   * in any of Discoverers PushButton groups. Invocation context is suppled to the button
   * for policy choices such as using large icons or small icons.
   * Note: the worker should be a DiscoPushButton worker.
   * @see InvocationContext
   * @param workerName Name of the worker in the context.
   * @param invocationContext Location/context the button will be used.
   * @return JButton
   */
  public final JButton createPushButton(
    String      workerName,
    Object      invocationContext)
  {
    Worker worker = getWorker(workerName);
    JButton button = createPushButton(worker, invocationContext);

    if (workerName.equals("Help UI"))
    {
      DiscoUIUtils.registerHelpKeystrokes(button);
    }

    return(button);
  }

  /**
   * Creates a JButton for the PushButton Worker specified. This button can be placed
   * in any of Discoverers PushButton groups. Invocation context is suppled to the button
   * for policy choices such as using large icons or small icons.
   * Note: the worker should be a DiscoPushButton worker.
   * @see InvocationContext
   * @param worker PushButton Worker to be used for the source of the actions.
   * @param invocationContext Location/context the button will be used.
   * @return JButton
   */
  public final JButton createPushButton(
    Worker      worker,
    Object      invocationContext)
  {
    JButton button = WorkerUIUtils.createPushButton(worker, invocationContext);

    // Remove the tooltip text from the button.
    button.setToolTipText(null);

    return(button);
  }

  public final void removePushButton(
    JButton button)
  {
    WorkerUIUtils.dispose(button);
  }

  public final void removePushButton(
    String workerName,
    JButton button)
  {
    if (workerName.equals("Help UI"))
    {
      DiscoUIUtils.unregisterHelpKeystrokes(button);
    }

    removePushButton(button);
  }

  public void addPropertyChangeListener(
    PropertyChangeListener listener)
  {
    _changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(
    PropertyChangeListener listener)
  {
    _changeSupport.removePropertyChangeListener(listener);
  }

  public VersionInfo getClientVersionInfo()
  {
    if (_versionInfo == null)
    {
      _versionInfo = new VersionInfo(this);
    }

    return(_versionInfo);
  }

  public String getDiscovererConfiguration()
  {
    // Get the SessionVersionInfo from the current session, if any.
    //
    Session session = getSession();
    SessionVersionInfo info = (session != null) ? session.getSessionVersionInfo() : null;

    // Retrieve the version string for the client.
    //
    String clientVersion = getClientVersionInfo().getFormattedVersionString();

    String configuration = clientVersion + "\n";

    configuration += getModelFactory().getModelVersion() + "\n";

    // The version strings of the session.
    //
    if (info != null)
    {
      configuration += info.getProductVersion() + "\n" +
          info.getEULVersion() + "\n" +
          info.getDCEVersion() + "\n" +
          info.getDatabaseVersion() + "\n";
    }

    // Append the copyright string.
    //
    configuration += getTranslatedString("ABOUT.COPYRIGHT");

    return(configuration);
  }

  public String getPlatformConfiguration()
  {
    // Values are divided by 1000, not 1024, so they are thousands of bytes: 2,048,000 free bytes
    // shows as 2048.
    long freeBytes = Runtime.getRuntime().freeMemory() / 1000;
    long totalBytes = Runtime.getRuntime().totalMemory() / 1000;
    String total = String.valueOf(totalBytes);
    String free = String.valueOf(freeBytes);

    String configuration = DiscoUIUtils.formatString(this, "ABOUT.MEMORY_CONFIG_FORMAT", free,
        total) + "\n\n";

    configuration += DiscoUIUtils.formatString(this, "ABOUT.VM_CONFIG_FORMAT",
        System.getProperty("java.vendor"), System.getProperty("java.version")) +
        "\n";

    configuration += DiscoUIUtils.formatString(this, "ABOUT.OS_CONFIG_FORMAT",
        System.getProperty("os.arch"), System.getProperty("os.name"),
        System.getProperty("os.version"));

    return(configuration);
  }

  // ----------------------------
  //   Private methods
  // ----------------------------

  private WorkerQueue _getCurrentWorkerQueue()
  {
    if (getEventWorkerQueue().isInWorkerQueueThread())
    {
      return getEventWorkerQueue();
    }

    if (getModelWorkerQueue().isInWorkerQueueThread())
    {
      return getModelWorkerQueue();
    }

    if (getSecureWorkerQueue().isInWorkerQueueThread())
    {
      return getSecureWorkerQueue();
    }

    return null;
  }

  private void _propagatePropertyChange(
    PropertyChangeEvent event)
  {
    // The event is re-sourced to this context while keeping its propagation id, so listeners see
    // the context as the sender.
    PropertyChangeEvent modifiedEvent = new PropertyChangeEvent(this,
        event.getPropertyName(), event.getOldValue(), event.getNewValue());

    modifiedEvent.setPropagationId(event.getPropagationId());
    _changeSupport.firePropertyChange(modifiedEvent);
  }

  // ----------------------------
  //   Private static methods
  // ----------------------------

  private static WorksheetUI _getActiveWorksheetUI(
    WorkbookUI workbookUI)
  {
    return((workbookUI != null) ? workbookUI.getActiveWorksheetUI() : null);
  }

  public boolean getUseCmdLineParams()
  {
    return _useCmdLineParams;
  }

  public void setUseCmdLineParams(boolean use)
  {
    _useCmdLineParams = use;
  }


  // ----------------------------
  // Inner Classes
  // ----------------------------

  private class ConvenienceChangeListener implements PropertyChangeListener
  {
    public void propertyChange(
      PropertyChangeEvent event)
    {
      Object source = event.getSource();
      String propertyName = event.getPropertyName();
      // Ignore all property changes while they are vetoed
      if (UIContext.this.getVetoUIPropertyChanges() == true)
      {
        return;
      }

      if (source == getSessionUI())
      {
        if ("activeWorkbookUI".equals(propertyName))
        {
          // Activate and deactivate property listening as workbook active UI changes
          WorkbookUI oldWorkbookUI = (WorkbookUI)event.getOldValue();
          WorkbookUI newWorkbookUI = (WorkbookUI)event.getNewValue();

          if (oldWorkbookUI != null)
          {
            oldWorkbookUI.removePropertyChangeListener(this);
          }

          if (newWorkbookUI != null)
          {
            newWorkbookUI.addPropertyChangeListener(this);
          }

          // Repropagate workbook active change
          _propagatePropertyChange(event);

          // Compose active worksheet change
          _changeSupport.firePropertyChange("activeWorksheetUI",
              _getActiveWorksheetUI(oldWorkbookUI), _getActiveWorksheetUI(newWorkbookUI));
        }
        else
        if ("session".equals(propertyName))
        {
          // Just ripple through a repropagated session change event notify to users when the session
          // changes.
          _propagatePropertyChange(event);
        }
      }
      else
      if (source == getActiveWorkbookUI())
      {
        if ("activeWorksheetUI".equals(propertyName))
        {
          // Repropagate active worksheet change
          _propagatePropertyChange(event);
        }
      }
    }
  }
}
