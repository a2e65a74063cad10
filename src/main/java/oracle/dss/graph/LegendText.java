package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class associates with the properties related to the text around the
 * legend.
 */
public class LegendText extends BaseGraphComponent
    implements FontAttribute, UILegendText, DataviewFontAttribute
{

  /*============================ PROTECTED DATA ============================*/
  /** The default Typeface for the text in this TextLabel. */
  protected static final String fontTypeface = "SansSerif";
  /** The default color for the text in this TextLabel. */
  protected static final Color fontColor = Color.black;
  /** The default style for the text in this TextLabel. */
  protected static final int fontStyle = Font.PLAIN;
  /** The default proportional font size for the text in this TextLabel. */
  protected static final int fontSize = 12;
  /** The default in the Graph for this text in this TextLabel. */
  protected static final int graphProportionalFontSize = 1099;
  /** The default text fitting setting for this TextLabel. */
  protected static final boolean textFittingAutomatic = false;
  /** The default text horizontal alignment for this TextLabel. */
  protected static final int horizontalAlignment = 2;
  /** The graph font. */
  protected GraphFont m_font;

  /*============================ PUBLIC METHODS ============================*/
  /**
   * Constructs a new LegendText within a given Graph.
   * @param graph the Graph parent of this BaseGraphComponent
   */
  public LegendText ( Graph graph )
  {
    // The identity object is fetched after super(graph) because m_pfj is set up there; every
    // getter and setter below addresses the legend text through it.
    super( graph );
    this.m_identObj = this.m_pfj.getLegendText();
  }

  /**
   * Gets the graph font, creating it on first use.
   */
  public GraphFont getGraphFont()
  {
    // The font is created lazily and cached, so the first call to any font accessor decides the
    // single GraphFont that later calls share.
    if (this.m_font == null)
    {
      this.m_font = new GraphFont(this.m_graph, this.m_identObj);
    }
    return this.m_font;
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
    if (this.m_font == null)
    {
      this.m_font = new GraphFont(this.m_graph, this.m_identObj);
    }
    return this.m_font;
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
    // Only the series index is copied into the identity; a negative series returns false without
    // touching the selection, and the group index is ignored.
    if ( seriesID >= 0 )
    {
      IdentObj newID = new IdentObj( this.m_identObj );
      newID.setSeriesID( seriesID );
      this.m_pfj.setSelection( newID );
      // Selection is confirmed by reading it back, so false also covers an identity that the graph
      // did not accept.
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
  public boolean isFontSizeAbsolute ()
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
   * @return true if the legend text is fitted automatically.
   */
  public boolean isTextFittingAutomatic ()
  {
    return this.m_pfj.getLegendTextAutofit();
  }

  /**
   * @param automatic true if the legend text is to be fitted automatically.
   */
  public void setTextFittingAutomatic ( boolean automatic )
  {
    this.m_pfj.setLegendTextAutofit ( automatic );
  }

  /**
   * Sets the for this LegendText object to be the given Font.
   * @param newFont the new Font.
   */
  public void setFont ( Font newFont )
  {
    if (this.m_font == null)
    {
      this.m_font = new GraphFont(this.m_graph, this.m_identObj);
    }
    this.m_font.setFont(newFont);

  }

  /**
   * @return Returns the Font associated with this LegendText.
   */
  public Font getFont (  )
  {
    if (this.m_font == null)
    {
      this.m_font = new GraphFont(this.m_graph, this.m_identObj);
    }
    return this.m_font.getFont ();
  }

  /**
   * @return Returns the horizontal alignment of the text as a Swing alignment value.
   */
  public int getHorizontalAlignment (  )
  {
    return convertPFJHAlignmentToSwing(this.m_pfj.getTextJustHoriz( this.m_identObj ));
  }

  /**
   * @param alignment a static integer that describes the the horizontal
   * alignment of the text.
   */
  public void setHorizontalAlignment ( int alignment )
  {
    int align = convertSwingHAlignmentToPFJ(alignment);
    // An alignment the converter maps to -1 is logged and the current alignment stays unchanged.
    if (align == -1)
    {
      this.m_graph.getErrorHandler ().log(
          "invalid horizontal aligment",
          "oracle.dss.graph.LegendText",
          "setHorizontalAlignment(a)" );
    }
    else
    {
      this.m_pfj.setTextJustHoriz( this.m_identObj, align );
    }
  }

  /*============================ PROTECTED METHODS =========================*/
  
  protected int convertHorizontalAlignmentToInt ( String val ) 
  {
	// Unknown names fall through to 0, the same code as "CENTER", so a bad value reads as centered
	// instead of failing.
	int ret = 0;
	if ( val.equals("LEFT") ) 
	{
	  ret = 2;
	}
	else if ( val.equals("CENTER") ) 
	{
	  ret = 0;
	}
	else if ( val.equals("RIGHT") ) 
	{
	  ret = 4;
	}
	return ret;
  }
  
  protected String convertHorizontalAlignmentToString ( int val ) 
  {
    // Codes other than 2, 0 and 4 give an empty string.
    String ret = "";
	switch ( val ) 
	{
	case 2:
	  ret = "LEFT";
	  break;
	case 0:
	  ret = "CENTER";
      break;
	case 4:
	  ret = "RIGHT";
      break;
	}
	return ret;
  }
  
  protected void setXML ( ObjectNode node )
  {
	PropertyNode pn;
	pn = node.getProperty( "textFittingAutomatic" );
	if ( pn != null ) 
	{
	  this.setTextFittingAutomatic( pn.getValueAsBoolean() );
	}
	pn = node.getProperty( "fontSizeAbsolute" );
	if ( pn != null ) 
	{
	  this.setFontSizeAbsolute( pn.getValueAsBoolean() );
	}	
	pn = node.getProperty( "horizontalAlignment" );
	if ( pn != null ) 
	{
	  // The name is turned into an int here and passed to the Swing-based setter, so the int codes
	  // must match what convertSwingHAlignmentToPFJ accepts.
	  this.setHorizontalAlignment( this.convertHorizontalAlignmentToInt(pn.getValueAsString()) );
	}
	ObjectNode og;
	og = node.getPropertyValueAsObjectNode( "GraphFont", true );
	if ( og != null ) 
	{
	  // The font is read last and creates the cached GraphFont if none exists yet.
	  this.getGraphFont().setXML( og );
	}
  }

  protected ObjectNode getXML ( boolean all )
  {
	ObjectNode ln = new ObjectNode( "LegendText" );
	boolean addedIt = false;
	// Only a true value is written unless all is set, since false is the default.
	if ( all || this.isTextFittingAutomatic() ) 
	{
	  ln.addProperty( "textFittingAutomatic", this.isTextFittingAutomatic() );
	  addedIt = true;
	}
	// Only a false value is written unless all is set, so an absent property leaves the font size
	// absolute on read-back.
	if ( all || !this.isFontSizeAbsolute() ) 
	{
	  ln.addProperty( "fontSizeAbsolute", this.isFontSizeAbsolute() );
	  addedIt = true;
	}	
	if ( all || this.getHorizontalAlignment() != horizontalAlignment ) 
	{
	  ln.addProperty( "horizontalAlignment", this.convertHorizontalAlignmentToString(this.getHorizontalAlignment()) );
	  addedIt = true;
	}
	ObjectNode grfonts;
	// These literals repeat the class defaults; the font writes only the fields that differ from
	// them unless all is set.
	grfonts = this.getGraphFont().getXML("SansSerif", Font.PLAIN, 12, Color.black, 1099, all);
	if ( grfonts != null ) 
	{
	  ln.addProperty(grfonts);
	  addedIt = true;
	}
	// Null means every property equals its default, so the caller can omit the element.
	return addedIt ? ln : null;
  }
}
