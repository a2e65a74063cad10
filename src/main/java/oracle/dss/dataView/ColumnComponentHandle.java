package oracle.dss.dataView;

/**
 * A column of a view's data.
 */
public class ColumnComponentHandle extends GroupComponentHandle {
  public ColumnComponentHandle(int id, String name, Object component, int column) {
    super(id, name, component, column);
  }

  /**
   * The column is kept as the group of GroupComponentHandle.
   */
  public int getColumn() {
    return m_group;
  }
}
