package ice.w3c.dom;

/**
 * Stand-in for the DOM node interface of the ICEbrowser HTML engine, which is not available
 * here: the members its callers use, as org.w3c.dom.Node has them.
 */
public interface Node
{
  public Node appendChild(Node newChild);

  /**
   * The attributes of an element; null for other nodes.
   */
  public NamedNodeMap getAttributes();

  /**
   * A live list: it follows the changes of the children.
   */
  public NodeList getChildNodes();

  public String getNodeName();

  public Node getParentNode();

  public Node removeChild(Node oldChild);
}
