package oracle.bali.share;

/**
 * Checks of conditions that must hold.
 */
public final class Assert
{
  private Assert()
  {
  }

  /**
   * Throws an IllegalStateException with the message when the condition
   * is false.
   */
  public static void assert__2(boolean condition, String message)
  {
    // The message argument is evaluated by the caller even when the condition holds.
    if (!condition)
      throw new IllegalStateException(message);
  }
}
