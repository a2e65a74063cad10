package oracle.bali.ewt.pivot;

/**
 * A PivotHeader cell holding its data, which may be indented in an outline.
 */
public class PivotHeaderCell extends AbstractPivotHeaderCell
{
  public PivotHeaderCell(int column, int columnSpan, int row, int rowSpan,
                         Object data)
  {
    super(column, columnSpan, row, rowSpan);
    _data = data;
  }

  public Object getData()
  {
    return _data;
  }

  public int getIndent()
  {
    return _indent;
  }

  /**
   * Sets how many columns in from its first the cell is shown in an
   * outline.
   */
  public void setIndent(int indent)
  {
    // Only used in an outline; PivotHeader shows an indent past the span at the cell's last
    // column.
    _indent = indent;
  }

  private Object _data;
  private int _indent;
}
