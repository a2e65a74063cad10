/*
 * A Legend subclass whose constructor only passes the UIGraph to Legend.
 */
package oracle.dss.graph.gui;

import oracle.dss.graph.UIGraph;

public class WizardLegend extends Legend
{

public WizardLegend(UIGraph uigraph)
  {
    super(uigraph);


  }

}
