package oracle.disco.graphUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import appserver.Area;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;
import oracle.dss.util.gui.ViewTextField;

import tdg.draw.DetLabel;
import tdg.draw.DetObj;
import tdg.draw.IdentObj;

import org.junit.After;
import org.junit.Test;

/**
 * Graph > New Graph on an open sheet: the wizard's pages, a title typed on its titles page, then
 * Finish; the graph shows beside the sheet and draws the sheet's values and labels.
 */
public class NewGraphTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newGraphDrawsTheSheetsData() throws Exception
  {
    UIContext context = GraphRun.start("27601");

    ProgramRun.menu("Graph", "New Graph");
    Window wizard = ProgramRun.waitForWindow("Graph Wizard");
    // Next leads to the titles page.
    ProgramRun.click(wizard, "Next");
    ProgramRun.click(wizard, "Show title");
    // The first ViewTextField there is the graph's title field.
    final ViewTextField title = ProgramRun.find(wizard, ViewTextField.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { title.setText("Sales graph"); } });
    ProgramRun.click(wizard, "Next");
    ProgramRun.click(wizard, "Show X-Axis title");
    // The wizard holds more than one title field. Only the showing one, on the current page, takes
    // the X axis title.
    for (final ViewTextField field : ProgramRun.find(wizard, ViewTextField.class))
      if (field.isShowing())
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { field.setText("Regions"); } });
    ProgramRun.click(wizard, "Finish");
    ProgramRun.waitIdle(context);

    final Graph graph = GraphRun.graph(context);
    assertTrue(graph.isShowing());
    assertEquals("Sales graph", graph.getTitle().getText());

    // the sheet: Region down, Product across, SUM Amount; the groups are the regions
    List rows = Area.load(new File("stubs/appserver/sample-area.xml")).folder(1).rows;
    int series = graph.getPFJ().getNumTotalSeries(), groups = graph.getPFJ().getNumTotalGroups();
    // The sample data has three regions, hence three groups.
    assertEquals(3, groups);
    int positive = 0;
    for (int s = 0; s < series; s++)
    {
      // Like in GraphDataTest, the series label leads with the product.
      String product = graph.getSeriesLabel(s).split(",")[0];
      for (int g = 0; g < groups; g++)
      {
        // The expected value sums Amount, column 5, over the rows of this region, column 0, and
        // product, column 2. It stays 0 when no row matches.
        double expected = 0;
        for (int i = 0; i < rows.size(); i++)
        {
          Object[] row = (Object[]) rows.get(i);
          if (graph.getGroupLabel(g).equals(row[0]) && product.equals(row[2]))
            expected += ((Double) row[5]).doubleValue();
        }
        double value = graph.getSeriesValue(s, g);
        // A value with no data may be NaN, and it counts as 0 here.
        assertEquals(product + "/" + graph.getGroupLabel(g), expected, Double.isNaN(value) ? 0 : value, 1e-6);
        positive += (expected > 0) ? 1 : 0;
      }
    }
    // At least one positive value is needed, or the bar count below would prove nothing.
    assertTrue(positive > 0);

    // each positive value is drawn as a bar, on the screen
    Vector objects = GraphRun.drawn(graph);
    int drawn = 0;
    String axisTitle = null;
    for (int i = 0; i < objects.size(); i++)
    {
      IdentObj id = ((DetObj) objects.get(i)).getIdentID();
      // Only risers of positive values count, so drawn can be compared with positive.
      if (id.isRiser() && graph.getSeriesValue(id.getSeriesID(), id.getGroupID()) > 0)
        drawn++;
      // The X axis title is found by matching its id and is read as a label.
      if (id.equals(graph.getPFJ().getO1Title()))
        axisTitle = ((DetLabel) objects.get(i)).getText();
    }
    assertEquals(positive, drawn);
    // and the X axis title is drawn
    assertEquals("Regions", axisTitle);
  }
}
