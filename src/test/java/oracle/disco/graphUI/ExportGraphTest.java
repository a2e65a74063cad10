package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;

import org.junit.After;
import org.junit.Test;

/**
 * File > Export of all sheets' graphs at the current on-screen size, on a sheet with a graph:
 * each graph is a GIF of the size it has on screen, and the sheet's data and graph are still
 * drawn from its data after the export, also after an export from another sheet.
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
    // One GIF is written for each sheet's graph, named as workbook, underscore, sheet: "Regional
    // Sales_Amount by Region.gif", though "Regional Sales.gif" is typed in the wizard.
    File file = new File(dir, "Regional Sales_Amount by Region.gif");

    _exportGraphs(context, dir);
    BufferedImage gif = ImageIO.read(file);
    // The image must match the graph's on-screen size in pixels.
    assertEquals(graph.getWidth(), gif.getWidth());
    assertEquals(graph.getHeight(), gif.getHeight());
    // After the export the sheet's data still shows, so 3427 must still be in its text.
    assertTrue(ProgramRun.sheetText(context, "Central").contains("3427"));
    // the graph reads the sheet's new results when it is edited
    _editGraph(context);
    assertEquals(value, GraphRun.graph(context).getSeriesValue(0, 0), 1e-6);
    // The first GIF is deleted so that the later assertTrue on delete proves the second export
    // wrote it again.
    file.delete();

    // exported from another sheet: the graph's sheet reads its new results when it shows again
    _showSheet(context, "East Sales");
    _exportGraphs(context, dir);
    assertTrue(file.delete());
    dir.delete();
    _showSheet(context, "Amount by Region");
    assertTrue(ProgramRun.sheetText(context, "West").contains("3427"));
    _editGraph(context);
    // West's Rug
    assertEquals(3427, GraphRun.graph(context).getSeriesValue(4, 2), 1e-6);
  }

  /** File > Export, all worksheets, graph only, into the folder. */
  private static void _exportGraphs(UIContext context, File dir) throws Exception
  {
    ProgramRun.menu("File", "Export");
    Window wizard = ProgramRun.waitForWindow("Export Wizard");
    ProgramRun.click(wizard, "All worksheets");
    ProgramRun.click(wizard, "Graph only");
    ProgramRun.click(wizard, "Next");
    ProgramRun.type(wizard, new File(dir, "Regional Sales.gif").getPath());
    ProgramRun.click(wizard, "Finish");
    // An OK message follows the export and must be answered before the program goes idle.
    ProgramRun.answer("OK");
    ProgramRun.waitIdle(context);
  }

  /** Graph > Edit Graph, OK. */
  private static void _editGraph(UIContext context) throws Exception
  {
    ProgramRun.menu("Graph", "Edit Graph");
    ProgramRun.click(ProgramRun.waitForWindow("Graph Wizard"), "OK");
    ProgramRun.waitIdle(context);
  }

  /** Clicks the sheet's tab. */
  private static void _showSheet(UIContext context, String sheet) throws Exception
  {
    final JTabbedPane tabs = (JTabbedPane) context.getActiveWorkbookUI().getUI();
    final int index = tabs.indexOfTab(sheet);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { tabs.setSelectedIndex(index); } });
    ProgramRun.waitIdle(context);
  }
}
