/*
 * Exposes the graph's legend box over the drawing engine held in m_pfj. Reads and writes go
 * straight to the engine, either to the legend object m_identObj or to legend-wide settings, so
 * apart from the lazily built SFX no property value is cached here. getRect and setRect shift y by
 * the height to convert between the engine's rectangle and the one callers see. setPosition places
 * the legend, pie frame and plot frame from fixed layouts, and getPosition infers the side back
 * from the legend's shape and centre. setXML and getXML load and save these properties, writing
 * only values that differ from the defaults below unless all are asked for.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

public class LegendArea extends BaseGraphComponent implements UILegendArea, Rect
{
    
   //The legend's SFX.
    protected SFX m_sfx;
    
    /**
     * Defaults that getXML compares against to decide which properties to write. Colors are held
     * as packed ints so they compare directly with Color.getRGB.
     */
    private static final boolean visible = true;
    private static final int position = UILegendArea.LAP_BOTTOM;
    private static final int borderColor = Color.black.getRGB();
    private static final int fillColor = Color.white.getRGB(); 
    private static final boolean borderTransparent = true; 
    private static final boolean fillTransparent = true;  
    private static final boolean markersPerRowAutomatic=false;     
    private static final int legendMarkersPerRow = 0;  
    private static final int legendTextPosition = 0;
    private static final int legendOrientation = UILegendArea.LO_AUTOMATIC;
    // Default Rectangle properties
    protected static final int rect_Height      =  2063;
    protected static final int rect_Width       =  25072;
    protected static final int rect_X           =  -14180;
    /**
     * rect_Y is in getRect's coordinates: an engine rectangle at y -13600 with height 2063, as the
     * LAP_BOTTOM layout in setPosition uses, reads back as -13600 + 2063 = -11537.
     */
    protected static final int rect_Y           =  -11537;

    public  LegendArea (Graph grf)
    {
        super(grf);
        // Binds this wrapper to the engine's legend object; every per-object call below passes
        // m_identObj.
        m_identObj = m_pfj.getLegendArea();
    }

    public SFX getSFX()
    {
		if (m_sfx == null) {
			m_sfx = new SFX (m_graph, m_identObj);
		}
		return m_sfx;
	}



    //Selects the legend
    public boolean selectObject( int mouseX, int mouseY)
    {
 	// Selection is done by the engine: the legend is asked to become the selection, and the result
 	// is true only when the engine then reports this same object as selected.
 	m_pfj.setSelection(m_identObj);
	IdentObj selectedObj = m_pfj.getSelectionID();
	if ( m_identObj.equals ( selectedObj ) )
            return true;
	else
            return false;
}

  
    //Returns the color of the legend border.
    public Color getBorderColor()
   {
        return  m_pfj.getBorderColor(m_identObj);
    }

    //Sets the color of the legend border.
    public void setBorderColor (Color tickColor)
    {
        // A null color is logged through the graph's error handler and ignored, leaving the border
        // color unchanged.
        if (tickColor == null)
        {
            m_graph.getErrorHandler().log ("invalid Color value", getClass().toString(), "setBorderColor( Color newColor)");
            return;
        }
        m_pfj.setBorderColor(m_identObj, tickColor);
    }

    //Returns whether the legend border is transparent.
    public boolean isBorderTransparent()
    {
        return m_pfj.getTransparentBorderColor(m_identObj);
    }

    //Sets whether the legend border is transparent.
    public void setBorderTransparent( boolean transparent)
    {
        if (transparent == true)
        m_pfj.setTransparentBorderColor(m_identObj, true);
        else
        m_pfj.setTransparentBorderColor(m_identObj, false);
    }


    public Color getFillColor ()
    {
        return m_pfj.getFillColor (m_identObj);
    }

    public void setFillColor (Color newColor)
    {
		// Unlike setBorderColor, null is not an error here: it makes the fill transparent and
		// leaves the stored fill color as it was.
		if (null == newColor) {
			setFillTransparent(true);
		} else {
			m_pfj.setFillColor(m_identObj, newColor);
		}
	}



    public boolean isFillTransparent ()
    {
         return m_pfj.getTransparentFillColor (m_identObj);
     }

    public void setFillTransparent (boolean newTransparentValue)
    {
        m_pfj.setTransparentFillColor (m_identObj, newTransparentValue);
    }

    public boolean isMarkersPerRowAutomatic()
    {
        // Markers-per-row settings are legend-wide engine settings and do not take m_identObj.
        return m_pfj.getLegendAutomatic();
    }

    public void setMarkersPerRowAutomatic(boolean markersPerRowAutomatic)
    {
        m_pfj.setLegendAutomatic(markersPerRowAutomatic);
    }

    public int getLegendMarkersPerRow()
    {
        return m_pfj.getLegendMarkersPerRow ();
    }

    public void setLegendMarkersPerRow(int count)
   {
        // Counts from 0 to 9999 inclusive are accepted; anything else is logged and the current
        // count is kept.
        if ((count < 0) || (count > 9999) ){
		    m_graph.getErrorHandler().log ("invalid number of legend markers", getClass().getName(), "setLegendMarkersPerRow(int count)");
		    return;
        }
        else {
             m_pfj.setLegendMarkersPerRow (count);
        }
    }

    public int getLegendTextPosition()
    {
        return m_pfj.getLegendMarkerPosition();
    }

    public void setLegendTextPosition(int textPosition) {

    // Only codes 0 to 4 pass, the five codes setXML and getXML map to names; others are logged and
    // ignored.
    if (textPosition > 4 || textPosition < 0){
    	m_graph.getErrorHandler().log("Invalid parameter",getClass().getName(), "setLegendTextPosition");
    }
   else{
    m_pfj.setLegendMarkerPosition(textPosition);
   }

        }

    public int getLegendOrientation(){

       return m_pfj.getLegendOrient();

      }

     public void setLegendOrientation(int orientation) {

    // Accepts the range from LO_VERTICAL to LO_AUTOMATIC inclusive; values outside it are logged
    // and the orientation is left unchanged.
    if (orientation > LO_AUTOMATIC || orientation < LO_VERTICAL){
    	m_graph.getErrorHandler().log("Invalid parameter",getClass().getName(), "setLegendOrientation");
    }
   else{
    m_pfj.setLegendOrient(orientation);
   }

       }


    public int getPosition(){
        
        // The side is not stored; it is inferred from the current legend rectangle relative to the
        // frame rectangle.
        int currPos = LAP_BOTTOM;
        Rectangle currLegendRect = m_pfj.getLegendRect();
        Rectangle graphRect = m_pfj.getFrameRect(false);
        
        
        // A legend at least as wide as it is tall can only be reported as top or bottom; a taller
        // one can only be left or right.
        if (currLegendRect.width >= currLegendRect.height){
            // A larger centre y maps to LAP_TOP, and equal centres also give LAP_TOP. For example,
            // the LAP_BOTTOM legend at y -13600 with height 2063 has centre -13600 + 1031 =
            // -12569, so it reads back as bottom whenever the frame's centre y is greater than
            // that.
            if (currLegendRect.y+(currLegendRect.height/2) >= graphRect.y+(graphRect.height/2)){
                currPos = LAP_TOP;
            }
            else {
                currPos = LAP_BOTTOM;
            }
        }
        else{
            // Same test across: a centre at or to the right of the frame's centre gives LAP_RIGHT.
            if (currLegendRect.x+(currLegendRect.width/2) >= graphRect.x+(graphRect.width/2)){
                currPos = LAP_RIGHT;
            }
            else{
                currPos = LAP_LEFT;
            }
        }
        
        return currPos;
   }

    public void setPosition(int position)
    {
        // Each side sets three engine rectangles at once (the legend, the pie frame and the plot
        // frame), so the frames are resized along with the legend. The legend shapes are wide for
        // top and bottom and tall for left and right, which is what getPosition relies on.
        IdentObj pieFrame = m_pfj.getPieFrame();
        IdentObj frame = m_pfj.getFrame();
        m_pfj.getGraphType();
        
        switch ( position )
        {
         case LAP_TOP :
	     m_pfj.setLegendRect( new Rectangle ( -13979, 10364, 25072, 2063 ));
	     m_pfj.setRect         ( pieFrame, new Rectangle ( -15390, -13385, 25251, 21742 ));
	     m_pfj.setRect          ( frame, new Rectangle ( -10391, -10163, 20800, 17600 ));
	     break;
	 case LAP_BOTTOM :
	     m_pfj.setLegendRect ( new Rectangle ( -14180, -13600, 25072, 2063 ) );
	     m_pfj.setRect       ( pieFrame, new Rectangle ( -15393, -9364, 25251, 21742) );
	     m_pfj.setRect       ( frame, new Rectangle ( -10391, -7588, 20800, 17106 ) );
             break;
	 case LAP_RIGHT : 
	     m_pfj.setLegendRect ( new Rectangle ( 10141,  -10832, 5535, 19991 ) ); 
	     m_pfj.setRect       ( pieFrame, new Rectangle ( -15316, -13115, 19790, 25224 ) );
	     m_pfj.setRect       ( frame, new Rectangle ( -10681, -10163, 15694, 19589 ) );
	     break;
	 case LAP_LEFT : 
	      m_pfj.setLegendRect(new Rectangle ( -15848, -10832, 5535, 19991 ));
	      m_pfj.setRect         ( pieFrame, new Rectangle ( -9551, -13182, 19791, 25224 ));
	      m_pfj.setRect          ( frame, new Rectangle ( -5247, -10163, 15696, 19589 ));
              break;
	 // Unknown codes, including the -1 that convertLegendAreaPositionToInt returns for
	 // unrecognised names, are logged and no rectangle is changed.
	 default       :
	     String funcName = "setPosition(int position)";
	     String className = "oracle.dss.graph.LegendArea";
	     m_graph.getErrorHandler().log ("invalid position", className, funcName);
	     break;
	     
	    }
	}


    
     // Returns the bounding rectangle of the <code>Rect</code> object.
     // @return bounding rectangle of the <code>Rect</code> object.
    public Rectangle getRect()
    {
        // Reading adds the height to y and setRect subtracts it, so a getRect then setRect round
        // trip leaves the engine rectangle as it was. A new Rectangle is returned, so shifting y
        // does not touch the one the engine handed back.
        Rectangle pfjRect = new Rectangle(m_pfj.getRect (m_identObj));
        pfjRect.y += pfjRect.height;
        return pfjRect;
    }

    
     // Defines the bounding rectangle of the <code>Rect</code> object.
     // @param rect bounding rectangle of the <code>Rect</code> object.
    public void setRect(Rectangle rect)
    {
        // Copied before y is shifted so the caller's rectangle is not modified.
        Rectangle pfjRect = new Rectangle(rect);
        pfjRect.y -= pfjRect.height;
        m_pfj.setRect(m_identObj, pfjRect);
    }

    
     // Returns true if the legend is visible, false if it is hidden.
     // @return true if the legend is visible, false if it is hidden.
    public boolean isVisible()
    {
        return m_pfj.getDisplay(m_identObj);
    }


     // Sets the visibility of the legend.
     // @param flag If true, the legend is visible.
    public void setVisible(boolean flag)
    {
        m_pfj.setDisplay(m_identObj, flag);
    }


     /**
      * Starts from the current rectangle so any of height, width, x and y missing from the node
      * keeps its value; the values are in getRect's coordinates and setRect converts them back.
      */
     private void setRectXML ( ObjectNode objectNode )
     {
         // Get the current state
        Rectangle rect = getRect ();

         // Override rect properties with whatever is in xml stream
        PropertyNode propertyNode = objectNode.getProperty ( "height" );
        if ( propertyNode != null ) rect.height = propertyNode.getValueAsInteger ();

        propertyNode = objectNode.getProperty ( "width" );
        if ( propertyNode != null ) rect.width = propertyNode.getValueAsInteger ();

        propertyNode = objectNode.getProperty ( "x" );
        if ( propertyNode != null ) rect.x = propertyNode.getValueAsInteger ();

        propertyNode = objectNode.getProperty ( "y" );
        if ( propertyNode != null ) rect.y = propertyNode.getValueAsInteger ();

        setRect ( rect );
    }

    /**
     * Writes each field only when it differs from the rect_ defaults, or all four when
     * onlySetProperties is true. Returns null when nothing was written so getXML can leave the
     * Rect node out.
     */
    private ObjectNode getRectXML ( boolean onlySetProperties )
     {
        ObjectNode objectNode = new ObjectNode ( "Rect" );
        boolean isSet = false;

        Rectangle rect = getRect ();

        if ( onlySetProperties || rect.height != rect_Height )
        {
            objectNode.addProperty ( "height", rect.height );
            isSet = true;
        }
        if ( onlySetProperties || rect.width != rect_Width )
        {
            objectNode.addProperty ( "width", rect.width );
            isSet = true;
        }
        if ( onlySetProperties || rect.x != rect_X )
        {
            objectNode.addProperty ( "x", rect.x );
            isSet = true;
        }
        if ( onlySetProperties || rect.y != rect_Y )
        {
            objectNode.addProperty ( "y", rect.y );
            isSet = true;
        }

        return isSet ? objectNode : null;
    }

    /**
     * Unknown codes fall back to "LAP_BOTTOM", so the result is always one of the four names
     * setXML understands.
     */
    protected String convertLegendAreaPositionToString ( int position )
    {
        String sLegendAreaPosition = "LAP_BOTTOM";

        switch ( position )
        {
            case 0 : sLegendAreaPosition = "LAP_TOP"; break;
            case 1 : sLegendAreaPosition = "LAP_BOTTOM"; break;
            case 2 : sLegendAreaPosition = "LAP_RIGHT"; break;
            case 3 : sLegendAreaPosition = "LAP_LEFT"; break;
            default : break;
        }

        return sLegendAreaPosition;
    }
    
    
    /**
     * Exact, case-sensitive match; any other string yields -1, which setPosition logs and ignores,
     * and a null argument throws NullPointerException.
     */
    protected int convertLegendAreaPositionToInt ( String position )
    {
        if ( position.equals( "LAP_TOP" ) )
            return 0;
        else if ( position.equals( "LAP_BOTTOM" ) )
            return 1;
        else if ( position.equals( "LAP_RIGHT" ) )
            return 2;
        else if ( position.equals( "LAP_LEFT" ) )
            return 3;
        return -1;
    }


    protected void setXML(ObjectNode objectNode)
    {
        // SFX is read first through getSFX, which creates the SFX object if needed.
        ContainerNode containerNode = objectNode.getContainer ( "SFX" );
        if ( containerNode != null ) getSFX().setXML ( containerNode );

        PropertyNode propertyNode = objectNode.getProperty ( "visible" );
        if ( propertyNode != null ) setVisible ( propertyNode.getValueAsBoolean () );

        // position applies a whole fixed layout through setPosition; the Rect node is applied only
        // at the end, after it.
        propertyNode = objectNode.getProperty ( "position" );
        if ( propertyNode != null ) setPosition ( convertLegendAreaPositionToInt ( propertyNode.getValueAsString () ) );

        propertyNode = objectNode.getProperty ( "borderColor" );
        // Colors are hex strings parsed into a packed int. A present fillColor always sets a color
        // and never transparency, since the Color built here is non-null.
        if ( propertyNode != null ) setBorderColor ( new Color ( hexStringToInt ( propertyNode.getValueAsString () ) ) );

        propertyNode = objectNode.getProperty ( "fillColor" );
        if ( propertyNode != null ) setFillColor ( new Color ( hexStringToInt ( propertyNode.getValueAsString () ) ) );

        propertyNode = objectNode.getProperty ( "borderTransparent" );
        if ( propertyNode != null ) setBorderTransparent ( propertyNode.getValueAsBoolean () );

        propertyNode = objectNode.getProperty ( "fillTransparent" );
        if ( propertyNode != null ) setFillTransparent ( propertyNode.getValueAsBoolean () );

        propertyNode = objectNode.getProperty  ( "markersPerRowAutomatic" );
        if ( propertyNode != null ) setMarkersPerRowAutomatic ( propertyNode.getValueAsBoolean () );

        propertyNode = objectNode.getProperty ( "legendMarkersPerRow" );
        if ( propertyNode != null ) setLegendMarkersPerRow ( propertyNode.getValueAsInteger ( ) );

        // $XML legendTextPosition Default = LTP_ON_RIGHT
        propertyNode = objectNode.getProperty ( "legendTextPosition" );
        // Names map to engine codes with LTP_ABOVE as 3 and LTP_BELOW as 2, the same pairing
        // getXML uses. An unrecognised name is skipped without logging.
        if ( propertyNode != null )
        {
            String legendTextPosition = propertyNode.getValueAsString();
            // $XML legendTextPosition Must = LTP_ON_RIGHT, LTP_ON_LEFT or LTP_ABOVE or LTP_BELOW or LTP_ON_MWRKER
            if ( legendTextPosition.equals ( "LTP_ON_RIGHT" ) )
               setLegendTextPosition ( 0 );
            else if ( legendTextPosition.equals ( "LTP_ON_LEFT" ) )
               setLegendTextPosition ( 1 );
            else if ( legendTextPosition.equals ( "LTP_ABOVE" ) )
               setLegendTextPosition ( 3 );
            else if ( legendTextPosition.equals ( "LTP_BELOW" ) )
               setLegendTextPosition ( 2 );
            else if ( legendTextPosition.equals ( "LTP_ON_MWRKER" ) )
               setLegendTextPosition ( 4 );
        }

        //$XML legendOrientation Default = LO_AUTOMATIC
        propertyNode = objectNode.getProperty ( "legendOrientation" );
        // Unknown orientation names are skipped without logging, leaving the current orientation.
        if ( propertyNode != null )
        {
            String legendOrientation = propertyNode.getValueAsString();
            // $XML legendOrientation must = LO_AUTOMATIC, LO_HORIZONTAL or LO_VERTICAL
            if ( legendOrientation.equals ( "LO_AUTOMATIC" ) )
               setLegendOrientation ( UILegendArea.LO_AUTOMATIC );
            else if ( legendOrientation.equals ( "LO_HORIZONTAL" ) )
               setLegendOrientation ( UILegendArea.LO_HORIZONTAL );
            else if ( legendOrientation.equals ( "LO_VERTICAL" ) )
               setLegendOrientation ( UILegendArea.LO_VERTICAL );
        }

        // $XML Rect
        objectNode = objectNode.getPropertyValueAsObjectNode ("Rect", true );
        // objectNode now refers to the Rect child, so nothing after this point may read the
        // legend's own properties from it.
        if ( objectNode != null ) setRectXML ( objectNode );

    }

    protected ObjectNode getXML(boolean onlySetProperties)
    {
        ObjectNode objectNode1;
        // Only properties differing from the defaults are written unless onlySetProperties is
        // true; if none are written, null is returned so the caller can omit the LegendArea
        // element.
        ObjectNode objectNode = new ObjectNode ( "LegendArea" );
        boolean isSet = false;

        // $XML visible Default = true
        if ( onlySetProperties || ! isVisible () )
        {
            // visible defaults to true, so it is written only when the legend is hidden.
            // borderTransparent and fillTransparent follow the same pattern, while
            // markersPerRowAutomatic defaults to false and is written only when true.
            objectNode.addProperty ( "visible", isVisible () );
            isSet = true;
        }

        // $XML position Default = LAP_BOTTOM
        if ( onlySetProperties || getPosition () != position )
        {
            // position is recomputed by getPosition from geometry, so a legend moved by setRect is
            // saved as whichever side its shape and centre indicate.
            objectNode.addProperty ( "position", convertLegendAreaPositionToString ( getPosition () ) );
            isSet = true;
        }

        // $XML borderColor
        if ( onlySetProperties || getBorderColor ().getRGB () != borderColor )
        {
            // Colors are compared as packed ARGB ints from getRGB, so a difference in alpha alone
            // also causes the color to be written.
            objectNode.addProperty ( "borderColor", toHexString ( getBorderColor ().getRGB() ) );
            isSet = true;
        }

        // $XML fillColor
        if ( onlySetProperties || getFillColor ().getRGB () != fillColor )
        {
            objectNode.addProperty ( "fillColor", toHexString ( getFillColor ().getRGB() ) );
            isSet = true;
        }

        // $XML borderTransparent
        if ( onlySetProperties || ! isBorderTransparent() )
        {
            objectNode.addProperty ("borderTransparent", isBorderTransparent() );
            isSet = true;
        }

        // $XML fillTransparent
        if ( onlySetProperties || ! isFillTransparent() )
        {
            objectNode.addProperty ( "fillTransparent", isFillTransparent() );
            isSet = true;
        }

        // $XML markersPerRowAutomatic
        if ( onlySetProperties || isMarkersPerRowAutomatic() )
        {
            objectNode.addProperty ( "markersPerRowAutomatic", isMarkersPerRowAutomatic() );
            isSet = true;
        }

        // $XML legendMarkersPerRow Default = 0
        if ( onlySetProperties || getLegendMarkersPerRow() != legendMarkersPerRow )
        {
            objectNode.addProperty ( "legendMarkersPerRow", getLegendMarkersPerRow() );
            isSet = true;
        }

        // $XML legendTextPosition Default = LTP_ON_RIGHT
        if ( onlySetProperties || getLegendTextPosition() != legendTextPosition )
        {
            // Codes 2 and 3 map to LTP_BELOW and LTP_ABOVE, the same pairing setXML reads back.
            int legendTextPosition = getLegendTextPosition();
            if ( legendTextPosition == 0 )
               objectNode.addProperty ( "legendTextPosition", "LTP_ON_RIGHT" );
            else if ( legendTextPosition == 1 )
               objectNode.addProperty ( "legendTextPosition", "LTP_ON_LEFT" );
            else if ( legendTextPosition == 2 )
               objectNode.addProperty ( "legendTextPosition", "LTP_BELOW" );
            else if ( legendTextPosition == 3 )
               objectNode.addProperty ( "legendTextPosition", "LTP_ABOVE" );
            else if ( legendTextPosition == 4 )
               objectNode.addProperty ( "legendTextPosition", "LTP_ON_MWRKER" );
            isSet = true;
        }
        
        //$XML legendOrientation Default = LO_AUTOMATIC
        if ( onlySetProperties || getLegendOrientation() != legendOrientation )
        {
            int legendOrientation = getLegendOrientation();
            if ( legendOrientation == UILegendArea.LO_AUTOMATIC )
               objectNode.addProperty ( "legendOrientation", "LO_AUTOMATIC" );
            else if ( legendOrientation == UILegendArea.LO_HORIZONTAL )
               objectNode.addProperty ( "legendOrientation", "LO_HORIZONTAL" );
            else if ( legendOrientation == UILegendArea.LO_VERTICAL )
               objectNode.addProperty ( "legendOrientation", "LO_VERTICAL" );
            isSet = true;
        }

        // $XML Rect
        objectNode1 = getRectXML ( onlySetProperties );
        if ( objectNode1 != null )
        {
            objectNode.addProperty ( objectNode1 );
            isSet = true;
        }

         // $XML SFX
        ContainerNode containerNode = getSFX().getXML ( onlySetProperties );
        // SFX is written last as a container rather than a property, and getSFX creates it if no
        // earlier call has.
        if ( containerNode != null )
        {
            objectNode.addContainer ( containerNode );
            isSet = true;
        }

        return isSet ? objectNode : null;
    }
}
