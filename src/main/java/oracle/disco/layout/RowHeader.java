/*
 * Side header of the crosstab: each layout element becomes one model column, indented by its
 * level, so nested row elements appear as an outline. Setting items resizes the last column to fit
 * the text, selection is read from either a column selection or a single cell, and selection
 * changes go to Crosstab.rowSelectionChanged. For internal drags it works out a drop row from the
 * pointer position and draws a black bar at that row.
 */
package oracle.disco.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyVetoException;

import oracle.bali.ewt.pivot.AbstractPivotHeaderCell;
import oracle.bali.ewt.pivot.PivotHeaderCell;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * sub-class of the CrosstabHeader
 * for use on the side of the Crosstab
 */
class RowHeader extends AbstractCrosstabHeader
{
  public          RowHeader(Crosstab parent)
  {
    super(parent, 1);

    // This width of 30 is also the per-level indent that _setSizes subtracts.
    setDefaultColumnWidth(30);

    getColumnHeader().setCanResizeItems(false);

    setColumnHeaderHeight(10);
    setOutline(true);
  }

  public void     setItems(WorksheetLayoutElement[] items)
  {
    // Sizes are recomputed after each new item set, since the column count follows the item count.
    super.setItems(items);

    _setSizes();
  }

  public int      getSelectedIndex()
  {
    TwoDSelection selection = getGrid().getSelection();
    OneDSelection colSel = selection.getColumnSelection();

    int selRow = -1;

    // A selected column wins; otherwise the row of a single selected cell is used, and -1 is
    // returned when there is neither.
    if (!colSel.isEmpty())
    {
      selRow = colSel.getSingleItem();
    }
    else
    {
      Cell cellSel = selection.getSingleCell();
      if (cellSel != null)
      {
        selRow = cellSel.row;
      }
    }

    return selRow;
  }

  public void     setSelectedIndex(int index)
  {
    try
    {
      // Any PropertyVetoException or other exception here is printed and the selection is left as
      // the failure left it.
      deselectAll();
      setSelection(new TwoDSelection(index, false));
      invalidate();
      repaint();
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

  protected AbstractCrosstabHeader.CrosstabModel createModel()
  {
    return new RowModel();
  }

  protected void  selectionChanged()
  {
    getCrosstab().rowSelectionChanged();
  }

  protected TwoDSelection getNewFocusSelection()
  {
    // Focus starts at the first cell.
    return new TwoDSelection(0, 0);
  }

  protected void  focusLost()
  {
    try
    {
      // A veto of the deselection is ignored.
      getColumnHeader().deselectAll();
    }
    catch (PropertyVetoException ex)
    {
      // nothing
    }
  }

  protected void  paintDropFeedback(Graphics g,
                                    int index,
                                    boolean leading)
  {
    Color oldColor = g.getColor();
    g.setColor(Color.black);

    int yPosition;

    int rowCount = getGrid().getRowCount();

    // An index equal to the row count means after the last row, where there is no row position to
    // ask for.
    if (index != rowCount)
    {
      yPosition = getGrid().getRowPosition(index);
    }
    else
    {
      // if no rows, go at the top, otherwise after the last row
      yPosition = (rowCount == 0)
                   ? 0
                   : getRowGeometryManager().getTotalSize();
    }

    // A 4-pixel black bar across the full width marks the drop point; the old color is restored
    // after.
    g.fillRect(0, yPosition, getWidth(), 4);

    if (oldColor != null)
    {
      g.setColor(oldColor);
    }
  }

  protected int   getDropIndex(Point location,
                               boolean external,
                               boolean top)
  {
    if (external)
    {
      // External drops are placed by the superclass; only internal ones use row positions.
      return super.getDropIndex(location, external, top);
    }

    Point pivotPoint = getGrid().convertOuterToCanvas(location.x, location.y);
    int index = getGrid().getRowAt(pivotPoint.y);
    int position;

    // if in the whitespace, it's the end
    if (index == -1)
    {
      // A point below all rows drops at the end; in other whitespace the index stays -1.
      if (pivotPoint.y > getRowGeometryManager().getTotalSize())
      {
        index = getGrid().getRowCount();
      }
    }
    else
    {
      position = getGrid().getRowPosition(index);

      int midPoint = position + getGrid().getRowHeight(index) / 2;

      // Past the middle of a row the drop goes after it; for a row at 40 with height 20 the
      // midpoint is 50, so y = 55 gives index + 1.
      if (pivotPoint.y > midPoint)
      {
        index++;
      }
    }

    return index;
  }

  private void    _setSizes()
  {
    int colCount = getModel().getColumnCount();
    // With no columns there is nothing to size.
    if (colCount == 0)
    {
      return;
    }

    int baseReference = colCount - 1;
    // the last column must fit every element, less the indent of its level
    int biggestSize = _getColumnSize(baseReference);

    for (int i = 0; i < baseReference; i++)
    {
      // Element i has the (baseReference - i) default-width columns after it as room, so only its
      // overflow counts. Example with widths 120, 50, 40 and three columns: 120 - 60 = 60, 50 - 30
      // = 20, and 40 from the last, so the last column is set to 60.
      int adjustTo = (baseReference - i) * getDefaultColumnWidth();
      int tempValue = _getColumnSize(i) - adjustTo;
      if (tempValue > biggestSize)
      {
        biggestSize = tempValue;
      }
    }

    setColumnWidth(baseReference, biggestSize);

    invalidate();
  }

  private int     _getColumnSize(int index)
  {
    return getElementWidth(getItem(index));
  }

  /**
   * model class for the RowHeader
   */
  private class RowModel extends CrosstabModel
  {
    public int      getColumnCount()
    {
      // Columns follow the number of elements, one column per nesting level.
      return getRowCount();
    }

    protected AbstractPivotHeaderCell createCell(int modelColumn, int itemCount)
    {
      PivotHeaderCell cell = new ExtendedCell(0,
                                          itemCount,
                                          modelColumn,
                                          1,
                                          getElement(modelColumn));
      // The indent equals the column number, so deeper elements sit further right.
      cell.setIndent(modelColumn);
      return (cell);
    }

    protected void  fireEvents(int totalLevels,
                               int currentLevels)
    {
      // delta compares the current level count with the previous total; each branch fires two
      // model events with its absolute value as the count, and equal counts fire nothing.
      int delta = currentLevels - totalLevels;

      if (delta > 0)
      {
        fireModelEvent(2001, 0, delta);
        fireModelEvent(2004, 0, delta);
      }
      else if (delta < 0)
      {
        fireModelEvent(2002, 0, -delta);
        fireModelEvent(2005, 0, -delta);
      }
    }
  }
}
