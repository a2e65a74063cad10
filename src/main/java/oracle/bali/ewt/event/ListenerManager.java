package oracle.bali.ewt.event;

/**
 * Keeps a list of listeners; see oracle.bali.share.event.ListenerManager.
 */
public class ListenerManager extends oracle.bali.share.event.ListenerManager
{
  /**
   * This class adds nothing to its superclass.
   */
  public ListenerManager()
  {
  }
}
