package oracle.disco.model;

/**
* This exception is thrown when timing out on a long LOV fetch.
*
* @see oracle.disco.model.LOVWarnException
**/
public class LOVTimeoutException extends DiscoException
{
  /**
  * Creates an <code>LOVTimeoutException</code> with the specified
  * detail message.
  * @param message the detailed message.
  **/
  public LOVTimeoutException(String message)
  {
    // Unlike LOVWarnException, this one reports a fetch that has already timed out.
    super(message);
  }
}
