package oracle.disco.percent;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * A percentage through the percentages page and the new percentage dialog: each sale of the
 * sample table sheet as a percentage of the grand total of its amounts (4778.8), which shows,
 * with its percentage, in a row of its own.
 */
public class PercentagesTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newPercentageOfTheGrandTotal() throws Exception
  {
    UIContext context = ProgramRun.start("27544", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    ProgramRun.sheetText(context, "Philadelphia");

    ProgramRun.menu("Tools", "Percentages");
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    Window dialog = ProgramRun.waitForWindow("New Percentage");
    ProgramRun.click(dialog, "Grand total of all values");
    ProgramRun.click(dialog, "OK");
    // The percentage dialog must be done before the wizard's OK.
    ProgramRun.waitIdle(context);
    ProgramRun.click(wizard, "OK");
    // 1161 of 4778.8 and 19.95 of 4778.8
    String text = ProgramRun.waitForSheetText(context, "Percent Amount");
    assertTrue(text, text.contains("24.2948") && text.contains("0.41746"));
    // The grand total row: its label, three empty cells, the total 4778.8 and 100 percent.
    assertTrue(text, text.contains("Percent\n\n\n\n4778.8\n100"));
  }
}
