package oracle.disco;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import appserver.AppServer;

import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerQueue;
import oracle.disco.ui.UIContext;

/**
 * Test support: starts the application-server stand-in in this JVM, then the program from its
 * start, <code>DiscoApplet.main</code>, against it, and waits for the jobs that the program
 * queues. One run per JVM (surefire runs each test class in a JVM of its own).
 */
public final class ProgramRun
{
  public static AppServer server;
  public static File store;

  private ProgramRun()
  {
  }

  /**
   * Starts the server on the port and the program with the options (as on the command line,
   * e.g. "AutoConnect=SALES:pw:db", "WorkbookName=...") and waits until its start-up jobs are
   * done; returns the program's context.
   */
  public static UIContext start(String port, String[] options) throws Exception
  {
    store = Files.createTempDirectory("appserver-store").toFile();
    Properties props = new Properties();
    props.put("appserver.port", port);
    props.put("appserver.store", store.getPath());
    server = AppServer.start(props);
    System.setProperty("ORBagentPort", port);

    DiscoApplet.main(options);
    UIContext context = DiscoApplet.getUIContext();
    waitIdle(context);
    return context;
  }

  /** Stops the server and removes its workbook store. */
  public static void stop()
  {
    for (Window w : Window.getWindows())
      w.dispose();
    if (server != null)
      server.shutdown();
    File[] files = (store != null) ? store.listFiles() : null;
    for (int i = 0; files != null && i < files.length; i++)
      files[i].delete();
    if (store != null)
      store.delete();
  }

  /**
   * Waits until the program's worker queues (model, event and secure) have run all that was
   * queued on them, including what their jobs queue in turn. A job that shows a modal dialog
   * holds its queue until the dialog closes: find the dialog with waitForWindow instead.
   */
  public static void waitIdle(UIContext context) throws Exception
  {
    WorkerQueue[] queues = { context.getModelWorkerQueue(), context.getEventWorkerQueue(),
                             context.getSecureWorkerQueue() };
    for (int round = 0; round < 3; round++)
    {
      for (int i = 0; i < queues.length; i++)
      {
        AbstractWorker marker = new AbstractWorker()
        {
          public Object runWorker(InvocationContext ic)
          {
            return null;
          }
        };
        marker.setWorkerQueue(queues[i]);
        try
        {
          context.runWorkerAndWait(marker);
        }
        catch (Throwable t)
        {
          throw new Exception(t);
        }
      }
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }
  }

  /** The showing window whose title holds the text, or null. */
  public static Window findWindow(String title)
  {
    for (Window w : Window.getWindows())
    {
      String t = (w instanceof java.awt.Dialog) ? ((java.awt.Dialog) w).getTitle()
               : (w instanceof java.awt.Frame) ? ((java.awt.Frame) w).getTitle() : null;
      if (w.isShowing() && t != null && t.contains(title))
        return w;
    }
    return null;
  }

  /** Waits up to ten seconds for a showing window whose title holds the text. */
  public static Window waitForWindow(String title) throws InterruptedException
  {
    for (int i = 0; i < 100; i++)
    {
      Window w = findWindow(title);
      if (w != null)
        return w;
      Thread.sleep(100);
    }
    throw new AssertionError("no window titled " + title);
  }

  /** The components of the type under the container, in tree order. */
  public static <T> List<T> find(Container root, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    _find(root, type, found);
    return found;
  }

  private static <T> void _find(Container c, Class<T> type, List<T> found)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        _find((Container) child, type, found);
    }
  }

  /** Clicks, on the event thread, the first showing button under the container with the text. */
  public static void click(Container root, final String text) throws Exception
  {
    for (final AbstractButton b : find(root, AbstractButton.class))
    {
      if (b.isShowing() && b.getText() != null && b.getText().replace("&", "").equals(text))
      {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
        return;
      }
    }
    throw new AssertionError("no button " + text);
  }
}
