package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.security.Permission;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * File > Exit with a changed workbook asks whether to save it; Yes saves it, closes it, and the
 * program disconnects, closes its window and ends.
 */
public class ExitTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void exitSavesTheChangedWorkbookThenEnds() throws Throwable
  {
    UIContext context = ProgramRun.start("27507", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
    // Changing the description leaves the workbook changed, so Exit asks whether to save.
    context.runWorkerAndWait("WorkbookProperties", new Object[]{ "", "Saved at exit" });
    ProgramRun.waitIdle(context);
    Frame frame = context.getSessionUI().getFrame();

    // the program ends with System.exit, which this JVM must outlive
    final int[] status = { -1 };
    // checkPermission allows everything, including setting the manager back to null in finally.
    System.setSecurityManager(new SecurityManager()
    {
      public void checkPermission(Permission permission)
      {
      }

      public void checkExit(int code)
      {
        status[0] = code;
        // Throwing stops the exit, so the JVM lives on with the code recorded.
        throw new SecurityException();
      }
    });
    try
    {
      ProgramRun.menu("File", "Exit");
      ProgramRun.answer("Yes");
      // Up to ten seconds for the program to call exit; the status stays -1 until it does.
      for (int i = 0; i < 100 && status[0] == -1; i++)
        Thread.sleep(100);
    }
    finally
    {
      // Restored even when the menu or answer fails, so later tests can end the JVM.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    assertFalse(frame.isDisplayable());
    // The store's saved copy carries the description, which proves Yes saved it before the exit.
    assertEquals("Saved at exit", ProgramRun.server.store.load(1).description);
  }
}
