package oracle.dss.util;

/**
 * Thrown when a edge index lies outside its range.
 */
public class EdgeOutOfRangeException extends DataException {
  public EdgeOutOfRangeException(String msg) {
    super(msg);
  }

  /**
   * max is the edge count; edge 3 with max 3 reports "out of range 0..2".
   */
  public EdgeOutOfRangeException(int edge, int max) {
    super("Edge " + edge + " out of range 0.." + (max - 1));
  }
}
