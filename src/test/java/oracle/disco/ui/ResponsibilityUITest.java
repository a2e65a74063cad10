/*
 * Launches the program with no login options, connects as an applications user through the connect
 * dialog, and picks the second row of the responsibility chooser. It then cancels the start-up
 * wizard and checks the session's user.
 */
package oracle.disco.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;

import org.junit.After;
import org.junit.Test;

/**
 * An applications user who connects without a responsibility is offered theirs to choose from,
 * and is logged in with the one chosen.
 */
public class ResponsibilityUITest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void aChosenResponsibilityLogsIn() throws Exception
  {
    // Only the user-type option is given, so the test fills in the connect dialog itself.
    UIContext context = ProgramRun.launch("29141", new String[]{"ShowUserTypeChoice=true"});
    Window dialog = ProgramRun.waitForWindow("Connect to");
    ProgramRun.type(dialog, "clerk", "secret", "local");
    ProgramRun.click(dialog, "Oracle Applications User");
    ProgramRun.click(dialog, "Connect");

    Window chooser = ProgramRun.waitForWindow("Choose a responsibility");
    final JTable table = ProgramRun.find(chooser, JTable.class).get(0);
    // The user has two responsibilities; row 1, the second, is the one picked.
    assertEquals(2, table.getRowCount());
    assertEquals("Store Manager", table.getValueAt(1, 0));
    // The row is selected on the event thread, and that is finished before OK is clicked.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.setRowSelectionInterval(1, 1); } });
    ProgramRun.click(chooser, "OK");
    ProgramRun.click(ProgramRun.waitForWindow("Workbook Wizard"), "Cancel");
    // Typed as "clerk", the user name is read back in upper case.
    assertEquals("CLERK", context.getSessionUI().getSession().getUser().getName());
  }
}
