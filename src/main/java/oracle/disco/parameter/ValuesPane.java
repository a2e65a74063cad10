package oracle.disco.parameter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * A list of values to choose from, each with its icon, working on the caller's selection
 * model; where that model allows several values, buttons select all or none. createDialog
 * puts it in a dialog whose OK button sends the action command "OK".
 */
public class ValuesPane extends JPanel
{
  public ValuesPane(UIContext context, ListModel values, ListSelectionModel selection,
                    ListModel icons)
  {
    this(context, values, selection, icons, null);
  }

  /**
   * @param prompt the translated prompt above the list, or null for the standard one
   */
  public ValuesPane(UIContext context, ListModel values, ListSelectionModel selection,
                    ListModel icons, String prompt)
  {
    super(DiscoUIUtils.createBorderGapLayout());
    _context = context;
    _icons = icons;
    // Any mode but single selection counts as multiple: it picks the plural prompt and adds the
    // Select All and Select None buttons.
    boolean multiple = selection.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;

    _list = new JList(values);
    // The caller's model is used as it is, so every choice made in the list is a change to the
    // caller's model.
    _list.setSelectionModel(selection);
    _list.setCellRenderer(new IconRenderer());
    // A lead of -1 means there is no selection, so there is nothing to scroll to.
    if (selection.getLeadSelectionIndex() >= 0)
    {
      _list.ensureIndexIsVisible(selection.getLeadSelectionIndex());
    }

    if (prompt == null)
    {
      prompt = context.getTranslatedString(multiple ? "VALUES.VALUES_PROMPT_STRING"
                                                    : "VALUES.VALUE_PROMPT_STRING");
    }
    // The prompt may carry a mnemonic marker: it is stripped from the text shown and its key is
    // bound to the list.
    JLabel label = new JLabel(StringUtils.stripMnemonic(prompt));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(prompt));
    label.setLabelFor(_list);
    add(label, BorderLayout.NORTH);
    add(new JScrollPane(_list), BorderLayout.CENTER);

    if (multiple)
    {
      JPanel buttons = new JPanel(DiscoUIUtils.FLOW_LAYOUT_LEFT);
      ActionListener selector = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (_SELECT_ALL.equals(e.getActionCommand()))
          {
            int size = _list.getModel().getSize();
            // Skipped for an empty list, where the interval would run from 0 to -1.
            if (size > 0)
            {
              _list.setSelectionInterval(0, size - 1);
            }
          }
          else
          {
            // Any command but Select All clears the selection, so Select None needs no check of
            // its own.
            _list.clearSelection();
          }
        }
      };
      buttons.add(DiscoUIUtils.createButton(
        context.getTranslatedString("VALUES.SELECT_ALL_STRING"), _SELECT_ALL, null, selector));
      buttons.add(DiscoUIUtils.createButton(
        context.getTranslatedString("VALUES.SELECT_NONE_STRING"), _SELECT_NONE, null, selector));
      add(buttons, BorderLayout.SOUTH);
    }
  }

  public static JDialog createDialog(Frame frame, ActionListener okListener,
                                     ActionListener cancelListener, ValuesPane pane)
  {
    return createDialog(frame, okListener, cancelListener, pane, null, null);
  }

  /**
   * A modal dialog holding the pane. OK sends "OK" to okListener; Cancel, Escape and a closed
   * window go to cancelListener. In a single choice list a double click is OK too.
   *
   * @param title the translated title, or null for the standard one
   * @param helpTopic the help topic of the Help button, or null for none
   */
  public static JDialog createDialog(Frame frame, final ActionListener okListener,
                                     ActionListener cancelListener, final ValuesPane pane,
                                     String title, Object helpTopic)
  {
    UIContext context = pane._context;
    DialogButtonBar buttonBar = new DialogButtonBar();
    if (helpTopic != null)
    {
      buttonBar.add(context.createPushButton("Help UI", helpTopic),
                    DialogButtonBar.CONSTRAINT_HELP);
    }
    final JButton okButton = DiscoUIUtils.createButton(
      context.getTranslatedString("COMMON.OK"), "OK", null, okListener);
    buttonBar.add(okButton, DialogButtonBar.CONSTRAINT_YES);
    JButton cancelButton = DiscoUIUtils.createButton(
      context.getTranslatedString("COMMON.CANCEL"), null, null, cancelListener);
    buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
    // Escape goes to cancelListener as well, just as Cancel does.
    DiscoUIUtils.registerEscapeCancel(buttonBar, null, cancelListener);

    // The double click means OK only in a single choice list, where one value is all that can be
    // chosen.
    if (pane._list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
    {
      pane._list.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          // Requires a selection, so a double click never sends OK with nothing chosen.
          if (e.getClickCount() == 2 && !pane._list.isSelectionEmpty())
          {
            okButton.doClick();
          }
        }
      });
    }

    if (title == null)
    {
      title = context.getTranslatedString("VALUES.VALUES_DIALOG_STRING");
    }
    JDialog dialog = DiscoUIUtils.createDialog(frame, title, true, pane, buttonBar,
                                               JOptionPane.OK_CANCEL_OPTION);
    // Enter presses OK.
    dialog.getRootPane().setDefaultButton(okButton);
    return dialog;
  }

  /**
   * Shows each value with the icon at its index.
   */
  private class IconRenderer extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // Icons are matched by index. A null or shorter icon list, or index -1, leaves the cell as
      // the base renderer made it.
      if (_icons != null && index >= 0 && index < _icons.getSize())
      {
        setIcon((Icon)_icons.getElementAt(index));
      }
      return this;
    }
  }

  private static final String _SELECT_ALL = "Select All";
  private static final String _SELECT_NONE = "Select None";

  private UIContext _context;
  private ListModel _icons;
  private JList _list;
}
