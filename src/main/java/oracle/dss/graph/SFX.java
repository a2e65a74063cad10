package oracle.dss.graph;

import java.awt.Color;
import java.awt.Image;
import java.util.Enumeration;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * SFX is a surface effects class designed to allow for
 * specific and fluid manipulation of effects such as fill types,
 * textures, and gradients. These types of fills can be done on
 * a per data point basis. The SFX methods and functionality
 * is more or less closely tied to the Chart.SFX methods.
 */
public class SFX
{
    //Static default values contained in SFX
    protected static final int fillType         = Chart.SFX.FT_COLOR;
    /**
     * setXML leaves a property untouched when it is absent, and getXML omits a value equal to
     * these defaults. An omitted value therefore round-trips only if the object being loaded
     * already holds the same default. Changing one here changes which properties get saved.
     */
    protected static final int gradientDirection  = Chart.SFX.GD_RIGHT;
    protected static final int gradientNumPins  = 2;
    protected static final int textureDisplayMode  = Chart.SFX.TDM_TILED;
    protected static final double position = 0.5;
    protected static final String gradientPinLeftColor = "";
    protected static final String gradientPinRightColor = "";

    //XML Contants
    protected static final String a_fillType = "fillType";
    protected static final String a_gradientDirection = "gradientDirection";
    protected static final String a_gradientNumPins = "gradientNumPins";
    protected static final String a_textureDisplayMode = "textureDisplayMode";
    protected static final String a_pinIndex = "pinIndex";
    protected static final String a_position = "position";
    protected static final String a_gradientPinLeftColor = "gradientPinLeftColor";
    protected static final String a_gradientPinRightColor = "gradientPinRightColor";
    protected static final String a_textureURL = "textureURL";
    /**
     * These names, together with the constant names written in getXML such as "GD_UP_LEFT", form
     * the saved format. setXML matches them exactly and case-sensitively, so renaming one makes
     * older saved graphs silently ignore that property.
     */
    protected static final String SFX_NAME = "SFX";
    protected static final String GRADIENTPINSTYLE_NAME = "GradientPinStyle";

    protected Graph m_graph;
    protected PFJ   m_pfj;

    protected IdentObj m_identObj;
    protected IdentObj m_identObj2;
    protected boolean m_isSeries;
    private boolean m_url = false;


    public SFX( Graph graph, IdentObj main )
    {
        // With no second ident, the object is not treated as a series and only the main ident is
        // ever written.
        this( graph, main, null );
    }
    public SFX( Graph graph, IdentObj main, IdentObj second )
    {
        m_graph = graph;
        // The PFJ is fetched once here and reused by every getter and setter, so graph must not be
        // null.
        m_pfj = m_graph.getPFJ();
        m_identObj = main;
        m_identObj2 = second;
        // A second ident marks this as a series. Every setter then writes the same value to both
        // idents, while getters read only the main one.
        if( m_identObj2 == null ) {
            m_isSeries = false;
        } else {
            m_isSeries = true;
        }
    }

    /**
     * Returns the fill style for this data point. One of the following
     * values will be returned:
     *      <BR><b>FT_COLOR</b>    - area is filled with a flat color
     *      <BR><b>FT_GRADIENT</b> - area is filled with one or more
     *                              shades for a single color or combinations
     *                              of colors
     *      <BR><b>FT_TEXTURE</b>  - area is filled with a texture
     *
     * @return the fill style for this data point
     */
    public int getFillType()
    {
        // This reads only the main ident. For a series, the second ident is kept in step by the
        // setters and is never consulted here.
        return m_pfj.getFillType( m_identObj );
    }

    /**
     * Allows applications to set the fill style for this data point. One of
     * the following is valid:
     *      <BR><b>FT_COLOR</b>    - fill area is filled with a flat color
     *      <BR><b>FT_GRADIENT</b> - fill area is filled with one or more
     *                              shades for a single color or combinations
     *                              of colors
     *      <BR><b>FT_TEXTURE</b>  - fill area is filled with a texture
     *
     * @param type fill style for this data point
     */
    public void setFillType(int type)
    {
        // FT_COLOR through FT_TEXTURE inclusive are accepted. Anything else is logged and neither
        // ident is changed.
        if (type<Chart.SFX.FT_COLOR || type>Chart.SFX.FT_TEXTURE)
            m_graph.getErrorHandler().log( "invalid fill type",
                                         getClass().getName(),
                                         "setFillType(int type)" );

        else{
            m_pfj.setFillType( m_identObj, type );
            if( m_isSeries )
                m_pfj.setFillType( m_identObj2, type );
        }
    }

    /**
     * Returns the gradient direction for this data point. The return values
     * are one of the following:
     *      <BR><b>GD_RIGHT</b>
     *      <BR><b>GD_LEFT</b>
     *      <BR><b>GD_DOWN</b>
     *      <BR><b>GD_UP</b>
     *      <BR><b>GD_DOWN_LEFT</b>
     *      <BR><b>GD_UP_LEFT</b>
     *      <BR><b>GD_RADIAL</b>
     *      <BR><b>GD_DOWN_RIGHT</b>
     *      <BR><b>GD_UP_RIGHT</b>
     *      <BR><b>GD_RADIAL_TOP_LEFT</b>
     *      <BR><b>GD_RADIAL_TOP_RIGHT</b>
     *      <BR><b>GD_RADIAL_BOTTOM_LEFT</b>
     *      <BR><b>GD_RADIAL_BOTTOM_RIGHT</b>
     *
     * @return the gradient direction for this data point
     */
    public int getGradientDirection()
    {
        return m_pfj.getGradientDirection( m_identObj );
    }

    /**
     * Applications use this method to set the gradient direction for
     * this data point . One of the following constants are valid:
     *      <BR><b>GD_RIGHT</b>
     *      <BR><b>GD_LEFT</b>
     *      <BR><b>GD_DOWN</b>
     *      <BR><b>GD_UP</b>
     *      <BR><b>GD_DOWN_LEFT</b>
     *      <BR><b>GD_UP_LEFT</b>
     *      <BR><b>GD_RADIAL</b>
     *      <BR><b>GD_DOWN_RIGHT</b>
     *      <BR><b>GD_UP_RIGHT</b>
     *      <BR><b>GD_RADIAL_TOP_LEFT</b>
     *      <BR><b>GD_RADIAL_TOP_RIGHT</b>
     *      <BR><b>GD_RADIAL_BOTTOM_LEFT</b>
     *      <BR><b>GD_RADIAL_BOTTOM_RIGHT</b>
     *
     * @param dir gradient direction for this data point
     */
    public void setGradientDirection(int dir)
    {
        // Any int from GD_RIGHT through GD_RADIAL_BOTTOM_RIGHT inclusive is accepted, so this
        // check depends on the direction constants forming one contiguous range. Out-of-range
        // values are logged and leave the direction unchanged.
        if (dir<Chart.SFX.GD_RIGHT || dir > Chart.SFX.GD_RADIAL_BOTTOM_RIGHT)
            m_graph.getErrorHandler().log( "invalid gradient direction",
                                         getClass().getName(),
                                         "setGradientDirection(int dir)" );

        else{
            m_pfj.setGradientDirection( m_identObj, dir );
            if( m_isSeries )
                m_pfj.setGradientDirection( m_identObj2, dir );
        }
    }

    /**
     * Returns the number of pins used when computing the gradient
     * for this data point. This is virtually meaningless unless
     * the fill type is FT_GRADIENT.
     *
     * @return number of pins for a gradient fill
     */
    public int getGradientNumPins()
    {
        return m_pfj.getGradientNumPins( m_identObj );
    }

    /**
     * Allows applications to set the number of pins used when computing the gradient
     * for this data point. This is virtually meaningless unless
     * the fill type is FT_GRADIENT.
     *
     * @param numPins number of pins for a gradient fill
     */
    public void setGradientNumPins(int numPins)
    {
        // Zero pins is accepted and only negative counts are rejected. With zero pins, getXML
        // emits no pin nodes.
        if( numPins < 0 )
            m_graph.getErrorHandler().log( "invalid number of pins",
                                         getClass().getName(),
                                         "setGradientNumPins(int numPins)" );
        else {
            m_pfj.setGradientNumPins( m_identObj, numPins );
            if( m_isSeries )
                m_pfj.setGradientNumPins( m_identObj2, numPins );
        }
    }

    /**
     * Returns the position of this pin within this data point's gradient.
     * Position is meaningful only if the fill type is FT_GRADIENT.
     * <BR><BR>Position is expressed as a value between 0 and 1. Pins at
     * the left and right edges of the gradient have default positions of 0 and 1
     * respectively.
     *
     * @return the position of this pin within this data point's gradient
     */
    public double getGradientPinPosition(int pinIndex)
    {
        return m_pfj.getGradientPinPosition( m_identObj, pinIndex );
    }

    /**
     * Allows applications to set the position of this pin within
     * this data point's gradient. Position can be set with this
     * method only if the fill type is FT_GRADIENT. Otherwise
     * position is meaningless.
     * <BR><BR>Position is expressed as a value between 0 and
     * 1. Pins at the left and right edges of the gradient have default
     * positions of 0 and 1 respectively.
     *
     * @param pos position of this pin within this data point's gradient
     */
    public void setGradientPinPosition(double pos, int pinIndex)
    {
        // The pin index is checked before the position, so a call with both values bad logs only
        // the index error. Both ends of the position range, 0.0 and 1.0, are accepted.
        if( pinIndex < 0 ){
            m_graph.getErrorHandler().log( "invalid pin index",
                                         getClass().getName(),
                                         "setGradientPinPosition(double newPos, int pinIndex)" );
        }else if( ( pos < 0.0 ) || ( pos > 1.0 ) ) {
            m_graph.getErrorHandler().log( "invalid Pin Position",
                                         getClass().getName(),
                                         "setGradientPinPosition(double newPos, int pinIndex)" );
        }else {
            m_pfj.setGradientPinPosition( m_identObj, pos, pinIndex );
            if( m_isSeries )
                m_pfj.setGradientPinPosition( m_identObj2, pos, pinIndex );
        }
    }

    /**
     * Returns the left color of this pin within this data point's gradient.
     * If the fill type is FT_GRADIENT, then there may be
     * interim pins between pins in a multi-color gradient. Otherwise, color is
     * meaningless.
     *
     * @return the left color of this pin within this data point's gradient
     */
    public Color getGradientPinLeftColor(int pinIndex)
    {
        return m_pfj.getGradientPinLeftColor( m_identObj, pinIndex );
    }

    /**
     * Allows applications to set the left color of this pin within
     * this data point's gradient. It is possible to set a multi-color
     * gradient with this method only if the fill type is FT_GRADIENT;
     * otherwise, color is meaningless.
     * <BR><BR> You can also set the left color of multiple adjacent pins
     * by setting only one pin's color. To do this, use setGradientPinLeftColor
     * after calling setGradientNumPins. The routine then assumes an equal degree
     * of color gradation over each individual pin.
     *
     * @param color left color of this pin within this data point's gradient
     */
    public void setGradientPinLeftColor(Color color, int pinIndex)
    {
        // A null color is rejected before the index is checked, so nothing is written to either
        // ident.
        if( color == null )
            m_graph.getErrorHandler().log( "invalid Color value",
                                         getClass().toString(),
                                         "setGradientPinLeftColor( Color newColor, int pinIndex )" );
        else if( pinIndex < 0 )
            m_graph.getErrorHandler().log( "invalid pin index",
                                         getClass().getName(),
                                         "setGradientPinLeftColor(Color newColor, int pinIndex)" );
        else {
            m_pfj.setGradientPinLeftColor( m_identObj, color, pinIndex );
            if( m_isSeries )
                m_pfj.setGradientPinLeftColor( m_identObj2, color, pinIndex );
        }
    }

    /**
     * Returns the right color of this pin within this data point's gradient.
     * If the fill type is FT_GRADIENT, then there may be
     * interim pins between pins in a multi-color gradient. Otherwise, color is
     * meaningless.
     *
     * @return the right color of this pin within this data point's gradient
     */
    public Color getGradientPinRightColor(int pinIndex)
    {
        return m_pfj.getGradientPinRightColor( m_identObj, pinIndex );
    }

    /**
     * Allows applications to set the right color of this pin within
     * this data point's gradient. It is possible to set a multi-color
     * gradient with this method only if the fill type is FT_GRADIENT;
     * otherwise, color is meaningless.
     * <BR><BR> You can also set the right color of multiple adjacent pins
     * by setting only one pin's color. To do this, use setGradientPinRightColor
     * after calling setGradientNumPins. The routine then assumes an equal degree
     * of color gradation over each individual pin.
     *
     * @param color right color of this pin within this data point's gradient
     */
    public void setGradientPinRightColor(Color color, int pinIndex)
    {
        if( color == null )
            m_graph.getErrorHandler().log( "invalid Color value",
                                         getClass().toString(),
                                         "setGradientPinRightColor( Color newColor, int pinIndex )" );
        else if( pinIndex < 0 )
            m_graph.getErrorHandler().log( "invalid pin index",
                                         getClass().getName(),
                                         "setGradientPinRightColor(Color newColor, int pinIndex)" );
        else {
            m_pfj.setGradientPinRightColor( m_identObj, color, pinIndex );
            if( m_isSeries )
                m_pfj.setGradientPinRightColor( m_identObj2, color, pinIndex );
        }
    }


    /**
     * Returns the display mode for a texture used in the fill of this
     * data point. Possible values are:
     *      <BR><b>TDM_STRETCHED</b>  -  make texture fit area completely
     *      <BR><b>TDM_TILED</b>  -  repeat texture pattern downward and to the right
     *
     * @return the display mode for a texture used in the fill of this data point
     */
    public int getTextureDisplayMode()
    {
        return m_pfj.getTextureDisplayMode( m_identObj );
    }

    /**
     * Allows applications to set the display mode for a texture used in
     * the fill of this data point. Possible values are:
     *      <BR><b>TDM_STRETCHED</b>  -  make texture fit area completely
     *      <BR><b>TDM_TILED</b>  -  repeat texture pattern downward and to the right
     *
     * @param mode display mode for a texture used in the fill of this data point
     */
    public void setTextureDisplayMode(int mode)
    {
        // Only the two exact display-mode constants pass; there is no range check here.
        if (mode!=Chart.SFX.TDM_STRETCHED && mode!=Chart.SFX.TDM_TILED)
            m_graph.getErrorHandler().log( "invalid texture mode",
                                         getClass().getName(),
                                         "setTextureDisplayMode(int mode)" );
        else {
            m_pfj.setTextureDisplayMode( m_identObj, mode );
            if( m_isSeries )
                m_pfj.setTextureDisplayMode( m_identObj2, mode );
        }
    }

    /**
     * Returns the image name of the texture used when
     * filling the data point. Be sure to set the
     * fill type to FT_TEXTURE before any texture you
     * set become visible.
     *
     * @return image name of the texture used when filling the
     * data point
     */
    public String getTexture()
    {
        return m_pfj.getTexture( m_identObj );
    }

    /**
     * Allows applications to specify the image name of the texture
     * used when filling the data point. Be sure to set the
     * fill type to FT_TEXTURE before any texture you
     * set become visible.
     *
     * @param url name of the texture used when filling the
     * data point
     * @see #setFillType
     */
    public void setTextureURL(String url)
    {
        m_pfj.setTextureURL( m_identObj, url );
        if( m_isSeries )
            m_pfj.setTextureURL( m_identObj2, url );
        // This marks the texture as URL-backed so that getXML writes it back out. setTextureImage
        // clears the flag again.
        m_url= true;
    }

    /**
     * Allows applications to specify an image as the texture
     * used when filling the data point. Be sure to set the
     * fill type to FT_TEXTURE before any texture you
     * set become visible.
     *
     * @param url image name of the texture used when filling the
     * data point
     * @see #setFillType
     */
    public void setTextureImage(String url, Image image)
    {
        // The same url and image are stored on both idents for a series.
        m_pfj.setTextureURL( m_identObj, url, image );
        if( m_isSeries )
            m_pfj.setTextureURL( m_identObj2, url, image );
        // An image-backed texture is not written by getXML, even though its name is stored in the
        // same place as a URL.
        m_url = false;
    }

    //XML Routines:

    /**
     * setGradientPinStyleXML(ObjectNode styleNode, int pinIndex)
     * Applies the gradient pin settings held in an XML node
     * to the given pin.
     *
     * @param styleNode ObjectNode containing SFX property
     * settings.
     */
    protected void setGradientPinStyleXML ( ObjectNode styleNode, int pinIndex )
    {
        // Each property is optional, and only those present are applied to the given pin, through
        // the same validation as the public setters.
        PropertyNode positionNode = styleNode.getProperty( SFX.a_position );
        if ( positionNode != null )
            this.setGradientPinPosition( positionNode.getValueAsDouble(), pinIndex);

        PropertyNode leftColorNode = styleNode.getProperty( SFX.a_gradientPinLeftColor );

        // The stored value is a hex string that hexStringToInt turns into an int; new Color(int)
        // takes bits 0 to 23 as RGB and makes the color fully opaque.
        if ( leftColorNode != null )
            this.setGradientPinLeftColor( new Color( BaseGraphComponent.hexStringToInt(leftColorNode.getValueAsString())),pinIndex);

        PropertyNode rightColorNode = styleNode.getProperty( SFX.a_gradientPinRightColor );

        if ( rightColorNode != null )
            this.setGradientPinRightColor( new Color( BaseGraphComponent.hexStringToInt(rightColorNode.getValueAsString())), pinIndex );

    }

    /**
     * getGradientStyleXML(boolean doAll, int pinIndex)
     *
     * Generates an XML node from the settings of one gradient pin.
     *
     * @param doAll return an object node containing ALL values (includes defaults).
     *
     * @return ObjectNode object containing SFX property settings in an
     * XML format.  Null is returned if all properties are default.
     */
    protected ObjectNode getGradientStyleXML( boolean doAll, int pinIndex )
    {
        // The returned node describes one pin and carries its index, so setXML can route the
        // values back to the same pin.
        ObjectNode gradientNode = new ObjectNode( SFX.GRADIENTPINSTYLE_NAME );
        boolean addNode = false;
        // pinIndex is always added but does not set addNode, so a pin whose position and colors
        // all match their defaults yields null rather than a node holding only an index.
        gradientNode.addProperty( SFX.a_pinIndex, pinIndex );

        // This is an exact double comparison against the default 0.5. A position of 0.5 is left
        // out unless doAll is set, while 0.25 or 0.5000001 is written.
        if ( doAll || this.getGradientPinPosition( pinIndex ) != SFX.position ){
            gradientNode.addProperty( SFX.a_position, this.getGradientPinPosition( pinIndex ) );
            addNode = true;
        }

        // Without doAll, the left color is written only when its hex form differs from the default
        // string held in gradientPinLeftColor. getRGB() packs alpha into the top byte, so opaque
        // red is 0xFFFF0000. On reading, new Color(int) keeps only the low 24 bits and forces
        // alpha to 255, so translucency does not survive a save and load.
        if ( doAll || !SFX.gradientPinLeftColor.equals( BaseGraphComponent.toHexString(this.getGradientPinLeftColor( pinIndex ).getRGB()) ) ){
            gradientNode.addProperty( a_gradientPinLeftColor, BaseGraphComponent.toHexString(this.getGradientPinLeftColor( pinIndex ).getRGB()));
            addNode = true;
        }

        // Same rule as the left color: written under doAll or when the hex form differs from the
        // gradientPinRightColor default, and alpha is lost when read back.
        if (  doAll || !SFX.gradientPinRightColor.equals( BaseGraphComponent.toHexString(this.getGradientPinRightColor( pinIndex ).getRGB()) ) ) {
            gradientNode.addProperty( a_gradientPinRightColor, BaseGraphComponent.toHexString(this.getGradientPinRightColor( pinIndex ).getRGB() ));
            addNode = true;
        }

        if ( addNode )
            return gradientNode;
        else
            return null;

    }

    /**
     * setXML(ContainerNode styleNode)
     * Used to feed styles from ContainerNode to GraphXML.
     *
     * @param styleNode ContainerNode containing style property
     * settings.
     */

    protected void setXML ( ContainerNode styleNode )
    {
        //Set SFX
        //SFX settings are contained a s ContainerNode within the element.

        //Process Fill Type
        PropertyNode fillTypeNode = styleNode.getProperty( SFX.a_fillType );

        // Unknown or differently cased fill-type names are ignored without logging, and the
        // current fill type is kept.
        if( fillTypeNode != null )
        {
            String value = fillTypeNode.getValueAsString();
            if( value.equals( "FT_COLOR" ) )
                this.setFillType( Chart.SFX.FT_COLOR );
            else if( value.equals( "FT_GRADIENT" ) )
                this.setFillType( Chart.SFX.FT_GRADIENT );
            else if( value.equals( "FT_TEXTURE" ) )
                this.setFillType( Chart.SFX.FT_TEXTURE );
        }

        // Loading a URL sets m_url, so a texture read from XML is written again on the next
        // getXML.
        PropertyNode textureURLNode = styleNode.getProperty( SFX.a_textureURL );
        if( textureURLNode != null )
            this.setTextureURL( textureURLNode.getValueAsString() );

        //Process Gradient Dir
        PropertyNode gradDirNode = styleNode.getProperty( SFX.a_gradientDirection );

        // All thirteen direction names are recognised. An unknown name is ignored without logging.
        if( gradDirNode != null )
        {
            String value = gradDirNode.getValueAsString();
            if( value.equals( "GD_RIGHT" ) )
                this.setGradientDirection( Chart.SFX.GD_RIGHT);
            else if( value.equals( "GD_LEFT" ) )
                this.setGradientDirection( Chart.SFX.GD_LEFT );
            else if( value.equals( "GD_DOWN" ) )
                this.setGradientDirection( Chart.SFX.GD_DOWN );
            else if( value.equals( "GD_UP" ) )
                this.setGradientDirection( Chart.SFX.GD_UP );
            else if( value.equals( "GD_DOWN_LEFT" ) )
                this.setGradientDirection( Chart.SFX.GD_DOWN_LEFT );
            else if( value.equals( "GD_DOWN_RIGHT" ) )
                this.setGradientDirection( Chart.SFX.GD_DOWN_RIGHT );
            else if( value.equals( "GD_UP_RIGHT" ) )
                this.setGradientDirection( Chart.SFX.GD_UP_RIGHT );
            else if( value.equals( "GD_RADIAL_TOP_LEFT" ) )
                this.setGradientDirection( Chart.SFX.GD_RADIAL_TOP_LEFT );
            else if( value.equals( "GD_RADIAL_BOTTOM_LEFT" ) )
                this.setGradientDirection( Chart.SFX.GD_RADIAL_BOTTOM_LEFT );
            else if( value.equals( "GD_RADIAL_BOTTOM_RIGHT" ) )
                this.setGradientDirection( Chart.SFX.GD_RADIAL_BOTTOM_RIGHT );
            else if( value.equals( "GD_RADIAL_TOP_RIGHT" ) )
                this.setGradientDirection( Chart.SFX.GD_RADIAL_TOP_RIGHT );
            else if( value.equals( "GD_RADIAL" ) )
                this.setGradientDirection( Chart.SFX.GD_RADIAL );
            else if( value.equals( "GD_UP_LEFT" ) )
                this.setGradientDirection( Chart.SFX.GD_UP_LEFT );
        }

        //Process Num Pins
        PropertyNode numPinsNode = styleNode.getProperty( SFX.a_gradientNumPins );

        // The pin count is applied before the contained pin objects below, matching the rule that
        // pin colors are set after setGradientNumPins. A negative count from XML is logged by the
        // setter and dropped.
        if( numPinsNode != null )
            this.setGradientNumPins( numPinsNode.getValueAsInteger() );

        //Process Texture Display Mode
        PropertyNode textureDisNode = styleNode.getProperty( SFX.a_textureDisplayMode );

        if( textureDisNode != null )
        {
            String value = textureDisNode.getValueAsString();
            // Only these two names are recognised. Any other value leaves the display mode as it
            // was.
            if( value.equals( "TDM_STRETCHED" ) )
                this.setTextureDisplayMode( Chart.SFX.TDM_STRETCHED);
            else if( value.equals( "TDM_TILED" ) )
                this.setTextureDisplayMode( Chart.SFX.TDM_TILED);
        }

        //Iterate through any object which might be contained in the container node
        for( Enumeration e = styleNode.getContainedObject(); e.hasMoreElements(); )
        {
            // Every contained object must be an ObjectNode, or the cast throws ClassCastException.
            ObjectNode theObjectNode = ( ObjectNode ) e.nextElement();
            //Get the pin index of this object
            PropertyNode pinNode = theObjectNode.getProperty( SFX.a_pinIndex );
             // Objects without a pinIndex are skipped entirely. Position and colors are applied
             // through the validating setters one by one, so an invalid position is logged while
             // valid colors for the same pin still apply.
             if ( pinNode != null ){
                 int pinIndex = pinNode.getValueAsInteger();
                 PropertyNode positionNode = theObjectNode.getProperty( a_position );
                 if (positionNode != null){
                     //Position has been changed, so set it.
                     setGradientPinPosition( positionNode.getValueAsDouble(), pinIndex );
                 }

                 PropertyNode leftColorNode = theObjectNode.getProperty( a_gradientPinLeftColor );

                 if ( leftColorNode != null )
                     this.setGradientPinLeftColor( new Color( BaseGraphComponent.hexStringToInt(leftColorNode.getValueAsString())),pinIndex);

                 PropertyNode rightColorNode = theObjectNode.getProperty( a_gradientPinRightColor );

                 if ( rightColorNode != null )
                     this.setGradientPinRightColor( new Color( BaseGraphComponent.hexStringToInt(rightColorNode.getValueAsString())), pinIndex );

             }
        }

    }

    /**
     * getXML(boolean doAll)
     *
     * Generates an XML node from the SFX object.  This node will
     * then be saved to XML and interpreted when the graph is loaded.
     *
     * @param doAll return an object node containing ALL values (includes defaults).
     *
     * @return ContainerNode object containing SFX property settings in an
     * XML format.  Null is returned if all properties are default.
     */

    protected ContainerNode getXML ( boolean doAll )
    {
        boolean addNode = false;
        // The container collects every non-default setting. doAll forces each property to be
        // written whatever its value.
        ContainerNode contained = new ContainerNode( SFX.SFX_NAME );

        //FillType
        if (  doAll || this.getFillType() != SFX.fillType ){
            int value = this.getFillType();
            if (value == Chart.SFX.FT_COLOR)
                contained.addProperty( a_fillType, "FT_COLOR" );
            else if (value == Chart.SFX.FT_GRADIENT)
                contained.addProperty( a_fillType, "FT_GRADIENT" );
            else if (value == Chart.SFX.FT_TEXTURE)
                contained.addProperty( a_fillType, "FT_TEXTURE" );
            addNode = true;
        }

        // The texture name is written only when the last texture came from setTextureURL, and
        // doAll does not override this. After setTextureImage, m_url is false and no textureURL
        // property is produced.
        if ( m_url ){
            contained.addProperty( SFX.a_textureURL, getTexture() );
            addNode = true;
        }
            //Gradient Direction
        if ( doAll || this.getGradientDirection() != SFX.gradientDirection ){
            int value = this.getGradientDirection();
            if (value == Chart.SFX.GD_RIGHT)
                contained.addProperty( SFX.a_gradientDirection, "GD_RIGHT" );
            else if (value == Chart.SFX.GD_LEFT)
                contained.addProperty( SFX.a_gradientDirection, "GD_LEFT" );
            else if (value == Chart.SFX.GD_DOWN)
                contained.addProperty( SFX.a_gradientDirection, "GD_DOWN" );
            else if (value == Chart.SFX.GD_UP)
                contained.addProperty( SFX.a_gradientDirection, "GD_UP" );
            else if (value == Chart.SFX.GD_DOWN_LEFT)
                contained.addProperty( SFX.a_gradientDirection, "GD_DOWN_LEFT" );
            else if (value == Chart.SFX.GD_UP_LEFT)
                contained.addProperty( SFX.a_gradientDirection, "GD_UP_LEFT" );
            else if (value == Chart.SFX.GD_RADIAL)
                contained.addProperty( SFX.a_gradientDirection, "GD_RADIAL" );
            else if (value == Chart.SFX.GD_DOWN_RIGHT) {
                contained.addProperty( SFX.a_gradientDirection, "GD_DOWN_RIGHT" );
            }
            else if (value == Chart.SFX.GD_UP_RIGHT) {
                contained.addProperty( SFX.a_gradientDirection, "GD_UP_RIGHT" );
            }
            else if (value == Chart.SFX.GD_RADIAL_TOP_RIGHT) {
                contained.addProperty( SFX.a_gradientDirection, "GD_RADIAL_TOP_RIGHT" );
            }
            else if (value == Chart.SFX.GD_RADIAL_TOP_LEFT) {
                contained.addProperty( SFX.a_gradientDirection, "GD_RADIAL_TOP_LEFT" );
            }
            else if (value == Chart.SFX.GD_RADIAL_BOTTOM_RIGHT) {
                contained.addProperty( SFX.a_gradientDirection, "GD_RADIAL_BOTTOM_RIGHT" );
            }
            else if (value == Chart.SFX.GD_RADIAL_BOTTOM_LEFT) {
                contained.addProperty( SFX.a_gradientDirection, "GD_RADIAL_BOTTOM_LEFT" );
            }

            addNode = true;
        }

        if ( doAll || this.getGradientNumPins() != SFX.gradientNumPins ){
            contained.addProperty( SFX.a_gradientNumPins, this.getGradientNumPins() );
            addNode = true;
        }

        //Texture Display Mode
        if ( doAll || this.getTextureDisplayMode() != SFX.textureDisplayMode ){
            int value = this.getTextureDisplayMode();
            if (value == Chart.SFX.TDM_STRETCHED)
                contained.addProperty( SFX.a_textureDisplayMode, "TDM_STRETCHED" );
            else if (value == Chart.SFX.TDM_TILED)
                contained.addProperty( SFX.a_textureDisplayMode, "TDM_TILED" );

            addNode = true;
        }

        //Process each pin
        for ( int x = 0; x < this.getGradientNumPins(); x++){
            ObjectNode gradientNode = getGradientStyleXML( doAll, x );
            if ( gradientNode != null ){
                contained.addContainedObject( gradientNode );
                addNode = true;
            }
        }

        // Null means every checked value matched its default and no URL texture was set, so
        // callers must handle a null return.
        if ( addNode )
            return contained;
        else
            return null;


    }
}
