package oracle.bali.ewt.dTree;

import oracle.bali.ewt.model.OneDModel;

/**
 * A parent whose items are made from the data of a model, by its
 * DTreeItemFactory, when first asked for. Subclasses give the factory.
 */
public abstract class DTreeDeferredParent extends DTreeSimpleParent
  implements DTreeDeferringParent
{
  public DTreeDeferredParent(OneDModel model)
  {
    super(null, null);
    _model = model;
  }

  public OneDModel getModel()
  {
    return _model;
  }

  public int getItemCount()
  {
    // The count comes from the model, not from the items made so far.
    return _model.getItemCount();
  }

  public Object getChildData(int index)
  {
    return _model.getData(index);
  }

  public DTreeItem getItem(int index)
  {
    // the items made so far are kept in the parent's list, in order
    while (super.getItemCount() <= index && index < getModel().getItemCount())
    {
      add(getItemFactory().createItem(this, super.getItemCount()));
    }

    return super.getItem(index);
  }

  private OneDModel _model;
}
