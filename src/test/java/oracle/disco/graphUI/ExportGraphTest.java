package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;

import org.junit.After;
import org.junit.Test;

/**
 * File > Export of all sheets' graphs at the current on-screen size, on a sheet with a graph:
 * each graph is a GIF of the size it has on screen, and the sheet's data and graph are still
 * drawn from its data after the export.
 */
public class ExportGraphTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void graphsAreExportedAtTheirOnScreenSize() throws Exception
  {
    UIContext context = GraphRun.start("29160");
    Graph graph = GraphRun.newGraph(context);
    double value = graph.getSeriesValue(0, 0);
    File dir = Files.createTempDirectory("export").toFile();

    ProgramRun.menu("File", "Export");
    Window wizard = ProgramRun.waitForWindow("Export Wizard");
    ProgramRun.click(wizard, "All worksheets");
    ProgramRun.click(wizard, "Graph only");
    ProgramRun.click(wizard, "Next");
    ProgramRun.type(wizard, new File(dir, "Regional Sales.gif").getPath());
    ProgramRun.click(wizard, "Finish");
    ProgramRun.answer("OK");
    ProgramRun.waitIdle(context);

    BufferedImage gif = ImageIO.read(new File(dir, "Regional Sales_Amount by Region.gif"));
    assertEquals(graph.getWidth(), gif.getWidth());
    assertEquals(graph.getHeight(), gif.getHeight());
    assertTrue(ProgramRun.sheetText(context, "Central").contains("3427"));
    // the graph reads the sheet's new results when it is edited
    ProgramRun.menu("Graph", "Edit Graph");
    ProgramRun.click(ProgramRun.waitForWindow("Graph Wizard"), "OK");
    ProgramRun.waitIdle(context);
    assertEquals(value, GraphRun.graph(context).getSeriesValue(0, 0), 1e-6);
    for (File f : dir.listFiles())
      f.delete();
    dir.delete();
  }
}
