package oracle.bali.ewt.dTree;

/**
 * The root of a DTree holding its top items.
 */
public class DTreeSimpleRoot extends DTreeSimpleParent implements DTreeRootItem
{
  public DTreeSimpleRoot()
  {
    // The root is not shown, so it has no label and no icon.
    super(null, null);
  }

  public DTree getTree()
  {
    return _tree;
  }

  public void setTree(DTree tree)
  {
    // The root keeps its own tree, and its items reach the tree through it.
    _tree = tree;
  }

  private DTree _tree;
}
