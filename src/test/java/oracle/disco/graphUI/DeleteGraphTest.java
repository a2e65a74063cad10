package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import appserver.Book;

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
    UIContext context = ProgramRun.start("27604", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");
    ProgramRun.menu("Graph", "New Graph");
    ProgramRun.click(ProgramRun.waitForWindow("Graph Wizard"), "Finish");
    ProgramRun.waitIdle(context);
    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);
    Graph graph = context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI().getGraphData().getGraphBean();

    ProgramRun.menu("Graph", "Delete Graph");
    ProgramRun.answer("Yes");
    ProgramRun.waitIdle(context);
    assertNull(context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI());
    assertFalse(graph.isShowing());
    assertEquals(0, context.getActiveWorksheetUI().getWorksheet().getGraphLayouts().length);

    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);
    Book.Sheet saved = (Book.Sheet) ((Book) ProgramRun.server.store.list().get(0)).sheets.get(1);
    assertEquals(0, saved.attachments.size());
  }
}
