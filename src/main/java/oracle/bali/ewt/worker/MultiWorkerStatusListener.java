/*
 * Passes each report of a worker run to up to two listeners, the first always before the second,
 * skipping whichever is null. Both get the same context object, so values the first puts on it are
 * seen by the second.
 */
package oracle.bali.ewt.worker;

/**
 * Tells two WorkerStatusListeners, either of which may be null, of a run.
 */
public class MultiWorkerStatusListener implements WorkerStatusListener
{
  public MultiWorkerStatusListener(
    WorkerStatusListener first,
    WorkerStatusListener second)
  {
    _first = first;
    _second = second;
  }

  public void workerPrepared(InvocationContext context)
  {
    // A null listener is skipped, so with both null every report does nothing.
    if (_first != null)
      _first.workerPrepared(context);

    if (_second != null)
      _second.workerPrepared(context);
  }

  public void workerPrerun(InvocationContext context)
  {
    if (_first != null)
      _first.workerPrerun(context);

    if (_second != null)
      _second.workerPrerun(context);
  }

  public void workerSucceeded(InvocationContext context)
  {
    if (_first != null)
      _first.workerSucceeded(context);

    if (_second != null)
      _second.workerSucceeded(context);
  }

  public void workerFailed(InvocationContext context)
  {
    if (_first != null)
      _first.workerFailed(context);

    if (_second != null)
      _second.workerFailed(context);
  }

  private WorkerStatusListener _first;
  private WorkerStatusListener _second;
}
