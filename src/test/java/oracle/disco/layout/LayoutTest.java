package oracle.disco.layout;

import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * The layout: on the crosstab's layout page Product is dragged from the top axis to the side,
 * beside Region; after OK the sheet shows a row for each region and product.
 */
public class LayoutTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void dragAnItemToTheSideAxisPivotsTheCrosstab() throws Exception
  {
    UIContext context = ProgramRun.start("27565", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");

    Window dialog = layoutPage(context);
    drag(ProgramRun.find(dialog, ColumnHeader.class).get(0), 20, 9,
         ProgramRun.find(dialog, RowHeader.class).get(0), -5, 9);
    ProgramRun.click(dialog, "OK");

    String text = ProgramRun.sheetText(context, "Desk Lamp\n710.5");
    assertTrue(text, text.contains("Central\nDesk Lamp\n710.5"));
  }

  /** Opens the crosstab's layout page from the Sheet menu; returns its dialog. */
  static Window layoutPage(UIContext context) throws Exception
  {
    ProgramRun.menu("Sheet", "Crosstab Layout");
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && !ProgramRun.find(w, ColumnHeader.class).isEmpty())
        {
          ProgramRun.waitIdle(context);
          // the program shows the dialog from a worker thread, and the display may then hold it
          // elsewhere than the toolkit reads it: a move of the test's own makes the two agree
          final Window dialog = w;
          SwingUtilities.invokeAndWait(new Runnable()
          {
            public void run()
            {
              dialog.setLocation(dialog.getX() + 1, dialog.getY());
            }
          });
          return w;
        }
      Thread.sleep(100);
    }
    throw new AssertionError("no layout page");
  }

  /**
   * Drags with the mouse from a point of one component to one of another (a negative x counts
   * from the right), as a user does. Each step waits for the state that the next one needs, not
   * for a time: the components laid out and showing, the pointer on the source, the queues done
   * with each mouse event, the target accepting the drag at the end point, the drop done.
   */
  static void drag(Component source, int x, int y, Component target, int toX, int toY)
    throws Exception
  {
    Robot robot = new Robot();
    // each mouse event waits until the X server, the toolkit and the event queue are done with it
    robot.setAutoWaitForIdle(true);
    Point from = _pointer(robot, source, x, y);
    Point to = _pointOnScreen(target, toX, toY);
    DragWatch watch = new DragWatch(to);
    DragSource.getDefaultDragSource().addDragSourceListener(watch);
    DragSource.getDefaultDragSource().addDragSourceMotionListener(watch);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    try
    {
      for (int step = 1; step <= 10; step++)
        robot.mouseMove(from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
      watch.await(DragWatch.ACCEPTED);
    }
    finally
    {
      // let go in any case: the display outlives the test
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
    watch.await(DragWatch.DROPPED);
    DragSource.getDefaultDragSource().removeDragSourceListener(watch);
    DragSource.getDefaultDragSource().removeDragSourceMotionListener(watch);
  }

  /**
   * Puts the pointer on the point of the component (a negative x counts from the right) and
   * returns the point on the screen, once the component has had a mouse event there: a window
   * may show before the display has put it where the program reads it.
   */
  private static Point _pointer(Robot robot, final Component c, int x, int y) throws Exception
  {
    final Point at = new Point(x < 0 ? c.getWidth() + x : x, y);
    final boolean[] seen = new boolean[1];
    AWTEventListener listener = new AWTEventListener()
    {
      public void eventDispatched(AWTEvent e)
      {
        MouseEvent m = (MouseEvent) e;
        if (SwingUtilities.isDescendingFrom(m.getComponent(), c)
            && SwingUtilities.convertPoint(m.getComponent(), m.getPoint(), c).equals(at))
          seen[0] = true;
      }
    };
    Toolkit.getDefaultToolkit().addAWTEventListener(listener,
      AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    try
    {
      for (int i = 0; i < 100; i++)
      {
        Point p = _pointOnScreen(c, x, y);
        // onto the point from beside it, wherever the pointer was
        robot.mouseMove(p.x + 1, p.y);
        robot.mouseMove(p.x, p.y);
        if (seen[0])
          return p;
        Thread.sleep(100);
      }
    }
    finally
    {
      Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
    }
    throw new AssertionError("the pointer does not reach " + c.getClass().getName());
  }

  /**
   * The component, once it shows and is laid out, the queues idle: read its size after this.
   */
  static <T extends Component> T laidOut(final T c) throws Exception
  {
    new Robot().waitForIdle();
    final boolean[] ready = new boolean[1];
    for (int i = 0; i < 100 && !ready[0]; i++)
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          ready[0] = c.isShowing() && c.isValid();
        }
      });
      if (!ready[0])
        Thread.sleep(100);
    }
    if (!ready[0])
      throw new AssertionError(c.getClass().getName() + " is not showing");
    return c;
  }

  /**
   * The point of the component on the screen (a negative x counts from the right), once it shows
   * and is laid out.
   */
  private static Point _pointOnScreen(final Component c, final int x, final int y)
    throws Exception
  {
    laidOut(c);
    final Point[] point = new Point[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        point[0] = c.getLocationOnScreen();
        point[0].translate(x < 0 ? c.getWidth() + x : x, y);
      }
    });
    return point[0];
  }

  /**
   * Follows a drag: whether it has started, whether its target accepts it at the end point
   * (the target's answer, which comes after the mouse's move), whether it has been dropped.
   */
  private static class DragWatch extends DragSourceAdapter
  {
    static final int ACCEPTED = 1;
    static final int DROPPED = 2;

    DragWatch(Point end)
    {
      _end = end;
    }

    public synchronized void dragMouseMoved(DragSourceDragEvent e)
    {
      _started = true;
    }

    public synchronized void dragEnter(DragSourceDragEvent e)
    {
      _answer(e);
    }

    public synchronized void dragOver(DragSourceDragEvent e)
    {
      _answer(e);
    }

    public synchronized void dragExit(DragSourceEvent e)
    {
      _accepted = false;
      notifyAll();
    }

    public synchronized void dragDropEnd(DragSourceDropEvent e)
    {
      _dropped = e.getDropSuccess();
      _ended = true;
      notifyAll();
    }

    /** Waits up to ten seconds for the state: ACCEPTED or DROPPED. */
    synchronized void await(int state) throws InterruptedException
    {
      long end = System.currentTimeMillis() + 10000;
      while ((state == ACCEPTED ? !_accepted : !_ended) && System.currentTimeMillis() < end)
        wait(Math.max(1, end - System.currentTimeMillis()));
      if (state == ACCEPTED && !_accepted)
        throw new AssertionError(_started ? "the drop target did not accept the drag at " + _end
                                          : "no drag started");
      if (state == DROPPED && !_dropped)
        throw new AssertionError(_ended ? "the drop failed" : "the drag did not end");
    }

    private void _answer(DragSourceDragEvent e)
    {
      _accepted = _end.equals(e.getLocation()) && e.getTargetActions() != DnDConstants.ACTION_NONE;
      notifyAll();
    }

    private Point _end;
    private boolean _started;
    private boolean _accepted;
    private boolean _ended;
    private boolean _dropped;
  }
}
