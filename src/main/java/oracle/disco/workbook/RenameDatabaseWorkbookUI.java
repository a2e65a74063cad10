/*
 * Configures a rename dialog on top of AbstractWorkbookUI. The getters return resource keys,
 * bottom component type 3 and a list model over the save workbook list. doButtonAction rejects a
 * blank name, otherwise queues the SaveWorkbook worker with the typed name in SAVE_MODE_SAVE.
 */
package oracle.disco.workbook;

import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.discoverer.corba.EDCIConstant;

public class RenameDatabaseWorkbookUI extends AbstractWorkbookUI
{  

  protected Object getHelpConstant()
  {
    return null;
  }

  protected String getTitleKey() 
  {
    return "RENAMEWORKBOOK.RENAME_DIALOG";
  }
  
  protected String getButtonKey() 
  {
    return "RENAMEWORKBOOK.RENAME_BUTTON";
  }
    
  protected String getPromptKey() 
  {
    return "RENAMEWORKBOOK.PROMPT";
  }

  protected String getInputLabelKey() 
  {
    return "RENAMEWORKBOOK.INPUT_LABEL";
  }
  
  protected String getCancelTooltipKey()  
  {
    return "RENAMEWORKBOOK.CANCEL_TOOLTIP";
  }

  protected String getDescriptionAreaLabelKey()
  {
    return "RENAMEWORKBOOK.DESCRIPTION_LABEL";
  }
  
  /**
   * The info argument is not used: this always shows the active workbook's display name, so an
   * active workbook must exist.
   */
  protected String getDescriptionContent(WorkbookInfo info) 
  {
    return getUIContext().getActiveWorkbookUI().getWorkbook().getDisplayName();
  }

  protected int getBottomComponentType()
  {
    return 3;    
  }
  
  protected AbstractWorkbookListModel createWorkbookListModel()
  {
    return new BCWorkbookListModel(getUIContext(), 
                                   EDCIConstant.kSaveDiscovererWorkbookList);
  }

  /**
   * Returns false after a message when the name is blank, e.g. "   " trims to "", otherwise
   * returns true once the save is queued; the listener receives the worker's outcome.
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
    
    // Argument order expected by SaveWorkbook: name first, then save mode.
    Object [] args = new Object [] {
                              workbookName,
                              WorkbookManagementWorker.SAVE_MODE_SAVE,
                             };
    getUIContext().queueWorker("SaveWorkbook", args, listener);  
    return true;
  }  
}
