package oracle.discoverer.corba;

/**
 * <fgw>DCILocator</fgw> interface declaration.
 *
 * @see DCILocatorHelper
 * @see _st_DCILocator
 */
public interface DCILocator
  extends com.inprise.vbroker.CORBA.Object
{
  /**
   * Returns the locator IDL interface version.
   */
  public String GetIDLVersion();

  /**
   * Returns a session manager reference
   * 
   * @exception DCCORBAException session manager initialization failed
   */
  public DCISessionManager GetSessionManager(String framework_config_file) 
    throws DCCORBAException;

  /** Destroys the locator server object */
  public void Destroy();

}
