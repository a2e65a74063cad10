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
import oracle.bali.ewt.pivot.PivotTransfer;
import oracle.bali.share.datatransfer.TransferUtils;

// delegate drag / drop stuff to here
class GridDragDropAdapter implements DropTargetListener, DragSourceListener,
    DragGestureListener {
  private DataPointGrid _grid;
  private DropTarget _gridTarget;
  private DragGestureRecognizer _recognizer;

  public GridDragDropAdapter(DataPointGrid grid) {
    super();
    _grid = grid;

    // create the drag-drop bits
    _recognizer = DragSource.getDefaultDragSource()
        .createDefaultDragGestureRecognizer(grid, DnDConstants.ACTION_MOVE,
            this);

    // register the drop client
    _gridTarget = new DropTarget(grid, this);
  }

  public void cleanup() {
    _gridTarget.setActive(false);
    _gridTarget.setComponent(null);

    _recognizer.removeDragGestureListener(this);

    _recognizer = null;
    _gridTarget = null;

    _grid = null;
  }

  //////////////////////// Drop Target Listener ////////////////////////

  public void dragEnter(DropTargetDragEvent dtde) {
  }

  public void dragOver(DropTargetDragEvent dtde) {

    // reject the drag if we dont accept its flavor
    if (!_acceptDrag(dtde)) {
      dtde.rejectDrag();
      return;
    }

    _setDropLocation(_getIndex(dtde.getLocation()));
  }

  public void dragScroll(DropTargetDragEvent dtde) {
  }

  /**
   * Leaving the grid clears the drop feedback.
   */
  public void dragExit(DropTargetEvent dte) {
    _setDropLocation(-1);
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
    // nop
  }

  public void drop(DropTargetDropEvent dtde) {

    // The drop is accepted before its data is read. Whether it succeeded is reported afterwards,
    // from whether any pivot data was found.
    dtde.acceptDrop(DnDConstants.ACTION_COPY);
    // The feedback bar is cleared before the pivot event so the repaint shows no stale marker.
    _setDropLocation(-1); // clear drop feedback

    Transferable transferable = dtde.getTransferable();
    Object transferData = null;

    try {
      transferData = transferable.getTransferData(PivotTransfer.DATA_FLAVOR);
    } catch (UnsupportedFlavorException ufe) {
      // no data to drop
    } catch (IOException ioe) {
      // no data to drop
    }

    if (transferData instanceof PivotTransfer) {
      int lastValidIndex = _getIndex(dtde.getLocation());

      // The index is computed again from the drop point rather than taken from the last drag-over.
      if (lastValidIndex != -1) {
        PivotTransfer pt = (PivotTransfer) transferData;
        Object sourceObject = pt.getSource();
        int sourceIndex = pt.getIndex();
        Object destinationObject = _grid;
        int destinationIndex = lastValidIndex;

        // if the source and destination are the same and the drop point is
        // after the drag point, the drop index is one too high once the
        // dragged item has been removed from the grid.
        if (sourceObject == destinationObject && destinationIndex > sourceIndex) {
          // shift it back..
          destinationIndex--;
        }

        // leave the check of the source/destination index / object to
        // my parent.
        _grid.firePivotEvent(sourceObject, sourceIndex, destinationObject,
            destinationIndex);
      }
    }

    dtde.dropComplete(transferData != null);
  }

  //////////////////////// Drag Gesture Listener ////////////////////////

  public void dragGestureRecognized(DragGestureEvent dge) {

    // An empty grid has nothing to drag.
    if (_grid.getColumnCount() == 0) {
      return;
    }

    Point gesturePoint = dge.getDragOrigin();
    Point newPoint = _grid.convertOuterToCanvas(gesturePoint.x, gesturePoint.y);
    int column = _grid.getColumnAt(newPoint.x);
    int row = _grid.getRowAt(newPoint.y);
    int index = -1;

    // A press outside any cell starts no drag.
    if (column != -1 && row != -1) {
      index = (_grid.getOrientation() == DataPointGrid.HORIZONTAL) ? column : row;

      // no drag image for now
      Image dragImage = null;

      // The drag index is recorded so the painter can hide feedback at the item's own position. It
      // is reset in dragDropEnd.
      _grid.setDragItem(index);

      Transferable transferable = PivotTransfer.createTransferable(_grid, index);

      dge.startDrag(null, dragImage, newPoint, transferable, this);
    }
  }

  //////////////////////// Drag Source Listener ////////////////////////

  public void dragEnter(DragSourceDragEvent dsde) {
  }

  public void dragOver(DragSourceDragEvent dsde) {
  }

  public void dropActionChanged(DragSourceDragEvent dsde) {
  }

  public void dragExit(DragSourceEvent dse) {
  }

  /**
   * The drag index is cleared whether or not the drop succeeded.
   */
  public void dragDropEnd(DragSourceDropEvent dsde) {
    _grid.setDragItem(-1);
  }

  //////////////////////// private stuff ///////////////////////

  // we can accept the drag if one of the flavors matches ours
  private boolean _acceptDrag(DropTargetDragEvent dtde) {
    DataFlavor[] flavors = dtde.getCurrentDataFlavors();

    // A drag with no flavours cannot carry pivot data, so it is rejected.
    if (flavors == null) { // false if no flavors
      return false;
    }

    for (int i = 0; i < flavors.length; i++) {
      if (TransferUtils.supportsDataFlavor(flavors[i], PivotTransfer.DATA_FLAVOR)) {
        return true;
      }
    }

    return false;
  }

  void _setDropLocation(int index) {
    _grid.setDropLocation(index);
  }

  // returns the insertion index for the given point
  private int _getIndex(Point position) {

    int index = -1;
    Point newPoint = _grid.convertOuterToCanvas(position.x, position.y);

    if (_grid.getOrientation() == DataPointGrid.HORIZONTAL) {
      int numColumns = _grid.getColumnCount();

      // An empty grid has only one place to insert, index 0.
      if (numColumns == 0) {
        index = 0;
      } else {
        int testIndex = _grid.getColumnAt(newPoint.x);
        
        if (testIndex == -1) {
          testIndex = numColumns - 1;
        }
        
        int testPosition = _grid.getColumnPosition(testIndex);
        int testWidth = _grid.getColumnWidth(testIndex);
        
        if (newPoint.x > testPosition + testWidth / 2) {
          // use next value
          testIndex++;
        }
        
        index = testIndex;
      }
    } else {
      int numRows = _grid.getRowCount();

      if (numRows == 0) {
        index = 0;
      } else {
        int testIndex = _grid.getRowAt(newPoint.y);
        
        if (testIndex == -1) {
          testIndex = numRows - 1;
        }
        
        int testPosition = _grid.getRowPosition(testIndex);
        int testHeight = _grid.getRowHeight(testIndex);
        
        if (newPoint.y > testPosition + testHeight / 2) {
          // use next value
          testIndex++;
        }
        
        index = testIndex;
      }
    }

    return index;
  }
}
