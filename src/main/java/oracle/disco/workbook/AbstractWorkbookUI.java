package oracle.disco.workbook;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * Base of the workbook dialogs that pick from the list of workbooks in the database: open,
 * save, rename and delete. The dialog shows the list that createWorkbookListModel fetches and,
 * below it, the part that getBottomComponentType names:
 * <ul>
 * <li>1: the description of the selected workbook; the button acts on the selected workbooks;</li>
 * <li>2: a name field, filled from the selection; the button acts on the name;</li>
 * <li>3: a name field and a description area.</li>
 * </ul>
 * The button's action, doButtonAction, queues the job with a listener; when the job succeeds
 * the dialog closes and the worker returns getResult of the job's result. When it fails the
 * dialog stays open. A subclass whose initialize returns false has reported to the listener
 * itself, and no dialog shows.
 */
public abstract class AbstractWorkbookUI extends DiscoWorker
{
  /**
   * The outcome is read from the handler once showDialog returns. A failure recorded there is
   * rethrown first. Then, unless a job succeeded, the run ends in UserCanceledException; otherwise
   * it returns getResult of the job's result.
   */
  public Object runDiscoWorker(InvocationContext ic)
    throws Throwable
  {
    // The worker is kept for the next run, so nothing of this one's dialog may stay
    Handler handler = new Handler();
    _handler = handler;
    _list = null;
    _nameField = null;
    _description = null;
    _button = null;
    // A _waiting flag left true would keep the next dialog's button disabled.
    _waiting = false;

    // When this returns false no widgets are built, so _list stays null and workerFailed records
    // the cause for this method to throw.
    if (initialize(ic, handler))
    {
      UIContext context = getUIContext();
      JButton helpButton = context.createPushButton("Help UI", getHelpConstant());
      // The content must come before the button bar, because _createButtonBar calls _updateState,
      // which reads _list and _nameField.
      Component content = _createContent(handler);
      DialogButtonBar buttonBar = _createButtonBar(handler, helpButton);
      DiscoUIUtils.showDialog(context.getSessionUI().getFrame(),
                              context.getTranslatedString(getTitleKey()),
                              content, buttonBar, _button,
                              (_nameField != null) ? (Component)_nameField : _list,
                              JOptionPane.OK_CANCEL_OPTION, context);
      // Paired with createPushButton above under the same key.
      context.removePushButton("Help UI", helpButton);
    }

    // _failure is only ever set when no dialog showed. A failure inside the dialog keeps it open,
    // and closing it afterwards ends as a cancel.
    if (handler._failure != null)
    {
      throw handler._failure;
    }
    if (!handler._succeeded)
    {
      throw new UserCanceledException(this);
    }
    return getResult(ic, handler._result);
  }

  /**
   * Prepares a run. Returns false when no dialog is needed; the subclass has then reported the
   * outcome to the listener.
   */
  protected boolean initialize(InvocationContext context, WorkerStatusListener listener)
  {
    return true;
  }

  protected abstract String getTitleKey();

  protected abstract String getButtonKey();

  protected abstract String getPromptKey();

  protected String getCancelTooltipKey()
  {
    return "WORKBOOK.SAVE_CANCEL_TOOLTIP";
  }

  protected String getInputLabelKey()
  {
    return "WORKBOOK.NAME";
  }

  protected String getDescriptionAreaLabelKey()
  {
    return "WORKBOOK.DESCRIPTION";
  }

  /**
   * The text of the description area for the selected workbook, or for none.
   */
  protected String getDescriptionContent(WorkbookInfo info)
  {
    return (info != null) ? info.getDescription() : null;
  }

  /**
   * 1, 2 or 3, see the class comment.
   */
  protected abstract int getBottomComponentType();

  /**
   * The worker's result from the result of the job that the button started.
   */
  protected Object getResult(InvocationContext context, Object thunk)
  {
    return null;
  }

  protected abstract Object getHelpConstant();

  protected abstract AbstractWorkbookListModel createWorkbookListModel();

  /**
   * The button gets every selected workbook only with bottom type 1. The name field and the
   * description follow only the first selected one.
   */
  protected int getListSelectionMode()
  {
    return ListSelectionModel.SINGLE_SELECTION;
  }

  /**
   * This is only called with a WorkbookInfo, never with null.
   */
  protected String getListCellString(WorkbookInfo info)
  {
    return info.getDisplayName();
  }

  /**
   * Acts on the selected workbooks (bottom type 1). Returns true when a job was started that
   * reports to the listener.
   */
  protected boolean doButtonAction(WorkbookInfo[] infos, WorkerStatusListener listener)
  {
    // The default starts nothing, so the button is enabled again at once.
    return false;
  }

  /**
   * Acts on the name typed (bottom types 2 and 3). Returns true when a job was started that
   * reports to the listener.
   */
  protected boolean doButtonAction(String workbookName, WorkerStatusListener listener)
  {
    return false;
  }

  /**
   * Sets _model, _list, _nameField and _description, which _updateState and the handler read.
   * Fields for parts this type leaves out stay null.
   */
  private Component _createContent(Handler handler)
  {
    UIContext context = getUIContext();
    int type = getBottomComponentType();

    _model = createWorkbookListModel();
    // Listening before the list does lets the list take in the new workbooks before the
    // handler selects one
    _model.addListDataListener(handler);
    _list = new JList(_model);
    _list.setSelectionMode(getListSelectionMode());
    _list.setCellRenderer(new InfoRenderer());
    _list.getAccessibleContext().setAccessibleName(
      context.getTranslatedString("WORKBOOK.ACCESSIBLE_NAME"));
    _list.addListSelectionListener(handler);
    // Gives the list the handler's letter-and-digit type-ahead.
    _list.addKeyListener(handler);

    JPanel panel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    panel.setBorder(DiscoUIUtils.DIALOG_MARGIN);
    panel.add(_createLabel(getPromptKey(), _list), BorderLayout.NORTH);
    JScrollPane scroller = new JScrollPane(_list);
    panel.add(scroller, BorderLayout.CENTER);

    JPanel bottom = new JPanel(DiscoUIUtils.createBorderGapLayout());
    // Type 1 gets no name field. Any other value, including one outside 1 to 3, gets one.
    if (type != _DESCRIPTION_ONLY)
    {
      _nameField = new SingleLineTextField();
      _nameField.getDocument().addDocumentListener(handler);
      _nameField.addActionListener(handler);
      JPanel namePanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
      namePanel.add(_createLabel(getInputLabelKey(), _nameField), BorderLayout.NORTH);
      namePanel.add(_nameField, BorderLayout.CENTER);
      bottom.add(namePanel, BorderLayout.NORTH);
    }
    // Type 2 gets no description area. Any other value gets one.
    if (type != _NAME_ONLY)
    {
      _description = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(), null);
      _description.setPreferredRows(3);
      _description.setBorder(BorderFactory.createTitledBorder(
        StringUtils.stripMnemonic(context.getTranslatedString(getDescriptionAreaLabelKey()))));
      bottom.add(_description, BorderLayout.CENTER);
    }
    panel.add(bottom, BorderLayout.SOUTH);
    return panel;
  }

  private DialogButtonBar _createButtonBar(Handler handler, JButton helpButton)
  {
    UIContext context = getUIContext();
    DialogButtonBar buttonBar = new DialogButtonBar();
    buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
    _button = DiscoUIUtils.createButton(context.getTranslatedString(getButtonKey()),
                                        _BUTTON_COMMAND, null, handler);
    buttonBar.add(_button, DialogButtonBar.CONSTRAINT_YES);
    JButton cancelButton = DiscoUIUtils.createButton(
      context.getTranslatedString("COMMON.CANCEL"), null,
      context.getTranslatedString(getCancelTooltipKey()), DiscoUIUtils.getWindowCloser());
    buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
    DiscoUIUtils.registerCancelClosesWindow(buttonBar);
    // _updateState returns early while _button is null, so it is called only now. This sets the
    // button's first enabled state and the description text.
    _updateState();
    return buttonBar;
  }

  private JLabel _createLabel(String key, Component labeled)
  {
    // A null key, or a key with no translation, gives an empty label that still fills the north
    // slot.
    String text = (key != null) ? getUIContext().getTranslatedString(key) : null;
    if (text == null)
    {
      return new JLabel();
    }
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(labeled);
    return label;
  }

  /**
   * An empty selection gives an empty array. Every value must be a WorkbookInfo, or arraycopy
   * throws ArrayStoreException.
   */
  private WorkbookInfo[] _getSelectedInfos()
  {
    Object[] values = _list.getSelectedValues();
    WorkbookInfo[] infos = new WorkbookInfo[values.length];
    System.arraycopy(values, 0, infos, 0, values.length);
    return infos;
  }

  /**
   * The button works on a selection, or on a name; the description follows the selection.
   */
  private void _updateState()
  {
    if (_button == null)
    {
      return;
    }
    // While a job runs the button stays disabled, so the job cannot be started twice.
    if (_waiting)
    {
      _button.setEnabled(false);
    }
    else if (_nameField != null)
    {
      // Any non-empty name enables the button, whether or not it matches a listed workbook.
      _button.setEnabled(_nameField.getText().length() > 0);
    }
    else
    {
      _button.setEnabled(!_list.isSelectionEmpty());
    }
    if (_description != null)
    {
      // With several workbooks selected, the description shown is that of the first one.
      String text = getDescriptionContent((WorkbookInfo)_list.getSelectedValue());
      _description.setText((text != null) ? text : "");
    }
  }

  private void _doButtonAction()
  {
    // Enter in the name field also arrives here through actionPerformed, so the button's enabled
    // state is checked again.
    if (_waiting || !_button.isEnabled())
    {
      return;
    }
    // This is set before the subclass is called. The handler may report success or failure before
    // doButtonAction returns, and it must find _waiting set so it can clear it.
    _waiting = true;
    _updateState();
    // Clears any earlier failure, so only this job's outcome counts.
    _handler._failure = null;

    boolean started = (_nameField != null) ?
      doButtonAction(_nameField.getText(), _handler) :
      doButtonAction(_getSelectedInfos(), _handler);

    // When no job started, no listener call will come to clear _waiting, so it is cleared here.
    if (!started)
    {
      _waiting = false;
      _updateState();
    }
  }

  /**
   * Shows each workbook by its list string.
   */
  private class InfoRenderer extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
      // Anything other than a WorkbookInfo is shown with empty text.
      String text = (value instanceof WorkbookInfo) ?
                      getListCellString((WorkbookInfo)value) : null;
      return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
  }

  private class Handler extends KeyAdapter
    implements WorkerStatusListener, ActionListener, ListSelectionListener,
               DocumentListener, ListDataListener
  {
    public void workerPrepared(InvocationContext context)
    {
    }

    public void workerPrerun(InvocationContext context)
    {
    }

    /**
     * Closes the dialog. When _list is null there is no dialog, and this just records the outcome.
     */
    public void workerSucceeded(InvocationContext context)
    {
      _succeeded = true;
      _result = WorkerUtils.getMainResult(context);
      _waiting = false;
      if (_list != null)
      {
        DiscoUIUtils.hideParentWindow(_list);
      }
    }

    public void workerFailed(InvocationContext context)
    {
      Throwable cause = WorkerUtils.getFailureCause(context);
      _waiting = false;
      if (_list == null)
      {
        // No dialog: the failure ends the worker
        _failure = cause;
      }
      else
      {
        // The dialog stays open for another choice
        _updateState();
      }
    }

    public void actionPerformed(ActionEvent e)
    {
      _doButtonAction();
    }

    public void valueChanged(ListSelectionEvent e)
    {
      // Skips the adjusting steps of a drag and an emptied selection, so clearing the selection
      // keeps the typed name.
      if (!e.getValueIsAdjusting() && _nameField != null && _list.getSelectedValue() != null)
      {
        _nameField.setText(((WorkbookInfo)_list.getSelectedValue()).getDisplayName());
      }
      _updateState();
    }

    /**
     * A letter moves the selection to the next workbook starting with it.
     */
    public void keyTyped(KeyEvent e)
    {
      char c = e.getKeyChar();
      // The key is consumed even when nothing matches, so the list's own key handling does not act
      // on it too.
      if (Character.isLetterOrDigit(c) && _model.getSize() > 0)
      {
        // Searching starts from the lead selection, which is -1 when there is none.
        int index = _model.getNextTypeAheadIndex(_list.getLeadSelectionIndex(), c);
        if (index >= 0)
        {
          _list.setSelectedIndex(index);
          _list.ensureIndexIsVisible(index);
        }
        e.consume();
      }
    }

    public void insertUpdate(DocumentEvent e)
    {
      _updateState();
    }

    public void removeUpdate(DocumentEvent e)
    {
      _updateState();
    }

    public void changedUpdate(DocumentEvent e)
    {
      _updateState();
    }

    /**
     * Once the list has come, the first workbook is selected where there is no name to keep.
     */
    public void intervalAdded(ListDataEvent e)
    {
      // The handler listens to the model from before the list is built, so events can come while
      // _list is null.
      if (_list == null)
      {
        return;
      }
      // A name typed before the list came is kept, rather than overwritten through valueChanged by
      // the first workbook's name.
      if (_list.isSelectionEmpty() && (_nameField == null || _nameField.getText().length() == 0))
      {
        _list.setSelectedIndex(0);
      }
      _updateState();
    }

    public void intervalRemoved(ListDataEvent e)
    {
      if (_list != null)
        _updateState();
    }

    public void contentsChanged(ListDataEvent e)
    {
      if (_list != null)
        _updateState();
    }

    private boolean _succeeded;
    private Object _result;
    private Throwable _failure;
  }

  /**
   * These are values of getBottomComponentType. Type 3 is any value that is neither of them.
   */
  private static final int _DESCRIPTION_ONLY = 1;
  private static final int _NAME_ONLY = 2;
  private static final String _BUTTON_COMMAND = "Button";

  /**
   * These hold one run's widgets and state, and runDiscoWorker resets or rebuilds them each run.
   */
  private transient Handler _handler;
  private transient AbstractWorkbookListModel _model;
  private transient JList _list;
  private transient SingleLineTextField _nameField;
  private transient MultiLineLabel _description;
  private transient JButton _button;
  private transient boolean _waiting;
}
