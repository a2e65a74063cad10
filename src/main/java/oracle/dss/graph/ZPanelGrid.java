package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * ZPanelGrid defines the character of how
 * the gridlines are displayed on the backing of the panel.
 */
public class ZPanelGrid extends PanelGrid
{
    /**
     * Defaults for getXML. Only a differing color or visibility is written outside templates.
     */
    protected static final boolean visible = false;
    protected static final String color = "#0";

/**
 * The constructor for ZPanelGrid.
 * @param graph a reference to the graph on which ZPanelGrid resides.
 *
 */
	public ZPanelGrid( Graph graph )
	{
		super( graph );

		// Grid on the cube floor and left wall.
		m_identObj = m_pfj.getCubeFloorGridZ();
		// m_identObj2 is the left-wall Z grid.
		m_identObj2 = m_pfj.getCubeLeftWallGridZ();
	}

/**
 * Select this ZPanelGrid.
 */
	public boolean selectObject( int x , int y )
	{
		// Selection uses only the floor grid, m_identObj, not the left-wall one.
		m_pfj.setSelection( m_identObj );

		if ( m_identObj.equals( m_pfj.getSelectionID() ) )
			return true;
		else
			return false;
	}

	protected void setXML( ObjectNode xmlGraph )
	{
		PropertyNode	node;

		node = xmlGraph.getProperty( "color" );
		// The hex string is converted to an opaque Color before being applied.
		if( node != null )
			setColor( new Color( hexStringToInt( node.getValueAsString() ) ) );

		node = xmlGraph.getProperty( "visible" );
		if( node != null )
			setVisible( node.getValueAsBoolean() );
	}

	/**
	 * Returns null when isTemplate is false and both properties equal their defaults.
	 */
	protected ObjectNode getXML( boolean isTemplate )
	{
		ObjectNode	xmlGraph = new ObjectNode( "ZPanelGrid" );
		boolean		isValidObjectNode = false;

		if( isTemplate || !color.equals( toHexString( getColor().getRGB() ) ) )
		{
			xmlGraph.addProperty( "color", toHexString( getColor( ).getRGB() ) );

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
