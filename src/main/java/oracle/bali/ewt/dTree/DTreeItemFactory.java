package oracle.bali.ewt.dTree;

/**
 * Makes the items of deferring parents when they are first needed.
 */
public interface DTreeItemFactory
{
  /**
   * Returns the item at position index under the parent. It is called only once that item is
   * needed.
   */
  public DTreeItem createItem(DTreeDeferringParent parent, int index);
}
