package oracle.bali.ewt.pivot;

/**
 * A cell of a PivotHeader that covers a block of the grid's cells. The
 * model gives it as the data of every cell it covers.
 */
public abstract class AbstractPivotHeaderCell
{
  /**
   * @param column the first column covered
   * @param columnSpan the number of columns covered
   * @param row the first row covered
   * @param rowSpan the number of rows covered
   */
  protected AbstractPivotHeaderCell(int column, int columnSpan,
                                    int row, int rowSpan)
  {
    // For example, column 2 with a span of 3 covers columns 2, 3 and 4.
    _column = column;
    _columnSpan = columnSpan;
    _row = row;
    _rowSpan = rowSpan;
  }

  public int getColumn()
  {
    return _column;
  }

  public int getColumnSpan()
  {
    return _columnSpan;
  }

  public int getRow()
  {
    return _row;
  }

  public int getRowSpan()
  {
    return _rowSpan;
  }

  /**
   * Returns how many columns in from its first the cell is shown, in an
   * outline.
   */
  public int getIndent()
  {
    // 0 here; a subclass that shows an outline returns its own indent.
    return 0;
  }

  /**
   * Returns what the cell shows.
   */
  public abstract Object getData();

  /**
   * Returns the text of the data, which the cell is painted with.
   */
  public String toString()
  {
    // Null data gives the text "null".
    return String.valueOf(getData());
  }

  private int _column;
  private int _columnSpan;
  private int _row;
  private int _rowSpan;
}
