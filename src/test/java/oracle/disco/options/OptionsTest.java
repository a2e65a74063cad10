package oracle.disco.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Options: the rows per screen page that the user sets go to the server, which then pages the
 * sheet by them; the dialog closes without a failure though its other pages were never shown.
 */
public class OptionsTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void rowsPerPageOptionPagesTheSheet() throws Exception
  {
    UIContext context = ProgramRun.start("27563", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // the East sales by amount: 1161, 1043, 632, 553, 387, 179.55, ...
    assertTrue(ProgramRun.sheetText(context, "179.55").contains("1161"));

    List<Object> failures = ProgramRun.failures(context);
    ProgramRun.menu("Tools", "Options");
    Window dialog = ProgramRun.waitForWindow("Options");
    final NumericSpinBox rows = ProgramRun.find(dialog, NumericSpinBox.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { rows.setIntValue(5); } });
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    assertEquals("[]", failures.toString());

    ProgramRun.menu("Sheet", "Refresh Sheet");
    String text = ProgramRun.sheetText(context, "387");
    assertTrue(text, text.contains("1161") && text.contains("387"));
    assertFalse(text, text.contains("179.55"));
  }
}
