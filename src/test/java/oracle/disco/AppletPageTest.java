package oracle.disco;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JFrame;

import appserver.AppServer;

import oracle.bali.ice.ICEBrowser;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * The applet start: the project's HTML browser opens the example page, whose applet finds the
 * server through the locator.ior that the server writes beside the page (there is no
 * ORBagentPort), connects through the connect dialog, and opens its help pages in a window of
 * their own.
 */
public class AppletPageTest
{
  @After
  public void stop()
  {
    // Runs after every test, also after a failure.
    ProgramRun.stop();
  }

  @Test
  public void examplePageConnectsThroughTheLocatorAndShowsHelp() throws Exception
  {
    // A fresh, empty store for each run.
    ProgramRun.store = Files.createTempDirectory("appserver-store").toFile();
    Properties props = new Properties();
    // Each test's server uses a port of its own.
    props.put("appserver.port", "29170");
    props.put("appserver.store", ProgramRun.store.getPath());
    // The server serves the applet directory, where disco.html lies and beside which it writes
    // locator.ior.
    props.put("appserver.codebase", "applet");
    ProgramRun.server = AppServer.start(props);

    JFrame browser = new JFrame();
    browser.getContentPane().add(new ICEBrowser(new File("applet/disco.html").toURI().toString(),
                                                null));
    browser.setSize(400, 600);
    browser.setVisible(true);

    Window connect = null;
    // Polls up to 300 × 100 ms, 30 seconds, for a showing dialog with a password field, which is
    // the connect dialog.
    for (int i = 0; i < 300 && connect == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w instanceof java.awt.Dialog && w.isShowing()
            && ProgramRun.find(w, javax.swing.JPasswordField.class).size() > 0)
          connect = w;
    ProgramRun.type(connect, "sales", "secret", "local");
    ProgramRun.click(connect, "Connect");
    // The start-up wizard opens after the connect; cancelling it leads to the main window.
    ProgramRun.click(ProgramRun.waitForWindow("Workbook Wizard"), "Cancel");
    UIContext context = DiscoApplet.getUIContext();
    // Waits until the program is idle before the menu is used.
    ProgramRun.waitIdle(context);

    ProgramRun.menu("Help", "Help Topics");
    Window help = ProgramRun.waitForWindow("help/toc.htm");
    ICEBrowser page = ProgramRun.find(help, ICEBrowser.class).get(0);
    // The help page loads by itself; polls up to 10 seconds for its title.
    for (int i = 0; i < 100 && !"Help Topics".equals(page.getBrowser().getDocumentTitle()); i++)
      Thread.sleep(100);
    assertEquals("Help Topics", page.getBrowser().getDocumentTitle());
  }
}
