package oracle.disco.ui;

import java.beans.PropertyVetoException;

import oracle.bali.ewt.selection.TwoDSelection;
import oracle.disco.model.DiscoElement;

/**
 * A SelectionList whose rows are the DiscoElements of a DiscoElementSelectionListModel, so the
 * selection can be read and set as an element.
 */
public class DiscoElementSelectionList extends SelectionList
{
  public DiscoElementSelectionList(DiscoElementSelectionListModel model)
  {
    super(model);
  }

  /**
   * The element of the single selected row, or null when not one row is selected.
   */
  public DiscoElement getSelectedElement()
  {
    int row = getSelection().getSingleRow();
    return (row == -1) ? null : _getElementModel().getDiscoElement(row);
  }

  /**
   * Selects the row of the element; an element not in the list clears the selection.
   */
  public void setSelectedElement(DiscoElement element)
  {
    // An element the model does not hold gives -1, as a null element does, and so an empty
    // selection.
    int row = (element != null) ? _getElementModel().getRow(element) : -1;
    TwoDSelection selection = (row == -1) ? TwoDSelection.getEmptySelection()
                                          : new TwoDSelection(row, true);
    try
    {
      setSelection(selection);
    }
    catch (PropertyVetoException e)
    {
      // A vetoed selection keeps the one there was
    }
  }

  /**
   * The list's "selection" changes carry the selected element, or null, in place of the rows.
   */
  protected void firePropertyChange(String name, Object oldValue, Object newValue)
  {
    // Only TwoDSelection values are mapped; a change that already carries elements, or null,
    // passes through unchanged.
    if (PROPERTY_SELECTION.equals(name) && newValue instanceof TwoDSelection)
    {
      // The old selection may be null, and then it maps to null.
      oldValue = _getElement((TwoDSelection)oldValue);
      newValue = _getElement((TwoDSelection)newValue);
    }
    super.firePropertyChange(name, oldValue, newValue);
  }

  private DiscoElement _getElement(TwoDSelection selection)
  {
    int row = (selection != null) ? selection.getSingleRow() : -1;
    // A row past the end, left in an old selection after the rows changed, reads as no element
    // instead of failing.
    return (row == -1 || row >= getRowCount()) ? null : _getElementModel().getDiscoElement(row);
  }

  private DiscoElementSelectionListModel _getElementModel()
  {
    return (DiscoElementSelectionListModel)getSelectionListModel();
  }
}
