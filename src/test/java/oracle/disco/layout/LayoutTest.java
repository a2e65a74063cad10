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

    ProgramRun.menu("Sheet", "Crosstab Layout");
    Window dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && !ProgramRun.find(w, ColumnHeader.class).isEmpty())
          dialog = w;
      Thread.sleep(100);
    }
    ProgramRun.waitIdle(context);
    Component top = ProgramRun.find(dialog, ColumnHeader.class).get(0);
    Component side = ProgramRun.find(dialog, RowHeader.class).get(0);
    Point from = top.getLocationOnScreen();
    from.translate(20, 9);
    Point to = side.getLocationOnScreen();
    to.translate(side.getWidth() - 5, 9);

    Robot robot = new Robot();
    robot.setAutoDelay(40);
    robot.mouseMove(from.x, from.y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    for (int step = 1; step <= 10; step++)
      robot.mouseMove(from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
    robot.delay(300);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
    ProgramRun.click(dialog, "OK");

    String text = ProgramRun.sheetText(context, "Desk Lamp\n710.5");
    assertTrue(text, text.contains("Central\nDesk Lamp\n710.5"));
  }
}
