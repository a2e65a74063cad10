/*
 * Forwards every mouse and key callback of a cell, with the same event, grid, column and row, to
 * the handler given at construction, so a subclass can override only the callbacks it changes and
 * call super for the rest.
 */
package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A CellInputHandler that hands everything to another one; subclasses add
 * to it.
 */
public class ProxyInputHandler extends CellInputHandler
{
  public ProxyInputHandler(CellInputHandler handler)
  {
    _handler = handler;
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    _handler.mousePressed(event, grid, column, row);
  }

  public void mouseDragged(MouseEvent event, Grid grid, int column, int row)
  {
    _handler.mouseDragged(event, grid, column, row);
  }

  public void mouseReleased(MouseEvent event, Grid grid, int column, int row)
  {
    _handler.mouseReleased(event, grid, column, row);
  }

  public void mouseClicked(MouseEvent event, Grid grid, int column, int row)
  {
    _handler.mouseClicked(event, grid, column, row);
  }

  public void keyPressed(KeyEvent event, Grid grid, int column, int row)
  {
    _handler.keyPressed(event, grid, column, row);
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
    _handler.keyTyped(event, grid, column, row);
  }

  public void keyReleased(KeyEvent event, Grid grid, int column, int row)
  {
    _handler.keyReleased(event, grid, column, row);
  }

  /**
   * Set once by the constructor and never replaced; if it is null, each callback throws
   * NullPointerException.
   */
  private CellInputHandler _handler;
}
