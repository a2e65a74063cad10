package oracle.disco.layout;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;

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
          return w;
        }
      Thread.sleep(100);
    }
    throw new AssertionError("no layout page");
  }

  /**
   * Drags with the mouse from a point of one component to one of another (a negative x counts
   * from the right).
   */
  static void drag(Component source, int x, int y, Component target, int toX, int toY)
    throws Exception
  {
    Point from = source.getLocationOnScreen();
    from.translate(x < 0 ? source.getWidth() + x : x, y);
    Point to = target.getLocationOnScreen();
    to.translate(toX < 0 ? target.getWidth() + toX : toX, toY);
    Robot robot = new Robot();
    robot.setAutoDelay(40);
    robot.mouseMove(from.x, from.y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    for (int step = 1; step <= 10; step++)
      robot.mouseMove(from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
    robot.delay(300);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
  }
}
