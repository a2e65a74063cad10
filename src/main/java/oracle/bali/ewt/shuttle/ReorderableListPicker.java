/*
 * Adds up and down arrow buttons to a ListPicker, in a panel east of its scroll pane, which move
 * the selected item one step and keep it selected. A selection listener on the list enables each
 * button only when its move is possible.
 */
package oracle.bali.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * ListPicker whose items the user can put in another order: beside the
 * list, buttons move the selected item up and down.
 */
public class ReorderableListPicker extends ListPicker
{
  public ReorderableListPicker(JList list)
  {
    super(list);

    _up = new BasicArrowButton(SwingConstants.NORTH);
    _down = new BasicArrowButton(SwingConstants.SOUTH);
    _up.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _move(-1);
      }
    });
    _down.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _move(1);
      }
    });
    list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        _updateButtons();
      }
    });

    JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 4));
    buttons.add(_up);
    buttons.add(_down);

    JPanel east = new JPanel(new BorderLayout());
    east.add(buttons, BorderLayout.NORTH);

    _panel = new JPanel(new BorderLayout(4, 0));
    // super.getComponent() gives the scroll pane; getComponent() here would return _panel, not yet
    // set.
    _panel.add(super.getComponent(), BorderLayout.CENTER);
    _panel.add(east, BorderLayout.EAST);
    _updateButtons();
  }

  public Component getComponent()
  {
    return _panel;
  }

  /**
   * Moves the selected item by the offset, keeping it selected.
   */
  private void _move(int offset)
  {
    JList list = getList();
    DefaultListModel model = (DefaultListModel)list.getModel();
    int index = list.getSelectedIndex();
    int target = index + offset;

    // No selection gives index -1; a move past either end stops too, as index 2 with offset 1 in
    // three items gives target 3.
    if ((index < 0) || (target < 0) || (target >= model.getSize()))
      return;

    // Removal shifts later items, so the item is added at target and then selected again by index.
    Object item = model.remove(index);
    model.add(target, item);
    list.setSelectedIndex(target);
    list.ensureIndexIsVisible(target);
  }

  private void _updateButtons()
  {
    JList list = getList();
    // getSelectedIndex gives the lowest selected index, so with several items selected only that
    // one moves and decides the buttons.
    int index = list.getSelectedIndex();

    _up.setEnabled(index > 0);
    _down.setEnabled((index >= 0) && (index < list.getModel().getSize() - 1));
  }

  private JPanel  _panel;
  private JButton _up;
  private JButton _down;
}
