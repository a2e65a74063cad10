package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;

import oracle.disco.ProgramRun;
import oracle.disco.model.Workbook;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Save As saves a copy under a new name, which becomes the open workbook; Save then saves its
 * changes over it; the copy opens again as saved, and the original stays.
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

    ProgramRun.menu("File", "Save As");
    Window dialog = ProgramRun.waitForWindow("Save Workbook to Database");
    ProgramRun.pick(dialog, "Regional Sales");
    ProgramRun.type(dialog, "Sales Copy");
    ProgramRun.click(dialog, "Save");
    ProgramRun.waitIdle(context);
    assertEquals("Sales Copy", context.getActiveWorkbookUI().getWorkbook().getDisplayName());

    context.runWorkerAndWait("WorkbookProperties", new Object[]{ "COPY", "Saved twice" });
    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);

    ProgramRun.menu("File", "Open");
    dialog = ProgramRun.waitForWindow("Open Workbook from Database");
    List<String> listed = ProgramRun.pick(dialog, "Sales Copy");
    assertTrue(listed.toString(), listed.contains("Regional Sales"));
    ProgramRun.click(dialog, "Open");
    ProgramRun.waitIdle(context);
    Workbook copy = context.getActiveWorkbookUI().getWorkbook();
    assertEquals("Saved twice", copy.getDescription());
    assertEquals("COPY", copy.getDeveloperKey());
    assertEquals("East Sales", copy.getWorksheetInfos()[0].getDisplayName());
  }
}
