/*
 * Stand-in for the application server, which can't be had here (see README). It serves the
 * locator and session manager the client connects to, over IIOP on this machine, and answers
 * every request from its sample business area (stubs/appserver/sample-area.xml) and its
 * workbook store folder.
 *
 * Start:  java -Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true -cp <classes>
 *              appserver.AppServer
 * Settings (system properties):
 *   appserver.host      the address the ORB listens on (default: this machine's loopback address)
 *   appserver.port      the port the ORB listens on (default 27200); clients bind to it with
 *                       -DORBagentPort=<port>
 *   appserver.session   the name the session manager is served under (default
 *                       OracleDiscovererSession, the client's "Session" setting)
 *   appserver.locator   the name the locator is served under (default OracleDiscovererLocator,
 *                       the client's "Locator" setting)
 *   appserver.codebase  a folder to write locator.ior to, for clients that connect with
 *                       UseLocator and a Codebase of that folder's file: URL (default: none)
 *   appserver.data      the data file (default stubs/appserver/sample-area.xml)
 *   appserver.store     the workbook store folder (default appserver-store in the temp folder)
 */
package appserver;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Properties;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCISessionManager;
import oracle.discoverer.corba.DCITaskInterface;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba._DCILocatorImplBase;
import oracle.discoverer.corba._DCISessionManagerImplBase;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;

/**
 * The server: its ORB, its data and store, and the two named objects it serves.
 */
public class AppServer
{
  /** The IDL version the client requires. */
  public static final String IDL_VERSION = "4.1.13";
  /** The session timeout, in minutes, that Init reports. */
  public static final int TIMEOUT_MINUTES = 30;

  public final ORB orb;
  public final Area area;
  public final Store store;
  /** The next id for the sheets, items and parts of the workbooks sessions open. */
  final int[] counter = { 10000 };

  private AppServer(ORB orb, Area area, Store store)
  {
    this.orb = orb;
    this.area = area;
    this.store = store;
  }

  public static void main(String[] args) throws Exception
  {
    AppServer server = start(System.getProperties());
    System.out.println("Application-server stand-in serving on port "
                       + System.getProperty("appserver.port", "27200"));
    server.orb.run();
  }

  /** Starts a server with the settings in props (see the top of this file). */
  public static AppServer start(Properties props) throws Exception
  {
    Area area = Area.load(new File(props.getProperty("appserver.data", "stubs/appserver/sample-area.xml")));
    Store store = new Store(new File(props.getProperty("appserver.store",
        new File(System.getProperty("java.io.tmpdir"), "appserver-store").getPath())), area);
    Properties orbProps = new Properties();
    orbProps.put("org.omg.CORBA.ORBClass", "com.valrovio.vbroker.orb.ORB");
    orbProps.put("com.sun.corba.ee.ORBServerHost",
                 props.getProperty("appserver.host", InetAddress.getLoopbackAddress().getHostAddress()));
    orbProps.put("com.sun.corba.ee.ORBServerPort", props.getProperty("appserver.port", "27200"));
    ORB orb = ORB.init((String[]) null, orbProps);
    AppServer server = new AppServer(orb, area, store);
    SessionManager manager = server.new SessionManager(
        props.getProperty("appserver.session", "OracleDiscovererSession"));
    orb.connect(manager);
    Locator locator = server.new Locator(props.getProperty("appserver.locator", "OracleDiscovererLocator"));
    orb.connect(locator);
    String codebase = props.getProperty("appserver.codebase");
    if (codebase != null)
    {
      FileWriter w = new FileWriter(new File(codebase, "locator.ior"));
      w.write(orb.object_to_string(locator) + "\n");
      w.close();
    }
    return server;
  }

  public void shutdown()
  {
    orb.shutdown(false);
    orb.destroy();
  }

  /** The locator: checks the IDL version and hands out the session manager. */
  class Locator extends _DCILocatorImplBase
  {
    Locator(String name)
    {
      super(name);
    }

    public String GetIDLVersion()
    {
      return IDL_VERSION;
    }

    public DCISessionManager GetSessionManager(String name) throws DCCORBAException
    {
      SessionManager manager = new SessionManager(null);
      orb.connect(manager);
      return manager;
    }

    public void Destroy()
    {
    }
  }

  /** The session manager: Init starts a session and hands out its task interface. */
  class SessionManager extends _DCISessionManagerImplBase
  {
    SessionManager(String name)
    {
      super(name);
    }

    public DCITaskInterface Init(String locale, String nlsSort, String nlsDateFormat,
                                 String nlsDateLanguage, String nlsNumericCharacters,
                                 boolean disableTimeout, StringHolder idlVersion, IntHolder timeout)
      throws DCCORBAException
    {
      TaskImpl task = new TaskImpl(new Session(AppServer.this, locale, nlsSort, nlsDateFormat,
                                               nlsDateLanguage, nlsNumericCharacters));
      orb.connect(task);
      idlVersion.value = IDL_VERSION;
      timeout.value = TIMEOUT_MINUTES;
      return task;
    }

    public EDCIConstant Ping()
    {
      return EDCIConstant.kSuccessStatus;
    }

    public void ResetTimer()
    {
    }

    public void Destroy()
    {
    }
  }
}
