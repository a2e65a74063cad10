package oracle.disco.worker;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Undo and redo: a sheet renamed gets its old name back from Edit > Undo, and the new one again
 * from Edit > Redo; the menu names the step. Opening a workbook is no step to undo.
 */
public class UndoRedoTest
{
  /**
   * Runs after the test whether it passed or failed, so the program the test started is always
   * stopped.
   */
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void undoAndRedoARename() throws Exception
  {
    UIContext context = ProgramRun.start("27566", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    ProgramRun.sheetText(context, "Philadelphia");
    // Right after the workbook opens, the first Edit item reads plain "Undo", with no step named,
    // and is disabled.
    assertEquals("Undo false", _undoItem(context));

    ProgramRun.menu("Sheet", "Rename Sheet");
    Window dialog = ProgramRun.waitForWindow("Rename");
    ProgramRun.type(dialog, "Eastern");
    ProgramRun.click(dialog, "OK");
    // Waits for the program to go idle so the rename has taken effect before the sheet name is
    // read.
    ProgramRun.waitIdle(context);
    assertEquals("Eastern", _sheetName(context));

    // Once a step has been taken, the undo item names it, so the item is chosen by its full text.
    ProgramRun.menu("Edit", "Undo Rename Sheet");
    ProgramRun.waitIdle(context);
    assertEquals("East Sales", _sheetName(context));

    ProgramRun.menu("Edit", "Redo Rename Sheet");
    ProgramRun.waitIdle(context);
    assertEquals("Eastern", _sheetName(context));
  }

  /** The Edit menu's undo item: its text and whether it is enabled. */
  private static String _undoItem(UIContext context)
  {
    // Takes the second menu of the frame's first menu bar as Edit and its first item as the undo
    // item.
    javax.swing.JMenu edit = ProgramRun.find(context.getSessionUI().getFrame(), javax.swing.JMenuBar.class)
                                       .get(0).getMenu(1);
    // The & signs are dropped from the text; e.g. a disabled item gives "Undo false".
    return edit.getItem(0).getText().replace("&", "") + " " + edit.getItem(0).isEnabled();
  }

  private static String _sheetName(UIContext context)
  {
    return context.getActiveWorkbookUI().getWorkbook().getActiveWorksheetInfo().getDisplayName();
  }
}
