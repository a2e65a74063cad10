package oracle.bali.ewt.worker;

import java.beans.PropertyChangeListener;

/**
 * A job run on a WorkerQueue. A worker holds values under keys (its
 * command, name, queue, descriptions...); setting one fires a property
 * change named by the key.
 */
public interface Worker
{
  /** Key of the command of the worker. */
  public static final String WORKER_COMMAND = "Command";

  /** Key of the display name of the worker. */
  public static final String WORKER_NAME = "Name";

  /**
   * Does the job.
   *
   * @param context the context of this run: parameters and results
   * @return the main result
   * @throws Throwable when the job fails
   */
  public Object runWorker(InvocationContext context) throws Throwable;

  /**
   * Returns the value kept under the key, or null.
   */
  public Object getValue(Object key);

  /**
   * Keeps the value under the key (null removes it), firing a property
   * change named by the key; returns the value kept before.
   */
  public Object putValue(Object key, Object value);

  /**
   * Returns true if the worker may run now. A change of it fires the
   * property change "enabled".
   */
  public boolean isEnabled();

  /**
   * Listeners hear each putValue as a change named by the key, and each change of "enabled".
   */
  public void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Stops the reports to the listener.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener);
}
