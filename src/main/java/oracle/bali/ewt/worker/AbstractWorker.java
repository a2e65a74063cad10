package oracle.bali.ewt.worker;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

/**
 * Base of Workers: keeps the values and property change listeners, and
 * gives static access to the values every worker has.
 */
public abstract class AbstractWorker implements Worker
{
  /** Key of the WorkerQueue that the worker runs on. */
  public static final String WORKER_QUEUE = "WorkerQueue";

  public AbstractWorker()
  {
  }

  /**
   * Returns the command of the worker.
   */
  public static String getCommand(Worker worker)
  {
    // These static accessors work on any Worker through its values. A cast fails if another type
    // is kept under the key.
    return (String)worker.getValue(WORKER_COMMAND);
  }

  public static void setCommand(Worker worker, String command)
  {
    worker.putValue(WORKER_COMMAND, command);
  }

  /**
   * Returns the display name of the worker.
   */
  public static String getName(Worker worker)
  {
    return (String)worker.getValue(WORKER_NAME);
  }

  public static void setName(Worker worker, String name)
  {
    worker.putValue(WORKER_NAME, name);
  }

  /**
   * Returns the queue that the worker runs on, or null for the default
   * queue, that of the event thread.
   */
  public static WorkerQueue getWorkerQueue(Worker worker)
  {
    return (WorkerQueue)worker.getValue(WORKER_QUEUE);
  }

  public static void setWorkerQueue(Worker worker, WorkerQueue queue)
  {
    worker.putValue(WORKER_QUEUE, queue);
  }

  public String getCommand()
  {
    return getCommand(this);
  }

  public void setName(String name)
  {
    // Goes through putValue, so subclasses that override it see the change.
    setName(this, name);
  }

  public void setWorkerQueue(WorkerQueue queue)
  {
    setWorkerQueue(this, queue);
  }

  public Object getValue(Object key)
  {
    return _values.get(key);
  }

  public Object putValue(Object key, Object value)
  {
    // A Hashtable holds no null, so a null value removes the key instead.
    Object oldValue = (value == null) ? _values.remove(key) :
                                        _values.put(key, value);

    // The key's string names the property. PropertyChangeSupport fires nothing when old and new
    // values are equal and not null.
    _changeSupport.firePropertyChange(key.toString(), oldValue, value);

    return oldValue;
  }

  /**
   * Returns true; subclasses decide when they may not run.
   */
  public boolean isEnabled()
  {
    return true;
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
   * Fires a property change to the listeners of the worker.
   */
  protected void firePropertyChange(
    String propertyName,
    Object oldValue,
    Object newValue)
  {
    _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  private Hashtable             _values = new Hashtable(11);
  private PropertyChangeSupport _changeSupport = new PropertyChangeSupport(this);
}
