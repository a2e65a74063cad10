package oracle.disco.model;

/**
 * The Exception thrown when the data being worked on has changed since some
 * last time something was known about it.
 */
public class DataChangedException extends DiscoException
{

  /**
   * Constructor
   */
  public DataChangedException()
  {
    // Always carries the same fixed message.
    super("data changed");
  }

}
