package oracle.disco.workbook;

import javax.swing.JOptionPane;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.SpawningWorkerStatus;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.Worker;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * Queues the workers needed to open a workbook, connecting and closing the
 * active workbook first where required.
 */
public class OpenWorkbookWizardUI extends DiscoWorker
{
  /**
   * Chains and queues the open workbook workers.
   *
   * @param ic the invocation context for this run
   * @return         always null
   * @exception Throwable
   *                 thrown if the task cannot finish successfully
   */
  public Object runDiscoWorker(InvocationContext ic)
    throws Throwable
  {
    UIContext contextUI = getUIContext();
    Worker openTypedWorkbookUI = contextUI.getWorker("Open Typed WorkBook UI");
    Worker setActiveWorkbookUI = contextUI.getWorker("Set Active Workbook");

    // Default chain: the open typed workbook UI, then set active workbook.
    SpawningWorkerStatus status = new SpawningWorkerStatus(openTypedWorkbookUI,
                    new SpawningWorkerStatus(setActiveWorkbookUI, null), null, null);

    // setup open behavior. For the connect wizard command connect first.
    Worker openWorkbookUI = contextUI.getWorker("Open WorkBook UI");

    // The connect path replaces the chain with a privilege check and starts from the connect UI.
    if (getCommand().equals("Connect Wizard UI"))
    {
      if (contextUI.getActiveWorkbookUI() != null)
      {
        JOptionPane optionPane = new JOptionPane(
                              contextUI.getTranslatedString("CONNECT.CLOSE_WORKBOOK_PROMPT"),
                              JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
        if (DiscoUIUtils.showOptionPane(contextUI, contextUI.getSessionUI().getFrame(),
                        contextUI.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                        optionPane) != JOptionPane.YES_OPTION)
        {
          // User decided to cancel
          throw new UserCanceledException(this);
        }
      }
      // need to re-init status to open behavior
      Worker checkPrivileges = contextUI.getWorker("CheckWorkbookPrivilege");
      status = new SpawningWorkerStatus(checkPrivileges, null);
      openWorkbookUI = contextUI.getWorker("Connect UI");
    }

    // If a workbook is open close it first
    if (contextUI.getActiveWorkbookUI() != null)
    {
      // Closing comes first and the previous first worker is put ahead in the chain, so with a
      // workbook open: close, then open or connect, then the rest.
      status = new SpawningWorkerStatus(openWorkbookUI, status, null, null);
      openWorkbookUI = contextUI.getWorker("Close WorkBook");
    }

    contextUI.queueWorker(openWorkbookUI, null, status);
    return null;
  }
}
