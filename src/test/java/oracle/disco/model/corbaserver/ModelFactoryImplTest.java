/*
 * Runs the model layer against an AppServer started once for the class on port 27300, storing into
 * a JUnit temporary folder, with the ORBagentPort system property set to the same port so the
 * factory's connection finds it. One test connects, logs in and reads the folders and item types;
 * another checks the error for a session that is not served; another copies a new calculation; the
 * last replaces the server's ModelInterface with one whose BeginTransaction throws and checks what
 * a later rollback does.
 */
package oracle.disco.model.corbaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeMap;

import appserver.AppServer;

import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.Session;
import oracle.disco.model.SessionConnectionException;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;
import oracle.discoverer.corba.EDCIModelStatusHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model connects a session to the application-server stand-in and logs in; the business
 * area then comes from the server's model XML.
 */
public class ModelFactoryImplTest
{
  private static final String PORT = "27300";

  /**
   * As a class rule the folder exists before startServer runs and is removed only after
   * stopServer.
   */
  @ClassRule
  public static TemporaryFolder store = new TemporaryFolder();

  private static AppServer _server;

  @BeforeClass
  public static void startServer() throws Exception
  {
    Properties props = new Properties();
    props.put("appserver.port", PORT);
    props.put("appserver.store", store.getRoot().getPath());
    _server = AppServer.start(props);
    // Set after the server starts so the model's lookups go to this server's port.
    System.setProperty("ORBagentPort", PORT);
  }

  @AfterClass
  public static void stopServer()
  {
    // Cleared before shutdown so later test classes in the same JVM do not pick up this port.
    System.clearProperty("ORBagentPort");
    _server.shutdown();
  }

  /**
   * The connect call takes these properties as a raw Hashtable: the session name to look up and
   * the locale.
   */
  private static Hashtable _connectProperties(String session)
  {
    Hashtable props = new Hashtable();
    props.put(ModelFactory.SESSION_KEY, session);
    props.put(ModelFactory.LOCALE_KEY, Locale.US);
    return props;
  }

  @Test
  public void connectsAndLogsIn() throws Exception
  {
    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    factory.appServerConnect(_connectProperties("OracleDiscovererSession"));
    assertTrue(factory.isAppServerConnected());

    Session session = factory.getSession();
    // Logs in with an empty password; the user name comes back upper-cased as SALES.
    session.login("sales", "", "local");
    assertTrue(session.isDbLoggedIn());
    assertEquals("SALES", session.getUser().getName());

    // TreeMap keys sort by display name, so the expected strings do not depend on the order the
    // server returns folders or items in.
    TreeMap folders = new TreeMap();
    Folder[] list = ((SessionImpl)session).getFolders();
    for (int i = 0; i < list.length; i++)
      folders.put(list[i].getDisplayName(), list[i]);
    assertEquals("[Products, Sales]", folders.keySet().toString());
    TreeMap items = new TreeMap();
    EULItem[] sales = ((Folder)folders.get("Sales")).getItems();
    for (int i = 0; i < sales.length; i++)
      items.put(sales[i].getDisplayName(), sales[i].getType());
    assertEquals("{Amount=class java.lang.Float, City=class java.lang.String, " +
                 "Product=class java.lang.String, Quantity=class java.lang.Float, " +
                 "Region=class java.lang.String, Sale Date=class java.util.Date}", items.toString());

    factory.appServerDisconnect();
    assertFalse(factory.isAppServerConnected());
  }

  @Test
  public void reportsASessionItCannotFind()
  {
    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    try
    {
      factory.appServerConnect(_connectProperties("NoSuchSession"));
      fail("connected to a session that is not served");
    }
    catch (SessionConnectionException e)
    {
      // The message names both the session asked for and OSAgent.
      assertEquals("Failed to connect to session NoSuchSession using OSAgent.", e.getMessage());
    }
    assertFalse(factory.isAppServerConnected());
  }

  @Test
  public void copiesANewCalculation()
  {
    // The factory's calculation has an expression whose items were never set.
    Calculation calc = new MultipleModelFactoryImpl().createModelFactory().createCalculation();
    Calculation copy = (Calculation) calc.copy();
    assertEquals(0, copy.getExpression().getItems().length);
  }

  @Test
  public void dropsATransactionTheServerDidNotBegin()
  {
    // A one-element array lets the anonymous ModelInterface count calls, as it can only read final
    // locals.
    final int[] rollbacks = { 0 };
    ServerImpl server = new ServerImpl();
    server._modelInterface = new ModelInterface(null, null)
    {
      public void BeginTransaction(EDCIConstant type, EDCIModelStatusHolder state)
        throws DCCORBAException
      {
        throw new DCCORBAException(EDCIConstant.kFailureStatus, "refused", "", new DCIRow[0]);
      }

      public void RollbackTransaction(EDCIConstant type, EDCIModelStatusHolder state)
      {
        rollbacks[0]++;
      }
    };
    ServerAPIState state = server.getServerAPIState();
    state.beginTransaction(new TransactionImpl(null, null));
    try
    {
      // The refused BeginTransaction is expected to surface here, as a DiscoServerException, once
      // the transaction is used.
      state.withinTransaction(EDCIConstant.kLayoutInterface);
      fail("the refused begin was not reported");
    }
    catch (DiscoServerException e)
    {
    }
    // Since the begin never succeeded, the rollback reports the model unchanged and must not reach
    // RollbackTransaction, so the counter stays at 0.
    assertEquals(EDCIModelStatus.kDCIModelUnchanged, state.rollback());
    assertEquals(0, rollbacks[0]);
  }
}
