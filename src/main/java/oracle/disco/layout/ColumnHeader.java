package oracle.disco.layout;

import java.beans.PropertyVetoException;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.pivot.AbstractPivotHeaderCell;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * Provides the column header grid.
 */
class ColumnHeader
  extends AbstractCrosstabHeader
{
  public ColumnHeader(Crosstab crosstab)
  {
    // The second argument is passed on to AbstractCrosstabHeader as it stands.
    super(crosstab, 0);

    // disable user resizing
    getRowHeader().setCanResizeItems(false);
    // initial row header width
    setRowHeaderWidth(10);

    // set selection mechanism, since this is single selection only.
    getGrid().setGridSelectionManager(
      GeneralGridSelectionManager.createSingleRowSelectionManager());
  }

  /*
   * implementation of selection query method, we require this method to
   * perform certain operations, where some of them are specific to
   * the column header.
   */
  public int getSelectedIndex()
  {
    // obtain only the row selection and check if anything is selected.
    OneDSelection selection = getGrid().getSelection().getRowSelection();
    // Selection is single-row only, so when the selection is not empty the one selected index is
    // returned.
    if (selection.isEmpty())
      return -1;

    // get the single selected index
    return selection.getSingleItem();
  }

  public void setSelectedIndex(int column)
  {
    try
    {
      // deselect anything in all linked headers.
      deselectAll();

      // select the column.
      setSelection(new TwoDSelection(column, true));

      // layout and repaint.
      invalidate();
      repaint();
    }
    catch (PropertyVetoException pve)
    {
      // A vetoed or failed selection is only printed; the caller is not told and the old selection
      // is gone.
      System.out.println(pve);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  public void setItems(WorksheetLayoutElement[] columns)
  {
    super.setItems(columns);


    // Set default column width the largest of the items' widths
    int   def = 0;
    // A null array counts as no items, and the default width then becomes zero.
    int   count = columns == null ? 0 : columns.length;
    for (int i = 0; i < count; ++i)
    {
      int   size = getElementWidth(getItem(i));
      if (size > def)
        def = size;
    }
    setDefaultColumnWidth(def);
  }

  public void setColumnWidth(int width)
  {
    // Treat this as the default column width
    // subtract row header's width since size is calculated only on cell width.
    setDefaultColumnWidth(width - getRowHeaderWidth() - 2);
  }

  protected CrosstabModel createModel()
  {
    return new ColumnModel();
  }

  protected void selectionChanged()
  {
    getCrosstab().columnSelectionChanged();
  }

  protected TwoDSelection getNewFocusSelection()
  {
    return new TwoDSelection(0, true);
  }

  protected void focusLost()
  {
    try
    {
      // remove selection in row headers.
      getRowHeader().deselectAll();
    }
    catch (PropertyVetoException pve)
    {
    }
  }

  private class ColumnModel
    extends CrosstabModel
  {
    public int getColumnCount()
    {
      return _columnCount;
    }

    protected AbstractPivotHeaderCell createCell(
      int   row,
      int   itemCount)
    {
      return new ExtendedCell(0, 1, row, 1,
                              getElement(row));
    }

    protected void fireEvents(
      int   oldRows,
      int   newRows)
    {
      // Row events report the count difference, starting at index 0.
      int     rowDiff = newRows - oldRows;

      // Fire ROW event
      if (rowDiff > 0)
        fireModelEvent(2004, 0, rowDiff);
      else if (rowDiff < 0)
        fireModelEvent(2005, 0, -rowDiff);

      // Fire COLUMN event
      if ((newRows != 0) && (_columnCount == 0))
      {
        _columnCount = 1;
        fireModelEvent(2001, 0, 1);
      }
      else if ((newRows == 0) && (_columnCount != 0))
      {
        _columnCount = 0;
        fireModelEvent(2002, 0, 1);
      }
    }


    private int   _columnCount;
  }
}
