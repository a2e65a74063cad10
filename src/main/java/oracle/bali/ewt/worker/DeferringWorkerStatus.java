package oracle.bali.ewt.worker;

/**
 * Hands the reports of a run on to a listener on the thread of a given
 * queue, by default that of the event thread, so that the listener runs
 * there whatever queue the worker runs on.
 */
public class DeferringWorkerStatus implements WorkerStatusListener
{
  public DeferringWorkerStatus(WorkerStatusListener listener)
  {
    this(listener, null);
  }

  /**
   * @param listener the listener to report to
   * @param queue the queue on whose thread to report; null for that of
   *        the event thread
   */
  public DeferringWorkerStatus(WorkerStatusListener listener, WorkerQueue queue)
  {
    _listener = listener;
    _queue = (queue != null) ? queue :
                               EventThreadWorkerQueue.getEventThreadWorkerQueue();
  }

  public void workerPrepared(final InvocationContext context)
  {
    // The context is handed across threads; its value methods are synchronized.
    _defer(new Runnable()
    {
      public void run()
      {
        _listener.workerPrepared(context);
      }
    });
  }

  public void workerPrerun(final InvocationContext context)
  {
    _defer(new Runnable()
    {
      public void run()
      {
        _listener.workerPrerun(context);
      }
    });
  }

  public void workerSucceeded(final InvocationContext context)
  {
    _defer(new Runnable()
    {
      public void run()
      {
        _listener.workerSucceeded(context);
      }
    });
  }

  public void workerFailed(final InvocationContext context)
  {
    _defer(new Runnable()
    {
      public void run()
      {
        _listener.workerFailed(context);
      }
    });
  }

  /**
   * Runs the report now if on the queue's thread, else later on it.
   */
  private void _defer(Runnable report)
  {
    // On the queue's thread the report runs at once, in step with the run. Elsewhere it is handed
    // on, and the reports keep their order.
    if (_queue.isInWorkerQueueThread())
      report.run();
    else
      _queue.invokeLater(report);
  }

  private WorkerStatusListener _listener;
  private WorkerQueue          _queue;
}
