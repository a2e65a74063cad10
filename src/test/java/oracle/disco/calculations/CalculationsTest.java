package oracle.disco.calculations;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dTree.DTree;
import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * A calculation through the calculations page and the new calculation dialog: the sheet's
 * Amount pasted from the item list, times two, shows as a new column of the sample table sheet;
 * with the calculation on the sheet, a new condition's editor opens.
 */
public class CalculationsTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newCalculationShowsItsValues() throws Exception
  {
    // A port that no other test class here uses.
    UIContext context = ProgramRun.start("27545", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // Waits for a row to show before using the menus.
    ProgramRun.sheetText(context, "Philadelphia");

    ProgramRun.menu("Tools", "Calculations");
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    Window dialog = ProgramRun.waitForWindow("New Calculation");
    DTree items = ProgramRun.find(dialog, DTree.class).get(0);
    // Selects Amount, which Paste then puts into the formula.
    ProgramRun.press(items, ProgramRun.waitForItem(items, "Amount"), false);
    ProgramRun.click(dialog, "Paste");
    ProgramRun.click(dialog, "x");
    final JTextArea formula = ProgramRun.find(dialog, JTextArea.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Appended after the "x" that the button put in, giving Amount x 2.
        formula.append("2");
      }
    });
    ProgramRun.click(dialog, "OK");
    // Lets the new calculation's jobs finish before the wizard's OK.
    ProgramRun.waitIdle(context);
    ProgramRun.click(wizard, "OK");
    // 1161 * 2 and 179.55 * 2
    String text = ProgramRun.waitForSheetText(context, "Calculation 1");
    // 179.55 * 2 shows as 359.1, not 359.10.
    assertTrue(text, text.contains("2322") && text.contains("359.1"));

    ProgramRun.menu("Tools", "Conditions");
    wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    // Checks only that the condition dialog opens with the calculation on the sheet.
    ProgramRun.click(ProgramRun.waitForWindow("New Condition"), "Cancel");
  }
}
