/*
 * Both tests share one program run. It is started once before the class, kept in a static field
 * and stopped after the last test. JUnit fixes no test order, so the move test compares positions
 * read before and after the move rather than fixed names, and it holds whether or not the rename
 * ran first.
 */
package oracle.disco.worksheet;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import oracle.disco.ProgramRun;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.UIContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sheet > Rename Sheet renames the active sheet; Sheet > Move Sheets puts the sheets in the order
 * the user gives. Both run on the sample workbook in one program.
 */
public class WorksheetTabsTest
{
  /**
   * Set only in start and read by both tests.
   */
  private static UIContext _context;

  @BeforeClass
  public static void start() throws Exception
  {
    _context = ProgramRun.start("27523", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
  }

  @AfterClass
  public static void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void renameTheActiveSheet() throws Exception
  {
    ProgramRun.menu("Sheet", "Rename Sheet");
    Window dialog = ProgramRun.waitForWindow("Rename Worksheet");
    ProgramRun.type(dialog, "Eastern Sales");
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(_context);
    // Read through the active worksheet UI, so the rename must apply to the sheet that was active.
    assertEquals("Eastern Sales", _context.getActiveWorksheetUI().getWorksheetInfo().getDisplayName());
  }

  @Test
  public void moveTheFirstSheetDown() throws Exception
  {
    WorksheetInfo[] before = _context.getActiveWorkbookUI().getWorkbook().getWorksheetInfos();
    ProgramRun.menu("Sheet", "Move Sheets");
    Window dialog = ProgramRun.waitForWindow("Move Worksheets");
    // Scroll bars in Swing's basic look also use BasicArrowButton, so arrows inside a JScrollBar
    // are skipped. Every other down-pointing arrow is clicked on the event thread.
    for (final BasicArrowButton b : ProgramRun.find(dialog, BasicArrowButton.class))
      if (b.getDirection() == SwingConstants.SOUTH && !(b.getParent() instanceof JScrollBar))
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(_context);
    WorksheetInfo[] after = _context.getActiveWorkbookUI().getWorkbook().getWorksheetInfos();
    // The sheets [A, B, ...] are expected as [B, A, ...]: the first two swap places. The workbook
    // needs at least two sheets, or indexing fails.
    assertEquals(before[1].getDisplayName(), after[0].getDisplayName());
    assertEquals(before[0].getDisplayName(), after[1].getDisplayName());
  }
}
