package oracle.dss.graph;

/** The title of the X value axis of scatter and bubble graphs. */
public class X1Title extends Y1Title {
  public X1Title(Graph graph) {
    super(graph);
    m_identObj = m_pfj.getX1Title();
  }

  /**
   * Keeps the raw text and gives the X1 title the token-substituted string.
   */
  public void setText(String text) {
    m_text = text;
    m_pfj.setX1TitleString(m_graph.getTokenSubstitution().getParsedString(text));
  }
}
