package oracle.bali.ewt.grid;

/**
 * Gives each cell of a Grid the text of its data as tooltip.
 */
public class GridDataToolTipManager
{
  public GridDataToolTipManager()
  {
  }

  /**
   * Returns the tooltip of the cell: the text of its data, if it is not an
   * icon or a check, otherwise null.
   */
  public String getCellToolTipValue(Grid grid, int column, int row)
  {
    Object data = grid.getModel().getData(column, row);

    // Boolean cells show a check and Icon cells a picture, so their text would make a useless tip.
    if (data == null || data instanceof Boolean || data instanceof javax.swing.Icon)
      return null;

    return data.toString();
  }
}
