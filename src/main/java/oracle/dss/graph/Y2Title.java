package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Y2Title provides access to properties describing how the
 * Y2 axis title is displayed.
 *
 * Y2Title holds information about the Y2 axis title, such as the
 * text of the title, its visibility, its justification and its
 * rotation.
 */
public class Y2Title extends GraphBaseTitle
{
	/**
	 * These defaults are what getXML compares against, so only properties that differ from them
	 * are written unless a template is requested.
	 */
	protected static final boolean visible = false;
	protected static final String text = "";
	protected static final int horizontalAlignment = 0;
	protected static final String fontTypeface = "SansSerif";
	protected static final Color fontColor = Color.black;
	protected static final int fontStyle = 2;
	protected static final int fontSize = 12;
	protected static final int graphProportionalFontSize = 1000;
	protected static final int textRotation = 2;

/**
 *  The constructor for Y2Title.
 *  @param graph a reference to the Graph on which the Y2 axis title resides.
 */
	public Y2Title(Graph graph )
	{
		super( graph );

		// Renderer handle for the Y2 title; every getter and setter reads or writes through it.
		m_identObj = m_pfj.getY2Title();

		// Set a default string so Get() methods will work before SetText() is called.
		m_text = "";

		m_graph = graph;
	}

/**
 * Set the title text.
 */
	public void setText( String text )
	{
		// The raw text is kept separately so getXML can store the unparsed string rather than the
		// token-substituted one.
		m_text = text;

		TokenSubstitution tsObj = m_graph.getTokenSubstitution();

		// Only the text after token substitution reaches the renderer.
		m_pfj.setY2TitleString( tsObj.getParsedString(text ) );
	}

	/**
	 * Properties missing from the node are left at their current values. Unknown alignment or
	 * rotation strings go through the shared converters unchanged.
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

		// The nested GraphFont node is optional. The trailing true is passed through to
		// getPropertyValueAsObjectNode.
		ObjectNode	objectNode = xmlGraph.getPropertyValueAsObjectNode( "GraphFont", true );

		if( objectNode != null )
			getGraphFont().setXML( objectNode );
	}

	/**
	 * Returns null when isTemplate is false and nothing differs from the defaults, so callers must
	 * handle a null node.
	 */
	protected ObjectNode getXML( boolean isTemplate )
	{
		ObjectNode	xmlGraph = new ObjectNode( "Y2Title" );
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
		// fontSizeAbsolute is written only when it is false, so true is treated as the default.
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

		// The font defaults are passed in so GraphFont can decide whether it has anything to
		// write. A non-null result alone makes this node valid.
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
