package oracle.disco.util;

import javax.swing.ComboBoxModel;

/**
 * ComboBoxModel for a combo box with fixed contents; only the selection changes.
 * The first element starts selected.
 */
public class ImmutableComboBoxModel extends ArrayListModel implements ComboBoxModel
{
  /**
   * The first element, when there is one, starts selected.
   */
  public ImmutableComboBoxModel(Object[] contents)
  {
    super(contents);

    // An empty array leaves nothing selected, so getSelectedItem returns null.
    if (getSize() > 0)
    {
      _selectedObject = getElementAt(0);
    }
  }

  /**
   * A model holding the one element.
   */
  public ImmutableComboBoxModel(Object content)
  {
    // A null content still makes one element, and the selection is then null.
    this(new Object[]{content});
  }

  public void setSelectedItem(Object anObject)
  {
    // Listeners hear of a selection only when it really changes; -1 to -1 tells them that the
    // selection, not the contents, changed.
    if ((_selectedObject != null) ? !_selectedObject.equals(anObject) : (anObject != null))
    {
      _selectedObject = anObject;
      fireContentsChanged(this, -1, -1);
    }
  }

  public Object getSelectedItem()
  {
    return _selectedObject;
  }

  private Object _selectedObject;
}
