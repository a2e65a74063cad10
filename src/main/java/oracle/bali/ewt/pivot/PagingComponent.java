package oracle.bali.ewt.pivot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.util.Dictionary;
import java.util.Vector;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dnd.DragGestureEvent;
import oracle.bali.ewt.dnd.DragGestureListener;
import oracle.bali.ewt.dnd.DragSource;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * A row of PageItems, one of which may be selected (the property
 * "selectedIndex"). Page items are dragged out of it and items of pivot
 * components dropped in; a drop is told to the PagingPivotListeners as a
 * pivot, or, where swaps are allowed and the drop is over the middle of
 * an item, as a swap.
 */
public class PagingComponent extends LWComponent
{
  public PagingComponent()
  {
    super();
    // Items run in reading order, 4 pixels apart across and 2 from the top.
    setLayout(new FlowLayout(FlowLayout.LEADING, 4, 2));
    // Registers this component as the drop target for dragged items.
    new DropTarget(this, _dragDrop);
  }

  /**
   * Returns the item at the index, or null.
   */
  public PageItem getItem(int index)
  {
    if (index < 0 || index >= getComponentCount())
      return null;

    // Every child is taken to be a PageItem, as addImpl takes it to be.
    return (PageItem)getComponent(index);
  }

  /**
   * Returns the index of the item, or -1.
   */
  public int getIndex(PageItem item)
  {
    for (int i = 0; i < getComponentCount(); i++)
    {
      if (getComponent(i) == item)
        return i;
    }

    return -1;
  }

  public PageItem getSelectedItem()
  {
    return _selected;
  }

  /**
   * Selects the item; null for none.
   */
  public void setSelectedItem(PageItem item)
  {
    PageItem old = _selected;

    // Selecting the item already selected does nothing and fires nothing.
    if (old == item)
      return;

    // The old index is taken before the change, while the old item is still found.
    Integer oldIndex = (old == null) ? null : Integer.valueOf(getIndex(old));

    _selected = item;

    if (old != null)
      old.updateSelected();

    if (item != null)
      item.updateSelected();

    // Indexes are given as Integers, null for no selected item.
    firePropertyChange("selectedIndex", oldIndex,
                       (item == null) ? null : Integer.valueOf(getIndex(item)));
  }

  /**
   * Sets whether a drop over the middle of an item swaps the two.
   */
  public void setSwapAllowed(boolean allowed)
  {
    _swapAllowed = allowed;
  }

  public void addPivotListener(PagingPivotListener listener)
  {
    _listeners.addElement(listener);
  }

  public void removePivotListener(PagingPivotListener listener)
  {
    _listeners.removeElement(listener);
  }

  public void remove(int index)
  {
    // The selection is cleared while the item is still a child, so the event carries its index.
    if (getComponent(index) == _selected)
      setSelectedItem(null);

    super.remove(index);
  }

  /**
   * Returns the part of a page, at (x, y) and as large as given, the items
   * take when printed.
   */
  public Rectangle getPageBounds(PaintContext context, Dictionary options,
                                 int x, int y, int width, int height)
  {
    Dimension size = getPreferredSize();

    return new Rectangle(x, y, Math.min(size.width, width),
                         Math.min(size.height, height));
  }

  /**
   * Prints the items at the origin of the graphics.
   */
  public void printPage(PaintContext context, Dictionary options, Graphics g)
  {
    printAll(g);
  }

  public void removeAll()
  {
    // Clears the selection before the items go, for the same reason as remove.
    setSelectedItem(null);
    super.removeAll();
  }

  /**
   * Adds a page item; the first time an item is added anywhere, it is made
   * draggable to pivot it out of the component it is in.
   */
  protected void addImpl(Component component, Object constraints, int index)
  {
    // Added first, so the item is a child when the recognizer is made.
    super.addImpl(component, constraints, index);

    final PageItem item = (PageItem)component;

    // The marker stays on the item, so moving it to another PagingComponent adds no second
    // recognizer.
    if (item.getClientProperty(_DRAG_KEY) != null)
      return;

    item.putClientProperty(_DRAG_KEY, Boolean.TRUE);
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
      item, DnDConstants.ACTION_MOVE, new DragGestureListener()
    {
      public void dragGestureRecognized(DragGestureEvent event)
      {
        // Checked when the drag starts, since the item may have changed parent or been disabled
        // since it was added.
        if (!item.isDragEnabled() || !(item.getParent() instanceof PagingComponent))
          return;

        PagingComponent source = (PagingComponent)item.getParent();

        // The transfer carries the item's parent and index at drag time, not those at the time it
        // was added.
        event.startDrag(null, null, new Point(0, 0),
                        PivotTransfer.createTransferable(source, source.getIndex(item)),
                        null);
      }
    });
  }

  protected void paintChildren(Graphics g)
  {
    super.paintChildren(g);

    // The insertion bar shows only while a drop is located and is not a swap.
    if (_dropIndex == -1 || _swapIndex != -1)
      return;

    int count = getComponentCount();
    // The bar is 3 pixels wide, just left of the item at the drop index, 1 pixel past the last
    // item, or at 0 when there are none.
    int x = (_dropIndex < count) ? getComponent(_dropIndex).getX() - 3
                                 : (count == 0) ? 0
                                 : getComponent(count - 1).getX()
                                   + getComponent(count - 1).getWidth() + 1;
    Color old = g.getColor();

    g.setColor(Color.black);
    // Kept inside the component when the first item starts at less than 3.
    g.fillRect(Math.max(0, x), 0, 3, getHeight());
    g.setColor(old);
  }

  // works out the drop at the point: sets _dropIndex to where it goes and
  // _swapIndex to the item it swaps with, or -1
  private void _locate(Point point)
  {
    int count = getComponentCount();
    int index = count;
    int swap = -1;

    for (int i = 0; i < count; i++)
    {
      Component item = getComponent(i);
      int left = item.getX();
      int width = item.getWidth();

      // Takes the first item whose right edge is past the point; a point past them all drops at
      // the end.
      if (point.x < left + width)
      {
        // The middle half: for an item at 100, 40 wide, it spans 110 to 129, and points below 120
        // drop before the item.
        boolean middle = point.x >= left + width / 4 && point.x < left + 3 * width / 4;

        if (_swapAllowed && middle)
          swap = i;

        index = (point.x < left + width / 2) ? i : i + 1;
        break;
      }
    }

    // Repaints only when the drop moves, as dragOver is called again and again.
    if (index != _dropIndex || swap != _swapIndex)
    {
      _dropIndex = index;
      _swapIndex = swap;
      repaint();
    }
  }

  private void _firePivot(PagingPivotEvent event)
  {
    // Fires to a copy, so a listener may add or remove listeners while being told.
    Object[] listeners = _listeners.toArray();

    for (int i = 0; i < listeners.length; i++)
    {
      PagingPivotListener listener = (PagingPivotListener)listeners[i];

      if (event.getID() == PivotEvent.SWAP)
        listener.swap(event);
      else
        listener.pivot(event);
    }
  }

  /**
   * Takes the items dropped.
   */
  private class DragDrop implements DropTargetListener
  {
    public void dragEnter(DropTargetDragEvent event)
    {
      dragOver(event);
    }

    public void dragOver(DropTargetDragEvent event)
    {
      // Only pivot data is located; any other drag is rejected.
      if (TransferUtils.supportsDataFlavor(event.getCurrentDataFlavors(),
                                           PivotTransfer.DATA_FLAVOR))
        _locate(event.getLocation());
      else
        event.rejectDrag();
    }

    public void dropActionChanged(DropTargetDragEvent event)
    {
    }

    public void dragExit(DropTargetEvent event)
    {
      _dropIndex = -1;
      _swapIndex = -1;
      repaint();
    }

    public void drop(DropTargetDropEvent event)
    {
      event.acceptDrop(DnDConstants.ACTION_MOVE);
      // Located again at the drop point, which may differ from the last dragOver.
      _locate(event.getLocation());

      int index = _dropIndex;
      int swap = _swapIndex;
      Object data = null;

      // The index and swap are kept first, since clearing the bar resets both to -1.
      dragExit(null);

      try
      {
        // If the data cannot be taken, it stays null and the drop fails.
        data = event.getTransferable().getTransferData(PivotTransfer.DATA_FLAVOR);
      }
      catch (Exception e)
      {
        // not an item of a pivot component
      }

      if (!(data instanceof PivotTransfer))
      {
        event.dropComplete(false);
        return;
      }

      PivotTransfer transfer = (PivotTransfer)data;
      Object source = transfer.getSource();
      int sourceIndex = transfer.getIndex();

      // Swapping an item with itself is no swap; it is handled as a pivot.
      if (swap != -1 && !(source == PagingComponent.this && swap == sourceIndex))
      {
        _firePivot(new PagingPivotEvent(source, PivotEvent.SWAP, PagingComponent.this,
                                        sourceIndex, swap));
      }
      else
      {
        // within the component, the index counts the items less the one moved
        if (source == PagingComponent.this && index > sourceIndex)
          index--;

        // Dropping an item back where it was fires nothing, but the drop still succeeds.
        if (!(source == PagingComponent.this && index == sourceIndex))
          _firePivot(new PagingPivotEvent(source, PivotEvent.PIVOT, PagingComponent.this,
                                          sourceIndex, index));
      }

      event.dropComplete(true);
    }
  }

  private static final String _DRAG_KEY = "PagingComponent.drag";

  private PageItem _selected;
  private boolean _swapAllowed;
  private int _dropIndex = -1;
  private int _swapIndex = -1;
  private Vector _listeners = new Vector();
  private DragDrop _dragDrop = new DragDrop();
}
