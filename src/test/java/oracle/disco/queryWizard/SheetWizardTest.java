/*
 * Drives the Sheet menu of one running program through ProgramRun and then checks the result. Menu
 * picks open dialogs, and the helpers wait for the window or for the program to go idle. The
 * checks read the workbook model from the active workbook UI and the tab titles from the frame's
 * first JTabbedPane. The program starts once before all tests and stops once after them, so the
 * static context and its workbook are shared, and each test's changes stay for the next.
 */
package oracle.disco.queryWizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.UIContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sheet jobs of the Sheet menu on the sample workbook, in one program: a new sheet through
 * the wizard, editing a sheet's items, duplicating a sheet as a table and as a crosstab, and
 * deleting a sheet. Each works on what it finds, in any order.
 */
public class SheetWizardTest
{
  /**
   * Set once by start and read by every test and helper; it stays null until start has run.
   */
  private static UIContext _context;

  @BeforeClass
  public static void start() throws Exception
  {
    // The workbook option opens the sample workbook at start, so the Sheet menu has sheets to act
    // on.
    _context = ProgramRun.start("27524", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
  }

  @AfterClass
  public static void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newSheetThroughTheWizard() throws Exception
  {
    // Counted before the wizard opens, so the check holds whatever sheets earlier tests left; with
    // 2 sheets it expects 3.
    int count = _workbook().getWorksheetInfos().length;
    ProgramRun.menu("Sheet", "New Sheet");
    Window wizard = ProgramRun.waitForWindow("Worksheet Wizard");
    // Items are added only after Next, on the page the wizard shows next.
    ProgramRun.click(wizard, "Next");
    ProgramRun.addItems(wizard, "Products", "Product", "Category");
    ProgramRun.click(wizard, "Finish");
    String text = ProgramRun.waitForSheetText(_context, "Category", "Lighting");
    // No "East" shows that the sheet displayed is the new one built from product items, not a
    // region sheet.
    assertTrue(text, text.contains("Lighting") && !text.contains("East"));
    assertEquals(count + 1, _workbook().getWorksheetInfos().length);
  }

  @Test
  public void editSheetAddsAnItem() throws Exception
  {
    // Edit Sheet works on the active sheet, so the tab is chosen first; indexOfTab gives -1 if no
    // tab has that name.
    _selectTab("Amount by Region");
    ProgramRun.menu("Sheet", "Edit Sheet");
    Window dialog = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.addItems(dialog, "Sales", "Quantity");
    ProgramRun.click(dialog, "OK");
    String text = ProgramRun.waitForSheetText(_context, "Quantity");
    assertTrue(text, text.contains("Quantity"));
  }

  @Test
  public void duplicateAsTable() throws Exception
  {
    _duplicate("Duplicate as Table", 1101);
  }

  @Test
  public void duplicateAsCrosstab() throws Exception
  {
    _duplicate("Duplicate as Crosstab", 1102);
  }

  @Test
  public void deleteTheActiveSheet() throws Exception
  {
    // The name is read before the delete so the tab check can show that this sheet's tab is gone.
    String name = _context.getActiveWorksheetUI().getWorksheetInfo().getDisplayName();
    int count = _workbook().getWorksheetInfos().length;
    ProgramRun.menu("Sheet", "Delete Sheet");
    ProgramRun.answer("Yes");
    // The counts are compared only after the program has finished the delete.
    ProgramRun.waitIdle(_context);
    assertEquals(count - 1, _workbook().getWorksheetInfos().length);
    assertFalse(Arrays.asList(_tabs()).contains(name));
  }

  /** Duplicates the active sheet with the menu item; the copy has the layout and becomes active. */
  private static void _duplicate(String item, int layoutType) throws Exception
  {
    // The copy is expected under this name plus a suffix, so "East Sales" becomes "East Sales
    // (2)".
    String name = _context.getActiveWorksheetUI().getWorksheetInfo().getDisplayName();
    ProgramRun.menu("Sheet", item);
    // The confirming dialog is titled with the same text as the menu item.
    ProgramRun.click(ProgramRun.waitForWindow(item), "OK");
    ProgramRun.waitIdle(_context);
    // The copy is read from the active sheet because the duplicate becomes active.
    WorksheetInfo copy = _context.getActiveWorksheetUI().getWorksheetInfo();
    assertEquals(name + " (2)", copy.getDisplayName());
    assertEquals(layoutType, copy.getLayoutType());
    assertTrue(Arrays.asList(_tabs()).contains(copy.getDisplayName()));
  }

  private static Workbook _workbook()
  {
    // Read through the active workbook UI on each call instead of being kept.
    return _context.getActiveWorkbookUI().getWorkbook();
  }

  private static JTabbedPane _tabPane()
  {
    // The first JTabbedPane found in the session frame is taken as the sheet tabs.
    return ProgramRun.find(_context.getSessionUI().getFrame(), JTabbedPane.class).get(0);
  }

  /** The titles of the sheet tabs, in order. */
  private static String[] _tabs()
  {
    JTabbedPane tabs = _tabPane();
    String[] titles = new String[tabs.getTabCount()];
    for (int i = 0; i < titles.length; i++)
      titles[i] = tabs.getTitleAt(i);
    return titles;
  }

  /** Clicks the sheet's tab. */
  private static void _selectTab(final String name) throws Exception
  {
    final JTabbedPane tabs = _tabPane();
    // invokeAndWait selects on the event thread and blocks until done; waitIdle then waits for the
    // program to finish showing the sheet.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        tabs.setSelectedIndex(tabs.indexOfTab(name));
      }
    });
    ProgramRun.waitIdle(_context);
  }
}
