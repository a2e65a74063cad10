package ice.w3c.dom.events;

import ice.w3c.dom.Node;

/**
 * Stand-in for the DOM event interface of the ICEbrowser HTML engine, which is not available
 * here.
 */
public interface Event
{
  /**
   * The node that the event happened on.
   */
  public Node getTarget();

  /**
   * The name of the event, such as "click" or "mouseover".
   */
  public String getType();

  /**
   * Cancels what the engine does after the event, such as activating a clicked link.
   */
  public void preventDefault();
}
