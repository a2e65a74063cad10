package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorkers;
import oracle.dss.graph.Graph;
import oracle.dss.graph.gui.WizardGraphTypeTool;

import org.junit.After;
import org.junit.Test;

/**
 * Graph > Delete Graph, once the user agrees, takes the graph off the sheet; the saved workbook
 * keeps no graph of the sheet, and Show Page Items can no longer be chosen. The tool bar of a
 * graph made after it acts on the new graph.
 */
public class DeleteGraphTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void deletedGraphLeavesTheSheet() throws Exception
  {
    // Each test starts its own program on its own port, and stop() ends it after the test.
    UIContext context = GraphRun.start("27604");
    Graph graph = GraphRun.newGraph(context);
    GraphRun.save(context);
    // Show Page Items is enabled while the graph exists. The check after the delete depends on
    // this starting state.
    assertTrue(context.getWorker(DiscoWorkers.GRAPH_SHOW_PAGEITEMS).isEnabled());

    ProgramRun.menu("Graph", "Delete Graph");
    // Delete Graph asks first, and the program acts only after the answer Yes.
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);
    assertNull(context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI());
    assertFalse(graph.isShowing());
    assertEquals(0, context.getActiveWorksheetUI().getWorksheet().getGraphLayouts().length);
    assertFalse(context.getWorker(DiscoWorkers.GRAPH_SHOW_PAGEITEMS).isEnabled());

    // The workbook is saved again after the delete, and the saved sheet must carry no attachment.
    assertEquals(0, GraphRun.save(context).attachments.size());
  }

  @Test
  public void toolBarActsOnTheGraphMadeAfterADeletedOne() throws Exception
  {
    UIContext context = GraphRun.start("27609");
    // The deleted graph is kept to prove below that the tool bar's graph is a new one.
    Graph deleted = GraphRun.newGraph(context);
    ProgramRun.menu("Graph", "Delete Graph");
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);
    Graph graph = GraphRun.newGraph(context);

    // the fifth choice of the tool bar's type list is the pie
    WizardGraphTypeTool tool = ProgramRun.find(
      context.getActiveWorksheetUI().getWorksheetDataUI().getGraphToolBar(), WizardGraphTypeTool.class).get(0);
    final JComboBox types = ProgramRun.find(tool, JComboBox.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { types.setSelectedIndex(4); } });
    ProgramRun.waitIdle(context);

    assertTrue(graph != deleted);
    // 55 is the same type GraphToolBarTypeTest expects after choosing this entry.
    assertEquals(55, graph.getGraphType());
  }
}
