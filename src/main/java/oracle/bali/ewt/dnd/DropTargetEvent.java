package oracle.bali.ewt.dnd;

import java.util.EventObject;

/**
 * A drag and drop event of a DropTarget, on top of the AWT one.
 */
public class DropTargetEvent extends EventObject
{
  DropTargetEvent(DropTarget source, java.awt.dnd.DropTargetEvent event)
  {
    super(source);
    _event = event;
  }

  public DropTargetContext getDropTargetContext()
  {
    // A new wrapper is made on each call.
    return new DropTargetContext(_event.getDropTargetContext());
  }

  private java.awt.dnd.DropTargetEvent _event;
}
