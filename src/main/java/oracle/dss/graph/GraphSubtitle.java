/*
 * Represents the graph's subtitle by forwarding its text, vertical alignment and bounds to the
 * m_pfj renderer, addressing the subtitle there through the identifier m_identObj taken at
 * construction. The text is kept raw in m_text while the renderer gets the token-substituted
 * string. getXML writes each property only when it differs from the static defaults, unless
 * isForDefaults is set, and returns null when nothing was written; setXML applies only the
 * properties present in a node. Bounds pass through getRect and setRect, which shift y by the
 * height in opposite directions.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.VerticalAlignment;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public class GraphSubtitle extends GraphBaseTitle
                           implements VerticalAlignment, Rect
{
  // Default values of properties
  protected static final boolean visible = false;
  /**
   * Defaults that getXML compares against; a property equal to its default is left out of the XML.
   */
  protected static final String text = "";
  protected static final int horizontalAlignment = 0;
  protected static final int verticalAlignment = 0;
  protected static final String fontTypeface = "SansSerif";
  protected static final Color fontColor = Color.black;
  protected static final int fontStyle = 2;
  protected static final int fontSize = 15;
  protected static final int graphProportionalFontSize = 1099;   // %
  protected static final int textRotation = 0;  // degrees
  protected static final int rect_Height = 1539;
  protected static final int rect_Width = 25806;
  protected static final int rect_X = -13278;
  protected static final int rect_Y = 14181;

  /**
   * Looks up the subtitle's identifier in the renderer once, for the later calls on m_pfj that
   * take m_identObj, and starts the subtitle hidden from the default visible value.
   */
  public GraphSubtitle( Graph m_graph )
  {
    super(m_graph);
    this.m_graph = m_graph;
    m_text = "";
    m_identObj = m_pfj.getSubtitle();
    setVisible(visible);
  }

  /**
   * Sets the string for the getGraph subtitle.  This string must be 
   * parseable by the getTokenSubstitution property of the getGraph.
   */
  public void setText(String text) 
  {
      // The raw text is kept in m_text, while the renderer only receives the result of the graph's
      // token substitution, so the two can differ.
      m_text = text;
      TokenSubstitution transform = m_graph.getTokenSubstitution();
      m_pfj.setSubtitleString(transform.getParsedString(text));
    }
    

    /**
       Gets the vertical alignment of the objects contents.
       @return The current vertical alignment of the object.
               Valid values are SwingConstants.TOP,SwingConstants.CENTER, and SwingConstants.BOTTOM.
     */
    public int getVerticalAlignment() 
    {
  return convertPFJVAlignmentToSwing(m_pfj.getTextJustVert(m_identObj));
    }

    /**
       Sets the vertical alignment of the object's contents.
       @param alignment The vertical alignment of the object. Valid values are
              <code>SwingConstants.TOP</code>,<code>SwingConstants.CENTER</code>,
              and <code>SwingConstants.BOTTOM</code>. These
              values can be combined with a bitwise OR operation if the
              alignment is allowed as determined by calling the 
              {@link #getSupportedVerticalAlignments} method.
     */
    public void setVerticalAlignment(int alignment) 
    {
      // A converted value of -1 means the alignment is not recognized; it is logged and the
      // renderer's current alignment stays as it was.
      int pfjAlignment = convertSwingVAlignmentToPFJ(alignment);
      if (pfjAlignment == -1)
      {
        m_graph.getErrorHandler().log(
                             "invalid vertical aligment",
                             "oracle.dss.graph.GraphSubtitle",
                             "setVerticalAlignment(alignment)");
      }
      else
        m_pfj.setTextJustVert(m_identObj, pfjAlignment);
    }

  /**
   * Returns the bounding rectangle of this title.  The units are points.
   */
  public Rectangle getRect() {
    // Copies the renderer's rectangle and moves y down by the height, so a stored y of 100 with
    // height 20 is returned as 120; setRect undoes this.
    Rectangle result = new Rectangle(m_pfj.getRect(m_identObj));
    result.y += result.height;
    return result;
  }
  
  /**
   * Sets the bounding rectangle of this title.  The units are points.
   */
  public void setRect(Rectangle rect) {
    // Reverses getRect's shift, so y 120 with height 20 is stored as 100; the caller's Rectangle
    // is changed in place.
    rect.y -= rect.height;
    m_pfj.setRect(m_identObj, rect);
  }

   
  private void setRectXML(ObjectNode nd)
  {
    // Starts from the current bounds so that any of height, width, x or y missing from the node
    // keeps its present value.
    Rectangle r = getRect();
    
    PropertyNode pn;
    
    pn = nd.getProperty("height");
    if (pn != null)
      r.height = pn.getValueAsInteger();
    
    pn = nd.getProperty("width");
    if (pn != null)
      r.width = pn.getValueAsInteger();
    
    pn = nd.getProperty("x");
    if (pn != null)
      r.x = pn.getValueAsInteger();
    
    pn = nd.getProperty("y");
    if (pn != null)
      r.y = pn.getValueAsInteger();
      
    setRect(r);
  }
  
  private ObjectNode getRectXML(boolean isForDefaults)
  {
    ObjectNode nd = new ObjectNode("Rect");

    boolean doSave = false;
    
    Rectangle r = getRect();
    
    // Each field is written only when it differs from its default, unless isForDefaults asks for
    // all four.
    if (isForDefaults || r.height != rect_Height)
    {
      doSave = true;
      nd.addProperty("height", r.height);
    }
    
    if (isForDefaults || r.width != rect_Width)
    {
      doSave = true;
      nd.addProperty("width", r.width);
    }
    
    if (isForDefaults || r.x != rect_X)
    {
      doSave = true;
      nd.addProperty("x", r.x);
    }
    
    if (isForDefaults || r.y != rect_Y)
    {
      doSave = true;
      nd.addProperty("y", r.y);
    }
    
    // Null tells getXML that the bounds need no saving, so no Rect child is added.
    if (doSave)
      return nd;
    else
      return null;
      
  }      
  

  protected void setXML(ObjectNode nd)
  {
    PropertyNode pn;
    
    pn = nd.getProperty("text");
    if (pn != null)
      setText(pn.getValueAsString());
    
    pn = nd.getProperty("textRotation");
    if (pn != null)
      setTextRotation(convertTextRotationToInt(pn.getValueAsString()));
    
    pn = nd.getProperty("visible");
    if (pn != null)
      setVisible(pn.getValueAsBoolean());
      
    pn = nd.getProperty("fontSizeAbsolute");
    if(pn != null)
      setFontSizeAbsolute(pn.getValueAsBoolean());
      
    pn = nd.getProperty("horizontalAlignment");
    if (pn != null)
      setHorizontalAlignment(convertHorizontalAlignmentToInt(pn.getValueAsString()));
    
    pn = nd.getProperty("verticalAlignment");
    if (pn != null)
    {
      String value = pn.getValueAsString();
      // Any value other than TOP or CENTER, including an unknown one, falls back to bottom
      // alignment.
      if (value.equals("TOP"))
        setVerticalAlignment(0);
      else if (value.equals("CENTER"))
        setVerticalAlignment(1);
      else
        setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
    }
    
    // Font and bounds are applied last, from nested GraphFont and Rect nodes when they are
    // present.
    ObjectNode childNd = nd.getPropertyValueAsObjectNode("GraphFont", true);
    if (childNd != null)
      getGraphFont().setXML(childNd);
    
    childNd = nd.getPropertyValueAsObjectNode("Rect", true);
    if (childNd != null)
      setRectXML(childNd);
  }

  protected ObjectNode getXML(boolean isForDefaults)
  {
    ObjectNode nd = new ObjectNode("Subtitle");

    boolean doSave = false;
    
    // Compares the unparsed text, not the substituted string, so tokens survive a save and reload
    // through setXML.
    if (isForDefaults || !text.equals(getUnParseText()))
    {
      doSave = true;
      nd.addProperty("text", getUnParseText());
    }

    if (isForDefaults || isVisible() != visible)
    {
      doSave = true;
      nd.addProperty("visible", isVisible());
    }
    
    // Saved whenever the font size is not absolute, so the absolute setting is the one treated as
    // the default.
    if(isForDefaults || !isFontSizeAbsolute())      
    {
      doSave = true;
      nd.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
    }

    if (isForDefaults || getHorizontalAlignment() != horizontalAlignment)
    {
      doSave = true;
      nd.addProperty("horizontalAlignment", convertHorizontalAlignmentToString(getHorizontalAlignment()));
    }

    if (isForDefaults || getVerticalAlignment() != verticalAlignment)
    {
      doSave = true;
      int vertAlignment = getVerticalAlignment();
      // Any alignment other than 0 or 1 is written as BOTTOM, matching the fallback in setXML.
      if(vertAlignment == 0)
        nd.addProperty("verticalAlignment", "TOP");
      else if (vertAlignment == 1)
        nd.addProperty("verticalAlignment", "CENTER");
      else
        nd.addProperty("verticalAlignment", "BOTTOM");
    }
    
    if (isForDefaults || getTextRotation() != textRotation)
    {
      doSave = true;
      nd.addProperty("textRotation", convertTextRotationToString(getTextRotation()));
    }
    
    ObjectNode nd2;
    // The font node is added only when it comes back non-null; the defaults passed in are this
    // class's font defaults.
    nd2 = getGraphFont().getXML(fontTypeface, fontStyle, fontSize, fontColor, graphProportionalFontSize, isForDefaults);
    if (nd2 != null)
    {
      doSave = true;
      nd.addProperty(nd2);
    }
    
    nd2 = getRectXML(isForDefaults);
    if (nd2 != null)
    {
      doSave = true;
      nd.addProperty(nd2);
    }
    
    // Null means every property matched its default, so the caller can leave out the Subtitle
    // node.
    if (doSave)
      return nd;
    else 
      return null;
  }
  
}
