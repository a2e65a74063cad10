package oracle.bali.ewt.grid;

import java.awt.event.MouseEvent;

/**
 * The cell input handler that ignores the mouse and the keys.
 */
public class NullInputHandler extends CellInputHandler
{
  private NullInputHandler()
  {
  }

  public static CellInputHandler getCellInputHandler()
  {
    return _sHandler;
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
  }

  public void mouseDragged(MouseEvent event, Grid grid, int column, int row)
  {
  }

  /**
   * One stateless instance serves every cell; get it through getCellInputHandler rather than
   * constructing one.
   */
  private static final CellInputHandler _sHandler = new NullInputHandler();
}
