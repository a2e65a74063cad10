package oracle.bali.ewt.dnd;

import java.awt.Component;

/**
 * The context of a drag over a DropTarget, on top of the AWT one.
 */
public class DropTargetContext
{
  DropTargetContext(java.awt.dnd.DropTargetContext context)
  {
    _context = context;
  }

  /**
   * Returns the component the drag is over.
   */
  public Component getComponent()
  {
    return _context.getComponent();
  }

  /**
   * Tells the drag source that the drop is done.
   * @param success true if the data was transferred
   */
  public void dropComplete(boolean success)
  {
    _context.dropComplete(success);
  }

  private java.awt.dnd.DropTargetContext _context;
}
