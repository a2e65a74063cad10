package ice.w3c.dom.events;

/**
 * Stand-in for the DOM mouse event interface of the ICEbrowser HTML engine, which is not
 * available here.
 */
public interface MouseEvent extends Event
{
  /**
   * The mouse position relative to the visible part of the document.
   */
  public int getClientX();

  public int getClientY();

  /**
   * The mouse position on the screen.
   */
  public int getScreenX();

  public int getScreenY();
}
