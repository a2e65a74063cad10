package oracle.disco.queryWizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * The start-up choice after connecting: "Create a new workbook" goes on through the wizard's
 * item navigator (whose tree expands, collapses and selects) and layout page, and Finish runs the
 * new sheet. The wizard's Help and Help > Manuals, in the desktop program (no applet to show the
 * help page, no HELPDIR), fail no job.
 */
public class StartupWizardTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void createANewWorkbookAtStartThroughTheWizard() throws Exception
  {
    UIContext context = ProgramRun.launch("27521", new String[]{
      "Username=sales", "Password=secret", "Connect=local"});
    Window wizard = ProgramRun.waitForWindow("Workbook Wizard");
    // Failures are collected from here on. Help in the wizard and Help > Manuals must add none.
    List<Object> failures = ProgramRun.failures(context);
    ProgramRun.click(wizard, "Help");
    ProgramRun.click(wizard, "Create a new workbook");
    ProgramRun.click(wizard, "Next");

    DTree available = ProgramRun.find(wizard, DTree.class).get(0);
    DTreeItem sales = ProgramRun.waitForItem(available, "Sales");
    // Waiting for a child of Sales means the folder has been fetched, so collapsing it has
    // something to hide.
    ProgramRun.waitForItem(available, "Sales", "Region");
    // The press collapses the expanded Sales; the loop waits up to ten seconds for that.
    ProgramRun.press(available, sales, true);
    for (int i = 0; i < 100 && sales.isExpanded(); i++)
      Thread.sleep(100);
    assertFalse(DTree.isItemVisible(sales.getItem(0)));
    // Sales is expanded again before its items are added.
    ProgramRun.press(available, ProgramRun.waitForItem(available, "Sales"), true);
    ProgramRun.addItems(wizard, "Sales", "Region", "Amount");

    ProgramRun.click(wizard, "Next");
    ProgramRun.click(wizard, "Finish");
    String text = ProgramRun.waitForSheetText(context, "Region", "East", "Central");
    // Boston is a city and must not show when only Region and Amount are chosen.
    assertTrue(text, text.contains("Central") && !text.contains("Boston"));
    ProgramRun.menu("Help", "Manuals");
    ProgramRun.waitIdle(context);
    // Comparing strings puts any failures in the assertion message.
    assertEquals("[]", failures.toString());
  }
}
