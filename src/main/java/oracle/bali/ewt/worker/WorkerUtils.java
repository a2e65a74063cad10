package oracle.bali.ewt.worker;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Queues and runs workers, and reads the contexts of their runs.
 */
public final class WorkerUtils
{
  private WorkerUtils()
  {
  }

  /**
   * Queues a run of the worker on its queue.
   *
   * @param worker the worker
   * @param parameters a Dictionary of parameters, or the default parameter
   *        (null for none)
   * @param listener told how the run goes; may be null
   */
  public static void queueWorker(
    Worker               worker,
    Object               parameters,
    WorkerStatusListener listener)
  {
    // A plain parameter is wrapped in a Dictionary under PARAMETER_VALUE first; null gives an
    // empty Dictionary.
    _getWorkerQueue(worker).queueWorker(worker,
                                        _getParameters(parameters),
                                        listener);
  }

  /**
   * Runs the worker on its queue and waits for the end of the run; on the
   * queue's own thread the worker runs at once. On the event dispatch
   * thread, events are dispatched while waiting.
   *
   * @param worker the worker
   * @param parameters a Dictionary of parameters, or the default parameter
   *        (null for none)
   * @return the main result of the run
   * @throws Throwable the cause of the failure of the run
   */
  public static Object runWorkerAndWait(Worker worker, Object parameters)
    throws Throwable
  {
    WorkerQueue queue = _getWorkerQueue(worker);
    Dictionary dictionary = _getParameters(parameters);
    InvocationContext context;

    // Waiting on the queue's own thread would block the very thread that has to run the worker, so
    // the worker runs here at once.
    if (queue.isInWorkerQueueThread())
    {
      context = queue.runWorker(worker, dictionary);
    }
    else
    {
      Waiter waiter = new Waiter();
      // The waiter is the listener from the start, so an end reported before waitForEnd is kept in
      // _ended and not missed.
      context = queue.queueWorker(worker, dictionary, waiter);
      waiter.waitForEnd();
    }

    // A failed run throws its cause; its result, if any, is never returned.
    Throwable failure = getFailureCause(context);

    if (failure != null)
      throw failure;

    return getMainResult(context);
  }

  /**
   * Returns a parameter Dictionary holding the value under the key; a null
   * value is left out.
   */
  public static Dictionary createParameters(Object key, Object value)
  {
    Dictionary parameters = createMinimalParameterDictionary();

    // Hashtable refuses null values, so a null value is left out, giving an empty Dictionary.
    if (value != null)
      parameters.put(key, value);

    return parameters;
  }

  /**
   * Returns an empty parameter Dictionary.
   */
  public static Dictionary createMinimalParameterDictionary()
  {
    return new Hashtable(5);
  }

  /**
   * Returns the default parameter of the run: UNDEFINED where that was given
   * (as menu items and buttons give it), null where none was.
   */
  public static Object getDefaultParameter(InvocationContext context)
  {
    return context.getValue(InvocationContext.PARAMETER_VALUE, null);
  }

  /**
   * Returns the default parameter of the run, or the default value if
   * none, or UNDEFINED, was given.
   */
  public static Object getDefaultParameter(
    InvocationContext context,
    Object            defaultValue)
  {
    Object value = getDefaultParameter(context);

    // UNDEFINED counts as not given, so a run from a button also gets defaultValue.
    return (value == null || value == InvocationContext.UNDEFINED) ? defaultValue : value;
  }

  /**
   * Returns the main result of the run, or null.
   */
  public static Object getMainResult(InvocationContext context)
  {
    return context.getValue(InvocationContext.RESULT, null);
  }

  /**
   * Returns what the run failed with, or null if it has not failed.
   */
  public static Throwable getFailureCause(InvocationContext context)
  {
    return (Throwable)context.getValue(InvocationContext.FAILURE_CAUSE, null);
  }

  static WorkerQueue _getWorkerQueue(Worker worker)
  {
    WorkerQueue queue = AbstractWorker.getWorkerQueue(worker);

    // A worker without a queue of its own runs on the event thread's queue.
    return (queue != null) ? queue :
                             EventThreadWorkerQueue.getEventThreadWorkerQueue();
  }

  private static Dictionary _getParameters(Object parameters)
  {
    // A Dictionary is used as passed, not copied.
    if (parameters instanceof Dictionary)
      return (Dictionary)parameters;

    return createParameters(InvocationContext.PARAMETER_VALUE, parameters);
  }

  /**
   * Waits for the end of a run.
   */
  private static class Waiter extends WorkerStatusAdapter
  {
    public void workerSucceeded(InvocationContext context)
    {
      _end();
    }

    public void workerFailed(InvocationContext context)
    {
      _end();
    }

    public void waitForEnd() throws InterruptedException
    {
      SecondaryLoop loop;

      // Checking _ended and setting _loop under the lock means _end runs either before the check
      // or after _loop is set, never in between.
      synchronized (this)
      {
        if (!EventQueue.isDispatchThread())
        {
          // The loop guards against wakeups that come before the end.
          while (!_ended)
            wait();

          return;
        }

        if (_ended)
          return;

        // A plain wait here would stop all event dispatch, and with it any events the run itself
        // needs; the secondary loop keeps dispatching until _end exits it.
        loop = Toolkit.getDefaultToolkit().getSystemEventQueue().
                                                     createSecondaryLoop();
        _loop = loop;
      }

      // returns at once if the run has ended meanwhile
      loop.enter();
    }

    private synchronized void _end()
    {
      _ended = true;
      notifyAll();

      // _loop is null off the event thread, and on it until waitForEnd has made the loop.
      if (_loop != null)
        _loop.exit();
    }

    private boolean      _ended;
    private SecondaryLoop _loop;
  }
}
