/*
 * Configures the shared workbook dialog for deleting database workbooks. It supplies resource
 * keys, a help anchor and a server-backed list of deletable workbooks. On the button press it asks
 * for confirmation before queuing the "DeleteWorkbooks" worker with the selected entries and the
 * caller's listener.
 */
package oracle.disco.workbook;

import javax.swing.JOptionPane;

import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.discoverer.corba.EDCIConstant;

public class DeleteDatabaseWorkbookUI extends AbstractWorkbookUI
{

  public DeleteDatabaseWorkbookUI()
  {
  }

  protected int getListSelectionMode()
  {
    return 2;
  }

  protected String getTitleKey()
  {
    return "DELETEWORKBOOK.DELETE_DIALOG";
  }

  protected String getButtonKey()
  {
    return "DELETEWORKBOOK.DELETE_BUTTON";
  }

  protected String getPromptKey()
  {
    return "DELETEWORKBOOK.PROMPT";
  }

  protected String getCancelTooltipKey()
  {
    return "DELETEWORKBOOK.CANCEL_TOOLTIP";
  }

  protected int getBottomComponentType()
  {
    return 1;
  }

  protected Object getHelpConstant()
  {
    return "2getda10.htm#1014940";
  }

  protected AbstractWorkbookListModel createWorkbookListModel()
  {
    return new BCWorkbookListModel(getUIContext(), EDCIConstant.kDeleteDiscovererWorkbookList);
  }

  /**
   * The prompt names the workbook when exactly one is selected and otherwise shows the count.
   * Three selections, for example, fill the multiple-workbook pattern with "3".
   */
  protected boolean doButtonAction(WorkbookInfo infos[], WorkerStatusListener listener)
  {
    UIContext uiContext = getUIContext();
    String message;
    int count = infos.length;
    String countName;
    if(count == 1)
    {
      countName = "DELETEWORKBOOK.SINGLE_WORKBOOK_FORMAT";
      message = infos[0].getDisplayName();
    } else
    {
      countName = "DELETEWORKBOOK.MULTIPLE_WORKBOOK_FORMAT";
      message = String.valueOf(count);
    }
    String msgPattern = DiscoUIUtils.formatString(uiContext, countName, message);
    String yesButton = uiContext.getTranslatedString("COMMON.YES");
    String noButton = uiContext.getTranslatedString("COMMON.NO");
    Object options[] = {
      yesButton, noButton
    };
    // Uses JOptionPane's warning message type with yes/no options, relabelled with translated Yes
    // and No. No is the initial choice, so accepting the default does not delete.
    JOptionPane pane = new JOptionPane(msgPattern, 2, 0);
    pane.setOptions(options);
    pane.setInitialValue(options[1]);
    msgPattern = uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
    // Only a result of 0 queues the deletion and returns true. Any other answer returns false and
    // queues nothing.
    if(DiscoUIUtils.showOptionPane(uiContext, uiContext.getSessionUI().getFrame(), msgPattern, pane) == 0)
    {
      getUIContext().queueWorker("DeleteWorkbooks", infos, listener);
      return true;
    } else
    {
      return false;
    }
  }
}
