package oracle.disco.worksheet;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.disco.model.Transaction;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.CloseHandler;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.worker.DiscoWorker;

/**
 * Worker to rename the active worksheet
 */
public class RenameWorksheetUI   extends DiscoWorker
{
  /**
   * Worker that renames the active worksheet through a modal dialog. Setting _renameDialog to null
   * is the signal that the dialog is finished, whether by rename, cancel or a no-op.
   */
  private JDialog            _renameDialog;
  private JButton            _renameButton;
  private JPanel             _sheetNamePanel;
  private UIContext          _context;
  private JButton            _button;
  private String             _oldSheetName;
  private SingleLineTextField _sheetNameField;
  private DialogButtonBar     _buttonPanel;
  private static final String _WORKSHEET_RENAME_OK_BUTTON_ACTION     = "OK";
  private static final String _WORKSHEET_RENAME_CANCEL_BUTTON_ACTION = "CANCEL";

  public Object runDiscoWorker(InvocationContext context)
  throws Throwable
  {
     // The listener reads this worker's fields, so those fields must be assigned before any button
     // fires.
     EventListener listener = new EventListener();

    _context = getUIContext();

    _buildRenameUI(listener);

    _processDialog();

    return null;
  }

  // Build the rename worksheet UI
  private void _buildRenameUI(EventListener listener)
  {
    _sheetNameField = new SingleLineTextField();
    // The field must be filled in before the document listener is added below. Otherwise setting
    // the initial text would fire insertUpdate.
    _initializeSheetNameField();
    _sheetNameField.selectAll();

    // Listen for document changes of the new name field
    TextEventListener textListener = new TextEventListener();
    _sheetNameField.getDocument().addDocumentListener(textListener);

    _sheetNamePanel = new JPanel();
    _sheetNamePanel.setBorder(new EmptyBorder(10, 10, 0, 10));
    // Three rows: the label, the text field and an empty spacer label.
    DiscoUIUtils.setPreferredGridGapLayout(_sheetNamePanel, 3, 0, 0, 0);
    JLabel label = _initializeSheetNameLabel();
    _sheetNamePanel.add(label);
    _sheetNamePanel.add(_sheetNameField);
    _sheetNamePanel.add(new JLabel(""));

    // Create the button bar on the bottom of the dialog
    _buttonPanel = new DialogButtonBar();

    // Create the help button
    _button = _context.createPushButton("Help UI", "2getdat7.htm#1023000");
    _buttonPanel.add(_button,
                     DialogButtonBar.CONSTRAINT_HELP);

    // Create the OK button
    _renameButton = DiscoUIUtils.createButton(_context.getTranslatedString("COMMON.OK"),
                                              _WORKSHEET_RENAME_OK_BUTTON_ACTION,
                                              null, listener);
    _buttonPanel.add(_renameButton);

    // Create the cancel button
    JButton cancelButton = DiscoUIUtils.createButton(_context.getTranslatedString("COMMON.CANCEL"),
                                                     _WORKSHEET_RENAME_CANCEL_BUTTON_ACTION,
                                                     null, listener);
    _buttonPanel.add(cancelButton);

    _renameDialog = DiscoUIUtils.createDialog(_context.getSessionUI().getFrame(),
                                            _context.getTranslatedString ( "WORKSHEET.RENAME_DIALOG_TITLE"),
                                              true,
                                              _sheetNamePanel,
                                              _buttonPanel,
                                              JOptionPane.OK_CANCEL_OPTION);

    // Hook up the cancel button so if the user hits it
    // or otherwise closes the dialog, the right thing
    // happens
    CloseHandler.setCloseButton(_renameDialog, cancelButton);

    // If it is a JPanel register escape to cancel the window
   Container panel = _renameDialog.getContentPane();
    if (panel instanceof JPanel)
      DiscoUIUtils.registerEscapeCancel((JPanel)panel, _WORKSHEET_RENAME_CANCEL_BUTTON_ACTION, listener);
  }

  private void _initializeSheetNameField()
  {
    _oldSheetName = DiscoModelUtils.getActiveWorksheet(_context).getDisplayName();
    _sheetNameField.setText(_oldSheetName);
  }

  // Build the label for the sheet name field

  private JLabel _initializeSheetNameLabel()
  {
    String labelText = _context.getTranslatedString ( "WORKSHEET.RENAME_LABEL");
    String label = StringUtils.stripMnemonic(labelText);
    JLabel sheetNameLabel = new JLabel(label);

    // Get the character to be used as the mnemonic
    int keyCode = StringUtils.getMnemonicKeyCode(labelText);

    // The label is tied to the text field, so the label's mnemonic moves focus into the field.
    // _sheetNameField must already exist when this runs.
    sheetNameLabel.setLabelFor(_sheetNameField);
    sheetNameLabel.setDisplayedMnemonic(keyCode);

    return sheetNameLabel;
  }

  // Put up the dialog until an exit condition occurs
  private void _processDialog()
  {
    // OK only hides the modal dialog, which returns control here. The name is then checked, and
    // the dialog is shown again while the name is taken.
    do
    {
      _sheetNameField.selectAll();
      _sheetNameField.requestFocus();

      DiscoUIUtils.showDialog(_renameDialog,
                              _context.getSessionUI().getFrame(),
                              _renameButton,
                              _sheetNameField,
                              _context);

      // Cancel disposes the dialog and clears the field, so nothing is verified in that case.
      if (_renameDialog == null)
        break;

      _verifyName();
    } while (_renameDialog != null);
  }

  // Verify the new name and rename the worksheet if everything is okay
  private void _verifyName()
  {
    boolean existingName = false;

    // Verify the name is not in use
    String newName = _sheetNameField.getText();

    // Leave if the name was not changed or is empty
    if (newName.equals(_oldSheetName) || newName.equals(""))
    {
      _renameDialog.dispose();
      _renameDialog = null;

      return;
    }

    Workbook workbook = _context.getActiveWorkbookUI().getWorkbook();
    WorksheetInfo worksheets[] = workbook.getWorksheetInfos();

    // Check the list of current worksheets and see if the
    // proposed name is already being used
    for (int i = 0; i < worksheets.length; i++)
    {
      // The comparison is exact and case-sensitive. "Sheet1" and "sheet1" count as different
      // names.
      if (worksheets[i].getDisplayName().compareTo(newName) == 0)
      {
        existingName = true;
        break;
      }
    }

    // The proposed name was in use so put up a message and redisplay  dialog
    if (existingName)
    {
      // The dialog reference is kept, so _processDialog shows it again for another try.
      DiscoUIUtils.showOptionPane(_context, _renameDialog,
                                  _context.getTranslatedString ( "WORKSHEET.RENAME_WARNING"),
                                  _context.getTranslatedString ( "COMMON.DISCOVERER_TITLE"),
                                  JOptionPane.DEFAULT_OPTION,
                                  JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      // Start the transaction
     Transaction transaction = workbook.getTransactionManager().startTransaction();

    // Get the active worksheet and rename it
    DiscoModelUtils.getActiveWorksheet(_context).setDisplayName(newName);
    transaction.commit();

     // Dispose the dialog and end
     _renameDialog.dispose();
     _renameDialog = null;
      // The help button is deregistered only on a successful rename or on cancel, not on the no-op
      // exit above.
      _context.removePushButton("Help UI", _button);
 }
  }

  private class EventListener implements ActionListener 
  {
    public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();

      // OK Button was hit
      // Hide the dialog
      if (action == _WORKSHEET_RENAME_OK_BUTTON_ACTION) {
        // Focus is moved to OK before the dialog is hidden.
        _renameButton.requestFocus();
   
        _renameDialog.setVisible(false);
  
        return;
      }

      // Cancel  was hit
      // Dispose of the dialog
      if (action == _WORKSHEET_RENAME_CANCEL_BUTTON_ACTION) {
         _renameDialog.dispose();
         _renameDialog = null;
         _context.removePushButton("Help UI", _button);
 
        return;
       }
     }
  }

  // Listen for changes to the name text field so we can change
  // the state of the OK button
  private class TextEventListener implements  DocumentListener
  {
    // Enable the rename button if there are any valid characters
    // in the name field
    public void insertUpdate (DocumentEvent  e)
    {
      // The OK button is only re-enabled by typing and only disabled by deleting. Text set before
      // the listener was attached never changes the button.
      if (_sheetNameField.getText().length() > 0)
        _renameButton.setEnabled(true);
    }

    // Disable the rename button if the name field is empty
    public void removeUpdate (DocumentEvent e)
    {
      if (_sheetNameField.getText().length() == 0)
        _renameButton.setEnabled(false);
    }

    public void changedUpdate (DocumentEvent e)
    {
    }
  }
}
