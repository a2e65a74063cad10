package oracle.bali.ewt.dnd;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;

/**
 * A drag moving over a DropTarget.
 */
public class DropTargetDragEvent extends DropTargetEvent
{
  DropTargetDragEvent(DropTarget source, java.awt.dnd.DropTargetDragEvent event)
  {
    super(source, event);
    _event = event;
  }

  /**
   * Returns the location of the drag, in the coordinates of the component.
   */
  public Point getLocation()
  {
    return _event.getLocation();
  }

  public DataFlavor[] getCurrentDataFlavors()
  {
    return _event.getCurrentDataFlavors();
  }

  /**
   * Refuses the drag at its current location.
   */
  public void rejectDrag()
  {
    _event.rejectDrag();
  }

  private java.awt.dnd.DropTargetDragEvent _event;
}
