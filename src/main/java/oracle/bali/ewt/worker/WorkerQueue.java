package oracle.bali.ewt.worker;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Dictionary;

import javax.swing.event.EventListenerList;

import oracle.bali.share.util.BooleanUtils;

/**
 * Runs workers, one at a time and in the order queued, on a thread of its
 * own. Its WorkerStatusListeners are told of every run; its property
 * "Busy" is true from the queueing of a worker until no run is left.
 */
public abstract class WorkerQueue
{
  protected WorkerQueue()
  {
  }

  /**
   * Returns true if the current thread is the one that runs the workers.
   */
  public abstract boolean isInWorkerQueueThread();

  /**
   * Runs the runnable on the queue's thread after those handed on before.
   */
  protected abstract void invokeLater(Runnable runnable);

  public void addWorkerStatusListener(WorkerStatusListener listener)
  {
    _statusListeners.add(WorkerStatusListener.class, listener);
  }

  public void removeWorkerStatusListener(WorkerStatusListener listener)
  {
    _statusListeners.remove(WorkerStatusListener.class, listener);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Queues a run of the worker, to be reported to the listener, which may
   * be null; returns the context of the run.
   */
  InvocationContext queueWorker(
    Worker                     worker,
    Dictionary                 parameters,
    final WorkerStatusListener listener)
  {
    final InvocationContext context = new InvocationContext(worker, parameters);

    // Busy rises at queueing, not at run time, so it stays true while runs wait in line. The
    // finally in _run brings it down.
    _setBusy(1);
    // Prepared is told on the caller's thread; the later steps on the queue's.
    _fire(_PREPARED, context, listener);

    invokeLater(new Runnable()
    {
      public void run()
      {
        _run(context, listener);
      }
    });

    return context;
  }

  /**
   * Runs the worker at once in the current thread, which must be the
   * queue's, as if it had been queued; returns the context of the run.
   */
  InvocationContext runWorker(Worker worker, Dictionary parameters)
  {
    InvocationContext context = new InvocationContext(worker, parameters);

    _setBusy(1);
    // Only the queue's listeners hear of this run.
    _fire(_PREPARED, context, null);
    _run(context, null);

    return context;
  }

  private void _run(InvocationContext context, WorkerStatusListener listener)
  {
    try
    {
      Worker worker = context.getWorker();
      Throwable failure = null;

      try
      {
        // Enabling is checked when the run starts, not when it was queued. A disabled worker fails
        // without Prerun.
        if (worker.isEnabled())
        {
          // This is inside the try, so a Prerun listener that throws makes the run fail without
          // running the worker.
          _fire(_PRERUN, context, listener);
          // The result is kept before Succeeded is told, so listeners can read it.
          context.putValue(InvocationContext.RESULT, worker.runWorker(context));
        }
        else if (worker instanceof ControlledWorker)
        {
          failure = ((ControlledWorker)worker).getDisabledWorkerException(context);
        }
        else
        {
          failure = new IllegalStateException("Worker disabled: " + worker);
        }
      }
      catch (Throwable t)
      {
        failure = t;
      }

      if (failure == null)
      {
        _fire(_SUCCEEDED, context, listener);
      }
      else
      {
        // Kept before Failed is told, so listeners can read the cause.
        context.putValue(InvocationContext.FAILURE_CAUSE, failure);
        _fire(_FAILED, context, listener);
      }
    }
    finally
    {
      // In finally, so Busy falls even when a Succeeded or Failed listener throws.
      _setBusy(-1);
    }
  }

  /**
   * Tells the queue's listeners, then the run's listener, of a step of
   * the run.
   */
  private void _fire(
    int                  step,
    InvocationContext    context,
    WorkerStatusListener listener)
  {
    // getListeners returns an array of its own; listeners added or removed meanwhile count from
    // the next step.
    WorkerStatusListener[] listeners = (WorkerStatusListener[])
                      _statusListeners.getListeners(WorkerStatusListener.class);

    // One pass more than there are listeners: the last pass tells the run's listener, after the
    // queue's.
    for (int i = 0; i <= listeners.length; i++)
    {
      WorkerStatusListener target = (i < listeners.length) ? listeners[i] :
                                                             listener;
      if (target == null)
        continue;

      switch (step)
      {
        case _PREPARED:
          target.workerPrepared(context);
          break;
        case _PRERUN:
          target.workerPrerun(context);
          break;
        case _SUCCEEDED:
          target.workerSucceeded(context);
          break;
        // Any other step is _FAILED.
        default:
          target.workerFailed(context);
          break;
      }
    }
  }

  /**
   * Counts runs in and out, firing "Busy" when the queue starts or stops
   * having runs.
   */
  private void _setBusy(int change)
  {
    int count;

    // The count changes under the lock, and the property fires outside it.
    synchronized (this)
    {
      _runCount += change;
      count = _runCount;
    }

    // Fires on 0 to 1 and on reaching 0. Example: two queued runs count 1 (Busy true), 2, 1, 0
    // (Busy false).
    if ((count == 0) || ((count == 1) && (change > 0)))
    {
      _changeSupport.firePropertyChange(_BUSY,
                                        BooleanUtils.getBoolean(count == 0),
                                        BooleanUtils.getBoolean(count != 0));
    }
  }

  private static final String _BUSY = "Busy";

  private static final int _PREPARED = 0;
  private static final int _PRERUN = 1;
  private static final int _SUCCEEDED = 2;
  private static final int _FAILED = 3;

  private EventListenerList     _statusListeners = new EventListenerList();
  private PropertyChangeSupport _changeSupport = new PropertyChangeSupport(this);
  private int                   _runCount;
}
