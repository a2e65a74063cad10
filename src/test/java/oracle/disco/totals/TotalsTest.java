package oracle.disco.totals;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * A total through the totals page and the new total dialog: the grand total of the sample
 * table sheet's amounts, the sum of the East region's sales, shows at the bottom of the sheet.
 */
public class TotalsTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newTotalAddsUpTheAmounts() throws Exception
  {
    UIContext context = ProgramRun.start("27543", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // Waits for Philadelphia, so Totals opens on a loaded sheet.
    ProgramRun.sheetText(context, "Philadelphia");

    ProgramRun.menu("Tools", "Totals");
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    // The New Total dialog's defaults give the SUM of the amounts.
    ProgramRun.click(ProgramRun.waitForWindow("New Total"), "OK");
    // Idle before the wizard's OK, so the new total is on the totals page when the wizard closes.
    ProgramRun.waitIdle(context);
    ProgramRun.click(wizard, "OK");
    String text = ProgramRun.waitForSheetText(context, "4778.8");
    assertTrue(text, text.contains("SUM") && text.contains("4778.8"));
  }

  @Test
  public void totalKeepsItsCalculationWhenTheItemChanges() throws Exception
  {
    // A program of its own, so the SUM from the first test cannot show on this sheet.
    UIContext context = ProgramRun.start("27546", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    ProgramRun.sheetText(context, "Philadelphia");

    ProgramRun.menu("Tools", "Totals");
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    Window dialog = ProgramRun.waitForWindow("New Total");
    // the calculation first, then the item: All Data Points, here the amounts alone
    final List<JComboBox> combos = ProgramRun.find(dialog, JComboBox.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Setting the item after the calculation shows that changing the item keeps the chosen
        // calculation.
        combos.get(1).setSelectedIndex(1);
        combos.get(0).setSelectedIndex(0);
      }
    });
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    ProgramRun.click(wizard, "OK");
    // 4778.8 over the 15 sales
    String text = ProgramRun.waitForSheetText(context, "AVG", "318.5866");
    assertTrue(text, text.contains("AVG") && text.contains("318.5866"));
  }
}
