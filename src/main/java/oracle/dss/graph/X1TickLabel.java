package oracle.dss.graph;

/**
 * The tick labels of the X value axis of scatter and bubble graphs.
 */
public class X1TickLabel extends Y1TickLabel {
  public X1TickLabel(Graph graph) {
    super(graph);
    // Runs after the Y1 constructor, so the X1 label object replaces its setting.
    m_identObj = m_pfj.getX1Label();
  }
}
