package oracle.bali.ewt.dTree;

import java.awt.datatransfer.Transferable;

/**
 * Supplies what is dragged out of an item of a DTree.
 */
public interface DTreeDragSource
{
  /**
   * Returns the DnDConstants actions the item may be dragged with; 0 for
   * none.
   */
  public int getSourceActions(DTreeItem item);

  /**
   * Returns the data dragged out of the item; null stops the whole drag.
   */
  public Transferable getTransferable(DTreeItem item);

  /**
   * Told when the drag of the item ends, with the action done.
   */
  public void dragDropEnd(DTreeItem item, int action);
}
