/*
 * Drives the running program through its File menu twice and waits for it to go idle after each
 * command. It then reads the written files back, the HTML as text and the Excel file through
 * Apache POI, and stops the program after the test.
 */
package oracle.disco.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.Test;

/**
 * File > Export to HTML and Export to Excel: the active sheet goes, without a wizard, to a file
 * named after the workbook in the user's home folder, as an HTML page and as an Excel workbook.
 */
public class ExportUITest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void exportsTheSheetAsHtmlAndAsExcel() throws Exception
  {
    File home = Files.createTempDirectory("home").toFile();
    // Set before the program starts, so both exports land in the temporary folder and not in the
    // real home folder.
    System.setProperty("user.home", home.getPath());
    UIContext context = ProgramRun.start("27583", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});

    ProgramRun.menu("File", "Export to HTML");
    ProgramRun.waitIdle(context);
    // The file name is the workbook name given at start, with the .htm extension.
    File page = new File(home, "Regional Sales.htm");
    String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
    assertTrue(html, html.contains("<h3>Sales in the East region</h3>")
                     && html.contains("<td>Philadelphia</td><td>Office Chair</td>"));

    ProgramRun.menu("File", "Export to Excel");
    ProgramRun.waitIdle(context);
    File workbook = new File(home, "Regional Sales.xls");
    HSSFWorkbook excel = new HSSFWorkbook(new FileInputStream(workbook));
    HSSFSheet sheet = excel.getSheet("East Sales");
    assertEquals("Philadelphia", sheet.getRow(1).getCell(1).getStringCellValue());
    assertEquals(1161.0, sheet.getRow(1).getCell(4).getNumericCellValue(), 0);
    // getLastRowNum is zero-based, so 15 means sixteen rows: row 0 and the 15 rows of East Sales.
    assertEquals(15, sheet.getLastRowNum());
    excel.close();
    // The files are deleted first, since deleting a folder succeeds only once it is empty.
    page.delete();
    workbook.delete();
    home.delete();
  }
}
