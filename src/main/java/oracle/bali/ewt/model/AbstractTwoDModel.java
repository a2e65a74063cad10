package oracle.bali.ewt.model;

import javax.swing.event.EventListenerList;

/**
 * Base of TwoDModels, keeping their listeners.
 */
public abstract class AbstractTwoDModel implements TwoDModel
{
  public void addModelListener(TwoDModelListener listener)
  {
    _listeners.add(TwoDModelListener.class, listener);
  }

  public void removeModelListener(TwoDModelListener listener)
  {
    _listeners.remove(TwoDModelListener.class, listener);
  }

  /**
   * Tells the listeners of a change of columns or rows.
   *
   * @param id one of the column or row ids of TwoDModelEvent
   * @param start the first column or row changed
   * @param count the number of columns or rows changed
   */
  protected void fireModelEvent(int id, int start, int count)
  {
    // Column ids (2001 to 2003) sit below the row ids, so any id up to INVALIDATE_COLUMNS names
    // columns. For example, ROWS_ADDED, 3, 2 becomes row 3, rowCount 2, with column and
    // columnCount 0.
    if (id <= TwoDModelEvent.INVALIDATE_COLUMNS)
      fireModelEvent(id, start, count, 0, 0);
    else
      fireModelEvent(id, 0, 0, start, count);
  }

  /**
   * Tells the listeners of a change of columns, rows or cells.
   */
  protected void fireModelEvent(
    int id,
    int column,
    int columnCount,
    int row,
    int rowCount)
  {
    TwoDModelListener[] listeners = (TwoDModelListener[])
                             _listeners.getListeners(TwoDModelListener.class);

    // With no listeners, no event is made.
    if (listeners.length == 0)
      return;

    TwoDModelEvent event = new TwoDModelEvent(this, id, column, columnCount,
                                              row, rowCount);

    for (int i = 0; i < listeners.length; i++)
    {
      switch (id)
      {
        case TwoDModelEvent.COLUMNS_ADDED:
          listeners[i].columnsAdded(event);
          break;
        case TwoDModelEvent.COLUMNS_REMOVED:
          listeners[i].columnsRemoved(event);
          break;
        case TwoDModelEvent.INVALIDATE_COLUMNS:
          listeners[i].invalidateColumns(event);
          break;
        case TwoDModelEvent.ROWS_ADDED:
          listeners[i].rowsAdded(event);
          break;
        case TwoDModelEvent.ROWS_REMOVED:
          listeners[i].rowsRemoved(event);
          break;
        case TwoDModelEvent.INVALIDATE_ROWS:
          listeners[i].invalidateRows(event);
          break;
        // INVALIDATE_CELLS reaches invalidateCells, and so does any id not listed above.
        default:
          listeners[i].invalidateCells(event);
          break;
      }
    }
  }

  private EventListenerList _listeners = new EventListenerList();
}
