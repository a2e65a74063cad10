package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.FontAttribute;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class represents the labels which go along with the pie bars of
 * a GraphPie object.
 */
public class PieLabel extends BaseGraphComponent implements FontAttribute {

  /**
   * Created lazily by the getters and setFont; always read it through getGraphFont.
   */
  protected GraphFont m_font;

  protected String m_text;

  protected static final String text                   = "";

  protected static final String fontTypeface           = "SansSerif";

  protected static final Color fontColor               = Color.black;

  protected static final int fontStyle                 = Font.PLAIN;

  protected static final int fontSize                  = 12;

  /**
   * Proportional-size default for pie label fonts; getXML passes the same value.
   */
  protected static final int graphProportionalFontSize = 1099;


  /**
   * Creates a new PieLabel Object.
   *
   * @param g the Graph that this object will belong to.
   */
  public PieLabel( Graph g ) {
    super(g);
    m_identObj = m_pfj.getPieLabel();
    m_text = "";
  }

  public GraphFont getGraphFont(){
    if(m_font == null){
      m_font = new GraphFont(m_graph, m_identObj);
    }
    return m_font;
  }

  public boolean selectObject( int seriesID, int groupID ) {
    boolean isSelected = false;
    if (groupID >= 0) {
      // Selects through a copy so the group id does not change this label's own m_identObj.
      IdentObj obj = new IdentObj(m_identObj);
      obj.setGroupID( groupID );
      m_pfj.setSelection(obj);
      if (obj.equals(m_pfj.getSelectionID())) {
        isSelected = true;
      }
    }
    return isSelected;
  }

  public boolean isFontSizeAbsolute() {
    return m_pfj.getFontSizeAbsolute(m_identObj);
  }

  public void setFontSizeAbsolute( boolean b ) {
    m_pfj.setFontSizeAbsolute( m_identObj, b );
  }

  /**
   * The set font method for the pie labels.
   *
   * @param f a java.awt.Font object representing the font that the labels will
   * use.
   * @see java.awt.Font
   */
  public void setFont( Font f ) {
    if (m_font == null) {
      m_font = new GraphFont(m_graph, m_identObj);
    }
    m_font.setFont(f);
  }

  /**
   * This method returns the Java AWT Font object that is used by the pie labels.
   *
   */
  public Font getFont() {
    if(m_font == null){
      m_font = new GraphFont(m_graph, m_identObj);
    }
    return m_font.getFont();
  }

  public String getText() {
    return m_text;
  }

  /**
   * The text goes to PFJ as is, with no token substitution, unlike O1Title.
   */
  public void setText(String text) {
    m_text = text;
    m_pfj.setPieBarLabelString(text);
  }

  protected void setXML(ObjectNode objectNode) {
    PropertyNode pn = objectNode.getProperty("text");
    if (pn != null) {
      setText(pn.getValueAsString());
    }
    pn = objectNode.getProperty("fontSizeAbsolute");
    if (pn != null) {
      setFontSizeAbsolute(pn.getValueAsBoolean());
    }

    ObjectNode hyNode = objectNode.getPropertyValueAsObjectNode("GraphFont", true);
    if (hyNode != null) {
      getGraphFont().setXML(hyNode);
    }
  }
  protected ObjectNode getXML(boolean saveAll) {
    ObjectNode objectNode = new ObjectNode("PieLabel");
    boolean hasChange = false;

    String text = getText();
    // An empty text is the default and is only written when saveAll is set.
    if (saveAll || !"".equals(text)) {
      objectNode.addProperty("text", text);
      hasChange = true;
    }
    if (saveAll || !isFontSizeAbsolute()) {
      objectNode.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
      hasChange = true;
    }

    // These defaults must match the font constants above, or unchanged fonts will be written out.
    ObjectNode n = getGraphFont().getXML("SansSerif", Font.PLAIN,
                                         12,
                                         Color.black, 1099, saveAll);
    if (n != null) {
      objectNode.addProperty(n);
      hasChange = true;
    }

    if (hasChange) {
      return objectNode;
    } else {
      return null;
    }
  }
}
