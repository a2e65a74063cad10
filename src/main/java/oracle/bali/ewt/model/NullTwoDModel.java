/*
 * Provides one shared TwoDModel with zero columns and zero rows; getting or setting any cell
 * throws IndexOutOfBoundsException.
 */
package oracle.bali.ewt.model;

/**
 * TwoDModel with no columns nor rows.
 */
public class NullTwoDModel extends AbstractTwoDModel
{
  /**
   * Private, so the instance returned by getTwoDModel is the only one.
   */
  private NullTwoDModel()
  {
  }

  /**
   * Returns the shared empty model.
   */
  public static TwoDModel getTwoDModel()
  {
    return _sModel;
  }

  public int getColumnCount()
  {
    return 0;
  }

  public int getRowCount()
  {
    return 0;
  }

  public Object getData(int column, int row)
  {
    // For column 2 and row 5 the message is "2,5".
    throw new IndexOutOfBoundsException(column + "," + row);
  }

  public void setData(int column, int row, Object data)
  {
    throw new IndexOutOfBoundsException(column + "," + row);
  }

  private static final TwoDModel _sModel = new NullTwoDModel();
}
