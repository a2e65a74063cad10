package oracle.disco.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import oracle.bali.ewt.event.ListenerManager;
import oracle.bali.ewt.geometry.FixedSizeGeometryManager;
import oracle.bali.ewt.geometry.GeneralGeometryManager;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.grid.StandardGridKeyHandler;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.FixedAlignmentPainter;
import oracle.bali.ewt.painter.IconPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * This class provides the Grid-based implementation of the UI widget which
 * is a simple grid with one column check box, one column icon and
 * one column label.  A header column is an optional visible column.
 *
 * @see oracle.disco.ui.SelectionListModel
 */
public class SelectionList
  extends Grid
{
  /**
   * Identifies changes to the selection.
   */
  public static final String PROPERTY_SELECTION = "selection";

  /**
   * Identifies the property for elements that are enabled.
   */
  public static final String PROPERTY_ENABLED_ELEMENT =
    "Enabled element";

  /**
   * Identifies the property for elements that are disabled.
   */
  public static final String PROPERTY_DISABLED_ELEMENT =
    "Disabled element";

  /**
   * Shared by all instances; created lazily on first use.
   */
  private static Painter _sCheckPainter;

  private ListenerManager _editListeners;
  private SelectionListModelListener _modelListener;

  /* This variable is set to true when the column widths are initialized */
  private boolean _isInitialized = false;

  private CellInputHandler _checkInputHandler;
  private CellInputHandler _iconInputHandler;
  private CellInputHandler _nameInputHandler;

  public SelectionList()
  {
  }

  public SelectionList(SelectionListModel model)
  {
    super(model);
    // Called after the superclass already set the model; this call sets it again and installs
    // painters, handlers and listeners.
    setSelectionListModel(model);
  }

  /**
   * This method updates the selection of the Grid and attempts to place the
   * focus on the selected item if there is only one selection.
   *
   * @param     selection
   * @throws    java.beans.PropertyVetoException
   */
  public void setSelection(TwoDSelection selection)
    throws PropertyVetoException
  {
    super.setSelection(selection);

    // The following code forces the focus cell to be set if this is possible.
    int focus = selection.getSingleRow();
    // getSingleRow returns -1 unless exactly one row is selected; only then is focus moved to that
    // row.
    if (focus != -1)
    {
      requestFocus(0, focus, new FocusEvent(this,
                                            FocusEvent.FOCUS_GAINED));
    }
  }

  public synchronized void addActionListener(ActionListener newListener)
  {
    if(_editListeners == null) _editListeners = new ListenerManager();
    _editListeners.addListener(newListener);
  }

  public synchronized void removeActionListener(ActionListener oldListener)
  {
    if(_editListeners != null) _editListeners.removeListener(oldListener);
  }

  public void setSelectionListModel(SelectionListModel model)
  {
    setModel(model);

    // Column indices shift by one depending on whether the model has a header column.
    int check = model.getColumnIndex(SelectionListModel.CHECK_COLUMN);
    int icon = model.getColumnIndex(SelectionListModel.ICON_COLUMN);
    int name = model.getColumnIndex(SelectionListModel.NAME_COLUMN);

    _modelListener = new SelectionListModelListener(this);
    getSelectionListModel().addModelListener(_modelListener);

    setHorizontalSeparatorsVisible(false);
    setVerticalSeparatorsVisible(false);

    IconPainter ip = new IconPainter();

    setColumnPainter(check, getCheckPainter());
    setColumnPainter(icon, ip);

    // Widths are sized from row 0's icon, so with no rows this waits until rowsAdded.
    if (model.getRowCount() > 0) updateColumnWidths();

    // Set a cell input handler for the CHECK_COLUMN
    _checkInputHandler = BooleanInputHandler.getCellInputHandler();
    setColumnCellInputHandler(check, _checkInputHandler);

    // Set a cell input handler for the ICON_COLUMN
    CellInputHandler iterator = getColumnCellInputHandler(icon);
    // Wraps the existing handler so normal input keeps working while double clicks fire an action
    // event.
    _iconInputHandler = new DoubleClick(iterator);
    setColumnCellInputHandler(icon, _iconInputHandler);

    // Set a cell input handler for the NAME_COLUMN
    iterator = getColumnCellInputHandler(name);
    _nameInputHandler = new DoubleClick(iterator);
    setColumnCellInputHandler(name, _nameInputHandler);

    // GridSelectionManager
    setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));

    // The following snippet sets the appearances so that the drawing code
    // ignores the selectable nature of the check cell and paints the cell
    // with a white background.
    ComplexAppearanceManager manager = new ComplexAppearanceManager();
    setAppearanceManager(manager);
    // A white selected background keeps check cells looking unselected.
    Appearance apr = manager.getColumnAppearance(check);
    apr.setSelectBackground(Color.white);
    apr.setBackground(Color.white);
    manager.setColumnAppearance(check, apr);
    apr = manager.getColumnAppearance(icon);
    BorderPainter bp = apr.getBorderPainter();
    // The icon column gets its left corners masked and the name column its right ones, rounding
    // the pair as one shape.
    apr.setBorderPainter(new CurvePainter(this, bp, true));
    manager.setColumnAppearance(icon, apr);
    apr = manager.getColumnAppearance(name);
    bp = apr.getBorderPainter();
    apr.setBorderPainter(new CurvePainter(this, bp, false));
    manager.setColumnAppearance(name, apr);

    if (getSelectionListModel().hasHeaderColumn())
    {
      int header = model.getColumnIndex(SelectionListModel.HEADER_COLUMN);

      Header headerMgr = new Header();
      bp = headerMgr.getHeaderItemBorderPainter();
      apr = headerMgr.getAppearance();
      apr.setSelectBackground(apr.getBackground());
      apr.setSelectForeground(apr.getForeground());
      apr.setBorderPainter(new CurvePainter(this, bp, false));
      manager.setColumnAppearance(header, apr);
    }

    setGridKeyHandler(new SelectionListKeyHandler());
    setToolTipManager(new GridDataToolTipManager());

    // Unregister the VK_ESCAPE key action.
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
  }

  public SelectionListModel getSelectionListModel()
  {
    return (SelectionListModel)getModel();
  }

  /**
   * This method disables all input for the check, icon and name columns.
   */
  public void disableAllInput()
  {
    int checkColumnId =
      getSelectionListModel().getColumnIndex(SelectionListModel.CHECK_COLUMN);
    int iconColumnId =
      getSelectionListModel().getColumnIndex(SelectionListModel.ICON_COLUMN);
    int nameColumnId =
      getSelectionListModel().getColumnIndex(SelectionListModel.NAME_COLUMN);

    setColumnCellInputHandler(checkColumnId,
      NullInputHandler.getCellInputHandler());
    setColumnCellInputHandler(iconColumnId,
      NullInputHandler.getCellInputHandler());
    setColumnCellInputHandler(nameColumnId,
      NullInputHandler.getCellInputHandler());
  }

  /**
   * This method sets the cell input handler for the checkbox, icon and name
   * columns.
   */
  public void enableAllInput()
  {
    int checkColumnId =
      getSelectionListModel().getColumnIndex(SelectionListModel.CHECK_COLUMN);
    int iconColumnId =
      getSelectionListModel().getColumnIndex(SelectionListModel.ICON_COLUMN);
    int nameColumnId =
      getSelectionListModel().getColumnIndex(SelectionListModel.NAME_COLUMN);

    setColumnCellInputHandler(checkColumnId, _checkInputHandler);
    setColumnCellInputHandler(iconColumnId, _iconInputHandler);
    setColumnCellInputHandler(nameColumnId, _nameInputHandler);
  }

  /**
   * Request the focus to the check column cell of the given row, whatever
   * column is requested. Refer to {@link
   * Grid#requestFocus(int, int, java.awt.AWTEvent)} for more information on
   * this method.
   *
   * @param    column
   * @param    row
   * @param    cause
   * @return   boolean
   */
  public boolean requestFocus(int column, int row, AWTEvent cause)
  {
    // Focus always lands on the check column of the row, whatever column is passed.
    return super.requestFocus(
      getSelectionListModel().getColumnIndex(SelectionListModel.CHECK_COLUMN),
      row, cause);
  }

  protected void updateColumnWidths()
  {
    // Runs once per instance; later calls, including from rowsAdded, do nothing, so a changed icon
    // size is not picked up.
    if (_isInitialized) return;

    int check = getSelectionListModel().getColumnIndex(
      SelectionListModel.CHECK_COLUMN);
    int icon = getSelectionListModel().getColumnIndex(
      SelectionListModel.ICON_COLUMN);
    int header = getSelectionListModel().getColumnIndex(
      SelectionListModel.HEADER_COLUMN);

    SelectionListModel model = getSelectionListModel();
    GeneralGeometryManager manager = new GeneralGeometryManager();
    setColumnGeometryManager(new FixedSizeGeometryManager(manager));

    // The check column is fixed at 18 pixels; the default minimum drops below that only when a
    // narrower icon is found.
    int maxSize = 18;
    int minSize = maxSize;

    manager.setMaximumItemSize(check, maxSize);

    Icon iconObj = null;

    // Set the size of the icon column
    if (model != null && model.getRowCount() > 0)
    {
      iconObj = (Icon)model.getData(icon, 0);
    }

    if (iconObj != null)
    {
      // Two pixels of padding around the icon, e.g. a 16-pixel icon gives 18.
      int w = iconObj.getIconWidth() + 2;

      if (w < minSize) minSize = w;

      manager.setMaximumItemSize(icon, w);
    }
    else
    {
      // With no icon in row 0 the icon column is collapsed to zero width.
      manager.setMaximumItemSize(icon, 0);
    }

    manager.setDefaultMinimumItemSize(minSize);

    // A special case has to be provided for the header column, which is
    // dynamic.
    if (getSelectionListModel().hasHeaderColumn())
    {
      manager.setMaximumItemSize(header, manager.getMinimumItemSize(header));
      manager.setDynamic(true);
    }

    revalidate();

    _isInitialized = true;
  }

  /**
   * This method marks the check cells of disabled rows as disabled.
   *
   * @param     cellState - Current state
   * @param     column - Column in model
   * @param     row - Row in model
   */
  protected int getCellPaintState(int cellState,
                                  int column, int row)
  {
    if (column != getSelectionListModel().getColumnIndex(
          SelectionListModel.CHECK_COLUMN))
    {
      return cellState;
    }

    if (!getSelectionListModel().isEnabled(row))
    {
      // Bit 1 marks the check cell as disabled for painting.
      cellState |= 1;
    }

    return cellState;
  }

  protected Painter getCheckPainter()
  {
    // Built on first call from the "Grid.checkPainter" look-and-feel value, then reused even if
    // the look and feel changes.
    if(_sCheckPainter == null)
    {
      // The check painter is configurable using the following resource value:
      _sCheckPainter = new FixedAlignmentPainter(
        (Painter)UIManager.get("Grid.checkPainter"), 0.5f, 0.5f);
    }

    return _sCheckPainter;
  }

  protected void fireActionEvent()
  {
    if(_editListeners == null) return;

    Enumeration listeners = _editListeners.getListeners();
    if(listeners == null) return;

    // The action command is null; listeners identify the source through getSource.
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
    while (listeners.hasMoreElements())
    {
      ((ActionListener)listeners.nextElement()).actionPerformed(event);
    }
  }

  static class CurvePainter
    extends AbstractBorderPainter
  {
    private SelectionList _list;
    private boolean _isLeft;

    CurvePainter(SelectionList list, Painter painter, boolean isLeft)
    {
      super(painter);
      _list = list;
      _list = list;
      _isLeft = isLeft;
    }

    public void paintBorder(PaintContext ctx, Graphics g,
                            int x, int y, int width, int height)
    {
      // Inclusive right and bottom edges of the cell.
      int x1 = x + width - 1;
      int y1 = y + height - 1;

      Color color = g.getColor();
      // Single corner pixels are repainted in the list background to give a rounded look.
      g.setColor(_list.getBackground());

      if (_isLeft)
      {
        g.drawLine(x, y, x, y);
        g.drawLine(x, y1, x, y1);
      }
      else
      {
        g.drawLine(x1, y, x1, y);
        g.drawLine(x1, y1, x1, y1);
      }

      g.setColor(color);
    }

    public boolean isBorderTransparent(PaintContext ctx)
    {
      return true;
    }
  }

  /**
   * Differs from the superclass in that typing a space is ignored and
   * pressing enter does not move the focus cell.
   */
  class SelectionListKeyHandler
    extends StandardGridKeyHandler
  {
    public void handleKeyEvent(Grid grid, KeyEvent e)
    {
      // A typed space is swallowed so it does not toggle the check box.
      if(e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == ' ') return;

      super.handleKeyEvent(grid, e);
    }

    protected Cell enter(Grid grid, Cell cell, KeyEvent e, boolean navigated)
    {
      // Returning the same cell keeps focus where it is on enter.
      return cell;
    }
  }

  /**
   * This PIH enables firing a double click event from the icon and name
   * columns.
   */
  class DoubleClick
    extends ProxyInputHandler
  {
    DoubleClick(CellInputHandler iterator)
    {
      super(iterator);
    }

    public void mouseClicked(MouseEvent e, Grid grid, int column, int row)
    {
      super.mouseClicked(e, grid, column, row);

      int columnId =
        getSelectionListModel().getColumnIndex(SelectionListModel.CHECK_COLUMN);

      // Double clicks on the check column never fire; elsewhere they fire only with exactly one
      // row selected.
      if (e.getClickCount() >= 2 && column != columnId)
      {
        if (getSelection().getSingleRow() >= 0)
        {
          fireActionEvent();
        }
      }
    }
  }

  /* This class is a listener that updates the column widths of the list
     when rows are added to the model. */
  private class SelectionListModelListener
    extends TwoDModelAdapter
  {
    private SelectionList _list;

    public SelectionListModelListener(SelectionList view)
    {
      _list = view;
    }

    /* This method updates the column widths and, if there is a header
       column, resizes it to fit the largest row number. */
    public void rowsAdded(TwoDModelEvent event)
    {
      _list.updateColumnWidths();

      SelectionListModel model = _list.getSelectionListModel();

      if (model.hasHeaderColumn())
      {
        FixedSizeGeometryManager fixed =
          (FixedSizeGeometryManager)_list.getColumnGeometryManager();

        GeneralGeometryManager manager =
          (GeneralGeometryManager)fixed.getWrappedGeometryManager();
        int column =
          model.getColumnIndex(SelectionListModel.HEADER_COLUMN);

        // Header width scales with the digit count of the row count, e.g. 120 rows gives 3 times
        // the default minimum.
        int size = String.valueOf(model.getRowCount()).length() *
          manager.getDefaultMinimumItemSize();

        // Resized and revalidated only when the digit count changes.
        if (size != manager.getMinimumItemSize(column))
        {
          manager.setMinimumItemSize(column, size);
          manager.setMaximumItemSize(column, size);
          manager.setItemSize(column, size);
          _list.revalidate();
        }
      }

      super.rowsAdded(event);
    }
  }
}
