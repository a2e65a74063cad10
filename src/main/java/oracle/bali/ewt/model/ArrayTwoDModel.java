package oracle.bali.ewt.model;

/**
 * TwoDModel of cells kept in an array of rows.
 */
public class ArrayTwoDModel extends AbstractTwoDModel
{
  /**
   * @param rows the rows, each an array of the cells of the columns
   */
  public ArrayTwoDModel(Object[][] rows)
  {
    // The array is kept as given. Null becomes a model with no rows.
    _rows = (rows != null) ? rows : new Object[0][];
  }

  public int getColumnCount()
  {
    // The column count is the length of the first row; with no rows it is zero.
    return (_rows.length == 0) ? 0 : _rows[0].length;
  }

  public int getRowCount()
  {
    return _rows.length;
  }

  public Object getData(int column, int row)
  {
    // The array is indexed row first, column second.
    return _rows[row][column];
  }

  public void setData(int column, int row, Object data)
  {
    _rows[row][column] = data;
    fireModelEvent(TwoDModelEvent.INVALIDATE_CELLS, column, 1, row, 1);
  }

  private Object[][] _rows;
}
