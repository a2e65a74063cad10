package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import oracle.disco.ProgramRun;
import oracle.disco.model.Workbook;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Save As saves a copy under a new name, which becomes the open workbook; Save then saves its
 * changes over it; the copy opens again as saved, and the original stays. Saved as a name in
 * use, it replaces that workbook once the user agrees.
 */
public class SaveWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void saveAsThenSaveAndTheCopyOpensAgainAsSaved() throws Throwable
  {
    UIContext context = ProgramRun.start("27502", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});

    WorkbookDialogs.saveAs(context, "Sales Copy");
    assertEquals("Sales Copy", context.getActiveWorkbookUI().getWorkbook().getDisplayName());

    // A new key and description on the copy, which Save then writes over it.
    context.runWorkerAndWait("WorkbookProperties", new Object[]{ "COPY", "Saved twice" });
    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);

    // Opening the copy also returns the list, which must still hold the original.
    List<String> listed = WorkbookDialogs.open(context, "Sales Copy");
    assertTrue(listed.toString(), listed.contains("Regional Sales"));
    Workbook copy = context.getActiveWorkbookUI().getWorkbook();
    assertEquals("Saved twice", copy.getDescription());
    assertEquals("COPY", copy.getDeveloperKey());
    assertEquals("East Sales", copy.getWorksheetInfos()[0].getDisplayName());

    // Saving as a name in use asks whether to replace it, and Yes agrees.
    WorkbookDialogs.saveAs(context, "Regional Sales");
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);
    WorkbookDialogs.open(context, "Regional Sales");
    assertEquals("Saved twice", context.getActiveWorkbookUI().getWorkbook().getDescription());
    // Two workbooks are left: the copy and the replaced Regional Sales.
    assertEquals(2, ProgramRun.server.store.list().size());
  }
}
