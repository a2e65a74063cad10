package oracle.disco.calculations;

import java.awt.CardLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSelection;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.disco.model.DiscoElement;
import oracle.disco.ui.UIContext;

/**
 * The left side of the calculation shuttle: a DiscoElementTree of the elements chosen in the
 * "Show" list, or a text saying there are none, as two cards of a CardLayout. The description
 * of the element selected shows in the description label. The formulas of the elements
 * selected are what the shuttle pastes.
 */
public class DiscoElementView extends JPanel implements ItemPicker
{
  public DiscoElementView(UIContext context, Hashtable iconHash, MultiLineLabel descriptionLabel)
  {
    // The first card added, the tree, is the one shown until showElements switches.
    super(new CardLayout());
    _descriptionLabel = descriptionLabel;
    _noDescription = context.getTranslatedString("COMMON.DESCRIPTION_NONE");

    _tree = new DiscoElementTree(context, iconHash);
    // The tree fires other properties too; SelectionListener acts only on "selection".
    _tree.addPropertyChangeListener(new SelectionListener());
    _blank = new JLabel("", SwingConstants.CENTER);

    add(new JScrollPane(_tree), _TREE_CARD);
    add(_blank, _BLANK_CARD);
  }

  /**
   * Shows the elements, or blankText where there are none. Items, folders and calculations
   * are shown as folders are, other elements as function categories are.
   */
  public void showElements(DiscoElement[] elements, String blankText, boolean items)
  {
    CardLayout layout = (CardLayout)getLayout();
    // Clears the selection first, so nothing from the elements shown before stays selected or
    // pasteable.
    _tree.clearSelection();
    if (elements == null || elements.length == 0)
    {
      _blank.setText(blankText);
      layout.show(this, _BLANK_CARD);
    }
    else
    {
      if (items)
        _tree.showFolders(elements, false);
      else
        _tree.showFunctions(elements, false);
      layout.show(this, _TREE_CARD);
    }
    // Nothing is selected after a change, so the label shows the "none" text.
    _showDescription(null);
  }

  // ItemPicker

  public Transferable[] getSelectedItems()
  {
    // Never null: an empty selection gives an empty array.
    DTreeItem[] items = _getSelection();
    int count = 0;
    Transferable[] transferables = new Transferable[items.length];
    for (int i = 0; i < items.length; i++)
    {
      String formula = _tree.getFormula(items[i]);
      // An item whose formula is null is skipped, so fewer transferables than items may come back.
      if (formula != null)
        transferables[count++] = new StringSelection(formula);
    }
    // Returns null, not an empty array, when nothing can be pasted; isItemSelected relies on this.
    if (count == 0)
      return null;
    Transferable[] selected = new Transferable[count];
    System.arraycopy(transferables, 0, selected, 0, count);
    return selected;
  }

  public boolean isItemSelected()
  {
    // True only when a selected item has a formula, not merely when something is selected.
    return getSelectedItems() != null;
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return new DataFlavor[]{DataFlavor.stringFlavor};
  }

  public void deselectAll()
  {
    _tree.clearSelection();
  }

  public java.awt.Component getComponent()
  {
    return this;
  }

  /**
   * Nothing is shuttled back into the view.
   */
  public boolean addSelectedItems(Transferable[] items)
  {
    // The view is only a source: it takes nothing back and lists nothing for "select all".
    return false;
  }

  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    return false;
  }

  public boolean isSelectableItemPresent()
  {
    return false;
  }

  public Transferable[] getAllSelectableItems()
  {
    return null;
  }

  public void removeSelectedItems()
  {
  }

  public void removeAllSelectableItems()
  {
  }

  public void addActionListener(ActionListener l)
  {
  }

  public void removeActionListener(ActionListener l)
  {
  }

  private DTreeItem[] _getSelection()
  {
    DTreeSelection selection = _tree.getSelection();
    DTreeItem[] items = (selection == null) ? null : selection.getItems();
    // An empty array instead of null, so callers can loop without a null check.
    return (items == null) ? new DTreeItem[0] : items;
  }

  private void _showDescription(DiscoElement element)
  {
    String description = (element != null) ? element.getDescription() : null;
    // An empty description counts as none.
    if (description == null || description.length() == 0)
      description = _noDescription;
    _descriptionLabel.setText(description);
  }

  /**
   * Follows the tree's selection: the description of one element selected shows, and the
   * shuttle hears the number selected.
   */
  private class SelectionListener implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      if (!_SELECTION.equals(e.getPropertyName()))
        return;
      DTreeItem[] items = _getSelection();
      // A description shows only for exactly one selected item; none or several show the "none"
      // text.
      _showDescription((items.length == 1) ? _tree.getDiscoElement(items[0]) : null);
      // Fired on this panel, not the tree, with the count of selected items. A null old value
      // makes every call fire.
      firePropertyChange(_SELECTION, null, new Integer(items.length));
    }
  }

  private static final String _TREE_CARD = "Tree";
  private static final String _BLANK_CARD = "Blank";
  private static final String _SELECTION = "selection";

  private DiscoElementTree _tree;
  private JLabel _blank;
  private MultiLineLabel _descriptionLabel;
  private String _noDescription;
}
