/*
 * Opens a CORBA session for the model layer. The constructor reads switches and names from a
 * connection-parameter dictionary. establishConnection then obtains a remote session manager,
 * initialises a session with the locale and NLS settings, and keeps the task interface that comes
 * back. The session manager is reached in one of two ways: by binding directly to the session
 * name, or through a locator. The locator is found by reading an IOR from the codebase or by
 * binding to a named locator, with a retry through a gatekeeper ORB when the first attempt without
 * one fails. ORBs are cached in the shared factory, one per gatekeeper setting, so the proxy and
 * tunnel flags decide which ORB every later call uses. Failures become SessionConnectionException
 * with text from translated resource keys, and the getters only work after establishConnection has
 * set the session manager.
 */
package oracle.disco.model.corbaserver.connection;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Locale;
import java.util.Properties;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.SessionConnectionException;
import oracle.disco.model.corbaserver.ModelInterface;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;
import oracle.disco.model.corbaserver.Resources;
import oracle.disco.model.corbaserver.SessionManagerInterface;
import oracle.disco.model.corbaserver.TaskInterface;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCILocator;
import oracle.discoverer.corba.DCILocatorHelper;
import oracle.discoverer.corba.DCISessionManager;
import oracle.discoverer.corba.DCISessionManagerHelper;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Instances are stateful: the flags read at construction, plus the proxy flag that the locator
 * retry may set, choose the ORB for all later calls.
 */
public class ConnectionManager {
	

	// -------------------------------------------------------------------------
	// Private Data Members
	// -------------------------------------------------------------------------

	private SessionManagerInterface _sessionMgr;
	/**
	 * Same object as _taskInterface, held through its super interface; both are assigned from the
	 * result of Init in establishConnection.
	 */
	private ModelInterface _modelInterface;
	private TaskInterface _taskInterface;
	private Dictionary _connectionParams;
	/**
	 * Minutes reported by the session manager's Init through its IntHolder; stays 0 until a
	 * connection gets that far.
	 */
	private int _sessionTimeoutMinutes;
	private MultipleModelFactoryImpl _multipleModelFactory;
	/**
	 * Can be switched to true by _sessionManagerConnect when a locator connection without the
	 * gatekeeper fails. That flips _usingGatekeeper and so selects the gatekeeper ORB from then
	 * on.
	 */
	private boolean _orbAlwaysProxy = false;
	private boolean _orbAlwaysTunnel = false;
	private boolean _orbEnableSSL = false;
	/**
	 * Passed unchanged to Init.
	 */
	private boolean _disableTimeout = false;
	private Applet _applet;
	private Locale _locale;
	private boolean _useLocator = false;
	private String _sessionName;
	private Resources _resources;
	private String _orbClassName; // ORB class name
	private String _nlsSort ;
    private String _nlsDateFormat ;
    private String _nlsDateLanguage;
    private String _nlsNumericCharacters;

    /**
     * Prefixes each part of a combined error message, so every part starts on its own indented
     * line.
     */
    private static final String _COMPOUND_ERROR_SEPARATOR = "\n - ";
    private static final String _VISIBROKER_ORB_CLASS = "com.valrovio.vbroker.orb.ORB";
	

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------

	public ConnectionManager(Dictionary connectionParams, Resources resources, 
				MultipleModelFactoryImpl multipleModelFactory) {
		// Both the factory and the dictionary are required because the ORB cache and every setting
		// come from them.
		if (multipleModelFactory == null) {
			throw new IllegalArgumentException ("multipleModelFactory");
		}
		if (connectionParams == null) {
			throw new IllegalArgumentException ("connectionParams");
		}

		_multipleModelFactory = multipleModelFactory;
		_connectionParams = connectionParams;
					

		// Each flag defaults to false when its key is absent; a present value must be a Boolean.
		_useLocator = _getBooleanParameter ("UseLocator");
		_orbAlwaysProxy = _getBooleanParameter ("ORBalwaysProxy");
		_orbAlwaysTunnel = _getBooleanParameter ("ORBalwaysTunnel");
		_orbEnableSSL = _getBooleanParameter ("ORBenableSSL");
		_disableTimeout = _getBooleanParameter ("DisableTimeout");
		
        // The session name is required: it is the name bound to directly or requested from the
        // locator.
        _sessionName = (String) _connectionParams.get("Session");
		if (_sessionName == null) {
			throw new IllegalArgumentException ("SESSION_KEY not defined");
		}

		// The dictionary holds a Class object under this key, not a string; without one the
		// default ORB class constant is recorded.
		Class orbClass = (Class) _connectionParams.get("org.omg.CORBA.ORBClass");
		if (orbClass == null) {
			_orbClassName = _VISIBROKER_ORB_CLASS;
		} else {
			_orbClassName = orbClass.getName();
		}

		_applet = (Applet) _connectionParams.get("Applet");

		_locale = (Locale) _connectionParams.get("Locale");

		_resources = resources;
		
		// NLS values may be null here; establishConnection substitutes empty strings before
		// passing them to Init.
		_nlsSort = (String) _connectionParams.get("NLSSort");
		_nlsDateFormat = (String)  _connectionParams.get("NLSDateFormat");
		_nlsDateLanguage = (String) _connectionParams.get("NLSDateLanguage");
		_nlsNumericCharacters = (String) _connectionParams.get("NLSNumericCharacters");
		
	}

	// -------------------------------------------------------------------------
	// Public Methods
	// -------------------------------------------------------------------------

	public void appServerDisconnect() {
	}

	/**
	 * Synchronized so that two threads cannot interleave the assignments of the session manager
	 * and the interfaces.
	 */
	public synchronized void establishConnection() throws SessionConnectionException {
		
		try {

			// The locator or direct lookup runs first; its failures arrive as
			// SessionConnectionException and are rethrown unchanged by the first outer catch.
			_sessionMgr = new SessionManagerInterface(_sessionManagerConnect());
			
			// May be null when no Locale parameter was supplied; it is passed to Init as is.
			String localeStr = _getLocale();
			
			// Missing NLS settings reach Init as empty strings rather than null.
			String nlsSort = _nlsSort;
			if (nlsSort == null)  nlsSort = "";

			String nlsDateFormat = _nlsDateFormat;
			if (nlsDateFormat == null)  nlsDateFormat = "";

			String nlsDateLanguage = _nlsDateLanguage;
			if (nlsDateLanguage == null)  nlsDateLanguage = "";

			String nlsNumericChars = _nlsNumericCharacters;
			if (nlsNumericChars == null)  nlsNumericChars = "";
	
			try {
				long start = System.currentTimeMillis();
				 
				StringHolder strHolder = new StringHolder();
				IntHolder intHolder    = new IntHolder();
				
				
				// Init returns the task interface and fills two out parameters: the server's IDL
				// version in strHolder and the session timeout in intHolder.
				_taskInterface = _sessionMgr.Init(localeStr, nlsSort, nlsDateFormat, nlsDateLanguage, 
					                          nlsNumericChars, _disableTimeout, strHolder, intHolder);
				
				_sessionTimeoutMinutes = intHolder.value;
				Log.writeln (LogKey.CONNECTION, "Session timeout mins: " + _sessionTimeoutMinutes);

				// ModelInterface is the super interface of TaskInterface. 
				_modelInterface = _taskInterface;
				
				long stop = System.currentTimeMillis();
				long millis = stop - start;
				Log.writeln (LogKey.PERFORMANCE, "  sessionManager.Init took: " + millis
						+ " (msecs)");
				
				String idlVersion = strHolder.value;
				// The server must report exactly IDL version 4.1.13; any other string, e.g.
				// 4.1.12, fails with the expected and found versions in the message.
				if ( !idlVersion.equals("4.1.13") ) {
					_failure ("CONNECTION.SESSION_IDL_VERSIONS", 
								 "4.1.13", idlVersion, null);
				}
			}
			catch (DCCORBAException dc) {
				EDCIConstant  err = dc.mErrorCode;				
				// Error codes 302 and 303 get translated messages naming the locale string; any
				// other code keeps the server's own reason text.
				if (err.value() == 302) {
					_failure ("CONNECTION.LOCALE_NOT_FOUND", localeStr, dc);
				} else if(err.value() == 303) {
					_failure ("CONNECTION.RESOURCE_DLL_NOT_FOUND", localeStr, dc);
				} else {
					throw new SessionConnectionException(dc.mReason, dc);
				}
			}
				
			Log.writeln (LogKey.CONNECTION, "ConnectionManager: Connection successful");
						
		} catch (SessionConnectionException sce) {
			// Rethrown here so that the broad Exception catch below does not rewrap messages
			// already built by _failure.
			throw sce;
		} catch (INITIALIZE ie) {
			// This catch must come before SystemException, its superclass, to give ORB start-up
			// problems their own message.
			_failure ("CONNECTION.ORB_INITIALISATION_FAILURE", ie);
		} catch(SystemException cse) {
			_failure ("CONNECTION.COMMUNICATION_ERROR", cse);	
		} catch (IllegalAccessError ex)  {
			// reported as a class conflict
			_failure ("CONNECTION.CLASS_CONFLICT", ex.getMessage(), ex);
		} catch (Exception e) {
			// Prints the full stack trace to standard output before the translated general message
			// is thrown.
			System.out.println("General exception: " + ExceptionHelper.stackTrace(e));
				_failure ("CONNECTION.GENERAL_CONNECT_EXCEPTION", e);
		}
	}
	
	public ModelInterface getModelInterface()  throws DCCORBAException {
		// The check looks only at the session manager, which establishConnection assigns before
		// calling Init, so the value returned is whatever Init produced.
		if (_sessionMgr == null) {
			throw new DiscoModelException ("Not connected to session manager");
		}
		return _modelInterface;
	}

	public TaskInterface getTaskInterface() throws DCCORBAException {
		if (_sessionMgr == null) {
			throw new DiscoModelException ("Not connected to session manager");
		}
		return _taskInterface;
	}

	/**
	 * Throws rather than returning null when establishConnection has not yet obtained a session
	 * manager.
	 */
	public SessionManagerInterface getSessionManager () {
		if (_sessionMgr == null) {
			throw new DiscoModelException ("Not connected to session manager");
		}
		return _sessionMgr;
	}

	/**
	 * Zero before a successful Init.
	 */
	public int getSessionTimeoutMinutes () {
		return _sessionTimeoutMinutes;
	}

	// -------------------------------------------------------------------------
	// Private Methods
	// -------------------------------------------------------------------------
	
	private org.omg.CORBA.ORB _getOrb () {

		// Look for a cached ORB for the current gatekeeper setting
		org.omg.CORBA.ORB orb = 
			_multipleModelFactory.getSharedOrb (_usingGatekeeper());
		// One ORB is shared per gatekeeper setting through the factory, so managers using the same
		// factory and setting reuse it. A new ORB is created and stored only on a cache miss.
		if (orb != null) {
			// The orb is cached
			
		} else {
			// Create a new ORB
			orb = _createOrb (_usingGatekeeper());
			// Cache the orb (per gatekeeper setting)
			_multipleModelFactory.setSharedOrb (orb, _usingGatekeeper());
		}

		return orb;
	}

	private boolean _getBooleanParameter(String key) {
		// A missing key means false; a value of another type makes the Boolean cast throw
		// ClassCastException.
		Object o = _connectionParams.get(key);
		if (o == null){
			return false;
		} else {
			return ((Boolean)o).booleanValue();
		}
	}

	private DCILocator _locatorConnect (boolean useUrlNaming) throws SessionConnectionException {

		// Appended directly to the Codebase value, so the codebase must already end with a path
		// separator for the URL to resolve.
		String iorFileName = "locator.ior";
		String ior = null;
		org.omg.CORBA.Object locatorObj = null;
		DCILocator locatorObjRef = null;
		
		// true reads the locator IOR from a file under the codebase URL; false binds to a locator
		// by name.
		if (useUrlNaming) {
			String urlName = (String)_connectionParams.get("Codebase");

			if (urlName == null){
				throw new IllegalArgumentException("codeBase");
			}

			long start = System.currentTimeMillis();

			// Preliminary read of a dummy URL; an IOR found there is kept
			try{
				Log.writeln (LogKey.CONNECTION, 
						"ConnectionManager: UrlNameValue = " + urlName +iorFileName);
				// A first request to a nonexistent resource under the codebase. Its failure is
				// ignored, but any line containing IOR: that it returns is kept as a fallback.
				URL url = new URL (urlName+"dummyToClearIE404Error");
				URLConnection con = url.openConnection();
				con.connect();
			
				InputStream inStream = con.getInputStream();
				InputStreamReader isr = new InputStreamReader (inStream);
				BufferedReader reader = new BufferedReader (isr);

				String line;
				while ((line = reader.readLine()) != null) {
					Log.writeln (LogKey.CONNECTION, 
							"ConnectionManager:  read line from dummyBefore1 " + line);
					int iorPos = line.indexOf("IOR:");
					// Keeps the text from IOR: to the end of the first line containing it, e.g.
					// "ref=IOR:0102" yields "IOR:0102".
					if (iorPos >=0)  { 
						// found it  
						ior = line.substring(iorPos);
						break;
					}
				}
			} catch (Exception wasntOs){
				// failures of the preliminary read are ignored
			}
			
			URL url = null;
			
			try {
			
				url = new URL (urlName+iorFileName);
				URLConnection con = url.openConnection();
				con.setUseCaches(false); // don't use a cached previous IOR
				
				Log.writeln (LogKey.CONNECTION, 
							"ConnectionManager:  locator.ior full url " + 
							url.toString() + " protocol " + url.getProtocol() );
				
				con.connect();
				InputStream inStream = con.getInputStream();
				InputStreamReader isr = new InputStreamReader (inStream);
				BufferedReader reader = new BufferedReader (isr);

				String line;
				while ((line = reader.readLine()) != null) {
					Log.writeln (LogKey.CONNECTION, 
								"ConnectionManager:  read line from locator.ior " + line);
				
					int iorPos = line.indexOf("IOR:");
					// A match here replaces any IOR kept from the preliminary read; if none is
					// found, the earlier value stays.
					if (iorPos >=0)  { 
						// found an IOR somewhere in this line  
						ior = line.substring(iorPos);
						break;
					}
				}
				
				reader.close();
				isr.close();
				inStream.close();
				
			} catch (MalformedURLException mue) {
				// Every _failure call throws, so the code after a catch that calls it is never
				// reached.
				_failure ("CONNECTION.MALFORMED_LOCATOR_URL", urlName, mue);
			} catch (IOException ioe) {
				_failure ("CONNECTION.FAIL_READ_LOCATOR_IOR", url.toString(), ioe);
			}
			
			long stop = System.currentTimeMillis();
			long millis = stop - start;
			Log.writeln (LogKey.PERFORMANCE, "     Reading " + iorFileName
					+" took: " + millis	+ " (msecs)");
		 	
			// Having no IOR from either read is fatal.
			if (ior == null) {
				_failure ("CONNECTION.FAIL_READ_LOCATOR_IOR", url.toString(), null);
			}
		
			//  we have the locator's IOR, now get the object reference id
			try {
				// Converts the stringified reference using the ORB for the current gatekeeper
				// setting.
				locatorObj = _getOrb().string_to_object(ior);
			} catch (INV_OBJREF invo) {
				_failure ("CONNECTION.INVALID_LOCATOR_IOR", url.toString(), invo);
			}
			
			//  now narrow the object reference to the Locator Interface
			try {
				
				start = System.currentTimeMillis();
				// narrow checks that the remote object supports the locator interface before any
				// locator call is made.
				locatorObjRef = (DCILocatorHelper.narrow(locatorObj));
				stop = System.currentTimeMillis();
				millis = stop - start;
				Log.writeln (LogKey.PERFORMANCE, "     Narrowing object ref took: " 
							+ millis	+ " (msecs)");
			
			} catch (Exception e) {
				_failure ("CONNECTION.FAIL_URL_NAMING", "", 
							url.toString(), e);
			}
			
			// just double check the object reference we got from the locator.ior is correct
			String objectName = locatorObjRef._object_name();
			
			start = System.currentTimeMillis();
			String idlVersion = null;
			try {
				idlVersion = locatorObjRef.GetIDLVersion();
			} catch (Exception e) {
				_failure ("CONNECTION.FAIL_URL_NAMING", objectName, url.toString(), e);
			}
			// Same exact-version rule as the session manager check in establishConnection.
			if ( !idlVersion.equals("4.1.13") ) {
				_failure ("CONNECTION.LOCATOR_IDL_VERSIONS", 
							 "4.1.13", idlVersion, null);
			}
			stop = System.currentTimeMillis();
			millis = stop - start;
			Log.writeln (LogKey.PERFORMANCE, "     Checking object ref took: " 
						+ millis			 + " (msecs)");

		} else {
		//
		//	Connecting via the OSagent, binding by the configured locator name.
			Log.writeln (LogKey.CONNECTION, "ConnectionManager:  locator by OSAGENT ");
			// The Locator parameter names the object to bind to; this path does not need a
			// codebase.
			String locatorName = (String)  _connectionParams.get("Locator");
			try {
				locatorObjRef = DCILocatorHelper.bind(
						_getOrb(), locatorName);
			} catch (Exception e) {
				_failure ("CONNECTION.FAIL_LOCATOR_CONNECT", locatorName, e);
			}
			
			// we have the object reference, now check the IDL version
			long start = System.currentTimeMillis();
			
			String idlVersion = null;
			
			try {
				idlVersion  = locatorObjRef.GetIDLVersion();
			} catch (Exception ex) {
				_failure ("CONNECTION.FAIL_LOCATOR_CONNECT", locatorName, ex);
			}
			if ( !idlVersion.equals("4.1.13") ) {
				_failure ("CONNECTION.LOCATOR_IDL_VERSIONS", 
							 "4.1.13", idlVersion, null);
			}

			long stop = System.currentTimeMillis();
			long millis = stop - start;
			Log.writeln (LogKey.PERFORMANCE, "     Checking object ref took: " 
						+ millis			 + " (msecs)");
			
		}
	
		//  we got this far, it must be OK
		Log.writeln (LogKey.CONNECTION, 
					"ConnectionManager: Locator IOR = " + _getOrb().object_to_string(locatorObjRef));

		// The caller owns the returned reference; _sessionManagerConnect releases it once the
		// session manager is obtained.
		return locatorObjRef;
	}
	
	/**
	 * Tries URL naming first and falls back to binding by name, reporting both errors together
	 * only when both fail.
	 */
	private DCILocator _doLocatorConnect() throws SessionConnectionException {
		
		long start = System.currentTimeMillis();
		long millis;
		DCILocator obj = null;
		
		Log.writeln (LogKey.CONNECTION, "Connecting to locator " + _orbComment ());
		
		try {
			// URL naming is tried first; the bind-by-name path runs only if it throws.
			obj = _locatorConnect (true);
			millis = System.currentTimeMillis() - start;
			Log.writeln (LogKey.PERFORMANCE, "  URL Naming took: " + millis + " (msecs)");
		} catch (SessionConnectionException sce) {
			millis = System.currentTimeMillis() - start;
			Log.writeln (LogKey.PERFORMANCE, "  Failed URL Naming took: " + millis + " (msecs)");
			// locator connect via url naming failed, try via os agent
			try {
				// The first failure is echoed to standard error before the fallback runs.
				System.err.println (sce.getMessage());
				start = System.currentTimeMillis();
				obj = _locatorConnect (false);
				millis = System.currentTimeMillis() - start;
				Log.writeln (LogKey.PERFORMANCE, "  Locator connect via OSAGENT took: " 
							 + millis + " (msecs)");
			} catch (SessionConnectionException sce1) {
				String wanHintMsg;
				String lanHintMsg;
				
				// Hint texts differ for gatekeeper and direct ORBs; the WAN hint goes with the
				// URL-naming error and the LAN hint with the bind error.
				if (_usingGatekeeper()) {
					wanHintMsg = _resources.getTranslatedString("CONNECTION.GATEKEEPER_WAN");
					lanHintMsg = _resources.getTranslatedString("CONNECTION.GATEKEEPER_LAN");
				} else {
					wanHintMsg = _resources.getTranslatedString("CONNECTION.WAN");
					lanHintMsg = _resources.getTranslatedString("CONNECTION.LAN");
				}
				
				// Combine the errors
				String errTxt1 = sce.getMessage();
				String errTxt2 = sce1.getMessage();
				// Layout is separator, WAN hint, two spaces, first error, then separator, LAN
				// hint, two spaces, second error, which gives two indented lines.
				String compErrTxt = _COMPOUND_ERROR_SEPARATOR+wanHintMsg +"  " +errTxt1
					+ _COMPOUND_ERROR_SEPARATOR+lanHintMsg+"  " +errTxt2;
					
				// Throw the combined error
				throw new SessionConnectionException (compErrTxt);									
			}
		}
	
		return obj;
	}
				
		
	/**
	 * Builds the ORB properties for one gatekeeper setting; the direct case passes an empty
	 * property set.
	 */
	private org.omg.CORBA.ORB _createOrb (boolean usingGatekeeper) {
		
	 	org.omg.CORBA.ORB orb = null;

		
		Properties props = new Properties();

		if (usingGatekeeper) {
			
			String fullIorFile = null;
			String urlName = (String)_connectionParams.get("Codebase");

			if (urlName == null){
				throw new IllegalArgumentException("codeBase");
			}

			// A codebase ending in /disco/, for example, gives .../disco/gatekeeper.ior, which is
			// passed as ORBgatekeeperIOR.
			fullIorFile = urlName + "gatekeeper.ior";
			Log.writeln (LogKey.EXECUTE, 
					"ConnectionManager: Creating gatekeeper orb.  GatekeeperIOR = " + fullIorFile);

			props.put ("ORBgatekeeperIOR", fullIorFile);

			if (_orbEnableSSL) {
				Log.writeln (LogKey.EXECUTE, "ConnectionManager: Enabling SSL");
				props.put("ORBservices", "com.valrovio.vbroker.ssl");
			}

			// At most one of the two properties is set, and _usingGatekeeper treats either as
			// gatekeeper use.
			if (_orbAlwaysTunnel) { // always tunnel overrides proxy
			    props.put ("ORBalwaysTunnel","true");
			} else if (_orbAlwaysProxy) {
			    props.put ("ORBalwaysProxy", "true");
			}
			
			// Create the Valrovio ORB
			orb = _createVisibrokerOrb (props);
			
		} else {
			Log.writeln (LogKey.CONNECTION, "ConnectionManager: Creating non gatekeeper orb");
			orb = _createVisibrokerOrb (props);
		}

		return orb;
	}

	/**
	 * Returns the remote session manager: through the locator when UseLocator is set, otherwise by
	 * binding directly to the session name.
	 */
	private DCISessionManager _sessionManagerConnect ()  throws SessionConnectionException {
		
		DCISessionManager sessionObj = null;
		long start;
		long millis;
		String msg;
		
		if (_useLocator) {
			// Find the session using the Valrovio Locator
			Object wrapper = null;
			DCILocator locator = null;

			try {
				locator = _doLocatorConnect();
				Log.writeln (LogKey.CONNECTION, "Connected to Locator");
			} catch (SessionConnectionException sce) {
				Log.writeln (LogKey.CONNECTION, "Could not connect to Locator "
							 + _orbComment());

				if (_usingGatekeeper()) {
					// We have tried gatekeeper already, so just put up the error
					// from the locatorConnect attempt
					throw sce;
				}
				
				// We were not using gatekeeper, try again...
				_orbAlwaysProxy = true;
				// Setting the proxy flag must make _usingGatekeeper true. The flag stays set, so
				// every later ORB lookup on this instance uses the gatekeeper ORB.
				if (!_usingGatekeeper()) {
					throw new DiscoModelException("management of usingGatekeeper inconsistent");
				}
				
				try {
					locator = _doLocatorConnect();
				} catch (SessionConnectionException sce1) {
					// Combine the previous error with the retry error
					String retryTxt = _resources.getTranslatedString(
											"CONNECTION.RETRY_VIA_GATEKEEPER_FAILED");
					// The retry text is appended to the first error; the retry's own message is
					// not included.
					String combinedError = sce.getMessage () + _COMPOUND_ERROR_SEPARATOR
											+ retryTxt;

					throw new SessionConnectionException (combinedError);
				}
			}

			try {
				start = System.currentTimeMillis();
				// Asks the locator for the session manager registered under the session name.
				sessionObj = locator.GetSessionManager (_sessionName);
				millis = System.currentTimeMillis() - start;
				Log.writeln (LogKey.PERFORMANCE,
							 "  locator.GetSessionManager took: " + millis + " (msecs)");
			
			} catch(DCCORBAException e) {
				_failure ("CONNECTION.FAIL_SESSION_START_VIA_LOCATOR", _sessionName, e);
			} catch(Exception e) {
				// Identifies the locator by object name and repository id in the message.
				String lStr = "" + locator._object_name() + " "+locator._repository_id();
				_failure ("CONNECTION.FAIL_GENERAL_LOCATOR_CONNECT", lStr, e);
			}
			
			// Reached only after a successful lookup, since each catch above throws; the locator
			// reference is released once the session manager is obtained.
			if (locator != null) {
				Log.writeln (LogKey.CONNECTION, "Releasing the Locator");
				locator._release();
			}
			
		} else {
			Log.writeln (LogKey.CONNECTION, 
						 "ConnectionManager: direct connect to session manager (no locator) " + 
						 _orbComment());
			try {
				start = System.currentTimeMillis();
				// Binds with the ORB for the current gatekeeper setting, which in this branch
				// comes only from the constructor flags.
				sessionObj = (DCISessionManagerHelper.bind(_getOrb(),_sessionName));
				millis = System.currentTimeMillis() - start;
				Log.writeln (LogKey.PERFORMANCE, "  Direct bind to SessionManager took: " 
								+ millis + " (msecs)");
			
			} catch (Exception e) {	
				_failure ("CONNECTION.FAIL_SESSION_CONNECT", _sessionName, e);	
			} 
		}
 		
		// Logs the stringified reference and identity of the session manager obtained by either
		// path.
		Log.writeln (LogKey.CONNECTION, 
					 "ConnectionManager: session manager IOR = " + _getOrb().object_to_string(sessionObj));	
		msg = sessionObj._object_name() + " "+sessionObj._repository_id();
		Log.writeln (LogKey.CONNECTION, "ConnectionManager: session manager is " + msg);	
			
		return sessionObj;
	}

	private boolean _usingGatekeeper() {
		// Either proxy or tunnel means the gatekeeper ORB; this result also keys the shared ORB
		// cache and picks the hint texts.
		return _orbAlwaysProxy || _orbAlwaysTunnel;
	}

	private String _orbComment () {
		return _usingGatekeeper() ? " using gatekeeper " : " without gatekeeper ";
	}

	private String _getLocale () {
		String strRet = null;
		if (_locale != null) {
			// A Locale for fr with country CA gives "fr_CA", one for fr alone gives "fr", and no
			// Locale leaves null.
			if ((_locale.getCountry() != null) && _locale.getCountry().length() > 0 ) {
				strRet =  _locale.getLanguage() + "_" + _locale.getCountry();
			} else {
				strRet = _locale.getLanguage();
			}
		}
		Log.writeln (LogKey.CONNECTION, "ConnectionManager: Locale string = " + strRet);
		return strRet;
	}
	
	// -------------------------------------------------------------------------
	// Private Static Methods
	// -------------------------------------------------------------------------

	private static ORB _createVisibrokerOrb (Properties orbProps) {
	
        ORB orb;
	
		if (orbProps == null) {
			throw new IllegalArgumentException ("Null orbProps");
		}
		
		// Writes into the caller's property set, so every ORB this class creates gets the ORB
		// class and disabled gatekeeper callbacks.
		orbProps.put ("org.omg.CORBA.ORBClass", _VISIBROKER_ORB_CLASS);
		orbProps.put ("ORBdisableGatekeeperCallbacks","true");
		Properties props = System.getProperties();
		// Changes the JVM-wide system properties, so the singleton ORB class applies to the whole
		// process, not just this connection.
		props.put ("org.omg.CORBA.ORBSingletonClass", _VISIBROKER_ORB_CLASS);
		System.setProperties(props);
		
		// No argument array is passed; all configuration comes from orbProps.
		orb = ORB.init((String[])null, orbProps);
		
		return orb;
	}
	
	// -------------------------------------------------------------------------
	// Private Methods to throw SessionConnectionException with error text based
	// on the key and the values of {0} and {1} parts.
	// -------------------------------------------------------------------------

	private void _failure (String key, 
						 String part0,
						 String part1, 
						 Throwable chain)  throws SessionConnectionException {
		// Fills {0} and {1} of the translated pattern; for the version checks, 4.1.13 goes into
		// {0} and the server's version into {1}.
		Object[] parts = new String[2];
		parts[0] = part0;
		parts[1] = part1;
		Format messageFormat = new MessageFormat(_resources.getTranslatedString(key));
		if (messageFormat == null) {
			throw new SessionConnectionException (key);
		} else {
			String text = messageFormat.format(parts);
			// Always throws, so callers use a _failure call like a throw statement.
			throw new SessionConnectionException (text, chain);
		}
	}

	private void _failure (String key, 
							String part0,
							Throwable chain) throws SessionConnectionException {

		// Single-value variant: only {0} of the pattern is filled.
		Object[] parts = new String[1];
		parts[0] = part0;
		Format messageFormat = new MessageFormat(_resources.getTranslatedString(key));
		if (messageFormat == null) {
			throw new SessionConnectionException (key);
		} else {
			String text = messageFormat.format(parts);
			throw new SessionConnectionException (text, chain);
		}
	}

	private void _failure (String key, Throwable chain) throws SessionConnectionException {
		String text = _resources.getTranslatedString(key);
		// Without a translation the key itself becomes the message and the cause is not attached.
		if (text == null) {
			throw new SessionConnectionException (key);
		} else {
			throw new SessionConnectionException (text, chain);
		}
	}
	
}
