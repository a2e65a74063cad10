/*
 * Client-side session that fronts a SessionController. Most operations take a request from the
 * controller's ServerRequestFactory, execute it through the controller, and rethrow DiscoException
 * as the unchecked DiscoModelException. The session holds at most one Discoverer model child. That
 * child is attached by add, which createModel and createModelFromString call with the controller's
 * result, and detached by remove. Attaching or detaching it flips the dbLoggedIn property, and
 * several queries throw IllegalStateException while no child is attached. The constructor
 * registers the session as a server listener, so server timeout events reach session listeners
 * through an EventSource. Locale info and pre-login options are fetched lazily and cached.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Dictionary;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Locale;

import oracle.disco.model.AppsLoginResponsibilityException;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoLocaleException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.ExportFormatTypes;
import oracle.disco.model.Folder;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.LocaleInfo;
import oracle.disco.model.Session;
import oracle.disco.model.SessionListener;
import oracle.disco.model.SessionLoginException;
import oracle.disco.model.SessionTimeoutEvent;
import oracle.disco.model.SessionTimingOutEvent;
import oracle.disco.model.SessionVersionInfo;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.User;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.corbaserver.export.ExportImpl;
import oracle.disco.model.corbaserver.pcsupport.DiscoForwardedPropertyChangeSupport;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerListener;
import oracle.disco.model.corbaserver.serverevent.ServerTimeoutEvent;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiLocaleInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.export.Export;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.util.CollectionHelper;
import oracle.disco.model.util.EventDispatcher;
import oracle.disco.model.util.EventSource;

/**
 * Session Implementation
 *
 */
public class SessionImpl
   extends DiscoPropertyChangeImpl
   implements Session, ServerListener
{
  /**
   * Order matters here. The transaction manager gets this session as its context, and the
   * forwarder is built while _discoverer is still null. add later retargets the forwarder to
   * whichever Discoverer becomes current.
   */
  public SessionImpl(SessionController sc)
  {
    _sessionController = sc;
    _sessionVersion = new SessionVersionInfoImpl();
    _sessionController.addServerListener(this);
    _transactionManager = new TransactionManagerImpl();
    _transactionManager.setContext(this);
    _pcforward = new DiscoForwardedPropertyChangeSupport(_discoverer, this);
    _export = new ExportImpl(this, sc);
  }


  /**
   * The ctx argument is not consulted. The check is handed to the attached Discoverer with this
   * session, and does nothing before a Discoverer is added.
   */
  public void checkContext(DiscoContext ctx)
  {
    if (_discoverer != null)
      _discoverer.checkContext(this);
  }
  
  public SessionController getSessionController()
  {
    checkPersistent();
    
    return _sessionController;
  }

  public void setAutoRefresh(boolean auto)
  {
    checkPersistent();
    
    // Only switching auto-refresh off needs an open transaction. For example,
    // setAutoRefresh(false) with no transaction throws before the controller sees the call, while
    // setAutoRefresh(true) is always forwarded.
    if (!getTransactionManager().isInsideTransaction() && !auto) {
      throw new IllegalStateException("Cannot have autoRefresh = false outside a transaction");
    }

    getSessionController().setAutoRefresh(auto);
  }
  
  public boolean isAutoRefresh()
  {
    checkPersistent();
    
    return getSessionController().isAutoRefresh();
  }

  /**
   * Unlike most accessors here, this skips checkPersistent and reports false instead of failing
   * when there is no controller.
   */
  protected boolean isModelUpdateInProgress()
  {
    if (_sessionController == null)
      return false;
    return _sessionController.isModelUpdateInProgress();
  }
  

  public void refresh()
  {
    checkPersistent();

    getSessionController().refresh();
  }

  //======================================================
  //  DiscoContainer interface
  //======================================================

  public boolean add(Object child)
    
  {
    checkPersistent();

    // Only Discoverer children are accepted; anything else, null included, ends in
    // IllegalArgumentException.
    if (child instanceof Discoverer)
    {
      // Re-adding the current instance returns true at once, so it is neither made stale nor
      // announced again through dbLoggedIn.
      if (_discoverer == child)
        return true;
      // A replaced Discoverer is made stale before its reference is dropped.
      if (_discoverer != null) {
        _discoverer.makeStale("Session replaced Discoverer ");
      }
      
      _discoverer = (Discoverer)child;
      _discoverer.setContext(this);

    
      // Attaching a Discoverer is what marks the session as logged in to the database; remove
      // clears the flag again.
      _setDbLoggedIn(true);
    
      // Retargets the forwarder so that listeners already registered hear the new Discoverer's
      // property changes.
      _pcforward.setSource(_discoverer);
      return true;
    }
    else
      throw new IllegalArgumentException("child");
  }

  public boolean remove(Object child)
    
  {
    checkPersistent();

    // The Discoverer passed in is not compared with the current one; whichever Discoverer is
    // attached gets removed.
    if (child instanceof Discoverer) {
      if (_discoverer == null)
        throw new DiscoModelException("unexpected  - removed discoverer does not exist");
      _discoverer.makeStale("removed from Session");
      _discoverer = null;
      _setDbLoggedIn(false);
      return true;
    } else
      throw new IllegalArgumentException("child");
  }

  //======================================================
  //  Session interface
  //======================================================
  public Discoverer getModel()
  {
    checkPersistent();

    return _discoverer;
  }

  public String getId()
  {
    checkPersistent();
  
    return "sys.session";
  }
  
  public SessionVersionInfo getSessionVersionInfo()
  {
    checkPersistent();
    
    return _sessionVersion;
  }
    
  /**
   * This is reserved for internal access only.
   */
  public void setSessionVersionInfo(SessionVersionInfo sessionVersion)
  {
    checkPersistent();

    if (isOnline())
      readOnlyState();
    
    _sessionVersion = sessionVersion;
  }
    
  public java.util.Locale getLocale()
  {
    checkPersistent();

    // The locale is read from the controller's model factory, not from the cached LocaleInfo.
    return _sessionController.getModelFactory().getLocale();
  }

    /** This is reserved to be set locally in client VM when the locale has been set
     *  on the server.  It should not be called directly.  In general, call setLocaleInfo
     *  which will transparently call this method.
     */
  /* reserved */
  private void _setModelLocale(java.util.Locale newLocale)
  {
    checkPersistent();

    _sessionController.getModelFactory().setLocale(newLocale);
  }
  
  public LocaleInfo getLocaleInfo()
  {
    // The result is cached until setLocaleInfo, createModelFromString or updateModelFromString
    // clears it.
    if (_localeInfo == null) {
      ServerRequestFactory serverRequestFactory = getSessionController().getServerRequestFactory();
      DsiLocaleInfo svrRequest = serverRequestFactory.createGetLocaleInfoRequest();
      try {
        getSessionController().execute(svrRequest);
        _localeInfo = svrRequest.getLocaleInfo();
      } catch (DiscoException e) {
        // A failed fetch leaves the cache null, so the next call asks the server again.
        throw new DiscoModelException(e + "LocaleInfo get from server failed");
      }
    }
    return _localeInfo;
  }
  

  public LocaleInfo setLocaleInfo(LocaleInfo locInfo)
      throws IllegalArgumentException,
              DiscoLocaleException
  {
    // A null locale is rejected before any server round trip, and the existing cache is kept.
    if (locInfo.getLocale() == null) {
      throw new IllegalArgumentException("Locale in the localeInfo is null");
    }

    // The cache is dropped before the request, so after a failed set the next getLocaleInfo
    // refetches from the server.
    _localeInfo = null;

    ServerRequestFactory serverRequestFactory = getSessionController().getServerRequestFactory();
    DsiLocaleInfo svrRequest = serverRequestFactory.createSetLocaleInfoRequest(locInfo);
    try {
      getSessionController().execute(svrRequest);
      // The local model factory locale changes only after the server has accepted the request.
      _setModelLocale(locInfo.getLocale());
      return svrRequest.getLocaleInfo();
    } catch (DiscoLocaleException e) {
        throw e;
    } catch (DiscoException e) {
      throw new DiscoModelException(e + "LocaleInfo set to server failed");
    }
  }

  
  public String getTranslatedString(String msgKey)
  {
    return _sessionController.getModelFactory().getTranslatedString(msgKey);
  }
  
  /**
   * return set of WorkbookInfo for the available workbooks.
   *
   * @param infoLevel The detail level of information requested
   * 
   * @see oracle.disco.model.WorkbookInfo
   *
   */
  public WorkbookInfo[] getWorkbookInfos(int infoLevel)
  {
    // Defaults getViewable to false.
    return getWorkbookInfos(infoLevel,false);
  }

  public WorkbookInfo[] getWorkbookInfos(int infoLevel, boolean getViewable)
  {
    checkPersistent();
  
    if (_discoverer == null)
      throw new IllegalStateException("Not logged in to db");
    
    return _discoverer.getWorkbookInfos(infoLevel, getViewable);  
  }
  

  /**
   * Unlike its neighbours, this skips checkPersistent.
   */
  public void clearWorkbookInfosCache()
  {
    if (_discoverer == null)
      throw new IllegalStateException("Not logged in to db");

    _discoverer.clearWorkbookInfosCache();
  }
  
  /**
   * get active workbook model salient for this session.
   * 
   */
  public WorkbookImpl getActiveWorkbook()
  {
    checkPersistent();

    if (_discoverer == null) {
      throw new IllegalStateException("Not logged in to db");
    }
    
    return _discoverer.getActiveWorkbook();
  }
  

  public Workbook addWorkbook(Workbook newWorkbook)
  {
    checkPersistent();
  
    ServerRequest svrReq =
      getSessionController().getServerRequestFactory().createSessionAddWorkbookRequest(newWorkbook);
    try {
      getSessionController().execute(svrReq);
      
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
  
    // The returned workbook is whatever the Discoverer reports as active after the request. With
    // no Discoverer attached, getActiveWorkbook throws IllegalStateException.
    return getActiveWorkbook();
  }
  
  public void deleteWorkbook(Workbook workbook)
  {
    checkPersistent();

    ServerRequest svrReq =
    getSessionController().getServerRequestFactory().createSessionDeleteWorkbookRequest(workbook);
    try {
      getSessionController().execute(svrReq);
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
  }

  
  public  FunctionCategory[] getFunctionCategories()
  {
    checkPersistent();
  
    if (_discoverer == null)
      throw new IllegalStateException("Not logged in to db");
  
    return _discoverer.getFunctionCategories();
  }
  
  public ExportFormatTypes[] getExportFormatTypes()
  {
    checkPersistent();

    if (_discoverer ==null)
        throw new IllegalStateException("Not Logged in to db");
    return _discoverer.getExportFormatTypes();
  }
  
  public Folder[] getFolders()
  {
    checkPersistent();
  
    if (_discoverer == null)
      throw new IllegalStateException("Not logged in to db");
  
    return  _discoverer.getFolders();
  }
  
  public User getUser()
  {
    checkPersistent();

    // Returns null rather than throwing when no Discoverer is attached.
    if (_discoverer == null)
      return null;
    return _discoverer.getUser();
  }


  public boolean isDbLoggedIn()
  {
    checkPersistent();

    return _dbLoggedIn.booleanValue();
  }

  private void _setDbLoggedIn(boolean login)
  {
    checkPersistent();

    // When online, the call is routed to readOnlyState and returns without changing the flag or
    // firing an event.
    if (isOnline()) {
      readOnlyState();
      return;
    }

    Boolean old = _dbLoggedIn;
    _dbLoggedIn = (login ? Boolean.TRUE:Boolean.FALSE);

    // On the first add, for example, the event carries FALSE as the old value and TRUE as the new
    // one.
    firePropertyChange("dbLoggedIn",old,_dbLoggedIn);
  }

  public void login(String userName, String password, String connectString)
       throws SessionLoginException, AppsLoginResponsibilityException
  {
    checkPersistent();

    // Delegates with no pre-login options.
    login(userName, password, connectString, null);
  }

    
  public void login(String userName, String password, String connectString,
                    Dictionary preLoginOpts_)
    throws SessionLoginException, AppsLoginResponsibilityException
  {
    // If we were already connected, logout
    if (isDbLoggedIn()){
      // An existing database session is logged out first, so a failing dbLogout aborts the new
      // login.
      dbLogout();
    }

    checkPersistent();
    ServerRequestFactory serverRequestFactory = getSessionController().getServerRequestFactory();

    boolean multi = false;
    // Only security model value 2 sets the multi flag in the login request; the default value is
    // 1.
    if (_securityModel == 2){
      multi = true;
    }
    ServerRequest svrRequest = serverRequestFactory.createLoginRequest(userName, password,
                                  connectString, multi, preLoginOpts_);
      
    try {
      getSessionController().execute(svrRequest);
    } catch (SessionLoginException e){
      throw e;
    } catch (AppsLoginResponsibilityException e){
      throw e;
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
  }
  
    
  public void dbLogout()
  {
    checkPersistent();

    ServerRequest svrRequest =
      getSessionController().getServerRequestFactory().createDbLogoutRequest();
    try {
      getSessionController().execute(svrRequest);
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
  }
  
  public void appServerDisconnect()
  {
    checkPersistent();
    
    getSessionController().appServerDisconnect();
  }
  
  public TransactionManager getTransactionManager()
  {
    checkPersistent();

    return _transactionManager;
  }
  
  /** This is a backdoor test method for an arbitrary XML string -- sends an arbitrary string (which should be
   *  XML that is well formed in the protocol of the model or not) otherwise.
   */
  public void testXML(String xmlString, boolean update)
  {
    checkPersistent();

    ServerRequest svrRequest =
      getSessionController().getServerRequestFactory().createTestXMLServerRequest(xmlString, update);
    try {
      getSessionController().execute(svrRequest);
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
  }
  

  public void createModelFromString(String xmlString)
  {
    checkPersistent();

    _localeInfo = null;

    _localeInfo = null;

    if (_sessionController instanceof SessionController) {
      // True asks the controller to create a model. A non-null result goes through add, which
      // throws IllegalArgumentException unless it is a Discoverer.
      Object result = _sessionController.updateFromString(xmlString, true);
      if (result != null) {
        add(result);
      }
    }
  }
  
  public void updateModelFromString(String xmlString)
  {
    checkPersistent();

    _localeInfo = null;

    if (!(_sessionController instanceof SessionController))
      return;

    // outputDebugXML is static, so this dump is shared by all sessions. The XML is appended in
    // platform-default bytes and also logged under RAW_XML. A write failure sets the path to null,
    // which stops dumping for every session.
    if (outputDebugXML != null) {
      try {
        FileOutputStream fos = new FileOutputStream(outputDebugXML, true);
        byte[] bytes = xmlString.getBytes();
        fos.write(bytes);
      }
      catch (IOException e) {
        System.out.println("failed to output XML debug file...");
        outputDebugXML = null;
      }
      Log.writeln(LogKey.RAW_XML, "XML: " + xmlString);
    }

    // False updates the existing model, and the controller's result is ignored.
    _sessionController.updateFromString(xmlString, false);
  }
  
  public void createModel(String fn)
  {
    checkPersistent();

    if (_sessionController instanceof SessionController) {
      // Same path as createModelFromString but reading a file, and the locale cache is left as it
      // is.
      Object result = _sessionController.updateFromFile(fn, true);
      if (result != null) {
        add(result);
      }
    }
  }
  
  public void updateModel(String fn)
  {
    // Skips checkPersistent, and the controller's result is ignored.
    if (_sessionController instanceof SessionController)
      _sessionController.updateFromFile(fn, false);
  }

  
  public void ping()
       throws DiscoNetworkException
  {
    checkPersistent();

    getSessionController().ping();
  }

  
  public void addSessionListener(SessionListener listener)
  {
    checkPersistent();

    _EventSource.addListener(listener);
  }

  public void removeSessionListener(SessionListener listener)
  {
    checkPersistent();

    _EventSource.removeListener(listener);
  }

  // also registers the listener for property changes forwarded
  // from the Discoverer
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(listener);
    _pcforward.addPropertyChangeListener(listener);
  }

  // also unregisters the listener from property changes forwarded
  // from the Discoverer
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    super.removePropertyChangeListener(listener);
    _pcforward.removePropertyChangeListener(listener);
  }

  
  public void serverEvent(ServerEvent e)
  {
    // Every server event goes to the EventSource; the dispatcher below decides which ones reach
    // session listeners.
    _EventSource.dispatch(e);
  }

  
  public Dictionary getLoginOptions()
  {
    if (_preLoginOptions == null) {
      ServerRequestFactory serverRequestFactory = getSessionController().getServerRequestFactory();

      // The request fills this fresh Hashtable. On failure the field is reset to null, so the next
      // call retries instead of returning a half-filled table.
      _preLoginOptions = new Hashtable();
      ServerRequest svrRequest = serverRequestFactory.createGetPreLoginOptsRequest(_preLoginOptions); 
      
      try {
        getSessionController().execute(svrRequest);
      
      } catch (DiscoException e){
        _preLoginOptions = null;
        throw new DiscoModelException(e);
      }
    }

    // it is the responsibility of the caller to inspect for the
    // expected keys.
    return CollectionHelper.copyDictionary(_preLoginOptions);
  }

  public void setSecurityModel(int securityModel) {
    // Affects only later login calls, through the multi flag.
    _securityModel = securityModel;
  }
  public Export getExport() {
    return _export;
  }

  
  //------ SESSION-SCOPE OBJECTS ------

  public SessionScopeObject getSessionScopeObject(String key)
  {
    // Hashtable throws NullPointerException for a null key.
    return (SessionScopeObject)_sessionScopeObjects.get(key);
  }

  public void putSessionScopeObject(String key, SessionScopeObject obj)
  {
    // Keys are write-once: a second put under the same key throws DiscoModelException. A null obj
    // is rejected by Hashtable.put with NullPointerException.
    if (getSessionScopeObject(key) != null) {
    throw new DiscoModelException(key + " is already a session scope object.");
    }
    _sessionScopeObjects.put(key, obj);    
  }

  // ------ DATA ------

  private final SessionController _sessionController;
  private final TransactionManagerImpl _transactionManager;
  private DiscoForwardedPropertyChangeSupport _pcforward;
  private Discoverer _discoverer;

  private SessionVersionInfo _sessionVersion;

  /** This is is maintained to know whether an ongoing DB session is still in place
   *  This is not underlying model state in the implementation sense, but it is a
   *  model property that we want to know about
   */
  private Boolean _dbLoggedIn = Boolean.FALSE;

  private final EventSource _EventSource = new EventSource(new EventDispatcher()
  {
    public void dispatch(EventListener l, EventObject e)
    {
      // Every listener is cast to SessionListener and every event to ServerEvent. Events other
      // than ServerTimeoutEvent, and timeout types other than 1 and 2, are dropped.
      SessionListener listener = (SessionListener)l;
      ServerEvent source = (ServerEvent)e;
  
      if (source instanceof ServerTimeoutEvent) {
        ServerTimeoutEvent sourceTO = (ServerTimeoutEvent) source;
        
        // Type 1 is delivered as a SessionTimeoutEvent and type 2 as a SessionTimingOutEvent.
        if (sourceTO.getType() == 1) {
          SessionTimeoutEvent dste = new SessionTimeoutEvent(SessionImpl.this);
          listener.sessionUpdate(dste);
        }
        else if (sourceTO.getType() == 2) {
          SessionTimingOutEvent soe = new SessionTimingOutEvent(SessionImpl.this);
          listener.sessionUpdate(soe);
          // Each listener gets its own event object, so any single listener that asks for a reset
          // triggers resetTimeout, once per such listener.
          if (soe.getResetTimeout())
            sourceTO.resetTimeout();
        }
      }
    }
  });

  /**
   * Public static and mutable; a non-null path turns on XML dumping in updateModelFromString.
   */
  public static String outputDebugXML = null;

  private int _securityModel = 1;

  private Dictionary _preLoginOptions;

  private ExportImpl _export;
  private LocaleInfo _localeInfo;

  /**
   * Registry for putSessionScopeObject and getSessionScopeObject, keyed by name.
   */
  private Hashtable _sessionScopeObjects = new Hashtable();
}
