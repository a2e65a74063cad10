package oracle.dss.graph;

/**
 * A wall or the floor of a 3D graph.
 */
public interface UIBase3DPanel extends Fill {
  /**
   * Whether this panel shares its properties rather than keeping its own.
   */
  boolean isSharePanelProperties();

  void setSharePanelProperties(boolean share);
}
