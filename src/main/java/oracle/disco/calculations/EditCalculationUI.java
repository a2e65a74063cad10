package oracle.disco.calculations;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoCalcsValidationException;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Expression;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Runs a modal dialog that creates or edits a calculation. Each public method blocks until the
 * dialog closes and then releases its panel.
 */
public class EditCalculationUI
{

  /**
   * @param context The UIContext.
   *
   * @param wbook The workbook in which edited elements are updated.
   *
   * @param wsht The worksheet to add the new element to.
   */
  public EditCalculationUI(UIContext context, Workbook wbook, Worksheet wsht)
  {
    _context   = context;
    _workbook  = wbook;
    _worksheet = wsht;
  }

  /**
   * Prompts the user to specify the calculation information and
   * returns it upon success, or null if nothing was changed.
   */
  public DiscoElement newCalculation()
  {
    _calc = _context.getModelFactory().createCalculation();
    _panel = new EditCalculationPanel(_context, _worksheet, (Calculation)
                                      _calc, true);
    _isNew = true;

    OKListener listener = new OKListener();
    String title = _context.getTranslatedString("CALCS.TITLE_NEW");
    _runDialog(title, listener);

    // A confirmed dialog with no changes also yields null.
    DiscoElement result = _isOK && _panel.isModified() ? _calc : null;

    _panel.cleanUp();
    _panel = null;   // GC help
    return result;
  }

  /**
   * Only used in the edit mode.  Returns null if the name and
   * formula haven't changed.
   */
  public DiscoElement editCalculation(Calculation orig_calc)
  {
    // Edits work on a copy, so the original stays unchanged if the user cancels or the worker
    // fails.
    _calc = (Calculation) orig_calc.copy();
    _panel = new EditCalculationPanel(_context, _worksheet, (Calculation)
                                      _calc, true);
    _isNew = false;

    OKListener listener = new OKListener();
    String title = _context.getTranslatedString("CALCS.TITLE_EDIT");
    _runDialog(title, listener);

    DiscoElement result = _isOK && _panel.isModified() ? _calc : null;

    _panel.cleanUp();
    _panel = null;   // GC help
    return result;
  }

  /**
   * Prompts for a new calculation and returns its display formula,
   * or null if the dialog was not confirmed.
   */
  public String newCalculationFormula()
  {
    _calc = _context.getModelFactory().createCalculation();
    _panel = new EditCalculationPanel(_context, _worksheet, (Calculation)
                                      _calc, false);
    _isNew = true;
    // Formula mode only commits the text to the local calculation. No worker is queued and the
    // worksheet is not changed.
    _isFormula = true;

    OKListener listener = new OKListener();
    String title = _context.getTranslatedString("CALCS.TITLE_NEW");
    _runDialog(title, listener);

    String result = null;
    if (_isOK)
    {
        Expression expr = ((Calculation)_calc).getExpression();
        if (expr != null)
            result = expr.getDisplayFormula();
    }

    _panel.cleanUp();
    _panel = null;   // GC help
    return result;
  }


  //  Private /////////////////////////////////////////////////////////////


  private void _runDialog(String title, ActionListener listener)
  {
    String cancelString = _context.getTranslatedString("COMMON.CANCEL");
    String okString     = _context.getTranslatedString("COMMON.OK");
    DialogButtonBar buttonBar = new DialogButtonBar();

    String helpLocation = "3analyz6.htm#1008218";
    JButton helpButton = _context.createPushButton("Help UI",
                                                   helpLocation);
    buttonBar.add(helpButton,
                  DialogButtonBar.CONSTRAINT_HELP);

    JButton button = DiscoUIUtils.createButton(cancelString, cancelString,
					       null,
					       DiscoUIUtils.getWindowCloser());
    buttonBar.add(button, DialogButtonBar.CONSTRAINT_CANCEL);

    _okButton = DiscoUIUtils.createButton(okString, okString,
				         null, listener);

    buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);
    _panel.setOKButton(_okButton);


    DiscoUIUtils.registerEscapeCancel(_panel, cancelString,
                                      DiscoUIUtils.getWindowCloser());

    // This call blocks until the dialog is hidden, which is why the cleanup below runs after the
    // user has finished.
    DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(), title, _panel, 
                  buttonBar, _okButton,_panel.getInitialFocusComponent(), 
                  0, _context);
    
    // The listener and the help button registration are removed so the dialog's buttons do not
    // outlive it.
    _okButton.removeActionListener(listener);
    buttonBar.removeAll();

    // unregister the help button with the context.
    _context.removePushButton("Help UI", helpButton);
  }


  /**
   * Handles OK and the result of the queued worker. The dialog closes only after the worker
   * succeeds; on failure it stays open so the user can correct it.
   */
  private class OKListener extends WorkerStatusAdapter
    implements ActionListener
  {

    public void actionPerformed(ActionEvent evt)
    {
      Object src = evt.getSource();

      if ( !(src instanceof Component))
        return;

      Component comp = (Component) src;

      // Ignore actions while the OK button is disabled.
      if (!_okButton.isEnabled())
        return;

      if (_isFormula)
      {
          if (!_panel.commitChanges((Calculation)_calc))
            return;  // keep the dialog up for them to fix.
          _isOK = true;
          DiscoUIUtils.hideParentWindow(comp);
          return;
      }

      if (!_panel.isModified())
      {
        _isOK = true;
        DiscoUIUtils.hideParentWindow(comp);
        return;
      }

      Calculation calc = (Calculation) _calc;

      // The first argument is the target (worksheet or workbook), filled in below. The second is
      // the calculation.
      Object invokeArgs[] = new Object[] { null, calc };

      if (!_panel.commitChanges(calc))
        return;  // keep the dialog up for them to fix.

      String workerName;
      if (_isNew)
      {
        workerName     = "Add WorksheetElement";
        invokeArgs[0]  = _worksheet;
      }
      else
      {
        workerName     = "Update WorkbookElement";
        invokeArgs[0]  = _workbook;
      }

	//  Disable the OK button so it can't be pressed twice while the worker runs
      _okButton.setEnabled(false);
      _context.queueWorker(workerName, invokeArgs, this);
    }


    // WorkerStatusListener implementation

    public void workerSucceeded(InvocationContext ic)
    {
      // Re-enable the OK button.
    	  _okButton.setEnabled(true);

      _isOK = true;
      // The returned element replaces the working copy, so callers receive what the server stored.
      _calc = (DiscoElement) WorkerUtils.getMainResult(ic);

      // Report the worksheet's new warnings
      if (_isNew)
      {
          String raw_warnings = _worksheet.getWarnings();
          if (raw_warnings != null)
              DiscoUIUtils.reportRawWarning(_context, raw_warnings);
      }

      DiscoUIUtils.hideParentWindow(_panel);

      if (_isNew && _worksheet.hasDetailAggregateMixBeenAdded())
        DiscoUIUtils.reportWarning(_context, "CROSSTABLAYOUT.DETAIL_AGGREGATE");
    }


    public void workerFailed(InvocationContext ic)
    {
      Throwable throwable = WorkerUtils.getFailureCause(ic);
      // Server exceptions are not reported here. Validation errors also move the editor to the
      // reported offset.
      if (!(throwable instanceof DiscoServerException))
        DiscoUIUtils.reportException(_context, _panel, throwable, 
                                     ic.getWorker().toString());

      if (throwable instanceof DiscoCalcsValidationException)
      {
        DiscoCalcsValidationException validationEx =
          (DiscoCalcsValidationException) throwable;

        if (validationEx.hasOffset())
          _panel.showOffset(validationEx.getOffset());
      }
      // Reset the OK button to enabled so they can keep trying.
      _okButton.setEnabled(true);
    }

  }


  //  ---  Instance variables ---


  private Workbook    _workbook;
  private Worksheet	_worksheet;
  private UIContext _context;

  private EditCalculationPanel _panel;
  private JButton _okButton;

  private DiscoElement _calc;   // new or modified item being created.

  private boolean _isOK = false;
  private boolean _isNew = false;
  private boolean _isFormula = false;

}
