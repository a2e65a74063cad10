package oracle.dss.graph;

/**
 * The base of the graph's titles: the text as the user set it (with its tokens), shown parsed
 * in the PFJ element, its visibility, font, alignment and rotation.
 */
public abstract class GraphBaseTitle extends BaseGraphComponent
    implements oracle.dss.dataView.Titles, UITitle {
  /** The text as set, before its tokens are substituted. */
  protected String m_text = "";
  /**
   * Null until getGraphFont first runs; read it only through getGraphFont.
   */
  protected GraphFont m_graphFont;

  protected GraphBaseTitle(Graph graph) {
    super(graph);
  }

  public abstract void setText(String text);

  /** The text as shown. */
  public String getText() {
    // Parsed on every call, so changing a token's value changes the text shown without a new
    // setText.
    return m_graph.getTokenSubstitution().getParsedString(m_text);
  }

  /** The text as set, with its tokens. */
  public String getUnParseText() {
    return m_text;
  }

  public GraphFont getGraphFont() {
    // Created on first use; getUIGraphFont, getFont and setFont all go through this one instance.
    if (m_graphFont == null) {
      m_graphFont = new GraphFont(m_graph, m_identObj);
    }
    return m_graphFont;
  }

  public UIGraphFont getUIGraphFont() {
    return getGraphFont();
  }

  public java.awt.Font getFont() {
    return getGraphFont().getFont();
  }

  public void setFont(java.awt.Font font) {
    getGraphFont().setFont(font);
  }

  public boolean isVisible() {
    return m_pfj.getDisplay(m_identObj);
  }

  public void setVisible(boolean visible) {
    m_pfj.setDisplay(m_identObj, visible);
  }

  public boolean isFontSizeAbsolute() {
    return m_pfj.getFontSizeAbsolute(m_identObj);
  }

  public void setFontSizeAbsolute(boolean absolute) {
    m_pfj.setFontSizeAbsolute(m_identObj, absolute);
  }

  public int getTextRotation() {
    return m_pfj.getTextRotation(m_identObj);
  }

  public void setTextRotation(int rotation) {
    // Only 0, 1 and 2 are accepted; any other value is logged and the rotation is left as it was.
    if (rotation < 0 || rotation > 2) {
      m_graph.getErrorHandler().log("invalid value for TextRotation", getClass().getName(),
                                    "setTextRotation(int rotation)");
      return;
    }
    m_pfj.setTextRotation(m_identObj, rotation);
  }

  public int getHorizontalAlignment() {
    // Stored as a PFJ justification but returned as a Swing alignment.
    return convertPFJHAlignmentToSwing(m_pfj.getTextJustHoriz(m_identObj));
  }

  public void setHorizontalAlignment(int alignment) {
    int justification = convertSwingHAlignmentToPFJ(alignment);
    // A -1 from the conversion means the alignment has no PFJ justification; it is logged and the
    // old one is kept.
    if (justification == -1) {
      m_graph.getErrorHandler().log("invalid horizontal alignment", getClass().getName(),
                                    "setHorizontalAlignment(int alignment)");
      return;
    }
    m_pfj.setTextJustHoriz(m_identObj, justification);
  }
}
