package oracle.disco.workbook;

import java.awt.Window;
import java.util.List;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

/**
 * Test support: the open and save-as dialogs, from the program's File menu, as a user does.
 */
final class WorkbookDialogs
{
  /**
   * Not instantiated; only the static helpers are used.
   */
  private WorkbookDialogs()
  {
  }

  /**
   * File > Open: opens the workbook listed as the entry (with null, cancels once the list has
   * come); returns the workbooks listed.
   */
  static List<String> open(UIContext context, String entry) throws Exception
  {
    ProgramRun.menu("File", "Open");
    Window dialog = ProgramRun.waitForWindow("Open Workbook from Database");
    // With null nothing is picked, but the names listed are still returned.
    List<String> listed = ProgramRun.pick(dialog, entry);
    ProgramRun.click(dialog, (entry != null) ? "Open" : "Cancel");
    // The caller reads the program's state only after the open or cancel has finished.
    ProgramRun.waitIdle(context);
    return listed;
  }

  /** File > Save As under the name. */
  static void saveAs(UIContext context, String name) throws Exception
  {
    ProgramRun.menu("File", "Save As");
    Window dialog = ProgramRun.waitForWindow("Save Workbook to Database");
    ProgramRun.type(dialog, name);
    ProgramRun.click(dialog, "Save");
    // Waits for the save, so the caller sees the saved workbook as the open one.
    ProgramRun.waitIdle(context);
  }
}
