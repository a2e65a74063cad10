package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;

import oracle.bali.ewt.selection.Cell;

/**
 * The usual keys of a Grid: the arrow, Home and End keys move the focus
 * cell and select it, with Shift from the anchor; Enter moves as enter
 * says. Other keys go to the input handler of the focus cell.
 */
public class StandardGridKeyHandler
{
  public StandardGridKeyHandler()
  {
  }

  public void handleKeyEvent(Grid grid, KeyEvent e)
  {
    Cell focus = grid.getFocusCell();

    if (focus == null)
      return;

    if (e.getID() == KeyEvent.KEY_PRESSED)
    {
      Cell cell = null;
      // Shift extends the selection from the anchor only for arrow, Home and End; Enter always
      // selects just the new cell.
      boolean navigated = true;

      switch (e.getKeyCode())
      {
      case KeyEvent.VK_UP:
        cell = new Cell(focus.column, focus.row - 1);
        break;
      case KeyEvent.VK_DOWN:
        cell = new Cell(focus.column, focus.row + 1);
        break;
      case KeyEvent.VK_LEFT:
        cell = new Cell(focus.column - 1, focus.row);
        break;
      case KeyEvent.VK_RIGHT:
        cell = new Cell(focus.column + 1, focus.row);
        break;
      case KeyEvent.VK_HOME:
        cell = new Cell(0, focus.row);
        break;
      case KeyEvent.VK_END:
        // With no columns this gives -1, which the bounds check below rejects.
        cell = new Cell(grid.getColumnCount() - 1, focus.row);
        break;
      case KeyEvent.VK_ENTER:
        navigated = false;
        cell = enter(grid, focus, e, false);
        break;
      }

      if (cell != null)
      {
        // The key is consumed even when the target is outside the grid or is the focus cell, so it
        // never reaches the cell handler.
        e.consume();

        if (cell.column >= 0 && cell.row >= 0 && cell.column < grid.getColumnCount()
            && cell.row < grid.getRowCount() && !cell.equals(focus))
        {
          grid.requestFocus(cell.column, cell.row, e);
          grid.selectCell(cell.column, cell.row, navigated && e.isShiftDown(), false);
        }

        return;
      }
    }

    // Keys that do not move the focus, and every typed or released event, go to the focus column's
    // handler.
    CellInputHandler handler = grid.getColumnCellInputHandler(focus.column);

    switch (e.getID())
    {
    case KeyEvent.KEY_PRESSED:
      handler.keyPressed(e, grid, focus.column, focus.row);
      break;
    case KeyEvent.KEY_TYPED:
      handler.keyTyped(e, grid, focus.column, focus.row);
      break;
    case KeyEvent.KEY_RELEASED:
      handler.keyReleased(e, grid, focus.column, focus.row);
      break;
    }
  }

  /**
   * Returns the cell that Enter moves the focus to: the one below.
   * @param navigated true if the focus was moved by navigation keys
   */
  protected Cell enter(Grid grid, Cell cell, KeyEvent e, boolean navigated)
  {
    return new Cell(cell.column, cell.row + 1);
  }
}
