package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class defines the data and default attributes for the graph three dimensional left wall.
 */
public class ThreeDLeftWall extends Base3DPanel{

	/**
	 * The fill default is compared as a string, so it must match the output of toHexString
	 * exactly.
	 */
	private static final String fillColor = "#c0c0c0";
	private static final int borderColor = 0xff000000;
	private static final boolean borderTransparent = false;
	private static final boolean fillTransparent = false;
	private static final boolean sharePanelProperty = false;

	protected SFX m_sfx;

	public ThreeDLeftWall( Graph graph ){
		super( graph );
	}

	/**
	 * Get the specific special effects objects for this graph three dimensional left wall.
	 * @return SFX specified special effects objects
	 */
	public SFX getSFX(){
		if ( m_sfx == null ) {
			// The wall uses m_identObj2, not m_identObj, for all PFJ calls, both SFX and colours.
			m_sfx = new SFX( m_graph, m_identObj2 );
		}
		return m_sfx;

	}

	/**
	 * Selects the graph three dimensional left wall.  Also selects the current object for the corresponding PFJ reference.
	 * @return boolean. Returns true if selected correctly, otherwise returns false.
	 */
	public boolean selectObject(int seriesID, int groupID){
	    // Selection and its check both use m_identObj2, the identity of the left wall.
	    m_pfj.setSelection(m_identObj2);

	    if (m_identObj2.equals(m_pfj.getSelectionID())){
			return true;
	    }else{
			return false;
	    }
	}

	/**
	 * Get the border color for this graph three dimensional left wall.
	 * @return Color used by the border of this graph three dimensional left wall.
	 */
	public Color getBorderColor(){
		return m_pfj.getBorderColor( 
			m_identObj2);
	}

	/**
	 * Set the color that this graph three dimensional left wall uses for a border.
	 * @param newColor Color. The new border color for the this graph three dimensional left wall.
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

		// When the panels are treated as one, the base class applies the change, and the wall-only
		// PFJ call is skipped.
		if( m_arePanelsTreatedAsOne ){
			super.setBorderColor( newColor );
			return;
		}
		
		m_pfj.setBorderColor(
			m_identObj2, newColor);
	}

	/**
	 * Returns a boolean value which determines whether the border of the graph three dimensional left wall is transparent or not.
	 * The default is false.
	 * @return boolean. The attribute value for this graph three dimensional left wall.
	 */
	public boolean isBorderTransparent(){
		return m_pfj.getTransparentBorderColor(
			m_identObj2);
	}

	/**
	 * Sets the attribute whether the border of the graph three dimensional left wall is transparent or not.
	 * @param value A boolean specifying the transparency of the border of the graph three dimensional left wall. 
	 * The default is false.
	 */
	public void setBorderTransparent( boolean value ){
		if( m_arePanelsTreatedAsOne ){
			super.setBorderTransparent( value );
			return;
		}
		
		m_pfj.setTransparentBorderColor(
			m_identObj2, value);
	}

	/**
	 * Get the fill color for this graph three dimensional left wall.
	 * @return Color. The borderless color of this graph three dimensional left wall.
	 */
	public Color getFillColor(){
		return m_pfj.getFillColor(
			m_identObj2);
	}

	/**
	 * Set the color that this graph three dimensional left wall uses for its fill.
	 * @param newColor Color. The new color to be set as the color of the graph three dimensional left wall.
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
			m_identObj2, newColor);
	}

	/**
	 * Returns a boolean value which determines whether the color of the graph three dimensional left wall is transparent or not.
	 * The default is false.
	 * @return boolean. <strong>false</strong>means that the color of the graph three dimensional left wall is opaque, <strong>true</strong> means that it is transparent.
	 */
	public boolean isFillTransparent(){
		return m_pfj.getTransparentFillColor(
			m_identObj2);
	}
	
	/**
	 * Sets the attribute whether the color of the graph three dimensional left wall is transparent or not.
	 * @param value A boolean specifying the transparency of the color of the the graph three dimensional left wall. 
	 * The default is false.
	 */
	public void setFillTransparent( boolean value ){
		if( m_arePanelsTreatedAsOne ){
			super.setFillTransparent( value );
			return;
		}
		
		m_pfj.setTransparentFillColor(
			m_identObj2, value);
	}


	protected void setXML(ObjectNode oNode){
		ContainerNode cNode = null;
		PropertyNode pNode = null;

		// SFX is read first, and a missing property leaves its current value as it is.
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
	    ObjectNode oNode = new ObjectNode("ThreeDLeftWall");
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

		// The SFX adds a container only when it returns a node that is not null.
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
