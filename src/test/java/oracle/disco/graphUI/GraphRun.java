package oracle.disco.graphUI;

import appserver.Book;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;

/**
 * Test support: the program on the sample workbook's crosstab sheet, and its graph, made as a
 * user makes it.
 */
final class GraphRun
{
  private GraphRun()
  {
  }

  /** Starts the server and the program on the sheet "Amount by Region", its data shown. */
  static UIContext start(String port) throws Exception
  {
    UIContext context = ProgramRun.start(port, new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");
    return context;
  }

  /** Graph > New Graph, and Finish on the wizard's first page; returns the graph. */
  static Graph newGraph(UIContext context) throws Exception
  {
    ProgramRun.menu("Graph", "New Graph");
    ProgramRun.click(ProgramRun.waitForWindow("Graph Wizard"), "Finish");
    ProgramRun.waitIdle(context);
    return graph(context);
  }

  /** The active sheet's graph. */
  static Graph graph(UIContext context)
  {
    return context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI().getGraphData().getGraphBean();
  }

  /** File > Save; returns the sheet as the server keeps it. */
  static Book.Sheet save(UIContext context) throws Exception
  {
    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);
    return (Book.Sheet) ((Book) ProgramRun.server.store.list().get(0)).sheets.get(1);
  }
}
