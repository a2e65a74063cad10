package oracle.bali.ewt.header;

import java.util.EventListener;

/**
 * Told when the user resizes an item of a Header. itemResizing gets a
 * HeaderValidateEvent, which it may cancel.
 */
public interface HeaderResizeListener extends EventListener
{
  /**
   * Called before the resize, with a HeaderValidateEvent that may be cancelled.
   */
  public void itemResizing(HeaderEvent event);

  public void itemResized(HeaderEvent event);
}
