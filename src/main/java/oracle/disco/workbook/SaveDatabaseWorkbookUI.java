/*
 * Saves the active workbook to the database. initialize saves at once under the current name when
 * this is not a Save As and returns false; for Save As it returns true. Both paths go through
 * _saveWorkbook, which runs SaveWorkbook synchronously, reports every outcome to the listener and,
 * for a name clash, offers a retry in another save mode through _handleFailure. _invokeContext is
 * stored by initialize and used for all listener callbacks, so initialize must run before any
 * save.
 */
package oracle.disco.workbook;

import java.awt.Frame;

import javax.swing.JOptionPane;

import oracle.bali.ewt.worker.CanceledException;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.Workbook;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.ui.WorksheetUI;
import oracle.discoverer.corba.EDCIConstant;

public class SaveDatabaseWorkbookUI extends AbstractWorkbookUI
{  
  /**
   * Set in initialize; _saveWorkbook writes the result or failure cause into it.
   */
  private InvocationContext _invokeContext;
  
  protected boolean initialize(InvocationContext ic, WorkerStatusListener listener)
  {
    _invokeContext = ic;
    UIContext contextUI = getUIContext();
    boolean isSaveAs = isSaveAsCommand();
    // A plain save of an existing named workbook needs no dialog, so the save runs here with the
    // current display name.
    if (!isSaveAs)
    {        
      // the workbook is already named, silently update the workbook  
      String currentName = 
        contextUI.getActiveWorkbookUI().getWorkbook().getDisplayName();
      _saveWorkbook(currentName, listener);
    }
    
    return isSaveAs;  
  }

  protected Object  getHelpConstant()
  {
   return "2getdat7.htm";
  }
  
  
  protected String getTitleKey() 
  {
    return "WORKBOOK.SAVE_TO_DB";
  }
  
  protected String getButtonKey() 
  {
    return "WORKBOOK.SAVE";
  }
  
  protected String getPromptKey() 
  {
    return "WORKBOOK.AVAILABLE_LABEL";
  }

  protected String getInputLabelKey() 
  {
    return "WORKBOOK.NAME";
  }
  
  protected int getBottomComponentType()
  {
    return 2;    
  }
  
  protected AbstractWorkbookListModel createWorkbookListModel()
  {
    return new BCWorkbookListModel(getUIContext(), 
                                   EDCIConstant.kSaveDiscovererWorkbookList);
  }

  /**
   * Same blank-name check as rename, but the save runs synchronously through _saveWorkbook instead
   * of being queued.
   */
  protected boolean doButtonAction(String workbookName, WorkerStatusListener listener)  
  {
    UIContext contextUI = getUIContext();

    // Do some error checking on the text. Can't have document names
    // that are empty or consist only of spaces
    if (workbookName.trim().length() == 0)
    {
      DiscoUIUtils.showOptionPane(contextUI, contextUI.getSessionUI().getFrame(),
                              contextUI.getTranslatedString("WORKBOOK.DOC_HAS_SPACES"),
                              contextUI.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                              -1, 2);

      return false;
    }
    
    _saveWorkbook(workbookName, listener);
    return true;
  }
  
  /**
   * Save As when the command is "Save Workbook As UI", the workbook is new, or its type is 2.
   * Example: existing workbook, type 1, another command gives false.
   */
  private boolean isSaveAsCommand()
  {
    Workbook workbook = getUIContext().getActiveWorkbookUI().getWorkbook();
      
    if (!("Save Workbook As UI".
            equals(getCommand())) && !workbook.isNew() &&
        workbook.getWorkbookType() != 2)
    {
      return false;
    }

    return true;
  }
  
  /**
   * The listener gets prepared and prerun, then exactly one of succeeded or failed; any Throwable,
   * including the CanceledException below, is reported as failure with its cause.
   */
  private void _saveWorkbook(String name, WorkerStatusListener listener)
  {
    try
    {
      listener.workerPrepared(_invokeContext);
      listener.workerPrerun(_invokeContext);
          
      // Refresh graph XML before the workbook is saved.
      WorksheetUI worksheetUI = getUIContext().getActiveWorksheetUI();
      if (worksheetUI != null)
      {
        WorksheetDataUI worksheetDataUI = worksheetUI.getWorksheetDataUI();
        if ( worksheetDataUI.getGraphDataUI() != null )
        {
          worksheetDataUI.getGraphDataUI().persistGraphXML();
        }
      }
      
      // The save mode is recomputed here, so an already named workbook is saved in SAVE_MODE_SAVE.
      String[] result = _runSaveWorkbookWorker (name, isSaveAsCommand() ? 
        WorkbookManagementWorker.SAVE_MODE_SAVE_AS : 
        WorkbookManagementWorker.SAVE_MODE_SAVE);         
      
      // A failure that _handleFailure does not resolve becomes a CanceledException and reaches
      // workerFailed.
      if (result[0] != WorkbookManagementWorker._SAVE_DOCUMENT_SUCCESS &&
        !_handleFailure(getUIContext(), name, result))
        throw new CanceledException();
          
      _invokeContext.putValue(InvocationContext.RESULT, null);
      listener.workerSucceeded(_invokeContext);
    }
    catch (Throwable th)
    {
      _invokeContext.putValue(InvocationContext.FAILURE_CAUSE, th);
      listener.workerFailed(_invokeContext);
    }  
  }
    
  /**
   * Returns true only when a retry succeeds. Returns false when only a message is shown, the user
   * answers No, or the retry fails. Throws UserCanceledException for any other answer, and
   * IllegalArgumentException for an unknown reason.
   */
  private boolean _handleFailure(UIContext contextUI, String wbName, 
                                 String[] result) 
    throws Throwable
  {
    String message1Key = null;
    String message2Key = null;
    String errorMessage = null;
    Integer tryOption = null;
    Frame owner = contextUI.getSessionUI().getFrame();
    
    String failureReason = result[0];
  
    // there are 5 known failure reasons, 
    if (WorkbookManagementWorker._SAVE_DOCUMENT_EXISTS.
          equals(failureReason))
    {
      // workbook with the provided name exists
      message1Key = "WORKBOOK.DOC_EXISTS_FORMAT";
      // Name clash: offer to retry saving as a new document; a modified clash below offers a new
      // version.
      tryOption = WorkbookManagementWorker.SAVE_MODE_NEW_DOC;
    }
    else if(WorkbookManagementWorker._SAVE_DOCUMENT_MODIFIED.
              equals(failureReason))
    {
      // workbook with the provided name exists and is modified
      message1Key = "DOC_MODIFIED_FORMAT";
      tryOption = WorkbookManagementWorker.SAVE_MODE_NEW_VERSION;
    }
    else if(WorkbookManagementWorker._NO_SAVE_DB_PRIVILEGES.
              equals(failureReason))
    {
      message2Key = "WORKBOOK.DB_NO_PRIVELEGE";
    }
    else if(WorkbookManagementWorker._NO_SAVE_QUERY_PRIVILEGES.
              equals(failureReason))
    {
      message2Key = "WORKBOOK.QUERY_NO_PRIVELEGE";
    }
    else if("SAVE_OTHER_ERROR".equals(failureReason))
    {
      // For other errors the worker supplies the message text itself in result[1].
      errorMessage = result[1];
    }
    else
      throw new IllegalArgumentException("Unknown failure reason:" + 
                                          failureReason);

    if (errorMessage == null)
    {
      // Clash keys are formatted with the workbook name; privilege keys are used as they are.
      if (message1Key != null)
      {
        errorMessage = DiscoUIUtils.formatString(contextUI, 
                                                  message1Key, wbName);
      }
      else
      {
        errorMessage = contextUI.getTranslatedString(message2Key);
      }
    }
      
    String dialogTitle = contextUI.getTranslatedString("COMMON.DISCOVERER_TITLE");

    // if 'tryOption' is not set just display a message. No other action
    // is needed by the user.
    if (tryOption == null)
    {
      DiscoUIUtils.showOptionPane(contextUI, owner, 
                              errorMessage, dialogTitle, 
                              2);
      return false;
    }
    else
    {
      // ask the user whether to retry
      int option = DiscoUIUtils.showOptionPane(contextUI, owner, 
                              errorMessage, dialogTitle,
                              1,
                              2);

      // Example: an existing name with answer Yes reruns the save with SAVE_MODE_NEW_DOC and
      // returns true if that succeeds.
      switch (option)
      {
        case JOptionPane.YES_OPTION:
          // give a second try
          result = _runSaveWorkbookWorker(wbName, tryOption);

          if (result[0] != 
              WorkbookManagementWorker._SAVE_DOCUMENT_SUCCESS)
            // the workbook entry still hasn't been saved, bail out
            return false;
          else
            return true;
                
        case JOptionPane.NO_OPTION:
          return false;

        default :
          throw new UserCanceledException();       
      }
    }
  }

  /**
   * Blocks until SaveWorkbook finishes; result[0] is the status and result[1] the message for
   * other errors.
   */
  private String[] _runSaveWorkbookWorker(String wbName, Integer saveMode) 
    throws Throwable 
  {
    // save the workbook
    Object [] args = new Object [] {wbName, saveMode};
    Object opaqueData = null;
    
    return (String[])getUIContext().runWorkerAndWait("SaveWorkbook",args);                     
  }
}
