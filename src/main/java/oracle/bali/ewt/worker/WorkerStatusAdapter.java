/*
 * Gives each WorkerStatusListener callback an empty body, so a subclass such as WorkerUtils'
 * Waiter overrides only the events it needs.
 */
package oracle.bali.ewt.worker;

/**
 * WorkerStatusListener that does nothing, to extend.
 */
public class WorkerStatusAdapter implements WorkerStatusListener
{
  public WorkerStatusAdapter()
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
  }

  public void workerFailed(InvocationContext context)
  {
  }
}
