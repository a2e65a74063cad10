package oracle.bali.ewt.dnd;

import java.util.EventObject;

/**
 * An event of a drag, seen from its source.
 */
public class DragSourceEvent extends EventObject
{
  DragSourceEvent(java.awt.dnd.DragSourceEvent event)
  {
    // The source is the AWT event's source, not an EWT object, and nothing else of the AWT event
    // is kept.
    super(event.getSource());
  }
}
