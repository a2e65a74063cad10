package oracle.dss.util;

/**
 * Locates one data cell of a view by its row and column.
 */
public class DataComponentInfo {
  private int m_row;
  private int m_column;

  public DataComponentInfo(int row, int column) {
    m_row = row;
    m_column = column;
  }

  public int getRow() {
    return m_row;
  }

  public int getColumn() {
    return m_column;
  }

  /**
   * The qualified data reference of the cell in the given data access, or null when the data
   * access has no such cell.
   */
  public QDR getQDR(DataAccess dataAccess) {
    // A null access and any DataException, such as an index out of range, both give null.
    try {
      return (dataAccess == null) ? null : dataAccess.getValueQDR(m_row, m_column);
    } catch (DataException e) {
      return null;
    }
  }
}
