/*
 * Makes a pie graph with the wizard and notes its first group label and value. It then saves,
 * closes and reopens the workbook, and compares the graph on the reopened sheet with those notes.
 */
package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import appserver.Book;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;

import org.junit.After;
import org.junit.Test;

/**
 * A graph is kept with its workbook: File > Save sends its layout to the server as an
 * attachment of its sheet, and the workbook, closed and opened again, shows the graph as it was.
 */
public class SavedGraphTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void savedWorkbookOpensWithItsGraph() throws Exception
  {
    UIContext context = GraphRun.start("27603");
    ProgramRun.menu("Graph", "New Graph");
    Window wizard = ProgramRun.waitForWindow("Graph Wizard");
    ProgramRun.pick(wizard, "Pie");
    ProgramRun.click(wizard, "Finish");
    ProgramRun.waitIdle(context);
    Graph graph = GraphRun.graph(context);
    String group = graph.getGroupLabel(0);
    double value = graph.getSeriesValue(0, 0);

    // The server's store is read directly: sheet 1 of its first book.
    Book.Sheet saved = GraphRun.save(context);
    assertEquals("Amount by Region", saved.name);
    assertEquals(1, saved.attachments.size());
    // The pie choice is stored as graphType 55, the same number checked after reopening.
    assertTrue(((Book.Attachment) saved.attachments.get(0)).xml.contains("graphType=\"55\""));

    ProgramRun.menu("File", "Close");
    ProgramRun.waitIdle(context);
    ProgramRun.menu("File", "Open");
    Window dialog = ProgramRun.waitForWindow("Open Workbook from Database");
    ProgramRun.pick(dialog, "Regional Sales");
    ProgramRun.click(dialog, "Open");
    ProgramRun.waitIdle(context);
    final JTabbedPane tabs = (JTabbedPane) context.getActiveWorkbookUI().getUI();
    // Tab 1 is the same position as sheet 1 of the stored book, and it is chosen on the event
    // thread.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { tabs.setSelectedIndex(1); } });
    // As in GraphRun.start, the sheet's text is read before its graph.
    ProgramRun.sheetText(context, "Central");

    // Fetched anew from the reopened sheet instead of reusing the reference from before closing.
    graph = GraphRun.graph(context);
    assertTrue(graph.isShowing());
    assertEquals(55, graph.getGraphType());
    assertEquals(group, graph.getGroupLabel(0));
    assertEquals(value, graph.getSeriesValue(0, 0), 1e-6);
  }
}
