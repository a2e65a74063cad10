package oracle.bali.ewt.dTree;

import javax.swing.Icon;

import oracle.bali.ewt.model.OneDModel;

/**
 * The root of a DTree whose top items are made from the data of a model
 * by a factory.
 */
public class DTreeDeferringRoot extends DTreeDeferredParent implements DTreeRootItem
{
  public DTreeDeferringRoot(String label, Icon icon, OneDModel model,
                            DTreeItemFactory factory)
  {
    super(model);
    setLabel(label);
    setIcon(icon);
    // The factory is used when an item is first asked for.
    _factory = factory;
  }

  public DTreeItemFactory getItemFactory()
  {
    return _factory;
  }

  public DTree getTree()
  {
    return _tree;
  }

  public void setTree(DTree tree)
  {
    // Set by DTree.setRoot; null once the root is taken off a tree.
    _tree = tree;
  }

  private DTreeItemFactory _factory;
  private DTree _tree;
}
