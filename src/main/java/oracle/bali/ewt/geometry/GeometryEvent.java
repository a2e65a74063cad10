package oracle.bali.ewt.geometry;

import java.util.EventObject;

/**
 * A change of a GeometryManager: ITEM_SIZE_CHANGED for the size of one
 * item, GEOMETRY_CHANGED for anything else.
 */
public class GeometryEvent extends EventObject
{
  public static final int GEOMETRY_CHANGED = 2001;
  public static final int ITEM_SIZE_CHANGED = 2005;

  /**
   * The item is -1 when the change is not tied to a single item.
   */
  public GeometryEvent(GeometryManager source, int id, int item)
  {
    super(source);
    _id = id;
    _item = item;
  }

  public int getID()
  {
    return _id;
  }

  /**
   * Returns the item changed, or -1.
   */
  public int getItem()
  {
    return _item;
  }

  private int _id;
  private int _item;
}
