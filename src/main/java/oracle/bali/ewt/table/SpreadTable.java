package oracle.bali.ewt.table;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

import oracle.bali.ewt.geometry.GeneralGeometryManager;
import oracle.bali.ewt.geometry.GeometryManager;
import oracle.bali.ewt.geometry.WrappingGeometryManager;
import oracle.bali.ewt.grid.AppearanceManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.scrolling.ScrollableComponent;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * A spreadsheet: a Grid with a column header above it and a row header
 * beside it. The headers and the grid share the column widths and the row
 * heights; the header of an axis keeps them in step with its model, or the
 * grid does when the axis has no header model. As the view of a scroll
 * pane, the table puts its headers in the pane's header viewports, so that
 * they stay in sight.
 * <p>
 * The property "selection" is the TwoDSelection of the grid's selection,
 * the rows selected in the row header and the columns selected in the
 * column header.
 */
public class SpreadTable extends ScrollableComponent
{
  /**
   * Creates a table without models; setModels gives them.
   */
  public SpreadTable()
  {
    // No layout manager: doLayout sets the bounds of the headers and the grid.
    setLayout(null);
  }

  /**
   * Creates a table of the models.
   * @param rowModel the model of the row header, or null for none
   */
  public SpreadTable(TwoDModel gridModel, OneDModel columnModel, OneDModel rowModel)
  {
    this();
    setModels(gridModel, columnModel, rowModel);
  }

  /**
   * Sets the models, making the grid and headers the first time.
   * @param rowModel the model of the row header, or null for no row header
   */
  public void setModels(TwoDModel gridModel, OneDModel columnModel, OneDModel rowModel)
  {
    // The grid and headers are made once. Later calls only give them new models, so the selection
    // listener is added once.
    if (_grid == null)
    {
      _grid = createGrid(gridModel);
      _columnHeader = createColumnHeader(columnModel);
      _rowHeader = createRowHeader(rowModel);
      add(_columnHeader);
      add(_rowHeader);
      add(_grid);

      PropertyChangeListener selection = new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent event)
        {
          // A selection change in any of the three rebuilds the combined selection.
          if ("selection".equals(event.getPropertyName()))
            _selectionChanged();
        }
      };

      _grid.addPropertyChangeListener(selection);
      _columnHeader.addPropertyChangeListener(selection);
      _rowHeader.addPropertyChangeListener(selection);
    }
    else
    {
      _grid.setModel(gridModel);
      _columnHeader.setModel(columnModel);
      _rowHeader.setModel(rowModel);
    }

    // The column header keeps the widths in step with its model; the grid only follows the shared
    // manager.
    _grid.setColumnGeometryManager(new Follower(_columnGM));
    _columnHeader.setGeometryManager(_columnGM);

    // A row header without a model is hidden but still made, so _rowHeader is never null after
    // setModels.
    _hasRowHeader = (rowModel != null);
    _rowHeader.setVisible(_hasRowHeader);

    // the axis without a header model follows the grid's rows
    if (_hasRowHeader)
    {
      _grid.setRowGeometryManager(new Follower(_rowGM));
      _rowHeader.setGeometryManager(_rowGM);
    }
    else
    {
      // With no row model, the grid keeps the row heights and the hidden header follows.
      _rowHeader.setGeometryManager(new Follower(_rowGM));
      _grid.setRowGeometryManager(_rowGM);
    }

    invalidateCanvas();
  }

  public Grid createGrid(TwoDModel model)
  {
    return new Grid(model);
  }

  public Header createColumnHeader(OneDModel model)
  {
    return new Header(model, SwingConstants.HORIZONTAL);
  }

  public Header createRowHeader(OneDModel model)
  {
    return new Header(model, SwingConstants.VERTICAL);
  }

  public Grid getGrid()
  {
    return _grid;
  }

  public Header getColumnHeader()
  {
    return _columnHeader;
  }

  public Header getRowHeader()
  {
    return _rowHeader;
  }

  public TwoDModel getModel()
  {
    return _grid.getModel();
  }

  public void setModel(TwoDModel model)
  {
    _grid.setModel(model);
  }

  public AppearanceManager getAppearanceManager()
  {
    return _grid.getAppearanceManager();
  }

  public GeometryManager getColumnGeometryManager()
  {
    return _columnGM;
  }

  public GeometryManager getRowGeometryManager()
  {
    return _rowGM;
  }

  /**
   * Sets the width of the column; -1 for the default width.
   */
  public void setColumnWidth(int column, int width)
  {
    _columnGM.setItemSize(column, width);
  }

  public int getDefaultColumnWidth()
  {
    // Read from the grid, while setDefaultColumnWidth writes to the shared manager.
    return _grid.getDefaultColumnWidth();
  }

  public void setDefaultColumnWidth(int width)
  {
    _columnGM.setDefaultItemSize(width);
  }

  public int getDefaultRowHeight()
  {
    return _grid.getDefaultRowHeight();
  }

  public int getRowHeight(int row)
  {
    return _rowGM.getItemSize(row);
  }

  /**
   * Returns the width of the row header, 0 without a row header.
   */
  public int getRowHeaderWidth()
  {
    // A hidden row header takes no width.
    return _hasRowHeader ? _rowHeader.getPreferredHeaderSize() : 0;
  }

  public void setRowHeaderWidth(int width)
  {
    _rowHeader.setPreferredHeaderSize(width);
    invalidateCanvas();
  }

  public void setColumnHeaderHeight(int height)
  {
    _columnHeader.setPreferredHeaderSize(height);
    invalidateCanvas();
  }

  /**
   * Moves the canvas of the grid and, along their axes, of the headers.
   */
  public void setCanvasOrigin(int x, int y)
  {
    super.setCanvasOrigin(x, y);
    _grid.setCanvasOrigin(x, y);
    // Each header scrolls only along its own axis: the column header keeps its y, and the row
    // header keeps its x.
    _columnHeader.setCanvasOrigin(x, _columnHeader.getCanvasOriginY());
    _rowHeader.setCanvasOrigin(_rowHeader.getCanvasOriginX(), y);
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    Dimension grid = _grid.getPreferredScrollableViewportSize();

    // The headers add room only when they are inside the table.
    return convertInnerToOuterSize(_getRowHeaderRoom() + grid.width,
                                   _getColumnHeaderRoom() + grid.height);
  }

  protected Dimension layoutCanvas()
  {
    // the grid sets the default sizes once it has a font
    _grid.getDefaultRowHeight();

    // The header room plus the total sizes kept by the two shared managers.
    return new Dimension(_getRowHeaderRoom() + _columnGM.getTotalSize(),
                         _getColumnHeaderRoom() + _rowGM.getTotalSize());
  }

  public void addNotify()
  {
    super.addNotify();

    Container parent = getParent();
    // Only a table that is the view of a JScrollPane's viewport hands its headers to the pane.
    JScrollPane pane = (parent instanceof JViewport && parent.getParent() instanceof JScrollPane)
                       ? (JScrollPane)parent.getParent() : null;

    // A table in one of the pane's header viewports also has a JViewport parent inside a
    // JScrollPane, so the viewport is checked to be the main one.
    _headersOutside = (pane != null && pane.getViewport() == parent);

    if (_headersOutside)
    {
      pane.setColumnHeaderView(_columnHeader);

      // Without a row header, the pane's row header is left unset.
      if (_hasRowHeader)
        pane.setRowHeaderView(_rowHeader);
    }
    else if (_columnHeader.getParent() != this)
    {
      // Takes the headers back from a pane's header viewports when the table is shown elsewhere; a
      // component has only one parent.
      add(_columnHeader);
      add(_rowHeader);
    }

    invalidateCanvas();
  }

  public void doLayout()
  {
    super.doLayout();

    Rectangle inner = getInnerBounds();
    int width = _getRowHeaderRoom();
    int height = _getColumnHeaderRoom();

    if (_headersOutside)
    {
      // With the headers in the pane, the grid fills the inner bounds.
      _grid.setBounds(inner);
      return;
    }

    // The column header runs across the top, right of the row header's width. The row header runs
    // down the left below it, and the grid takes the rest.
    _columnHeader.setBounds(inner.x + width, inner.y, inner.width - width, height);
    _rowHeader.setBounds(inner.x, inner.y + height, width, inner.height - height);
    _grid.setBounds(inner.x + width, inner.y + height,
                    inner.width - width, inner.height - height);
  }

  /**
   * Lets the headers and the grid go.
   */
  public void dispose()
  {
    _columnHeader.dispose();
    _rowHeader.dispose();
    _grid.dispose();
  }

  // the room the headers take in the table
  private int _getRowHeaderRoom()
  {
    return _headersOutside ? 0 : getRowHeaderWidth();
  }

  private int _getColumnHeaderRoom()
  {
    return _headersOutside ? 0 : _columnHeader.getPreferredHeaderSize();
  }

  private void _selectionChanged()
  {
    TwoDSelection old = _selection;

    // The grid's selection is joined with the rows and columns selected in the headers.
    // firePropertyChange sends nothing when the old and new selections are equal.
    _selection = _grid.getSelection().add(
                   new TwoDSelection(_rowHeader.getSelection(),
                                     _columnHeader.getSelection()));
    firePropertyChange("selection", old, _selection);
  }

  /**
   * A manager that lays out as the one followed, which is kept in step
   * with the model of another component.
   */
  private static class Follower extends WrappingGeometryManager
  {
    Follower(GeometryManager followed)
    {
      super(followed);
    }

    /**
     * Does nothing, so the follower's component cannot reset the sizes kept by the manager it
     * follows.
     */
    public void resetAll(int itemCount)
    {
    }

    public OneDModelListener getOneDModelListener()
    {
      // No model listener, so changes in the follower's model do not alter the shared sizes.
      return null;
    }
  }

  private Grid _grid;
  private Header _columnHeader;
  private Header _rowHeader;
  private boolean _hasRowHeader;
  private boolean _headersOutside;
  /**
   * One manager per axis, shared by the grid and headers for the table's life; each setModels
   * wraps them in new Followers.
   */
  private GeometryManager _columnGM = new GeneralGeometryManager();
  private GeometryManager _rowGM = new GeneralGeometryManager();
  /**
   * Starts empty, so the first event's old value is never null.
   */
  private TwoDSelection _selection = TwoDSelection.getEmptySelection();
}
