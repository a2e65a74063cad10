package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;

import org.junit.After;
import org.junit.Test;

/**
 * Graph > Delete Graph, once the user agrees, takes the graph off the sheet; the saved workbook
 * keeps no graph of the sheet.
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

    ProgramRun.menu("Graph", "Delete Graph");
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);
    assertNull(context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI());
    assertFalse(graph.isShowing());
    assertEquals(0, context.getActiveWorksheetUI().getWorksheet().getGraphLayouts().length);

    assertEquals(0, GraphRun.save(context).attachments.size());
  }
}
