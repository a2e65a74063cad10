package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.FontAttribute;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * The ZTickLabel component controls the characteristics of the Z axis tick label.
 */
public class ZTickLabel extends BaseGraphComponent implements FontAttribute
{
	protected GraphFont			m_font;

	private static final String fontTypeface = "SansSerif";
	/**
	 * ARGB value with full alpha and zero RGB, wrapped in a Color when passed to GraphFont.getXML.
	 */
	private static final int fontColor = 0xff000000;
	private static final int fontStyle = Font.PLAIN;
	private static final int fontSize = 12;
	/**
	 * Differs from the titles' 1000. It is used only as the default handed to GraphFont.getXML.
	 */
	private static final int graphProportionalFontSize = 2000;
	private static final int textRotation = 0;

/**
 * The constructor for ZTickLabel.
 * @param graph a reference to the Graph on which the Z axis tick label resides.
 */
	public ZTickLabel( Graph graph )
	{
		super( graph );

		// The Z tick label maps to the renderer's O2 label.
		m_identObj = m_pfj.getO2Label();
	}

/**
 * Returns font information for this ZTickLabel.
 */
	public GraphFont getGraphFont()
	{
		// The GraphFont is created lazily on first use. setFont and getFont do the same, so any of
		// the three can come first.
		if( m_font == null )
			m_font = new GraphFont( m_graph, m_identObj );

		return( m_font );
	}

/**
 * Selects the tick labels of the given series.
 */
	public boolean selectObject( int seriesID, int measureID )
	{

		// Negative series IDs are rejected without touching the selection.
		if( ( seriesID >= 0 ) == false )
			return( false );

		// A copy, so m_identObj stays the whole label's identity and later calls through it do not
		// target this series alone.
		IdentObj identObj = new IdentObj( m_identObj );
		identObj.setSeriesID( seriesID );

		m_pfj.setSelection( identObj ); 

		if( identObj.equals( m_pfj.getSelectionID() ) )
			return( true );
		else
			return( false );
	}

/**
 * Set the font for this ZTickLabel.
 */
	public void setFont( Font newFont )
	{
		if( m_font == null )
			m_font = new GraphFont( m_graph, m_identObj );

		m_font.setFont( newFont );
	}

/**
 * Returns a Font object for this ZTickLabel.
 */
	public Font getFont( )
	{
		if( m_font == null )
			m_font = new GraphFont( m_graph, m_identObj );

		return( m_font.getFont() );
	}

/**
 * Returns whether the text size is specified in absolute terms,
 * or relative to the size of the component.
 */
	public boolean isFontSizeAbsolute()
	{
		return( m_pfj.getFontSizeAbsolute( m_identObj ) );
	}

/**
 * Allows you to set whether the text size is specified in absolute terms,
 * or relative to the size of the component.
 */
	public void setFontSizeAbsolute( boolean absolute ){
		m_pfj.setFontSizeAbsolute( m_identObj, absolute ); 
	}

/**
 * Returns rotation of the text.
 */
	public int getTextRotation()
	{
		return( m_pfj.getTextRotation( m_identObj ) );
	}

/**
 * Sets the rotation of the text.
 *
 * Valid values include: <br>
 *   	TR_HORIZ<br>
 *   	TR_HORIZ_ROTATE_90<br>
 *   	TR_HORIZ_ROTATE_270
 */
	public void setTextRotation( int rotation )
	{
		// Only 0 to 2 are accepted (TR_HORIZ, ROTATE_90, ROTATE_270). Other values are logged and
		// ignored.
		if( rotation >= 0 && rotation <= 2 )
			m_pfj.setTextRotation( m_identObj, rotation );
		else
			m_graph.getErrorHandler().log( "invalid value for TextRotation", getClass().getName(), "setTextRotation(int orient)" );
	}

	protected void setXML( ObjectNode xmlGraph )
	{
		ObjectNode	objectNode;

		// The font is applied before rotation and size mode.
		objectNode = xmlGraph.getPropertyValueAsObjectNode( "GraphFont", true );
		if( objectNode != null )
			getGraphFont().setXML( objectNode );

		PropertyNode	node;

		node = xmlGraph.getProperty( "textRotation" );
		if( node != null )
		{
			String value = node.getValueAsString();

			// Unrecognised rotation names are ignored silently, keeping the current rotation.
			if( value.equals( "TR_HORIZ" ) )
				setTextRotation( 0 );
			else if( value.equals( "TR_HORIZ_ROTATE_90" ) )
				setTextRotation( 1 );
			else if( value.equals( "TR_HORIZ_ROTATE_270" ) )
				setTextRotation( 2 );
		}

		node = xmlGraph.getProperty( "fontSizeAbsolute" );
		if( node != null )
			setFontSizeAbsolute( node.getValueAsBoolean() );
	}

	protected ObjectNode getXML( boolean isTemplate )
	{
		ObjectNode	xmlGraph = new ObjectNode( "ZTickLabel" );
		boolean		isValidObjectNode = false;

		if( isTemplate || textRotation != getTextRotation( ) )
		{
			// Any rotation other than 0 or 1 is written as TR_HORIZ_ROTATE_270.
			if( getTextRotation() == 0 )
				xmlGraph.addProperty( "textRotation", "TR_HORIZ" );
			else if( getTextRotation() == 1 )
				xmlGraph.addProperty( "textRotation", "TR_HORIZ_ROTATE_90" );
			else
				xmlGraph.addProperty( "textRotation", "TR_HORIZ_ROTATE_270" );

			isValidObjectNode = true;
		}
		// fontSizeAbsolute is written only when false, so true is treated as the default.
		if( isTemplate || !isFontSizeAbsolute() )
		{
			xmlGraph.addProperty( "fontSizeAbsolute", isFontSizeAbsolute() );

			isValidObjectNode = true;
		}

		ObjectNode		objectNode = getGraphFont().getXML( fontTypeface, 
														fontStyle, 
														fontSize, 
														new Color( fontColor ), 
														graphProportionalFontSize, 
														isTemplate );

		if( objectNode != null )
		{
			xmlGraph.addProperty( objectNode );

			isValidObjectNode = true;
		}

		// Returns null when nothing differs and isTemplate is false.
		return( isValidObjectNode == true ? xmlGraph : null );
	}
}
