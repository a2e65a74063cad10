package oracle.dss.util.xml;

import oracle.dss.util.persistence.ObjectScope;

import org.w3c.dom.Element;

/**
 * A node that groups contained objects under one name, such as the SFX of a component. A
 * child element read from XML is a container, and serves as an object node too.
 */
public class ContainerNode extends ObjectNode {
  public ContainerNode(String name) {
    super(name);
  }

  public ContainerNode(ObjectScope scope, Element element) {
    super(scope, element);
  }

  /**
   * Overridden so clone copies a container as a ContainerNode rather than a plain ObjectNode.
   */
  ObjectNode newNode(String name) {
    return new ContainerNode(name);
  }
}
