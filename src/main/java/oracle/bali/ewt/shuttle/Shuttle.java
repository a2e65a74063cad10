package oracle.bali.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Moves items between two ItemPickers, a from picker and a to picker, with
 * buttons between them; a chosen item of the from picker (double click)
 * is moved too. Components added with the constraints "FromHeader",
 * "FromFooter", "ToHeader" and "ToFooter" go above and below the pickers.
 * <p>
 * The buttons shown are a mask: 1 move the selected items to the to
 * picker, 2 move all of them, 4 move the selected items back, 8 move all
 * of them back. Their labels and mnemonics are given in arrays of six
 * slots, of which slots 4, 5, 2 and 3 are those of the buttons 1, 2, 4
 * and 8. In mode 0 the items moved leave their picker; in mode 1 they are
 * copied.
 */
public class Shuttle extends JPanel
{
  public Shuttle()
  {
    super(new GridBagLayout());

    // Only slots 2 to 5 get buttons; slots 0 and 1 stay null, so every loop over buttons starts at
    // 2.
    _buttons = new JButton[_SLOTS];
    _buttonPanel = new JPanel();
    _buttonPanel.setLayout(new BoxLayout(_buttonPanel, BoxLayout.Y_AXIS));

    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _buttonPressed(e.getSource());
      }
    };

    // top to bottom: move, move all, move back, move all back
    for (int i = 0; i < _ORDER.length; i++)
    {
      int slot = _ORDER[i];
      _buttons[slot] = new JButton(new ArrowIcon(slot));
      _buttons[slot].addActionListener(listener);
      _buttonPanel.add(_buttons[slot]);
    }

    _fromPanel = new JPanel(new BorderLayout(0, 2));
    _toPanel = new JPanel(new BorderLayout(0, 2));
    _layOut();
    // Mask 5 shows moving the selected items (1) and moving them back (4).
    setButtonsShown(5);
  }

  public void setFromPicker(ItemPicker picker)
  {
    // _setPicker sets the field itself as well.
    _fromPicker = _setPicker(_fromPicker, picker, _fromPanel);
  }

  public void setToPicker(ItemPicker picker)
  {
    _toPicker = _setPicker(_toPicker, picker, _toPanel);
  }

  /**
   * Sets the mask of the buttons shown.
   */
  public void setButtonsShown(int mask)
  {
    // _MASKS gives the mask bit of each slot: slot 4 is 1, 5 is 2, 2 is 4 and 3 is 8.
    for (int i = 2; i < _SLOTS; i++)
      _buttons[i].setVisible((mask & _MASKS[i]) != 0);

    // With no button shown, the whole panel is hidden.
    _buttonPanel.setVisible(mask != 0);
    revalidate();
  }

  /**
   * Sets whether items are moved (0) or copied (1).
   */
  public void setMode(int mode)
  {
    // Any mode other than 0 copies.
    _mode = mode;
  }

  /**
   * Sets what the buttons show: 1 their arrows, 2 their labels, 3 both.
   */
  public void setButtonDisplayMode(int mode)
  {
    _displayMode = mode;
    _updateButtonLabels();
  }

  /**
   * Puts the to picker on the left and the from picker on the right.
   */
  public void setLayoutReversed(boolean reversed)
  {
    _reversed = reversed;
    _layOut();
  }

  /**
   * Sets the labels of the buttons, by slot; null keeps a button unlabelled.
   */
  public void setButtonLabels(String[] labels)
  {
    _labels = labels;
    _updateButtonLabels();
  }

  /**
   * Sets the mnemonic key codes of the buttons, by slot.
   */
  public void setButtonMnemonics(int[] mnemonics)
  {
    // Slots past the end of the array are left alone; slots 0 and 1 are skipped.
    for (int i = 2; (i < _SLOTS) && (i < mnemonics.length); i++)
      _buttons[i].setMnemonic(mnemonics[i]);
  }

  public void addShuttleListener(ShuttleListener listener)
  {
    _listeners.add(ShuttleListener.class, listener);
  }

  public void removeShuttleListener(ShuttleListener listener)
  {
    _listeners.remove(ShuttleListener.class, listener);
  }

  /**
   * Puts headers and footers above and below the pickers.
   */
  protected void addImpl(Component component, Object constraints, int index)
  {
    // Only these four strings go to the picker panels; any other constraints go to this panel's
    // grid bag layout.
    if ("FromHeader".equals(constraints))
      _fromPanel.add(component, BorderLayout.NORTH);
    else if ("FromFooter".equals(constraints))
      _fromPanel.add(component, BorderLayout.SOUTH);
    else if ("ToHeader".equals(constraints))
      _toPanel.add(component, BorderLayout.NORTH);
    else if ("ToFooter".equals(constraints))
      _toPanel.add(component, BorderLayout.SOUTH);
    else
      super.addImpl(component, constraints, index);
  }

  private ItemPicker _setPicker(ItemPicker old, ItemPicker picker, JPanel panel)
  {
    // The old picker loses its listeners, so it no longer moves items or updates the buttons.
    if (old != null)
    {
      panel.remove(old.getComponent());
      old.removeActionListener(_pickerListener);
      old.removePropertyChangeListener(_pickerListener);
    }

    if (picker != null)
    {
      panel.add(picker.getComponent(), BorderLayout.CENTER);
      picker.addActionListener(_pickerListener);
      picker.addPropertyChangeListener(_pickerListener);
    }

    // Sets the field here so that _updateButtons sees the new picker before this returns.
    if (panel == _fromPanel)
      _fromPicker = picker;
    else
      _toPicker = picker;

    _updateButtons();
    revalidate();
    return picker;
  }

  private void _layOut()
  {
    // Panels are removed before they are put back, so the sides can swap.
    _removeAll();

    GridBagConstraints c = new GridBagConstraints();
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;

    c.gridx = 0;
    // super.addImpl skips the header and footer routing of addImpl.
    super.addImpl(_reversed ? _toPanel : _fromPanel, c, -1);
    c.gridx = 2;
    super.addImpl(_reversed ? _fromPanel : _toPanel, c, -1);

    c.gridx = 1;
    // The button column takes no extra width, so the pickers share it.
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.insets = new Insets(0, _GAP, 0, _GAP);
    super.addImpl(_buttonPanel, c, -1);

    revalidate();
  }

  private void _removeAll()
  {
    remove(_fromPanel);
    remove(_toPanel);
    remove(_buttonPanel);
  }

  private void _updateButtonLabels()
  {
    for (int i = 2; i < _SLOTS; i++)
    {
      String label = ((_labels != null) && (i < _labels.length)) ? _labels[i] :
                                                                   null;
      // A label shows as text only with bit 2 of the display mode and a label for the slot.
      boolean text = ((_displayMode & 2) != 0) && (label != null);

      _buttons[i].setText(text ? label : null);
      // The tooltip shows the label whatever the display mode.
      _buttons[i].setToolTipText(label);
      // The arrow shows with bit 1 or when there is no text, so a button is never blank. Example:
      // mode 2 with no labels still shows arrows.
      _buttons[i].setIcon(((_displayMode & 1) != 0) || !text ?
                            new ArrowIcon(i) : null);
    }
  }

  private void _updateButtons()
  {
    boolean from = _fromPicker != null;
    boolean to = _toPicker != null;

    // Every button needs both pickers.
    _buttons[4].setEnabled(from && to && _fromPicker.isItemSelected());
    _buttons[5].setEnabled(from && to && _fromPicker.isSelectableItemPresent());
    _buttons[2].setEnabled(from && to && _toPicker.isItemSelected());
    _buttons[3].setEnabled(from && to && _toPicker.isSelectableItemPresent());
  }

  private void _buttonPressed(Object button)
  {
    if (button == _buttons[4])
      _move(_fromPicker, _toPicker, false, true);
    else if (button == _buttons[5])
      _move(_fromPicker, _toPicker, true, true);
    else if (button == _buttons[2])
      _move(_toPicker, _fromPicker, false, false);
    else if (button == _buttons[3])
      _move(_toPicker, _fromPicker, true, false);
  }

  /**
   * Moves items from one picker to the other and tells the listeners.
   */
  private void _move(ItemPicker source, ItemPicker target, boolean all,
                     boolean forward)
  {
    if ((source == null) || (target == null))
      return;

    Transferable[] items = all ? source.getAllSelectableItems() :
                                 source.getSelectedItems();

    // The source loses items only once the target has taken them; if it refuses, nothing changes
    // and no listener is told.
    if ((items != null) && target.addSelectedItems(items))
    {
      if (_mode == 0)
      {
        if (all)
          source.removeAllSelectableItems();
        else
          source.removeSelectedItems();
      }

      ShuttleListener[] listeners = (ShuttleListener[])
                               _listeners.getListeners(ShuttleListener.class);
      ShuttleEvent event = new ShuttleEvent(this, items);

      for (int i = 0; i < listeners.length; i++)
      {
        if (forward)
          listeners[i].shuttleItemsMoved(event);
        else
          listeners[i].shuttleItemsRemoved(event);
      }
    }

    // Runs even when nothing moved.
    _updateButtons();
  }

  /**
   * Follows the pickers: a chosen item of the from picker is moved, and a
   * change of selection updates the buttons.
   */
  private class PickerListener implements ActionListener, PropertyChangeListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // A choice moves items only while the button to move the selected items is shown; choices in
      // the to picker do nothing.
      if ((_fromPicker != null) && (e.getSource() == _fromPicker) &&
          _buttons[4].isVisible())
        _move(_fromPicker, _toPicker, false, true);
    }

    public void propertyChange(PropertyChangeEvent e)
    {
      _updateButtons();
    }
  }

  /**
   * The arrow of a button: one or two, pointing to the to or from side.
   */
  private class ArrowIcon implements Icon
  {
    ArrowIcon(int slot)
    {
      // Slots 3 and 5 move all items and draw two arrows; slots 4 and 5 point toward the to
      // picker.
      _double = (slot == 3) || (slot == 5);
      _forward = slot >= 4;
    }

    public int getIconWidth()
    {
      return _double ? 12 : 6;
    }

    public int getIconHeight()
    {
      return 11;
    }

    public void paintIcon(Component c, java.awt.Graphics g, int x, int y)
    {
      // A reversed layout puts the to picker on the left, so the arrows turn round.
      boolean right = _forward ^ _reversed;
      g.setColor(c.isEnabled() ? c.getForeground() :
                 javax.swing.UIManager.getColor("Button.disabledText"));

      for (int arrow = 0; arrow < (_double ? 2 : 1); arrow++)
      {
        for (int i = 0; i < 6; i++)
        {
          int column = x + arrow * 6 + (right ? i : 5 - i);
          g.drawLine(column, y + i, column, y + 10 - i);
        }
      }
    }

    private boolean _double;
    private boolean _forward;
  }

  private static final int _SLOTS = 6;
  private static final int _GAP = 6;
  private static final int[] _MASKS = { 0, 0, 4, 8, 1, 2 };
  private static final int[] _ORDER = { 4, 5, 2, 3 };

  private ItemPicker        _fromPicker;
  private ItemPicker        _toPicker;
  private JPanel            _fromPanel;
  private JPanel            _toPanel;
  private JPanel            _buttonPanel;
  private JButton[]         _buttons;
  private String[]          _labels;
  private int               _mode;
  private int               _displayMode = 1;
  private boolean           _reversed;
  private PickerListener    _pickerListener = new PickerListener();
  private EventListenerList _listeners = new EventListenerList();
}
