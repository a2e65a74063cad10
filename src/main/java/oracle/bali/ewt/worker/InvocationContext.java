package oracle.bali.ewt.worker;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * One run of a worker: the worker, its parameters and, once it has run,
 * its result or failure cause, all kept as values under keys.
 */
public class InvocationContext
{
  /** Value meaning that no parameter was given. */
  public static final Object UNDEFINED = new Object()
  {
    public String toString()
    {
      return "UNDEFINED";
    }
  };

  /** Key of the default parameter. */
  public static final Object PARAMETER_VALUE = "ParameterValue";

  /** Key of the main result. */
  public static final Object RESULT = "Result";

  /** Key of the Throwable that the run failed with. */
  public static final Object FAILURE_CAUSE = "FailureCause";

  /**
   * Creates the context of a run of the worker with the parameters, which
   * may be null.
   */
  public InvocationContext(Worker worker, Dictionary parameters)
  {
    _worker = worker;

    // The entries are copied, so later changes to the Dictionary do not reach the run.
    if (parameters != null)
    {
      Enumeration keys = parameters.keys();

      while (keys.hasMoreElements())
      {
        Object key = keys.nextElement();
        _values.put(key, parameters.get(key));
      }
    }
  }

  public Worker getWorker()
  {
    return _worker;
  }

  /**
   * Returns the value kept under the key, or the default value if there
   * is none; a value of null may be kept.
   */
  public synchronized Object getValue(Object key, Object defaultValue)
  {
    // containsKey tells a kept null from no value.
    return _values.containsKey(key) ? _values.get(key) : defaultValue;
  }

  /**
   * Keeps the value, which may be null, under the key.
   */
  public synchronized void putValue(Object key, Object value)
  {
    // Synchronized because listeners may use the context on a thread other than the one running
    // the worker.
    _values.put(key, value);
  }

  private Worker  _worker;
  private HashMap _values = new HashMap();
}
