/*
 * Worker that checks the session user's privilege flags and picks what to show next: a
 * no-privilege message, a typed workbook dialog, or the startup wizard. When the typed dialog is
 * queued, this object is its listener. The dialog's successful result is then forwarded to the
 * "Set Active Workbook" worker.
 */
package oracle.disco.workbook;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.User;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

public class CheckWorkbookPrivilege extends DiscoWorker
  implements WorkerStatusListener
{

  public CheckWorkbookPrivilege()
  {
  }

  public void workerPrepared(InvocationContext context)
  {
  }

  public void workerPrerun(InvocationContext context)
  {
  }

  public void workerSucceeded(InvocationContext context)
  {
    getUIContext().queueWorker("Set Active Workbook", WorkerUtils.getMainResult(context), null);
  }

  public void workerFailed(InvocationContext context)
  {
  }

  /**
   * hasWorkbookPriv needs both flags 2 and 128, while flag 64 alone sets hasScheduledPriv. Without
   * 128, the message appears only if 64 is also missing; otherwise nothing is queued. With 128 but
   * neither 2 nor 64, the typed dialog opens with the Integer 1. Every other case starts the
   * wizard, and the method always returns null.
   */
  public Object runDiscoWorker(InvocationContext context)
    throws Throwable
  {
    UIContext bcContext = getUIContext();
    boolean hasWorkbookPriv = true;
    Object ret = null;
    User user = bcContext.getSessionUI().getSession().getUser();
    if(!user.hasPrivileges(2))
      hasWorkbookPriv = false;
    if(!user.hasPrivileges(128))
      hasWorkbookPriv = false;
    boolean hasScheduledPriv = true;
    if(!user.hasPrivileges(64))
      hasScheduledPriv = false;
    if(!user.hasPrivileges(128))
    {
      if(!hasScheduledPriv)
      {
        String msgPattern = bcContext.getTranslatedString("OPTIONS.NO_PRIVILEGE");
        String title = bcContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
        DiscoUIUtils.showOptionPane(bcContext, bcContext.getSessionUI().getFrame(), msgPattern, title, -1, 0);
      }
    } else
    if(!hasWorkbookPriv && !hasScheduledPriv)
    {
      Integer type = IntegerUtils.getInteger(1);
      bcContext.queueWorker(bcContext.getWorker("Open Typed WorkBook UI"), type, this);
    } else
    {
      bcContext.queueWorker(bcContext.getWorker("Startup Wizard Wrap"));
    }
    return ret;
  }
}
