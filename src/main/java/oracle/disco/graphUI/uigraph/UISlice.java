/*
 * Holds a slice label position copied from the graph's UISlice, or 1 when no graph is given, and
 * lets callers read and change it without touching the graph afterward.
 */
package oracle.disco.graphUI.uigraph;

import oracle.dss.graph.Graph;
import oracle.dss.graph.LabelPosition;

public class UISlice implements LabelPosition
{
    /*
     * Label position
     */
    private int _labelPosition;

    public UISlice(Graph itsGraph)
    {
        super();
        if (itsGraph != null)
        {
            _labelPosition = itsGraph.getUISlice().getLabelPosition();
        }
        else
        {
            // Set default
            _labelPosition = 1;
        }
    }
    
    public void setLabelPosition(int labelPosition)
    {
        _labelPosition = labelPosition;
        return;
    }
    
    public int getLabelPosition()
    {
        return _labelPosition;
    }
}
