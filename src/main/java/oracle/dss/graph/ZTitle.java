package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * ZTitle provides access to properties describing how the
 * Z axis title is displayed.
 *
 * ZTitle holds information about the Z axis title, such as the
 * text of the title, its visibility, its justification and its
 * rotation.
 */
public class ZTitle extends GraphBaseTitle
{
    /**
     * Defaults for getXML. Unlike Y2Title, the default rotation here is 0.
     */
    protected static final boolean visible = false;
    protected static final String text = "";
    protected static final int horizontalAlignment = 0;
    protected static final String fontTypeface = "SansSerif";
    protected static final Color fontColor = Color.black;
    protected static final int fontStyle = 2;
    protected static final int fontSize = 12;
    protected static final int graphProportionalFontSize = 1000;
    protected static final int textRotation = 0;

/**
 * The constructor for ZTitle.
 * @param graph a reference to the Graph on which the Z axis title resides.
 */
	public ZTitle( Graph graph )
	{
		super( graph );

		// The Z title maps to the renderer's O2 title.
		m_identObj = m_pfj.getO2Title();
		// Set a default string so Get() methods will work before SetText() is called.
		m_text = "";
	}

/**
 * Set the title text.
 */
	public void setText( String text )
	{
		// The raw text is kept for getXML. Only the substituted text goes to the renderer.
		m_text = text;

		TokenSubstitution tsObj = m_graph.getTokenSubstitution();

		m_pfj.setO2TitleString( tsObj.getParsedString( text ) );
	}

	/**
	 * Properties missing from the node keep their current values.
	 */
	protected void setXML( ObjectNode xmlGraph )
	{
		PropertyNode	node;

		node = xmlGraph.getProperty( "text" );

		if( node != null )
			setText( node.getValueAsString() );

		node = xmlGraph.getProperty( "visible" );
		if( node != null )
			setVisible( node.getValueAsBoolean() );

		node = xmlGraph.getProperty( "fontSizeAbsolute" );
		if( node != null )
			setFontSizeAbsolute( node.getValueAsBoolean() );

		node = xmlGraph.getProperty( "horizontalAlignment" );
		if( node != null )
			setHorizontalAlignment( convertHorizontalAlignmentToInt( node.getValueAsString() ) );

		node = xmlGraph.getProperty( "textRotation" );
		if( node != null )
			setTextRotation( convertTextRotationToInt( node.getValueAsString() ) );

		ObjectNode	objectNode = xmlGraph.getPropertyValueAsObjectNode( "GraphFont", true );

		if( objectNode != null )
			getGraphFont().setXML( objectNode );
	}

	/**
	 * Returns null when isTemplate is false and no property or font setting differs from the
	 * defaults.
	 */
	protected ObjectNode getXML( boolean isTemplate )
	{
		ObjectNode	xmlGraph = new ObjectNode( "ZTitle" );
		boolean		isValidObjectNode = false;

		if( isTemplate || text.equals( getUnParseText() ) == false )
		{
			xmlGraph.addProperty( "text", getUnParseText() );

			isValidObjectNode = true;
		}
		if( isTemplate || visible != isVisible( ) )
		{
			xmlGraph.addProperty( "visible", isVisible() );

			isValidObjectNode = true;
		}
		// fontSizeAbsolute is written only when false, so true is treated as the default.
		if( isTemplate || !isFontSizeAbsolute() )
		{
			xmlGraph.addProperty( "fontSizeAbsolute", isFontSizeAbsolute() );

			isValidObjectNode = true;
		}
		if( isTemplate || horizontalAlignment != getHorizontalAlignment( ) )
		{
			xmlGraph.addProperty( "horizontalAlignment", convertHorizontalAlignmentToString( getHorizontalAlignment() ) );

			isValidObjectNode = true;
		}
		if( isTemplate || textRotation != getTextRotation( ) )
		{
			xmlGraph.addProperty( "textRotation", convertTextRotationToString( getTextRotation() ) );

			isValidObjectNode = true;
		}

		ObjectNode		objectNode = getGraphFont().getXML( fontTypeface, 
														fontStyle, 
														fontSize, 
														fontColor, 
														graphProportionalFontSize, 
														isTemplate );

		if( objectNode != null )
		{
			xmlGraph.addProperty( objectNode );

			isValidObjectNode = true;
		}

		return( isValidObjectNode == true ? xmlGraph : null );
	}
}
