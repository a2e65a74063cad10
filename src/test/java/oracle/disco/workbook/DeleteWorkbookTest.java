package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.Arrays;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * File > Manage Workbooks > Delete deletes the chosen workbook from the database, once the user
 * confirms: it is gone from the list of workbooks.
 */
public class DeleteWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void aDeletedWorkbookIsGoneFromTheList() throws Exception
  {
    UIContext context = ProgramRun.start("27504", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
    // A copy is saved first, so after the original is deleted one workbook is left to list.
    WorkbookDialogs.saveAs(context, "Sales Copy");

    ProgramRun.menu("File", "Delete");
    Window dialog = ProgramRun.waitForWindow("Delete Workbooks from Database");
    ProgramRun.pick(dialog, "Regional Sales");
    ProgramRun.click(dialog, "Delete");
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);

    // Opening with null cancels the dialog and returns the names it listed.
    assertEquals(Arrays.asList("Sales Copy"), WorkbookDialogs.open(context, null));
  }
}
