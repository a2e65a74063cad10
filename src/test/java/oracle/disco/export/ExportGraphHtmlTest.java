/*
 * Points user.home at a new temporary directory before the program starts, then adds a graph to
 * the crosstab sheet with the graph wizard. Export to HTML then writes the page there. The page is
 * read back as UTF-8 and the test checks its title and the picture after the heading.
 */
package oracle.disco.export;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * File > Export to HTML of a sheet with a graph: the page shows the graph's picture after the
 * sheet's heading, and its title stays the sheet's name.
 */
public class ExportGraphHtmlTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void graphFollowsTheHeading() throws Exception
  {
    File home = Files.createTempDirectory("home").toFile();
    // Set before start, because the page is looked for under this directory.
    System.setProperty("user.home", home.getPath());
    UIContext context = ProgramRun.start("29131", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");
    ProgramRun.menu("Graph", "New Graph");
    ProgramRun.click(ProgramRun.waitForWindow("Graph Wizard"), "Finish");
    // Lets the graph jobs finish so that the export sees the graph.
    ProgramRun.waitIdle(context);

    ProgramRun.menu("File", "Export to HTML");
    ProgramRun.waitIdle(context);
    // The page is named after the workbook, with ".htm".
    String html = new String(Files.readAllBytes(new File(home, "Regional Sales.htm").toPath()), "UTF-8");
    assertTrue(html, html.contains("<title>Amount by Region</title>")
                     && html.contains("</h3><!-- PrintHeaderEnd --><IMG SRC=\"Regional Sales.gif\""));
    for (File f : home.listFiles())
      f.delete();
    home.delete();
  }
}
