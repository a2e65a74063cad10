/*
 * Carries one change of a TwoDModel: an id for what changed, plus a column range and a row range,
 * each given as a start and a count.
 */
package oracle.bali.ewt.model;

import java.util.EventObject;

/**
 * A change of columns, rows or cells of a TwoDModel.
 */
public class TwoDModelEvent extends EventObject
{
  /**
   * The column ids come first and are at most INVALIDATE_COLUMNS; AbstractTwoDModel's
   * three-argument fireModelEvent relies on this, treating ids at or below it as columns and all
   * others as rows.
   */
  public static final int COLUMNS_ADDED = 2001;
  public static final int COLUMNS_REMOVED = 2002;
  public static final int INVALIDATE_COLUMNS = 2003;
  public static final int ROWS_ADDED = 2004;
  public static final int ROWS_REMOVED = 2005;
  public static final int INVALIDATE_ROWS = 2006;
  public static final int INVALIDATE_CELLS = 2007;

  /**
   * For a change of only columns or only rows, AbstractTwoDModel passes the other range as 0 and
   * 0.
   */
  public TwoDModelEvent(
    Object source,
    int    id,
    int    column,
    int    columnCount,
    int    row,
    int    rowCount)
  {
    super(source);
    _id = id;
    _column = column;
    _columnCount = columnCount;
    _row = row;
    _rowCount = rowCount;
  }

  public int getID()
  {
    return _id;
  }

  public int getColumn()
  {
    return _column;
  }

  public int getColumnCount()
  {
    return _columnCount;
  }

  public int getRow()
  {
    return _row;
  }

  public int getRowCount()
  {
    return _rowCount;
  }

  private int _id;
  private int _column;
  private int _columnCount;
  private int _row;
  private int _rowCount;
}
