package oracle.bali.ewt.event;

/**
 * An event that a listener may cancel.
 */
public interface Cancelable
{
  /**
   * Marks the event cancelled, after which isCancelled reports true.
   */
  public void cancel();

  public boolean isCancelled();
}
