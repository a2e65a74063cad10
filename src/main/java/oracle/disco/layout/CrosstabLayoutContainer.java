package oracle.disco.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.border.UIBorderFactory;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.ui.UIContext;

/**
* Container to edit Disco Crosstab Layout: the page axis above a crosstab of the top axis, the
* side axis and the data points.
*/
public class CrosstabLayoutContainer extends AbstractLayoutContainer
{
  /**
  * Creates a new CrosstabLayoutContainer.
  * @param uiCtx The UIContext to use.
  */
  public CrosstabLayoutContainer(UIContext uiCtx)
  {
    super(uiCtx);

    // The crosstab calls crosstabSelectionChanged on this container.
    _crosstab = new Crosstab(uiCtx, this);
    _crosstab.addPivotListener(getPivotListener());
    // Stays empty until updateBorder is told the page axis has items.
    _crosstab.getScrollPane().setBorder(BORDER_EMPTY);

    JPanel headerPanel = new JPanel(new BorderLayout());
    headerPanel.add("North", getPageAxis());
    headerPanel.add("Center", _crosstab.getScrollPane());
    headerPanel.setBorder(UIBorderFactory.getLoweredBevelBorder());

    setLayout(new BorderLayout());
    add("North", getCheckbox());
    add("Center", headerPanel);

    // Unregistered with false in a deep cleanup.
    registerDeleteKeyStrokes(_crosstab.getScrollPane(), true);
  }

  public void init(WorksheetLayout worksheetLayout)
  {
    super.init(worksheetLayout);
    // The side axis and the data points change apart from the top axis
    worksheetLayout.addPropertyChangeListener(_listener);
    // The items are shown before any error, so the crosstab is filled even when a part is empty.
    updateXAxis();

    CrossTabLayout layout = _getCrossTabLayout();
    // Only the first empty part is reported: top axis, then side axis, then data points.
    if (_count(layout.getXAxisItems()) == 0)
      showError(_NO_COLUMNS_KEY);
    else if (_count(layout.getYAxisItems()) == 0)
      showError(_NO_ROWS_KEY);
    else if (_count(layout.getDataPointItems()) == 0)
      showError(_NO_DATA_POINTS_KEY);
  }

  public Component getInitialFocus()
  {
    return getCheckbox();
  }

  public void cleanup(boolean deep)
  {
    // init adds the listener each time, so every cleanup removes it, deep or not.
    getWorksheetLayout().removePropertyChangeListener(_listener);
    if (deep)
    {
      registerDeleteKeyStrokes(_crosstab.getScrollPane(), false);
      _crosstab.removePivotListener(getPivotListener());
      _crosstab.cleanup();
      removeAll();
      // After a deep cleanup the container has no crosstab and cannot show a layout again.
      _crosstab = null;
    }
    super.cleanup(deep);
  }

  /**
   * Shows the layout's axes and data points.
   */
  protected void updateXAxis()
  {
    CrossTabLayout layout = _getCrossTabLayout();
    _crosstab.setItems(layout.getXAxisItems(), layout.getYAxisItems(),
                       layout.getDataPointItems());
    revalidate();
    repaint();
  }

  protected void pageAxisSelectionChanged()
  {
    _crosstab.clearSelection();
  }

  /**
  * Deletes the item selected in the crosstab or, failing that, in the page axis. Deleting the
  * data points element deletes all data points, so the user is asked first.
  */
  protected void deleteSelectedItem()
  {
    // The first part with a selection wins; _AXES gives each part's axis at the same index.
    LayoutElementContainer[] parts =
    {
      _crosstab.getColumnHeader(), _crosstab.getRowHeader(),
      getPageAxis(), _crosstab.getDataPointGrid()
    };
    for (int i = 0; i < parts.length; i++)
    {
      int item = parts[i].getSelectedIndex();
      if (item != -1)
      {
        WorksheetLayoutElement element = parts[i].getItem(item);
        // Declining the question deletes nothing.
        if (element.isDataPointsElement() && !showQuestion(_DELETE_DATA_POINTS_KEY))
          return;
        getWorksheetLayout().deleteItem(_AXES[i], item);
        return;
      }
    }
  }

  /**
  * Move item from source to target. Insert at the specified index
  * @param source The source.
  * @param fromIndex The index of the item in the source.
  * @param target The target.
  * @param insertAt The index to insert into the target.
  */
  protected void moveItem(Object source, int fromIndex, Object target, int insertAt)
  {
    // Parts not of this container are ignored.
    int fromAxis = _getAxis(source);
    int toAxis = _getAxis(target);
    if (fromAxis == WorksheetLayout.AXIS_NONE || toAxis == WorksheetLayout.AXIS_NONE)
      return;

    // Moves within one axis only reorder and ask nothing.
    if (fromAxis != toAxis)
    {
      WorksheetLayoutElement item = ((LayoutElementContainer)source).getItem(fromIndex);
      // Questions and the two pass check apply only to moves between the grid and an axis.
      if (fromAxis == WorksheetLayout.AXIS_DATA_POINT_GRID)
      {
        // A percentage is figured in a second pass, after the axes
        if (item instanceof WorksheetPercentage)
        {
          showError(_MOVE_TWO_PASS_KEY);
          return;
        }
        if (!showQuestion(_DATA_POINT_TO_AXIS_KEY))
          return;
      }
      else if (toAxis == WorksheetLayout.AXIS_DATA_POINT_GRID)
      {
        // The data points element never goes into the grid; declining leaves the item where it
        // was.
        if (item.isDataPointsElement() || !showQuestion(_AXIS_TO_DATA_POINT_KEY))
          return;
        // The warning does not stop the move.
        if (_mixesDetailAndAggregate(item))
          showWarning(_DETAIL_AGGREGATE_KEY);
      }
    }
    getWorksheetLayout().moveItem(fromAxis, fromIndex, toAxis, insertAt);
  }

  /**
  * The crosstab gets a single-line border when the page axis has items above it, an empty
  * border otherwise.
  */
  protected void updateBorder(boolean pageAxisHasItems)
  {
    _crosstab.getScrollPane().setBorder(pageAxisHasItems ? BORDER_SINGLE_LINE : BORDER_EMPTY);
  }

  /**
   * Called by the crosstab when a part of it takes the selection.
   */
  void crosstabSelectionChanged()
  {
    getPageAxis().clearSelection();
  }

  private int _getAxis(Object part)
  {
    if (part == _crosstab.getColumnHeader())
      return WorksheetLayout.AXIS_X;
    if (part == _crosstab.getRowHeader())
      return WorksheetLayout.AXIS_Y;
    if (part == getPageAxis())
      return WorksheetLayout.AXIS_Z;
    if (part == _crosstab.getDataPointGrid())
      return WorksheetLayout.AXIS_DATA_POINT_GRID;
    return WorksheetLayout.AXIS_NONE;
  }

  /**
   * Whether a data point item joins data points of the other kind, detail or aggregate.
   */
  private boolean _mixesDetailAndAggregate(WorksheetLayoutElement item)
  {
    // Only worksheet items are detail or aggregate; other elements never mix.
    if (!(item instanceof WorksheetItem))
      return false;
    boolean aggregate = ((WorksheetItem)item).isAggregate();
    WorksheetLayoutElement[] dataPoints = _getCrossTabLayout().getDataPointItems();
    // True at the first data point of the other kind; no data points means no mix.
    for (int i = 0; (dataPoints != null) && (i < dataPoints.length); i++)
    {
      if (dataPoints[i] instanceof WorksheetItem &&
          ((WorksheetItem)dataPoints[i]).isAggregate() != aggregate)
        return true;
    }
    return false;
  }

  private CrossTabLayout _getCrossTabLayout()
  {
    // Valid only when the worksheet layout is a CrossTabLayout; otherwise ClassCastException.
    return (CrossTabLayout)getWorksheetLayout();
  }

  private static int _count(Object[] items)
  {
    // Null counts as no items.
    return (items == null) ? 0 : items.length;
  }

  /**
   * Refreshes the crosstab when the side axis or the data points change.
   */
  private class Listener implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent pce)
    {
      String name = pce.getPropertyName();
      // Any of these marks the layout dirty and redraws the whole crosstab.
      if (CrossTabLayout.PC_AXIS_Y_ITEMS.equals(name) ||
          CrossTabLayout.PC_DATA_POINT_ITEMS.equals(name) ||
          CrossTabLayout.PC_DATA_POINT_AXIS.equals(name))
      {
        setDirty(true);
        updateXAxis();
      }
    }
  }

  // The axes of the parts in deleteSelectedItem's order
  private static final int[] _AXES =
  {
    WorksheetLayout.AXIS_X, WorksheetLayout.AXIS_Y,
    WorksheetLayout.AXIS_Z, WorksheetLayout.AXIS_DATA_POINT_GRID
  };

  private static final String _NO_COLUMNS_KEY = "CROSSTABLAYOUT.NO_COLUMNS";
  private static final String _NO_ROWS_KEY = "CROSSTABLAYOUT.NO_ROWS";
  private static final String _NO_DATA_POINTS_KEY = "CROSSTABLAYOUT.NO_DATA_POINTS";
  private static final String _MOVE_TWO_PASS_KEY = "CROSSTABLAYOUT.MOVE_TWO_PASS";
  private static final String _AXIS_TO_DATA_POINT_KEY = "CROSSTABLAYOUT.AXIS_TO_DATA_POINT";
  private static final String _DATA_POINT_TO_AXIS_KEY = "CROSSTABLAYOUT.DATA_POINT_TO_AXIS";
  private static final String _DELETE_DATA_POINTS_KEY = "CROSSTABLAYOUT.DELETE_DATA_POINTS";
  private static final String _DETAIL_AGGREGATE_KEY = "CROSSTABLAYOUT.DETAIL_AGGREGATE";

  private Crosstab _crosstab;
  private Listener _listener = new Listener();
}
