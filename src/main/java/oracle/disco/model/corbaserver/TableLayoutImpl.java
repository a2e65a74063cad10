/*
 * Table form of a worksheet layout with two Boolean flags, hideDuplicateRows and rowNumbersShown.
 * Offline, the setters change the field and fire a property change. Online, a hideDuplicateRows
 * change is made on a copy that is pushed through the owning Worksheet's setLayout, while
 * rowNumbersShown refuses the change. merge runs the base merge and then copies both flags from
 * another TableLayoutImpl.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.TableLayout;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;

/**
 * Implementation class of TableLayout
 * 
 *  
 */
public class TableLayoutImpl extends WorksheetLayoutImpl implements TableLayout
{

  public TableLayoutImpl()
  {
    _hideDuplicateRows = Boolean.FALSE;
    _rowNumbersShown = Boolean.FALSE;
  };

  public int getLayoutType()
  {
    return 1101;
  }

  public boolean isHideDuplicateRows()
  {
    // Unboxes the field, which the constructor sets to FALSE.
    if (_hideDuplicateRows)
      return true;
    else
      return false;
  }

  public void setHideDuplicateRows(boolean hideDuplicateRows)
  {
    if (isOnline()) {
      // The live layout is not changed in place: the copy gets the new value and is handed to the
      // owning Worksheet.
      TableLayoutImpl myCopy = (TableLayoutImpl) copy();
      myCopy.setHideDuplicateRows(hideDuplicateRows);
      _updateProperty(myCopy);
    }
    else {
      Boolean old = _hideDuplicateRows;
      _hideDuplicateRows = (hideDuplicateRows ? Boolean.TRUE : Boolean.FALSE);

      firePropertyChange("hideDuplicateRows", old, _hideDuplicateRows);
    }
  }

  public boolean isRowNumbersShown()
  {
    if (_rowNumbersShown)
      return true;
    else
      return false;
  }

  public void setRowNumbersShown(boolean shown)
  {
    if (isOnline()) {
      // Throws whenever online, so merge on an online layout fails at this call even if the value
      // is unchanged.
      throw new IllegalStateException("setRowNumbersShown via User.updateUserproperties");
    }
    else {
      Boolean old = _rowNumbersShown;
      _rowNumbersShown = (shown ? Boolean.TRUE : Boolean.FALSE);

      firePropertyChange("rowNumbersShown", old, _rowNumbersShown);
    }
  }

  public void merge(WorksheetLayout other)
  {
    super.merge(other);

    if (other instanceof TableLayoutImpl) {
      TableLayoutImpl o = (TableLayoutImpl) other;
      setHideDuplicateRows(o.isHideDuplicateRows());
      setRowNumbersShown(o.isRowNumbersShown());
    }
  }

  private void _updateProperty(TableLayoutImpl newLayout)
  {
    DiscoContext ctx = getContext();
    // A context that is not a Worksheet is reported through invalidState, and no layout is pushed.
    if (ctx instanceof Worksheet) {
      try {
        ((Worksheet) ctx).setLayout(newLayout);
      }
      catch (DiscoValidationException e) {
        throw new DiscoModelException(e);
      }
    }
    else
      ctx.invalidState("TableLayout not owned by Worksheet");
  }

  // ---- DATA -----

  private Boolean _hideDuplicateRows;
  private Boolean _rowNumbersShown;
}
