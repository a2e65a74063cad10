package oracle.bali.ewt.worker;

/**
 * Thrown when the user cancels what a worker was doing.
 */
public class UserCanceledException extends CanceledException
{
  /**
   * Without a source, toString is the plain one.
   */
  public UserCanceledException()
  {
  }

  /**
   * @param source the worker, or other object, that the user canceled
   */
  public UserCanceledException(Object source)
  {
    _source = source;
  }

  public String toString()
  {
    // Adds the source after " in " when one was given.
    return (_source == null) ? super.toString() :
                               super.toString() + " in " + _source;
  }

  private Object _source;
}
