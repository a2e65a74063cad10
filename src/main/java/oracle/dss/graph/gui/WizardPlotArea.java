package oracle.dss.graph.gui;

import oracle.dss.graph.UIGraph;

/**
 * Plot Area Properties Tool.
 */
public class WizardPlotArea extends PlotArea
{
public WizardPlotArea(UIGraph uigraph)
{
    // Passes the fixed value 64 to PlotArea.
    super(uigraph, 64);

}
}
