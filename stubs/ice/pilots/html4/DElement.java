package ice.pilots.html4;

import ice.w3c.dom.Element;

/**
 * Stand-in for the DOM element of the ICEbrowser HTML engine, which is not available here. Tag
 * and attribute names are in lowercase.
 */
public class DElement extends DNode implements Element
{
  DElement(org.w3c.dom.Node node)
  {
    super(node);
  }

  public String getAttribute(String name)
  {
    org.w3c.dom.Element element = (org.w3c.dom.Element)node;
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }
}
