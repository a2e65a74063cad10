package oracle.bali.ewt.dTree;

/**
 * An item made by a DTreeItemFactory for a deferring parent; subclasses
 * give its label and icon.
 */
public class DTreeDeferredChild extends DTreeSimpleChild
{
  public DTreeDeferredChild()
  {
    // The label and icon start null; subclasses give them.
    super(null, null);
  }
}
