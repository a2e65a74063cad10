package oracle.disco.model;

/**
* This exception is used to warn about a long running or long fetch LOV.
*
* @see oracle.disco.model.LOVTimeoutException
**/
public class LOVWarnException extends DiscoException
{
  /**
  * Creates an <code>LOVWarnException</code> with the specified
  * detail message.
  * @param message the detailed message.
  **/
  public LOVWarnException(String message)
  {
    // This only warns about a long fetch; LOVTimeoutException is the one for a fetch that has
    // timed out.
    super(message);
  }
}
