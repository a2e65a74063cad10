package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorkbookUI;

import org.junit.After;
import org.junit.Test;

/**
 * File > Manage Workbooks > Rename renames the open workbook in the database: the window's title
 * and the list of workbooks show the new name, and no longer the old one. A rename onto the name
 * of another of the user's workbooks is refused. A workbook window made without a session hears of
 * a rename once it is given one.
 */
public class RenameWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void renameRenamesTheOpenWorkbook() throws Exception
  {
    UIContext context = ProgramRun.start("27503", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});

    ProgramRun.menu("File", "Rename");
    Window dialog = ProgramRun.waitForWindow("Rename Workbook");
    ProgramRun.pick(dialog, "Regional Sales");
    ProgramRun.type(dialog, "Sales by Region");
    ProgramRun.click(dialog, "Rename");
    ProgramRun.waitIdle(context);
    assertEquals("Sales by Region", context.getActiveWorkbookUI().getWorkbook().getDisplayName());
    assertEquals("Oracle Discoverer - [Sales by Region]", context.getSessionUI().getFrame().getTitle());

    WorkbookDialogs.saveAs(context, "Sales Copy");
    ProgramRun.menu("File", "Rename");
    dialog = ProgramRun.waitForWindow("Rename Workbook");
    ProgramRun.type(dialog, "Sales by Region");
    ProgramRun.click(dialog, "Rename");
    ProgramRun.waitIdle(context);
    assertEquals("Sales Copy", context.getActiveWorkbookUI().getWorkbook().getDisplayName());
    assertEquals("[Sales by Region, Sales Copy]", WorkbookDialogs.open(context, null).toString());

    // a workbook window made before it has a session hears of the rename once it is given one
    WorkbookDialogs.open(context, "Sales Copy");
    WorkbookUI ui = new WorkbookUI(context.getActiveWorkbookUI().getWorkbook());
    context.getSessionUI().setActiveWorkbookUI(ui);
    ProgramRun.waitIdle(context);
    ProgramRun.menu("File", "Rename");
    dialog = ProgramRun.waitForWindow("Rename Workbook");
    ProgramRun.pick(dialog, "Sales Copy");
    ProgramRun.type(dialog, "Sales Copy 2");
    ProgramRun.click(dialog, "Rename");
    ProgramRun.waitIdle(context);
    assertEquals("Sales Copy 2", ui.getDisplayName());
  }
}
