package oracle.bali.ewt.header;

import java.awt.event.KeyEvent;

/**
 * Handles the keys typed in a Header.
 */
public interface HeaderKeyHandler
{
  /**
   * Called with each key event of the header; the handler picks the ids it acts on.
   */
  public void handleKeyEvent(Header header, KeyEvent event);
}
