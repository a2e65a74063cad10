package oracle.disco.graphUI;

import java.util.Vector;

import javax.swing.SwingUtilities;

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
  /**
   * This class only holds static helpers and is never instantiated.
   */
  private GraphRun()
  {
  }

  /** Starts the server and the program on the sheet "Amount by Region", its data shown. */
  static UIContext start(String port) throws Exception
  {
    UIContext context = ProgramRun.start(port, new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    // "Central" in the sheet's text shows that the crosstab data is loaded.
    ProgramRun.sheetText(context, "Central");
    return context;
  }

  /** Graph > New Graph, and Finish on the wizard's first page; returns the graph. */
  static Graph newGraph(UIContext context) throws Exception
  {
    ProgramRun.menu("Graph", "New Graph");
    // Finish on the first page keeps the wizard's defaults, a bar graph.
    ProgramRun.click(ProgramRun.waitForWindow("Graph Wizard"), "Finish");
    ProgramRun.waitIdle(context);
    return graph(context);
  }

  /** The active sheet's graph. */
  static Graph graph(UIContext context)
  {
    // Callers need a graph on the active sheet.
    return context.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI().getGraphData().getGraphBean();
  }

  /**
   * Paints the graph now and returns the objects that it drew, read on the event thread once the
   * chart is drawn: a chart waiting for its size draws nothing yet, and a paint that the thread
   * runs later draws the objects again from an empty list.
   */
  static Vector drawn(final Graph graph) throws Exception
  {
    // A one-element array lets the Runnable hand its result back to this thread.
    final Vector[] objects = new Vector[1];
    // Up to 100 tries, 100 ms apart.
    for (int i = 0; i < 100 && objects[0] == null; i++)
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          graph.paintImmediately(graph.getBounds());
          if (graph.getPFJ().getChartState() >= 2)
            objects[0] = new Vector(graph.getPFJ().getDetectiv().getVectorList());
        }
      });
      if (objects[0] == null)
        Thread.sleep(100);
    }
    if (objects[0] == null)
      throw new AssertionError("the graph is not drawn");
    return objects[0];
  }

  /** File > Save; returns the sheet as the server keeps it. */
  static Book.Sheet save(UIContext context) throws Exception
  {
    ProgramRun.menu("File", "Save");
    ProgramRun.waitIdle(context);
    // This takes the first book in the store and the graph's sheet as that book's second sheet.
    return (Book.Sheet) ((Book) ProgramRun.server.store.list().get(0)).sheets.get(1);
  }
}
