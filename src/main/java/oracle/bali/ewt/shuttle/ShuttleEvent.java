/*
 * Carries the Shuttle that moved items, as the event source, and the array of items it moved.
 */
package oracle.bali.ewt.shuttle;

import java.awt.datatransfer.Transferable;
import java.util.EventObject;

/**
 * Items moved by a Shuttle.
 */
public class ShuttleEvent extends EventObject
{
  public ShuttleEvent(Shuttle source, Transferable[] items)
  {
    super(source);
    // Stored as given, not copied.
    _items = items;
  }

  public Transferable[] getItems()
  {
    return _items;
  }

  private Transferable[] _items;
}
