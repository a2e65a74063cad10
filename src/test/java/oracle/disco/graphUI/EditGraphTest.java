/*
 * Builds a default graph and records its type and first value, then changes the type and title
 * through the wizard that Edit Graph opens. It checks both the graph shown and the XML of the
 * saved sheet's first attachment.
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
import oracle.dss.util.gui.ViewTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Graph > Edit Graph: another type and a title, chosen on the edit dialog's tabs, change the
 * graph shown, and the saved workbook keeps them.
 */
public class EditGraphTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void editedTypeAndTitleAreShownAndSaved() throws Exception
  {
    UIContext context = GraphRun.start("27605");
    Graph graph = GraphRun.newGraph(context);
    int bar = graph.getGraphType();
    double value = graph.getSeriesValue(0, 0);

    ProgramRun.menu("Graph", "Edit Graph");
    Window dialog = ProgramRun.waitForWindow("Graph Wizard");
    ProgramRun.pick(dialog, "Line");
    final JTabbedPane tabs = ProgramRun.find(dialog, JTabbedPane.class).get(0);
    // Swing components are changed on the event thread; index 1 is the wizard's second tab, where
    // the title is then shown and typed.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { tabs.setSelectedIndex(1); } });
    ProgramRun.click(dialog, "Show title");
    final ViewTextField title = ProgramRun.find(dialog, ViewTextField.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { title.setText("Edited graph"); } });
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);

    // Read again from the sheet rather than reusing the earlier reference, so the checks see the
    // graph shown after OK.
    graph = GraphRun.graph(context);
    assertTrue(graph.isShowing());
    assertTrue(graph.getGraphType() != bar);
    assertEquals("Edited graph", graph.getTitle().getText());
    // A new type and title must leave the data alone: the first value stays within 1e-6 of the
    // value read before the edit.
    assertEquals(value, graph.getSeriesValue(0, 0), 1e-6);
    // the edit is kept when the workbook is saved
    String xml = ((Book.Attachment) GraphRun.save(context).attachments.get(0)).xml;
    assertTrue(xml, xml.contains("graphType=\"" + graph.getGraphType() + "\""));
    assertTrue(xml, xml.contains("Edited graph"));
  }
}
