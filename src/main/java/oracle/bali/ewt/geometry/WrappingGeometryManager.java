/*
 * Forwards every GeometryManager call to one wrapped manager, so a subclass overrides only the
 * answers it changes, such as positions, and inherits the rest.
 */
package oracle.bali.ewt.geometry;

import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.share.collection.Range;

/**
 * A GeometryManager answering with another one; subclasses change some of
 * the answers.
 */
public abstract class WrappingGeometryManager implements GeometryManager
{
  protected WrappingGeometryManager(GeometryManager wrapped)
  {
    // Every method calls the wrapped manager, so it must not be null.
    _wrapped = wrapped;
  }

  public GeometryManager getWrappedGeometryManager()
  {
    return _wrapped;
  }

  public int getItemPosition(int item)
  {
    return _wrapped.getItemPosition(item);
  }

  public int getItemSize(int item)
  {
    return _wrapped.getItemSize(item);
  }

  public void setItemSize(int item, int size)
  {
    // Setters change the wrapped manager itself, so its direct users and any other wrappers of it
    // see the change too.
    _wrapped.setItemSize(item, size);
  }

  public int getItemAt(int position)
  {
    return _wrapped.getItemAt(position);
  }

  public int getItemVisibleIndex(int item)
  {
    return _wrapped.getItemVisibleIndex(item);
  }

  public int visibleIndexToIndex(int visibleIndex)
  {
    return _wrapped.visibleIndexToIndex(visibleIndex);
  }

  public void setItemVisibleIndex(int item, int visibleIndex)
  {
    _wrapped.setItemVisibleIndex(item, visibleIndex);
  }

  public boolean isItemVisible(int item)
  {
    return _wrapped.isItemVisible(item);
  }

  public void setItemVisible(int item, boolean visible)
  {
    _wrapped.setItemVisible(item, visible);
  }

  public int getVisibleItemCount()
  {
    return _wrapped.getVisibleItemCount();
  }

  public int getTotalSize()
  {
    return _wrapped.getTotalSize();
  }

  public void setTotalSize(int size)
  {
    _wrapped.setTotalSize(size);
  }

  public int getDefaultItemSize()
  {
    return _wrapped.getDefaultItemSize();
  }

  public void setDefaultItemSize(int size)
  {
    _wrapped.setDefaultItemSize(size);
  }

  public boolean isItemResizable(int item)
  {
    return _wrapped.isItemResizable(item);
  }

  public void setResizing(boolean resizing)
  {
    _wrapped.setResizing(resizing);
  }

  public void resetAll(int itemCount)
  {
    _wrapped.resetAll(itemCount);
  }

  public OneDModelListener getOneDModelListener()
  {
    // Returns the wrapped manager's listener, so model changes update the data that all answers
    // come from.
    return _wrapped.getOneDModelListener();
  }

  public Range[] visibleRangesToRanges(Range[] visibleRanges)
  {
    return _wrapped.visibleRangesToRanges(visibleRanges);
  }

  public Range[] rangesToVisibleRanges(Range[] ranges)
  {
    return _wrapped.rangesToVisibleRanges(ranges);
  }

  public void addGeometryListener(GeometryListener listener)
  {
    // Listeners are registered on the wrapped manager and this wrapper fires nothing itself. A
    // listener wanting this wrapper's answers, such as reversed positions, must query the wrapper
    // directly.
    _wrapped.addGeometryListener(listener);
  }

  public void removeGeometryListener(GeometryListener listener)
  {
    _wrapped.removeGeometryListener(listener);
  }

  private GeometryManager _wrapped;
}
