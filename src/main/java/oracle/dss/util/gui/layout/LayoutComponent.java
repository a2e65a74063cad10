package oracle.dss.util.gui.layout;

/**
 * A component of the layout editor that holds the dimensions of one edge.
 */
public interface LayoutComponent {
  /** The edge whose dimensions the component holds. */
  int getEdge();

  /** The names of the dimensions, in order. */
  String[] getItems();
}
