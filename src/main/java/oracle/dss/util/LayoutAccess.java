package oracle.dss.util;

/**
 * The layout of a data source's dimensions on the edges of a view, as a layout editor changes
 * it: the dimension names on each edge, and the measures and where they lie.
 */
public interface LayoutAccess {
  /**
   * The data source whose dimensions this layout places.
   */
  DataSource getDataSource();

  /** Sets the dimension names of each edge (columns, rows, pages, hidden). */
  void setLayout(String[][] layout);

  /** The names of the measures, of the kind of name given (such as "dimName"). */
  String[] getMeasures(String type);

  void setMeasures(String[] measures);

  /**
   * With getMeasureLayer, where on the layout the measures lie.
   */
  int getMeasureEdge();

  int getMeasureLayer();

  /** Whether the data source evaluates its cursors as the layout changes. */
  void setCursorEvaluation(boolean evaluate);
}
