package oracle.dss.dataView;

/**
 * A data cell of a view: its row and column in the data, and the series it is drawn in.
 */
public class DataComponentHandle extends SeriesComponentHandle {
  protected int m_row;
  protected int m_column;
  protected boolean m_bSeriesComponent;

  public DataComponentHandle(int id, String name, Object component, int row, int column,
                             int series, boolean seriesComponent) {
    // The series goes to the superclass; the row and column are the cell's place in the data.
    super(id, name, component, series);
    m_row = row;
    m_column = column;
    // The flag is only stored here; the handle keeps its row, column and series either way.
    m_bSeriesComponent = seriesComponent;
  }

  public int getRow() {
    return m_row;
  }

  public int getColumn() {
    return m_column;
  }

  /** Whether the handle stands for the cell's whole series rather than the cell alone. */
  public boolean isSeriesComponent() {
    return m_bSeriesComponent;
  }
}
