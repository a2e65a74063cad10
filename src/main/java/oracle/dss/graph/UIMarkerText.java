package oracle.dss.graph;

/**
 * The data text of the graph's markers.
 */
public interface UIMarkerText extends UIGraphFontAttribute, Visible {
  /**
   * Where the data text sits beside its marker, as an int code.
   */
  int getMarkerTextPlace();

  void setMarkerTextPlace(int place);
}
