package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.WordWrapEnabled;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class encapsulates the characteristics of the Tick Labels along the O1 Axis.
 */
public class O1TickLabel extends BaseGraphComponent
  implements UITickLabel, WordWrapEnabled, DataviewFontAttribute
{
  protected GraphFont m_font;

  /*============================ PRIVATE DATA ==============================*/
  private static final int     tickLabelSkipMode = 0;
  private static final int     tickLabelSkipCount = 0;
  private static final int     tickLabelSkipFirst = 0;
  private static final int     fontColor = Color.black.getRGB ();
  private static final int     fontStyle = Font.PLAIN;
  private static final int     fontSize = 12;
  protected static final int   graphProportionalFontSize = 1099;
  private static final String  fontTypeface = "SansSerif";
  private static final boolean textFittingAutomatic = false;
  private static final int     textRotation = 0;
  private static final boolean tickLabelStaggered = false;
  private static final boolean tickLabelWrapped = false;
  private static final boolean wordWrapEnabled = false;

  /*============================ PUBLIC CONSTRUCTORS =======================*/
  public O1TickLabel( Graph graph )
  {
    super( graph );
    // The tick labels use the O1 label identity, shared by font, rotation and size settings.
    this.m_identObj = this.m_pfj.getO1Label();
  }

  /*============================ PUBLIC METHODS ============================*/
  /**
   * Gets the graph font, creating it on first use.
   */
  public GraphFont getGraphFont()
  {
    // Created lazily and shared by all font accessors, so setFont and getXML act on the same
    // GraphFont.
    if ( m_font == null )
    {
	  m_font = new GraphFont ( m_graph, m_identObj );
    }
	return m_font;
  }
  
  /**
   * Gets the dataview font.
   */
  public DataviewFont getDataviewFont()
  {
	return getGraphFont();
  }	
	
  /**
   *  Gets the graph font as its UI interface, creating it on first use.
   */
  public UIGraphFont getUIGraphFont()
  {
    if ( m_font == null )
    {
    	m_font = new GraphFont ( m_graph, m_identObj );
    }
    return m_font;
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
    // Only the group index is used; a negative group returns false without changing the selection.
    if ( groupID >= 0 )
    {
      IdentObj newID = new IdentObj( this.m_identObj );
      newID.setGroupID( groupID );
      this.m_pfj.setSelection( newID );
      if ( newID.equals( this.m_pfj.getSelectionID() ) )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * @return true if the text keeps a constant size.
   */
  public boolean isFontSizeAbsolute (  )
  {
    return this.m_pfj.getFontSizeAbsolute( this.m_identObj );
  }

  /**
   * @param absolute Will set the text to be of constant size, regardless of the scaling of the parent object.
   */
  public void setFontSizeAbsolute ( boolean absolute )
  {
    this.m_pfj.setFontSizeAbsolute( this.m_identObj, absolute );
  }
  
  /**
   * @return true if the tick labels are fitted automatically.
   */
  public boolean isTextFittingAutomatic ()
  {
    return this.m_pfj.getO1LabelAutofit();
  }

  /**
   * @param automatic true if the tick labels are to be fitted automatically.
   */
  public void setTextFittingAutomatic ( boolean automatic )
  {
    this.m_pfj.setO1LabelAutofit( automatic );
  }
  
  /**
   * @return Returns the text rotation style.
   */
  public int getTextRotation (  )
  {
    return ( this.m_pfj.getTextRotation( this.m_identObj ));
  }

  /**
   * Sets the for this O1TickLabel object to be the given Font.
   * @param newFont the new Font.
   */
  public void setFont ( Font newFont )
  {
    if ( m_font == null )
    {
      m_font = new GraphFont ( m_graph, m_identObj);
    }
    m_font.setFont(newFont );
  }
  
  /**
   * @return Returns the Font associated with this O1TickLabel.
   */
  public Font getFont (  )
  {
    if ( m_font == null )
    {
      m_font = new GraphFont ( m_graph, m_identObj);
    }
    return m_font.getFont();
  }
  
  /**
   * @param newRotation the new rotation orientation style.
   */
  public void setTextRotation ( int newRotation )
  {
    // Rotation codes 0 to 2 match TR_HORIZ, TR_HORIZ_ROTATE_90 and TR_HORIZ_ROTATE_270 in the XML
    // mapping.
    if ( newRotation < 0 || newRotation > 2 )
    {
      this.m_graph.getErrorHandler().log(
          "invalid value for TextRotation",
          this.getClass().getName(),
          "setTextRotation(int orient)" );
      return;
    }
    this.m_pfj.setTextRotation( this.m_identObj, newRotation );
  }


  /**
   * @return Returns the tick label skip count. This is the how many ticks to skip
   * over before displaying a tick label.
   */
  public int getTickLabelSkipCount (  )
  {
    return ( this.m_pfj.getO1LabelSkipCount() );
  }

  /**
   * @param newCount the new skip count value.
   */
  public void setTickLabelSkipCount ( int newCount )
  {
    // Zero is valid and is the default; negative counts are logged and ignored.
    if ( newCount < 0 )
    {
      this.m_graph.getErrorHandler().log( "invalid Tick Label Skip count",
          "oracle.dss.graph.O1TickLabel", "setTickLabelSkipCount(int count)" );
      return;
    }
    this.m_pfj.setO1LabelSkipCount( newCount );
  }

  /**
   * @return Returns the tick label first value. This how many initial tick labels to skip.
   */
  public int getTickLabelSkipFirst (  )
  {
    return this.m_pfj.getO1LabelSkipBegin();
  }

  /**
   * @param newFirst the new first value.
   */
  public void setTickLabelSkipFirst ( int newFirst )
  {
    if ( newFirst < 0 )
    {
      this.m_graph.getErrorHandler().log( "invalid first tick label",
          this.getClass().getName(), "setTickLabelSkipFirst (int first)" );
      return;
    }
    this.m_pfj.setO1LabelSkipBegin( newFirst );
  }


  /**
   * @return Returns the tick label skip mode.
   */
  public int getTickLabelSkipMode (  )
  {
    return ( this.m_pfj.getO1LabelAutoSkip() );
  }


  /**
   * Turns skipping on and off. There are three modes: skip none, automatic and manual.
   * @param newMode  Skip Mode.  TLS_NOSKIP, TLS_AUTOMATIC, TLS_MANUAL.
   */
  public void setTickLabelSkipMode ( int newMode )
  {
    // Modes 0 to 2 are the only ones convertTickLabelSkipModeToString names; the -1 from an
    // unknown name is rejected here.
    if ( newMode < 0 || newMode > 2 )
    {
      this.m_graph.getErrorHandler().log(
          "invalid TickLabelSkipMode",
          this.getClass().getName(),
          "void setTickLabelSkipMode( int mode )" );
      return;
    }
    this.m_pfj.setO1LabelAutoSkip( newMode );
  }


  /**
   * @return Returns value determining if tick label staggering is enabled.
   */
  public boolean isTickLabelStaggered (  )
  {
    return this.m_pfj.getO1LabelStagger();
  }


  /**
   * Allows tick labels to be placed on alternating lines to avoid overlapping.
   * @param newState true if labels are to be staggered.
   */
  public void setTickLabelStaggered ( boolean newState )
  {
    this.m_pfj.setO1LabelStagger( newState );
  }


  /**
   * @return If tick labels are wrapped.
   */
  public boolean isTickLabelWrapped (  )
  {
    return this.m_pfj.getO1LabelWrap();
  }


  /**
   * Wraps tick labels so tick label text is multi-line and reduces wraps tick label width needed.
   * @param newState true if labels are to be wrapped.
   */
  public void setTickLabelWrapped ( boolean newState )
  {
    this.m_pfj.setO1LabelWrap( newState );
  }

  /**
   * Wraps tick labels so tick label text is multi-line and reduces wraps tick label width needed.
   * @return true if labels are to be wrapped.
   */
  public boolean isWordWrapEnabled (  )
  {
	// Word wrap and tick label wrap read and write the same flag, so both are aliases.
	return this.m_pfj.getO1LabelWrap();
  }
  
  /**
   * Wraps tick labels so tick label text is multi-line and reduces wraps tick label width needed.
   * @param enable true if labels are to be wrapped.
   */
  public void setWordWrapEnabled ( boolean enable )
  {
    this.m_pfj.setO1LabelWrap(enable);
  }
  
  
  
  /**
   * Convert a tick label skip mode to its string name.
   * @param mode tick label skip mode.
   */
  protected String convertTickLabelSkipModeToString(
  	int mode)
  {
  	// Any mode outside 0 to 2 is written as "TLS_NOSKIP".
  	String result = "TLS_NOSKIP";
  
  	switch (mode)
  	{
  		case 0:
  			result = "TLS_NOSKIP";
  			break;
  		case 1:
  			result = "TLS_AUTOMATIC";
  			break;
  		case 2:
  			result = "TLS_MANUAL";
  			break;
  	}
  
  	return result;
  }
  
  /**
   * Convert a tick label skip name to an internal int.
   * @param val string name of tick label skip mode.
   */
  protected int convertTickLabelSkipModeToInt(
  	String val)
  {
  	if (val.equals("TLS_NOSKIP"))
  	{
  		return 0;
  	}
  	else if (val.equals("TLS_AUTOMATIC"))
  	{
  		return 1;
  	}
  	else if (val.equals("TLS_MANUAL"))
  	{
  		return 2;
  	}
  
  
  
  	// Unknown names give -1, which setTickLabelSkipMode logs and ignores.
  	return -1;
  }

  /*============================ PROTECTED METHODS =========================*/
 
  protected void setXML ( ObjectNode node )
  {
	PropertyNode pn;
	pn = node.getProperty( "tickLabelSkipMode" );
	if ( pn != null ) 
	{
	  this.setTickLabelSkipMode( convertTickLabelSkipModeToInt(pn.getValueAsString()) );
	}
	pn = node.getProperty( "fontSizeAbsolute" );
	if (pn != null)
	{
	  this.setFontSizeAbsolute( pn.getValueAsBoolean() );
	}
	pn = node.getProperty( "tickLabelSkipCount" );
	
	if ( pn != null ) 
	{
	  this.setTickLabelSkipCount( pn.getValueAsInteger() );
	}	
	pn = node.getProperty( "tickLabelSkipFirst" );
	if ( pn != null ) 
	{
	  this.setTickLabelSkipFirst( pn.getValueAsInteger() );
	}
	pn = node.getProperty( "textFittingAutomatic" );
	if ( pn != null ) 
	{
	  this.setTextFittingAutomatic( pn.getValueAsBoolean() );
	}
	pn = node.getProperty( "textRotation" );
	if ( pn != null ) 
	{
	  String val = pn.getValueAsString();
	  // An unknown rotation name is skipped silently, leaving the current rotation.
	  if ( val.equals("TR_HORIZ") ) 
	  {
	    this.setTextRotation( 0 );
	  }		
	  else if ( val.equals("TR_HORIZ_ROTATE_90") ) 
	  {
	    this.setTextRotation( 1 );
	  }	
	  else if ( val.equals("TR_HORIZ_ROTATE_270") ) 
	  {
		this.setTextRotation( 2 );
	  }	
	}
	pn = node.getProperty( "tickLabelStaggered" );
	if ( pn != null ) 
	{
	  this.setTickLabelStaggered( pn.getValueAsBoolean() );
	}	
	pn = node.getProperty( "tickLabelWrapped" );
	if ( pn != null ) 
	{
	  // tickLabelWrapped and wordWrapEnabled set the same flag, so when both are present the later
	  // wordWrapEnabled wins.
	  this.setTickLabelWrapped( pn.getValueAsBoolean() );
	}	
	pn = node.getProperty( "wordWrapEnabled" );
	if ( pn != null ) 
	{
	  this.setWordWrapEnabled( pn.getValueAsBoolean() );
	}		
	ObjectNode on = node.getPropertyValueAsObjectNode( "GraphFont", true );
	if ( on != null ) 
	{
	  this.getGraphFont().setXML(on);
	}
  }

  protected ObjectNode getXML ( boolean all )
  {
	ObjectNode on = new ObjectNode( "O1TickLabel" );
	boolean addedIt = false;

	if ( all || this.getTickLabelSkipMode() != tickLabelSkipMode )
	{
	  on.addProperty( "tickLabelSkipMode", this.convertTickLabelSkipModeToString(this.getTickLabelSkipMode()));
	  addedIt = true;
	}
	// Only false is written unless all is set, so a missing property implies absolute size.
	if ( all || !this.isFontSizeAbsolute() )
	{
	  on.addProperty( "fontSizeAbsolute", this.isFontSizeAbsolute() );
	  addedIt = true;
	}
	if ( all || this.getTickLabelSkipCount() != tickLabelSkipCount ) 
	{
	  on.addProperty( "tickLabelSkipCount", this.getTickLabelSkipCount() );
	  addedIt = true;
	}	
	if ( all || this.getTickLabelSkipFirst() != tickLabelSkipFirst ) 
	{
	  on.addProperty( "tickLabelSkipFirst", this.getTickLabelSkipFirst() );
	  addedIt = true;
	}	
	if ( all || this.isTextFittingAutomatic() ) 
	{
	  on.addProperty( "textFittingAutomatic", this.isTextFittingAutomatic() );
	  addedIt = true;
	}	
	if ( all || this.getTextRotation() != textRotation )
	{
	  // Rotations outside 0 to 2 write nothing but still mark the node as changed.
	  if ( this.getTextRotation() == 0 ) 
	  {
		on.addProperty( "textRotation", "TR_HORIZ" );
	  }
	  else if ( this.getTextRotation() == 1 ) 
	  {
		on.addProperty( "textRotation", "TR_HORIZ_ROTATE_90" );
	  }		
	  else if ( this.getTextRotation() == 2 ) 
	  {
		on.addProperty( "textRotation", "TR_HORIZ_ROTATE_270" );
	  }	
	  addedIt = true;
	}
	if ( all || this.isTickLabelStaggered() ) 
	{
	  on.addProperty( "tickLabelStaggered", this.isTickLabelStaggered() );
	  addedIt = true;
	}	
	if ( all || this.isTickLabelWrapped() ) 
	{
	  on.addProperty( "tickLabelWrapped", this.isTickLabelWrapped() );
	  addedIt = true;
	}
	// With wrapping on, both wrap properties are written with the same value because they share
	// one flag.
	if ( all || this.isWordWrapEnabled() ) 
	{
	  on.addProperty( "wordWrapEnabled", this.isWordWrapEnabled() );
	  addedIt = true;
	}	
	ObjectNode fobj;
    // Defaults are passed so the font writes only what differs, unless all is set.
    fobj = this.getGraphFont().getXML ( fontTypeface, fontStyle, fontSize, new Color(fontColor), graphProportionalFontSize, all );
    if ( fobj != null ) 
    {
  	  on.addProperty ( fobj );
  	  addedIt = true;
    }
	// Null when nothing differs from defaults, so the parent can leave the element out.
	return addedIt ? on : null ;
  }
  
}
