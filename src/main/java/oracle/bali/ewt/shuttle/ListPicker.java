/*
 * Wraps a JList as an ItemPicker. The constructor copies the list's items into a DefaultListModel
 * that it installs, and all later reads and writes go through that model. Items leave as
 * ObjectTransferables and come in through the first flavor each offers, and they can be kept
 * sorted by getComparator(). Selection changes reach property change listeners as a "selection"
 * property, while a double click or Enter with an item selected fires the action listeners.
 */
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.share.datatransfer.ObjectTransferable;
import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.LexiComparator;
import oracle.bali.share.sort.Sort;

/**
 * ItemPicker of the items of a JList, whose model it makes a
 * DefaultListModel of the same items. A double click or Enter on an item
 * chooses it; the items may be kept sorted.
 */
public class ListPicker implements ItemPicker, MouseListener, KeyListener
{
  public ListPicker(JList list)
  {
    _list = list;

    // Copies the items so that later adds, removes and sorts work on a DefaultListModel whatever
    // model the list was given; _getModel() relies on this.
    ListModel model = list.getModel();
    DefaultListModel items = new DefaultListModel();

    for (int i = 0; i < model.getSize(); i++)
      items.addElement(model.getElementAt(i));

    // the same items stay selected
    int[] selected = list.getSelectedIndices();
    // setModel clears the JList's selection, so the indices read just before are put back.
    list.setModel(items);
    list.setSelectedIndices(selected);
    list.addMouseListener(this);
    list.addKeyListener(this);
    list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Fires only once a run of selection changes ends; the old value is null, so
        // PropertyChangeSupport always passes the event on.
        if (!e.getValueIsAdjusting())
          _changeSupport.firePropertyChange("selection", null,
                                            list.getSelectedValues());
      }
    });
    _scrollPane = new JScrollPane(list);
  }

  public JList getList()
  {
    return _list;
  }

  /**
   * Sets whether the items are kept sorted, by getComparator().
   */
  public void setItemsSorted(boolean sorted)
  {
    // Turning sorting off leaves the present order; turning it on sorts at once and makes later
    // additions sort too.
    _sorted = sorted;

    if (sorted)
      _sort();
  }

  public Component getComponent()
  {
    return _scrollPane;
  }

  public boolean isItemSelected()
  {
    return !_list.isSelectionEmpty();
  }

  public boolean isSelectableItemPresent()
  {
    return _getModel().getSize() > 0;
  }

  public Transferable[] getSelectedItems()
  {
    return _toTransferables(_list.getSelectedValues());
  }

  public Transferable[] getAllSelectableItems()
  {
    return _toTransferables(_getModel().toArray());
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    Transferable[] items = getAllSelectableItems();

    // Takes the flavors of the first item alone; with no items it returns an empty array rather
    // than null.
    return (items == null) ? new DataFlavor[0] :
                             items[0].getTransferDataFlavors();
  }

  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    // Any non-empty flavor list is accepted; addSelectedItems decides later whether the data can
    // be read.
    return (flavors != null) && (flavors.length > 0);
  }

  /**
   * Adds the objects of the items, taken in the first flavor each offers,
   * and selects them.
   */
  public boolean addSelectedItems(Transferable[] items)
  {
    if (items == null)
      return false;

    DefaultListModel model = _getModel();
    Object[] added = new Object[items.length];

    try
    {
      for (int i = 0; i < items.length; i++)
      {
        // Each item is read in its first flavor; an exception on any item stops the loop and
        // returns false, and items already added stay in the model.
        added[i] = items[i].getTransferData(items[i].getTransferDataFlavors()[0]);
        model.addElement(added[i]);
      }
    }
    catch (Exception e)
    {
      return false;
    }

    // Sorting comes before selecting, since it moves items and their indices.
    if (_sorted)
      _sort();

    _list.clearSelection();
    for (int i = 0; i < added.length; i++)
    {
      // indexOf finds the first equal element, so an added object equal to one already listed
      // selects that earlier one.
      int index = model.indexOf(added[i]);
      _list.addSelectionInterval(index, index);
    }

    return true;
  }

  public void removeSelectedItems()
  {
    Object[] selected = _list.getSelectedValues();

    // removeElement takes the first element equal to each selected value, so among equal items it
    // may remove one other than the one selected.
    for (int i = 0; i < selected.length; i++)
      _getModel().removeElement(selected[i]);
  }

  public void removeAllSelectableItems()
  {
    _getModel().removeAllElements();
  }

  public void deselectAll()
  {
    _list.clearSelection();
  }

  public void addActionListener(ActionListener listener)
  {
    _actionListeners.add(ActionListener.class, listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    _actionListeners.remove(ActionListener.class, listener);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * A double click chooses the items.
   */
  public void mouseClicked(MouseEvent e)
  {
    if ((e.getClickCount() == 2) && isItemSelected())
      fireActionPerformed();
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  /**
   * Enter chooses the items.
   */
  public void keyPressed(KeyEvent e)
  {
    if ((e.getKeyCode() == KeyEvent.VK_ENTER) && isItemSelected())
    {
      fireActionPerformed();
      e.consume();
    }
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  /**
   * Returns the order of sorted items: lexical by default.
   */
  protected Comparator getComparator()
  {
    // Subclasses may override this to change the order _sort() uses.
    return LexiComparator.getComparator();
  }

  protected void fireActionPerformed()
  {
    ActionListener[] listeners = (ActionListener[])
                         _actionListeners.getListeners(ActionListener.class);
    // The event's source is this picker, which Shuttle compares against its from picker; the
    // command is empty.
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");

    for (int i = 0; i < listeners.length; i++)
      listeners[i].actionPerformed(event);
  }

  private DefaultListModel _getModel()
  {
    // The cast holds only while the list keeps the model the constructor installed.
    return (DefaultListModel)_list.getModel();
  }

  private void _sort()
  {
    DefaultListModel model = _getModel();
    Object[] items = model.toArray();

    // Sorts a snapshot of the items, then refills the model in that order.
    Sort.qSort(items, items.length, getComparator());
    model.removeAllElements();

    for (int i = 0; i < items.length; i++)
      model.addElement(items[i]);
  }

  private static Transferable[] _toTransferables(Object[] values)
  {
    // JList gives an empty array when nothing is selected; null is returned then, as ItemPicker
    // asks.
    if (values.length == 0)
      return null;

    Transferable[] items = new Transferable[values.length];

    for (int i = 0; i < values.length; i++)
      items[i] = ObjectTransferable.createTransferable(values[i]);

    return items;
  }

  private JList                 _list;
  private JScrollPane           _scrollPane;
  private boolean               _sorted;
  private EventListenerList     _actionListeners = new EventListenerList();
  private PropertyChangeSupport _changeSupport = new PropertyChangeSupport(this);
}
