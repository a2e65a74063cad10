package ice.w3c.dom;

/**
 * Stand-in for the DOM node list interface of the ICEbrowser HTML engine, which is not available
 * here.
 */
public interface NodeList
{
  public int getLength();

  public Node item(int index);
}
