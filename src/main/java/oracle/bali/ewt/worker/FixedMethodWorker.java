package oracle.bali.ewt.worker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Worker that calls a static method of a class, taking the
 * InvocationContext of the run; the method's return is the main result.
 */
public class FixedMethodWorker extends AbstractWorker
{
  public FixedMethodWorker(Class targetClass, String methodName)
  {
    _targetClass = targetClass;
    _methodName = methodName;
  }

  public Object runWorker(InvocationContext context) throws Throwable
  {
    // Looked up at each run: a public static method taking one InvocationContext. A failed lookup
    // fails the run.
    Method method = _targetClass.getMethod(_methodName,
                                           new Class[] { InvocationContext.class });
    try
    {
      return method.invoke(null, new Object[] { context });
    }
    catch (InvocationTargetException e)
    {
      // Rethrows the method's own exception, so it becomes the failure cause.
      throw e.getTargetException();
    }
  }

  private Class  _targetClass;
  private String _methodName;
}
