package oracle.bali.ewt.help;

/**
 * Thrown when no help can be shown.
 */
public class HelpUnavailableException extends Exception
{
  /**
   * HelpUtils.showHelp passes a message naming the component.
   */
  public HelpUnavailableException(String message)
  {
    super(message);
  }
}
