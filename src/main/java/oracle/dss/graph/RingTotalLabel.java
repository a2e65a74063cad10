package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.FontAttribute;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * Total label for a ring (pie) graph. Its font size setting lives in m_pfj, keyed by the pie ring
 * label identity, and its font is handled through a GraphFont created on first use.
 */
public class RingTotalLabel extends BaseGraphComponent implements FontAttribute
{
  /**
   * Default Typeface for ring total label
   */
  protected static final String fontTypeface = "SansSerif";

  /**
   * Default color for ring total label
   */
  protected static final Color fontColor = Color.black;

  /**
   * Default style for ring total label
   */
  protected static final int fontStyle = 0;

  /**
   * Default size for ring total label
   */
  protected static final int fontSize = 12;

  /**
   * Default graph proportional font size for ring total label
   */
  protected static final int graphProportionalFontSize = 1539;

  /**
   * GraphFont object
   */
  protected GraphFont m_font;

  /**
   * Default constructor
   *
   * @param graph parent Graph object
   */
  public RingTotalLabel(Graph graph)
  {
    super(graph);
    m_identObj = m_pfj.getPieRingLabel();
  }

  /**
   * Gets GraphFont object, creating it on first use
   *
   * @return GraphFont
   */
  public GraphFont getGraphFont()
  {
    // setFont and getFont repeat this null check, so all three methods share one GraphFont
    // instance bound to m_identObj.
    if (m_font == null)
      m_font = new GraphFont(m_graph, m_identObj);
    return m_font;
  }

  /**
   * Implementation of {@link GraphComponent#selectObject(int, int) }
   */
  public boolean selectObject(int selType, int groupID)
  {
      // A negative group ID returns false without touching the current selection.
      if ( groupID >= 0 )
      {
         // Selects through a copy so the group id does not change this component's own m_identObj.
         IdentObj id = new IdentObj(m_identObj);
         id.setGroupID(groupID);
         m_pfj.setSelection(id);
         if( id.equals(m_pfj.getSelectionID()) )
            return true;
      }
      return false;
  }

  /**
   * Gets the setting for total label font size
   *
   * @return <code>true</code> if font is absolute, <code>false</code>
   *    if font size is gotten from graph properties
   */
  public boolean isFontSizeAbsolute()
  {
    return m_pfj.getFontSizeAbsolute(m_identObj);
  }

  /**
   * Sets the setting for total label font size
   *
   * @param newIsFontSizeAbsolute total label font setting
   */
  public void setFontSizeAbsolute(boolean newIsFontSizeAbsolute)
  {
    m_pfj.setFontSizeAbsolute(m_identObj, newIsFontSizeAbsolute);
  }

  /**
   * Set font of ring total label
   *
   * @param newFont new ring total label font
   */
  public void setFont(Font newFont)
  {
    if (m_font == null)
      m_font = new GraphFont(m_graph, m_identObj);
    m_font.setFont(newFont);
  }

  /**
   * Get font of ring total label
   *
   * @return ring total label font
   */
  public Font getFont()
  {
    if (m_font == null)
      m_font = new GraphFont(m_graph, m_identObj);
    return m_font.getFont();
  }

  /**
   * Sets the state of this object from XML Object node. <br>
   *
   * @see Graph#setXML(ContainerNode)
   *
   * @param obj XML Object node.
   */
  protected void setXML(ObjectNode obj)
  {
    // Get properties

    // Get fontSizeAbsolute property
    PropertyNode p;
    p = obj.getProperty("fontSizeAbsolute");
    if (p != null)
      setFontSizeAbsolute(p.getValueAsBoolean());

    // Get object GraphFont
    ObjectNode subobj = obj.getPropertyValueAsObjectNode("GraphFont", true);
    // getGraphFont creates the font wrapper if needed, so font settings from XML are applied even
    // if the font has not been used yet.
    if (subobj != null)
      getGraphFont().setXML(subobj);
  }

  /**
   * Gets the state of the this object into XML Object node. <br>
   *
   * @see Graph#getXML(boolean)
   *
   * @param writeDefault if <code>true</code>, the defaults will be written.
   */
  protected ObjectNode getXML(boolean writeDefault)
  {
    // Create object RingTotalLabel
    ObjectNode obj = new ObjectNode("RingTotalLabel");
    boolean wroteAnything = false;

    // Write property fontSizeAbsolute
    if (writeDefault || !isFontSizeAbsolute())
    {
      obj.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
      wroteAnything = true;
    }

    // Write property GraphFont
    ObjectNode objQ = getGraphFont().getXML(fontTypeface,
                                            fontStyle,
                                            fontSize,
                                            fontColor,
                                            graphProportionalFontSize,
                                            writeDefault);
    if (objQ != null)
    {
      obj.addProperty(objQ);
      wroteAnything = true;
    }

    // Return <code>RingTotalLabel</code> object,
    // only when necessary
    if (wroteAnything == false)
      obj = null;
    return obj;
  }
}
