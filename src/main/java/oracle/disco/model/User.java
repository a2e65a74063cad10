package oracle.disco.model;

import java.util.Dictionary;

/**
  * <code>User</code> stores user information including login and permission privileges.
  * @see Session
  */
public interface User extends DiscoPropertyChange
{

    /**
     * The maximum number of summary days.
     */
    final int _MAX_SUMMARY_DAYS = 999;

    /**
     * The maximum row limit.
     */
    final int _MAX_LIMIT_ROWS = 999999;

    /**
     * The maximum number of rows which can be retrieved.
     */
    final int _MAX_RETRIEVE_ROWS = 999999;


    /**
     * @return The name of the user as defined to the Oracle database (typically).
     */
    String getName();

    /**
     * @return The database which this user object is connected.
     */
    String getDatabase();

    /**
     * @return true if the user is an Apps user
     */
    boolean getIsApps();

    /**
     * @return true if N-pass is supported.
     */
    boolean isNPassSupported();

    /**
     * @return The name of the user's apps responsibility.
     */
    String getResponsibility();

    /**
     * The user's apps security group, matching the LOGIN_APPS_SECURITY_GROUP login option.
     */
    String getSecurityGroup();

    /**
     * @return An administration Dictionary of the user properties
     * @see #getUserProperties
     * @see Dictionary
     */
    Dictionary getAdminProperties();

    /**
     * @return The user properties as a Dictionary
     */
    Dictionary getUserProperties();

    /**
     * Returns privileges for the user regarding execution of various operations.
     * @return bit-wise 'or' ed combination of USER_PRIV_ values for this user's privileges where
     * USER_PRIV_ALL implies all privileges.
     */
    int getPrivileges();
    
    /**
     * Confirms that the user logged in to the database has the specified privilege(s).
     * @param requestedPrivileges One or more privileges ored together
     * @return true if all privileges requested are granted to this user.
     */
    boolean hasPrivileges( int requestedPrivileges );
    
    /**
     * Number of business areas that the current user can access.
     */
    int getNumberOfBusinessAreasAccessible();
    
    /**
     * Updates the override values for the user properties dictionary.
     * @param values a Dictionary of the user properties
     * @see Dictionary
     */
    void updateUserProperties(Dictionary values) ;
    /**
     * The variant that may throw IllegalPropertyException for a bad value.
     */
    void updateUserProperties(Dictionary values, boolean disEnableLogging) throws IllegalPropertyException;

    /*
     * Whether Materialized Views are supported in this database
     *
     */
    public boolean isMaterializedViewSupported();
        
}
