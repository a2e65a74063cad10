package ice.w3c.dom;

/**
 * Stand-in for the DOM attribute map interface of the ICEbrowser HTML engine, which is not
 * available here. Its items are attribute nodes.
 */
public interface NamedNodeMap
{
  /**
   * Removes the attribute and returns its node; org.w3c.dom.DOMException when there is none.
   */
  public Node removeNamedItem(String name);

  /**
   * Adds an attribute node, replacing the one of the same name, which it returns.
   */
  public Node setNamedItem(Node attribute);
}
