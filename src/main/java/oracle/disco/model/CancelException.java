package oracle.disco.model;

/**
 * The Exception thrown when an end user cancels something.
 */
public class CancelException extends DiscoException
{

  /**
   * Constructor
   * @param msg The message associated with this exception.
   */
  public CancelException(String msg)
  {
    // Thrown for user cancellation, not failure.
    super(msg);
  }

}
