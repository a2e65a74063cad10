package oracle.dss.graph;

/**
 * Converts between the graph's type number and the type and subtype of the graph type dialog.
 */
public interface GraphTypeConverter {
  GraphTypeAndSubtype getTypeAndSubtype();

  /**
   * Type and subtype are passed as one pair so they change together.
   */
  void setTypeAndSubtype(GraphTypeAndSubtype tst);
}
