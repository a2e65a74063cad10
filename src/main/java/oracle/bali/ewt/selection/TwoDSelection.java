package oracle.bali.ewt.selection;

import java.util.Arrays;

/**
 * An unchangeable selection in a grid: whole rows, whole columns and
 * blocks of cells.
 */
public class TwoDSelection
{
  /**
   * Creates the selection of one cell.
   */
  public TwoDSelection(int column, int row)
  {
    // One cell is a block of one column and one row.
    this(OneDSelection.getEmptySelection(), OneDSelection.getEmptySelection(),
         new int[]{column, row, column, row});
  }

  /**
   * Creates the selection of a whole row or a whole column.
   * @param isRow true for row index, false for column index
   */
  public TwoDSelection(int index, boolean isRow)
  {
    this(isRow ? new OneDSelection(index) : OneDSelection.getEmptySelection(),
         isRow ? OneDSelection.getEmptySelection() : new OneDSelection(index),
         new int[0]);
  }

  /**
   * Creates the selection of the block of cells between two corner cells.
   */
  public TwoDSelection(Cell corner, Cell other)
  {
    // Sorting the corners puts the first column and row before the last, so any two opposite
    // corners give the same block.
    this(OneDSelection.getEmptySelection(), OneDSelection.getEmptySelection(),
         new int[]{Math.min(corner.column, other.column),
                   Math.min(corner.row, other.row),
                   Math.max(corner.column, other.column),
                   Math.max(corner.row, other.row)});
  }

  /**
   * Creates the selection of whole rows and columns.
   */
  public TwoDSelection(OneDSelection rows, OneDSelection columns)
  {
    this(rows, columns, new int[0]);
  }

  // blocks holds the first column, first row, last column and last row of
  // each block in turn
  private TwoDSelection(OneDSelection rows, OneDSelection columns, int[] blocks)
  {
    _rows = rows;
    _columns = columns;
    _blocks = blocks;
  }

  public static TwoDSelection getEmptySelection()
  {
    return _sEmpty;
  }

  public boolean isEmpty()
  {
    return _rows.isEmpty() && _columns.isEmpty() && _blocks.length == 0;
  }

  public boolean contains(int column, int row)
  {
    // A whole row or column covers every cell in it, whatever the blocks.
    if (_rows.contains(row) || _columns.contains(column))
      return true;

    for (int i = 0; i < _blocks.length; i += 4)
    {
      // Block limits are inclusive at both ends.
      if (column >= _blocks[i] && row >= _blocks[i + 1]
          && column <= _blocks[i + 2] && row <= _blocks[i + 3])
        return true;
    }

    return false;
  }

  /**
   * Returns the whole rows selected.
   */
  public OneDSelection getRowSelection()
  {
    return _rows;
  }

  /**
   * Returns the whole columns selected.
   */
  public OneDSelection getColumnSelection()
  {
    return _columns;
  }

  /**
   * Returns the cell, if one cell alone is selected, otherwise null.
   */
  public Cell getSingleCell()
  {
    // Only a lone block of one cell counts; a cell reached through a whole row or column gives
    // null.
    if (_rows.isEmpty() && _columns.isEmpty() && _blocks.length == 4
        && _blocks[0] == _blocks[2] && _blocks[1] == _blocks[3])
      return new Cell(_blocks[0], _blocks[1]);

    return null;
  }

  /**
   * Returns the row, if one whole row alone is selected, otherwise -1.
   */
  public int getSingleRow()
  {
    // Any whole column or block gives -1; getSingleItem gives -1 for none or several rows.
    if (_columns.isEmpty() && _blocks.length == 0)
      return _rows.getSingleItem();

    return -1;
  }

  /**
   * Returns the union of this selection and the other.
   */
  public TwoDSelection add(TwoDSelection selection)
  {
    // Blocks are appended as they are, not merged, and equals compares the block lists in order.
    int[] blocks = new int[_blocks.length + selection._blocks.length];

    System.arraycopy(_blocks, 0, blocks, 0, _blocks.length);
    System.arraycopy(selection._blocks, 0, blocks, _blocks.length,
                     selection._blocks.length);

    return new TwoDSelection(_rows.add(selection._rows),
                             _columns.add(selection._columns), blocks);
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof TwoDSelection))
      return false;

    TwoDSelection selection = (TwoDSelection)other;

    return _rows.equals(selection._rows) && _columns.equals(selection._columns)
           && Arrays.equals(_blocks, selection._blocks);
  }

  public int hashCode()
  {
    // Combines the same parts that equals compares, so equal selections hash alike.
    return _rows.hashCode() ^ _columns.hashCode() ^ Arrays.hashCode(_blocks);
  }

  private OneDSelection _rows;
  private OneDSelection _columns;
  private int[] _blocks;

  private static final TwoDSelection _sEmpty =
    new TwoDSelection(OneDSelection.getEmptySelection(),
                      OneDSelection.getEmptySelection(), new int[0]);
}
