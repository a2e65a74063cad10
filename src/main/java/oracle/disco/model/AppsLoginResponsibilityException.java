/*
 * Reports a failed responsibility choice at login. Along with the message, it carries the validity
 * flag, the security-group flag, the connection strings and the available responsibilities, so a
 * handler can offer the choice again.
 */
package oracle.disco.model;

public class AppsLoginResponsibilityException extends DiscoException
{

  private final boolean _isValid;
  private final boolean _securityGroupsActive;
  private final AppsResponsibilityDetails[] _respDetails;

  private final String _user;
  private final String _pass;
  private final String _db;

  public AppsLoginResponsibilityException(String msg,
                                          boolean isValid,
                                          boolean securityGroupsActive,
                                          String user, String pass, String db,
                                          AppsResponsibilityDetails[] respDetails)
  {
    super(msg);

    _isValid = isValid;
    _securityGroupsActive = securityGroupsActive;
    // Keeps a reference to the caller's array, and getResponsibilityDetails returns that same
    // array.
    _respDetails = respDetails;

    _user = user;
    _pass = pass;
    _db = db;
  }

  public boolean isResponsibilityChoiceInvalid()
  {
    // Returns the isValid flag exactly as it was passed to the constructor.
    return _isValid;
  }

  public boolean isSecurityGroupActive()
  {
    return _securityGroupsActive;
  }

  public AppsResponsibilityDetails[] getResponsibilityDetails()
  {
    return _respDetails;
  }

  public String getUserName()
  {
    return _user;
  }

  public String getPassword()
  {
    return _pass;
  }

  public String getDBString()
  {
    return _db;
  }
}
