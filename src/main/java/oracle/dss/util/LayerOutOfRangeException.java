package oracle.dss.util;

/**
 * Thrown when a layer index lies outside its range.
 */
public class LayerOutOfRangeException extends DataException {
  public LayerOutOfRangeException(String msg) {
    super(msg);
  }

  /**
   * max is the layer count; DataAccessAdapter passes 0, giving "0..-1".
   */
  public LayerOutOfRangeException(int layer, int max) {
    super("Layer " + layer + " out of range 0.." + (max - 1));
  }
}
