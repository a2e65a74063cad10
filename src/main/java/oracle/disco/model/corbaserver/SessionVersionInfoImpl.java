/*
 * Holds a session's version strings and EUL name, all starting as empty strings rather than null.
 * setVersions replaces all five together, and the getters read them back one at a time;
 * SessionImpl creates a default instance that starts out empty.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.SessionVersionInfo;

/**
 * The SessionVersionInfoImpl holds the version information of a session.
 * 
 *  
 */
public class SessionVersionInfoImpl implements SessionVersionInfo
{

  public SessionVersionInfoImpl()
  {
    _eulVersion = "";
    _dbVersion = "";
    _dceVersion = "";
    _serverVersion = "";
    
    _eulName = "";
  }
  
  public String getEULVersion() { return _eulVersion; }
  public String getDatabaseVersion() { return _dbVersion; }  
  public String getDCEVersion()  { return _dceVersion; }
  public String getProductVersion() { return _serverVersion; }  

  /**
   * Overwrites all five fields at once, including the EUL name, storing the arguments as given
   * with null allowed.
   */
  public void setVersions(String eulVersion, String dbVersion,
	String dceVersion, String serverVersion, String eulName)
  {
    _eulVersion = eulVersion;
    _dbVersion = dbVersion;
    _dceVersion = dceVersion;
    _serverVersion = serverVersion;
    
	_eulName = eulName;
  }
  
  public String getEULName() { return _eulName; }
 
  
  // ---- DATA ----

  private String _eulVersion;
  private String _dbVersion;
  private String _dceVersion;
  private String _serverVersion; 
  
  private String _eulName;
 
}
