package oracle.dss.graph;

/**
 * The tick labels of the second value axis.
 */
public class Y2TickLabel extends Y1TickLabel {
  public Y2TickLabel(Graph graph) {
    super(graph);
    // Runs after the Y1 constructor, so the Y2 label object replaces its setting.
    m_identObj = m_pfj.getY2Label();
  }
}
