/*
 * Reads and writes the fill colour, border colour and both transparency flags of one panel. Each
 * is stored in m_pfj under the inherited identifier m_identObj3, and the panel also owns an SFX
 * that is created on first use for that same identifier. The getters always read the value stored
 * for m_identObj3. The setters hand the change to the superclass instead whenever
 * m_arePanelsTreatedAsOne is set. setXML applies optional properties through those same setters,
 * and getXML writes only the settings that differ from the class defaults, returning null when
 * there is nothing to write.
 */
package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

	/**
	 *  This class defines the appearance of the right side wall
	 *  for the 3D cube.
	 */
	public class ThreeDRightWall extends Base3DPanel 
    {
    //-----------------------------------------------------------------------
		private static final String fillColor = "#c0c0c0";
		/**
		 * Unlike the fill default, which getXML compares as a hex string, this border default is
		 * compared as an int against getBorderColor().getRGB(). Because getRGB includes the alpha
		 * byte, a border with the same RGB but a different alpha still counts as changed.
		 */
		private static final int    borderColor =0xff000000;
		/**
		 * getXML writes borderTransparent and fillTransparent only when they are true, which
		 * matches these false defaults.
		 */
		private static final boolean borderTransparent = false; 
		private static final boolean fillTransparent = false;
		private static final boolean sharePanelProperty = false;

    //-----------------------------------------------------------------------
		protected SFX m_sfx;
		

		/**
		 * Sets no state of its own; m_sfx stays null until getSFX is first called.
		 */
		public ThreeDRightWall( Graph graph ) 
        {
			super( graph );
		}
		
		
    //-----------------------------------------------------------------------
		public SFX getSFX() 
        {
			// The SFX is created on the first request and kept in m_sfx, so setXML and getXML work
			// on the same instance. Calling getXML alone is enough to create it.
			if (m_sfx == null) 
            {
				m_sfx = new SFX( m_graph, m_identObj3 );
			}
			return m_sfx;
		}


        /**
        *   Selects the right wall and reports whether it became the selection.
        */
		public boolean selectObject( int x, int y ) {
            // The x and y arguments are ignored, so selection is by identifier only. Reading the
            // selection back after setting it makes the result false if m_pfj did not take
            // m_identObj3 as the selected object.
            m_pfj.setSelection(m_identObj3);
            if ( m_identObj3.equals( m_pfj.getSelectionID() ) )
                return true;
            else
                return false;
		}

		
    //-----------------------------------------------------------------------
		public Color getBorderColor() {
			// Never consults m_arePanelsTreatedAsOne; it always reads the value stored for
			// m_identObj3.
			return m_pfj.getBorderColor(m_identObj3);
		}

		public void setBorderColor(Color newColor) {

			// A null colour is logged through the graph's error handler and dropped, leaving the
			// stored border colour as it was.
			if (newColor == null) {
				m_graph.getErrorHandler().log(
				    "invalid Color value", getClass().toString(), "setBorderColor( Color newColor )");
				return;
			}

			// When panels are treated as one, the change goes to the superclass setter rather than
			// straight to m_identObj3.
			if (m_arePanelsTreatedAsOne)
				super.setBorderColor(newColor); 	
			else 
            {
				m_pfj.setBorderColor(m_identObj3, newColor );
			}
		}

		public boolean isBorderTransparent() {
			return m_pfj.getTransparentBorderColor(m_identObj3);
		}

		public void setBorderTransparent( boolean newValue ) {
			if (m_arePanelsTreatedAsOne)
				super.setBorderTransparent( newValue ); 	
			else 
            {
				m_pfj.setTransparentBorderColor(m_identObj3, newValue );
			}
		}

    //-----------------------------------------------------------------------
		public Color getFillColor() {
			return m_pfj.getFillColor(m_identObj3);
		}

		public void setFillColor(Color newColor) 
        {
			
			// Uses the same null rule as setBorderColor. setXML always passes a constructed Color
			// here, so it never reaches this branch.
			if (newColor == null) 
            {
				m_graph.getErrorHandler().log(
					"invalid Color value", getClass().toString(), "setFillColor( Color newColor )");
				return;
			}
			if (m_arePanelsTreatedAsOne)
				super.setFillColor(newColor); 	
			else {
				m_pfj.setFillColor(m_identObj3, newColor );
			}
		}

		public boolean isFillTransparent() {
			return m_pfj.getTransparentFillColor(m_identObj3);
		}

		public void setFillTransparent( boolean newValue ) 
        {
			if (m_arePanelsTreatedAsOne)
				super.setFillTransparent( newValue ); 	
			else 
            {
				m_pfj.setTransparentFillColor(m_identObj3, newValue );
			}
		}


    //-----------------------------------------------------------------------
		protected void setXML(ObjectNode root) 
		{
		    ContainerNode node = null;
		    PropertyNode property = null;

		    // x3D sfx
		    node = root.getContainer("SFX");
		    // The SFX container is optional; when it is absent, this step does not create the SFX
		    // object.
		    if (node != null)
		        getSFX().setXML(node);
		    
		    // fillColor
		    property = root.getProperty("fillColor");
		    // An absent property leaves the current fill unchanged. new Color(int) makes an opaque
		    // colour, so any alpha in the parsed value is discarded.
		    if (property != null)
		    	setFillColor(new Color(BaseGraphComponent.hexStringToInt(property.getValueAsString())));

		    // borderColor
		    property = root.getProperty("borderColor");
		    if (property != null)
		    	setBorderColor(new Color(BaseGraphComponent.hexStringToInt(property.getValueAsString())));

		    // borderTransparent
		    property = root.getProperty("borderTransparent");
		    // The transparency flags also go through their setters, so m_arePanelsTreatedAsOne
		    // decides where they are stored.
		    if (property != null)
		    	setBorderTransparent(property.getValueAsBoolean());

		    // fillTransparent
		    property = root.getProperty("fillTransparent");
		    if (property != null)
		    	setFillTransparent(property.getValueAsBoolean());
		}
		
		protected ObjectNode getXML(boolean bAll) 
		{
		    // Properties are added only as they are found to differ; hasXML records whether any
		    // were added.
		    ObjectNode node = new ObjectNode("ThreeDRightWall");
		    ContainerNode cNode = null;
		    boolean hasXML = false;
		
		    // fillColor
		    if(bAll || !BaseGraphComponent.toHexString(getFillColor().getRGB()).equals(fillColor)) {
		    // With bAll false, the fill is written only when its hex text differs from the stored
		    // default string.
		    node.addProperty("fillColor", BaseGraphComponent.toHexString(getFillColor().getRGB()));
		    hasXML = true;
		    }
		    
		    // borderColor
		    if (bAll || getBorderColor().getRGB() != borderColor) {
		    // Reached when bAll is set or the full ARGB value of the border is not the default.
		    node.addProperty("borderColor", BaseGraphComponent.toHexString(getBorderColor().getRGB()));
		    hasXML = true;
		    }
		    
		    // borderTransparent
		    if(bAll || isBorderTransparent()) {
		    // Written only when true unless bAll is set, since false is the default.
		    node.addProperty("borderTransparent",isBorderTransparent());
		    hasXML = true;
		    }

		    // fillTransparent
		    if(bAll || isFillTransparent()) {
		    node.addProperty("fillTransparent",isFillTransparent());
		    hasXML = true;
		    }

		    // sfx
		    cNode = getSFX().getXML(bAll);
		    if (cNode != null) {
		    node.addContainer(cNode);
		    hasXML = true;
		    }

		    // A null return lets the caller leave out the whole ThreeDRightWall element when bAll
		    // is false and every setting is at its default.
		    if (hasXML)
		        return node;
		    else
		        return null;
		}

    }

// class ThreeDRightWall
