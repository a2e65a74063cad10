/*
 * Shows a list of worksheet layout elements as the columns of a spreadsheet-style table whose grid
 * cells hold no data. The column header model stores the elements and paints their display names,
 * while an empty grid model and a numeric row header model only supply counts. setItems replaces
 * the columns and sizes each one to its painted name, and reshape works out how many blank rows
 * fit the new height. A TableDragDropAdapter shares _dragIndex and _dropIndex with the table; both
 * the header and the grid paint the drop marker, and drops become pivot events that
 * processEventImpl passes to registered PivotListeners. After cleanup the table must not be used.
 */
package oracle.disco.layout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import oracle.bali.ewt.event.ListenerManager;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.NumericOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.pivot.PivotEvent;
import oracle.bali.ewt.pivot.PivotListener;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.util.ImmInsets;
import oracle.disco.model.WorksheetLayoutElement;

class Table extends SpreadTable implements LayoutElementContainer
{
  /**
   * Width in pixels of the drop marker bar. paintDropFeedback clamps the bar so all of it stays
   * inside the inner bounds.
   */
  private static final int _DROP_FEEDBACK_SIZE = 4;

  /**
   * Passed to setRowHeaderWidth in the constructor.
   */
  static final int _ROW_HEADER_WIDTH = 25;
  
  /**
   * Holds the elements shown as columns and is the source for getItem and getElementCount.
   */
  private ColumnDS               _columnHeaderDS;
  /**
   * Grid model with no cell data: it keeps only a column count, which follows the element count,
   * and a row count, which follows the table height.
   */
  private EmptyDS                _gridDS;
  private NumericOneDModel      _rowHeaderDS;
  private TableDragDropAdapter  _dragDrop;

  /**
   * Header item being dragged, or -1 when no drag from this table is active; the adapter sets it
   * through setDragItem.
   */
  int   _dragIndex = -1;
  /**
   * Insertion gap for the drop marker, from 0 to the element count, where -1 hides the marker; the
   * header and grid paint it whenever it is not -1.
   */
  int   _dropIndex = -1;

  public Table()
  {
    _columnHeaderDS = new ColumnDS();
    _gridDS = new EmptyDS();
    _rowHeaderDS = new NumericOneDModel(0);
    setModels(_gridDS, _columnHeaderDS, _rowHeaderDS);
    setRowHeaderWidth(_ROW_HEADER_WIDTH);
    // The adapter reads getColumnHeader() and getGrid() in its own constructor to register drag
    // and drop on them, so it is created after setModels.
    _dragDrop = new TableDragDropAdapter(this);
    getGrid().setPreferredColumnsOnScreen(5);
  }

  public void setItems(WorksheetLayoutElement[] elements)
  {
    // Repaints are frozen while columns are replaced and resized, and the finally block unfreezes
    // them even if a step throws. The three components are invalidated afterwards so that layout
    // picks up the new count and widths.
    freezeRepaints();
    getColumnHeader().freezeRepaints();
    getGrid().freezeRepaints();

    try
    {
      // All old elements are removed before the new ones are inserted at 0, so the model then
      // holds exactly the given array.
      int count = _columnHeaderDS.getItemCount();
      _columnHeaderDS.removeItems(0, count);
      _columnHeaderDS.addItems(0, elements);

      // A null array counts as zero columns, and the grid column count follows it so that grid
      // columns line up with header items.
      count = (elements == null)?0:elements.length;
      _gridDS.setColumnCount(count);

      // Runs after the header model holds the new elements, because it measures each header item.
      _setSizes();
    }
    finally
    {
      unfreezeRepaints();
      getColumnHeader().unfreezeRepaints();
      getGrid().unfreezeRepaints();
    }
    invalidate();
    getGrid().invalidate();
    getColumnHeader().invalidate();
  }
  
  public WorksheetLayoutElement getItem(int index)
  {
    // Returns the element itself, not the display name that the model's getData gives.
    return _columnHeaderDS.getElement(index);
  }

  public int getSelectedIndex()
  {
    return getColumnHeader().getSelection().getSingleItem();
  }

  /**
   * Clearing before setting a one-item selection leaves at most one selected column. A veto or any
   * other exception is printed to standard output, and the header may then stay deselected.
   */
  public void setSelectedIndex(int item)
  {
    Header header = getColumnHeader();
    try
    {
      header.deselectAll();
      header.setSelection(new OneDSelection(item));
      header.invalidate();
      header.repaint();
    }
    catch (PropertyVetoException e)
    {
      System.out.println(e);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  public void clearSelection()
  {
    Header header = getColumnHeader();
    try
    {
      // A vetoed deselection is ignored, so the selection stays as it was.
      header.deselectAll();
    }
    catch (PropertyVetoException e)
    {
    }
  }

  /**
   * The manager is created on first use; synchronization keeps two first callers from each
   * creating a manager.
   */
  public synchronized void addPivotListener(PivotListener l) 
  {
    if (_pivotListeners == null)
    {
      _pivotListeners = new ListenerManager();
    }
    _pivotListeners.addListener(l);
  }

  public synchronized void removePivotListener(PivotListener l) 
  {
    // Does nothing when no listener was ever added.
    if (_pivotListeners != null)
    {
      _pivotListeners.removeListener(l);
    }
  }

  public void cleanup() 
  {
    // The adapter is detached from the header and grid before all references are dropped.
    // Afterwards only null-checked paths, such as getElementCount returning 0, still behave.
    super.dispose();
    _dragDrop.cleanup();

    _columnHeaderDS = null;
    _gridDS = null;
    _rowHeaderDS = null;
    _pivotListeners = null;
    _dragDrop = null;
  }

  public void reshape(int x, int y, int width, int height) 
  {
    int oldHeight = getHeight();
    super.reshape(x, y, width, height);

    // While this table's own model updates are running, a nested reshape stops here after the
    // superclass has moved the component.
    if (_ignoreReshape) 
    {
      return;
    }

    int newHeight = getHeight();
    // Only height changes matter, since width never changes the row count.
    if (newHeight == oldHeight) 
    {
      return;
    }

    _ignoreReshape = true;
    try 
    {
      int bestHeight = getDefaultRowHeight();
      // Integer division gives the rows that fully fit; for example a height of 130 with 20-pixel
      // rows gives 6. A row height of 0 gives 0 rows instead of dividing by zero.
      int rows = (bestHeight == 0)?0:newHeight/bestHeight;

      _gridDS.setRowCount(rows);

      int count = _rowHeaderDS.getItemCount();
      // The row header is rebuilt only when its count differs, and then it is emptied and refilled
      // with rows items.
      if (count != rows)
      {
        _rowHeaderDS.removeItems(0, count);
        _rowHeaderDS.addItems(0, rows);
      }
    }
    finally
    {
      _ignoreReshape = false;
    }
  }

  /**
   * These three factory overrides supply the private header and grid subclasses, which hold a
   * reference back to this table.
   */
  public Header createRowHeader(OneDModel model) 
  {
    return new RowHeader(this, model);
  }

  public Grid createGrid(TwoDModel model) 
  {
    return new ExtendedGrid(this, model);
  }

  public Header createColumnHeader(OneDModel model) 
  {
    return new ColumnHeader(this, model);
  }

  public void firePivotEvent(Object src1, int item1, Object src2, int item2)
  {
    // The event goes through processEvent so that it reaches processEventImpl; its ID must match
    // the case in processPivotEvent or no listener is called.
    PivotEvent e = new PivotEvent(
                       src1, 
                       2001,
                       src2,
                       item1,
                       item2);
    processEvent(e);
  }

  public boolean isFocusTraversable()
  {
    // The table itself never takes focus; requestFocus passes focus on to the column header, which
    // handles the arrow keys.
    return false;
  }

  public void requestFocus()
  {
    getColumnHeader().requestFocus();
  }

  // With no columns, fill the parent's size
  public Dimension layoutCanvas() 
  {
    if ((getGrid().getColumnCount() == 0) && (getParent() != null))
    {
      Dimension dim = getParent().getSize();
      // One pixel narrower than the parent. getSize returns a new Dimension, so the parent's size
      // is not changed.
      dim.width--;
      return dim;
    }
    else
    {
      return super.layoutCanvas();
    }
  }

  protected void processEventImpl(AWTEvent event)
  {
    // Pivot events are caught here; every other event goes to the superclass.
    if (event instanceof PivotEvent)
    {
      processPivotEvent((PivotEvent)event);
    }
    else
    {
      super.processEventImpl(event);
    }
  }
  
  protected void processPivotEvent(PivotEvent event)
  {
    if (_pivotListeners == null)
    {
      return;
    }
    Enumeration listeners = _pivotListeners.getListeners();
    if (listeners == null)
    {
      return;
    }
    // Only the ID that firePivotEvent uses is dispatched; any other pivot event ID is ignored.
    switch (event.getID()) 
    {
      case 2001:
        while (listeners.hasMoreElements()) 
        {
          PivotListener listener = (PivotListener)listeners.nextElement();
          listener.pivot(event);
        }
        break;
    }
  }

  void scrollColumnIntoView(int index)
  {
    ((ExtendedGrid)getGrid()).scrollColumnIntoView(index);
    ((ColumnHeader)getColumnHeader()).scrollItemIntoView(index);
  }

  void setDragItem(int index)
  {
    _dragIndex = index;
    repaint();
  }

  void setDropLocation(int index)
  {
    // Repaints only when the gap changes, because dragOver calls this on every pointer move.
    if (_dropIndex != index)
    {
      _dropIndex = index;
      getColumnHeader().repaint();
      getGrid().repaint();
    }
  }

  int getElementCount()
  {
    // Returns 0 after cleanup has cleared the model.
    if (_columnHeaderDS == null)
    {
      return 0;
    }
    return _columnHeaderDS.getItemCount();
  }

  void paintDropFeedback(Graphics g)
  {
    Rectangle innerBounds = getInnerBounds();
    getColumnHeader().getCanvasSize();
    boolean leftToRight = getActualReadingDirection() == 1;

    Color oldColor = g.getColor();
    g.setColor(Color.black);
    int count = getElementCount();
    int pos;
    // A gap before an existing column starts at that column; the gap after the last column starts
    // at its end; an empty table uses 0.
    if (_dropIndex < count)
    {
      pos = getColumnHeader().getItemPosition(_dropIndex);
    }
    else if ((_dropIndex == count) && (count != 0))
    {
      pos = (getColumnHeader().getItemPosition(_dropIndex - 1) +
             getColumnHeader().getItemSize(_dropIndex - 1));
    }
    else
    {
      pos = 0;
    }
    // Shifting left by half the marker width centres it on the boundary. The result is then
    // clamped to the visible inner bounds, moved by the scroll offset: for example, with no
    // scroll, x 0 and width 300, a marker after a last column ending at 300 gives 298, and 298 + 4
    // > 300 pulls it back to 296.
    pos = pos - 2;
    int scrollOffset = -getCanvasOriginX();
    if (pos < innerBounds.x + scrollOffset)
    {
      pos = innerBounds.x + scrollOffset;
    }
    if (pos + _DROP_FEEDBACK_SIZE > innerBounds.width + scrollOffset)
    {
      pos = innerBounds.width + scrollOffset - _DROP_FEEDBACK_SIZE;
    }
    if (leftToRight)
    {
      g.fillRect(pos, 0, 
                 _DROP_FEEDBACK_SIZE, 
                 innerBounds.height); 
    }
    else
    {
      g.fillRect(pos, 0, 
                 _DROP_FEEDBACK_SIZE, 
                 innerBounds.height); 
    }
    // Restores the previous colour so that later painting with this Graphics is not black.
    if (oldColor != null)
    {
      g.setColor(oldColor);
    }
  }

  private void _setSizes()
  {
    Header header = getColumnHeader();

    Painter painter = header.getDefaultPainter();
    ImmInsets insets = 
      header.getHeaderItemBorderPainter().getInsets(getPaintContext());
    ImmInsets insets2 = header.getAppearance().getInsets();

    // Each column gets the painter's preferred width plus the left and right insets of the item
    // border and of the appearance, plus 4 spare pixels. For example, a 60-pixel name with insets
    // 2+2 and 3+3 gives 60 + 10 + 4 = 74.
    int extra = insets.left + insets.right + insets2.left + insets2.right + 4;

    int count = _columnHeaderDS.getItemCount();
    for (int i = 0; i < count; i++)
    {
      Dimension size = painter.getPreferredSize(header.getItemPaintContext(i));
      setColumnWidth(i, extra + size.width);
    }
  }

  /**
   * True only while reshape is changing the row models.
   */
  private boolean _ignoreReshape;

  /**
   * Null until the first addPivotListener call, and again after cleanup.
   */
  private ListenerManager _pivotListeners;

  /**
   * getElement reaches the stored object through super.getData, while the overridden getData
   * returns its display name, so the header paints names. The stored objects must be
   * WorksheetLayoutElements for the cast to hold.
   */
  private class ColumnDS extends ArrayOneDModel
  {
    public ColumnDS()
    {
      super(0);
    }

    public WorksheetLayoutElement getElement(int item)
    {
      return (WorksheetLayoutElement)super.getData(item);
    }

    @Override
    public Object getData(int index)
    {
      return getElement(index).getDisplayName();
    }
  }

  /**
   * The focusable, single-selection part of the table: it moves the selection with the left and
   * right arrows and paints the drop marker. The user cannot move or resize its items directly,
   * because reordering goes through drag and drop and pivot events.
   */
  private static class ColumnHeader 
                               extends Header
                             implements ActionListener
  {
    public ColumnHeader(Table table, OneDModel model)
    {
      super(model, 0);
      outer = table;
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
      setDrawSelected(true);
      setCanMoveItems(false);
      setCanResizeItems(false);
      Appearance appearance = getAppearance();
      appearance.setHorizontalJustify(3);
      appearance.setVerticalJustify(1);
      setAppearance(appearance);
      setHeaderSelectionManager(
        new GeneralHeaderSelectionManager(1));
      _registerKeyStrokes();
    }

    // With no items, fill the parent's width
    protected Dimension layoutCanvas() 
    {
      if ((getItemCount() == 0) && (getParent() != null))
      {
        Dimension dim = getParent().getSize();
        int width = dim.width - 1;
        // Uses the header's own preferred height rather than the parent's height.
        int height = getPreferredHeaderSize();
        return new Dimension(width, height);
      }
      else
      {
        return super.layoutCanvas();
      }
    }

    public void paintCanvasInterior(Graphics g) 
    {
      // The marker is painted after the items so that it lies on top of them.
      super.paintCanvasInterior(g);
      if (outer._dropIndex != -1)
      {
        outer.paintDropFeedback(g);
      }
    }

    public boolean isFocusTraversable()
    {
      // Takes focus only when there is at least one element, which matches the mouse-press check
      // in processMouseEvent.
      if (outer.getElementCount() == 0)
      {
        return false;
      }
      return true;
    }
    public Insets getAutoscrollInsets()
    {
      return new Insets(0, 0, 0, 0);
    }

    /**
     * Moves the selection by one and clamps it to 0..count-1. For example, with 3 elements and
     * item 2 selected, RIGHT gives 3, which is clamped back to 2. An empty table ignores the keys.
     */
    public void actionPerformed(ActionEvent e)
    {
      int count = outer.getElementCount();
      if (count == 0)
      {
        return;
      }
      int item;
      if (COMMAND_LEFT.equals(e.getActionCommand()))
      {
        item = outer.getSelectedIndex() - 1;
        if (item < 0)
        {
          item = 0;
        }
        setSelectedIndex(item);
        outer.scrollColumnIntoView(item);
      }
      else if (COMMAND_RIGHT.equals(e.getActionCommand()))
      {
        item = outer.getSelectedIndex() + 1;
        if (item > count - 1)
        {
          item = count - 1;
        }
        setSelectedIndex(item);
        outer.scrollColumnIntoView(item);
      }
    }

    public void scrollItemIntoView(int item)
    {
      super.scrollItemIntoView(item);
    }

    protected void processFocusEvent(FocusEvent evt) 
    {
      super.processFocusEvent(evt);
      int item = -1;

      // On gaining focus it prefers the focus item, then the selection, then item 0 when there are
      // elements. On a temporary loss it remembers the focus item or the selection.
      switch(evt.getID()) 
      {
        case FocusEvent.FOCUS_GAINED:
          item = getFocusItem();
          if (item == -1)
          {
            item = outer.getSelectedIndex();
          }
          if (item == -1 && outer.getElementCount() != 0)
          {
            item = 0;
          }
        break;

        case FocusEvent.FOCUS_LOST:
          if (evt.isTemporary()) 
          {
            item = getFocusItem();
            if (item == -1)
            {
              item = outer.getSelectedIndex();
            }
          }
        break;
      }
      // Only temporary focus changes apply the chosen item as selection and focus item; a
      // permanent gain or loss leaves both as they were. A temporary gain with no elements keeps
      // -1 and so clears the selection.
      if (evt.isTemporary()) 
      {
        setSelectedIndex(item);
        setFocusItem(item);
      }
    }

    protected void processMouseEvent(MouseEvent evt)
    {
      // A press takes focus only when there are elements, and the event then goes on to the normal
      // header handling.
      if ((evt.getID() == MouseEvent.MOUSE_PRESSED) &&
          (outer.getElementCount() != 0))
      {
        super.requestFocus();
      }
      super.processMouseEvent(evt);
    }

    void setSelectedIndex(int index)
    {
      // -1 clears the selection; any other index replaces it with that single item. Both act on
      // this header through the outer table, and a veto is ignored.
      try
      {
        if (index == -1)
        {
          outer.getColumnHeader().deselectAll();
        }
        else
        {
          outer.getColumnHeader().setSelection(new OneDSelection(index));
        }
      }
      catch (PropertyVetoException e)
      {
      }
    }

    private void _registerKeyStrokes()
    {
      // The bindings are active only while the header has focus, and they send their commands to
      // actionPerformed.
      registerKeyboardAction(this, COMMAND_LEFT,
              KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
              JComponent.WHEN_FOCUSED);
      registerKeyboardAction(this, COMMAND_RIGHT,
              KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
              JComponent.WHEN_FOCUSED);
    }

    private Table outer;

    private final String COMMAND_LEFT  = "LEFT";
    private final String COMMAND_RIGHT = "RIGHT";
  }
   

  /**
   * A non-interactive header beside the blank rows: no moving, resizing, selection or focus.
   */
  private static class RowHeader 
                             extends Header
  {
    public RowHeader(Table table, OneDModel model)
    {
      super(model, 1);
      outer = table;
      setCanMoveItems(false);
      setCanResizeItems(false);
      setHeaderSelectionManager(null);
    }

    public Insets getAutoscrollInsets()
    {
      return new Insets(0, 0, 0, 0);
    }

    // Row header items are never drawn as selected
    protected int getItemPaintState(int state, int item)
    {
      // Other state bits pass through unchanged.
      return state & ~2;
    }

    public boolean isFocusTraversable()
    {
      return false;
    }

    private Table outer;
  }

  /**
   * A grid with no selection that forwards focus to the table and paints the drop marker, so the
   * marker runs down through the rows as well.
   */
  private static class ExtendedGrid 
                               extends Grid
  {
    public ExtendedGrid(Table table, TwoDModel model)
    {
      super(model);
      outer = table;
      setGridSelectionManager(null);
    }

    // With no columns, fill the parent's size
    public Dimension layoutCanvas() 
    {
      if ((getColumnCount() == 0) && (getParent() != null))
      {
        Dimension dim = getParent().getSize();
        dim.width--;
        return dim;
      }
      else
      {
        return super.layoutCanvas();
      }
    }

    public Insets getAutoscrollInsets()
    {
      return new Insets(0, 0, 0, 0);
    }

    public boolean isFocusTraversable()
    {
      return false;
    }

    public void requestFocus()
    {
      // Goes through Table.requestFocus, which ends at the column header.
      outer.requestFocus();
    }

    public void scrollColumnIntoView(int index)
    {
      super.scrollColumnIntoView(index);
    }

    public void paintCanvasInterior(Graphics g) 
    {
      super.paintCanvasInterior(g);
      if (outer._dropIndex != -1)
      {
        outer.paintDropFeedback(g);
      }
    }

    private Table outer;
  }

  /**
   * Count setters fire one model event carrying the size of the change at index 0, with a
   * different ID for growth and for shrinkage. For example, going from 3 to 5 columns fires one
   * event for 2 columns, and an unchanged count fires nothing.
   */
  private class EmptyDS extends AbstractTwoDModel
  {
    public void setColumnCount(int count)
    {
      int delta = count - _columnCount;
      _columnCount = count;
      if (delta > 0)
      {
        fireModelEvent(2001,
                       0,
                       delta);
      }
      else if (delta < 0)
      {
        fireModelEvent(2002,
                       0,
                       -delta);
      }
    }

    public int getColumnCount()
    {
      return _columnCount;
    }

    public void setRowCount(int count)
    {
      int delta = count - _rowCount;
      _rowCount = count;
      if (delta > 0)
      {
        fireModelEvent(2004,
                       0,
                       delta);
      }
      else if (delta < 0)
      {
        fireModelEvent(2005,
                       0,
                       -delta);
      }
    }

    public int getRowCount()
    {
      return _rowCount;
    }

    /**
     * Cells never hold data: writes are ignored and reads return null.
     */
    @Override
    public void setData(int col, int row, Object obj)
    {
    }

    @Override
    public Object getData(int col, int row)
    {
      return null;
    }

    private int   _columnCount;
    private int   _rowCount;
  }
}
