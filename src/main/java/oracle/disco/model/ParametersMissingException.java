package oracle.disco.model;

/**
* This <code>DiscoException</code> is thrown when an <code>Query</code> or
* a <code>Chart</code> is executed and there are parameters that need values.
**/

public class ParametersMissingException extends DiscoException
{
  /**
  * Creates a <code>ParametersMissingException</code> with the specified
  * detail message.
  * @param message the detailed message.
  **/
  public ParametersMissingException(String message)
  {
    // Raised when a query or chart runs while some parameters still have no values.
    super(message);
  }
}
