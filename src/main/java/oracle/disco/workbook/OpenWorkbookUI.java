/*
 * Asks the user whether to open a workbook from the database or a scheduled workbook, and returns
 * the choice as an Integer: 1 for database and 2 for scheduled. Users without privilege 64 get 1
 * at once, with no dialog. Otherwise a modal dialog shows two grouped radio buttons and a
 * description label. One EventHandler keeps _workbookType in step with the selection, and Cancel
 * or Escape set it to NONE, which makes runDiscoWorker throw UserCanceledException after the
 * dialog returns. _createWhereContainer has to run before the dialog is shown, because it creates
 * the buttons and label that _setWorkbookType and the handler use.
 */
package oracle.disco.workbook;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.User;
import oracle.disco.ui.CloseHandler;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

public class OpenWorkbookUI extends DiscoWorker
{
  /**
   * Resource keys passed to getTranslatedString, not display text.
   */
  private static final String _OPEN_WORKBOOK_DIALOG_STRING =
    "WORKBOOK.OPEN_WORKBOOK";
  private static final String _WHERE_IS_WORKBOOK_STRING =
    "WORKBOOK.WHERE_IS_WORKBOOK";
  private static final String _CANCEL_TOOLTIP_STRING =
    "OPENWORKBOOK.CANCEL_TOOLTIP";
  private static final String _CANCEL_BUTTON_STRING =
    "WORKBOOK.CANCEL_BUTTON";
  private static final String _OPEN_BUTTON_STRING =
    "WORKBOOK.OPEN_BUTTON";
  private static final String _DATABASE_BUTTON_STRING =
    "WORKBOOK.DATABASE";
  private static final String _SCHEDULED_BUTTON_STRING =
    "WORKBOOK.SCHEDULED";
  private static final String _OPEN_DATABASE_WORKBOOK_STRING =
    "WORKBOOK.OPEN_WORKBOOK_DATABASE";
  private static final String _OPEN_SCHEDULED_WORKBOOK_STRING =
    "WORKBOOK.OPEN_WORKBOOK_SCHEDULED";

  /**
   * Action commands; the Cancel command is also bound to Escape, so both reach
   * EventHandler.actionPerformed.
   */
  private static final String _CANCEL_COMMAND = "Cancel";
  private static final String _OPEN_COMMAND = "Open";

  /**
   * Internal type codes, which differ from the 1 and 2 returned to the caller; NONE is set only by
   * the cancel handler.
   */
  static final int _WORKBOOK_TYPE_NONE = -1;
  static final int _WORKBOOK_TYPE_DATABASE = 0;
  static final int _WORKBOOK_TYPE_SCHEDULED = 1;

  /**
   * Starts as DATABASE, so pressing Open without touching the buttons yields 1; read after the
   * modal dialog returns.
   */
  private int _workbookType = _WORKBOOK_TYPE_DATABASE;
  /**
   * Rebuilt on each run by _createWhereContainer and not serialized.
   */
  private transient JRadioButton _databaseChoice;
  private transient JRadioButton _scheduledChoice;
  private transient MultiLineLabel _description;


  public Object runDiscoWorker(InvocationContext ic)
    throws Throwable
  {
    // One handler serves the Cancel button, Escape, the radio item events and the group box
    // resize.
    EventHandler handler = new EventHandler(this);

    // create the dialog
    UIContext contextUI = getUIContext();

    // the choice is only offered to users holding privilege 64,
    // everybody else opens a database workbook directly
    boolean databasePrivileges = contextUI.getSessionUI().getSession().
      getUser().hasPrivileges(64);
    if (databasePrivileges)
    {
      DialogButtonBar buttonBar = new DialogButtonBar();
      // Registered under "Help UI" and removed again once the dialog has closed.
      JButton helpButton = contextUI.createPushButton("Help UI", "2getdat2.htm#1006309");
      buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
      JButton cancelButton = DiscoUIUtils.createButton(contextUI.getTranslatedString(_CANCEL_BUTTON_STRING),
                _CANCEL_COMMAND, contextUI.getTranslatedString(_CANCEL_TOOLTIP_STRING), handler);
      buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
      // Open uses the window closer rather than the handler, so closing with Open leaves
      // _workbookType at the last selection.
      JButton okButton = DiscoUIUtils.createButton(contextUI.getTranslatedString(_OPEN_BUTTON_STRING),
                _OPEN_COMMAND, null, DiscoUIUtils.getWindowCloser());
      buttonBar.add(okButton, null);

      // Escape is registered with the same command and handler as Cancel, so it also marks the run
      // as canceled.
      DiscoUIUtils.registerEscapeCancel(buttonBar, _CANCEL_COMMAND, handler);
      DiscoUIUtils.registerEscapeCancel(cancelButton, _CANCEL_COMMAND, handler);
      // The where container is built while the arguments are evaluated, so the radio fields exist
      // before showDialog uses _databaseChoice.
      JDialog dialog = DiscoUIUtils.createDialog(contextUI.getSessionUI().getFrame(),
                              contextUI.getTranslatedString(_OPEN_WORKBOOK_DIALOG_STRING),
                              true, _createWhereContainer(contextUI, handler),
                              buttonBar, 2);
      CloseHandler.setCloseButton(dialog, cancelButton);

      // _workbookType is read after this call returns, so it holds whatever the handler last
      // wrote.
      DiscoUIUtils.showDialog(dialog, contextUI.getSessionUI().getFrame(), okButton,
                  _databaseChoice, contextUI);
      contextUI.removePushButton("Help UI", helpButton);

      // map the selected workbook type to the value returned to the caller
      int wbtype;
      // Example: the user picks the scheduled button, so _workbookType is 1 and 2 is returned;
      // after Cancel it is -1 and the default case throws.
      switch (_workbookType)
      {
        case _WORKBOOK_TYPE_DATABASE:
          wbtype = 1;
        break;

        case _WORKBOOK_TYPE_SCHEDULED:
          wbtype = 2;
        break;

        default:
          throw new UserCanceledException(this);
      }

      return IntegerUtils.getInteger(wbtype);
    }
    else
    {
      // Without privilege 64 no dialog is shown and a database workbook (1) is returned.
      return IntegerUtils.getInteger(1);
    }
  }


  /**
   * Creates the UI for the workbook type group box. The handler argument is
   * the related event handler. Validates the users privileges and sets the
   * workbookType acordingly.
   */
  private Container _createWhereContainer(UIContext context,
                                          EventHandler handler)
  {
    // A single-column grid, so the two radio buttons stack vertically.
    JPanel whereWorkbookIsContainer =
      new JPanel(DiscoUIUtils.createGridGapLayout(0, 1));
    whereWorkbookIsContainer.setBorder(
             BorderFactory.createTitledBorder(
                         context.getTranslatedString(_WHERE_IS_WORKBOOK_STRING)));
    // Used only for the first resize, to set the dialog status text; the handler then removes
    // itself.
    whereWorkbookIsContainer.addComponentListener(handler);

    // The translated label carries a mnemonic marker; the key code is taken from it and the marker
    // stripped for display.
    String mnemonicString =
      context.getTranslatedString(_DATABASE_BUTTON_STRING);
    int mnemonic = StringUtils.getMnemonicKeyCode(mnemonicString);
    String text = StringUtils.stripMnemonic(mnemonicString);
    _databaseChoice = new JRadioButton(text);
    _databaseChoice.setMnemonic(mnemonic);
    _databaseChoice.setIcon(
             DiscoUIUtils.createCombinedRadioIcon(
                         DiscoUIUtils.getIcon(15, true)));
    _databaseChoice.getAccessibleContext().setAccessibleDescription(
          context.getTranslatedString(_OPEN_DATABASE_WORKBOOK_STRING));

    mnemonicString = context.getTranslatedString(_SCHEDULED_BUTTON_STRING);
    mnemonic = StringUtils.getMnemonicKeyCode(mnemonicString);
    text = StringUtils.stripMnemonic(mnemonicString);
    _scheduledChoice = new JRadioButton(text);
    _scheduledChoice.setMnemonic(mnemonic);
    _scheduledChoice.setIcon(
             DiscoUIUtils.createCombinedRadioIcon(
                         DiscoUIUtils.getIcon(16, true)));
    _scheduledChoice.getAccessibleContext().setAccessibleDescription(
          context.getTranslatedString(_OPEN_SCHEDULED_WORKBOOK_STRING));

    _databaseChoice.addItemListener(handler);
    _scheduledChoice.addItemListener(handler);

    // Grouping makes the choices exclusive, so selecting one also fires DESELECTED on the other,
    // which the handler ignores.
    ButtonGroup group = new ButtonGroup();
    group.add(_databaseChoice);
    group.add(_scheduledChoice);
    whereWorkbookIsContainer.add(_databaseChoice);
    whereWorkbookIsContainer.add(_scheduledChoice);

    // Text is filled in by _setWorkbookType to describe the current choice.
    _description = DiscoUIUtils.createMultiLineLabel(
        WordWrapper.getTextWrapper(), null);
    _description.setPreferredRows (2);
    _description.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

    JPanel panel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    panel.setBorder(DiscoUIUtils.DIALOG_MARGIN);
    panel.add(whereWorkbookIsContainer, BorderLayout.CENTER);
    panel.add(_description, BorderLayout.SOUTH);

    // Records whether privilege 64 is held, so the 128 check below can tell when both are missing.
    boolean openDatabase = true;
    User user = context.getSessionUI().getSession().getUser();
    if (!user.hasPrivileges(64))
    {
      _scheduledChoice.setEnabled(false);
      openDatabase = false;
      _workbookType = _WORKBOOK_TYPE_DATABASE;
    }

    // Lacking 128 overrides the previous choice with SCHEDULED; if 64 is also missing, both
    // buttons end up disabled and a no-privilege message is shown.
    if (!user.hasPrivileges(128))
    {
      _databaseChoice.setEnabled(false);
      _workbookType = _WORKBOOK_TYPE_SCHEDULED;

      if (!openDatabase)
      {
        DiscoUIUtils.showOptionPane(context, panel,
                            context.getTranslatedString("OPTIONS.NO_PRIVILEGE"),
                            context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                            -1,
                            0);
      }
    }
    else
    {
      // set the active radio button
      if (_workbookType == _WORKBOOK_TYPE_NONE)
        _workbookType = _WORKBOOK_TYPE_DATABASE;
    }

    // This selects a button, which fires itemStateChanged back into _setWorkbookType with the same
    // type; that nested call finds the button already selected and stops.
    _setWorkbookType(_workbookType);
    return panel;
  }


  /**
   * Sets the workbook type and updates the UI accordingly.
   */
  private void _setWorkbookType(int t)
  {
    // Set before any selection change, so re-entrant calls from the item listener see the new
    // type.
    _workbookType = t;

    AbstractButton button = null;
    String key = null;
    String text = null;
    UIContext uc = getUIContext();
    switch (t)
    {
      case _WORKBOOK_TYPE_DATABASE:
        button = _databaseChoice;
        key = _OPEN_DATABASE_WORKBOOK_STRING;
        text = uc.getTranslatedString(key);
        break;

      case _WORKBOOK_TYPE_SCHEDULED:
        button = _scheduledChoice;
        key = _OPEN_SCHEDULED_WORKBOOK_STRING;
        text = uc.getTranslatedString(key);
        break;

      // NONE or any other value is rejected, so this must not be called with _WORKBOOK_TYPE_NONE.
      default:
        throw new IllegalArgumentException();
    }
    // The guard ends the recursion: setSelected fires an item event that calls back in, and the
    // nested call finds the button selected.
    if (!button.isSelected())
      button.setSelected(true);
    _description.setText(text);
  }


  /**
   * The event handler for workbook type group box container.
   */
  private static class EventHandler extends ComponentAdapter
    implements ItemListener, ActionListener
  {
    /**
     * Back reference used to read and write the dialog's private fields, which a nested class may
     * access.
     */
    private OpenWorkbookUI workbookUI;

    EventHandler(OpenWorkbookUI ui)
    {
      super();
      this.workbookUI = ui;
    }

    /**
     * Sets the workbook type to _WORKBOOK_TYPE_NONE what will cause the
     * worker to throw a UserCanceledException, indicating that the
     * operation was canceled. Hides the window containing the description
     * label.
     */
    public void actionPerformed(ActionEvent e)
    {
      // The dialog is reached through the description label's parent window.
      workbookUI._workbookType = _WORKBOOK_TYPE_NONE;
      DiscoUIUtils.hideParentWindow(workbookUI._description);
    }


    /**
     * Sets the status line. Removes itself after the status had been set.
     */
    public void componentResized(ComponentEvent e)
    {
      UIContext context = workbookUI.getUIContext();
      DiscoUIUtils.setStatusForDialog(e.getComponent(),
                      context.getTranslatedString(_WHERE_IS_WORKBOOK_STRING));
      // Removing itself means only the first resize sets the status.
      e.getComponent().removeComponentListener(this);
    }


    /**
     * Updates the workbook type according to the current database/scheduled
     * workbook selection.
     */
    public void itemStateChanged(ItemEvent e)
    {
      // Deselection events from the button group are ignored; only the newly selected button
      // changes the type.
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        Object source = e.getSource();

        if (source == workbookUI._databaseChoice)
          workbookUI._setWorkbookType(_WORKBOOK_TYPE_DATABASE);

        else if (source == workbookUI._scheduledChoice)
          workbookUI._setWorkbookType(_WORKBOOK_TYPE_SCHEDULED);
      }
    }
  }
}
