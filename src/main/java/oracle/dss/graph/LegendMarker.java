/*
 * Selects the legend marker for one series in the drawing engine: selectObject tags the engine
 * object with the series ID, selects it, and checks the engine's resulting selection.
 */
package oracle.dss.graph;

import tdg.draw.IdentObj;

public class LegendMarker extends BaseGraphComponent
{
    public LegendMarker(Graph grf)
    {
        super(grf);
        m_identObj = m_pfj.getLegendMarker();
    }

    public boolean selectObject(int seriesID, int y)
    {
	if (seriesID >= 0 ) 
	{
	    IdentObj selectedObj = m_identObj;
	    selectedObj.setSeriesID(seriesID);

	    m_pfj.setSelection(selectedObj);

	    if ( selectedObj.equals ( m_pfj.getSelectionID() ) )
                 return true;
	}
	return false;
    }

}
