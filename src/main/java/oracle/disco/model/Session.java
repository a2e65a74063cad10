package oracle.disco.model;

import java.beans.PropertyChangeListener;
import java.util.Dictionary;

import oracle.disco.model.export.Export;

/** 
 * Manages the session (log-in, log-out,etc) across the object oriented layer's concrete objects.
 */
public interface Session extends DiscoPropertyChange
{
    /**
     * Name of a setting key; its consumer does not appear in this interface.
     */
    public static final String DEBUG_XML_OUTPUT = "DebugXMLOutput";
 
    /**
     * A PropertyChange event identifier when the session has logged in or out
     */
    public static final String PC_DB_LOGGED_IN = "dbLoggedIn";
    
    // these are the valid values for APPS login options
    public static final String LOGIN_APPS_RESPONSIBILITY = "Responsibility";
    /**
     * Values are keys for the options Dictionary given to login.
     */
    public static final String LOGIN_APPS_SECURE_TICKET  = "Ticket";
    public static final String LOGIN_EUL_DEFAULT         = "EUL";
   
    // additional login options for secured APPS external APIs
    public static final String LOGIN_APPS_SECURITY_GROUP = "SecurityGroup";

    // for workbook authentication by DiscoServer
    public static final String LOGIN_APPS_FNDNAM = "AppsFNDNAM";
    /**
     * Used with LOGIN_APPS_FNDNAM, as the login javadoc shows.
     */
    public static final String LOGIN_APPS_GWYUID = "AppsGWYUID";
   
    // login user type override options
    public static final String LOGIN_OVERRIDE_USER_CHOICE = "ShowUserTypeChoice";
    public static final String LOGIN_OVERRIDE_USER_TYPE   = "DefaultUserTypeIsApps";
    
    // additional login options for Globalisation support
    public static final String LOGIN_NLS_LANG             = "NLSLang";
    public static final String LOGIN_NLS_SORT             = "NLSSort";
    public static final String LOGIN_NLS_DATE_FORMAT      = "NLSDateFormat";
    public static final String LOGIN_NLS_DATE_LANGUAGE    = "NLSDateLanguage";
    public static final String LOGIN_NLS_NUMERIC_CHARACTERS = "NLSNumericCharacters";

    // user security model 
    public static final int SECURITY_MODEL_ORACLE_DB = 1;
    /**
     * Values accepted by setSecurityModel.
     */
    public static final int SECURITY_MODEL_ORACLE_APPS = 2;

    // for websheet developers config 
    public static final String LOGIN_USER_TYPE_CHOICE    = "allow_user_type_choice";
    public static final String LOGIN_DEFAULT_MODEL_APPS  = "default_security_model_apps";

    /**
     * Turns on or off periodic session refreshes.
     * @param autoRefresh Whether to update the session periodically.
     */
    void setAutoRefresh( boolean autoRefresh );

    boolean isAutoRefresh();

    void refresh();

    /**
     * Allows a beans container to assign property change events to the session object.
     * @param pcListener any implementation of PropertyChangeListener.
     */
    void addPropertyChangeListener( PropertyChangeListener pcListener );

    /**
     * Allows a beans container to remove itself from the model object's property change event list.
     * @param pcListener object implementing PropertyChangeListener.
     */
    void removePropertyChangeListener( PropertyChangeListener pcListener );

    SessionVersionInfo getSessionVersionInfo();
    public LocaleInfo getLocaleInfo();
    
    /**
     * Set Locale Infrmation. Returns the passed in parameter of
     * the changes to the Locale Infomation object is accepted.
     *
     * @param li the Locale Information object to set.
     * @return the Locale Information object changed if it is accepted.
     *
     * @throws IllegalArgumentException If the paramter has invalid elements.
     */
    public LocaleInfo setLocaleInfo( LocaleInfo li )
	throws IllegalArgumentException,
    DiscoLocaleException;

    /**
     * returns an array of workbook info objects 
     */
    WorkbookInfo[] getWorkbookInfos(int localeNumber);
    /**
     * Same as the one-argument form, with an extra globalBusiness flag.
     */
    WorkbookInfo[] getWorkbookInfos(int localeNumber,boolean globalBusiness);

    void clearWorkbookInfosCache();

    /**
     * Add a workbook to the session.
     */

    Workbook addWorkbook( Workbook workbook );

    void deleteWorkbook(Workbook workbook);        

    /**returns the function categories
      */

    FunctionCategory[] getFunctionCategories();
    ExportFormatTypes[] getExportFormatTypes();

    /**
     * Obtain the User object which is connected to this session, allowing the caller to obtain
     * information regarding the DB and EUL this session is connected to.
     */
    User getUser();

    /**
     * Logs in a user. This version of the login will omit choosing an EUL.
     * If there are multiple EULs, then the EULprompt event will be fired.
     * The listener must set the default EUL via the Session class.
     * @param userid Oracle DB or APPS user id to login with.
     * @param password Oracle DB or APPS password for user on db. Can be "" if no password.
     * @param db If not "" then this is Oracle TNS name in DB, else present choices and pick one.
     * @exception SessionLoginException If this fails then throw an exception - it should say
     *            why in a standard way
     */
    void login( String userid, String password, String db )
        throws SessionLoginException, AppsLoginResponsibilityException;

    /**
     * Logs in a user with the given login options, for example LOGIN_APPS_FNDNAM
     * and LOGIN_APPS_GWYUID.
     */
    void login( String userid, String password, String db, Dictionary options )
        throws SessionLoginException,AppsLoginResponsibilityException;
 
    /**
     * Log off the current user.
     */
    void dbLogout();

    /**
     * Confirms whether the current session has logged in.
     */
    boolean isDbLoggedIn();
    
    /** 
     *  Ping will ping the DB connection 
     */
    void ping() throws DiscoNetworkException;

    /**
     * Getter for transaction manager
     */
    TransactionManager getTransactionManager();
    
    /**
     * Adds a Session Listener
     */
    public void addSessionListener( SessionListener listener);
   
    /**
     * Removes a Session Listener
     */
    public void removeSessionListener( SessionListener listener);

    /** 
     *  Gets the login options used for the session as a dictionary. 
     */
    public Dictionary getLoginOptions();

    /** 
     *  Set the user Security Model (SECURITY_MODEL_ORACLE_DB or SECURITY_MODEL_ORACLE_APPS) 
     * @param model security model type
     */
    public void setSecurityModel(int model);

    public Export getExport();
}
