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
 * the open dialog and opens the one chosen, with its sheets.
 */
public class OpenWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void closeThenOpenTheChosenWorkbook() throws Exception
  {
    UIContext context = ProgramRun.start("27501", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});

    ProgramRun.menu("File", "Close");
    ProgramRun.waitIdle(context);
    assertNull(context.getActiveWorkbookUI());

    WorkbookDialogs.open(context, "Regional Sales");
    Workbook workbook = context.getActiveWorkbookUI().getWorkbook();
    assertEquals("Regional Sales", workbook.getDisplayName());
    assertEquals("Amount by Region", workbook.getWorksheetInfos()[1].getDisplayName());
  }
}
