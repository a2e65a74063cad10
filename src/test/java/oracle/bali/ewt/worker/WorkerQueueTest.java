/*
 * Runs small workers on named ThreadWorkerQueue threads and checks what WorkerUtils reports. It
 * covers the result and thread of a run, the queue's Busy changes, and a failure cause that
 * reaches a status listener or is rethrown to a waiting caller. It also covers the refusal of a
 * disabled worker and a chain in which a spawned worker gets the first one's result. Job does the
 * work and Ended's latch lets a test wait for an asynchronous run to end.
 */
package oracle.bali.ewt.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import oracle.bali.ewt.model.MutableBooleanModel;

import org.junit.Test;

public class WorkerQueueTest
{
  /** Appends "!" to its parameter, or throws its failure. */
  private static class Job extends ControlledWorker
  {
    Throwable failure;
    String    thread;
    Worker    inner;

    public Object runWorker(InvocationContext context) throws Throwable
    {
      thread = Thread.currentThread().getName();
      // The failure is thrown only after thread is recorded, so a failing run still shows which
      // thread it ran on.
      if (failure != null)
        throw failure;

      Object parameter = WorkerUtils.getDefaultParameter(context);
      // A nested worker runs first on the parameter, so its "!" comes before this job's own.
      if (inner != null)
        parameter = WorkerUtils.runWorkerAndWait(inner, parameter);

      return parameter + "!";
    }
  }

  /** Keeps the context of the end of a run. */
  private static class Ended extends WorkerStatusAdapter
  {
    InvocationContext context;
    CountDownLatch    latch = new CountDownLatch(1);

    public void workerSucceeded(InvocationContext context)
    {
      this.context = context;
      latch.countDown();
    }

    /**
     * Failures take the same path, so await returns the context of whichever end happens.
     */
    public void workerFailed(InvocationContext context)
    {
      workerSucceeded(context);
    }

    InvocationContext await() throws InterruptedException
    {
      // A run that never ends fails the test after ten seconds instead of hanging it.
      assertTrue(latch.await(10, TimeUnit.SECONDS));
      return context;
    }
  }

  @Test
  public void runsOnItsQueueWithResultAndFailureCause() throws Throwable
  {
    ThreadWorkerQueue queue = new ThreadWorkerQueue("Model");
    final Vector busy = new Vector();
    final CountDownLatch idle = new CountDownLatch(1);
    queue.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        busy.addElement(e.getPropertyName() + "=" + e.getNewValue());
        if (Boolean.FALSE.equals(e.getNewValue()))
          idle.countDown();
      }
    });
    Job job = new Job();
    job.setWorkerQueue(queue);

    assertEquals("a!", WorkerUtils.runWorkerAndWait(job, "a"));
    assertEquals("Model", job.thread);
    // Waiting for the false value makes sure both Busy events are recorded before the list is
    // compared.
    assertTrue(idle.await(10, TimeUnit.SECONDS));
    assertEquals("[Busy=true, Busy=false]", busy.toString());

    job.failure = new IOException("lost");
    Ended ended = new Ended();
    // Queued with no parameter; the run throws at once and Ended receives its context.
    WorkerUtils.queueWorker(job, null, ended);
    InvocationContext context = ended.await();
    assertSame(job.failure, WorkerUtils.getFailureCause(context));
    assertSame(job, context.getWorker());

    try
    {
      WorkerUtils.runWorkerAndWait(job, "b");
      fail();
    }
    catch (IOException e)
    {
      assertSame(job.failure, e);
    }
  }

  @Test
  public void disabledWorkerFailsWithoutRunning() throws Throwable
  {
    Job job = new Job();
    job.setWorkerQueue(new ThreadWorkerQueue("Model"));
    ControlledWorker.setEnabledModel(job, new MutableBooleanModel(false));

    assertFalse(job.isEnabled());
    try
    {
      WorkerUtils.runWorkerAndWait(job, "a");
      fail();
    }
    catch (IllegalStateException e)
    {
      // thread is still null, which shows that runWorker was never entered.
      assertEquals(null, job.thread);
    }
  }

  @Test
  public void chainsPassResultsAndNestedWaitsRunInline() throws Throwable
  {
    ThreadWorkerQueue queue = new ThreadWorkerQueue("Model");
    Job first = new Job();
    Job inner = new Job();
    Job second = new Job();
    first.setWorkerQueue(queue);
    inner.setWorkerQueue(queue);
    second.setWorkerQueue(new ThreadWorkerQueue("Secure"));
    first.inner = inner;

    Ended ended = new Ended();
    // first waits on inner on the same Model queue it already occupies, giving "a!!".
    // SpawningWorkerStatus then passes that result to second on the Secure thread, which gives
    // "a!!!".
    WorkerUtils.queueWorker(first, "a",
                            new SpawningWorkerStatus(second, ended));
    InvocationContext context = ended.await();

    assertEquals("a!!!", WorkerUtils.getMainResult(context));
    assertEquals("Model", inner.thread);
    assertEquals("Secure", second.thread);
  }
}
