package netscape.security;

/**
 * Stand-in for the privilege manager of a browser's Java VM security API, which is not available
 * here. Outside that browser no privilege needs enabling, so it does nothing and never throws.
 */
public class PrivilegeManager
{
  public static void enablePrivilege(String privilege)
  {
  }
}
