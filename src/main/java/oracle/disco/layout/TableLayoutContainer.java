package oracle.disco.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.disco.model.TableLayout;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.ui.UIContext;

/**
* Container to edit Disco Table Layout.
*/
public class TableLayoutContainer extends AbstractLayoutContainer
{
  /**
  * Creates a new TableLayoutContainer.
  * @param uiCtx The UIContext to use.
  */
  public TableLayoutContainer(UIContext uiCtx)
  {
    super(uiCtx);

    // Created before the top panel so it can be added beside the shared checkbox; the item
    // listener is attached later in init.
    _duplicateRows = new JCheckBox();

    // Duplicate rows checkbox goes on top
    Container topPanel = new JPanel();
    // A 10 pixel horizontal gap keeps the two checkboxes apart.
    topPanel.setLayout(new BorderLayout(10, 0));
    topPanel.add("West", getCheckbox());
    topPanel.add("East", _duplicateRows);

    // Create headers
    _table = new Table();
    // The pivot listener and property listener are removed again in cleanup(true); both must stay
    // paired.
    _table.addPivotListener(getPivotListener());
    _table.addPropertyChangeListener(_listener);

    // Put headers in a scrollpane
    _scrollPane = new JScrollPane(_table);
    // Only horizontal scrolling is allowed because the table shows a single row of column headers.
    _scrollPane.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    _scrollPane.setBorder(BORDER_EMPTY);

    // Add headers and page axis
    JPanel headerPanel = new JPanel();
    headerPanel.setLayout(new BorderLayout());
    headerPanel.add("North", getPageAxis());
    headerPanel.add("Center", _scrollPane);

    headerPanel.setBorder(UIBorderFactory.getLoweredBevelBorder());

    // Add everything
    setLayout(new BorderLayout());
    add("North", topPanel);
    add("Center", headerPanel);

    setCheckboxText(_duplicateRows, getTranslatedString(_ROWS_KEY));

    // Matched by registerDeleteKeyStrokes(_scrollPane, false) in a deep cleanup.
    registerDeleteKeyStrokes(_scrollPane, true);
  }

  public void init(WorksheetLayout worksheetLayout)
  {
    super.init(worksheetLayout);

    // The table must be filled before the checkbox and error check so the x axis reflects the new
    // layout.
    updateXAxis();

    // Set up the duplicate rows checkbox
    _duplicateRows.setSelected(_getTableLayout().isHideDuplicateRows());
    // Added after setSelected so loading the saved state does not fire itemStateChanged and mark
    // the layout dirty.
    _duplicateRows.addItemListener(_listener);

    WorksheetLayoutElement[] items = getWorksheetLayout().getXAxisItems();
    int count = (items == null) ? 0 : items.length;

    // With no x axis items (null or empty array) the user is shown an error, but the container is
    // still laid out.
    if (count == 0)
      showError(_NO_ITEMS_KEY);

    revalidate();
    repaint();
  }

  public Component getInitialFocus()
  {
    // Focus falls back to the duplicate rows checkbox when the shared checkbox is disabled.
    return getCheckbox().isEnabled() ? getCheckbox() : _duplicateRows;
  }

  public void cleanup(boolean deep)
  {
    // Listeners are detached before the table is emptied so clearing items raises no events into a
    // half torn down container.
    if (deep)
    {
      registerDeleteKeyStrokes(_scrollPane, false);

      _duplicateRows.removeItemListener(_listener);

      _table.removePivotListener(getPivotListener());
      _table.removePropertyChangeListener(_listener);
      _table.setItems(null);
      _table.cleanup();

      // Assumes the page axis parent uses a BorderLayout, as set up in the constructor; another
      // layout would throw ClassCastException.
      BorderLayout borderLayout = (BorderLayout)getPageAxis().getParent().
        getLayout();
      borderLayout.removeLayoutComponent(getPageAxis());

      getPageAxis().removeAll();
      removeAll();

      // After a deep cleanup every field is null, so no other method may be called on this
      // container.
      _duplicateRows = null;
      _scrollPane = null;
      _table = null;
      _listener = null;
    }

    super.cleanup(deep);
  }

  /**
   * Updates the axis region of this table.
   */
  protected void updateXAxis()
  {
    WorksheetLayout worksheetLayout = getWorksheetLayout();

    WorksheetLayoutElement[] xAxisItems = worksheetLayout.getXAxisItems();

    // Focus is read before setItems, which may rebuild the header and lose focus.
    boolean hadFocus = _table.getColumnHeader().hasFocus();

    // Reset the items
    int oldCol = _table.getSelectedIndex();
    _table.setItems(xAxisItems);

    // Make sure a column is still selected
    int count = _table.getElementCount();

    // The old selection is kept but clamped to the new end, e.g. old column 5 with 3 columns
    // selects column 2; nothing is selected if there was no selection or no columns.
    if ((oldCol != -1) && (count > 0))
    {
      // Only do the following if there was a (previously) selected item
      oldCol = (oldCol >= count) ? (count - 1) : oldCol;
      _table.setSelectedIndex(oldCol);
      _table.scrollColumnIntoView(oldCol);
      _table.getColumnHeader().setFocusItem(oldCol);
    }

    if (hadFocus)
    {
      _table.requestFocus();
    }

    revalidate();
    repaint();
  }

  /**
  * pageAxisSelectionChanged() is called when the user selects an item from the
  * page axis list.
  *
  * @see AbstractLayoutContainer#pageAxisSelectionChanged()
  */
  protected void pageAxisSelectionChanged()
  {
    _table.clearSelection();
  }

  /**
  * Deletes the item currently selected in the table or, failing that,
  * in the page axis.
  */
  protected void deleteSelectedItem()
  {
    // Determine the axis to delete item from. If an item is selected
    // in the table, the page axis is not checked.
    int axis = -1;
    int item = -1;

    // Check the table axis first
    item = _table.getSelectedIndex();

    // Axis code 1 is the table axis and 3 the page axis, as in moveItem.
    if (item != -1)
      axis = 1;
    else
    {
      // Check the page axis
      item = getPageAxis().getSelectedIndex();

      if (item != -1)
        axis = 3;
    }

    // Nothing is deleted when neither axis has a selection.
    if (axis != -1)
      getWorksheetLayout().deleteItem(axis, item);
  }

  /**
  * Move item from source to target. Insert at the specified index
  * @param source The source.
  * @param fromIndex The index of the item in the source.
  * @param target The target.
  * @param insertAt The index to insert into the target.
  */
  protected void moveItem(
    Object source,
    int fromIndex,
    Object target,
    int insertAt)
  {
    if (!_isMoveOK(source, fromIndex, target, insertAt))
      return;

    // 3 is the page axis, 1 the table axis
    int fromAxis = (source == getPageAxis())
                     ? 3
                     : 1;

    int toAxis = (target == getPageAxis())
                  ? 3
                  : 1;

    getWorksheetLayout().moveItem(fromAxis, fromIndex, toAxis, insertAt);
  }

  /**
  * Helper method to update the border of the scrollpane. The scrollpane
  * gets a single-line border if the page axis has items, an empty border
  * otherwise.
  */
  protected void updateBorder(boolean pageAxisHasItems)
  {
    // A line border is drawn only when the page axis above has items to separate from.
    if (pageAxisHasItems)
      _scrollPane.setBorder(BORDER_SINGLE_LINE);
    else
      _scrollPane.setBorder(BORDER_EMPTY);
  }

  void deselectAll()
  {
    _table.clearSelection();
    getPageAxis().clearSelection();
  }

  void tableSelectionChanged()
  {
    getPageAxis().clearSelection();
  }

  void updateHideRows()
  {
    boolean hideRows = _duplicateRows.isSelected();
    _getTableLayout().setHideDuplicateRows(hideRows);
  }

  private TableLayout _getTableLayout()
  {
    // Valid only when the worksheet layout is a TableLayout; otherwise ClassCastException.
    return (TableLayout)getWorksheetLayout();
  }

  private boolean _isMoveOK(
    Object source,
    int fromIndex,
    Object target,
    int insertAt)
  {
    boolean moveOK = true;

    // Reordering within one axis is always allowed.
    if (source == target)
      return moveOK;

    if ((target == getPageAxis()))
    {
      // Assumes the source is a LayoutElementContainer whenever the target is the page axis.
      WorksheetLayoutElement item = ((LayoutElementContainer)source).
        getItem(fromIndex);

      if (item instanceof WorksheetPercentage)
      {
        showError(_MOVE_TWO_PASS_KEY);
        moveOK = false;
      }

      // The question is asked only when the percentage check passed and the item comes from the
      // table axis.
      if (   moveOK
          && (source != getPageAxis())
          && (item instanceof WorksheetItem)
          && ((WorksheetItem)item).isDataPoint())
      {
        // Moving a data point item to the page axis may take a long time,
        // so ask the user first.
        moveOK = showQuestion(_LONG_TIME_KEY);
      }
    }

   return moveOK;
  }

  /**
   * Helper class to listen to property change events and
   * handle user interface events.
   */
  private class Listener
    implements PropertyChangeListener,
               ItemListener
  {
    public void propertyChange(PropertyChangeEvent pce)
    {
      String name = pce.getPropertyName();

      // Only non-empty table selections clear the page axis, so the two axes never both show a
      // selection.
      if("selection".equals(name)
         && !TwoDSelection.getEmptySelection().equals(pce.getNewValue()))
        tableSelectionChanged();
    }

    public void itemStateChanged(ItemEvent ie)
    {
      setDirty(true);
      updateHideRows();
    }
  }

  private static final String _ROWS_KEY =
    "TABLELAYOUT.ROWS";
  private static final String _NO_ITEMS_KEY =
    "TABLELAYOUT.NO_ITEMS";
  private static final String _MOVE_TWO_PASS_KEY =
    "TABLELAYOUT.MOVE_TWO_PASS";

  private static final String _LONG_TIME_KEY =
   "TABLELAYOUT.LONG_TIME";

  // Duplicate rows is a checkbox, not a collection of radiobuttons.
  private JCheckBox _duplicateRows;
  private Table     _table;

  private JScrollPane _scrollPane;

  private Listener _listener = new Listener();
}
