package oracle.disco.layout;

import java.util.Enumeration;

import oracle.bali.ewt.event.ListenerManager;
import oracle.bali.ewt.pivot.PivotEvent;
import oracle.bali.ewt.pivot.PivotListener;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.ui.UIContext;

/**
 * The crosstab of the layout page: the top axis items in a ColumnHeader, the side axis items in
 * a RowHeader, and the data points in a DataPointGrid that lies along the axis holding the data
 * points element, all in a CrosstabScrollPane. Items dragged between them, or double clicked
 * from an axis to the data points and back, come out as pivot events to the pivot listeners.
 */
class Crosstab
{
  Crosstab(UIContext context, CrosstabLayoutContainer container)
  {
    _context = context;
    _container = container;
    _columnHeader = new ColumnHeader(this);
    _rowHeader = new RowHeader(this);
    _grid = new DataPointGrid(this);
    _scrollPane = new CrosstabScrollPane(this);
    _dropAdapter = new ScrollPaneDropAdapter(_scrollPane, this);
  }

  /**
   * Shows the axes' items and the data points, along the axis that holds their element.
   */
  void setItems(WorksheetLayoutElement[] xItems, WorksheetLayoutElement[] yItems,
                WorksheetLayoutElement[] dataPoints)
  {
    _dataPoints = dataPoints;
    _columnHeader.setItems(xItems);
    _rowHeader.setItems(yItems);
    _grid.setItems(dataPoints);
    // Horizontal only when the top axis holds the data points element; otherwise, including with
    // no top items, vertical.
    _grid.setOrientation(_holdsDataPoints(xItems) ? DataPointGrid.HORIZONTAL
                                                  : DataPointGrid.VERTICAL);
    _scrollPane.revalidate();
    _scrollPane.repaint();
  }

  CrosstabScrollPane getScrollPane()
  {
    return _scrollPane;
  }

  ColumnHeader getColumnHeader()
  {
    return _columnHeader;
  }

  RowHeader getRowHeader()
  {
    return _rowHeader;
  }

  DataPointGrid getDataPointGrid()
  {
    return _grid;
  }

  /**
   * The heading of the data points element: the data point's own where there is one.
   */
  String getDataPointName()
  {
    // Exactly one data point shows its heading; null, none or several show the translated multiple
    // text.
    if (_dataPoints != null && _dataPoints.length == 1)
    {
      return _dataPoints[0].getHeading();
    }
    return _context.getTranslatedString("CROSSTABLAYOUT.MULTIPLE_DATA_POINTS");
  }

  synchronized void addPivotListener(PivotListener listener)
  {
    _pivotListeners.addListener(listener);
  }

  synchronized void removePivotListener(PivotListener listener)
  {
    _pivotListeners.removeListener(listener);
  }

  /**
   * Tells the pivot listeners of an item moved from one part of the crosstab to another.
   */
  void firePivotEvent(Object source, int sourceIndex, Object target, int targetIndex)
  {
    PivotEvent event = new PivotEvent(source, _PIVOT, target, sourceIndex, targetIndex);
    Enumeration listeners = _pivotListeners.getListeners();
    // A null enumeration counts as no listeners.
    while (listeners != null && listeners.hasMoreElements())
    {
      ((PivotListener)listeners.nextElement()).pivot(event);
    }
  }

  /**
   * A double clicked axis item goes to the end of the data points.
   */
  void axisItemToDataPoint(AbstractCrosstabHeader header, int index)
  {
    // Inserting at the grid's count puts the item after the last data point.
    firePivotEvent(header, index, _grid, _grid.getItemCount());
  }

  /**
   * A double clicked data point goes to the end of the axis across the data points.
   */
  void dataPointToAxisItem(int index)
  {
    // A horizontal grid lies along the top axis, so the item goes to the side axis, and the other
    // way round.
    AbstractCrosstabHeader header =
      (_grid.getOrientation() == DataPointGrid.HORIZONTAL) ?
        (AbstractCrosstabHeader)_rowHeader : _columnHeader;
    firePivotEvent(_grid, index, header, header.getItemCount());
  }

  // One part of the crosstab holds the selection at a time

  void columnSelectionChanged()
  {
    _rowHeader.clearSelection();
    _grid.clearSelection();
    // The container then clears the page axis, so the selection stays in one place.
    _container.crosstabSelectionChanged();
  }

  void rowSelectionChanged()
  {
    _columnHeader.clearSelection();
    _grid.clearSelection();
    _container.crosstabSelectionChanged();
  }

  void gridSelectionChanged()
  {
    _columnHeader.clearSelection();
    _rowHeader.clearSelection();
    _container.crosstabSelectionChanged();
  }

  void clearSelection()
  {
    _columnHeader.clearSelection();
    _rowHeader.clearSelection();
    _grid.clearSelection();
  }

  void cleanup()
  {
    _dropAdapter.cleanup();
    _columnHeader.cleanup();
    _rowHeader.cleanup();
    _grid.cleanup();
    // After cleanup the crosstab has no listener manager or container and is not used again.
    _pivotListeners = null;
    _container = null;
  }

  private static boolean _holdsDataPoints(WorksheetLayoutElement[] items)
  {
    // Null items hold nothing; each element in the array must be non-null.
    for (int i = 0; (items != null) && (i < items.length); i++)
    {
      if (items[i].isDataPointsElement())
        return true;
    }
    return false;
  }

  /**
   * The id every PivotEvent is built with.
   */
  private static final int _PIVOT = 2001;

  private UIContext _context;
  private CrosstabLayoutContainer _container;
  private ColumnHeader _columnHeader;
  private RowHeader _rowHeader;
  private DataPointGrid _grid;
  private CrosstabScrollPane _scrollPane;
  private ScrollPaneDropAdapter _dropAdapter;
  private ListenerManager _pivotListeners = new ListenerManager();
  private WorksheetLayoutElement[] _dataPoints;
}
