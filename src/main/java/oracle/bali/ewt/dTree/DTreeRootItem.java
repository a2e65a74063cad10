package oracle.bali.ewt.dTree;

/**
 * The root of a DTree; it is not shown, its items are the top ones.
 */
public interface DTreeRootItem extends DTreeItem
{
  /**
   * Tells the root the tree it is the root of, or null.
   */
  public void setTree(DTree tree);
}
