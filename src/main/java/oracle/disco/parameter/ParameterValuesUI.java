package oracle.disco.parameter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.Transaction;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.ui.BaseImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetUI;
import oracle.disco.worker.DiscoWorker;

/**
 * Dialog worker that collects new values for the active worksheet's parameters, applies them in
 * one transaction and commits only when OK succeeds; a cancelled dialog rolls back and throws
 * UserCanceledException.
 */
public class ParameterValuesUI
  extends DiscoWorker
{
  private static final boolean DEBUG = false;

  /**
   * Stays true unless OK applies the parameters, so closing by Cancel, Escape or the window closer
   * counts as cancel; reset to true after a successful run so the next run starts out as
   * cancelled.
   */
  private transient boolean _rollback = true;
  private transient JButton _okButton;

  private ParameterValuesPane _pvp;

  /////////////////////////////////////////////////////////////////////////////
  //
  //  HACKHACK: To support a flag
  //

  /**
   * Flag whether for the setParameters worker to cache
   */
  private Boolean _useCache;

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //

  // no constructor; uses default constructor from DiscoWorker

  /////////////////////////////////////////////////////////////////////////////
  //
  //  ParameterValuesUI as DiscoWorker
  //

  public Object runDiscoWorker(InvocationContext ic)
    throws Throwable
  {
    UIContext uiContext = getUIContext();

    // -----------------------------------------------------------------------
    // The default parameter, if given, decides whether the cache is used
    // -----------------------------------------------------------------------
    Object parameter = WorkerUtils.getDefaultParameter(ic);
    // An absent or undefined default parameter means the cache is used; any other value must be a
    // Boolean or the cast fails.
    if (parameter == null || parameter == InvocationContext.UNDEFINED)
      _useCache = Boolean.TRUE;
    else
      _useCache = (Boolean) parameter;

    // -----------------------------------------------------------------------
    // Collect necessary data
    // -----------------------------------------------------------------------

    // Needed for population; best obtained up front.        
    WorksheetUI      worksheetUI  = uiContext.getActiveWorksheetUI();
    WorksheetParameter[]  worksheetParams = worksheetUI.getWorksheet().getParameters();

    // -----------------------------------------------------------------------
    // Create & populate the ParamValuesPane pane
    // -----------------------------------------------------------------------
    ParameterValuesPane pvp = new ParameterValuesPane(uiContext);
    pvp.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
    pvp.setWorksheetParameters(worksheetParams);

    // -----------------------------------------------------------------------
    // Make some listeners
    // -----------------------------------------------------------------------

    OKListener okListener = new OKListener(pvp);

    // -----------------------------------------------------------------------
    // Wiring
    // -----------------------------------------------------------------------
    _pvp = pvp;
    // The listener keeps the OK button's enablement in step with the pane's validity as values
    // change.
    pvp.addPropertyChangeListener(okListener);

    // -----------------------------------------------------------------------
    // Create the dialog's main panel; 
    //   the param dlg image should go here
    // -----------------------------------------------------------------------
    JComponent dialogPanel = 
      new BaseImagePanel(
        DiscoUIUtils.createDiscoImageIcon("paramdlg"),
        uiContext.getTranslatedString("PARAMS.VALUES_PROMPT_STRING"),
        pvp);

    // -----------------------------------------------------------------------
    // Create the button bar, populate it, and create convenient references
    // -----------------------------------------------------------------------
    DialogButtonBar buttonBar = new DialogButtonBar();
    JButton helpButton = 
      uiContext.createPushButton("Help UI", "2getdat4.htm#1014990");
    buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
      
    // Creates the cancel button and adds it to the button bar
    buttonBar.add(DiscoUIUtils.createButton(
      uiContext.getTranslatedString("COMMON.CANCEL"),
      null, null, DiscoUIUtils.getWindowCloser()),
      DialogButtonBar.CONSTRAINT_CANCEL);

    // Creates the OK button and adds it to the button bar.
    _okButton = DiscoUIUtils.createButton(
      uiContext.getTranslatedString("COMMON.OK"),
      null, null, okListener);
    // Sets the initial state from the prefilled values, since no property change will have fired
    // yet.
    _okButton.setEnabled(pvp.getAllParametersAreValid());
    buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);

    DiscoUIUtils.registerEscapeCancel(buttonBar, 
                                      null, 
                                      DiscoUIUtils.getWindowCloser());

    // -----------------------------------------------------------------------
    // Make sure we are in a transaction. 
    // -----------------------------------------------------------------------
    Workbook wb = worksheetUI.getWorkbookUI().getWorkbook();

    Transaction trans = null;

    // A transaction is started only when the manager allows a new one; otherwise trans stays null
    // and the commit or rollback below is skipped.
    if (wb.getTransactionManager().canStartNewTransaction())
    {
      trans = (Transaction) uiContext.runWorkerAndWait("Start Transaction", wb);
    }

    // Show the dialog, focusing the pane's first component or the OK button.
    JComponent initialFocus = null;
    // Falls back to the OK button when the pane has no component to focus, e.g. a worksheet with
    // no parameters.
    if ((initialFocus = pvp.getInitialFocusComponent()) == null)
    {
      initialFocus = _okButton;
    }

    // Returns only once the dialog is closed; by then _rollback has been cleared by a successful
    // OK, or it is still true.
    DiscoUIUtils.showDialog(
        worksheetUI.getFrame(),
        uiContext.getTranslatedString("PARAMS.VALUES_DIALOG_STRING"),
        dialogPanel,
        buttonBar,
        _okButton,
        initialFocus,
        1,
        uiContext);
  
    // -----------------------------------------------------------------------
    // If we were canceled, rollback the transaction; otherwise commit it.
    // -----------------------------------------------------------------------
    if (_rollback)
    {
      // rollback
      if (trans != null)
      {
        // Undoes any values set by earlier OK attempts whose later steps failed, then reports the
        // cancel to the caller.
        uiContext.runWorkerAndWait("Rollback", trans);
      }

      // Mark cancel
      throw new UserCanceledException(this);
    }
    else
    {
      // commit
      if (trans != null)
      {
        // Only reached after setWorksheetParameters succeeded inside this dialog.
        uiContext.runWorkerAndWait("Commit", trans);
      }
    }

    // reset _rollback so if the dlg is invoked again, it won't be dirty
    _rollback = true;

    // remove help btn
    uiContext.removePushButton("Help UI", helpButton);

    // When cancelled, the help button is not removed, because the exception is thrown before this
    // point.
    return null;
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Inner class
  //
  private class OKListener
    implements ActionListener, PropertyChangeListener
  {
    private ParameterValuesPane _valuesPane;

    public OKListener(ParameterValuesPane ParamValuesPane)
    {
      _valuesPane = ParamValuesPane;
    }

    /**
     * Runs validation first, because the pane's validity change disables OK through propertyChange
     * before the check below.
     */
    public void actionPerformed(ActionEvent event)
    {
      // Validate the parameters
      _pvp.validateParams();

      // Ensure that all parameters are valid (OK will be disabled if not)
      if (!_okButton.isEnabled())
        return;

      // Disabled while the worker runs so that a second click cannot start a second set; turned
      // back on after either outcome.
      _okButton.setEnabled(false);

      try
      {
        // ---------------------------------------------------------------------
        // Get the parameters to set.
        // ---------------------------------------------------------------------
        WorksheetParameter[] paramsToSet =
          _valuesPane.getModifiedWorksheetParameters();

        if (DEBUG) 
        {
          System.out.println("Setting parameter values:");
          for (int i = 0; i < paramsToSet.length; i++)
          {
            String[] strs = paramsToSet[i].getValueStrings();
            for (int j = 0; j < strs.length; j++)
              System.out.println("Parameter["+i+","+j+"] = " + strs[j]);
          }
        }

        // ---------------------------------------------------------------------
        // And perform the set-parameters action.
        // We catch the exception ourselves and report the problem.
        // ---------------------------------------------------------------------
        getUIContext().runWorkerAndWait("setWorksheetParameters",
                                        new SetParametersArgs(paramsToSet, _useCache.booleanValue()));

        // The parameters successfully set; we should commit and not rollback
        // and kill the dialog.
        _rollback = false;
        // Closing the window lets showDialog return with _rollback false, so the transaction is
        // committed.
        DiscoUIUtils.hideParentWindow((Component) event.getSource());
      }
      catch (Throwable t)
      {
        // Failures are reported here and the dialog stays open, so the user can correct the values
        // and retry.
        DiscoUIUtils.reportException(getUIContext(), _valuesPane, t, "");
      }

      _okButton.setEnabled(true);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
      // Only ParameterValuesPane is registered as a source, so the cast holds.
      ParameterValuesPane source = (ParameterValuesPane) event.getSource();

      // Set the enablement on the OK button  based on the param validity state
      _okButton.setEnabled(source.getAllParametersAreValid());
    }
  }
}
