package oracle.bali.ewt.header;

import java.util.EventListener;

/**
 * Told when the user moves an item of a Header. itemMoving gets a
 * HeaderValidateEvent, which it may cancel.
 */
public interface HeaderMoveListener extends EventListener
{
  /**
   * Called before the move, with a HeaderValidateEvent that may be cancelled.
   */
  public void itemMoving(HeaderEvent event);

  public void itemMoved(HeaderEvent event);
}
