package oracle.dss.dataView;

/**
 * The rows and columns of a view's data that a printed page shows.
 */
public class DataSubsetRecord {
  public int startRow;
  public int endRow;
  public int startColumn;
  public int endColumn;

  /**
   * The bounds are stored as given, and their order is not checked here.
   */
  public DataSubsetRecord(int startRow, int endRow, int startColumn, int endColumn) {
    this.startRow = startRow;
    this.endRow = endRow;
    this.startColumn = startColumn;
    this.endColumn = endColumn;
  }
}
