package oracle.bali.ewt.header;

/**
 * The item input handler that ignores the mouse.
 */
public class NullInputHandler extends HeaderItemInputHandler
{
  private NullInputHandler()
  {
  }

  /**
   * Returns the one shared instance, which holds no state.
   */
  public static HeaderItemInputHandler getHeaderItemInputHandler()
  {
    return _sHandler;
  }

  private static final HeaderItemInputHandler _sHandler = new NullInputHandler();
}
