package oracle.disco.queryWizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * File > New: the open workbook closes, and the workbook wizard's template page (a crosstab),
 * item navigator and layout page make a new workbook whose sheet runs as a crosstab.
 */
public class NewWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newCrosstabWorkbookThroughTheWizard() throws Exception
  {
    UIContext context = ProgramRun.start("27525", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
    ProgramRun.menu("File", "New");
    Window wizard = ProgramRun.waitForWindow("Workbook Wizard");
    ProgramRun.click(wizard, "Crosstab");
    ProgramRun.click(wizard, "Next");
    // Region, Product and Quantity come from the Sales folder. City is left out.
    ProgramRun.addItems(wizard, "Sales", "Region", "Product", "Quantity");
    ProgramRun.click(wizard, "Next");
    ProgramRun.click(wizard, "Finish");

    String text = ProgramRun.waitForSheetText(context, "Rug", "West");
    // Without City, no city such as Boston may show.
    assertTrue(text, text.contains("Rug") && text.contains("West") && !text.contains("Boston"));
    // The sheet belongs to a new workbook, not the one that was open.
    assertNotEquals("Regional Sales", context.getActiveWorkbookUI().getWorkbook().getDisplayName());
    // The crosstab template's sheet must report layout type 1102.
    assertEquals(1102, context.getActiveWorksheetUI().getWorksheetInfo().getLayoutType());
  }
}
