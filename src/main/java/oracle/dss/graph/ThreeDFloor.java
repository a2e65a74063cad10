package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class defines the data and default attributes for the graph three dimensional floor.
 */
public class ThreeDFloor extends Base3DPanel implements UIBase3DPanel{

	/**
	 * Fill default is compared as a hex string, so it must match the exact format toHexString
	 * produces, or the fill color is always written.
	 */
	private static final String fillColor = "#c0c0c0";
	private static final int borderColor = 0xff000000;
	private static final boolean borderTransparent = false;
	private static final boolean fillTransparent = false;
	private static final boolean sharePanelProperty = false;

	protected SFX m_sfx;

	public ThreeDFloor( Graph graph ){
		super( graph );
	}

	/**
	 * Get the specific special effects objects for this graph three dimensional floor.
	 * @return SFX specified special effects objects
	 */
	public SFX getSFX(){
		if ( m_sfx == null ) {
			// The SFX is created lazily against the floor identity and kept for later calls.
			m_sfx = new SFX( m_graph, m_identObj );
		}
		return m_sfx;

	}

	/**
	 * Selects the graph three dimensional floor.  Also selects the current object for the corresponding PFJ reference.
	 * @return boolean. Returns true if selected correctly, otherwise returns false.
	 */
	public boolean selectObject(int seriesID, int groupID){
	    m_pfj.setSelection(m_identObj);

	    if (m_identObj.equals(m_pfj.getSelectionID())){
			return true;
	    }else{
			return false;
	    }
	}

	/**
	 * Get the border color for this graph three dimensional floor.
	 * @return Color used by the border of this graph three dimensional floor.
	 */
	public Color getBorderColor(){
		return m_pfj.getBorderColor( 
			m_identObj);
	}

	/**
	 * Set the color that this graph three dimensional floor uses for a border.
	 * @param newColor Color. The new border color for the this graph three dimensional floor.
	 */
	public void setBorderColor( Color newColor ){
		// A null colour is logged and ignored, and the current colour stays.
		if ( newColor == null ) { 
				m_graph.getErrorHandler().log(
					"invalid Color value", 
					getClass().toString(), 
					"setBorderColor( Color newColor )");
				return; 
		}

		// When the panels are treated as one, the base class applies the change, and the per-floor
		// PFJ call is skipped.
		if( m_arePanelsTreatedAsOne ){
			super.setBorderColor( newColor );
			return;
		}
		
		m_pfj.setBorderColor(
			m_identObj, newColor);
	}

	/**
	 * Returns a boolean value which determines whether the border of the graph three dimensional floor is transparent or not.
	 * The default is false.
	 * @return boolean. The attribute value for this graph three dimensional floor.
	 */
	public boolean isBorderTransparent(){
		return m_pfj.getTransparentBorderColor(
			m_identObj);
	}

	/**
	 * Sets the attribute whether the border of the graph three dimensional floor is transparent or not.
	 * @param value A boolean specifying the transparency of the border of the graph three dimensional floor. 
	 * The default is false.
	 */
	public void setBorderTransparent( boolean value ){
		if( m_arePanelsTreatedAsOne ){
			super.setBorderTransparent( value );
			return;
		}
		
		m_pfj.setTransparentBorderColor(
			m_identObj, value);
	}

	/**
	 * Get the fill color for this graph three dimensional floor.
	 * @return Color. The borderless color of this graph three dimensional floor.
	 */
	public Color getFillColor(){
		return m_pfj.getFillColor(
			m_identObj);
	}

	/**
	 * Set the color that this graph three dimensional floor uses for its fill.
	 * @param newColor Color. The new color to be set as the color of the graph three dimensional floor.
	 */
	public void setFillColor( Color newColor ){
		if ( newColor == null ) { 
				m_graph.getErrorHandler().log(
					"invalid Color value", 
					getClass().toString(), 
					"setFillColor( Color newColor )");
				return; 
		}

		if( m_arePanelsTreatedAsOne ){
			super.setFillColor( newColor );
			return;
		}
		
		m_pfj.setFillColor(
			m_identObj, newColor);
	}

	/**
	 * Returns a boolean value which determines whether the color of the graph three dimensional floor is transparent or not.
	 * The default is false.
	 * @return boolean. <strong>false</strong>means that the color of the graph three dimensional floor is opaque, <strong>true</strong> means that it is transparent.
	 */
	public boolean isFillTransparent(){
		return m_pfj.getTransparentFillColor(
			m_identObj);
	}
	
	/**
	 * Sets the attribute whether the color of the graph three dimensional floor is transparent or not.
	 * @param value A boolean specifying the transparency of the color of the the graph three dimensional floor. 
	 * The default is false.
	 */
	public void setFillTransparent( boolean value ){
		if( m_arePanelsTreatedAsOne ){
			super.setFillTransparent( value );
			return;
		}
		
		m_pfj.setTransparentFillColor(
			m_identObj, value);
	}

	protected void setXML(ObjectNode oNode){
		ContainerNode cNode = null;
		PropertyNode pNode = null;

		// SFX is applied before the colours, and each missing property leaves its current value as
		// it is.
		cNode = oNode.getContainer("SFX");
		if (cNode != null){
			getSFX().setXML(cNode);
		}

		pNode = oNode.getProperty("fillColor");
		if(pNode != null){
			setFillColor(new Color(BaseGraphComponent.hexStringToInt(pNode.getValueAsString())));
		}
        
		pNode = oNode.getProperty("borderColor");
		if(pNode != null){
			setBorderColor(new Color(hexStringToInt(pNode.getValueAsString())));
		}

	    pNode = oNode.getProperty("borderTransparent");
	    if(pNode != null){
	    	setBorderTransparent(pNode.getValueAsBoolean());
	    }
        
	    pNode = oNode.getProperty("fillTransparent");
	    if(pNode != null){
	    	setFillTransparent(pNode.getValueAsBoolean());
	    }

	}

	protected ObjectNode getXML(boolean all){
	    ObjectNode oNode = new ObjectNode("ThreeDFloor");
	    boolean newNode = false;

		if(all || BaseGraphComponent.toHexString(getFillColor().getRGB()).equals(fillColor) == false){
	    	oNode.addProperty("fillColor",BaseGraphComponent.toHexString(getFillColor().getRGB()));
	    	newNode = true;
	    }

	    if( all || getBorderColor().getRGB() != borderColor ){
		    oNode.addProperty("borderColor", toHexString(getBorderColor().getRGB()));
	    	newNode = true;
	    }

		if( all || isBorderTransparent() != borderTransparent){
			oNode.addProperty("borderTransparent", isBorderTransparent());
		    newNode = true;
		}

		if( all || isFillTransparent() != fillTransparent){
			oNode.addProperty("fillTransparent", isFillTransparent());
		    newNode = true;
		}

		// The SFX returns null when nothing differs, and then adds no container.
		ContainerNode ctrNode = getSFX().getXML(all);
		if(ctrNode != null){
			oNode.addContainer(ctrNode);
			newNode = true;
		}

		// Null means every value matches the defaults.
		if( newNode == true){
			return oNode;
	    }else{
			return null;
	    }
	}
}
