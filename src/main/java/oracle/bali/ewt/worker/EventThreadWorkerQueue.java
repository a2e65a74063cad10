package oracle.bali.ewt.worker;

import javax.swing.SwingUtilities;

/**
 * WorkerQueue that runs its workers on the event dispatch thread.
 */
public class EventThreadWorkerQueue extends WorkerQueue
{
  /**
   * Private, so _sQueue stays the one instance.
   */
  private EventThreadWorkerQueue()
  {
  }

  /**
   * Returns the one queue of the event dispatch thread.
   */
  public static WorkerQueue getEventThreadWorkerQueue()
  {
    return _sQueue;
  }

  public boolean isInWorkerQueueThread()
  {
    return SwingUtilities.isEventDispatchThread();
  }

  protected void invokeLater(Runnable runnable)
  {
    // Posted runnables run on the event thread in the order posted.
    SwingUtilities.invokeLater(runnable);
  }

  private static final WorkerQueue _sQueue = new EventThreadWorkerQueue();
}
