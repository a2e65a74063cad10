package oracle.disco.ui;

import javax.swing.Icon;

import oracle.bali.ewt.model.AbstractTwoDModel;

/**
 * This class provides the foundation implementation of the two-dimensional
 * model which is used by the SelectionList UI widget. The data contained is
 * not stored in the model.
 */
public abstract class SelectionListModel
  extends AbstractTwoDModel
{
  /* This constant identifies the column of the model where the header is
    located. */
  public static final int HEADER_COLUMN = 0;

  /* This constant identifies the column of the model where the check box is
    located. */
  public static final int CHECK_COLUMN = 1;

  /* This constant identifies the column of the model where the icon is
    located. */
  public static final int ICON_COLUMN = 2;

  /* This constant identifies the column of the model where the item name
    is located. */
  public static final int NAME_COLUMN = 3;

  public SelectionListModel()
  {
  }

  /* Subclasses should override this method to return true if the SelectionList
   * uses a header column.
   */
  public boolean hasHeaderColumn()
  {
    return false;
  }

  public int getColumnCount()
  {
    // Without a header column every constant maps one lower, so HEADER_COLUMN maps to -1.
    return hasHeaderColumn() ? 4 : 3;
  }

  public int getColumnIndex(int constant)
  {
    if (hasHeaderColumn())
    {
      return constant;
    }
    else
    {
      // E.g. NAME_COLUMN 3 becomes index 2 when there is no header.
      return constant - 1;
    }
  }

  public Object getData(int column, int row)
  {
    // Negative indices are not rejected here; an unmatched column returns null.
    if(column >= getColumnCount() || row >= getRowCount())
    {
      throw new IllegalArgumentException();
    }

    Object data = null;

    if (column == getColumnIndex(CHECK_COLUMN))
    {
      data = getCheckData(row);
    }
    else if (column == getColumnIndex(ICON_COLUMN))
    {
      data = getIconData(row);
    }
    else if (column == getColumnIndex(NAME_COLUMN))
    {
      data = getNameData(row);
    }
    else if (column == getColumnIndex(HEADER_COLUMN))
    {
      data = getHeaderData(row);
    }

    return data;
  }

  public void setData(int column, int row, Object value)
  {
    if(column == getColumnIndex(CHECK_COLUMN))
    {
      // Only the check column is writable; other columns still fire a change event without storing
      // anything.
      setCheckData(row, (Boolean)value);
    }

    // Notify listeners that the cell has changed
    fireModelEvent(2007, column, 1, row, 1);
  }

  /* Override this method to return false if this element is and should appear
     disabled. */
  public boolean isEnabled(int row)
  {
    return true;
  }

  /* This method is defined in one-to-one relationship with the method
    <code>setCheckData</code>. */
  protected abstract Boolean getCheckData(int row);

  /* This method is defined in one-to-one relationship with the method
    <code>getCheckData</code>. */
  protected abstract void setCheckData(int row, Boolean data);

  /* This method is defined to return the icon that should be displayed next
    to the name. */
  protected Icon getIconData(int row)
  {
    return null;
  }

  /* Returns header data. This method is only used if the data model has a
    header column.
  */
  protected String getHeaderData(int row)
  {
    return null;
  }

  /* Returns the name displayed for the given row. */
  protected abstract String getNameData(int row);
}
