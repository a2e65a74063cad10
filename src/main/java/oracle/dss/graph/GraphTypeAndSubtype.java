package oracle.dss.graph;

/**
 * A graph type as the graph type dialog shows it: its type and subtype.
 */
public class GraphTypeAndSubtype {
  /**
   * Plain public fields with no checks; any pair of ints can be stored.
   */
  public int type;
  public int subtype;

  public GraphTypeAndSubtype(int type, int subtype) {
    this.type = type;
    this.subtype = subtype;
  }
}
