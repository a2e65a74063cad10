/*
 * Runs the crosstab sort dialog as a worker. Input is disabled, tabular layouts are handed to the
 * "Sort Table" worker, and crosstabs are checked for items, data and non-null axis items before a
 * transaction is started. The dialog edits the worksheet inside that transaction, and its OK
 * button queues a "Commit" worker whose listener closes the dialog on success or re-enables OK on
 * failure. Once the dialog returns, the transaction is rolled back if its state is not 804, and
 * the finally block re-enables input whatever happened.
 */
package oracle.disco.sort;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Transaction;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.worker.DiscoWorker;

/**
 * Worker that shows the sort dialog for crosstab worksheets.
 */

public class SortUI
                    extends DiscoWorker
{
  public static final boolean DEBUG     = false; 
    
  /**
   * _transaction, _panel and _okButton are shared with the inner OKListener, which commits the
   * transaction and drives the button.
   */
  private UIContext     _context;
  private Workbook _workbook;
  private Worksheet _worksheet;
  private Transaction _transaction;
  private SortPanel _panel;
  private JButton _okButton;
  
  public Object runDiscoWorker(InvocationContext invocationContext) throws Throwable
  {
    _context  = getUIContext ();
    _workbook = _context.getActiveWorkbookUI().getWorkbook();
    _worksheet = DiscoModelUtils.getActiveWorksheet(_context);

    DiscoUIUtils.setInputEnabled(_context.getSessionUI().getUI(),
                                  false);
    try
    {
    // The tabular layout is the one HelpContext maps to the table sort dialog; that case goes to the
    // "Sort Table" worker, and everything else is handled here as a crosstab.
    if(_worksheet.getLayout().getLayoutType() == WorksheetLayout.LAYOUT_TYPE_TABULAR)
    {
      // table layouts are handled by the table sort worker
      _context.queueWorker ("Sort Table",
                            _workbook,
                            null
                           );
    } else
    {
      WorksheetLayoutElement[] columnItems = _worksheet.getWorksheetLayoutElements ();    
      // With no layout elements, only an error box is shown; the finally block still re-enables
      // input.
      if(columnItems == null || columnItems.length == 0 )
      {
        DiscoUIUtils.showOptionPane(_context,
                     _context.getSessionUI().getFrame(),
                     _context.getTranslatedString("SORT.ERROR_CROSSTAB_NO_ITEMS"),
                     _context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                     JOptionPane.DEFAULT_OPTION,
                     JOptionPane.ERROR_MESSAGE);
      } else if (!_context.getActiveWorksheetUI ().getWorksheetDataUI ().hasData ())
      {
        DiscoUIUtils.showOptionPane(_context,
                    _context.getSessionUI().getFrame(),
                    _context.getTranslatedString("SORT.ERROR_CROSSTAB_NO_DATA"),
                    _context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
      } else if(SortableElements())
      {
        // If starting the transaction throws, the error is reported and _transaction is not
        // assigned, so a null field skips the dialog.
        try
        {
          _transaction =
              (Transaction) _context.runWorkerAndWait("Start Transaction",_workbook);
        } catch(Throwable e)
        {
          DiscoUIUtils.reportException(_context,
                                       _context.getSessionUI().getFrame(),
                                       e, "Start Transaction");
        }
        if (_transaction != null)
        {
          _runDialog();
          //
          // Roll back the transaction if it wasn't committed ...
          //
          if (_transaction.getState() != 804)
          {
            //
            // User didn't commit -- tidy up ...
            //
            try 
            {
              _context.runWorkerAndWait ("Rollback", _transaction);
            } catch(Throwable t) 
            {
              DiscoUIUtils.reportException (_context,
                                            _context.getSessionUI ().getFrame (),
                                            t, "Rollback");
            }
          }
        }
      }
    }
    }
    finally
    {
    //
    // Re-enable input
    //
    DiscoUIUtils.setInputEnabled (_context.getSessionUI().getUI(), true);
    }
    return null;
  }

  private void _runDialog()
  {
    _panel = new SortPanel(_context, _workbook, _worksheet);
    _panel.createUI();
    _panel.setPanelSelected(true);
    //
    // Create buttons ...
    //
    String cancelS = _context.getTranslatedString("COMMON.CANCEL");
    String okS = _context.getTranslatedString("COMMON.OK");
    DialogButtonBar buttonBar = new DialogButtonBar();
    // The "Help UI" push button gets a HelpContext that picks the help topic from the layout. It
    // is removed again after showDialog at the end of this method.
    JButton help = _context.createPushButton("Help UI",
        new SortUI.HelpContext());
    buttonBar.add (help, DialogButtonBar.CONSTRAINT_HELP);
    // Cancel, like Escape below, is wired to DiscoUIUtils.getWindowCloser rather than to a commit,
    // so only the OK path queues "Commit".
    buttonBar.add(DiscoUIUtils.createButton (cancelS,
                                               cancelS,
                                               null,
                                               DiscoUIUtils.getWindowCloser()),
                                               DialogButtonBar.CONSTRAINT_CANCEL);
    // Kept in a field because OKListener disables and re-enables it around the commit. It is also
    // passed to showDialog.
    _okButton = DiscoUIUtils.createButton(okS,
                                okS,
                                null,
                                new SortUI.OKListener());        
    buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);
    //
    // Escape closes ...
    //
    DiscoUIUtils.registerEscapeCancel (_panel,
                  cancelS,
                  DiscoUIUtils.getWindowCloser ());
    //
    // Popup the dialog ...
    //
    DiscoUIUtils.showDialog(
                  _context.getSessionUI().getFrame(),
                  _context.getTranslatedString("SORT.CROSSTAB_TITLE_STRING"),
                  _panel,
                  buttonBar,
                  _okButton,
                  _panel.getInitialFocus (),
                  0,
                  _context);
    //
    // Remove the help push button now we've finished with the
    // dialog. 
    //
    _context.removePushButton("Help UI", help);
  }
    
  private boolean SortableElements()
  {
    boolean sortable = true;
    // we'll only be called if the layout type is a cross tab
    CrossTabLayout xLayout = (CrossTabLayout) _worksheet.getLayout();

    // Example: one non-null Y item and no X items is sortable. The result is false only when both
    // axes are empty after nulls are filtered out.
    if((DiscoModelUtils.filterOutNulls (xLayout.getYAxisItems()).length == 0)
        && (DiscoModelUtils.filterOutNulls (xLayout.getXAxisItems()).length == 0))
    {
      sortable = false;
    }
    return sortable;
  }

  private class OKListener
     extends WorkerStatusAdapter
     implements ActionListener
  {
    public void actionPerformed (ActionEvent e)
    {
      // Both guards stop a second commit, because once OK is pressed the button stays disabled
      // until the commit worker reports back.
      if (! (e.getSource () instanceof Component)) return;
      if (! _okButton.isEnabled ()) return;
      
      _panel.setPanelSelected (false);
      // Panel and button are disabled before queueing, so the user cannot edit or press OK while
      // the commit runs. The listener passed as the third argument receives the worker's status
      // callbacks.
      _okButton.setEnabled (false);

      _context.queueWorker ("Commit", 
                            _transaction,
                            this     // submit as status listener
                           );
    }
    
    public void workerSucceeded (InvocationContext invocationContext)
    {
      // A successful commit re-enables OK and closes the window holding the panel.
      _okButton.setEnabled (true);
      DiscoUIUtils.hideParentWindow (_panel);
    }

    public void workerFailed (InvocationContext invocationContext)
    {
      //
      // Server errors are not reported here.
      //
      Throwable t = WorkerUtils.getFailureCause (invocationContext);
      if (!(t instanceof DiscoServerException))
      {
        DiscoUIUtils.reportException(_context, _panel,
                t, invocationContext.getWorker ().toString());
      }
      // Re-enabling OK leaves the dialog open so the user can retry or cancel. The panel is not
      // re-selected here.
      _okButton.setEnabled (true);
    }
  }
    
  public class HelpContext implements HelpConstants
  {
    /**
     * Returns the help topic for the current layout type.
     */
    public String getContextString()
    {
      // Read each time help is requested, so the key matches the layout at that moment.
      int layoutType = _worksheet.getLayout().getLayoutType(); 
      // Any layout type other than tabular or crosstab gives an empty key.
      String key = new String();
      if (layoutType == WorksheetLayout.LAYOUT_TYPE_CROSSTAB)
      {
          key = "SortCrossTabDialog";
      }
      else if (layoutType == WorksheetLayout.LAYOUT_TYPE_TABULAR)
      {
          key = "SortTableDialog";
      }
      return key; 
    }
  }
}
