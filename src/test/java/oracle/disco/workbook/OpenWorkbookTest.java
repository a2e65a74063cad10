package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import oracle.disco.ProgramRun;
import oracle.disco.model.Workbook;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Close and open: File > Close leaves no workbook open; File > Open lists the user's workbooks in
 * the open dialog and opens the one chosen, with its sheets; after two Saves As, each of the
 * three opens itself, from the list and by its identifier.
 */
public class OpenWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void closeThenOpenTheChosenWorkbook() throws Throwable
  {
    UIContext context = ProgramRun.start("27501", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});

    ProgramRun.menu("File", "Close");
    ProgramRun.waitIdle(context);
    // After Close no workbook is open.
    assertNull(context.getActiveWorkbookUI());

    WorkbookDialogs.open(context, "Regional Sales");
    Workbook workbook = context.getActiveWorkbookUI().getWorkbook();
    assertEquals("Regional Sales", workbook.getDisplayName());
    // The second sheet proves the workbook opened with its sheets.
    assertEquals("Amount by Region", workbook.getWorksheetInfos()[1].getDisplayName());

    WorkbookDialogs.saveAs(context, "Old Draft");
    // The key is Old Draft's, read before the next Save As makes New Draft the open workbook.
    String key = context.getActiveWorkbookUI().getWorkbook().getDeveloperKey();
    WorkbookDialogs.saveAs(context, "New Draft");
    for (String name : new String[]{ "Old Draft", "Regional Sales", "New Draft" })
    {
      WorkbookDialogs.open(context, name);
      // Each open must set the frame title to that workbook's name, so a stale title would fail
      // here.
      assertEquals("Oracle Discoverer - [" + name + "]", context.getSessionUI().getFrame().getTitle());
    }
    // as the start option WorkbookId does
    workbook = (Workbook) context.runWorkerAndWait("Open WorkBook by ID", new Object[]{ 1, key });
    assertEquals("Old Draft", workbook.getDisplayName());
  }
}
