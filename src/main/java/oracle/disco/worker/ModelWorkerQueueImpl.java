/*
 * Keeps the queued model worker in one field: queueWorker stores it and runs it through the UI
 * context, and the status callbacks forward success or failure to whichever worker was stored
 * last.
 */
package oracle.disco.worker;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.DiscoApplet;
import oracle.disco.beans.ModelWorker;
import oracle.disco.beans.ModelWorkerQueue;
import oracle.disco.ui.UIContext;

/**
 * ModelWorkerQueue that runs each model worker through the UI context's
 * "Run On Model Q" worker and waits for it to finish.
 */
public class ModelWorkerQueueImpl
  extends WorkerStatusAdapter
  implements ModelWorkerQueue
{
  public void queueWorker(ModelWorker worker)
  {
    // Stored before the run because workerSucceeded and workerFailed read this field.
    _modelWorker = worker;
    UIContext uiContext = DiscoApplet.getUIContext();

    try
    {
      uiContext.runWorkerAndWait("Run On Model Q", new Object[] { _modelWorker });
    }
    catch (Throwable th)
    {
      // Failures thrown by the run call itself are passed to the model worker too, the same as
      // failures reported through workerFailed.
      _modelWorker.workerFailed(th);
    }
  }

  public void workerSucceeded(InvocationContext context)
  {
    _modelWorker.workerSucceeded();
  }

  public void workerFailed(InvocationContext context)
  {
    Throwable failure = WorkerUtils.getFailureCause(context);
    _modelWorker.workerFailed(failure);
  }

  private ModelWorker _modelWorker;
}
