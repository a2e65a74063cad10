package oracle.bali.ewt.worker;

import java.util.EventListener;

/**
 * Told how a run of a worker goes.
 */
public interface WorkerStatusListener extends EventListener
{
  /**
   * The worker has been queued.
   */
  public void workerPrepared(InvocationContext context);

  /**
   * The worker is about to run, on its queue's thread.
   */
  public void workerPrerun(InvocationContext context);

  /**
   * The worker has run; its result is in the context.
   */
  public void workerSucceeded(InvocationContext context);

  /**
   * The worker has failed, or could not run; the cause is in the context.
   */
  public void workerFailed(InvocationContext context);
}
