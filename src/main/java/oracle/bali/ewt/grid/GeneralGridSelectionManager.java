package oracle.bali.ewt.grid;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * Keeps the selection of a Grid. Cells, whole rows and whole columns may
 * each be selected not at all (0), one at a time (1) or any number (2). A
 * click selects a cell when cells may be selected, otherwise its row, or
 * else its column. A change is offered to the vetoable change listeners,
 * then reported as the property "selection".
 */
public class GeneralGridSelectionManager
{
  public GeneralGridSelectionManager()
  {
    this(2, 2, 2);
  }

  /**
   * Any mode other than 0 or 1 acts as 2, both here and in select.
   */
  public GeneralGridSelectionManager(int cellMode, int rowMode, int columnMode)
  {
    _cellMode = cellMode;
    _rowMode = rowMode;
    _columnMode = columnMode;
  }

  /**
   * Returns a shared manager that selects nothing.
   */
  public static GeneralGridSelectionManager getNullGridSelectionManager()
  {
    // One shared instance, so listeners added to it are shared by everyone using it.
    return _sNull;
  }

  /**
   * Returns a manager that selects one whole row at a time.
   */
  public static GeneralGridSelectionManager createSingleRowSelectionManager()
  {
    return new GeneralGridSelectionManager(0, 1, 0);
  }

  public TwoDSelection getSelection()
  {
    return _selection;
  }

  /**
   * Sets the selection, less what this manager does not allow.
   */
  public void setSelection(TwoDSelection selection) throws PropertyVetoException
  {
    // Mode 0 empties that part; mode 1 keeps only the item at index 0 when more are selected.
    OneDSelection rows = _allowed(selection.getRowSelection(), _rowMode);
    OneDSelection columns = _allowed(selection.getColumnSelection(), _columnMode);
    TwoDSelection lines = new TwoDSelection(rows, columns);

    // blocks of cells go when cells are not allowed, and so do rows and
    // columns beyond those allowed
    if (_cellMode == 0
        || !rows.equals(selection.getRowSelection())
        || !columns.equals(selection.getColumnSelection()))
      selection = lines;

    // An equal selection fires nothing.
    if (selection.equals(_selection))
      return;

    TwoDSelection old = _selection;

    // A veto throws here, before the field changes, so the selection stays as it was.
    _vetoes.fireVetoableChange("selection", old, selection);
    _selection = selection;
    _changes.firePropertyChange("selection", old, selection);
  }

  /**
   * Selects for a click on the cell.
   * @param anchor the cell the selection extends from
   * @param extend true to select from the anchor to the cell
   * @param toggle true to add the cell to the selection, or take it away
   */
  public void select(Cell cell, Cell anchor, boolean extend, boolean toggle)
    throws PropertyVetoException
  {
    // Clicks select cells if allowed, else rows, else columns; the mode of that kind decides
    // single or multiple.
    int mode = (_cellMode != 0) ? _cellMode : (_rowMode != 0) ? _rowMode : _columnMode;

    if (mode == 0)
      return;

    // Without an anchor, or with one at a time, a click selects just its own cell, row or column.
    if (mode == 1 || anchor == null)
      extend = toggle = false;

    TwoDSelection selection;

    if (_cellMode != 0)
    {
      selection = extend ? new TwoDSelection(anchor, cell)
                         : new TwoDSelection(cell.column, cell.row);
    }
    else if (_rowMode != 0)
    {
      // Rows and columns from the anchor's line to the clicked one, or just the clicked one.
      selection = new TwoDSelection(_range(extend ? anchor.row : cell.row, cell.row),
                                    OneDSelection.getEmptySelection());
    }
    else
    {
      selection = new TwoDSelection(OneDSelection.getEmptySelection(),
                                    _range(extend ? anchor.column : cell.column, cell.column));
    }

    // Ctrl on a selected row or column takes it away; on a selected cell
    // it takes the selection away only if that cell is all of it
    if (toggle && !_selection.contains(cell.column, cell.row))
      selection = _selection.add(selection);
    else if (toggle && _cellMode == 0)
      selection = new TwoDSelection(
                    _selection.getRowSelection().subtract(selection.getRowSelection()),
                    _selection.getColumnSelection().subtract(selection.getColumnSelection()));
    else if (toggle)
      selection = cell.equals(_selection.getSingleCell())
                  ? TwoDSelection.getEmptySelection() : _selection;

    setSelection(selection);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.removePropertyChangeListener(listener);
  }

  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    _vetoes.addVetoableChangeListener(listener);
  }

  public void removeVetoableChangeListener(VetoableChangeListener listener)
  {
    _vetoes.removeVetoableChangeListener(listener);
  }

  private static OneDSelection _allowed(OneDSelection selection, int mode)
  {
    if (mode == 0)
      return OneDSelection.getEmptySelection();

    if (mode == 1 && selection.getSelectedItemCount() > 1)
      return new OneDSelection(selection.getSelectedItemAtIndex(0));

    return selection;
  }

  private static OneDSelection _range(int from, int to)
  {
    OneDSelection selection = OneDSelection.getEmptySelection();

    // Inclusive in either order: _range(5, 2) gives 2, 3, 4 and 5.
    for (int i = Math.min(from, to); i <= Math.max(from, to); i++)
      selection = selection.add(i);

    return selection;
  }

  private int _cellMode;
  private int _rowMode;
  private int _columnMode;
  private TwoDSelection _selection = TwoDSelection.getEmptySelection();
  private PropertyChangeSupport _changes = new PropertyChangeSupport(this);
  private VetoableChangeSupport _vetoes = new VetoableChangeSupport(this);

  private static final GeneralGridSelectionManager _sNull =
    new GeneralGridSelectionManager(0, 0, 0);
}
