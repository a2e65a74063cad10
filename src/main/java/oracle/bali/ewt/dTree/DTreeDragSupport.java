package oracle.bali.ewt.dTree;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

import oracle.bali.share.datatransfer.ObjectTransferable;

/**
 * Lets the selected items of a DTree be dragged out: each through its
 * DTreeDragSource. Several items are dragged as an array of their
 * Transferables.
 */
public class DTreeDragSupport
{
  public DTreeDragSupport(DTree tree)
  {
    _tree = tree;
    // The recognizer offers copy and move; each gesture narrows these to what every item allows.
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
      tree, DnDConstants.ACTION_COPY_OR_MOVE, new Gesture());
  }

  public DTree getTree()
  {
    return _tree;
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }

  /**
   * Returns the items to drag: the tree's selection.
   */
  protected DTreeSelection getTransferSelection()
  {
    return getTree().getSelection();
  }

  /**
   * Returns the drag source of the item.
   */
  protected DTreeDragSource getDTreeDragSource(DTreeItem item)
  {
    return (item instanceof DTreeBaseItem) ? ((DTreeBaseItem)item).getDragSource()
                                           : item.getDragSource();
  }

  /**
   * Returns the image dragged along, or null; none here.
   */
  protected Image createDragImage(DTreeSelection selection, DTreeItem item)
  {
    return null;
  }

  /**
   * Told when a drag ends, with the DnDConstants action done.
   */
  protected void dragDropEnd(DTreeSelection selection, int action)
  {
  }

  /**
   * Starts the drag of the selection when the mouse drags a selected item,
   * or of the item alone when it is not selected.
   */
  private class Gesture extends DragSourceAdapter implements DragGestureListener
  {
    public void dragGestureRecognized(DragGestureEvent event)
    {
      Point origin = event.getDragOrigin();
      Point p = _tree.convertOuterToCanvas(origin.x, origin.y);
      DTreeItem item = _tree.getItemAt(p.x, p.y);

      // No drag starts when drags are disabled or the press is between rows.
      if (!_enabled || item == null)
        return;

      DTreeSelection selection = getTransferSelection();

      // An item outside the selection is dragged alone, as a one-item selection.
      if (selection == null || !selection.contains(item))
        selection = DTreeSelectionManager.select(item);

      DTreeItem[] items = selection.getItems();
      Transferable[] transferables = new Transferable[items.length];
      // The actions are the intersection over all items. COPY and COPY_OR_MOVE give COPY; if
      // nothing is left, no drag starts.
      int actions = DnDConstants.ACTION_COPY_OR_MOVE;

      for (int i = 0; i < items.length; i++)
      {
        DTreeDragSource source = getDTreeDragSource(items[i]);

        // One item without a source or a transferable cancels the whole drag.
        if (source == null)
          return;

        actions &= source.getSourceActions(items[i]);
        transferables[i] = source.getTransferable(items[i]);

        if (transferables[i] == null)
          return;
      }

      if (actions == 0)
        return;

      // Kept so dragDropEnd can tell the same items and selection.
      _selection = selection;
      _items = items;

      // A single item's own transferable is used as is; several items go as an array.
      Transferable transferable = (items.length == 1)
        ? transferables[0] : ObjectTransferable.createTransferable(transferables);

      // A null cursor leaves the cursor to the drag source. The image, if any, is offset by 0,0.
      event.startDrag(null, createDragImage(selection, item), new Point(0, 0),
                      transferable, this);
    }

    public void dragDropEnd(DragSourceDropEvent event)
    {
      // A failed drop is reported as ACTION_NONE.
      int action = event.getDropSuccess() ? event.getDropAction() : DnDConstants.ACTION_NONE;

      // Each item's source is told before the support's own hook.
      for (int i = 0; i < _items.length; i++)
        getDTreeDragSource(_items[i]).dragDropEnd(_items[i], action);

      DTreeDragSupport.this.dragDropEnd(_selection, action);
    }

    private DTreeSelection _selection;
    private DTreeItem[] _items;
  }

  private DTree _tree;
  private boolean _enabled = true;
}
