package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class represents the top-level title of the graph. Methods of the
 * GraphBaseTitle class are overridden here to access the properties of the
 * top-level title on the PFJ side.
 */
public class O1Title extends GraphBaseTitle {
  /** Default values for the O1Title object on the PFJ side */

  protected static final boolean visible = false;

  /**
   * Written as the "text" property only when not empty, so an empty title text is the unsaved
   * default.
   */
  protected static final String text="";

  protected static final int horizontalAlignment=0;

  protected static final String fontTypeface="SansSerif";

  protected static final Color fontColor = Color.black;

  /**
   * Same style value that getXML passes to GraphFont as the font default.
   */
  protected static final int fontStyle=2;

  protected static final int fontSize=12;

  /**
   * Passed to GraphFont.getXML as the proportional-size default; other title classes use their own
   * value.
   */
  protected static final int graphProportionalFontSize=1000;

  protected static final int textRotation=0;

  /**
   * Create a new O1Title object.
   */

  public O1Title(Graph g) {
    super(g);
    // Binds this wrapper to the top-level title object inside the PFJ component.
    m_identObj = m_pfj.getO1Title();
    m_text = "";
    this.m_graph = g;
  }

  /**
   * Sets the default text for this top-level title on the PFJ side. The text
   * is token-substituted before it is passed on.
   *
   * @param text A String representing the default text.
   */

  public void setText(String text) {
    m_text = text;
    // The raw text is kept in m_text while only the token-substituted string reaches PFJ, so later
    // edits start from the unparsed form.
    TokenSubstitution ts = m_graph.getTokenSubstitution();
    String outString = ts.getParsedString(text);
    m_pfj.setO1TitleString(outString);
  }

  /**
   * Applies only the properties present in the node; any absent property keeps its current value.
   */
  protected void setXML(ObjectNode objectNode) {
    PropertyNode pn = objectNode.getProperty("text");
    if (pn != null) {
      setText(pn.getValueAsString());
    }

    pn = objectNode.getProperty("fontSizeAbsolute");
    if (pn != null) {
      setFontSizeAbsolute(pn.getValueAsBoolean());
    }

    pn = objectNode.getProperty("textRotation");
    if (pn != null) {
      setTextRotation(convertTextRotationToInt(pn.getValueAsString()));
    }

    pn = objectNode.getProperty("visible");
    if (pn != null) {
      setVisible(pn.getValueAsBoolean());
    }
    pn = objectNode.getProperty("horizontalAlignment");
    if (pn != null) {
      setHorizontalAlignment(convertHorizontalAlignmentToInt(pn.getValueAsString()));
    }

    // The nested GraphFont node goes to the lazily shared font wrapper rather than replacing it.
    ObjectNode hyNode = objectNode.getPropertyValueAsObjectNode("GraphFont", true);
    if (hyNode != null){
      getGraphFont().setXML(hyNode);
    }
  }
  /**
   * Writes only values that differ from the defaults unless saveAll is set; returns null when
   * nothing differs, so the caller can omit the element.
   */
  protected ObjectNode getXML(boolean saveAll) {
    ObjectNode objectNode = new ObjectNode("O1Title");
    boolean hasChange = false;

    // Saves the unparsed text so tokens survive a save and reload instead of being frozen at their
    // substituted values.
    String text = getUnParseText();
    if (saveAll || !"".equals(text)) {
      objectNode.addProperty("text", text);
      hasChange = true;
    }

    // Absolute font size is the default, so only false is written.
    if (saveAll || !isFontSizeAbsolute()) {
      objectNode.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
      hasChange = true;
    }

    // Hidden is the default, so only a visible title is written.
    if (saveAll || isVisible()) {
      objectNode.addProperty("visible", isVisible());
      hasChange = true;
    }
    if (saveAll || getHorizontalAlignment() != 0) {
      objectNode.addProperty("horizontalAlignment", convertHorizontalAlignmentToString(getHorizontalAlignment()));
      hasChange = true;
    }

    if (saveAll || getTextRotation() != 0) {
      objectNode.addProperty ("textRotation", convertTextRotationToString(getTextRotation()));
      hasChange = true;
    }

    // These defaults must match the font constants above, or unchanged fonts will be written out.
    ObjectNode n  = getGraphFont().getXML("SansSerif", 2,
                                          12,
                                          Color.black, 1000, saveAll);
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
