/*
 * Checks the cube's view settings (focus, projection, light source, pan, size, risers,
 * translation, viewer position, wall thickness and zoom) and forwards them to the PFJ it was
 * given, holding no values of its own. Every numeric setter accepts only 0.0 to 100.0 inclusive.
 * Anything outside that range is logged through the graph's error handler and dropped without
 * changing the stored value, while the two boolean setters pass straight through. setXML loads
 * optional properties through these setters, and getXML compares each current value with the
 * static defaults so only changed settings are written.
 */
package oracle.dss.graph;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

	/**
	 *  This class defines the view matrix settings for a 
	 *  3D cube object.
	 */
	public class ThreeDViewMatrix
	{
         
    /**
     * Every getter and setter goes through this reference and nothing is cached here, so two
     * instances built on one PFJ see each other's changes.
     */
    protected PFJ m_pfj;
    /**
     * Used only to reach the error handler when a setter rejects a value.
     */
    private Graph m_graph ;
    
	// These are the shared defaults used by all ViewMatrix objects
	protected static final double  focusFactor = 50.0;    // default focus factor
	/**
	 * getXML writes isometricProjection only when it is true, matching this false default.
	 */
	protected static final boolean isometricProjection = false;
	protected static final double  lightSourceX = 0.0;
	/**
	 * getXML compares these defaults with exact double equality. For example, a lightSourceY of
	 * exactly 40.0 is omitted, while 40.000001 is written.
	 */
	protected static final double  lightSourceY = 40.0;
	protected static final double  lightSourceZ = 100.0;
	protected static final double  panX = 39.3;
	protected static final double  panY = 60.7;
	protected static final double  sizeX = 30.0;
	protected static final double  sizeY = 25.0;
	protected static final double  sizeZ = 30.0;
	/**
	 * The only default that is true, so getXML writes squareRisers when it is false rather than
	 * when it is true.
	 */
	protected static final boolean squareRisers = true;
	protected static final double  translationX = 65.0;
	protected static final double  translationY = 42.5;
	protected static final double  translationZ = 50.0;
	protected static final double  viewerX = 50.0;
	protected static final double  viewerY = 53.0;
	protected static final double  viewerZ = 36.8;
	protected static final double  wallThickX = 20.0;
	protected static final double  wallThickY = 20.0;
	protected static final double  wallThickZ = 20.0;
	protected static final double  zoomFactor = 50.0;

                                                            
		/**
		 * The PFJ given here is the only store for every setting this class exposes; the graph is
		 * kept for error logging.
		 */
		public ThreeDViewMatrix(Graph g, PFJ aPFJ ) {
                m_pfj = aPFJ;
                m_graph = g ;
        }

        public double getFocusFactor() 
		{ 
            return m_pfj.getCubeFocusFactor() ; 
		}
        
        public void setFocusFactor(double newValue) 
		{
            // Both bounds are inclusive, so 0.0 and 100.0 are accepted. 100.1 or -0.5 is logged
            // and ignored, leaving the previous focus factor in place.
            if (newValue < 0.0 || newValue > 100.0) { 
                m_graph.getErrorHandler().log("invalid focus factor", this.getClass().getName(), "setFocusFactor(double newValue)");
                return;
            }
            m_pfj.setCubeFocusFactor(newValue); 
        }
		 
        public boolean isIsometricProjection() 
		{ 
			return  m_pfj.getCubeIsometricProjection(); 
		}
		
		public void setIsometricProjection(boolean newValue) 
		{ 
            // A boolean has no range to check, so the value goes straight to m_pfj.
            m_pfj.setCubeIsometricProjection( newValue );
		}
		
        public double getLightSourceX() 
		{ 
			return m_pfj.getCubeLightSourceX() ;
		}
        
		public void setLightSourceX(double newValue)
		{
            // The default of 0.0 is the lower bound itself and passes this check; -0.1 would be
            // rejected.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid Light SourceX", this.getClass().getName(), "setLightSourceX(double newValue)");
                return;
            }
            m_pfj.setCubeLightSourceX( newValue );
        }
        
        public double getLightSourceY() 
		{ 
			return m_pfj.getCubeLightSourceY() ;
		}
        
		public void setLightSourceY(double newValue)
		{
            // The default 40.0 passes; 140.0 fails newValue > 100.0 and is only logged.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid light Source Y", this.getClass().getName(), "setLightSourceY(double newValue)");
                return;
            }

			m_pfj.setCubeLightSourceY( newValue );
        }
        
        public double getLightSourceZ() 
		{ 
			return m_pfj.getCubeLightSourceZ() ;
		}
        
		public void setLightSourceZ(double newValue) {
            // The log text differs from the Y setter's wording, but the method name passed with it
            // still identifies the Z setter.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid light Source", this.getClass().getName(), "setLightSourceZ(double newValue)");
                return;
            }
			m_pfj.setCubeLightSourceZ( newValue );
        }
        
        public double getPanX() 
		{ 
			return m_pfj.getCubePanX() ;
		}
        
		public void setPanX(double newValue) {
            // The pan defaults 39.3 and 60.7 both lie inside the accepted range; setPanX(101.0)
            // would be logged and not stored.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid pan value", this.getClass().getName(), "setPanX(double newValue)");
                return;
            }
			m_pfj.setCubePanX( newValue );
        }
        
        public double getPanY() 
		{ 
			return m_pfj.getCubePanY() ;
		}
        
		public void setPanY(double newValue) {
                     
            // Logs the same message as setPanX, so the method-name argument is what tells the two
            // apart in the log.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid pan value", this.getClass().getName(), "setPanY(double newValue)");
                return;
            }

			m_pfj.setCubePanY( newValue );
        }
        
        public double getSizeX() 
		{ 
			return m_pfj.getCubeSizeX() ;
		}
        
		public void setSizeX(double newValue) {
            // Keeps each size axis within 0 to 100. For example, setSizeX(30.0), the default, is
            // stored, while setSizeX(120.0) returns early.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid size", this.getClass().getName(), "setSizeX(double newValue)");
                return;
            }
			m_pfj.setCubeSizeX( newValue );

        }
        
        public double getSizeY() 
		{ 
			return m_pfj.getCubeSizeY() ;
		}
        
		public void setSizeY(double newValue) 
		{
            // The Y and Z size setters log the same "invalid size" text as setSizeX; only the
            // method name differs.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid size", this.getClass().getName(), "setSizeY(double newValue)");
                return;
            }
			m_pfj.setCubeSizeY( newValue );
        }
        
        public double getSizeZ() 
		{ 
			return m_pfj.getCubeSizeZ() ;
		}
        
		public void setSizeZ(double newValue) {
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid size", this.getClass().getName(), "setSizeZ(double newValue)");
                return;
            }
			m_pfj.setCubeSizeZ( newValue );
        }
        
		public boolean isSquareRisers() 
		{ 
			return m_pfj.getCubeSquareRisers() ;
		}

        public void setSquareRisers(boolean newValue) 
		{
			// Passed through unchecked, like setIsometricProjection.
			m_pfj.setCubeSquareRisers( newValue );
        }
        
        public double getTranslationX() 
		{ 
			return m_pfj.getCubeTranslationX() ;
		}
        
		public void setTranslationX(double newValue)
		{
            // The default 65.0 passes. A value above 100.0 logs "invalid translation" and returns
            // before m_pfj is touched.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid translation", this.getClass().getName(), "setTranslationX(double newValue)");
                return;
            }
			m_pfj.setCubeTranslationX( newValue );
        }
        
        public double getTranslationY() 
		{ 
			return m_pfj.getCubeTranslationY() ;
		}
        
		public void setTranslationY(double newValue) 
		{
            // Same bounds as the X translation; the default 42.5 sits well inside them.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid translation", this.getClass().getName(), "setTranslationY(double newValue)");
                return;
            }
			m_pfj.setCubeTranslationY( newValue );
        }
        
        public double getTranslationZ() 
		{ 
			return m_pfj.getCubeTranslationZ() ;
		}
        
		public void setTranslationZ(double newValue) 
		{
            // setTranslationZ(50.0), the default, passes. setTranslationZ(-5.0) fails newValue <
            // 0.0 and leaves the old value.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid translation", this.getClass().getName(), "setTranslationZ(double newValue)");
                return;
            }
			m_pfj.setCubeTranslationZ( newValue );
        }
        
        public double getViewerX() 
		{ 
			return m_pfj.getCubeViewerX() ;
		}
        
		public void setViewerX(double newValue) 
		{
            // Viewer coordinates share the 0 to 100 range; the default viewerX of 50.0 is its
            // midpoint.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid ViewerX", this.getClass().getName(), "setViewerX(double newValue)");
                return;
            }
			m_pfj.setCubeViewerX( newValue );

        }
        
        public double getViewerY() 
		{ 
			return m_pfj.getCubeViewerY() ;
		}
        
		public void setViewerY(double newValue) 
		{
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid ViewerY", this.getClass().getName(), "setViewerY(double newValue)");
                return;
            }
			m_pfj.setCubeViewerY( newValue );
        }
        
        public double getViewerZ() 
		{ 
			return m_pfj.getCubeViewerZ() ;
		}
        
		public void setViewerZ(double newValue) 
		{
            // setViewerZ(36.8), the default, passes; setViewerZ(100.0) passes too because the
            // upper bound is inclusive.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid ViewerZ", this.getClass().getName(), "setViewerZ(double newValue)");
                return;
            }
			m_pfj.setCubeViewerZ( newValue );
        }
        
        public double getWallThickX() 
		{ 
			return m_pfj.getCubeWallThickX() ;
		}
        
		public void setWallThickX(double newValue) {
            // Wall thickness on each axis defaults to 20.0 and must stay within 0 to 100; 0.0
            // itself is accepted.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid wall thickness", this.getClass().getName(), "setWallThickX(double newValue)");
                return;
            }
			m_pfj.setCubeWallThickX( newValue );

        }
        
        public double getWallThickY() 
		{ 
			return m_pfj.getCubeWallThickY() ;
		}
        
		public void setWallThickY(double newValue) 
		{
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid wall thickness", this.getClass().getName(), "setWallThickY(double newValue)");
                return;
            }
			m_pfj.setCubeWallThickY( newValue );

        }
        
        public double getWallThickZ() 
		{ 
			return m_pfj.getCubeWallThickZ() ;
		}
        
		public void setWallThickZ(double newValue) {
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid wall thickness", this.getClass().getName(), "setWallThickZ(double newValue)");
                return;
            }
			m_pfj.setCubeWallThickZ( newValue );
        }
        
        public double getZoomFactor()     
		{ 
			return m_pfj.getCubeZoomFactor() ;
		}
        
		public void setZoomFactor(double newValue) 
		{
            // The zoom default 50.0 passes; any value outside 0 to 100 is logged as "invalid zoom
            // factor" and ignored.
            if (newValue < 0.0 || newValue > 100.0) 
			{ 
                m_graph.getErrorHandler().log("invalid zoom factor", this.getClass().getName(), "setZoomFactor(double newValue)");
                return;
            }
			m_pfj.setCubeZoomFactor( newValue );

        }

        
    //-----------------------------------------------------------------------
		protected void setXML(ObjectNode root) 
		{
		    // Each property is optional and handled on its own. An absent one leaves its setting
		    // as is, and one that is out of range is logged by its setter and skipped without
		    // stopping the rest.
		    PropertyNode property = null;
		    
		    // focusFactor
		    property = root.getProperty("focusFactor");
		    if (property != null)
		    	setFocusFactor(property.getValueAsDouble());
		    
		    // isometricProjection
		    property = root.getProperty("isometricProjection");
		    // The boolean properties go through setters with no range check, so whatever boolean
		    // the node holds is applied.
		    if (property != null)
		    	setIsometricProjection(property.getValueAsBoolean());
		    
		    // lightSourceX
		    property = root.getProperty("lightSourceX");
		    if (property != null)
		    	setLightSourceX(property.getValueAsDouble());
		    
		    // lightSourceY
		    property = root.getProperty("lightSourceY");
		    if (property != null)
		    	setLightSourceY(property.getValueAsDouble());
		    
		    // lightSourceZ
		    property = root.getProperty("lightSourceZ");
		    if (property != null)
		    	setLightSourceZ(property.getValueAsDouble());
		    
		    // panX
		    property = root.getProperty("panX");
		    if (property != null)
		    	setPanX(property.getValueAsDouble());
		    
		    // panY
		    property = root.getProperty("panY");
		    if (property != null)
		    	setPanY(property.getValueAsDouble());
		    
		    // sizeX
		    property = root.getProperty("sizeX");
		    if (property != null)
		    	setSizeX(property.getValueAsDouble());
		    
		    // sizeY
		    property = root.getProperty("sizeY");
		    if (property != null)
		    	setSizeY(property.getValueAsDouble());
		    
		    // sizeZ
		    property = root.getProperty("sizeZ");
		    if (property != null)
		    	setSizeZ(property.getValueAsDouble());
		    
		    // squareRisers
		    property = root.getProperty("squareRisers");
		    if (property != null)
		    	setSquareRisers(property.getValueAsBoolean());
		    
		    // translationX
		    property = root.getProperty("translationX");
		    if (property != null)
		    	setTranslationX(property.getValueAsDouble());
		    
		    // translationY
		    property = root.getProperty("translationY");
		    if (property != null)
		    	setTranslationY(property.getValueAsDouble());
		    
		    // translationZ
		    property = root.getProperty("translationZ");
		    if (property != null)
		    	setTranslationZ(property.getValueAsDouble());
		
		    // viewerX
		    property = root.getProperty("viewerX");
		    if (property != null)
		    	setViewerX(property.getValueAsDouble());
		    
		    // viewerY
		    property = root.getProperty("viewerY");
		    if (property != null)
		    	setViewerY(property.getValueAsDouble());
		    
		    // viewerZ
		    property = root.getProperty("viewerZ");
		    if (property != null)
		    	setViewerZ(property.getValueAsDouble());
		    
		    // wallThickX
		    property = root.getProperty("wallThickX");
		    if (property != null)
		    	setWallThickX(property.getValueAsDouble());
		    
		    // wallThickY
		    property = root.getProperty("wallThickY");
		    if (property != null)
		    	setWallThickY(property.getValueAsDouble());
		    
		    // wallThickZ
		    property = root.getProperty("wallThickZ");
		    if (property != null)
		    	setWallThickZ(property.getValueAsDouble());
		    
		    // zoomfactor
		    property = root.getProperty("zoomFactor");
		    if (property != null)
		    	setZoomFactor(property.getValueAsDouble());
		    
		}
		
		protected ObjectNode getXML(boolean all) 
		{
		    // hasXML tracks whether any property was added, so the node is returned only when it
		    // carries something.
		    ObjectNode node = new ObjectNode("ThreeDViewMatrix");
		    boolean hasXML = false;
		    
		    // focusFactor
		    if(all || getFocusFactor() != focusFactor) {
		    // With all false, a focus factor of exactly 50.0 is omitted and 50.5 is written.
		    node.addProperty("focusFactor", getFocusFactor());
		    hasXML = true;
		    }
		    
		    // isometricProjection
		    if(all || isIsometricProjection()) {
		    // Written when true, because false is the default.
		    node.addProperty("isometricProjection", isIsometricProjection());
		    hasXML = true;
		    }
		    
		    // lightSourceX
		    if(all || getLightSourceX() != lightSourceX) {
		    node.addProperty("lightSourceX", getLightSourceX());
		    hasXML = true;
		    }
		    
		    // lightSourceY
		    if(all || getLightSourceY() != lightSourceY) {
		    node.addProperty("lightSourceY", getLightSourceY());
		    hasXML = true;
		    }
		    
		    // lightSourceZ
		    if(all || getLightSourceZ() != lightSourceZ) {
		    node.addProperty("lightSourceZ", getLightSourceZ());
		    hasXML = true;
		    }
		    
		    // panX
		    if(all || getPanX() != panX) {
		    node.addProperty("panX", getPanX());
		    hasXML = true;
		    }
		    
		    // panY
		    if(all || getPanY() != panY) {
		    node.addProperty("panY", getPanY());
		    hasXML = true;
		    }
		    
		    // sizeX
		    if(all || getSizeX() != sizeX) {
		    node.addProperty("sizeX", getSizeX());
		    hasXML = true;
		    }
		    
		    // sizeY
		    if(all || getSizeY() != sizeY) {
		    node.addProperty("sizeY", getSizeY());
		    hasXML = true;
		    }
		    
		    // sizeZ
		    if(all || getSizeZ() != sizeZ) {
		    node.addProperty("sizeZ", getSizeZ());
		    hasXML = true;
		    }
		    
		    // squareRisers
		    if(all || !isSquareRisers()) {
		    // The test is inverted here: squareRisers is written when false, since its default is
		    // true.
		    node.addProperty("squareRisers", isSquareRisers());
		    hasXML = true;
		    }
		    
		    // translationX
		    if(all || getTranslationX() != translationX) {
		    node.addProperty("translationX", getTranslationX());
		    hasXML = true;
		    }
		    
		    // translationY
		    if(all || getTranslationY() != translationY) {
		    node.addProperty("translationY", getTranslationY());
		    hasXML = true;
		    }
		    
		    // translationZ
		    if(all || getTranslationZ() != translationZ) {
		    node.addProperty("translationZ", getTranslationZ());
		    hasXML = true;
		    }
		    
		    // viewerX
		    if(all || getViewerX() != viewerX) {
		    node.addProperty("viewerX", getViewerX());
		    hasXML = true;
		    }
		    
		    // viewerY
		    if(all || getViewerY() != viewerY) {
		    node.addProperty("viewerY", getViewerY());
		    hasXML = true;
		    }
		
		    // viewerZ
		    if(all || getViewerZ() != viewerZ) {
		    node.addProperty("viewerZ", getViewerZ());
		    hasXML = true;
		    }
		    
		    // wallThickX
		    if(all || getWallThickX() != wallThickX) {
		    node.addProperty("wallThickX", getWallThickX());
		    hasXML = true;
		    }
		    
		    // wallThickY
		    if(all || getWallThickY() != wallThickY) {
		    node.addProperty("wallThickY", getWallThickY());
		    hasXML = true;
		    }
		    
		    // wallThickZ
		    if(all || getWallThickZ() != wallThickZ) {
		    node.addProperty("wallThickZ", getWallThickZ());
		    hasXML = true;
		    }
		    
		    // zoomFactor
		    if(all || getZoomFactor() != zoomFactor) {
		    node.addProperty("zoomFactor", getZoomFactor());
		    hasXML = true;
		    }
		    
		    // Null means all is false and every setting equals its default, so callers can omit
		    // the element.
		    if (hasXML)
		        return node;
		    else
		        return null;
		}
}

///  class ThreeDViewMatrix
