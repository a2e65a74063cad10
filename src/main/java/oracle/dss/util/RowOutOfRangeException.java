package oracle.dss.util;

/**
 * Thrown when a row index lies outside its range.
 */
public class RowOutOfRangeException extends DataException {
  public RowOutOfRangeException(String msg) {
    super(msg);
  }

  /**
   * max is the row count; DataAccessAdapter passes 0, giving "out of range 0..-1".
   */
  public RowOutOfRangeException(int row, int max) {
    super("Row " + row + " out of range 0.." + (max - 1));
  }
}
