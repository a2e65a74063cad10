package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.VerticalAlignment;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Title of a graph that maps its text, alignment and bounding rectangle onto the identifier held
 * in m_identObj; the static fields are the defaults that getXML compares against so only changed
 * values are written.
 */
public class GraphTitle extends GraphBaseTitle implements VerticalAlignment, Rect
{
/**
 * 
 * static constants to define default values
 */
    protected static final boolean visible = false            ;
    protected static final String  text = ""        ;
    protected static final int     horizontalAlignment = 0;
    protected static final int     verticalAlignment = 0;
    protected static final String  fontTypeface = "SansSerif";
    protected static final Color   fontColor = Color.black ;
    protected static final int     fontStyle = 2;
    protected static final int     fontSize = 18;

    /**
     * Font size passed to GraphFont.getXML as the proportional-size default, alongside the
     * absolute size of 18.
     */
    protected static final int     graphProportionalFontSize = 1539;

    protected static final int     textRotation = 0;

    // Default Rectangle properties
    protected static final int rect_Height      =  1800;
    /**
     * Default rectangle compared against in getRectXML; a rectangle equal to these four values is
     * left out of the XML.
     */
    protected static final int rect_Width       =  29850;
    protected static final int rect_X           =  -15340;
    protected static final int rect_Y           =  15820;


/** 
 * Constructs a <CODE>GraphTitle</CODE> object for the specified <CODE>Graph</CODE> object.
 *
 * @param graph is the <CODE>Graph</CODE> object for which you want to construct
 * a <CODE>GraphTitle</CODE> object.
 */
    public GraphTitle (Graph graph)
    {
        super(graph);
        // The identifier must be set before setVisible and every getter or setter, since each one
        // addresses the title through m_identObj.
        m_identObj = m_pfj.getTitle();
        // Only the field is set here, so the display string is left as m_pfj already has it until
        // setText is called.
        m_text = text;
        m_graph = graph;

        setVisible( visible );
    
    }
 
/** Sets the string displayed as the <CODE>GraphTitle</CODE> to the specified string.
 *
 * @param str is a <CODE>String</CODE> object describing the text of the <CODE>GraphTitle</CODE>.
 */
    public void setText (String str)
    {
        // The raw string is kept so getXML can write it back with its tokens intact, while m_pfj
        // only receives the token-substituted text.
        m_text = str;
        TokenSubstitution ts = m_graph.getTokenSubstitution ();
        String parsedStr = ts.getParsedString (str);
        m_pfj.setTitleString (parsedStr);
    }


/** Returns the vertical alignment of the <CODE>GraphTitle</CODE>.
 *
 * @return one of the following constants: VALIGN_TOP, VALIGN_CENTER, VALIGN_BOTTOM
 */
    public int getVerticalAlignment()
    {
	int justification = m_pfj.getTextJustVert (m_identObj);
	// The stored justification is translated back to the public VALIGN constants, the inverse of
	// the mapping in setVerticalAlignment.
	return convertPFJVAlignmentToSwing (justification);
    }
 
 
/** Sets the vertical alignment of the <CODE>GraphTitle</CODE>.
 *
 * @param alignment specifies the vertical alignment of the <CODE>GraphTitle</CODE>.
 * The valid values are one of the following constants:
 * <BR>VALIGN_TOP, VALIGN_CENTER or VALIGN_BOTTOM.
 */
    public void setVerticalAlignment (int alignment)
    {
	int justification = convertSwingVAlignmentToPFJ (alignment);
        // A result of -1 marks an alignment the converter does not accept; it is logged and the
        // current justification stays unchanged.
        if (justification == -1)
        {
            m_graph.getErrorHandler().log ("invalid vertical aligment", "oracle.dss.graph.GraphTitle", "setVerticalAlignment(alignment)");
            return;
        }
	m_pfj.setTextJustVert (m_identObj, justification);
    }

 
/** Returns the rectangle defining the location on the <CODE>Graph</CODE> object of the <CODE>GraphTitle</CODE>.
 *
 * @return the rectangle defining the location on the <CODE>Graph</CODE> object drawn with respect to the frame itself.
 */
    public Rectangle getRect()
    {
        // A copy is made so that moving y below leaves the rectangle returned by m_pfj untouched.
        Rectangle pfjRect = new Rectangle(m_pfj.getRect (m_identObj));
        // m_pfj keeps y at the opposite edge from this public rectangle, so the height is added
        // here and subtracted again in setRect; a rect at y 15820 with height 1800 is read back as
        // y 17620.
        pfjRect.y += pfjRect.height;
        return pfjRect;
    }


/** Sets the size and location on the <CODE>Graph</CODE> object of the <CODE>GraphTitle</CODE>
 * specified by the bounding rectangle.
 *
 * @param graphRect is the bounding rectangle that describes the position and extent of the <CODE>GraphTitle</CODE>.
 */
    public void setRect (Rectangle graphRect)
    {
        // The caller's rectangle is copied so its y is not altered by the shift below.
        Rectangle pfjRect = new Rectangle(graphRect);
        pfjRect.y -= pfjRect.height;
 	m_pfj.setRect (m_identObj, pfjRect);
    }


    /**
     * Starts from the current rectangle so any of height, width, x or y missing from the XML keeps
     * its present value.
     */
    private void setRectXML (ObjectNode objectNode)
    {
         // Get the current state
        Rectangle rect = getRect ();

         // Override rect properties with xml
        PropertyNode node = objectNode.getProperty ( "height" );
        if ( node != null ) rect.height = node.getValueAsInteger ();

        node = objectNode.getProperty ( "width" );
        if ( node != null ) rect.width = node.getValueAsInteger ();

        node = objectNode.getProperty ( "x" );
        if ( node != null ) rect.x = node.getValueAsInteger ();

        node = objectNode.getProperty ( "y" );
        if ( node != null ) rect.y = node.getValueAsInteger ();

        setRect ( rect );
    }

    /**
     * Returns null when onlySetProperties is false and every side matches the defaults, so no
     * empty Rect element is written.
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
     * Properties are applied only when present, so absent entries leave the current settings as
     * they are.
     */
    protected void setXML ( ObjectNode objectNode )
    { 
        PropertyNode propertyNode;
        propertyNode = objectNode.getProperty ( "text" );
        if ( propertyNode != null ) setText ( propertyNode.getValueAsString () );

        propertyNode = objectNode.getProperty( "textRotation" );
        if ( propertyNode != null ) setTextRotation (convertTextRotationToInt (propertyNode.getValueAsString () ) );

        propertyNode = objectNode.getProperty( "visible" );
        if ( propertyNode != null ) setVisible ( propertyNode.getValueAsBoolean () );
        
        propertyNode = objectNode.getProperty ( "fontSizeAbsolute" );
        if ( propertyNode != null ) setFontSizeAbsolute ( propertyNode.getValueAsBoolean () );

        propertyNode = objectNode.getProperty ( "horizontalAlignment" );
        if ( propertyNode != null ) setHorizontalAlignment ( convertHorizontalAlignmentToInt (propertyNode.getValueAsString () ) );

        propertyNode = objectNode.getProperty ( "verticalAlignment" );
        if ( propertyNode != null )
        {
            // Any value other than TOP or CENTER, misspellings included, falls through to bottom
            // alignment.
            String verticalAlignment = propertyNode.getValueAsString ();
            // $XML verticalAlignment must == TOP, CENTER or BOTTOM
            if ( verticalAlignment.equals ( "TOP" ) )
                setVerticalAlignment ( 0 );
            else if ( verticalAlignment.equals ( "CENTER" ) )
                setVerticalAlignment ( 1 );
            else
                setVerticalAlignment ( javax.swing.SwingConstants.BOTTOM );
        }

        // $XML GraphFont
        ObjectNode objectNode1 = objectNode.getPropertyValueAsObjectNode ( "GraphFont", true );
        if ( objectNode1 != null ) getGraphFont().setXML ( objectNode1 );
        // $XML Rect
        objectNode1 = objectNode.getPropertyValueAsObjectNode ( "Rect", true );
        // The Rect is applied last, after text and font are already in place.
        if ( objectNode1 != null ) setRectXML ( objectNode1 );
    }

    /**
     * Builds the Title node; with onlySetProperties false only values differing from the defaults
     * are written, and null is returned if none differ.
     */
    protected ObjectNode getXML ( boolean onlySetProperties )
    {
        ObjectNode objectNode1;
        ObjectNode objectNode = new ObjectNode ( "Title" );
        boolean isSet = false;

        // $XML text
        if ( onlySetProperties || ! "".equals ( getUnParseText () ) )
        {
            objectNode.addProperty ( "text", getUnParseText () );
            isSet = true;
        }

           // $XML visible Default = false 
        if ( onlySetProperties || isVisible () )
        {
            objectNode.addProperty ( "visible", isVisible () );
            isSet = true;
        }

 
        // $XML fontSizeAbsolute Default = true
        if ( onlySetProperties || ! isFontSizeAbsolute() )
        {
            objectNode.addProperty ( "fontSizeAbsolute",isFontSizeAbsolute() );
            isSet = true;
        }

        // $XML horizontalAlignment
        if ( onlySetProperties || getHorizontalAlignment () != horizontalAlignment )
        {
            objectNode.addProperty ( "horizontalAlignment", convertHorizontalAlignmentToString (getHorizontalAlignment () ) );
            isSet = true;
        }
        
        // $XML verticalAlignment Default = TOP
        if ( onlySetProperties || getVerticalAlignment () != verticalAlignment )
        {
            // The local variable hides the static default of the same name; from here on it holds
            // the current value.
            int verticalAlignment = getVerticalAlignment();
            if ( verticalAlignment == 0 )
                objectNode.addProperty ( "verticalAlignment", "TOP" );
            else if ( verticalAlignment == 1 )
                objectNode.addProperty ( "verticalAlignment", "CENTER" );
            else
                objectNode.addProperty ( "verticalAlignment", "BOTTOM" );
            isSet = true;
        }

        
        // $XML textRotation
        if ( onlySetProperties || getTextRotation() != textRotation )
        {
            objectNode.addProperty ( "textRotation", convertTextRotationToString (getTextRotation() ) );
            isSet = true;
        }        
        
        // $XML GraphFont
        objectNode1 = getGraphFont().getXML ( fontTypeface, fontStyle,
            fontSize, fontColor, graphProportionalFontSize, onlySetProperties );
        if ( objectNode1 != null )
        {
            objectNode.addProperty ( objectNode1 );
            isSet = true;
        }

        // $XML Rect
        objectNode1 = getRectXML ( onlySetProperties );
        if ( objectNode1 != null )
        {
            objectNode.addProperty ( objectNode1 );
            isSet = true;
        }

        return isSet ? objectNode : null;
    }
}
