package oracle.disco.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sorts through the sort dialogs, on the two sheets of the sample workbook: the table's amounts
 * turned from high to low into low to high, and the crosstab's regions ordered by their rug
 * sales, high to low.
 */
public class SortTest
{
  private static UIContext _context;

  @BeforeClass
  public static void start() throws Exception
  {
    _context = ProgramRun.start("27542", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
  }

  @AfterClass
  public static void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void tableSortOrdersTheRows() throws Exception
  {
    _selectTab("East Sales");
    ProgramRun.menu("Tools", "Sort");
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    final TableSortTable table = ProgramRun.find(wizard, TableSortTable.class).get(0);
    _set(table, "Low to High", 0, 2);
    // painting the direction cell over and over leaves its drop-down holding the one value
    final int[] items = new int[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < 3; i++)
          items[0] = ((JComboBox)table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getItemCount();
      }
    });
    assertEquals(1, items[0]);
    ProgramRun.click(wizard, "OK");
    // the two smallest amounts come first, the largest last
    _waitOrdered("19.95", "59.85", "1161");
  }

  @Test
  public void crosstabSortOrdersByADataPoint() throws Exception
  {
    _selectTab("Amount by Region");
    ProgramRun.sheetText(_context, "Central");
    ProgramRun.menu("Tools", "Sort");
    Window dialog = ProgramRun.waitForWindow("Sort Crosstab");
    ProgramRun.click(dialog, "Add");
    _chooseMenuItem("Amount");
    JTable keys = ProgramRun.find(dialog, CrosstabSortTable.class).get(0);
    // the key's row shows once its locations are fetched
    for (int i = 0; i < 100 && keys.getRowCount() < 2; i++)
      Thread.sleep(100);
    _set(keys, "Rug", 0, 2);
    _set(keys, "High to Low", 0, 3);
    ProgramRun.click(dialog, "OK");
    // Rug: West 3427, East 1192, Central 1043
    _waitOrdered("West", "East", "Central");
  }

  /** Waits up to ten seconds for the sheet to show the words in this order. */
  private static void _waitOrdered(String... words) throws Exception
  {
    String text = "";
    boolean ordered = false;
    for (int i = 0; i < 100 && !ordered; i++)
    {
      text = ProgramRun.sheetText(_context);
      ordered = true;
      for (int w = 1; w < words.length; w++)
        ordered &= text.contains(words[w - 1]) && text.indexOf(words[w - 1]) < text.indexOf(words[w]);
      if (!ordered)
        Thread.sleep(100);
    }
    assertTrue(text, ordered);
  }

  /** Sets a cell of the sort table, as its editor does. */
  private static void _set(final JTable table, final String value, final int row, final int column)
    throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        table.setValueAt(value, row, column);
      }
    });
  }

  /** Clicks the showing menu item with the text, in whichever window its popup shows. */
  private static void _chooseMenuItem(String text) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
        for (final JMenuItem item : ProgramRun.find(w, JMenuItem.class))
          if (item.isShowing() && text.equals(item.getText()))
          {
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { item.doClick(); } });
            return;
          }
      Thread.sleep(100);
    }
    throw new AssertionError("no menu item " + text);
  }

  private static void _selectTab(final String name) throws Exception
  {
    final JTabbedPane tabs =
      ProgramRun.find(_context.getSessionUI().getFrame(), JTabbedPane.class).get(0);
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
