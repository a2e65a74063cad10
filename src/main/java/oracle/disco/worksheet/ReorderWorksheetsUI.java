package oracle.disco.worksheet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.disco.model.Transaction;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.CloseHandler;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * Worker to rearrange the order of the worksheets. The user
 * supplies a new order and store it in the workbook.
 */
public class ReorderWorksheetsUI
  extends DiscoWorker
{
  /**
   * Worker that lets the user reorder the active workbook's worksheets with a list picker. A null
   * _reorderDialog after the modal dialog returns means the user cancelled.
   */
  private JDialog                _reorderDialog;
  private JButton                _reorderButton;
  private DialogButtonBar        _buttonPanel;
  private UIContext              _context;
  private JButton                _button;
  private ReorderCellRenderer    _cellRenderer;
  /**
   * This is the original order, used after the dialog closes to detect whether anything moved.
   */
  private WorksheetInfo[]                _worksheetList;
  private static final String _WORKSHEET_REORDER_OK_BUTTON_ACTION     = "OK";
  private static final String _WORKSHEET_REORDER_CANCEL_BUTTON_ACTION = "CANCEL";

  public Object runDiscoWorker(InvocationContext context)
    throws Throwable
  {
    EventListener listener = new EventListener(this);
    _context = getUIContext();

    Workbook workbook = _context.getActiveWorkbookUI().getWorkbook();

    // Can't reorder the sheets if there is only one sheet
    if (workbook.getWorksheetInfos().length <= 1)
    {
      DiscoUIUtils.showOptionPane(_context,
                                 _context.getSessionUI().getFrame(),
                                 _context.getTranslatedString ( "WORKSHEET.REORDER_WARNING" ),
                                 _context.getTranslatedString ( "WORKSHEET.DIALOG_TITLE"),
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.INFORMATION_MESSAGE);
      return null;
    }

    // first build the UI
    ListPicker picker = _buildReorderUI(listener);


    // Show the dialog
    DiscoUIUtils.showDialog(_reorderDialog,
                             _context.getSessionUI().getFrame(),
                             _reorderButton,
                             null,
                             _context);


    // If the dialog wasn't canceled then build the list of sheets 
    if (_reorderDialog != null)
    {
       Transaction transaction = workbook.getTransactionManager().startTransaction();
       WorksheetInfo worksheets[] = null;
      
       // Get the contents of the target list
       DefaultListModel model = (DefaultListModel)picker.getList().getModel();
       worksheets = new WorksheetInfo [model.getSize()];
       // The picker reorders the entries but does not add or remove them. So the array is the same
       // length as _worksheetList, and the loop below stays in bounds.
       model.copyInto(worksheets);

       // If the order has changed then reorder the sheets in the workbook
       boolean changed = false;
       for (int i=0, n=worksheets.length; i<n; i++)
       {
         // Reference comparison is enough because the list holds the same WorksheetInfo objects
         // that were taken from the workbook.
         if (worksheets[i] != _worksheetList[i])
         {
            changed = true;
            break;
         }
       }

      if (changed)
      {
        workbook.reorderWorksheets(worksheets);
      }
      // The transaction is committed whether or not the order changed.
      transaction.commit();
    }

    return null;
  }

  // Build the reorder UI
  private ReorderableListPicker _buildReorderUI(EventListener listener)
  {
    // The content should have a border and a explainer
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(10,5,0,5));

    Workbook workbook = _context.getActiveWorkbookUI().getWorkbook();

    // Build a list of worksheets
    _worksheetList = workbook.getWorksheetInfos();
    JList list = new JList(_worksheetList);
    // This listener only sets the status text, on the first resize. After that it removes itself.
    list.addComponentListener(listener);
    list.setSelectedIndex(0);

    // Set the custom cellrenderer on the list to draw
    // and icon too.
    _cellRenderer = new ReorderCellRenderer();
    list.setCellRenderer(_cellRenderer);

    MyReorderableListPicker picker = new MyReorderableListPicker(list);

    // Create the shuttle control to move the sheets
    Shuttle shuttle = new Shuttle();
    shuttle.setFromPicker(picker);
    // 0 hides all shuttle buttons, so moving items is left to the reorderable picker.
    shuttle.setButtonsShown(0);
    shuttle.setLayoutReversed(true);

    // Create the label and the title for the listbox portion
    String labelText = _context.getTranslatedString ( "WORKSHEET.REORDER_HEADER");
    int keyCode = StringUtils.getMnemonicKeyCode(labelText);
    String label = StringUtils.stripMnemonic(labelText);
    JLabel reorderLabel = new JLabel(label);
    reorderLabel.setDisplayedMnemonic(keyCode);
    reorderLabel.setLabelFor(list);
    shuttle.add(reorderLabel, "FromHeader");

    // Set the border afterall the components are added
    // We want it around the list box and explainer
    shuttle.setBorder(DiscoUIUtils.FRAME_MARGIN);

    // Get the explainer and put the shuttle in the center
    // With the explainer on top
    MultiLineLabel label2 = DiscoUIUtils.createMultiLineLabel(
WordWrapper.getTextWrapper(), _context.getTranslatedString ( "WORKSHEET.REORDER_EXPLAIN"));

    // Make the explainer 3 rows high.
    label2.setPreferredRows(3);
    label2.setBorder(DiscoUIUtils.FRAME_MARGIN);

    contentPanel.add(shuttle, BorderLayout.CENTER);
    contentPanel.add(label2, BorderLayout.NORTH);

    // Create the button bar on the bottom of the dialog
    _buttonPanel = new DialogButtonBar();

    // Create the help button
    _button = _context.createPushButton("Help UI", 
                                        "2getdat7.htm#1023038");
    _buttonPanel.add(_button,
                     DialogButtonBar.CONSTRAINT_HELP);

    // Create the OK button
    _reorderButton = DiscoUIUtils.createButton(_context.getTranslatedString ( "COMMON.OK"),
                                        _WORKSHEET_REORDER_OK_BUTTON_ACTION,
                                        null, listener);
    _buttonPanel.add(_reorderButton);

    // Create the cancel button
    JButton cancelButton = DiscoUIUtils.createButton(_context.getTranslatedString ( "COMMON.CANCEL"),
                                              _WORKSHEET_REORDER_CANCEL_BUTTON_ACTION,
                                              null, listener);
    _buttonPanel.add(cancelButton);

    _reorderDialog = DiscoUIUtils.createDialog(_context.getSessionUI().getFrame(),
                                               _context.getTranslatedString ("WORKSHEET.REORDER_DIALOG_TITLE"),
                                               true, contentPanel, _buttonPanel,
                                               1);


    // Hook up the cancel button so if the user hits it
    // or otherwise closes the dialog, the right thing
    // happens
    CloseHandler.setCloseButton(_reorderDialog, cancelButton);

    // If it is a JPanel register escape to cancel the window
    Container panel = _reorderDialog.getContentPane();
    if (panel instanceof JPanel)
      DiscoUIUtils.registerEscapeCancel((JPanel)panel, _WORKSHEET_REORDER_CANCEL_BUTTON_ACTION, listener);

    // Give the list the initial focus
    _reorderDialog.addWindowListener(new DiscoUIUtils.InitialFocuser (list));

    return picker;
  }

  static class ReorderCellRenderer extends JLabel implements ListCellRenderer
    {
      // Draw a simple icon along with the worksheet name
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index, boolean isSelected,
                                                    boolean cellHasFocus)
      {
        setOpaque(true);
        WorksheetInfo worksheet = (WorksheetInfo)value;

        setText(worksheet.getDisplayName());

        // Select the appropriate icon to indicate the style of the worksheets
        int iconIndex = 26;
        // Worksheets with layout type 1101 use icon 26, and all others use icon 27.
        if (worksheet.getLayoutType() !=  1101 )
          iconIndex = 27;
        setIcon(DiscoUIUtils.getIcon(iconIndex, true));

        if (isSelected)
          setBackground(UIManager.getColor("ComboBox.selectionBackground"));
        else
          setBackground(Color.white);

        // The single label instance is reused for every cell, so the text, icon and background
        // must all be set on each call.
        return this;
      }
    }

    private static class EventListener
      extends ComponentAdapter
      implements ActionListener
    {
      public void actionPerformed(ActionEvent e) {
          String action = e.getActionCommand();

        // OK was hit
        // Dispose of the dialog
        if (action == _WORKSHEET_REORDER_OK_BUTTON_ACTION) {
          // OK disposes the dialog but leaves it non-null and keeps the help button registered.
          // runDiscoWorker relies on that non-null value to apply the order.
          owner._reorderDialog.dispose();
          return;
        }

        // Cancel function was hit
        // Dispose of the dialog
        if (action == _WORKSHEET_REORDER_CANCEL_BUTTON_ACTION) {
          owner._reorderDialog.dispose();
          owner._context.removePushButton("Help UI", owner._button);
           owner._reorderDialog = null;

          return;
        }
      }

      // Show the explainer in the status bar once the list is first sized
      public void componentResized(ComponentEvent event) {
        DiscoUIUtils.setStatusForDialog(event.getComponent(),
                        owner._context.getTranslatedString ( "WORKSHEET.REORDER_EXPLAIN"));

        // The listener is removed after the first call, so later resizes leave the status text
        // alone.
        event.getComponent().removeComponentListener(this);
      }
      private ReorderWorksheetsUI owner;

      EventListener (ReorderWorksheetsUI owner) {
        super ();
        this.owner = owner;
      }
    }

  /**
   * Picker that overrides mouse clicks and key presses with empty methods. Its own click and key
   * handling is therefore disabled.
   */
  private static class MyReorderableListPicker extends ReorderableListPicker
  {
    public MyReorderableListPicker(JList list)
    {
      super(list);
    }

    public void mouseClicked (MouseEvent a)
    {
      // Do nothing
    }

    public void keyPressed (KeyEvent a)
    {
      // Do nothing
    }
  }
}
