package ice.pilots.html4;

import ice.w3c.dom.NamedNodeMap;
import ice.w3c.dom.Node;
import ice.w3c.dom.NodeList;

/**
 * Stand-in for the DOM node of the ICEbrowser HTML engine, which is not available here. It
 * wraps an org.w3c.dom node, which does the work; each org.w3c.dom node has one wrapper.
 */
public class DNode implements Node
{
  DNode(org.w3c.dom.Node node)
  {
    this.node = node;
    node.setUserData(_WRAPPER, this, null);
  }

  /**
   * The wrapper of the node, made the first time it is asked for; null for null.
   */
  static DNode wrap(org.w3c.dom.Node node)
  {
    if (node == null)
      return null;
    DNode wrapper = (DNode)node.getUserData(_WRAPPER);
    if (wrapper != null)
      return wrapper;
    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
      return new DElement(node);
    return new DNode(node);
  }

  public Node appendChild(Node newChild)
  {
    node.appendChild(((DNode)newChild).node);
    return newChild;
  }

  public NamedNodeMap getAttributes()
  {
    final org.w3c.dom.NamedNodeMap attributes = node.getAttributes();
    if (attributes == null)
      return null;
    return new NamedNodeMap()
    {
      public Node removeNamedItem(String name)
      {
        return wrap(attributes.removeNamedItem(name));
      }

      public Node setNamedItem(Node attribute)
      {
        return wrap(attributes.setNamedItem(((DNode)attribute).node));
      }
    };
  }

  public NodeList getChildNodes()
  {
    final org.w3c.dom.NodeList children = node.getChildNodes();
    return new NodeList()
    {
      public int getLength()
      {
        return children.getLength();
      }

      public Node item(int index)
      {
        return wrap(children.item(index));
      }
    };
  }

  public String getNodeName()
  {
    return node.getNodeName();
  }

  public Node getParentNode()
  {
    return wrap(node.getParentNode());
  }

  public Node removeChild(Node oldChild)
  {
    node.removeChild(((DNode)oldChild).node);
    return oldChild;
  }

  private static final String _WRAPPER = "ice.pilots.html4.DNode";

  final org.w3c.dom.Node node;
}
