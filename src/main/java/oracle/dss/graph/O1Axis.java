package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class contains the characteristics of the O1 Axis of the Graph.
 */
public class O1Axis extends BaseGraphComponent
  implements UIO1Axis
{
  /*============================ PROTECTED DATA ============================*/
  /** The default line width of the O1 Axis in this Graph. */
  protected static final int lineWidth = 0;
  /** The default line color of the O1 Axis in this Graph. */
  protected static final Color lineColor = Color.black;
  /** The default visibility of the O1 Axis in this Graph. */
  protected static final boolean visible = true;
  /** The IdentObj for the axis line. */
  protected IdentObj m_identObj2;


  /*============================ CONSTRUCTORS ==============================*/
  /**
   * Constructs an O1 Axis  within the given Graph.
   * @param graph the parent Graph.
   */
  public O1Axis ( Graph graph )
  {
    super( graph );
    this.m_identObj = this.m_pfj.getO1Axis();
    // The axis and its line are separate identities; line colour, width and display all address
    // the line one.
    this.m_identObj2 = this.m_pfj.getO1AxisLine();
  }

  /*============================ PUBLIC METHODS ============================*/
  /**
   * Selects the O1 axis line; the indexes are ignored.
   * @return true if the axis line was selected.
   */
  public boolean selectObject ( int seriesIndex, int groupIndex )
  {
    // Selection always targets the axis line, whatever indexes are passed.
    this.m_pfj.setSelection( this.m_identObj2 );
    if ( this.m_identObj2.equals( this.m_pfj.getSelectionID() ) )
    {
      return true;
    }
    return false;
  }

  /**
   * @return Returns the line Color.
   */
  public Color getLineColor (  )
  {
	return ( this.m_pfj.getBorderColor ( this.m_identObj2 ));
  }

  /**
   * @param newColor the line Color value.
   */
  public void setLineColor ( Color newColor )
  {
    // A null colour is logged and ignored, leaving the current colour.
    if (newColor == null)
    {
      this.m_graph.getErrorHandler ().log(
          "invalid Color value",
          this.getClass ().toString (),
          "setLineColor( Color newColor)" );
      return;
    }
    this.m_pfj.setBorderColor( this.m_identObj2, newColor );
  }

  /**
   * @return Returns the line width of this O1 Axis.
   */
  public int getLineWidth (  )
  {
    return ( this.m_pfj.getLineWidth( this.m_identObj2 ) );
  }

  /**
   * @param width the new line width for the O1 Axis
   */
  public void setLineWidth ( int width )
  {
    // Zero is allowed and is the default width; only negative widths are rejected.
    if ( width < 0 )
    {
      this.m_graph.getErrorHandler().log( "invalid line width",
          this.getClass().getName(), "setLineWidth (int width)" );
      return;
    }
    this.m_pfj.setLineWidth( this.m_identObj2, width );
  }

  /**
   * @return Returns the visibility of the O1 Axis.
   */
  public boolean isVisible (  )
  {
    return this.m_pfj.getDisplay( this.m_identObj2 );
  }

  /**
   * @param newVisible false if the O1 Axis is to be invisible.
   */
  public void setVisible ( boolean newVisible )
  {
    // Visibility is set on the line, labels and major grid together, while isVisible reads only
    // the line, so the three can drift apart if set separately.
    this.m_pfj.setO1AxisLineDisplay( newVisible );
    this.m_pfj.setO1LabelDisplay( newVisible );
    this.m_pfj.setO1MajorGridDisplay( newVisible );
  }

  /*============================ PROTECTED METHODS =========================*/
  
  protected void setXML  ( ObjectNode node )
  {
	PropertyNode pn;
	pn = node.getProperty( "lineWidth" );
	if ( pn != null ) 
	{
	  this.setLineWidth( pn.getValueAsInteger() );
	}
	pn = node.getProperty( "lineColor" );
	if ( pn != null ) 
	{
	  // The stored hex string becomes a Color with no alpha taken from it, so the colour reads
	  // back as opaque.
	  this.setLineColor( new Color(BaseGraphComponent.hexStringToInt( pn.getValueAsString() )) );
	}
	pn = node.getProperty( "visible" );
	if ( pn != null ) 
	{
	  this.setVisible( pn.getValueAsBoolean() );
	}	
  }
  
  protected ObjectNode getXML ( boolean all )
  {
	ObjectNode pn = new ObjectNode( "O1Axis" );
	boolean addedIt = false;
	if ( all || this.getLineWidth() != lineWidth )
	{
	  pn.addProperty( "lineWidth", this.getLineWidth() );
	  addedIt = true;
	}
	// The default is compared first so equals is called on a non-null Color.
	if ( all || !lineColor.equals( this.getLineColor() )) 
	{
	  pn.addProperty( "lineColor", BaseGraphComponent.toHexString( this.getLineColor().getRGB() ));
	  addedIt = true;
	}	
	if ( all || this.isVisible() != visible )
	{
	  pn.addProperty( "visible", this.isVisible() );
	  addedIt = true;
	}
	return ( addedIt ? pn : null );
  }
  
}
