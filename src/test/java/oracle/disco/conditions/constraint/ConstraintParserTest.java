/*
 * Starts the application server in this JVM on a fixed port with a temporary store, then logs one
 * model session in for the whole class. Each test runs its text through a new director and parser
 * pair that share that session. A parsed tree is checked node by node and then written back. Text
 * that is not a canonical form must raise IllegalArgumentException. The server is shut down after
 * the class.
 */
package oracle.disco.conditions.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import appserver.AppServer;

import oracle.disco.model.ModelFactory;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A saved condition's canonical form, as the condition dialog reads it into its constraint
 * builder: the items and functions it names come from the session's model, and the tree writes
 * the same form back. Text that is no canonical form is refused.
 */
public class ConstraintParserTest
{
  /**
   * Used for the server's own port and for the ORBagentPort system property, so the model factory
   * created later reaches this server.
   */
  private static final String PORT = "27452";

  @ClassRule
  public static TemporaryFolder store = new TemporaryFolder();

  private static AppServer _server;
  private static Session _session;

  @BeforeClass
  public static void logIn() throws Exception
  {
    Properties props = new Properties();
    props.put("appserver.port", PORT);
    props.put("appserver.store", store.getRoot().getPath());
    _server = AppServer.start(props);
    // Set after the server starts and before the factory connects; the factory reads this port to
    // find the agent.
    System.setProperty("ORBagentPort", PORT);

    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    Hashtable connect = new Hashtable();
    connect.put(ModelFactory.SESSION_KEY, "OracleDiscovererSession");
    connect.put(ModelFactory.LOCALE_KEY, Locale.US);
    factory.appServerConnect(connect);
    _session = factory.getSession();
    // Every parse looks up the items and functions a form names in this one logged-in session.
    _session.login("sales", "", "local");
  }

  @AfterClass
  public static void stop()
  {
    // Cleared before shutdown so the port setting does not outlive this class's server.
    System.clearProperty("ORBagentPort");
    _server.shutdown();
  }

  private static DiscoConstraint parse(String canonical)
  {
    // A new director for each call, so nothing parsed earlier carries over; the parser fills it
    // and getConstraint returns the built tree.
    ConstraintDirector director = new ConstraintDirectorImpl(_session);
    ConstraintParser parser = new ConstraintParser(director);
    parser.setParseString(canonical);
    parser.parse();
    return (DiscoConstraint)director.getConstraint();
  }

  @Test
  public void readsASavedConditionBackIntoItsTree()
  {
    // Traced by the asserts: the outer bracket yields operand 81, and the two bracketed parts
    // inside the parentheses become its two constraints, a variable for Region and the value East.
    String canonical = "[1,81]([6,101],[5,1,East])";
    DiscoExpression condition = (DiscoExpression)parse(canonical);

    assertEquals(81, condition.getOperand());
    assertEquals(2, condition.getConstraintCount());
    assertEquals("Region", ((DiscoVariable)condition.getConstraint(0)).getElement().getDisplayName());
    assertEquals("East", ((DiscoValue)condition.getConstraint(1)).getValue());
    // The round trip must give back exactly the input string, character for character.
    assertEquals(canonical, condition.generateCanonicalForm());
  }

  @Test
  public void refusesWhatIsNoCanonicalForm()
  {
    // The cases are a missing closing parenthesis, text trailing a complete form, and a bracket
    // the parser does not take as a form.
    String[] bad = {"[1,81]([6,101],[5,1,East]", "[1,81]([6,101]) trailing", "[99,1]"};
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        parse(bad[i]);
        // Reached only if parse returned; any exception other than IllegalArgumentException also
        // fails the test.
        fail("read " + bad[i]);
      }
      catch (IllegalArgumentException expected)
      {
      }
    }
  }
}
