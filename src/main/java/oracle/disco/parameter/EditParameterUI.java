/*
 * Runs a dialog for creating or editing a parameter and returns the resulting element. Each public
 * entry point creates or copies a Parameter, builds an EditParameterPanel in a mode (0 with
 * nothing preset, 1 preset from an item or name plus a function, 2 editing), and calls _runDialog.
 * Pressing OK commits the panel into the parameter and queues a worker on the context. OKListener
 * and NewConditionListener react to the worker's outcome, set _isOK and close the window. The
 * shared fields _panel, _param, _okButton and _isOK carry that state between the caller, the
 * dialog and the listeners.
 */
package oracle.disco.parameter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetUserCondition;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

public class EditParameterUI
{
  /**
   * The workbook receives the added or updated parameter; the worksheet is only used when a
   * condition is also created.
   */
  public EditParameterUI(UIContext context,
                         Workbook workbook,
                         Worksheet worksheet)
  {
    _context = context;
    _workbook = workbook;
    _worksheet = worksheet;
  }
  
  /**
   * Uses a mode 1 panel seeded with an item and a function. Returns the new element only if a
   * listener set _isOK and the panel reports a modification; Cancel and Escape never set _isOK.
   */
  public DiscoElement
  newParameter(Item item,
               Function function)
  {
    _param = _context.getModelFactory().createParameter();
    _panel = new EditParameterPanel(1,
                                    _context,
                                    _worksheet,
                                    (Parameter)_param,
                                    item,
                                    function,
                                    null);
    _runDialog(_context.getTranslatedString("PARAMS.TITLE_NEW"),
               new OKListener());
    return (_isOK && _panel.isModified()) ? _param : null;
  }
  
  /**
   * Same as the item variant, but seeds the panel with a name instead of an item; both use mode 1.
   */
  public DiscoElement
  newParameter(String name,
               Function function)
  {
    _param = _context.getModelFactory().createParameter();
    _panel = new EditParameterPanel(1,
                                    _context,
                                    _worksheet,
                                    (Parameter)_param,
                                    null,
                                    function,
                                    name);
    _runDialog(_context.getTranslatedString("PARAMS.TITLE_NEW"),
                          new OKListener());
    return (_isOK && _panel.isModified()) ? _param : null;
  }
  
  
  /**
   * Uses a mode 0 panel with nothing preset; only this mode can go on to create a condition after
   * the parameter is added.
   */
  public DiscoElement
  newParameter()
  {
    _param = _context.getModelFactory().createParameter();
    _panel = new EditParameterPanel(0,
                                    _context,
                                    _worksheet,
                                    (Parameter)_param,
                                    null,
                                    null,
                                    null);
    _runDialog(_context.getTranslatedString("PARAMS.TITLE_NEW"),
               new OKListener());
    return (_isOK && _panel.isModified()) ? _param : null;
  }
  
  /**
   * The panel works on param.copy() rather than on param itself, and on success the worker's
   * result replaces _param and is returned.
   */
  public DiscoElement
  editParameter(Parameter param)
  {
    _param  = (Parameter)param.copy();
    _panel = new EditParameterPanel(2,
                                    _context,
                                    _worksheet,
                                    (Parameter)_param,
                                    null,
                                    null,
                                    null);
    _runDialog(_context.getTranslatedString("PARAMS.TITLE_EDIT"),
               new OKListener());
    return (_isOK && _panel.isModified()) ? _param : null;
  }
  
  
  /**
   * Builds the help, cancel and OK buttons and shows the panel in a dialog owned by the session
   * frame, then releases the help button and the panel's resources. The panel gets the OK button
   * so it can enable or disable it itself. Escape and Cancel both use the window closer, which
   * never sets _isOK.
   */
  private void _runDialog(String title,
                          ActionListener okListener)
  {
    String cancelString = _context.getTranslatedString(
                                         "COMMON.CANCEL");
    String okString = _context.getTranslatedString("COMMON.OK");
    
    DialogButtonBar buttonBar = new DialogButtonBar();
    JButton helpButton= _context.createPushButton("Help UI", 
                                                  new HelpContext());
    buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
    buttonBar.add(DiscoUIUtils.createButton(cancelString,
                                          cancelString,
                                          null,
                                          DiscoUIUtils.getWindowCloser()),
                                          DialogButtonBar.CONSTRAINT_CANCEL);
    
    _okButton = DiscoUIUtils.createButton(okString,
                                    okString,
                                    null,
                                    okListener);
    buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);
    
    _panel.setOKButton(_okButton);

    DiscoUIUtils.registerEscapeCancel(_panel,
                                      cancelString,
                                      DiscoUIUtils.getWindowCloser());
                                            
    DiscoUIUtils.showDialog( _context.getSessionUI().getFrame(),
                             title,
                             _panel, 
                             buttonBar,
                             _okButton,
                             _panel.getInitialFocusComponent(), 
                             0,
                             _context);

    // Runs after showDialog returns, so the help button registered above is removed once for each
    // dialog shown.
    _context.removePushButton("Help UI", helpButton);
    _panel.cleanUp(); 
  }
  
  
  /**
   * The help topic follows the panel mode: mode 2 maps to the edit dialog, and modes 0 and 1 map
   * to the new dialog.
   */
  public class HelpContext implements HelpConstants
  {
    public String getContextString()
    {
      String value = new String();
      if (_panel.getMode() == 2)
        value = "EditParameterDialog";
      else
        value = "NewParameterDialog";
      return value;
    }
  }
  
  
  
  /**
   * Handles the OK button and, as the worker status listener, the result of the add or update
   * worker that it queues.
   */
  private class OKListener extends WorkerStatusAdapter
                            implements ActionListener
  
  {
    public void actionPerformed(ActionEvent event)
    {
      Object source = event.getSource();

      if (source instanceof Component)
      {
        if (_okButton.isEnabled() == false)
          // response to the ok button has already been queued up.
          // don't queue another response.
          return;
          
        // Only a modified panel needs a worker. An unchanged panel just closes with _isOK set, and
        // the public methods still return null because isModified is false.
        if (_panel.isModified())
        {
          Parameter param = (Parameter)_param;
          Object[] args = new Object[]{_workbook, param};
          // A failed commit returns with the dialog open and OK still enabled, so the user can
          // correct the input.
          if (_panel.commitChanges(param) == false)
            return;
          // disable the button until the worker has finished, so repeated
          // OK actions don't queue another worker.
          _okButton.setEnabled(false);
          // Mode 2 updates the existing parameter; modes 0 and 1 add a new one.
          String desc = _panel.getMode() == 2 ?
                                         "Update WorkbookElement" :
                                         "Add WorkbookElement";
          
          _context.queueWorker(desc, args, this);
          return;
        }
        else  // nothing modified
        { 
          _isOK = true;
          DiscoUIUtils.hideParentWindow((Component)source);
        }
      }
    }

    public void workerSucceeded(InvocationContext context)
    {                                
      // The worker's main result replaces the local parameter, so callers get the element the
      // worker returned rather than the edited object.
      DiscoElement elem = (DiscoElement)WorkerUtils.getMainResult(context);
      _param = elem;
                      
      // In mode 0 with the condition option chosen, a second worker adds a condition built from
      // the panel's item, function and new parameter. OK stays disabled and the window stays open
      // until NewConditionListener runs.
      if (_panel.getMode() == 0 &&
          _panel.isConditionDesired())
      { 
        UserCondition cond = _context.getModelFactory().createUserCondition(
                                       _panel.getItem(),
                                       _panel.getFunction(),
                                       (Parameter)_param);
        Object[] args = new Object[]{_worksheet, cond};
                                               
        _context.queueWorker("Add WorksheetElement", args, new NewConditionListener());
      }
      else
      {
        _okButton.setEnabled(true);
        _isOK = true;
        DiscoUIUtils.hideParentWindow(_panel);
      }
    }
    
    /**
     * The dialog stays open and _isOK stays unset, and OK is re-enabled so the user can retry.
     * Failures of type DiscoServerException get no report here.
     */
    public void workerFailed(InvocationContext context)
    {
      Throwable cause = WorkerUtils.getFailureCause(context);
      
      if (!(cause instanceof DiscoServerException))
      {
        
        DiscoUIUtils.reportException(_context,
                                     _panel,
                                     cause,
                                     context.getWorker().toString());
      }
                                              
      _okButton.setEnabled(true);
    }
  
  }  // OKListener
  
  
  
  
  private class NewConditionListener extends WorkerStatusAdapter
  {
    /**
     * Reached only after the parameter was added, so the dialog closes as accepted; a null
     * condition only prints a message.
     */
    public void workerSucceeded(InvocationContext context)
    {
      _okButton.setEnabled(true);
      _isOK = true;
                                                             
      Object result = WorkerUtils.getMainResult(context);
                                                             
      WorksheetUserCondition cond = (WorksheetUserCondition)result;
      if (cond == null)
      {
        System.out.println("Condition not returned!");
      }
                                                                       
      DiscoUIUtils.hideParentWindow(_panel);
    }
    
    /**
     * Even when the condition fails, the parameter already exists, so _isOK is set and the dialog
     * closes, and the caller still gets the new parameter.
     */
    public void workerFailed(InvocationContext context)
    {
      Throwable cause = WorkerUtils.getFailureCause(context);
      if (!(cause instanceof DiscoServerException))
      {
        
        DiscoUIUtils.reportException(_context,
                                     _panel,
                                     cause,
                                     context.getWorker().toString());
      }
                                              
      _okButton.setEnabled(true);
      _isOK = true;
      DiscoUIUtils.hideParentWindow(_panel);
    }
  
  }  // NewConditionListener


  private UIContext _context;
  private Workbook _workbook;
  private Worksheet _worksheet; // needed if a user want to create a new condition 
                                // by checking 'ok&define condition checkbox.
  private boolean _isOK = false;
  private EditParameterPanel _panel;
  private JButton _okButton;
  /**
   * Starts as the parameter being created or edited and, after a successful worker, holds the
   * element that worker returned.
   */
  private DiscoElement _param;
}  // EditParameterUI
