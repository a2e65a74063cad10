/*
 * Shows a modal dialog that lists the active workbook's name, owner and created and revised dates
 * as read-only labels, and lets the user edit its developer key and description. runDiscoWorker
 * caches the context and the current key, builds the buttons, and calls _createMainPane, which
 * assigns the _developerKey and _description fields. It then shows the dialog. When OK is pressed,
 * OKListener reads those fields, may ask the user to confirm a key change, and then runs the
 * "WorkbookProperties" worker with the new values. The dialog closes only if that worker returns
 * without throwing.
 */
package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.disco.worker.DiscoWorker;

public class EditWorkbookPropertiesUI extends DiscoWorker
{

   /////////////////////////////////////////////////////////////////////////
   ///  Data members.  Begin with "_".
   /////////////////////////////////////////////////////////////////////////

   private UIContext _context;
   private JButton _okButton;
   private JTextComponent _developerKey;
   private JTextComponent _description;
   private String _oldDevKey;



  /**
   * Characters the developer key field accepts; it is handed to DKLimitedTextField in
   * _createMainPane.
   */
  private static final String _validDevKeyChars = new String(
  "abcdedfghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-_!~*()\'");

  /**
   * Constructor
   * 
   */
  public EditWorkbookPropertiesUI()
  {
    super();
 
  }


  /*
   * Main entry point for the worker thread. Create and display the modal dialog.
   */
  @Override
  public Object runDiscoWorker(InvocationContext ctx) 
    throws Throwable 
  {
    // Cached in a field because OKListener reads it later, after this method has built the dialog.
    _context = getUIContext();

    // Captured before the dialog opens, so OKListener compares the edited text against the key as
    // it was when the dialog opened, not against anything saved later.
    _oldDevKey = _context.getActiveWorkbookUI().getWorkbook().getDeveloperKey();

    String ok = _context.getTranslatedString("COMMON.OK");
    String cancel = _context.getTranslatedString("COMMON.CANCEL");
    String helpText = _context.getTranslatedString("COMMON.HELP"); 

    // Create OK button for this dialog
    _okButton = DiscoUIUtils.createButton(ok, ok, null, new OKListener());


    // Create Cancle button to close the dialog.
    JButton cancelButton = 
    DiscoUIUtils.createButton(cancel,  cancel, _context.getTranslatedString("EDITWORKBOOKPROP.CANCEL_TOOLTIP"),  
      DiscoUIUtils.getWindowCloser());



    // Create the Button bar.
    DialogButtonBar buttonBar = new DialogButtonBar();

    // Add OK button to the button bar.
    buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);

    // Add Cancel button to the button bar.
    buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);


    // Create Help button for this dialog.
    JButton helpButton =
    _context.createPushButton("Help UI", "2getdat9.htm");
    // Add help button to the button bar.
    buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
    // Show the dailog box.

    String title = 
      _context.getTranslatedString("EDITWORKBOOKPROP.WB_PROP_DIALOG");

    // Must run before showDialog: it assigns _developerKey and _description, and _description is
    // passed to showDialog below, so calling it later would pass null.
    JPanel pane = _createMainPane();

    // Make the ESCAPE key activate the cancel button.
    DiscoUIUtils.registerEscapeCancel(cancelButton, null, DiscoUIUtils.getWindowCloser());
    // The dialog is modal, so the lines after this call run only once it has closed. That is why
    // the help button is removed from the help stack here and not earlier.
    DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(),
                         title, 
                         pane, 
                         buttonBar, 
                         _okButton, 
                         _description, 
                         JOptionPane.INFORMATION_MESSAGE, 
                         _context);
   
    // Let use remove from help stack.
    _context.removePushButton("Help UI", helpButton);

    // The worker produces no result; any changes are saved through the separate worker that
    // OKListener starts.
    return null;

  }


  /**
  * OK button action listener.
  */
  private class OKListener implements ActionListener
  {

    public void actionPerformed(ActionEvent ae)
    {
      // The user is asked to confirm only when a key already existed and its text was changed. For
      // example, an old key "SALES" edited to "SALES2" prompts; an empty old key saves without
      // asking.
      if (_oldDevKey.length() > 0 && !_oldDevKey.equals(_developerKey.getText()))
      {
         String yesButton = _context.getTranslatedString("COMMON.YES");
         String noButton = _context.getTranslatedString("COMMON.NO");

         Object[] options = {yesButton, noButton};
         JOptionPane optionPane = new JOptionPane(
           _context.getTranslatedString(
             "EDITWORKBOOKPROP.CHANGE_DEVKEY_ALERT"), JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
         optionPane.setOptions(options);
         // No is the preselected option, so accepting the warning's default keeps the old key.
         optionPane.setInitialValue(options[1]);


         String discovererTitle = 
           _context.getTranslatedString("COMMON.DISCOVERER_TITLE");

         int res = 
            DiscoUIUtils.showOptionPane(_context, _context.getSessionUI().getFrame(), discovererTitle, optionPane);

         // Any answer other than Yes returns before saving, which leaves the properties dialog
         // open for further edits.
         if (res != JOptionPane.YES_OPTION)
         {
           return;
         }
      }

      // Parameter order is developer key, then description, as the "WorkbookProperties" worker
      // receives them.
      Object[] params = new Object[] {_developerKey.getText(), _description.getText()};
      try
      {
      // runWorkerAndWait blocks until the save finishes. If it throws, the window closer below is
      // skipped, so the dialog stays open and the error is reported instead.
      getUIContext().runWorkerAndWait("WorkbookProperties", params);
      DiscoUIUtils.getWindowCloser().actionPerformed(ae);
      }
      catch (Throwable e)
      {
        DiscoUIUtils.reportException(getUIContext(), null, e, "");
      }
    }
  }

/**
 * Builds a grid of label/value pairs: twelve components are added in that alternating order,
 * filling six rows of two. The pair grid is then wrapped in a panel that has the dialog margin.
 */
private JPanel _createMainPane()
{

  UIContext ctx = getUIContext();

  // Create labeles.
  String ss = ctx.getTranslatedString("EDITWORKBOOKPROP.NAME_LABEL");
  JLabel nameLabel = new JLabel(StringUtils.stripMnemonic(ss));
  ss = ctx.getTranslatedString("EDITWORKBOOKPROP.OWNER_LABEL");
  JLabel ownerLabel = new JLabel(StringUtils.stripMnemonic(ss));
  ss = ctx.getTranslatedString("EDITWORKBOOKPROP.DT_CREATED_LABEL");
  JLabel dtCreatedLabel = new JLabel(StringUtils.stripMnemonic(ss));
  ss = ctx.getTranslatedString("EDITWORKBOOKPROP.DT_REVISED_LABEL");
  JLabel dtRevisedLabel = new JLabel(StringUtils.stripMnemonic(ss));
  String str = ctx.getTranslatedString("EDITWORKBOOKPROP.DEVKEY_PROMPT");
  ss = StringUtils.stripMnemonic(str);
  final JLabel devKeyLabel = new JLabel(ss);
  devKeyLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
  str = ctx.getTranslatedString("EDITWORKBOOKPROP.DESCRIPTION_PROMPT");
  ss = StringUtils.stripMnemonic(str);
  final JLabel descLabel = new JLabel(ss);
  descLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
  JLabel name = new JLabel(ctx.getActiveWorkbookUI().getWorkbook().getDisplayName()); 
  JLabel owner = new JLabel(ctx.getActiveWorkbookUI().getWorkbook().getOwnerName()); 
  JLabel dateC = new JLabel(ctx.getActiveWorkbookUI().getWorkbook().getDateCreated()); 
  JLabel dateR = new JLabel(ctx.getActiveWorkbookUI().getWorkbook().getDateRevised()); 


  LimitedTextField devKeyText;
  BugfixJScrollPane jsp;
  // The field starts with the workbook's current key and accepts only _validDevKeyChars; the
  // 100-character limit is applied on the next line.
  devKeyText = new DKLimitedTextField(this, ctx.getActiveWorkbookUI().getWorkbook().getDeveloperKey(), _validDevKeyChars);
  _developerKey = devKeyText;
  ((LimitedTextField) _developerKey).setLength(100);
  // Links the label's mnemonic to the field, so the mnemonic key moves focus into the key text.
  devKeyLabel.setLabelFor(_developerKey);
  str = ctx.getActiveWorkbookUI().getWorkbook().getDescription();

  JTextArea descText = new DescTextArea(this, str);

  // The 240-character limit is applied through DescTextArea.setLength, which replaces the area's
  // document.
  _description = descText;
  ((DescTextArea) _description).setLength(240);
  descLabel.setLabelFor(_description);

 

  // Main grid panel which will contain the components except for the buttons.
  JPanel mainPane;
  JPanel pane = new JPanel();
  DiscoUIUtils.setPreferredGridGapLayout(pane, 6,  2,  5, 1);

  mainPane = pane;

  // Add the labels to the panel.
  mainPane.add(nameLabel);
  mainPane.add(name);
  mainPane.add(ownerLabel);
  mainPane.add(owner);
  mainPane.add(dtCreatedLabel);
  mainPane.add(dateC);
  mainPane.add(dtRevisedLabel);
  mainPane.add(dateR);
  mainPane.add(devKeyLabel);
  mainPane.add(devKeyText);
  
  // The description label sits at NORTH of its own panel, so it stays aligned with the top of the
  // four-row text area beside it.
  JPanel l = new JPanel(new BorderLayout());
  l.add(descLabel, BorderLayout.NORTH);
  mainPane.add(l);
  // The text area is added inside a scroll pane, so a description longer than the four visible
  // rows can still be reached.
  jsp = new BugfixJScrollPane(descText);
  mainPane.add(jsp);




  // Create a border with gap layout.
  JPanel p = new JPanel(DiscoUIUtils.createBorderGapLayout());
  p.setBorder(DiscoUIUtils.DIALOG_MARGIN);

  // Add mainPane panel which contains labels and panels to p panel.
  p.add(mainPane);


  return p;
}

/**
 * A document that rejects a whole insertion if the result would exceed _maxCharacters, rather than
 * truncating it. For example, with a limit of 240 and 238 characters present, pasting 5 characters
 * inserts nothing, while pasting 2 succeeds.
 */
private static class LimitedStyledDocument extends DefaultStyledDocument
{

  // Maximum number of characters accepted.
  int _maxCharacters;

  private EditWorkbookPropertiesUI owner;
  public LimitedStyledDocument(EditWorkbookPropertiesUI owner, int maxChars)
  {
    super();
    this.owner = owner;

    _maxCharacters = maxChars;
  }

  /**
   * Limits the number of characters the text component will accept.
   */
  public void insertString(int offset, String str, AttributeSet a)
    throws BadLocationException
  {
    // A null string counts as zero characters, so the length test cannot throw.
    int strLength = str == null ? 0 : str.length();
    if ((getLength() + strLength) <= _maxCharacters)
    {
      super.insertString(offset, str, a);
    }
  }
}

/**
 * A description area that wraps at word boundaries and shows four rows.
 */
private static class DescTextArea extends JTextArea
{
  private EditWorkbookPropertiesUI owner;
  public DescTextArea(EditWorkbookPropertiesUI owner, String desc)
  {
    super(desc);
    this.owner = owner;

    this.owner = owner;
    setLineWrap(true);
    setWrapStyleWord(true);
    setRows(4);
    int r = getRows();
  }

  public void setLength(int maxChars)
  {
    String currentText = getText();
    // The new document starts empty, so the text is read first and put back afterwards. setText
    // inserts it as one string, so text longer than maxChars is not kept.
    setDocument(new LimitedStyledDocument(owner, maxChars));
    setText(currentText);   // preserve text under new containment hierarchy
  }

 /**
  * Returning false means Tab is not treated as typed text, so it moves focus on to the next
  * component.
  */
 public boolean isManagingFocus()
  {
    return false;
  }

  // Enter key events are not passed on to component key processing.
  protected void processComponentKeyEvent(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
     return;
    }
    else
      super.processComponentKeyEvent(e);
  }
}

private static class DKLimitedTextField extends LimitedTextField
{
   private EditWorkbookPropertiesUI owner;

   /**
    * The parameter named emptyString receives the workbook's current developer key, as passed from
    * _createMainPane.
    */
   public DKLimitedTextField(EditWorkbookPropertiesUI owner, String emptyString, String validChars)
   {
     super(emptyString, 1, validChars);
     this.owner = owner;
   }
}

}
