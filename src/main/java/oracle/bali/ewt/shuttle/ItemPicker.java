package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * One side of a Shuttle: a component whose items can be selected, taken
 * out and put in as Transferables. Its property change listeners are told
 * when the selection changes; its action listeners when an item is
 * chosen (as by a double click).
 */
public interface ItemPicker
{
  public Component getComponent();

  /**
   * Whether any item is selected.
   */
  public boolean isItemSelected();

  /**
   * Whether any item is there to take, selected or not.
   */
  public boolean isSelectableItemPresent();

  /**
   * Returns the selected items, or null if none is.
   */
  public Transferable[] getSelectedItems();

  /**
   * Returns all the items, or null if there are none.
   */
  public Transferable[] getAllSelectableItems();

  /**
   * The flavors in which the items are offered.
   */
  public DataFlavor[] getSelectionDataFlavors();

  /**
   * Whether items offered in these flavors can be put in.
   */
  public boolean canAcceptFlavors(DataFlavor[] flavors);

  /**
   * Puts the items in; returns false if they are not taken.
   */
  public boolean addSelectedItems(Transferable[] items);

  /**
   * Takes out the selected items.
   */
  public void removeSelectedItems();

  public void removeAllSelectableItems();

  public void deselectAll();

  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
