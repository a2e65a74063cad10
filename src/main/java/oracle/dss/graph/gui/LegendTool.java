package oracle.dss.graph.gui;

import oracle.dss.graph.Graph;

/**
 * The tool bar button of the graph's legend: it shows whether the legend is shown, and its
 * listeners show or hide it.
 */
public class LegendTool extends GraphToggleTool {
  public LegendTool() {
    // No click handler of its own; only added listeners act on clicks.
    super("L", "Legend");
  }

  boolean isShown(Graph graph) {
    return graph.getUILegendArea().isVisible();
  }
}
