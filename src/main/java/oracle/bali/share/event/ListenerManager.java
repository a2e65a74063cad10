package oracle.bali.share.event;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps a list of listeners. The enumeration of getListeners() is a
 * snapshot, so listeners may be added or removed while it is walked.
 */
public class ListenerManager
{
  public ListenerManager()
  {
  }

  /**
   * Adds the listener; a listener already present is not added twice.
   */
  public synchronized void addListener(Object listener)
  {
    // Null is ignored, and because contains uses equals, a listener equal to one already present
    // is not added.
    if ((listener != null) && !_listeners.contains(listener))
      _listeners.addElement(listener);
  }

  public synchronized void removeListener(Object listener)
  {
    _listeners.removeElement(listener);
  }

  /**
   * Returns the listeners in the order they were added.
   */
  public synchronized Enumeration getListeners()
  {
    // The clone is made under the lock, so a walk sees the listeners of that moment while others
    // add or remove.
    return ((Vector)_listeners.clone()).elements();
  }

  private Vector _listeners = new Vector();
}
