package oracle.bali.ewt.worker;

/**
 * Queues another worker when a run succeeds, and optionally one when it
 * fails, so that workers run as a chain. By default the spawned worker
 * gets, as its default parameter, the main result of the run that
 * succeeded (or the cause of the failure).
 */
public class SpawningWorkerStatus extends WorkerStatusAdapter
{
  /**
   * @param worker the worker to queue when the run succeeds
   * @param status told how the run of that worker goes; may be null
   */
  public SpawningWorkerStatus(Worker worker, WorkerStatusListener status)
  {
    this(worker, status, null, null);
  }

  /**
   * @param worker the worker to queue when the run succeeds
   * @param status told how the run of that worker goes; may be null
   * @param failureWorker the worker to queue when the run fails; may be
   *        null
   * @param failureStatus told how the run of that worker goes; may be null
   */
  public SpawningWorkerStatus(
    Worker               worker,
    WorkerStatusListener status,
    Worker               failureWorker,
    WorkerStatusListener failureStatus)
  {
    _worker = worker;
    _status = status;
    _failureWorker = failureWorker;
    _failureStatus = failureStatus;
  }

  /**
   * @param worker the worker to queue when the run succeeds
   * @param parameters its parameters; null for the main result of the run
   * @param failureWorker the worker to queue when the run fails; may be
   *        null
   * @param failureStatus told how the run of that worker goes; may be null
   */
  public SpawningWorkerStatus(
    Worker               worker,
    Object               parameters,
    Worker               failureWorker,
    WorkerStatusListener failureStatus)
  {
    // The cast sends the call to the constructor that takes a status, so the spawned run reports
    // to no listener. _parameters is set afterwards, once the call has left it null.
    this(worker, (WorkerStatusListener)null, failureWorker, failureStatus);
    _parameters = parameters;
  }

  public void workerSucceeded(InvocationContext context)
  {
    // Parameters given at construction win; otherwise this run's main result is passed on.
    Object parameters = (_parameters != null) ?
                          _parameters : WorkerUtils.getMainResult(context);

    WorkerUtils.queueWorker(_worker, parameters, _status);
  }

  public void workerFailed(InvocationContext context)
  {
    // Without a failure worker, a failure ends the chain.
    if (_failureWorker != null)
    {
      // The failure cause becomes the parameter of the failure worker.
      WorkerUtils.queueWorker(_failureWorker,
                              WorkerUtils.getFailureCause(context),
                              _failureStatus);
    }
  }

  private Worker               _worker;
  private WorkerStatusListener _status;
  private Object               _parameters;
  private Worker               _failureWorker;
  private WorkerStatusListener _failureStatus;
}
