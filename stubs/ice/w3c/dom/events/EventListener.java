package ice.w3c.dom.events;

/**
 * Stand-in for the DOM event listener interface of the ICEbrowser HTML engine, which is not
 * available here.
 */
public interface EventListener
{
  public void handleEvent(Event event);
}
