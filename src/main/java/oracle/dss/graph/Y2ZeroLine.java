package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Y2ZeroLine provides access to properties describing how the
 * Y2 axis zero line is displayed
 *
 * Y2ZeroLine holds information about the line that is displayed at the
 * zero value on the Y2 axis, such as line color, line width and visibility.
 */
public class Y2ZeroLine extends BaseGraphComponent implements Line, Visible
{
	/**
	 * Defaults compared in getXML. lineColor must match the form toHexString produces, or the
	 * color is always written.
	 */
	protected static final boolean visible = false;
	protected static final String lineColor = "#0";
	protected static final int lineWidth = 2;

/**
 * The constructor for Y2ZeroLine.
 */
	public Y2ZeroLine( Graph graph )
	{
		super( graph );

		m_identObj = m_pfj.getY2ZeroLine();
	}

/**
 * Used to select this Y2ZeroLine.
 */
	public boolean selectObject( int x, int y )
	{
		// The coordinates are ignored. The result reports whether the renderer accepted this
		// object as the current selection.
		m_pfj.setSelection( m_identObj ); 

		if( m_identObj.equals( m_pfj.getSelectionID() ) )
			return true;
		else
			return false;
	}

/**
 * Returns the line color for the Y2 axis zero line.
 */
	public Color getLineColor()
	{
		return( m_pfj.getBorderColor( m_identObj ) );
	}

/**
 * Sets the line color for the Y2 axis zero line.
 */
	public void setLineColor( Color color )
	{
		// A null color is logged and ignored, leaving the previous color in place.
		if( color == null )
		{
			m_graph.getErrorHandler().log( "invalid Color value", getClass().toString(), "setLineColor( Color newColor )" );
			return;
		}

		m_pfj.setBorderColor( m_identObj, color );
	}

/**
 * Returns the line width for the Y2 axis zero line.
 */
	public int getLineWidth()
	{
		return( m_pfj.getLineWidth( m_identObj ) );
	}

/**
 * Sets the line width for the Y2 axis zero line.
 */
	public void setLineWidth( int lineWidth )
	{
		// Negative widths are logged and ignored. Zero is accepted.
		if( lineWidth < 0 )
		{
			m_graph.getErrorHandler().log("invalid line width",getClass().getName(),"setLineWidth (int width)" );
			return;
		}

		m_pfj.setLineWidth( m_identObj, lineWidth );
	}

/**
 * Checks if"this" Y2ZeroLine is visible or not.
 */
	public boolean isVisible()
	{
		return( m_pfj.getDisplay( m_identObj ) );
	}

/**
 * Sets up whether or not "this" Y2ZeroLine is visible.
 */
	public void setVisible( boolean flag )
	{
		m_pfj.setDisplay( m_identObj, flag );
	}

	protected void setXML( ObjectNode xmlGraph )
	{
		PropertyNode	node;

		node = xmlGraph.getProperty( "lineColor" );
		// The stored hex string is turned into an int and wrapped in a Color. The Color(int)
		// constructor makes it fully opaque.
		if( node != null )
			setLineColor( new Color( hexStringToInt( node.getValueAsString() ) ) );

		node = xmlGraph.getProperty( "lineWidth" );
		if( node != null )
			setLineWidth( node.getValueAsInteger() );

		node = xmlGraph.getProperty( "visible" );
		if( node != null )
			setVisible( node.getValueAsBoolean() );
	}

	protected ObjectNode getXML( boolean isTemplate )
	{
		ObjectNode	xmlGraph = new ObjectNode( "Y2ZeroLine" );
		boolean		isValidObjectNode = false;

		// getRGB includes the alpha byte. Equality therefore depends on toHexString producing the
		// same text as the lineColor default.
		if( isTemplate || !lineColor.equals( toHexString( getLineColor().getRGB() ) ) )
		{
			xmlGraph.addProperty( "lineColor", toHexString( getLineColor( ).getRGB() ) );

			isValidObjectNode = true;
		}
		if( isTemplate || lineWidth != getLineWidth( ) )
		{
			xmlGraph.addProperty( "lineWidth", getLineWidth( ) );

			isValidObjectNode = true;
		}
		if( isTemplate || visible != isVisible() )
		{
			xmlGraph.addProperty( "visible", isVisible( ) );

			isValidObjectNode = true;
		}

		return( isValidObjectNode == true ? xmlGraph : null );
	}
}
