package oracle.disco.queryWizard;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.Transaction;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.UIContext;

/**
 * The StartupWizardUI manages the wizard at startup.
 */
public class StartupWizardUI extends QueryWizardUI implements WorkerStatusListener
{
  /**
   * The same shared array is returned for every call and is not copied, so changing it affects
   * every later wizard run.
   */
  private static final String[] _STARTUP_PAGES = new String[]{
    "Startup Template page",
    "Item Navigator page",
    "Either layout",
    "Format page",
    "Conditions page",
    "Sort page",
    "Calculations page",
    "Percentages page",
    "Totals page",
    "Parameters page"
  };

  /**
   * Creates a new startup wizard UI.
   */
  public StartupWizardUI()
  {
    // -1 means no open type is pending.
    _openTypesToRun = -1;
  }

  /**
   * No action is needed when the worker is prepared.
   */
  public void workerPrepared(InvocationContext ctx)
  {
  }



  /**
   * No action is needed before the worker runs.
   */
  public void workerPrerun(InvocationContext ctx)
  {
  }

  /**
   * Queues a worker that makes the result of the finished worker
   * the active workbook.
   * @param ctx InvocationContext
   */
  public void workerSucceeded(InvocationContext ctx)
  {
    UIContext uiCtx = getUIContext();

    uiCtx.queueWorker("Set Active Workbook", WorkerUtils.getMainResult(ctx), null);
  }



  /**
   * If the Worker for the openType selected fails, the startup wizard
   * is queued again.
   * @param ctx InvocationContext
   */
  public void workerFailed(InvocationContext ctx)
  {
    UIContext uiCtx = getUIContext();

    // Re-queuing the wizard brings the user back to the startup page after a failed open.
    uiCtx.queueWorker("Startup Wizard Wrap", null, null);
  }


  /**
   * The class name and worksheet are ignored. The startup wizard always offers the same pages.
   */
  protected String[] getPages(String className, Worksheet worksheet)
  {
    return _STARTUP_PAGES;
  }

  protected String getStartPage(String className)
  {
    return "Startup Template page";
  }

  protected boolean isReentrant(String className)
  {
    return false;
  }

  /**
   * The startup wizard only ever creates a new workbook, never edits or duplicates a worksheet.
   */
  protected boolean isNewWorkbook(final String className)
  {
    return true;
  }

  protected boolean isNewWorksheet(final String className)
  {
    return false;
  }

  protected boolean isDuplicateWorksheet(final String className)
  {
    return false;
  }

  protected boolean isEditWorksheet(final String className)
  {
    return false;
  }


  /**
   * Rollback the transaction, queue the selected open type if any,
   * and close the wizard.
   */
  protected void rollbackTransaction(final Transaction trans)
    throws UserCanceledException
  {
    UIContext uiCtx = getUIContext();
    uiCtx.queueWorker("Rollback", trans, null);

    int openTypeToRun = __getOpenTypesToRun();
    // The value is reset to -1 before queuing, so a later rollback does not reopen the same type.
    // Passing this as listener routes the result to workerSucceeded or workerFailed.
    if (openTypeToRun >= 0)
    {
      __setOpenTypesToRun(-1);
      uiCtx.queueWorker("Open Typed WorkBook UI",
                        IntegerUtils.getInteger(openTypeToRun), this);
    }

    // cancel the wizard
    throw new UserCanceledException(this);
  }

  int __getOpenTypesToRun()
  {
    return _openTypesToRun;
  }

  void __setOpenTypesToRun(int i)
  {
    _openTypesToRun = i;
  }

  private int _openTypesToRun;
}
