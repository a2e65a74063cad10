package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Handles the mouse and the keys for the cells of a Grid. A press with the
 * left button makes the cell the focus cell and selects it: with Shift
 * from the anchor cell to it, with Ctrl added to or taken from the
 * selection. Dragging extends the selection. Keys do nothing here.
 */
public class CellInputHandler
{
  public CellInputHandler()
  {
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    if (!SwingUtilities.isLeftMouseButton(event))
      return;

    // requestFocus ignores a cell outside the model, but the selection is still asked to change.
    grid.requestFocus(column, row, event);
    grid.selectCell(column, row, event.isShiftDown(), event.isControlDown());
  }

  public void mouseDragged(MouseEvent event, Grid grid, int column, int row)
  {
    if (SwingUtilities.isLeftMouseButton(event))
    {
      grid.requestFocus(column, row, event);
      // A drag always extends from the anchor and never toggles, whatever keys are held.
      grid.selectCell(column, row, true, false);
    }
  }

  /**
   * Empty, so subclasses override only the events they handle.
   */
  public void mouseReleased(MouseEvent event, Grid grid, int column, int row)
  {
  }

  public void mouseClicked(MouseEvent event, Grid grid, int column, int row)
  {
  }

  public void keyPressed(KeyEvent event, Grid grid, int column, int row)
  {
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
  }

  public void keyReleased(KeyEvent event, Grid grid, int column, int row)
  {
  }
}
