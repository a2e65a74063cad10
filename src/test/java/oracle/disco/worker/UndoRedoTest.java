package oracle.disco.worker;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Undo and redo: a sheet renamed gets its old name back from Edit > Undo, and the new one again
 * from Edit > Redo; the menu names the step.
 */
public class UndoRedoTest
{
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

    ProgramRun.menu("Sheet", "Rename Sheet");
    Window dialog = ProgramRun.waitForWindow("Rename");
    ProgramRun.type(dialog, "Eastern");
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    assertEquals("Eastern", _sheetName(context));

    ProgramRun.menu("Edit", "Undo Rename Sheet");
    ProgramRun.waitIdle(context);
    assertEquals("East Sales", _sheetName(context));

    ProgramRun.menu("Edit", "Redo Rename Sheet");
    ProgramRun.waitIdle(context);
    assertEquals("Eastern", _sheetName(context));
  }

  private static String _sheetName(UIContext context)
  {
    return context.getActiveWorkbookUI().getWorkbook().getActiveWorksheetInfo().getDisplayName();
  }
}
