package ice.w3c.dom;

/**
 * Stand-in for the DOM element interface of the ICEbrowser HTML engine, which is not available
 * here.
 */
public interface Element extends Node
{
  /**
   * The value of the attribute, or null when the element does not have it.
   */
  public String getAttribute(String name);
}
