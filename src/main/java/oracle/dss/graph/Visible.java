package oracle.dss.graph;

/**
 * A graph component that can be shown or hidden.
 */
public interface Visible {
  /**
   * Whether the component is shown in the graph.
   */
  boolean isVisible();

  void setVisible(boolean visible);
}
