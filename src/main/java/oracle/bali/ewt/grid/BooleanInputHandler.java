package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * The input handler of a cell holding a Boolean: a click with the left
 * button, or the space bar, sets the opposite value in the model.
 */
public class BooleanInputHandler extends CellInputHandler
{
  private BooleanInputHandler()
  {
  }

  /**
   * One shared instance; it keeps no state, so any number of grids and columns may use it.
   */
  public static CellInputHandler getCellInputHandler()
  {
    return _sHandler;
  }

  public void mouseClicked(MouseEvent event, Grid grid, int column, int row)
  {
    if (SwingUtilities.isLeftMouseButton(event) && grid.isEnabled())
      _toggle(grid, column, row);
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
    if (event.getKeyChar() == ' ' && grid.isEnabled())
    {
      _toggle(grid, column, row);
      // Consumed so later handlers do not act on the same space.
      event.consume();
    }
  }

  private static void _toggle(Grid grid, int column, int row)
  {
    Object value = grid.getModel().getData(column, row);

    // Only Boolean.TRUE becomes FALSE; null, FALSE and any other value become TRUE.
    grid.getModel().setData(column, row,
                            Boolean.TRUE.equals(value) ? Boolean.FALSE : Boolean.TRUE);
  }

  private static final CellInputHandler _sHandler = new BooleanInputHandler();
}
