package oracle.bali.ewt.model;

import java.util.EventObject;

/**
 * A change of a range of items of a OneDModel.
 */
public class OneDModelEvent extends EventObject
{
  /** Items have been added. */
  public static final int ITEMS_ADDED = 2001;

  /** Items have been removed. */
  public static final int ITEMS_REMOVED = 2002;

  /** The data of items has changed. */
  public static final int INVALIDATE_ITEMS = 2003;

  /**
   * The range is itemCount items from startIndex; id is one of the three constants above.
   */
  public OneDModelEvent(Object source, int id, int startIndex, int itemCount)
  {
    super(source);
    _id = id;
    _startIndex = startIndex;
    _itemCount = itemCount;
  }

  /**
   * The ids share values with TwoDModelEvent's column ids, so an id alone doesn't tell which kind
   * of event it came from.
   */
  public int getID()
  {
    return _id;
  }

  public int getStartIndex()
  {
    return _startIndex;
  }

  public int getItemCount()
  {
    return _itemCount;
  }

  private int _id;
  private int _startIndex;
  private int _itemCount;
}
