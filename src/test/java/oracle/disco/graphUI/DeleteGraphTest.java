package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorkers;
import oracle.dss.graph.Graph;

import org.junit.After;
import org.junit.Test;

/**
 * Graph > Delete Graph, once the user agrees, takes the graph off the sheet; the saved workbook
 * keeps no graph of the sheet, and Show Page Items can no longer be chosen.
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
    UIContext context = GraphRun.start("27604");
    Graph graph = GraphRun.newGraph(context);
    GraphRun.save(context);
    assertTrue(context.getWorker(DiscoWorkers.GRAPH_SHOW_PAGEITEMS).isEnabled());

    ProgramRun.menu("Graph", "Delete Graph");
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);
    assertNull(context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI());
    assertFalse(graph.isShowing());
    assertEquals(0, context.getActiveWorksheetUI().getWorksheet().getGraphLayouts().length);
    assertFalse(context.getWorker(DiscoWorkers.GRAPH_SHOW_PAGEITEMS).isEnabled());

    assertEquals(0, GraphRun.save(context).attachments.size());
  }
}
