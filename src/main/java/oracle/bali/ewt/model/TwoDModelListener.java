/*
 * Declares the seven notifications a TwoDModel sends: columns or rows added, removed or
 * invalidated, and cells invalidated; AbstractTwoDModel chooses which to call from the event id.
 */
package oracle.bali.ewt.model;

import java.util.EventListener;

/**
 * Told of changes of a TwoDModel.
 */
public interface TwoDModelListener extends EventListener
{
  public void columnsAdded(TwoDModelEvent event);

  public void columnsRemoved(TwoDModelEvent event);

  public void invalidateColumns(TwoDModelEvent event);

  public void rowsAdded(TwoDModelEvent event);

  public void rowsRemoved(TwoDModelEvent event);

  public void invalidateRows(TwoDModelEvent event);

  public void invalidateCells(TwoDModelEvent event);
}
