/*
 * Moves one graph through three placements by menu commands, waiting for idle after each, and
 * checks where in the component tree and on screen it ends up.
 */
package oracle.disco.graphUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.dss.graph.Graph;

import org.junit.After;
import org.junit.Test;

/**
 * Graph > Display Graph: the graph floats in a window of its own, hides, and shows again beside
 * the sheet's data.
 */
public class GraphDisplayTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void graphFloatsHidesAndShowsAgain() throws Exception
  {
    UIContext context = GraphRun.start("27602");
    Graph graph = GraphRun.newGraph(context);
    WorksheetDataUI data = context.getActiveWorksheetUI().getWorksheetDataUI();

    ProgramRun.menu("Graph", "Separate Window");
    ProgramRun.waitIdle(context);
    assertNotNull(data.getGraphFrame());
    assertTrue(graph.isShowing());
    assertTrue(SwingUtilities.isDescendingFrom(graph, data.getGraphFrame()));
    // A positive height shows that the floating window gave the graph room, not just a place in
    // its tree.
    assertTrue(graph.getHeight() > 0);

    ProgramRun.menu("Graph", "Hide Graph");
    ProgramRun.waitIdle(context);
    // Hiding drops the frame itself, so getGraphFrame returns null again.
    assertNull(data.getGraphFrame());
    assertFalse(graph.isShowing());

    ProgramRun.menu("Graph", "Right of Data");
    ProgramRun.waitIdle(context);
    assertTrue(graph.isShowing());
    // Back inside the sheet's data panel, not in a separate frame.
    assertTrue(SwingUtilities.isDescendingFrom(graph, data.getUI()));
    // the sheet's data view, in its scroll pane's viewport, to the graph's left
    Component sheet = SwingUtilities.getAncestorOfClass(JViewport.class,
                                                        ProgramRun.find(data.getUI(), JEditorPane.class).get(0));
    // Screen coordinates are compared: with the viewport at x 10 and 300 wide, the graph must
    // start at x 310 or further right.
    assertTrue(graph.getLocationOnScreen().x >= sheet.getLocationOnScreen().x + sheet.getWidth());
  }
}
