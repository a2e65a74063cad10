package oracle.bali.ewt.pivot;

import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.selection.Cell;

/**
 * The input handler of a PivotHeader's grid: a press anywhere in a cell
 * of the header acts on the cell where the cell is shown.
 */
public class PivotHeaderInputHandler extends CellInputHandler
{
  public PivotHeaderInputHandler()
  {
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    // A press on any covered cell goes to the shown cell, so the header cell acts as one.
    Cell cell = getHeader(grid).getShownCell(column, row);

    super.mousePressed(event, grid, cell.column, cell.row);
  }

  /**
   * Returns the PivotHeader of the grid.
   */
  protected PivotHeader getHeader(Grid grid)
  {
    // The grid's parent must be a PivotHeader, or the cast throws ClassCastException.
    return (PivotHeader)grid.getParent();
  }
}
