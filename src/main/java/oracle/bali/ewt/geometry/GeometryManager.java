package oracle.bali.ewt.geometry;

import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.share.collection.Range;

/**
 * Lays out a row of items along one axis: their sizes, their positions,
 * their visible order and which of them are hidden. Items are model
 * indices; the visible index of an item is its place in the order shown,
 * hidden items keeping their place.
 */
public interface GeometryManager
{
  /**
   * The position is measured along the axis in the same units as the sizes.
   */
  public int getItemPosition(int item);

  public int getItemSize(int item);

  public void setItemSize(int item, int size);

  /**
   * Returns the shown item at the position, or -1.
   */
  public int getItemAt(int position);

  /**
   * Returns the item's place in the shown order, with hidden items counted.
   */
  public int getItemVisibleIndex(int item);

  /**
   * Returns the item at the visible index, or -1.
   */
  public int visibleIndexToIndex(int visibleIndex);

  /**
   * Moves the item to the visible index, and the items in between shift by one.
   */
  public void setItemVisibleIndex(int item, int visibleIndex);

  public boolean isItemVisible(int item);

  public void setItemVisible(int item, boolean visible);

  /**
   * Returns the number of items not hidden.
   */
  public int getVisibleItemCount();

  /**
   * Returns the length of all the shown items together.
   */
  public int getTotalSize();

  /**
   * Sets the length available to the items.
   */
  public void setTotalSize(int size);

  public int getDefaultItemSize();

  public void setDefaultItemSize(int size);

  /**
   * Tells whether the user may change the item's size.
   */
  public boolean isItemResizable(int item);

  /**
   * Tells the manager whether the user is resizing an item.
   */
  public void setResizing(boolean resizing);

  /**
   * Forgets all settings and sets the number of items.
   */
  public void resetAll(int itemCount);

  /**
   * Returns the listener that keeps the items in step with a model.
   */
  public OneDModelListener getOneDModelListener();

  /**
   * Maps ranges of visible indices to ranges of items; the result may have more ranges than the
   * input.
   */
  public Range[] visibleRangesToRanges(Range[] visibleRanges);

  public Range[] rangesToVisibleRanges(Range[] ranges);

  public void addGeometryListener(GeometryListener listener);

  public void removeGeometryListener(GeometryListener listener);
}
