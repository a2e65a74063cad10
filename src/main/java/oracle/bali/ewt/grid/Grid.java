package oracle.bali.ewt.grid;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Hashtable;

import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.geometry.GeneralGeometryManager;
import oracle.bali.ewt.geometry.GeometryEvent;
import oracle.bali.ewt.geometry.GeometryListener;
import oracle.bali.ewt.geometry.GeometryManager;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.model.NullTwoDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.PaintContextProxy;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.painter.TextPainter;
import oracle.bali.ewt.scrolling.ScrollableComponent;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.util.ImmInsets;

/**
 * A grid of cells showing the data of a TwoDModel, addressed by column and
 * row. Column widths and row heights come from two GeometryManagers, the
 * look of each cell from an AppearanceManager and its painter, the input
 * from CellInputHandlers and the selection from a
 * GeneralGridSelectionManager; changes of the selection are reported as
 * the vetoable property "selection".
 */
public class Grid extends ScrollableComponent
{
  /**
   * Only set when absent, so a painter a look and feel put there first is kept.
   */
  static
  {
    if (UIManager.get("Grid.checkPainter") == null)
      UIManager.put("Grid.checkPainter", CheckPainter.getPainter());
  }

  public Grid()
  {
    this(null);
  }

  public Grid(TwoDModel model)
  {
    // Geometry and selection managers come before setModel, which resets the one and clears the
    // other.
    _columnGM = new GeneralGeometryManager();
    _rowGM = new GeneralGeometryManager();
    _columnGM.addGeometryListener(_listener);
    _rowGM.addGeometryListener(_listener);
    setGridSelectionManager(new GeneralGridSelectionManager());

    setOpaque(true);
    setBackground(_uiColor("Table.background", Color.white));
    setForeground(_uiColor("Table.foreground", Color.black));
    // The font is null if no look and feel supplies one; default sizes then wait until a font is
    // set.
    setFont(UIManager.getFont("Table.font"));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                 | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);

    setModel(model);
  }

  /**
   * Returns a new copy of the appearance cells have by default.
   */
  public static Appearance getDefaultAppearance()
  {
    // A new Appearance on each call, so callers may change it freely.
    Appearance appearance = new Appearance();

    appearance.setBackground(_uiColor("Table.background", Color.white));
    appearance.setForeground(_uiColor("Table.foreground", Color.black));
    appearance.setSelectBackground(_uiColor(LookAndFeel.TEXT_HIGHLIGHT, Color.blue));
    appearance.setSelectForeground(_uiColor(LookAndFeel.TEXT_HIGHLIGHT_TEXT, Color.white));
    appearance.setVerticalJustify(1);
    appearance.setInsets(new ImmInsets(0, 2, 0, 2));
    return appearance;
  }

  public TwoDModel getModel()
  {
    return _model;
  }

  /**
   * Sets the model; null for an empty one. The selection is cleared.
   */
  public void setModel(TwoDModel model)
  {
    // Null becomes the shared empty model; the same model again fires nothing and keeps the
    // selection.
    if (model == null)
      model = NullTwoDModel.getTwoDModel();

    TwoDModel old = _model;

    if (old == model)
      return;

    if (old != null)
      old.removeModelListener(_listener);

    _model = model;
    model.addModelListener(_listener);

    // A manager with no model listener is kept in step elsewhere, so it is not reset here.
    if (_columnGM.getOneDModelListener() != null)
      _columnGM.resetAll(model.getColumnCount());

    if (_rowGM.getOneDModelListener() != null)
      _rowGM.resetAll(model.getRowCount());

    // Old cells may not exist in the new model; a veto of the clearing leaves the selection as it
    // was.
    _focus = null;
    _anchor = null;
    _clearSelection();
    invalidateCanvas();
    firePropertyChange("model", old, model);
  }

  public int getColumnCount()
  {
    return _model.getColumnCount();
  }

  public int getRowCount()
  {
    return _model.getRowCount();
  }

  public GeometryManager getColumnGeometryManager()
  {
    return _columnGM;
  }

  /**
   * Sets the manager of the column widths. A manager whose
   * getOneDModelListener is null is kept in step with the columns by
   * someone else; any other is reset to the model's columns.
   */
  public void setColumnGeometryManager(GeometryManager gm)
  {
    _columnGM = _setGeometryManager(_columnGM, gm, getColumnCount());
  }

  public GeometryManager getRowGeometryManager()
  {
    return _rowGM;
  }

  /**
   * Sets the manager of the row heights, as setColumnGeometryManager.
   */
  public void setRowGeometryManager(GeometryManager gm)
  {
    _rowGM = _setGeometryManager(_rowGM, gm, getRowCount());
  }

  public int getColumnPosition(int column)
  {
    return _columnGM.getItemPosition(column);
  }

  public int getColumnWidth(int column)
  {
    return _columnGM.getItemSize(column);
  }

  /**
   * Sets the width of the column; -1 for the default width.
   */
  public void setColumnWidth(int column, int width)
  {
    _columnGM.setItemSize(column, width);
  }

  /**
   * Returns the column at the canvas x, or -1.
   */
  public int getColumnAt(int x)
  {
    return _columnGM.getItemAt(x);
  }

  public int getRowPosition(int row)
  {
    return _rowGM.getItemPosition(row);
  }

  public int getRowHeight(int row)
  {
    return _rowGM.getItemSize(row);
  }

  /**
   * Returns the row at the canvas y, or -1.
   */
  public int getRowAt(int y)
  {
    return _rowGM.getItemAt(y);
  }

  public int getDefaultColumnWidth()
  {
    // Fills in the defaults from the font first if they are still 0.
    _initDefaultSizes();
    return _columnGM.getDefaultItemSize();
  }

  public void setDefaultColumnWidth(int width)
  {
    _columnGM.setDefaultItemSize(width);
  }

  /**
   * Returns the height of rows, by default the font height and 4 pixels.
   */
  public int getDefaultRowHeight()
  {
    _initDefaultSizes();
    return _rowGM.getDefaultItemSize();
  }

  /**
   * Sets how many rows the viewport of a scroll pane should show; 0 or
   * less for all.
   */
  public void setPreferredRowsOnScreen(int rows)
  {
    _preferredRows = rows;
    revalidate();
  }

  /**
   * Sets how many columns the viewport of a scroll pane should show; 0 or
   * less for all.
   */
  public void setPreferredColumnsOnScreen(int columns)
  {
    _preferredColumns = columns;
    revalidate();
  }

  public TwoDSelection getSelection()
  {
    return _selectionManager.getSelection();
  }

  public void setSelection(TwoDSelection selection) throws PropertyVetoException
  {
    _selectionManager.setSelection(selection);
  }

  public void deselectAll() throws PropertyVetoException
  {
    setSelection(TwoDSelection.getEmptySelection());
  }

  /**
   * Sets the selection manager; null for one that selects nothing.
   */
  public void setGridSelectionManager(GeneralGridSelectionManager manager)
  {
    if (manager == null)
      manager = GeneralGridSelectionManager.getNullGridSelectionManager();

    if (_selectionManager != null)
    {
      _selectionManager.removePropertyChangeListener(_listener);
      _selectionManager.removeVetoableChangeListener(_listener);
    }

    _selectionManager = manager;
    manager.addPropertyChangeListener(_listener);
    manager.addVetoableChangeListener(_listener);
    repaintInterior();
  }

  /**
   * Makes the cell the focus cell and scrolls it into view.
   * @param cause the event that moves the focus
   * @return false if there is no such cell
   */
  public boolean requestFocus(int column, int row, AWTEvent cause)
  {
    // A cell outside the model leaves the focus unchanged.
    if (column < 0 || row < 0 || column >= getColumnCount() || row >= getRowCount())
      return false;

    setFocusCell(new Cell(column, row));
    scrollColumnIntoView(column);
    scrollRowIntoView(row);
    return true;
  }

  /**
   * Returns the focus cell, or null.
   */
  public Cell getFocusCell()
  {
    return _focus;
  }

  public void setFocusCell(Cell cell)
  {
    // Not checked against the model; null clears the focus cell.
    _focus = cell;
    repaintInterior();
  }

  public Painter getDefaultPainter()
  {
    return _defaultPainter;
  }

  /**
   * Returns the painter of the column's cells.
   */
  public Painter getColumnPainter(int column)
  {
    Painter painter = (Painter)_columnPainters.get(Integer.valueOf(column));

    return (painter == null) ? getDefaultPainter() : painter;
  }

  public void setColumnPainter(int column, Painter painter)
  {
    // Hashtable takes no null, so the painter must not be null.
    _columnPainters.put(Integer.valueOf(column), painter);
    repaintInterior();
  }

  /**
   * Returns the PaintContext the cell is painted with.
   */
  public PaintContext getCellPaintContext(int column, int row)
  {
    return new CellPaintContext(column, row);
  }

  public AppearanceManager getAppearanceManager()
  {
    return _appearanceManager;
  }

  public void setAppearanceManager(AppearanceManager manager)
  {
    _appearanceManager = manager;
    repaintInterior();
  }

  public void setHorizontalSeparatorsVisible(boolean visible)
  {
    _horizontalSeparators = visible;
    repaintInterior();
  }

  public void setVerticalSeparatorsVisible(boolean visible)
  {
    _verticalSeparators = visible;
    repaintInterior();
  }

  /**
   * Sets the input handler of the cells of columns without one of their
   * own; null for the standard one.
   */
  public void setDefaultInputHandler(CellInputHandler handler)
  {
    _defaultInputHandler = (handler == null) ? new CellInputHandler() : handler;
  }

  /**
   * Returns the input handler of the column's cells.
   */
  public CellInputHandler getColumnCellInputHandler(int column)
  {
    CellInputHandler handler =
      (CellInputHandler)_columnHandlers.get(Integer.valueOf(column));

    return (handler == null) ? _defaultInputHandler : handler;
  }

  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
    // As with painters, the handler must not be null.
    _columnHandlers.put(Integer.valueOf(column), handler);
  }

  public void setGridKeyHandler(StandardGridKeyHandler handler)
  {
    _keyHandler = handler;
  }

  /**
   * Sets who supplies the tooltips of the cells; null for none.
   */
  public void setToolTipManager(GridDataToolTipManager manager)
  {
    _toolTipManager = manager;

    if (manager == null)
      ToolTipManager.sharedInstance().unregisterComponent(this);
    else
      ToolTipManager.sharedInstance().registerComponent(this);
  }

  public String getToolTipText(MouseEvent event)
  {
    if (_toolTipManager == null)
      return super.getToolTipText(event);

    // Mouse positions are in component coordinates; the geometry uses canvas ones.
    Point p = convertOuterToCanvas(event.getX(), event.getY());
    int column = getColumnAt(p.x);
    int row = getRowAt(p.y);

    if (column == -1 || row == -1)
      return null;

    return _toolTipManager.getCellToolTipValue(this, column, row);
  }

  public void scrollColumnIntoView(int column)
  {
    Rectangle visible = getVisibleRect();
    // Keeps the current vertical position by passing the visible top in canvas coordinates.
    Point p = convertOuterToCanvas(visible.x, visible.y);

    scrollCanvasRectToVisible(getColumnPosition(column), p.y,
                              getColumnWidth(column), visible.height);
  }

  /**
   * Scrolls the row into view; a row that the grid does not have, as -1 for none, is ignored.
   */
  public void scrollRowIntoView(int row)
  {
    if ((row < 0) || (row >= getRowCount()))
      return;

    Rectangle visible = getVisibleRect();
    Point p = convertOuterToCanvas(visible.x, visible.y);

    scrollCanvasRectToVisible(p.x, getRowPosition(row),
                              visible.width, getRowHeight(row));
  }

  /**
   * Stops listening to the model.
   */
  public void dispose()
  {
    // Only the model and tooltip registrations are dropped; the geometry and selection managers
    // keep this grid as listener.
    _model.removeModelListener(_listener);
    setToolTipManager(null);
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    Dimension size = layoutCanvas();

    if (_preferredColumns > 0)
      size.width = _span(_columnGM, _preferredColumns, getDefaultColumnWidth());

    if (_preferredRows > 0)
      size.height = _span(_rowGM, _preferredRows, getDefaultRowHeight());

    return convertInnerToOuterSize(size.width, size.height);
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation,
                                        int direction)
  {
    // At least 1, so a zero default row height still scrolls.
    return (orientation == javax.swing.SwingConstants.VERTICAL)
           ? Math.max(1, getDefaultRowHeight()) : super.getScrollableUnitIncrement(visible, orientation, direction);
  }

  protected Dimension layoutCanvas()
  {
    _initDefaultSizes();
    return new Dimension(_columnGM.getTotalSize(), _rowGM.getTotalSize());
  }

  public void addNotify()
  {
    super.addNotify();
    _initDefaultSizes();
  }

  /**
   * Paints the cells in view and the separators between them.
   */
  protected void paintCanvasInterior(Graphics g)
  {
    Rectangle clip = g.getClipBounds();
    Dimension canvas = layoutCanvas();

    // With no clip, everything on the canvas is painted.
    if (clip == null)
      clip = new Rectangle(canvas);

    int columns = getColumnCount();
    int rows = getRowCount();

    // Columns go in visible order; hidden ones, and indexes beyond the model's count, are skipped.
    for (int cv = 0; cv < columns; cv++)
    {
      int column = _columnGM.visibleIndexToIndex(cv);

      if (!_isShown(_columnGM, column, columns))
        continue;

      int x = _columnGM.getItemPosition(column);
      int width = _columnGM.getItemSize(column);

      // Half-open spans: a column at x 100 of width 50 covers 100 to 149, so a clip starting at
      // 150 skips it.
      if (x + width <= clip.x || x >= clip.x + clip.width)
        continue;

      for (int rv = 0; rv < rows; rv++)
      {
        int row = _rowGM.visibleIndexToIndex(rv);

        if (!_isShown(_rowGM, row, rows))
          continue;

        int y = _rowGM.getItemPosition(row);
        int height = _rowGM.getItemSize(row);

        if (y + height > clip.y && y < clip.y + clip.height)
          paintCell(g, column, row, x, y, width, height);
      }
    }

    // Separators come after the cells so no cell paints over them; each lies on the last pixel of
    // its column or row and runs the whole canvas, not just the clip.
    g.setColor(_uiColor("Table.gridColor", Color.gray));

    for (int v = 0; _verticalSeparators && v < columns; v++)
    {
      int column = _columnGM.visibleIndexToIndex(v);

      if (_isShown(_columnGM, column, columns))
      {
        int x = _columnGM.getItemPosition(column) + _columnGM.getItemSize(column) - 1;
        g.drawLine(x, 0, x, canvas.height - 1);
      }
    }

    for (int v = 0; _horizontalSeparators && v < rows; v++)
    {
      int row = _rowGM.visibleIndexToIndex(v);

      if (_isShown(_rowGM, row, rows))
      {
        int y = _rowGM.getItemPosition(row) + _rowGM.getItemSize(row) - 1;
        g.drawLine(0, y, canvas.width - 1, y);
      }
    }
  }

  /**
   * Paints the cell in the rectangle: its background, the border painter
   * and the painter of its column, with the cell's appearance.
   */
  protected void paintCell(Graphics g, int column, int row,
                           int x, int y, int width, int height)
  {
    CellPaintContext context = new CellPaintContext(column, row);
    Appearance appearance = context.getAppearance();
    BorderPainter border = appearance.getBorderPainter();
    ImmInsets insets = appearance.getInsets();
    int left = insets.left;
    int top = insets.top;
    int right = insets.right;
    int bottom = insets.bottom;

    // Fills the whole cell, under the border, the content and the separators.
    g.setColor(context.getPaintBackground());
    g.fillRect(x, y, width, height);

    if (border != null)
    {
      // Border insets add to the appearance insets and the column painter gets the rest: insets of
      // 2 left and right plus a border of 1 each leave 44 of a 50-wide cell.
      ImmInsets b = border.getInsets(context);

      g.setColor(context.getPaintForeground());
      border.paint(context, g, x, y, width, height);
      left += b.left;
      top += b.top;
      right += b.right;
      bottom += b.bottom;
    }

    g.setColor(context.getPaintForeground());
    g.setFont(context.getPaintFont());
    getColumnPainter(column).paint(context, g, x + left, y + top,
                                   width - left - right, height - top - bottom);

    // Drawn one pixel inside: in a 50-wide cell at x 0 the right dots fall on x 48, one left of
    // the separator on 49.
    if ((context.getPaintState() & 0x40) != 0)
      _drawFocus(g, x + 1, y + 1, width - 3, height - 3);
  }

  /**
   * Returns the paint state of the cell, given the state worked out for
   * it; unchanged here.
   */
  protected int getCellPaintState(int state, int column, int row)
  {
    // Hook for subclasses, called with the selection bit 0x20 and focus bit 0x40 already set; its
    // result also picks the cell's colors and font.
    return state;
  }

  protected void processMouseEvent(MouseEvent event)
  {
    // Listeners run first; one that consumes the event stops the grid's own handling.
    super.processMouseEvent(event);

    if (event.isConsumed() || !isEnabled())
      return;

    // Keyboard focus is asked for on any press in the grid, even outside the cells.
    if (event.getID() == MouseEvent.MOUSE_PRESSED && isFocusable())
      requestFocus();

    Point p = convertOuterToCanvas(event.getX(), event.getY());
    int column = getColumnAt(p.x);
    int row = getRowAt(p.y);

    // The geometry may hold more items than the model, so the model's counts are checked too.
    if (column == -1 || row == -1 || column >= getColumnCount() || row >= getRowCount())
      return;

    CellInputHandler handler = getColumnCellInputHandler(column);

    switch (event.getID())
    {
    case MouseEvent.MOUSE_PRESSED:
      handler.mousePressed(event, this, column, row);
      break;
    case MouseEvent.MOUSE_RELEASED:
      handler.mouseReleased(event, this, column, row);
      break;
    case MouseEvent.MOUSE_CLICKED:
      handler.mouseClicked(event, this, column, row);
      break;
    }
  }

  protected void processMouseMotionEvent(MouseEvent event)
  {
    super.processMouseMotionEvent(event);

    if (event.isConsumed() || !isEnabled() || event.getID() != MouseEvent.MOUSE_DRAGGED)
      return;

    Point p = convertOuterToCanvas(event.getX(), event.getY());
    int column = getColumnAt(p.x);
    int row = getRowAt(p.y);

    if (column != -1 && row != -1 && column < getColumnCount() && row < getRowCount())
      getColumnCellInputHandler(column).mouseDragged(event, this, column, row);
  }

  protected void processComponentKeyEvent(KeyEvent event)
  {
    super.processComponentKeyEvent(event);

    // As for the mouse, consumed keys and a disabled grid are left alone.
    if (!event.isConsumed() && isEnabled())
      _keyHandler.handleKeyEvent(this, event);
  }

  protected void processFocusEvent(FocusEvent event)
  {
    super.processFocusEvent(event);
    // The focus rectangle depends on hasFocus, so a focus change repaints.
    repaintInterior();
  }

  /**
   * Selects for a click or key on the cell, and makes it the anchor unless
   * extending from the anchor.
   */
  void selectCell(int column, int row, boolean extend, boolean toggle)
  {
    Cell cell = new Cell(column, row);

    try
    {
      _selectionManager.select(cell, _anchor, extend, toggle);
    }
    catch (PropertyVetoException e)
    {
      // A veto keeps the old anchor too.
      return;
    }

    // Extending from an existing anchor keeps it, so successive Shift-clicks all extend from the
    // same cell.
    if (!extend || _anchor == null)
      _anchor = cell;
  }

  private void _clearSelection()
  {
    try
    {
      deselectAll();
    }
    catch (PropertyVetoException e)
    {
      // a veto keeps the selection
    }
  }

  private GeometryManager _setGeometryManager(GeometryManager old,
                                              GeometryManager gm, int count)
  {
    // Stops listening to the old manager so its changes no longer invalidate this grid.
    old.removeGeometryListener(_listener);

    if (gm.getOneDModelListener() != null)
      gm.resetAll(count);

    gm.addGeometryListener(_listener);
    invalidateCanvas();
    return gm;
  }

  private void _initDefaultSizes()
  {
    Font font = getFont();

    if (font == null)
      return;

    FontMetrics fm = getFontMetrics(font);

    // 0 means unset: rows get the font height plus 4, e.g. 16 gives 20, and columns the width of
    // nine letters e. Only 0 is replaced, so a size set explicitly stays, and setting 0 goes back
    // to the font sizes.
    if (_rowGM.getDefaultItemSize() == 0)
      _rowGM.setDefaultItemSize(fm.getHeight() + 4);

    if (_columnGM.getDefaultItemSize() == 0)
      _columnGM.setDefaultItemSize(fm.stringWidth("eeeeeeeee"));
  }

  // true if the item is one of the model's count items and is not hidden;
  // the geometry may briefly hold another count when a header keeps it in
  // step with its own model
  private static boolean _isShown(GeometryManager gm, int item, int count)
  {
    return item >= 0 && item < count && gm.isItemVisible(item);
  }

  // the length of the first count visible items, items beyond the last
  // counting at the default size
  private static int _span(GeometryManager gm, int count, int defaultSize)
  {
    int length = 0;
    int v = 0;

    // Hidden items advance v but not i; -1 marks the end of the items. Example: count 3 with shown
    // sizes 50 and 60, then -1, and default 80 gives 190.
    for (int i = 0; i < count; v++)
    {
      int item = gm.visibleIndexToIndex(v);

      if (item == -1)
      {
        length += defaultSize;
        i++;
      }
      else if (gm.isItemVisible(item))
      {
        length += gm.getItemSize(item);
        i++;
      }
    }

    return length;
  }

  private static void _drawFocus(Graphics g, int x, int y, int width, int height)
  {
    for (int i = 0; i < width; i += 2)
    {
      // Every other pixel, drawn as single-pixel lines.
      g.drawLine(x + i, y, x + i, y);
      g.drawLine(x + i, y + height, x + i, y + height);
    }

    for (int i = 0; i < height; i += 2)
    {
      g.drawLine(x, y + i, x, y + i);
      g.drawLine(x + width, y + i, x + width, y + i);
    }
  }

  private static Color _uiColor(String key, Color defaultColor)
  {
    Color color = UIManager.getColor(key);

    return (color == null) ? defaultColor : color;
  }

  /**
   * The PaintContext of a cell: its data, its state, the colors and font
   * of its appearance.
   */
  private class CellPaintContext extends PaintContextProxy
  {
    CellPaintContext(int column, int row)
    {
      _column = column;
      _row = row;
      // The appearance is fetched once, when the context is made.
      _appearance = _appearanceManager.getCellPaintingAppearance(column, row);
    }

    Appearance getAppearance()
    {
      return _appearance;
    }

    protected PaintContext getPaintContext()
    {
      return Grid.this.getPaintContext();
    }

    public Object getPaintData(Object key)
    {
      // Null, label and icon keys all give the cell's model data; other keys go to the grid's
      // context.
      if (key == null || key == PaintContext.LABEL_KEY || key == PaintContext.ICON_KEY)
        return _model.getData(_column, _row);

      return super.getPaintData(key);
    }

    public int getPaintState()
    {
      // The grid's own focus bit is cleared, so only the focus cell carries 0x40, and only while
      // the grid has keyboard focus.
      int state = super.getPaintState() & ~0x40;

      if (getSelection().contains(_column, _row))
        state |= 0x20;

      if (hasFocus() && _focus != null && _focus.column == _column && _focus.row == _row)
        state |= 0x40;

      return getCellPaintState(state, _column, _row);
    }

    public Color getPaintBackground()
    {
      // A missing select color falls back to the plain one, then to the grid's.
      Color color = _selected() ? _appearance.getSelectBackground() : null;

      if (color == null)
        color = _appearance.getBackground();

      return (color == null) ? super.getPaintBackground() : color;
    }

    public Color getPaintForeground()
    {
      Color color = _selected() ? _appearance.getSelectForeground() : null;

      if (color == null)
        color = _appearance.getForeground();

      return (color == null) ? super.getPaintForeground() : color;
    }

    public Font getPaintFont()
    {
      Font font = _selected() ? _appearance.getSelectFont() : null;

      if (font == null)
        font = _appearance.getFont();

      return (font == null) ? super.getPaintFont() : font;
    }

    /**
     * Returns the alignment of the appearance's horizontal justification:
     * 1 leading, 2 trailing, 3 centered, 0 as the reading direction.
     */
    public float getInteriorAlignmentX()
    {
      switch (_appearance.getHorizontalJustify())
      {
      case 2:
        return 1f;
      case 3:
        return 0.5f;
      default:
        // Justification 0, 1 and any value other than 2 or 3 follow the reading direction: right
        // aligned when it is 2.
        return (getReadingDirection() == 2) ? 1f : 0f;
      }
    }

    /**
     * Returns the alignment of the vertical justification: 0 top, 1
     * center, 2 bottom.
     */
    public float getInteriorAlignmentY()
    {
      // Justification times 0.5: the default appearance's 1 gives 0.5, 2 gives 1.0.
      return _appearance.getVerticalJustify() * 0.5f;
    }

    private boolean _selected()
    {
      // Goes through getPaintState, so a subclass's getCellPaintState also decides the selection
      // colors.
      return (getPaintState() & 0x20) != 0;
    }

    private int _column;
    private int _row;
    private Appearance _appearance;
  }

  /**
   * Listens to the model, the geometry and the selection manager.
   */
  private class Listener extends TwoDModelAdapter
    implements GeometryListener, PropertyChangeListener, VetoableChangeListener
  {
    public void columnsAdded(TwoDModelEvent event)
    {
      _changed(_columnGM, event, true, event.getColumn(), event.getColumnCount());
    }

    public void columnsRemoved(TwoDModelEvent event)
    {
      _changed(_columnGM, event, false, event.getColumn(), event.getColumnCount());
    }

    public void rowsAdded(TwoDModelEvent event)
    {
      _changed(_rowGM, event, true, event.getRow(), event.getRowCount());
    }

    public void rowsRemoved(TwoDModelEvent event)
    {
      _changed(_rowGM, event, false, event.getRow(), event.getRowCount());
    }

    public void invalidateColumns(TwoDModelEvent event)
    {
      repaintInterior();
    }

    public void invalidateRows(TwoDModelEvent event)
    {
      repaintInterior();
    }

    public void invalidateCells(TwoDModelEvent event)
    {
      repaintInterior();
    }

    public void geometryChanged(GeometryEvent event)
    {
      invalidateCanvas();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
      repaintInterior();
      // Selection manager changes are passed on as this grid's own property changes.
      firePropertyChange(event.getPropertyName(), event.getOldValue(),
                         event.getNewValue());
    }

    public void vetoableChange(PropertyChangeEvent event)
      throws PropertyVetoException
    {
      // A veto from this grid's listeners is thrown back to the selection manager, which then
      // keeps its selection.
      fireVetoableChange(event.getPropertyName(), event.getOldValue(),
                         event.getNewValue());
    }

    private void _changed(GeometryManager gm, TwoDModelEvent event,
                          boolean added, int start, int count)
    {
      // Only managers with a model listener are told; others are kept in step elsewhere.
      OneDModelListener l = gm.getOneDModelListener();

      if (l != null)
      {
        OneDModelEvent e = new OneDModelEvent(Grid.this,
                                              added ? OneDModelEvent.ITEMS_ADDED
                                                    : OneDModelEvent.ITEMS_REMOVED,
                                              start, count);
        if (added)
          l.itemsAdded(e);
        else
          l.itemsRemoved(e);
      }

      // After a removal the indexes may point elsewhere, so focus, anchor and selection are
      // cleared.
      if (!added)
      {
        _focus = null;
        _anchor = null;
        _clearSelection();
      }

      invalidateCanvas();
    }
  }

  private TwoDModel _model;
  private GeometryManager _columnGM;
  private GeometryManager _rowGM;
  private GeneralGridSelectionManager _selectionManager;
  private AppearanceManager _appearanceManager =
    new SingleAppearanceManager(getDefaultAppearance());
  private Painter _defaultPainter = new TextPainter(null);
  private Hashtable _columnPainters = new Hashtable();
  private Hashtable _columnHandlers = new Hashtable();
  private CellInputHandler _defaultInputHandler = new CellInputHandler();
  private StandardGridKeyHandler _keyHandler = new StandardGridKeyHandler();
  private GridDataToolTipManager _toolTipManager;
  private Cell _focus;
  private Cell _anchor;
  private int _preferredRows;
  private int _preferredColumns;
  private boolean _horizontalSeparators = true;
  private boolean _verticalSeparators = true;
  /**
   * Field initializers run before the constructor body, so _listener exists when the constructor
   * registers it.
   */
  private Listener _listener = new Listener();
}
