package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.dss.graph.Graph;
import oracle.dss.graph.gui.WizardGraphTypeTool;

import tdg.draw.DetObj;

import org.junit.After;
import org.junit.Test;

/**
 * The graph type chosen on the graph's tool bar: the bar graph becomes a pie, drawn from the same
 * data, and the sheet's graph layout takes the new type.
 */
public class GraphToolBarTypeTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void toolBarTypeTurnsTheGraphIntoAPie() throws Exception
  {
    UIContext context = GraphRun.start("27606");
    final Graph graph = GraphRun.newGraph(context);
    WorksheetDataUI data = context.getActiveWorksheetUI().getWorksheetDataUI();
    // The value read before the change must survive it.
    double value = graph.getSeriesValue(0, 0);

    // the fifth choice of the tool bar's type list is the pie
    WizardGraphTypeTool tool = ProgramRun.find(data.getGraphToolBar(), WizardGraphTypeTool.class).get(0);
    final JComboBox types = ProgramRun.find(tool, JComboBox.class).get(0);
    // The type list can only be used while the sheet has a graph.
    assertTrue(types.isEnabled());
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { types.setSelectedIndex(4); } });
    ProgramRun.waitIdle(context);

    assertEquals(55, graph.getGraphType());
    assertEquals(value, graph.getSeriesValue(0, 0), 1e-6);
    Vector objects = GraphRun.drawn(graph);
    int slices = 0;
    for (int i = 0; i < objects.size(); i++)
      slices += ((DetObj) objects.get(i)).getIdentID().isRiser() ? 1 : 0;
    assertTrue(slices > 0);
    // The layout's XML must carry the new type, not only the graph on screen.
    String xml = context.getActiveWorksheetUI().getWorksheet().getGraphLayouts()[0].getGraphXMLProperties("");
    assertTrue(xml, xml.contains("graphType=\"55\""));
  }
}
