package oracle.dss.util;

/**
 * Thrown when a column index lies outside its range.
 */
public class ColumnOutOfRangeException extends DataException {
  public ColumnOutOfRangeException(String msg) {
    super(msg);
  }

  /**
   * max is the column count; column 5 with max 5 reports "out of range 0..4".
   */
  public ColumnOutOfRangeException(int column, int max) {
    super("Column " + column + " out of range 0.." + (max - 1));
  }
}
