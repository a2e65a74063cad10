/*
 * Holds three tests. One runs the start in a separate JVM on the same class path and reads its
 * merged output. One builds ParameterInfo entries directly and parses values with the default
 * StringParser. The last starts a local AppServer, hosts DiscoApplet in a JFrame through a
 * hand-made AppletStub, and stops it while the wizard is showing.
 */
package oracle.disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import appserver.AppServer;

import oracle.bali.share.util.IntegerUtils;
import oracle.disco.util.StringParser;

import org.junit.Test;

/**
 * The start's parameters: "DiscoApplet ?" lists them, and a value that is no value of its
 * parameter's type is refused, so the parameter keeps its default. As an applet: the page's
 * stop() closes the program's frame, even while the start-up wizard is open, and gives the page
 * its start button back.
 */
public class DiscoAppletTest
{
  @Test
  public void questionMarkListsEveryParameter() throws Exception
  {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // redirectErrorStream merges the error stream into the output, so the usage text is read
    // whichever stream it is written to.
    Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                                         "oracle.disco.DiscoApplet", "?")
      .redirectErrorStream(true).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream in = process.getInputStream();
    byte[] buffer = new byte[4096];
    // The output is read to its end before waitFor, so a full pipe cannot block the child process.
    for (int n; (n = in.read(buffer)) > 0; )
      out.write(buffer, 0, n);
    String text = out.toString();

    assertEquals(text, 0, process.waitFor());
    assertTrue(text, text.startsWith("usage java"));
    assertTrue(text, text.contains("FrameDisplayStyle    UI frame style to display Discoverer with"));
    assertTrue(text, text.contains("Password    Password to login with"));
    assertFalse(text, text.contains("Unknown parameter description key"));
  }

  @Test
  public void refusesValuesOfTheWrongType() throws Exception
  {
    // Loading the start registers the parse methods of the types
    Class.forName("oracle.disco.DiscoApplet");
    StringParser parser = StringParser.getDefaultStringParser();

    // The description key joins the name with the ".Desc" suffix, giving "WindowWidth.Desc".
    ParameterInfo width = new ParameterInfo("WindowWidth", "Type.DefaultInteger", ".Desc",
                                            Integer.class, null, null, null,
                                            IntegerUtils.getInteger(0));
    assertEquals("WindowWidth.Desc", width.descKey);
    assertEquals(IntegerUtils.getInteger(640), width.getValue(parser, "640"));
    // A value that does not parse as an Integer gives null rather than an exception.
    assertNull(width.getValue(parser, "wide"));

    ParameterInfo menuSet = new ParameterInfo("MenuSet", ".Type", ".Desc", null,
                                              "parseEnumeration",
                                              new String[]{"userEdition", "viewer"}, null, null);
    // parseEnumeration maps a value to its index in the given list, so "viewer", the second entry,
    // gives 1. A value not in the list gives null.
    assertEquals(IntegerUtils.getInteger(1), menuSet.getValue(parser, "viewer"));
    assertNull(menuSet.getValue(parser, "administrator"));
  }

  @Test
  public void stopDuringTheStartupWizardClosesTheFrame() throws Exception
  {
    Properties props = new Properties();
    props.put("appserver.port", "29150");
    ProgramRun.store = Files.createTempDirectory("appserver-store").toFile();
    props.put("appserver.store", ProgramRun.store.getPath());
    ProgramRun.server = AppServer.start(props);
    // Points the applet's ORB at the port the server was started on, 29150.
    System.setProperty("ORBagentPort", "29150");
    final DiscoApplet applet = new DiscoApplet();
    final URL base = new File(".").toURI().toURL();
    applet.setStub(new AppletStub()
    {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String name)
      {
        // Username, Password and Connect are enough for the applet to reach the Workbook Wizard,
        // and every other parameter is absent.
        return name.equals("Username") ? "sales" : name.equals("Password") ? "secret"
             : name.equals("Connect") ? "local" : null;
      }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    final JFrame page = new JFrame("page");
    // Adding, showing and starting the applet happen on the event thread, while stop() is later
    // called from the test thread.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        page.add(applet);
        page.setSize(200, 200);
        page.setVisible(true);
        applet.init();
        applet.start();
      }
    });
    ProgramRun.waitForWindow("Workbook Wizard");
    Frame frame = DiscoApplet.getUIContext().getSessionUI().getFrame();

    try
    {
      // as the page does, from its own thread
      applet.stop();
      // Polls up to 100 times at 100 ms, since the frame may close only after stop() returns.
      for (int i = 0; i < 100 && frame.isDisplayable(); i++)
        Thread.sleep(100);
      assertFalse(frame.isDisplayable());
      assertNull(ProgramRun.findWindow("Workbook Wizard"));
      assertTrue(ProgramRun.find(applet, JButton.class).get(0).isEnabled());
    }
    finally
    {
      // Runs in finally, so the server started here is stopped even when an assertion fails.
      ProgramRun.stop();
    }
  }
}
