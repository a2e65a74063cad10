/*
 * Adds a cancelled flag to HeaderEvent: it starts false, cancel sets it, and isCancelled reads it;
 * nothing clears it.
 */
package oracle.bali.ewt.header;

/**
 * A HeaderEvent that listeners may cancel.
 */
public class HeaderValidateEvent extends HeaderEvent
{
  public HeaderValidateEvent(Header source, int id, int item)
  {
    super(source, id, item);
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }

  private boolean _cancelled;
}
