package oracle.disco.drill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Drilling: a click on a region in the crosstab offers the levels of its hierarchy; drilling
 * down to City shows that region's cities in its place, and drilling from a city up to Region
 * again shows the whole region's amounts.
 */
public class DrillTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void drillDownFromARegionShowsItsCities() throws Exception
  {
    UIContext context = ProgramRun.start("27564", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    // Central shows once the crosstab has loaded.
    String text = ProgramRun.sheetText(context, "Central");

    // One character into the word, so the place lands inside it rather than on the boundary with
    // the text before it.
    _click(context, text.indexOf("East") + 1);
    _pick("City");

    text = ProgramRun.sheetText(context, "Boston");
    assertTrue(text, text.contains("Boston") && text.contains("Philadelphia"));
    // The other regions, and their cities, no longer show.
    assertFalse(text, text.contains("Central") || text.contains("Dallas"));

    // East's floor lamps, not Boston's alone (632)
    _click(context, text.indexOf("Boston") + 1);
    // Drilling up from Boston gives East's total again.
    _pick("Region");
    text = ProgramRun.sheetText(context, "East");
    assertTrue(text, text.contains("1185"));
  }

  /** Clicks the sheet's view at a place of its text, as on a link there. */
  private static void _click(UIContext context, final int at) throws Exception
  {
    final JEditorPane view = ProgramRun.find(context.getActiveWorksheetUI().getWorksheetDataUI()
                                             .getUI(), JEditorPane.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          // The vertical middle of the character at that offset.
          Rectangle r = view.modelToView2D(at).getBounds();
          // Only a click event is dispatched, with no modifiers.
          view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED,
                                            System.currentTimeMillis(), 0, r.x, r.y + r.height / 2,
                                            1, false, MouseEvent.BUTTON1));
        }
        catch (Exception e)
        {
          // Wrapped so that invokeAndWait reports it as an InvocationTargetException.
          throw new RuntimeException(e);
        }
      }
    });
  }

  /** Picks the item of the drill menu that shows. */
  private static void _pick(String item) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
      {
        try
        {
          // click throws AssertionError when the window has no such button, so each window is
          // tried in turn. The first window holding a button with that text is clicked.
          ProgramRun.click(w, item);
          return;
        }
        catch (AssertionError notHere)
        {
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no drill menu item " + item);
  }
}
