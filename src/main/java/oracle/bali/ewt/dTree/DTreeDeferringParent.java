package oracle.bali.ewt.dTree;

/**
 * A parent whose items are made from its data, by a DTreeItemFactory,
 * when first needed.
 */
public interface DTreeDeferringParent extends DTreeItem
{
  /**
   * Returns the data of the item at the index.
   */
  public Object getChildData(int index);

  /**
   * Returns the factory that makes this parent's items from their data.
   */
  public DTreeItemFactory getItemFactory();
}
