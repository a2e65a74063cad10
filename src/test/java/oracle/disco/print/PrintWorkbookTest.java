package oracle.disco.print;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Printing a workbook: File > Print, all worksheets, through the JDK's print dialog, to the
 * printer stand-in, which writes the job into its folder; the pages hold each sheet's title and
 * data, the table's and the crosstab's.
 */
public class PrintWorkbookTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void printsEveryWorksheetOnItsPage() throws Exception
  {
    File folder = Files.createTempDirectory("printer").toFile();
    System.setProperty("printer.folder", folder.getPath());
    UIContext context = ProgramRun.start("27581", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});

    ProgramRun.menu("File", "Print");
    Window wizard = ProgramRun.waitForWindow("Print Wizard");
    ProgramRun.click(wizard, "All worksheets");
    ProgramRun.click(wizard, "Finish");
    // Confirms the JDK's print dialog.
    ProgramRun.answer("Print");
    ProgramRun.waitIdle(context);

    // the PostScript shows each text as a string of hex digits
    StringBuffer printed = new StringBuffer();
    // The run prints a single job, the first in the folder.
    File job = new File(folder, "job1.ps");
    // Each shown string is a line of the form <hex digits>, other operands, then S.
    Matcher shown = Pattern.compile("(?m)^<([0-9a-f]+)> .* S$")
      .matcher(new String(Files.readAllBytes(job.toPath()), "ISO-8859-1"));
    while (shown.find())
      printed.append(new String(new java.math.BigInteger(shown.group(1), 16).toByteArray(),
                                "ISO-8859-1").trim()).append(' ');
    // a line's words may be shown one string each or several together
    String pages = printed.toString().replaceAll("\\s+", " ");
    // Page 1 holds the table sheet and page 2 the crosstab. Each string adds a space, so the text
    // ends with one.
    assertTrue(pages, pages.matches(".*Page 1 Sales in the East region Region City.*"
      + " East Philadelphia Office Chair 2004-04-05 1161 .*"
      + "Page 2 Amount by region and product Region Bookshelf.* West 441 1106 387 3427 "));
  }
}
