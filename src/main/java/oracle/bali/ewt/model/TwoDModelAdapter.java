/*
 * Implements every TwoDModelListener method with an empty body, so a subclass overrides only the
 * column, row or cell notifications it needs.
 */
package oracle.bali.ewt.model;

/**
 * TwoDModelListener that does nothing, to extend.
 */
public class TwoDModelAdapter implements TwoDModelListener
{
  public void columnsAdded(TwoDModelEvent event)
  {
  }

  public void columnsRemoved(TwoDModelEvent event)
  {
  }

  public void invalidateColumns(TwoDModelEvent event)
  {
  }

  public void rowsAdded(TwoDModelEvent event)
  {
  }

  public void rowsRemoved(TwoDModelEvent event)
  {
  }

  public void invalidateRows(TwoDModelEvent event)
  {
  }

  public void invalidateCells(TwoDModelEvent event)
  {
  }
}
