package oracle.bali.ewt.model;

/**
 * Model of a table of cells, addressed by column and row; its listeners
 * are told of columns, rows and cells added, removed and changed.
 */
public interface TwoDModel
{
  /**
   * ArrayTwoDModel takes this from the first row.
   */
  public int getColumnCount();

  public int getRowCount();

  /**
   * Column comes first here, while ArrayTwoDModel's array is row first.
   */
  public Object getData(int column, int row);

  public void setData(int column, int row, Object data);

  public void addModelListener(TwoDModelListener listener);

  public void removeModelListener(TwoDModelListener listener);
}
