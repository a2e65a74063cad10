/*
 * Connects the table's column header and grid to drag and drop: drags of one column start from the
 * header, and both the header and the grid accept drops carrying pivot transfer data. While a drag
 * is over either target, the pointer position becomes an insertion gap that the table paints as a
 * marker. A drop turns the dragged source and item, plus that gap, into a pivot event fired by the
 * table. The table's drag item is set when a drag starts and reset when it ends, and cleanup must
 * be the last call.
 */
package oracle.disco.layout;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

import oracle.bali.ewt.dnd.DragGestureEvent;
import oracle.bali.ewt.dnd.DragGestureListener;
import oracle.bali.ewt.dnd.DragGestureRecognizer;
import oracle.bali.ewt.dnd.DragSource;
import oracle.bali.ewt.dnd.DragSourceDragEvent;
import oracle.bali.ewt.dnd.DragSourceDropEvent;
import oracle.bali.ewt.dnd.DragSourceEvent;
import oracle.bali.ewt.dnd.DragSourceListener;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.pivot.PivotTransfer;
import oracle.bali.share.datatransfer.TransferUtils;

class TableDragDropAdapter implements DropTargetListener, 
                                                 DragSourceListener,
                                                 DragGestureListener
{
  public TableDragDropAdapter(Table table)
  {
    _table = table;
    Header header = _table.getColumnHeader();
    //Creates a new drag gesture recognizer and associates it with a component. 
    _recognizer = DragSource.getDefaultDragSource(). 
                    createDefaultDragGestureRecognizer(header, 
                                                       DnDConstants.ACTION_MOVE, 
                                                        this);
    _headerTarget = new DropTarget(header, this);
    Grid grid = _table.getGrid();
    _gridTarget = new DropTarget(grid, this);
  }

  public void cleanup()
  {
    // Each target is deactivated and detached from its component before the references are
    // cleared.
    _headerTarget.setActive(false);
    _headerTarget.setComponent(null);
    _gridTarget.setActive(false);
    _gridTarget.setComponent(null);
    _recognizer.removeDragGestureListener(this);
    _recognizer = null;
    _headerTarget = null;
    _gridTarget = null;
    _table = null;
  }

  public void dragEnter(DropTargetDragEvent event)
  {
  }

  public void dragOver(DropTargetDragEvent event)
  {
    // A drag is refused when the table is disabled or offers no pivot flavor; otherwise the marker
    // follows the pointer.
    if (_acceptDrag(event) == false)
    {
      event.rejectDrag();
    }
    else
    {
       Point location = event.getLocation();
       int index = _getIndex(location);
       _setDropLocation(index);
    }
  }

  public void dragScroll(DropTargetDragEvent event)
  {
  }

  public void dragExit(DropTargetEvent event)
  {
    _setDropLocation(-1);
  }

  public void dropActionChanged(DropTargetDragEvent event)
  {
  }

  public void drop(DropTargetDropEvent event)
  {
    // The drop is accepted before the data is read, and the marker is hidden first. A flavor or
    // I/O failure leaves data null, and the drop then completes as failed.
    event.acceptDrop(DnDConstants.ACTION_COPY);
    _setDropLocation(-1);

    // Retrieve the transferable from the drop event
    Transferable transferable = event.getTransferable();
    // Retrieve the data object
    Object data = null;
    try
    {
      data = transferable.getTransferData(PivotTransfer.DATA_FLAVOR);
    }
    catch (UnsupportedFlavorException e)
    {
    }
    catch (IOException e)
    {
    }
    if (data != null)
    {
      if (data instanceof PivotTransfer)
      {
        Point location = event.getLocation();
        int index = _getIndex(location);

        if (index != -1) 
        {
          PivotTransfer pt = (PivotTransfer)data;
          Object source = pt.getSource();
          int item = pt.getIndex();
          Object dest = _table;
          // Within the same table, moving an item to a later gap lowers the gap by one, because
          // taking the item out shifts later columns left. For example, item 1 dropped at gap 3
          // becomes 2.
          if ((source == dest) && (index > item))
          {
            index--;
          }
          _table.firePivotEvent(source,
                                item,
                                dest,
                                index);
        }
      }
    }
    event.dropComplete(data != null);
    // Focus goes back to the table, which passes it to the column header.
    _table.requestFocus();
  }

  public void dragGestureRecognized(DragGestureEvent event)
  {  
    Header header = _table.getColumnHeader();
    // Nothing is dragged from an empty table or from a press outside every item.
    if (_table.getElementCount() == 0)
    {
      return;
    }
    Point p = event.getDragOrigin();
    int item = header.getItemAt(p.x, p.y);
    if (item == -1)
    {
      return;
    }
    // The drag offset is x 5, and y is the item position minus the press y; for example, an item
    // at 40 pressed at y 52 gives -12.
    p.x = 5;
    p.y = p.y - header.getItemPosition(item);
    p.y = -p.y;

    Image image = null;

    _table.setDragItem(item);

    event.startDrag(null,
                    image,
                    p,
                    PivotTransfer.createTransferable(_table, item),
                    this);
  }

  public void dragEnter(DragSourceDragEvent event)
  {
  }

  public void dragOver(DragSourceDragEvent event)
  {
  }

  public void dropActionChanged(DragSourceDragEvent event)
  {
  }

  public void dragExit(DragSourceEvent event)
  {
  }

  public void dragDropEnd(DragSourceDropEvent event)
  {
    // Resets the table's drag item whether or not the drop succeeded.
    _table.setDragItem(-1);
  }

  /**
   * Requires an enabled table and at least one offered flavor compatible with the pivot transfer
   * flavor.
   */
  private boolean _acceptDrag(DropTargetDragEvent event)
  {
    if (_table.isEnabled() == false)
    {
      return false;
    }
    DataFlavor[] flavors = event.getCurrentDataFlavors();
    if (flavors == null)
    {
      return false;
    }
    for (int i = 0; i < flavors.length; i++)
    {
      if (TransferUtils.supportsDataFlavor(flavors[i], 
                                           PivotTransfer.DATA_FLAVOR))
      {
        return true;
      }
    }
    return false;
  }

  void _setDropLocation(int index)
  {
    _table.setDropLocation(index);
  }

  private int _getIndex(Point p)
  {
    int retValue = -1;
    Header header = _table.getColumnHeader();
    boolean leftToRight = _table.getActualReadingDirection() == 1;
    // The pointer is converted to header canvas coordinates before the item lookup.
    p = header.convertOuterToCanvas(p.x, p.y);
    int item = header.getItemAt(p.x, p.y);
    if (item == -1)
    {
      int count = header.getItemCount();
      int width = header.getGeometryManager().getTotalSize();
      // Off the items, a point past the total width of a non-empty header gives the append gap
      // count; everything else gives 0.
      if ((p.x > width) && (count != 0))
      {
        retValue = count;
      }
      else
      {
        retValue = 0;
      }
    }
    else
    {
      int pos = header.getItemPosition(item);
      int size = header.getItemSize(item);
      // Past an item's midpoint in the reading direction, the gap after it is chosen. For example,
      // an item at 100 with width 60 has its midpoint at 130: left to right, x 140 gives item + 1
      // and x 120 gives the item itself.
      if (leftToRight)
      {
        if (p.x > pos + size/2)
        {
          item++;
        }
      }
      else
      {
        if (p.x < pos + size/2)
        {
          item++;
        }
      }
      retValue = item;
    }
    return retValue;
  }

  /**
   * These references are cleared by cleanup, after which no listener method may run.
   */
  Table _table;
  DropTarget _headerTarget;
  DropTarget _gridTarget;

  DragGestureRecognizer _recognizer;
}
