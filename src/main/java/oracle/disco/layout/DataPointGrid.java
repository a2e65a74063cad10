/*
 * Shows worksheet layout elements as a single row (horizontal) or a single column (vertical) of
 * cells, each showing the element's display name. The inner GridDS model maps each item index to a
 * column or row according to orientation, and fires insert and delete events so the grid base
 * class stays in step with the items. Selection changes, focus handling and double-clicks are
 * reported to the owning Crosstab. GridDragDropAdapter passes the dragged and drop indexes back
 * through setDragItem and setDropLocation, and paintCanvasInterior draws the drop index as a black
 * bar. After cleanup the grid no longer holds its model or crosstab, so it cannot be used again.
 */
package oracle.disco.layout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.SingleAppearanceManager;
import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.util.ImmInsets;
import oracle.disco.model.WorksheetLayoutElement;

// Custom subclass of grid layout to provide a better keyboard UI
public class DataPointGrid extends Grid implements LayoutElementContainer {
  private static final int _DEFAULT_WIDTH = 20;
  private static final int _DEFAULT_HEIGHT = 20;
  /**
   * Thickness in pixels of the insertion bar drawn during a drop; the bar is shifted back by half
   * this size so it is centred on the gap between items.
   */
  private static final int _DROP_FEEDBACK_SIZE = 4;

  // orientation values
  static final int HORIZONTAL = 0;
  static final int VERTICAL = 1;

  // model event ids
  private static final int _COLUMNS_INSERTED = 2001;
  /**
   * Ids that GridDS passes to fireModelEvent, each with a start index and a count, to report
   * columns or rows added or removed.
   */
  private static final int _COLUMNS_DELETED = 2002;
  private static final int _ROWS_INSERTED = 2004;
  private static final int _ROWS_DELETED = 2005;

  /**
   * Receives pivot, selection and double-click notifications; cleanup sets it to null.
   */
  Crosstab _crosstab;
  /**
   * Index of the item being dragged out of this grid, or -1 when none; when it equals _dropIndex,
   * no drop bar is drawn.
   */
  private int _dragIndex = -1;
  /**
   * Insertion index under the pointer during a drop, or -1 when there is none; a value equal to
   * the item count means after the last item.
   */
  private int _dropIndex = -1;
  private GridListener _listener;
  private GridDS _model;
  private GridDragDropAdapter _dragDrop;

  /**
   * Installs the GridDS model, the double-click handler and the selection listener, then creates
   * the drag adapter, which registers this grid as both drag source and drop target.
   */
  public DataPointGrid(Crosstab crosstab) {
    super();
    _crosstab = crosstab;
    _model = new GridDS();
    setModel(_model);
    setDefaultInputHandler(new DoubleClick());

    // Add listeners
    _listener = new GridListener();
    addPropertyChangeListener(_listener);

    // we always enable focus events
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);

    _dragDrop = new GridDragDropAdapter(this);
  }

  /**
   * Column widths are recomputed after the items change because they depend on the new display
   * names.
   */
  public void setItems(WorksheetLayoutElement[] elements) {
    _model.setItems(elements);
    _setSizes();
  }

  public WorksheetLayoutElement getItem(int index) {
    return _model.getElement(index);
  }

  public int getItemCount() {
    return _model.getItemCount();
  }

  public int getSelectedIndex() {
    return _getSelectedIndex();
  }

  /**
   * Clears any old selection, then selects and focuses one cell: column index and row 0 when
   * horizontal, or column 0 and row index when vertical. Exceptions are printed, not rethrown.
   */
  public void setSelectedIndex(int index) {
    try {
      deselectAll();

      if (getOrientation() == HORIZONTAL) {
        setSelection(new TwoDSelection(index, 0));
        setFocusCell(new Cell(index, 0));
      } else {
        setSelection(new TwoDSelection(0, index));
        setFocusCell(new Cell(0, index));
      }

      invalidate();
      repaint();

    } catch (PropertyVetoException pve) {
      // this shouldn't happen
      System.out.println(pve);
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  public void clearSelection() {
    try {
      deselectAll();
    } catch (PropertyVetoException pve) {
      // swallow
    }
  }

  public int getOrientation() {
    return _model.getOrientation();
  }

  public void setOrientation(int orientation) {
    _model.setOrientation(orientation);

    if (orientation == VERTICAL) {
      if (getColumnCount() != 0) {
        setColumnWidth(0, -1);
      }
    }

    // Three cells are preferred on screen along the item axis, and 0 on the cross axis.
    if (orientation == VERTICAL) {
      setPreferredColumnsOnScreen(0);
      setPreferredRowsOnScreen(3);
    } else {
      setPreferredColumnsOnScreen(3);
      setPreferredRowsOnScreen(0);
    }

    _setSizes();
  }

  /**
   * Only has an effect in vertical mode, where all items share one column; the default column
   * width becomes the given width less 4, e.g. 120 gives 116. In horizontal mode each column's
   * width comes from _setSizes.
   */
  public void setColumnWidth(int width) {

    if (getOrientation() == VERTICAL) {
      setDefaultColumnWidth(width - 4);
    }
  }

  public boolean isFocusTraversable() {
    if (getColumnCount() == 0) {
      return false; // nothing to move focus to when empty
    } else {
      return true;
    }
  }

  public Insets getAutoscrollInsets() {
    // we dont want to auto-scroll
    return new Insets(0, 0, 0, 0);
  }

  // so we can show the drop
  public void paintCanvasInterior(Graphics g) {
    // The cells are painted first so that the drop bar is drawn over them.
    super.paintCanvasInterior(g);

    if (_dropIndex != -1) {
      _paintDropFeedback(g);
    }
  }

  /**
   * Detaches the model, the input handler, the listener and drag support, then drops the crosstab
   * and model references; methods that reach _model or _crosstab cannot be used after this.
   */
  public void cleanup() {
    setModel(null);
    setDefaultInputHandler(null);
    removePropertyChangeListener(_listener);
    _dragDrop.cleanup();

    _crosstab = null;
    _model = null;
  }

  // keyboard focus action
  protected void processFocusEvent(FocusEvent e) {

    // Base handling runs first. On focus gain, a non-empty grid puts focus and selection on cell
    // (0, 0), and the selection listener then notifies the crosstab. On focus loss everything is
    // deselected, and that empty selection is not reported.
    super.processFocusEvent(e);

    switch (e.getID()) {
    case FocusEvent.FOCUS_GAINED:

      if (getColumnCount() != 0) {
        // establish anchor and row/col focus since canvas doesnt do this
        // for us
        requestFocus(0, 0, e);
        try {
          setSelection(new TwoDSelection(0, 0));
        } catch (PropertyVetoException nope) {
        }
      }

      break;

    case FocusEvent.FOCUS_LOST:

      try {
        // all items in the grid get deselected
        deselectAll();
      } catch (PropertyVetoException ecch) {
      }

      break;
    }
  }

  /**
   * Forwards a move of the item at sourceIndex in source to targetIndex in target, unless both are
   * the same. E.g. dragging item 2 to the gap between items 2 and 3 gives index 3, which the drag
   * adapter shifts to 2, so nothing is fired.
   */
  void firePivotEvent(Object source, int sourceIndex, Object target,
      int targetIndex) {

    // early exit: no need to fire pivot event if the index and
    // location are the same
    if (source == target && sourceIndex == targetIndex) {
      return; // early exit
    }

    _crosstab.firePivotEvent(source, sourceIndex, target, targetIndex);
  }

  // support single selection model
  private int _getSelectedIndex() {
    // Maps the single selected cell back to an item index: its column when horizontal, its row
    // when vertical. Returns -1 when getSingleCell returns null.
    int selectedIndex = -1; // default is no selection
    TwoDSelection selection = getSelection();
    Cell selectedCell = selection.getSingleCell();

    if (selectedCell != null) {
      if (getOrientation() == HORIZONTAL) {
        selectedIndex = selectedCell.column;
      } else {
        selectedIndex = selectedCell.row;
      }
    }

    return selectedIndex;
  }

  /**
   * Nothing is drawn when the drop index equals the dragged item's own index.
   */
  private void _paintDropFeedback(Graphics g) {
    if (_dropIndex == _dragIndex) {
      return; // nop
    }

    Rectangle innerBounds = getInnerBounds();
    getCanvasSize();
    Color oldColor = g.getColor();

    // paint it black...
    g.setColor(Color.black);

    if (getOrientation() == HORIZONTAL) {
      int columnCount = getColumnCount();
      int position = 0;

      // The bar goes at the left edge of the drop column, or at the right edge of the last column
      // when dropping at the end; with no columns it stays at 0. E.g. an edge at x 40 with a bar
      // size of 4 gives a bar from 38 to 42 before clamping.
      if (_dropIndex < columnCount) {
        // mark before the drop column
        position = getColumnPosition(_dropIndex);
      } else if (_dropIndex == columnCount && columnCount != 0) {
        // mark after the last column
        position = getColumnPosition(_dropIndex - 1)
            + getColumnWidth(_dropIndex - 1);
      }

      position -= (_DROP_FEEDBACK_SIZE / 2);

      // keep the feedback inside the visible area
      int tmpMin = -getCanvasOriginX() + innerBounds.x;
      int tmpMax = -getCanvasOriginX() + innerBounds.width;

      if (position < tmpMin) {
        position = tmpMin;
      }

      if (position + _DROP_FEEDBACK_SIZE > tmpMax) {
        // back up one feedback size
        position = tmpMax - _DROP_FEEDBACK_SIZE;
      }

      g.fillRect(position, 0, _DROP_FEEDBACK_SIZE, innerBounds.height);
    } else {
      int rowCount = getRowCount();
      int position = 0;

      // The same steps apply on the vertical axis: the top edge of the drop row, or the bottom
      // edge of the last row, is centred, clamped and then drawn as a full-width bar.
      if (_dropIndex < rowCount) {
        // mark above the drop row
        position = getRowPosition(_dropIndex);
      } else if (_dropIndex == rowCount && rowCount != 0) {
        // mark below the last row
        position = getRowPosition(_dropIndex - 1)
            + getRowHeight(_dropIndex - 1);
      }

      position -= (_DROP_FEEDBACK_SIZE / 2);

      // keep the feedback inside the visible area
      int tmpMin = -getCanvasOriginY() + innerBounds.y;
      int tmpMax = -getCanvasOriginY() + innerBounds.height;

      if (position < tmpMin) {
        position = tmpMin;
      }

      if (position + _DROP_FEEDBACK_SIZE > tmpMax) {
        // back up one feedback size
        position = tmpMax - _DROP_FEEDBACK_SIZE;
      }

      g.fillRect(0, position, innerBounds.width, _DROP_FEEDBACK_SIZE);
    }

    // Restores the caller's colour so that later painting on g is unaffected.
    if (oldColor != null) {
      g.setColor(oldColor);
    }
  }

  /**
   * Each column's width is the widest preferred width the default painter gives for its cells,
   * plus the appearance's left and right insets, plus 4. Horizontal mode sets each column
   * separately; vertical mode has one column, so the result becomes the default width. E.g. insets
   * of 2 and 2 with a widest name of 60 give 68.
   */
  private void _setSizes() {
    Painter painter = getDefaultPainter();
    getPaintContext();
    ImmInsets appInsets = ((SingleAppearanceManager) getAppearanceManager())
        .getAppearance().getInsets();
    int insets = appInsets.left + appInsets.right;
    int maxWidth = 0;
    int extraWidth = insets + 4;

    int columnCount = getColumnCount();
    int rowCount = getRowCount();

    for (int i = 0; i < columnCount; i++) {
      // compute the max size
      maxWidth = 0;

      for (int j = 0; j < rowCount; j++) {
        Dimension itemPreferredSize = painter.getPreferredSize(
            getCellPaintContext(i, j));

        maxWidth = (itemPreferredSize.width > maxWidth) ? itemPreferredSize.width
            : maxWidth;
      }

      if (getOrientation() == HORIZONTAL) {
        setColumnWidth(i, maxWidth + extraWidth);
      } else {
        setDefaultColumnWidth(maxWidth + extraWidth);
      }

    }

    invalidate();
  }

  /**
   * Set to the item's index when a drag starts and to -1 when it ends.
   */
  void setDragItem(int index) {
    _dragIndex = index;
  }

  /**
   * Repaints at once, and only when the index changes, so repeated drag-over calls at the same
   * spot cause no repaint.
   */
  void setDropLocation(int index) {
    if (_dropIndex != index) {
      _dropIndex = index;
      paintImmediateInterior();
    }
  }

  // notifies the crosstab when the grid selection changes
  private class GridListener implements PropertyChangeListener {

    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();

      if ("selection".equals(propertyName)) {
        Object newValue = evt.getNewValue();
        TwoDSelection emptySelection = TwoDSelection.getEmptySelection();
        
        // we fire events when a real selection happens.
        if (!emptySelection.equals(newValue)) {
          // Only non-empty selections are reported, so the deselectAll calls on focus loss and in
          // setSelectedIndex do not notify the crosstab.
          _crosstab.gridSelectionChanged();
        }
      }
    }
  }

  /**
   * A model for grid data storage. Not a rectangular grid.
   */
  private class GridDS extends AbstractTwoDModel {
    private int _orientation; // horizontal or vertical
    private int _otherAxisCount; // 0 or 1: howmany items on the other axis
    /**
     * Elements in display order; item i is column i when horizontal and row i when vertical.
     */
    private ArrayOneDModel _itemStore = new ArrayOneDModel(0);

    public GridDS() {
      super();
      _orientation = VERTICAL; // vertical by default
    }

    /**
     * Swapping axes moves the item count to the other axis, and the differences are reported as
     * events starting at index 0. E.g. 5 items going from vertical to horizontal: columns go from
     * 1 to 5, so 4 are inserted; rows go from 5 to 1, so 4 are deleted. With no items, nothing
     * fires.
     */
    public void setOrientation(int orientation) {
      if (_orientation != orientation) {
        int oldNumOfColumns = getColumnCount();
        int oldNumOfRows = getRowCount();

        _orientation = orientation;
        int newNumOfColumns = getColumnCount();
        int newNumOfRows = getRowCount();

        int columnsDiff = newNumOfColumns - oldNumOfColumns;

        if (columnsDiff > 0) {
          fireModelEvent(_COLUMNS_INSERTED, 0, columnsDiff);
        } else if (columnsDiff < 0) {
          fireModelEvent(_COLUMNS_DELETED, 0, -columnsDiff);
        }

        int rowsDiff = newNumOfRows - oldNumOfRows;

        if (rowsDiff > 0) {
          fireModelEvent(_ROWS_INSERTED, 0, rowsDiff);
        } else if (rowsDiff < 0) {
          fireModelEvent(_ROWS_DELETED, 0, -rowsDiff);
        }
      }
    }

    public int getOrientation() {
      return _orientation;
    }

    public WorksheetLayoutElement getElement(int index) {
      return (WorksheetLayoutElement) _itemStore.getData(index);
    }

    /**
     * Sets the data elements into my local storage and fires appropriate events
     * to tell views that my data has changed.
     */
    public void setItems(Object[] data) {
      // remove the old items first
      int oldItemCount = _itemStore.getItemCount();

      // All old items are removed and the new ones are added at 0, but only the net change is
      // reported; null data counts as empty.
      _itemStore.removeItems(0, oldItemCount);

      int newCount = (data == null) ? 0 : data.length;

      if (newCount != 0) {
        _itemStore.addItems(0, data);
      }

      _fireEvents(oldItemCount, newCount);
    }

    public int getColumnCount() {
      if (_orientation == HORIZONTAL) {
        return _itemStore.getItemCount();
      }

      return _otherAxisCount;
    }

    public int getRowCount() {
      if (_orientation == VERTICAL) {
        return _itemStore.getItemCount();
      }

      return _otherAxisCount;
    }

    public int getItemCount() {
      return _itemStore.getItemCount();
    }

    public Object getData(int column, int row) {
      // The other coordinate is always 0 because the cross axis holds at most one cell.
      int itemIndex = (_orientation == HORIZONTAL) ? column : row;
      WorksheetLayoutElement element = getElement(itemIndex);
      
      return element.getDisplayName();
    }

    public void setData(int column, int row, Object newData) {
      // readonly
    }

    // fires events to tell view data has changed
    private void _fireEvents(int oldItemCount, int newItemCount) {
      // The net item change is reported on the item axis first. Then the cross axis goes from 0 to
      // 1 when items first appear, or from 1 to 0 when they are all gone. E.g. horizontal with 0
      // items going to 3: 3 columns are inserted, then 1 row is inserted.
      int countDiff = newItemCount - oldItemCount;

      if (countDiff > 0) {
        fireModelEvent(_orientation == HORIZONTAL
            ? _COLUMNS_INSERTED
            : _ROWS_INSERTED, 0, countDiff);
      } else if (countDiff < 0) {
        fireModelEvent(_orientation == HORIZONTAL
            ? _COLUMNS_DELETED
            : _ROWS_DELETED, 0, -countDiff);
      }

      // tell the view there's a cell
      if (newItemCount != 0 && _otherAxisCount == 0) {
        int anEvent = _orientation == HORIZONTAL
            ? _ROWS_INSERTED
            : _COLUMNS_INSERTED;

        _otherAxisCount = 1;

        fireModelEvent(anEvent, 0, 1);
      } else if (newItemCount == 0 && _otherAxisCount != 0) {
        int anEvent = _orientation == HORIZONTAL
            ? _ROWS_DELETED
            : _COLUMNS_DELETED;

        _otherAxisCount = 0;

        fireModelEvent(anEvent, 0, 1);
      }
    }
  }

  /**
   * A left double-click asks the crosstab to move that item to an axis and consumes the event,
   * which is still passed to the base handler.
   */
  private class DoubleClick extends CellInputHandler {
    public void mousePressed(MouseEvent e, Grid panel, int column, int row) {
      if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
        // move the double clicked item to an axis
        int dindex = (DataPointGrid.this.getOrientation() == HORIZONTAL) ? column : row;

        _crosstab.dataPointToAxisItem(dindex);

        // consume the event
        e.consume();
      }

      // always let the base class handle the press as well
      super.mousePressed(e, panel, column, row);
    }
  }
}
