package oracle.bali.ewt.dnd;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * A drop on a DropTarget. A listener that takes the data or completes the
 * drop without accepting or rejecting it first accepts it with the user's
 * action.
 */
public class DropTargetDropEvent extends DropTargetEvent
{
  DropTargetDropEvent(DropTarget source, java.awt.dnd.DropTargetDropEvent event)
  {
    super(source, event);
    _event = event;
  }

  public Point getLocation()
  {
    return _event.getLocation();
  }

  public DataFlavor[] getCurrentDataFlavors()
  {
    return _event.getCurrentDataFlavors();
  }

  /**
   * The drop is accepted first, if not yet answered, so a listener can take the data without
   * accepting it.
   */
  public Transferable getTransferable()
  {
    _accept();
    return _event.getTransferable();
  }

  /**
   * Accepts the drop with the given DnDConstants action.
   */
  public void acceptDrop(int dropAction)
  {
    _answered = true;
    _event.acceptDrop(dropAction);
  }

  public void rejectDrop()
  {
    _answered = true;
    _event.rejectDrop();
  }

  public void dropComplete(boolean success)
  {
    // A rejected drop is not accepted here, because rejectDrop set _answered.
    _accept();
    _event.dropComplete(success);
  }

  private void _accept()
  {
    // The drop is accepted at most once, because acceptDrop sets _answered.
    if (!_answered)
      acceptDrop(_event.getDropAction());
  }

  private java.awt.dnd.DropTargetDropEvent _event;
  private boolean _answered;
}
