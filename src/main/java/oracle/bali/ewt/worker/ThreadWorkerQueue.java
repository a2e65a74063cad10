package oracle.bali.ewt.worker;

import java.util.Vector;

/**
 * WorkerQueue that runs its workers on a thread of its own, started when
 * the first worker is queued.
 */
public class ThreadWorkerQueue extends WorkerQueue
{
  /**
   * @param name the name of the queue and of its thread
   */
  public ThreadWorkerQueue(String name)
  {
    _name = name;
  }

  public boolean isInWorkerQueueThread()
  {
    return Thread.currentThread() == _thread;
  }

  protected synchronized void invokeLater(Runnable runnable)
  {
    _runnables.addElement(runnable);

    if (_thread == null)
    {
      _thread = new Thread(new Runner(), _name);
      // Daemon, so an idle queue does not keep the JVM running.
      _thread.setDaemon(true);
      _thread.start();
    }

    // Wakes the runner waiting in _next.
    notifyAll();
  }

  private synchronized Runnable _next() throws InterruptedException
  {
    // Loops because wait may return with the list still empty.
    while (_runnables.isEmpty())
      wait();

    // First in, first out.
    Runnable runnable = (Runnable)_runnables.elementAt(0);
    _runnables.removeElementAt(0);
    return runnable;
  }

  private class Runner implements Runnable
  {
    public void run()
    {
      while (true)
      {
        try
        {
          // The runnable runs outside the lock, so workers can be queued while it runs.
          _next().run();
        }
        catch (InterruptedException e)
        {
          return;
        }
        catch (Throwable t)
        {
          // a listener failed; the queue goes on with the next run
          t.printStackTrace();
        }
      }
    }
  }

  private String _name;
  private Thread _thread;
  private Vector _runnables = new Vector();
}
