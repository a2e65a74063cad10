/*
 * Starts the program on a sheet of the sample workbook, opens the export wizard from its menu, and
 * exports every worksheet as comma separated values. The files go to a new temporary directory and
 * are read back line by line. The test then checks the table sheet's header, first row and row
 * count, and one row of the crosstab sheet.
 */
package oracle.disco.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Export: File > Export, all worksheets, in a format that the server lists, to files named
 * after the workbook and each sheet, the table's rows and the crosstab's cells.
 */
public class ExportDataTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void exportsEveryWorksheetToItsFile() throws Exception
  {
    UIContext context = ProgramRun.start("27582", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // Kept apart from the server's store and removed at the end, so each run's files are the only
    // ones read.
    File dir = Files.createTempDirectory("export").toFile();

    ProgramRun.menu("File", "Export");
    Window wizard = ProgramRun.waitForWindow("Export Wizard");
    ProgramRun.click(wizard, "All worksheets");
    // The worksheet choice belongs to the first page; the format combo is only looked up after
    // Next.
    ProgramRun.click(wizard, "Next");
    final JComboBox formats = ProgramRun.find(wizard, JComboBox.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        formats.setSelectedItem("Comma separated values");
      }
    });
    // The typed path names one file, yet each sheet gets its own: "Regional Sales.csv" becomes
    // "Regional Sales_East Sales.csv" and "Regional Sales_Amount by Region.csv".
    ProgramRun.type(wizard, new File(dir, "Regional Sales.csv").getPath());
    ProgramRun.click(wizard, "Finish");
    ProgramRun.answer("OK");
    // The OK dialog closes first, then the queued export jobs must finish before the files are
    // read.
    ProgramRun.waitIdle(context);

    List<String> table = Files.readAllLines(new File(dir, "Regional Sales_East Sales.csv").toPath());
    assertEquals("Region,City,Product,Sale Date,SUM Amount", table.get(0));
    assertEquals("East,Philadelphia,Office Chair,2004-04-05,1161", table.get(1));
    // One header line plus fifteen rows.
    assertEquals(16, table.size());
    List<String> crosstab =
      Files.readAllLines(new File(dir, "Regional Sales_Amount by Region.csv").toPath());
    assertTrue(crosstab.get(0), crosstab.get(0).startsWith("Region,Bookshelf SUM Amount,"));
    // Index 3 is West's row; empty fields stand for crosstab cells with no value.
    assertEquals("West,,441,1106,387,3427,", crosstab.get(3));
    for (File f : dir.listFiles())
      f.delete();
    dir.delete();
  }
}
