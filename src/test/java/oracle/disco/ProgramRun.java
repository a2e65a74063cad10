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
import javax.swing.JEditorPane;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import appserver.AppServer;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerQueue;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetUI;

/**
 * Test support: starts the application-server stand-in in this JVM, then the program from its
 * start, <code>DiscoApplet.main</code>, against it, and waits for the jobs that the program
 * queues. One run per JVM (surefire runs each test class in a JVM of its own).
 */
public final class ProgramRun
{
  /**
   * Set by launch and read by stop; static because there is one run per JVM.
   */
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
    UIContext context = launch(port, options);
    waitIdle(context);
    return context;
  }

  /**
   * As start, but returns at once, for a start whose jobs show a modal dialog (the start-up
   * wizard): find it with waitForWindow.
   */
  public static UIContext launch(String port, String[] options) throws Exception
  {
    // A fresh directory for each launch, so the server starts with an empty workbook store.
    store = Files.createTempDirectory("appserver-store").toFile();
    Properties props = new Properties();
    props.put("appserver.port", port);
    props.put("appserver.store", store.getPath());
    server = AppServer.start(props);
    // Set to the server's port before the program starts; ConstraintParserTest sets it the same
    // way before it connects.
    System.setProperty("ORBagentPort", port);

    // The context is read only after main has returned.
    DiscoApplet.main(options);
    return DiscoApplet.getUIContext();
  }

  /** Stops the server and removes its workbook store. */
  public static void stop()
  {
    // Disposes every window, including a dialog that a failed test left open, before the server
    // shuts down.
    for (Window w : Window.getWindows())
      w.dispose();
    if (server != null)
      server.shutdown();
    // listFiles gives null when the store is no directory. Only the files directly in the store
    // are deleted, because File.delete removes a directory only when it is empty.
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
    // A one-element array, so the anonymous listener can count into it. It counts the jobs
    // prepared on all three queues, markers excepted.
    final int[] others = new int[1];
    WorkerStatusAdapter counter = new WorkerStatusAdapter()
    {
      public void workerPrepared(InvocationContext ic)
      {
        // Markers are not counted, so a round of markers alone counts as a quiet round.
        if (!(ic.getWorker() instanceof Marker))
          others[0]++;
      }
    };
    for (int i = 0; i < queues.length; i++)
      queues[i].addWorkerStatusListener(counter);
    try
    {
      // rounds of a marker through each queue, until a round in which no other job was queued
      int seen = -1;
      // seen starts at -1 so the first round always runs. Example: others is 0, round 0 sets seen
      // to 0, and its jobs queue 3 more, so others is 3. Round 1 sets seen to 3, nothing new
      // comes, and the loop ends. After 50 rounds it returns without failing.
      for (int round = 0; round < 50 && seen != others[0]; round++)
      {
        seen = others[0];
        for (int i = 0; i < queues.length; i++)
        {
          Marker marker = new Marker();
          marker.setWorkerQueue(queues[i]);
          try
          {
            // Blocks until this marker has run on its queue.
            context.runWorkerAndWait(marker);
          }
          catch (Throwable t)
          {
            // Wrapped so that Errors also leave through the declared Exception.
            throw new Exception(t);
          }
        }
        // Waits for the events the jobs posted to the event thread, so that jobs those events
        // queue are counted in the next round.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
      }
    }
    finally
    {
      // Removed in finally, so repeated calls do not stack counters on the queues.
      for (int i = 0; i < queues.length; i++)
        queues[i].removeWorkerStatusListener(counter);
    }
  }

  /**
   * Collects from now on the causes of the jobs that fail on the program's event worker queue,
   * where its dialogs and menu jobs run.
   */
  public static List<Object> failures(UIContext context)
  {
    final List<Object> failures = new ArrayList<Object>();
    context.getEventWorkerQueue().addWorkerStatusListener(new WorkerStatusAdapter()
    {
      public void workerFailed(InvocationContext ic)
      {
        // The cause may be null, the default given here. This listener is never removed, so the
        // list keeps filling for the rest of the run.
        failures.add(ic.getValue(InvocationContext.FAILURE_CAUSE, null));
      }
    });
    return failures;
  }

  /**
   * A job that does nothing; its type alone tells the counter in waitIdle to skip it.
   */
  private static class Marker extends AbstractWorker
  {
    public Object runWorker(InvocationContext ic)
    {
      return null;
    }
  }

  /** The showing window whose title holds the text, or null. */
  public static Window findWindow(String title)
  {
    for (Window w : Window.getWindows())
    {
      // Only Dialog and Frame have titles; any other window is skipped.
      String t = (w instanceof java.awt.Dialog) ? ((java.awt.Dialog) w).getTitle()
               : (w instanceof java.awt.Frame) ? ((java.awt.Frame) w).getTitle() : null;
      // A partial match is enough, and the first match in Window.getWindows order wins.
      if (w.isShowing() && t != null && t.contains(title))
        return w;
    }
    return null;
  }

  /** Waits up to a minute (a loaded machine) for a showing window whose title holds the text. */
  public static Window waitForWindow(String title) throws InterruptedException
  {
    // 600 tries of 100 ms each is one minute.
    for (int i = 0; i < 600; i++)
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

  /**
   * Depth first: a match's own children are searched too. The root itself is never added.
   */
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

  /**
   * Clicks, on the event thread, the first showing button under the container with the text (or,
   * for a button without text, with the accessible name).
   */
  public static void click(Container root, final String text) throws Exception
  {
    for (final AbstractButton b : find(root, AbstractButton.class))
    {
      // An empty text counts as no text.
      String name = (b.getText() == null || b.getText().isEmpty())
                    ? b.getAccessibleContext().getAccessibleName() : b.getText();
      // Mnemonic marks are removed and the text trimmed before an exact match, so "&OK" matches
      // "OK", but "New..." must be given with its dots.
      if (b.isShowing() && name != null && name.replace("&", "").trim().equals(text))
      {
        // then waits for the event thread, which a modal dialog that the click shows keeps going
        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        return;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /** The text that the active sheet's data view shows, once it shows some. */
  public static String sheetText(UIContext context) throws Exception
  {
    // Every text contains "", so this waits only for text that is not blank.
    return sheetText(context, "");
  }

  /**
   * The text that the active sheet's data view shows, its headings and cells, once it holds the
   * part given (or after ten seconds).
   */
  public static String sheetText(UIContext context, String part) throws Exception
  {
    String text = "";
    // Up to 100 rounds of 100 ms, plus each waitIdle. The text is returned as last seen, without
    // failing, if the part never shows.
    for (int i = 0; i < 100 && (text.trim().length() == 0 || !text.contains(part)); i++)
    {
      waitIdle(context);
      WorksheetUI sheet = context.getActiveWorksheetUI();
      // Before the sheet or its data view exists, the text counts as empty.
      List<JEditorPane> views = (sheet == null || sheet.getWorksheetDataUI() == null)
        ? new ArrayList<JEditorPane>() : find(sheet.getWorksheetDataUI().getUI(), JEditorPane.class);
      // The first JEditorPane under the data view is taken as the view.
      Document doc = views.isEmpty() ? null : views.get(0).getDocument();
      text = (doc == null) ? "" : doc.getText(0, doc.getLength());
      if (!text.contains(part))
        Thread.sleep(100);
    }
    return text;
  }

  /**
   * Waits up to ten seconds for the active sheet's data view to show all the words; returns its
   * text then, or the last text seen.
   */
  public static String waitForSheetText(UIContext context, String... words) throws Exception
  {
    String text = "";
    for (int i = 0; i < 100; i++)
    {
      try
      {
        // sheetText itself waits up to ten seconds for text that is not blank, so this loop can
        // run longer than ten seconds in all.
        text = sheetText(context);
      }
      catch (RuntimeException notYetShown)
      {
        text = "";
      }
      boolean all = true;
      for (String w : words)
        all = all && text.contains(w);
      if (all)
        return text;
      Thread.sleep(100);
    }
    return text;
  }

  /**
   * Picks, on the event thread, an enabled item of a menu of the program's window, as a user
   * does: e.g. menu("Sheet", "Show SQL"), or menu("File", "Sharing") for an item of a submenu;
   * a trailing "..." and mnemonic marks are left out.
   */
  public static void menu(String menu, String item) throws Exception
  {
    for (Window w : Window.getWindows())
    {
      // Only the first menu bar of each showing window is searched.
      List<JMenuBar> bars = w.isShowing() ? find(w, JMenuBar.class) : new ArrayList<JMenuBar>();
      JMenuBar bar = bars.isEmpty() ? null : bars.get(0);
      for (int m = 0; bar != null && m < bar.getMenuCount(); m++)
      {
        // Menu titles must match exactly once "&" marks are removed.
        if (bar.getMenu(m) == null || !menu.equals(bar.getMenu(m).getText().replace("&", "")))
          continue;
        for (Component c : _items(bar.getMenu(m)))
        {
          // Submenu items are searched too, through _items; the first match wins.
          if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText().replace("...", "").replace("&", "")))
          {
            final JMenuItem mi = (JMenuItem) c;
            // Waits up to ten seconds for the item to become enabled, since it may turn on only
            // after queued jobs.
            for (int i = 0; i < 100 && !mi.isEnabled(); i++)
              Thread.sleep(100);
            if (!mi.isEnabled())
              throw new AssertionError("menu item " + item + " is disabled");
            // later: the item may show a modal dialog
            SwingUtilities.invokeLater(new Runnable() { public void run() { mi.doClick(); } });
            // Returns before the click has run; callers follow with waitIdle or waitForWindow.
            return;
          }
        }
      }
    }
    throw new AssertionError("no menu item " + menu + " > " + item);
  }

  /** The items of the menu and of its submenus. */
  private static List<Component> _items(javax.swing.JMenu menu)
  {
    List<Component> items = new ArrayList<Component>();
    for (Component c : menu.getMenuComponents())
    {
      items.add(c);
      if (c instanceof javax.swing.JMenu)
        items.addAll(_items((javax.swing.JMenu) c));
    }
    return items;
  }

  /**
   * Waits up to ten seconds for the item of the tree at the path of labels from the top
   * (e.g. "Sales", "Region") to show.
   */
  public static DTreeItem waitForItem(DTree tree, String... path) throws InterruptedException
  {
    for (int i = 0; i < 100; i++)
    {
      // Labels are matched one level at a time from the root's children; the root's own label is
      // not part of the path.
      DTreeItem item = tree.getRoot();
      for (int p = 0; item != null && p < path.length; p++)
      {
        DTreeItem parent = item;
        item = null;
        // There is no break, so among siblings with the same label the last one wins.
        for (int c = 0; c < parent.getItemCount(); c++)
          if (parent.getItem(c) != null && path[p].equals(parent.getItem(c).getLabel()))
            item = parent.getItem(c);
      }
      if (item != null && DTree.isItemVisible(item))
        return item;
      Thread.sleep(100);
    }
    throw new AssertionError("no tree item " + String.join("/", path));
  }

  /** Presses the mouse on the tree item as a user does: on its expander, or on its label. */
  public static void press(final DTree tree, DTreeItem item, boolean expander) throws Exception
  {
    java.awt.Insets in = tree.getInsets();
    java.awt.Point origin = tree.getCanvasOrigin();
    // Example: item x 20, left inset 1, origin x 0 gives 13 on the expander (8 px left of the
    // item) or 23 on the label. y is the item's vertical middle.
    final int x = item.getX() + in.left + origin.x + (expander ? -8 : 2);
    final int y = item.getY() + in.top + origin.y + item.getSize().height / 2;
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Only a press is dispatched, with no release or click.
        tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED,
          System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
          java.awt.event.MouseEvent.BUTTON1));
      }
    });
  }

  /**
   * On the item navigator page of the wizard, selects each item of the folder in the
   * available tree and moves it to the selected tree with the shuttle's move button.
   */
  public static void addItems(Window wizard, String folder, String... items) throws Exception
  {
    List<DTree> trees = find(wizard, DTree.class);
    for (String item : items)
    {
      // Tree 0, the first in find order, is the available tree; tree 1 is the selected tree.
      press(trees.get(0), waitForItem(trees.get(0), folder, item), false);
      Shuttle shuttle = find(wizard, Shuttle.class).get(0);
      AbstractButton button = null;
      // The move button is the first button whose grandparent is the shuttle itself; buttons
      // nested deeper are skipped.
      for (AbstractButton b : find(shuttle, AbstractButton.class))
        if (button == null && b.getParent().getParent() == shuttle)
          button = b;
      final AbstractButton move = button;
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { move.doClick(); } });
      // Waits until the item shows in the selected tree before moving the next one.
      waitForItem(trees.get(1), folder, item);
    }
  }

  /**
   * Waits up to ten seconds for the first list under the container to show the entry (as its
   * cells show it) and selects it on the event thread; with a null entry, waits for the list to
   * fill. Returns the entries the list shows.
   */
  public static List<String> pick(Container root, String entry) throws Exception
  {
    final javax.swing.JList list = find(root, javax.swing.JList.class).get(0);
    for (int i = 0; i < 100; i++)
    {
      final List<String> entries = new ArrayList<String>();
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          // Entries are the texts the renderer shows, not the model objects. The renderer's
          // component is cast to JLabel.
          for (int e = 0; e < list.getModel().getSize(); e++)
            entries.add(((javax.swing.JLabel) list.getCellRenderer().getListCellRendererComponent(
              list, list.getModel().getElementAt(e), e, false, false)).getText());
        }
      });
      // For a null entry, index is -1 unless a cell shows no text, and setSelectedIndex(-1)
      // selects nothing.
      final int index = entries.indexOf(entry);
      if (index >= 0 || (entry == null && !entries.isEmpty()))
      {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { list.setSelectedIndex(index); } });
        return entries;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no list entry " + entry);
  }

  /** Types the texts, on the event thread, into the text fields under the container, in order. */
  public static void type(Container root, final String... texts) throws Exception
  {
    final List<javax.swing.JTextField> fields = find(root, javax.swing.JTextField.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Texts go to the fields in find order; more texts than fields throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++)
          fields.get(i).setText(texts[i]);
      }
    });
  }

  /** Waits up to ten seconds for a showing dialog with the button (e.g. "Yes") and clicks it. */
  public static void answer(String button) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
      {
        // Only showing dialogs are searched, and the button text must match exactly, with "&"
        // marks not removed.
        for (AbstractButton b : (w instanceof java.awt.Dialog && w.isShowing())
                                ? find(w, AbstractButton.class) : new ArrayList<AbstractButton>())
          if (b.isShowing() && button.equals(b.getText()))
          {
            click(w, button);
            return;
          }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog with " + button);
  }
}
