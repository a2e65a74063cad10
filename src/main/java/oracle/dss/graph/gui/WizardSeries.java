/*
 * A Series subclass that passes the UIGraph and the fixed value 64 to Series; apply only
 * delegates.
 */
package oracle.dss.graph.gui;

import oracle.dss.graph.UIGraph;

/**
 * Series Tool.
 */
public class WizardSeries extends Series
{

public WizardSeries(UIGraph uigraph)
{
    super(uigraph, 64);

}
public void apply()
 {
    super.apply();
 }
}
