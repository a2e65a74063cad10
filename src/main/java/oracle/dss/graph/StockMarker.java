package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.UIStockMarker;
import oracle.dss.util.DataException;
import oracle.dss.util.WaitData;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class defines the data attributes for the graph stock markers.
 */

public class StockMarker extends BaseDataComponent
		implements UIStockMarker{

	/**
	 * Default colours as packed ARGB with alpha ff. Only colours that differ from these are
	 * written to XML.
	 */
	private static final int fallingColor = 0xffc80000;
	private static final int risingColor = 0xff00c800;
	private static final String fallingColorName = "fallingColor";
	private static final String risingColorName = "risingColor";

	public StockMarker( Graph graph, IdentObj identObj ){
		super( graph, identObj );
	}

	/**
	 * Returns the type of the graph stock marker at the indicated logical position.
	 * @param index int. The logical position of the graph stock marker.
	 * @return int. The type of the graph stock marker.
	 */
	public int getStockMarkerType( int index ){
		double opening, closing;
		int retVal;

		// Graph types 76 and 88 always give type 3, and no data is read for them.
		if ( ( m_graph.getGraphType() == 76 )
	     	||
	    	( m_graph.getGraphType() == 88 ) ) {
			retVal = 3;
		}
		else {
			// Rows 0 and 3 (or columns, when data rows are series) are taken as opening and
			// closing; the other positions are not read. For example, opening 10 and closing 12
			// gives 1 (rising), and opening 12 and closing 10 gives 0 (falling).
			if ( m_graph.isDataRowShownAsASeries() ) {
				opening = getValue( index, 0 );
				closing = getValue( index, 3 );
			} else {
				opening = getValue( 0, index );
				closing = getValue( 3, index );
			}

			// Exact double equality: equal values give 2. A value still loading reads as 0 and can
			// make both sides equal.
			if ( closing == opening ) {
				retVal = 2;
			} else if ( closing > opening ) {
				retVal = 1;
			} else {
				retVal = 0;
			}
		}
		return retVal;
	}
	
	/**
	 * Set the color for the falling graph stock marker.
	 * @param newColor Color. The new fill color for the falling graph stock marker.
	 */
	public void setFallingColor( Color newColor ){
		// Rising and falling colours are held on shared PFJ riser identities, so they apply to
		// every stock marker, whatever identObj is.
		m_pfj.setFillColor( m_pfj.getStockFallingRiser(), newColor );
	}

	/**
	 * Gets the color for the falling graph stock marker.
	 * @return Color. The color of this graph stock marker
	 */
	public Color getFallingColor(){
		return( m_pfj.getFillColor(m_pfj.getStockFallingRiser()) );
	}

	/**
	 * Set the color for the rising graph stock marker.
	 * @param newColor Color. The new fill color for the rising graph stock marker.
	 */
	public void setRisingColor( Color newColor ){
		m_pfj.setFillColor( m_pfj.getStockRisingRiser(), newColor );
	}

	/**
	 * Gets the color for the rising graph stock marker.
	 * @return Color. The color of this graph stock marker
	 */
	public Color getRisingColor(){
		return( m_pfj.getFillColor(m_pfj.getStockRisingRiser()) );
	}

	protected void setXML(ObjectNode oNode){
	    PropertyNode pNode = oNode.getProperty(fallingColorName);
	    if(pNode != null){
	    	// The hex string is parsed into an int and used as RGB. The Color(int) constructor
	    	// drops the alpha byte, so the result is opaque.
	    	setFallingColor(new Color(hexStringToInt(pNode.getValueAsString())));
	    }

	    pNode = oNode.getProperty(risingColorName);
	    if(pNode != null){
			setRisingColor(new Color(hexStringToInt(pNode.getValueAsString())));
	    }
	}

	protected ObjectNode getXML(boolean all){
	    ObjectNode oNode = new ObjectNode("StockMarker");
	    boolean newNode = false;

	    if( all || getFallingColor().getRGB() != fallingColor ){
		    oNode.addProperty( fallingColorName, toHexString(getFallingColor().getRGB()));
	    	newNode = true;
	    }

	    if( all || getRisingColor().getRGB() != risingColor ){
		    oNode.addProperty( risingColorName, toHexString(getRisingColor().getRGB()));
	    	newNode = true;
	    }

	    if( newNode == true){
			return oNode;
	    }else{
			return null;
	    }
	}

    /**
     * Returns 0 when the access is missing, on a DataException, while data is still loading, or
     * when the value is not a Number. Callers cannot tell a real zero from these cases.
     */
    private double getValue(int row, int column) {
        Object obj = null;
        try {
            if (m_graph.getModel().getDataAccess() == null ) {
                m_graph.getErrorHandler().log("DataAccess is null.",this.getClass().getName(),"getValue");
            } else {
                // Values are read only when unformatted data is supported; otherwise obj stays
                // null and the result is 0.
                if (m_graph.isDataUnformattedSupported() == true) {

					//Check for WaitData:
					if ( m_graph.getWaitDataForRow( row ) != null ) {
	                    WaitData wd = m_graph.getWaitDataForRow( row );
						m_graph.getPFJ().setLazyDataFetchMessage(wd.getCellMessage());
                        m_graph.repaint();
                        return 0;
                    }

                    obj = m_graph.getModel().getDataAccess().getValue(row,column,"dataUnformatted");

                    // If the value is WaitData, remember it for the row, show the fetch message and repaint.
                    if (obj instanceof WaitData) {
                        WaitData wd = (WaitData)obj;
                        m_graph.setWaitDataForRow(row,wd);
						m_graph.getPFJ().setLazyDataFetchMessage(wd.getCellMessage());
                        m_graph.repaint();
                        return 0;
                    }
                }
            }
        } catch (DataException e) {
            m_graph.getErrorHandler().error(e,this.getClass().getName(),"getValue");
        }

        if (obj instanceof Number) {
            return (((Number) obj).doubleValue());
        } else {
            return 0;
        }
    }

}
