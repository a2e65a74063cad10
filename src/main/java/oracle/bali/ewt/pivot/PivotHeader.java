package oracle.bali.ewt.pivot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.ewt.dnd.DragGestureEvent;
import oracle.bali.ewt.dnd.DragGestureListener;
import oracle.bali.ewt.dnd.DragSource;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.elaf.EWTPivotHeaderUI;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.SingleAppearanceManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * The header of an axis of a crosstab, whose items the user drags to move
 * them within it, to another header or elsewhere. Items are the rows of
 * the grid; the model gives, for the cells of each item, an
 * AbstractPivotHeaderCell covering them. With orientation 0 the items are
 * selected and dragged by a strip of selectors beside the rows (the row
 * header); with orientation 1 by a strip above the columns (the column
 * header), the selector of column i standing for item i. In an outline
 * the cells are indented.
 * <p>
 * A drop fires a pivot event, or a swap event where isSwap says so.
 */
public class PivotHeader extends SpreadTable
{
  public PivotHeader()
  {
    this(null, 0);
  }

  /**
   * @param orientation 0 for selectors beside the rows, 1 above the
   * columns
   */
  public PivotHeader(TwoDModel model, int orientation)
  {
    _orientation = orientation;
    setModels(model, _columnSelectors, _rowSelectors);
    // Sizes both selector strips to the model's column and row counts, and keeps them in step from
    // then on.
    _listenTo(getModel());

    // Only the strip of selectors takes room; the other header gets none.
    if (orientation == 0)
      setColumnHeaderHeight(0);
    else
      setRowHeaderWidth(0);

    Grid grid = getGrid();

    // the cells look like the items of the headers
    Appearance appearance = getColumnHeader().getAppearance();

    // The cells take the border of the header items.
    appearance.setBorderPainter(getColumnHeader().getHeaderItemBorderPainter());
    grid.setAppearanceManager(new SingleAppearanceManager(appearance));
    grid.setHorizontalSeparatorsVisible(false);
    grid.setVerticalSeparatorsVisible(false);
    // Installs the standard handler, which sends a press to the cell where the header cell is
    // shown.
    setInputHandler(null);

    Header selectors = _getSelectorHeader();

    // Items move by the drag and drop below, not by the header moving its own items.
    selectors.setCanMoveItems(false);
    // _dragDrop follows the selectors' selection and selects the same item in the grid.
    selectors.addPropertyChangeListener(_dragDrop);

    DragSource source = DragSource.getDefaultDragSource();

    // Each recognizer has its own Gesture, because the drag origin comes in the coordinates of
    // that component.
    source.createDefaultDragGestureRecognizer(grid, DnDConstants.ACTION_MOVE,
                                              new Gesture(grid));
    source.createDefaultDragGestureRecognizer(selectors, DnDConstants.ACTION_MOVE,
                                              new Gesture(selectors));
    // Both take drops through the one listener; drop tells them apart by component.
    new DropTarget(grid, _dragDrop);
    new DropTarget(selectors, _dragDrop);

    updateUI();
  }

  public Grid createGrid(TwoDModel model)
  {
    return new PivotGrid(model);
  }

  public void setModel(TwoDModel model)
  {
    // The old model must stop resizing the strips before the new one is listened to.
    getModel().removeModelListener(_modelListener);
    super.setModel(model);
    _listenTo(getModel());
  }

  /**
   * Selects in the grid.
   */
  public void setSelection(TwoDSelection selection) throws PropertyVetoException
  {
    getGrid().setSelection(selection);
  }

  /**
   * Deselects all in the grid and the selectors.
   */
  public void deselectAll() throws PropertyVetoException
  {
    getGrid().deselectAll();
    getColumnHeader().deselectAll();
    getRowHeader().deselectAll();
  }

  /**
   * Returns 0 for selectors beside the rows, 1 above the columns.
   */
  public int getOrientation()
  {
    return _orientation;
  }

  /**
   * Sets whether cells are shown indented, as an outline.
   */
  public void setOutline(boolean outline)
  {
    _outline = outline;
    getGrid().repaint();
  }

  /**
   * Sets the input handler of the cells; null for the standard one.
   */
  public void setInputHandler(PivotHeaderInputHandler handler)
  {
    // Null gives a new standard handler each time.
    getGrid().setDefaultInputHandler((handler == null) ? new PivotHeaderInputHandler()
                                                       : handler);
  }

  public void setGridFocusTraversable(boolean traversable)
  {
    getGrid().setFocusable(traversable);
  }

  /**
   * The header takes no focus; its grid does.
   */
  public boolean isFocusTraversable()
  {
    return false;
  }

  public EWTPivotHeaderUI getPivotHeaderUI()
  {
    return (EWTPivotHeaderUI)ui;
  }

  public String getUIClassID()
  {
    return "EWTPivotHeaderUI";
  }

  public void updateUI()
  {
    setUI(UIManager.getUI(this));
  }

  /**
   * Returns the cell of the grid where the header cell covering the given
   * one is shown: its first cell, moved in by its indent in an outline.
   */
  Cell getShownCell(int column, int row)
  {
    Object data = getModel().getData(column, row);

    if (!(data instanceof AbstractPivotHeaderCell))
      return new Cell(column, row);

    AbstractPivotHeaderCell cell = (AbstractPivotHeaderCell)data;
    // The indent is kept within the cell's columns: indent 3 in a span of 2 gives min(3, 1) = 1,
    // the cell's last column. Without an outline there is no indent.
    int indent = _outline ? Math.min(cell.getIndent(), cell.getColumnSpan() - 1) : 0;

    // The row is always the cell's first, whichever covered row was asked for.
    return new Cell(cell.getColumn() + indent, cell.getRow());
  }

  /**
   * Returns where an item dropped at the location goes: before the item
   * whose half the location is in, or after the last one; -1 for nowhere.
   * @param location a point of the grid
   * @param external true if the item comes from another component
   * @param top true if the location is over the selectors
   */
  protected int getDropIndex(Point location, boolean external, boolean top)
  {
    Grid grid = getGrid();
    // The canvas point takes scrolling into account.
    Point p = grid.convertOuterToCanvas(location.x, location.y);
    boolean rows = (_orientation == 0);
    // Only the axis of the items counts: rows for orientation 0, columns for 1.
    int at = rows ? p.y : p.x;
    int index = rows ? grid.getRowAt(at) : grid.getColumnAt(at);

    if (index == -1)
    {
      int count = rows ? grid.getRowCount() : grid.getColumnCount();
      int end = rows ? getRowGeometryManager().getTotalSize()
                     : getColumnGeometryManager().getTotalSize();

      // Past the last item gives count, so the item goes at the end; before the first, -1.
      return (at >= end) ? count : -1;
    }

    int start = rows ? grid.getRowPosition(index) : grid.getColumnPosition(index);
    int size = rows ? grid.getRowHeight(index) : grid.getColumnWidth(index);

    // An item at 40 of height 20 gives index at 49 or 50 and index + 1 at 51.
    return (at > start + size / 2) ? index + 1 : index;
  }

  /**
   * Paints the mark of a drop before the item index, on the grid's canvas.
   * @param leading true if the mark is at the leading edge of the item
   */
  protected void paintDropFeedback(Graphics g, int index, boolean leading)
  {
    Grid grid = getGrid();
    Color old = g.getColor();

    g.setColor(Color.black);

    if (_orientation == 0)
    {
      int count = grid.getRowCount();
      // An index of count marks the end of the last item.
      int y = (index < count) ? grid.getRowPosition(index)
                              : getRowGeometryManager().getTotalSize();

      // A 4 pixel bar centred on the edge, not starting above 0 at the first item.
      g.fillRect(0, Math.max(0, y - 2), grid.getWidth(), 4);
    }
    else
    {
      int count = grid.getColumnCount();
      int x = (index < count) ? grid.getColumnPosition(index)
                              : getColumnGeometryManager().getTotalSize();

      g.fillRect(Math.max(0, x - 2), 0, 4, grid.getHeight());
    }

    g.setColor(old);
  }

  /**
   * Returns true if a drop at the point of the grid exchanges the item
   * there rather than moving in before it; never here.
   * @param forced true if the user asked for a swap
   */
  protected boolean isSwap(Point point, boolean forced)
  {
    return false;
  }

  /**
   * Tells that an item moved from the source to the destination.
   */
  protected void firePivotEvent(Object source, int sourceIndex,
                                Object destination, int destinationIndex)
  {
    // The event is processed by this header, the destination, whatever the source.
    processEvent(new PivotEvent(source, PivotEvent.PIVOT, destination,
                                sourceIndex, destinationIndex));
  }

  /**
   * Tells that an item of the source and one of the destination were
   * exchanged.
   */
  protected void fireSwapEvent(Object source, int sourceIndex,
                               Object destination, int destinationIndex)
  {
    processEvent(new PivotEvent(source, PivotEvent.SWAP, destination,
                                sourceIndex, destinationIndex));
  }

  /**
   * Takes an item dropped at the point of the grid: swaps it with the item
   * there where isSwap says so, otherwise moves it to getDropIndex.
   * @param top true if the item was dropped on the selectors
   */
  void dropItem(Object source, int sourceIndex, Point point, boolean top)
  {
    // A swap is tried first; only otherwise is a drop index looked for.
    if (isSwap(point, false))
    {
      int item = _getItemAt(getGrid(), point);

      // A swap needs an item under the point; a drop on none does nothing.
      if (item != -1)
        fireSwapEvent(source, sourceIndex, this, item);

      return;
    }

    int index = getDropIndex(point, source != this, top);

    // within the header, the index counts the items less the one moved
    if (source == this && index > sourceIndex)
      index--;

    // Moving item 1 before item 4 gives 4, then 3, its place once it is taken out. A drop just
    // before or just after the item itself comes to its own index and fires nothing.
    if (index != -1 && !(source == this && index == sourceIndex))
      firePivotEvent(source, sourceIndex, this, index);
  }

  // keeps the selector strips as long as the model's columns and rows
  private void _listenTo(TwoDModel model)
  {
    model.addModelListener(_modelListener);
    // The strips are set to the counts at once; the listener then follows adds and removes.
    _resize(_columnSelectors, model.getColumnCount());
    _resize(_rowSelectors, model.getRowCount());
  }

  private static void _resize(ArrayOneDModel selectors, int count)
  {
    int current = selectors.getItemCount();

    // Grows or shrinks at the end; an equal count leaves the strip alone.
    if (count > current)
      selectors.addItems(current, count - current);
    else if (count < current)
      selectors.removeItems(count, current - count);
  }

  private Header _getSelectorHeader()
  {
    // Orientation 0 uses the row header; 1 the column header.
    return (_orientation == 0) ? getRowHeader() : getColumnHeader();
  }

  // returns the item of the point of the component, or -1
  private int _getItemAt(Component component, Point point)
  {
    if (component == getGrid())
    {
      Point p = getGrid().convertOuterToCanvas(point.x, point.y);
      int column = getGrid().getColumnAt(p.x);
      int row = getGrid().getRowAt(p.y);

      // The item is the first row of the header cell there, so a spanning cell gives the same item
      // wherever it is pressed.
      return (column == -1 || row == -1) ? -1 : getShownCell(column, row).row;
    }

    // Over the selectors the header finds the item in its own coordinates.
    return ((Header)component).getItemAt(point.x, point.y);
  }

  /**
   * The grid of the header: it paints each header cell over the cells it
   * covers, and the drop mark.
   */
  private class PivotGrid extends Grid
  {
    PivotGrid(TwoDModel model)
    {
      super(model);
    }

    protected void paintCell(Graphics g, int column, int row,
                             int x, int y, int width, int height)
    {
      Object data = getModel().getData(column, row);

      if (!(data instanceof AbstractPivotHeaderCell))
      {
        super.paintCell(g, column, row, x, y, width, height);
        return;
      }

      AbstractPivotHeaderCell cell = (AbstractPivotHeaderCell)data;
      Cell shown = getShownCell(column, row);
      // The last column and bottom row of the cell's span. Every covered cell paints the same
      // area: from the shown column to the end of the span.
      int last = cell.getColumn() + cell.getColumnSpan() - 1;
      int bottom = cell.getRow() + cell.getRowSpan() - 1;
      int left = getColumnPosition(shown.column);
      int top = getRowPosition(cell.getRow());

      // Column 2 with span 3 and indent 1 paints from the position of column 3 to the end of
      // column 4.
      super.paintCell(g, shown.column, shown.row, left, top,
                      getColumnPosition(last) + getColumnWidth(last) - left,
                      getRowPosition(bottom) + getRowHeight(bottom) - top);
    }

    protected void paintCanvasInterior(Graphics g)
    {
      super.paintCanvasInterior(g);

      // Painted after the cells so the mark lies over them.
      if (_dropIndex != -1)
        paintDropFeedback(g, _dropIndex, true);
    }
  }

  /**
   * Starts dragging the item under the mouse in the grid or the selectors.
   */
  private class Gesture implements DragGestureListener
  {
    Gesture(Component component)
    {
      _component = component;
    }

    public void dragGestureRecognized(DragGestureEvent event)
    {
      // The origin is in _component's coordinates, hence the component kept per gesture.
      int item = _getItemAt(_component, event.getDragOrigin());

      // A press on no item starts no drag.
      if (item == -1)
        return;

      Transferable transferable = PivotTransfer.createTransferable(PivotHeader.this, item);

      event.startDrag(null, null, new Point(0, 0), transferable, null);
    }

    private Component _component;
  }

  /**
   * Takes items dropped in, and selects the item of a selector chosen.
   */
  private class DragDrop implements DropTargetListener, PropertyChangeListener
  {
    public void dragEnter(DropTargetDragEvent event)
    {
      // The mark shows as soon as the drag enters.
      dragOver(event);
    }

    public void dragOver(DropTargetDragEvent event)
    {
      if (!TransferUtils.supportsDataFlavor(event.getCurrentDataFlavors(),
                                            PivotTransfer.DATA_FLAVOR))
      {
        // Data not of DATA_FLAVOR is refused and the mark taken away.
        event.rejectDrag();
        _setDropIndex(-1);
        return;
      }

      // Drops on the selectors are converted to grid coordinates, as getDropIndex expects.
      Point p = _toGrid(event.getDropTargetContext().getComponent(), event.getLocation());

      // No mark is shown where a drop would swap.
      _setDropIndex(isSwap(p, false) ? -1 : getDropIndex(p, true, _overSelectors(event)));
    }

    public void dropActionChanged(DropTargetDragEvent event)
    {
    }

    public void dragExit(DropTargetEvent event)
    {
      _setDropIndex(-1);
    }

    public void drop(DropTargetDropEvent event)
    {
      // The mark is cleared before the drop is handled, whether or not it succeeds.
      _setDropIndex(-1);
      event.acceptDrop(DnDConstants.ACTION_MOVE);

      Object data = null;

      try
      {
        data = event.getTransferable().getTransferData(PivotTransfer.DATA_FLAVOR);
      }
      catch (Exception e)
      {
        // not an item of a pivot component
      }

      // Data that failed to read or is of another class ends the drop as failed.
      if (!(data instanceof PivotTransfer))
      {
        event.dropComplete(false);
        return;
      }

      PivotTransfer transfer = (PivotTransfer)data;
      Component component = event.getDropTargetContext().getComponent();

      dropItem(transfer.getSource(), transfer.getIndex(),
               _toGrid(component, event.getLocation()), component != getGrid());
      event.dropComplete(true);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
      // Only selection changes of the selectors are followed.
      if (!"selection".equals(event.getPropertyName()))
        return;

      int item = ((OneDSelection)event.getNewValue()).getSingleItem();

      // -1, no single item selected, leaves the grid as it is.
      if (item == -1)
        return;

      try
      {
        getGrid().setSelection(new TwoDSelection(item, _orientation == 0));
      }
      catch (PropertyVetoException e)
      {
        // the grid keeps its selection
      }
    }

    private boolean _overSelectors(DropTargetDragEvent event)
    {
      return event.getDropTargetContext().getComponent() != getGrid();
    }

    private Point _toGrid(Component component, Point point)
    {
      return SwingUtilities.convertPoint(component, point, getGrid());
    }

    private void _setDropIndex(int index)
    {
      // Repaints only on a change, since dragOver comes again and again at the same index.
      if (index != _dropIndex)
      {
        _dropIndex = index;
        getGrid().repaint();
      }
    }
  }

  private int _orientation;
  private boolean _outline;
  /**
   * -1 while no drop mark is shown.
   */
  private int _dropIndex = -1;
  /**
   * The strips start empty; _listenTo sizes them to the model.
   */
  private ArrayOneDModel _columnSelectors = new ArrayOneDModel(0);
  private ArrayOneDModel _rowSelectors = new ArrayOneDModel(0);
  private DragDrop _dragDrop = new DragDrop();

  private TwoDModelAdapter _modelListener = new TwoDModelAdapter()
  {
    public void columnsAdded(TwoDModelEvent event)
    {
      // Adds and removes at the same index keep selector i matching column or row i.
      _columnSelectors.addItems(event.getColumn(), event.getColumnCount());
    }

    public void columnsRemoved(TwoDModelEvent event)
    {
      _columnSelectors.removeItems(event.getColumn(), event.getColumnCount());
    }

    public void rowsAdded(TwoDModelEvent event)
    {
      _rowSelectors.addItems(event.getRow(), event.getRowCount());
    }

    public void rowsRemoved(TwoDModelEvent event)
    {
      _rowSelectors.removeItems(event.getRow(), event.getRowCount());
    }
  };
}
