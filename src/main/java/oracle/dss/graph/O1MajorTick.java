package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class associates characteristics with O1 Major Ticks.
 */
public class O1MajorTick extends BaseGraphComponent implements MajorTick
{

  /*============================ PRIVATE DATA ==============================*/
  /** The default setting for O1 Major Tick Visibility */
  private static final boolean visible = true;
  /** The default setting for O1 Major Tick Color */
  private static final int     lineColor = Color.black.getRGB ();
  /** The default setting for O1 Major Tick line width */
  private static final int     lineWidth = 0;
  /** The default setting for O1 Major Tick Tick Style */
  private static final int     tickStyle = 0;

  /*============================ PUBLIC METHODS ============================*/
  /**
   * Creates an O1MajorTick within a given Graph.
   * @param graph the parent Graph.
   */
  public O1MajorTick ( Graph graph )
  {
    super( graph );
    this.m_identObj = this.m_pfj.getO1MajorGrid();
  }

  /**
   * @param seriesID  The Series ID.
   * @param groupID  The Group ID.
   * @return Returns true if the object matching the IDs was able to be
   * selected. If, the parameter values are bad or the object is not found, then
   * false is returned.
   */
  public boolean selectObject ( int seriesID, int groupID )
  {
    // Both indexes are ignored; the major grid identity is selected as a whole.
    this.m_pfj.setSelection( this.m_identObj );
    if ( this.m_identObj.equals( this.m_pfj.getSelectionID() ) )
    {
      return true;
    }
    return false;
  }

  /**
   * @return Returns the color of a major tick.
   */
  public Color getLineColor (  )
  {
    return ( this.m_pfj.getBorderColor( this.m_identObj ) );
  }

  /**
   * @param newColor the new tick color
   */
  public void setLineColor ( Color newColor )
  {
    if ( newColor == null )
    {
      this.m_graph.getErrorHandler().log( "invalid Color value",
          this.getClass().toString(), "setLineColor( Color newColor)" );
      return;
    }
    this.m_pfj.setBorderColor( this.m_identObj, newColor );
  }

  /**
   * @return Returns the line width for the given major tick.
   */
  public int getLineWidth (  )
  {
    return ( this.m_pfj.getLineWidth( this.m_identObj ) );
  }

  /**
   * @param newWidth the new line width for the major ticks.
   */
  public void setLineWidth ( int newWidth )
  {
    if ( newWidth < 0 )
    {
      this.m_graph.getErrorHandler().log( "invalid line width",
          this.getClass().getName(), "setLineWidth (int width)" );
      return;
    }
    this.m_pfj.setLineWidth( this.m_identObj, newWidth );
  }

  /**
   * @return Returns the tick style for the major ticks.
   */
  public int getTickStyle (  )
  {
    return ( this.m_pfj.getO1MajorGridStyle() );
  }

  /**
   * @param style the new tick style for the major ticks.
   */
  public void setTickStyle ( int style )
  {
    // Styles 0 to 4 are accepted; anything else is logged and the style stays as it was.
    if ( style < 0 || style > 4 )
    {
      this.m_graph.getErrorHandler().log(
          "invalid style",
          "oracle.dss.graph.O1MajorTick",
          "setTickStyle(int style)" );
      return;
    }
    this.m_pfj.setO1MajorGridStyle( style );
    return;
  }

  /**
   * @return Returns true if the tick is to be displayed.
   */
  public boolean isVisible (  )
  {
    return ( this.m_pfj.getO1MajorGridDisplay() );
  }

  /**
   * @param newState false if the major tick is not to be displayed.
   */
  public void setVisible ( boolean newState )
  {
    this.m_pfj.setO1MajorGridDisplay( newState );
  }

  /*============================ PROTECTED METHODS =========================*/
  
  protected void setXML ( ObjectNode node )
  {
	PropertyNode pn;
	pn = node.getProperty( "visible" );
	if ( pn != null ) 
	{
	  this.setVisible( pn.getValueAsBoolean() );
	}
	pn = node.getProperty( "lineWidth" );
	if ( pn != null ) 
	{
	  this.setLineWidth( pn.getValueAsInteger() );
	}
	pn = node.getProperty( "lineColor" );
	if ( pn != null ) 
	{
	  // The hex value is rebuilt without alpha, matching how getXML writes getRGB.
	  this.setLineColor( new Color(BaseGraphComponent.hexStringToInt( pn.getValueAsString() )) );
	}		
	pn = node.getProperty( "tickStyle" );
	if ( pn != null ) 
	{
	  String val = pn.getValueAsString();
	  // Any unrecognised name, including "GS_SPAN", maps to style 4, so style 4 always reads back
	  // even if the text was mistyped.
	  if ( val.equals("GS_GRID") ) 
	  {
	    this.setTickStyle( 0 );
	  }
	  else if ( val.equals("GS_EXTENDED") ) 
	  {
	    this.setTickStyle( 1 );
	  }
	  else if ( val.equals("GS_IN") ) 
	  {
		this.setTickStyle( 2 );
	  }
	  else if ( val.equals("GS_OUT") ) 
	  {
	    this.setTickStyle( 3 );
	  }
	  else
	  {
		this.setTickStyle( 4 );
	  }
	}
  }

  protected ObjectNode getXML ( boolean all )
  {
	ObjectNode mt = new ObjectNode( "O1MajorTick" );
	boolean addedIt = false;
	// Only false is written unless all is set, because visible by default.
	if ( all || !this.isVisible() )
	{
	  mt.addProperty( "visible", this.isVisible() );
	  addedIt = true;
	}
	if ( all || this.getLineWidth() != lineWidth )
	{
	  mt.addProperty( "lineWidth", this.getLineWidth() );
	  addedIt = true;
	}
	// Colours are compared by packed RGB, alpha included, against black.
	if ( all || this.getLineColor().getRGB() != lineColor )
	{
	  mt.addProperty( "lineColor", BaseGraphComponent.toHexString( this.getLineColor().getRGB() ));
	  addedIt = true;
	}
	if ( all || this.getTickStyle() != tickStyle )
	{
	  int ts =	this.getTickStyle(); 
	  if ( ts == 0 ) 
	  {
	    mt.addProperty( "tickStyle", "GS_GRID" );
	  }
	  else if ( ts == 1 )
	  {
		mt.addProperty( "tickStyle", "GS_EXTENDED" );
	  }
	  else if ( ts == 2 ) 
	  {
	  	mt.addProperty( "tickStyle", "GS_IN" );
	  }
	  else if ( ts == 3 )		
	  {
	    mt.addProperty( "tickStyle", "GS_OUT" );
	  }
	  else
	  {
		// Every style other than 0 to 3 is written as "GS_SPAN", which setXML maps back to 4.
		mt.addProperty( "tickStyle", "GS_SPAN" );
	  }
	  addedIt = true;
	}
	return ( addedIt ? mt : null );
  }
}
