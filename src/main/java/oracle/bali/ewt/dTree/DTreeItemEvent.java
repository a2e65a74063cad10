package oracle.bali.ewt.dTree;

import java.awt.AWTEvent;

/**
 * Something happened to an item of a DTree: ACTIVATED when it was
 * activated.
 */
public class DTreeItemEvent extends AWTEvent
{
  /**
   * The tree is the event source, and id is the AWT event id. The item may be null, since it is
   * stored as given.
   */
  public DTreeItemEvent(DTree source, int id, DTreeItem item)
  {
    super(source, id);
    _item = item;
  }

  public DTreeItem getItem()
  {
    return _item;
  }

  private DTreeItem _item;
}
