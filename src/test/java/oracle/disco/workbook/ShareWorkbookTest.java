package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.shuttle.Shuttle;
import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * File > Manage Workbooks > Sharing shares the open workbook with another user, and saving it
 * keeps it shared: once connected as that user, the workbook is in the list of workbooks to
 * open, under its owner's name, and opens.
 */
public class ShareWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void aSharedWorkbookIsListedForTheOtherUser() throws Exception
  {
    UIContext context = ProgramRun.start("27505", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});

    ProgramRun.menu("File", "Sharing");
    Window dialog = ProgramRun.waitForWindow("Share Workbooks");
    Shuttle shuttle = ProgramRun.find(dialog, Shuttle.class).get(0);
    // Selects ANALYST in the shuttle's list, which enables the button that moves it across.
    ProgramRun.pick(shuttle, "ANALYST");
    for (final AbstractButton move : ProgramRun.find(shuttle, AbstractButton.class))
      if (move.isShowing() && move.isEnabled())
      {
        // the shuttle's button that moves the selection across
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { move.doClick(); } });
        // Stops after one click, so only one move is made.
        break;
      }
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    // Saved after sharing, so the workbook is saved with the share.
    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);

    ProgramRun.menu("File", "Connect to Database");
    // Connecting again first asks to close the current connection, and Yes agrees.
    ProgramRun.answer("Yes");
    dialog = ProgramRun.waitForWindow("Connect to");
    ProgramRun.type(dialog, "analyst", "secret", "local");
    ProgramRun.click(dialog, "Connect");
    Window wizard = ProgramRun.waitForWindow("Workbook Wizard");
    ProgramRun.click(wizard, "Open an existing workbook");
    ProgramRun.click(wizard, "Database...");
    dialog = ProgramRun.waitForWindow("Open Workbook from Database");
    // The other user sees the workbook under its owner's name, as SALES.Regional Sales.
    assertEquals(Arrays.asList("SALES.Regional Sales"), ProgramRun.pick(dialog, "SALES.Regional Sales"));
    ProgramRun.click(dialog, "Open");
    ProgramRun.waitIdle(context);
    // The opened workbook still belongs to SALES.
    assertEquals("SALES", context.getActiveWorkbookUI().getWorkbook().getOwnerName());
  }
}
