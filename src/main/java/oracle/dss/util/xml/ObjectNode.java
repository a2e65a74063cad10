package oracle.dss.util.xml;

import java.util.Enumeration;
import java.util.Vector;

import oracle.dss.util.persistence.ObjectScope;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node of the XML object tree by which the views store their properties: an element whose
 * attributes are the text properties and whose child elements are the object-valued
 * properties, the containers and the contained objects.
 */
public class ObjectNode extends BaseObjectNode implements Cloneable {
  /** Containers and contained objects, in order. */
  protected Vector m_children = new Vector();

  public ObjectNode(String name) {
    super(name);
  }

  /**
   * Builds the tree of the element: its attributes become properties, and each child element
   * becomes a node that can be asked for as an object-valued property, a container or a
   * contained object.
   */
  public ObjectNode(ObjectScope scope, Element element) {
    // The node takes the tag name of the element.
    super(element.getTagName());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Attr attr = (Attr)attributes.item(i);
      // Added directly rather than through addProperty; attribute names in one element are unique,
      // so none replaces another.
      m_properties.addElement(new PropertyNode(attr.getName(), attr.getValue()));
    }
    NodeList children = element.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);
      // Text, comments and other non-element children are dropped.
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        // Every child element becomes a ContainerNode, so getContainer and
        // getPropertyValueAsObjectNode both find it.
        m_children.addElement(new ContainerNode(scope, (Element)child));
      }
    }
  }

  public void addProperty(String name, Object value) {
    // An ObjectNode goes in under its own name; the name argument is then ignored.
    if (value instanceof ObjectNode) {
      addProperty((ObjectNode)value);
    } else if (value != null) {
      // Other values are stored as their toString text; null adds nothing.
      addProperty(name, value.toString());
    }
  }

  /**
   * The object value of the property of the name, or null. A property read from XML is found
   * among the child elements; when remove is set that child is taken out of the tree.
   */
  public ObjectNode getPropertyValueAsObjectNode(String name, boolean remove) {
    PropertyNode property = getProperty(name);
    // An object-valued property set in code is preferred; only without one are the children
    // searched.
    if (property != null && property.getValueAsObjectNode() != null) {
      if (remove) {
        m_properties.removeElement(property);
      }
      return property.getValueAsObjectNode();
    }
    // The first child of the name; later children of the same name are not reached.
    ObjectNode child = findChild(name);
    if (child != null && remove) {
      m_children.removeElement(child);
    }
    return child;
  }

  private ObjectNode findChild(String name) {
    for (int i = 0; i < m_children.size(); i++) {
      ObjectNode child = (ObjectNode)m_children.elementAt(i);
      if (child.getName().equals(name)) {
        return child;
      }
    }
    return null;
  }

  public void addContainer(ContainerNode container) {
    // Children may share a name; getContainer returns only the first of them.
    m_children.addElement(container);
  }

  /** The container of the name, or null. */
  public ContainerNode getContainer(String name) {
    ObjectNode child = findChild(name);
    return (child instanceof ContainerNode) ? (ContainerNode)child : null;
  }

  public void addContainedObject(BaseObjectNode object) {
    m_children.addElement(object);
  }

  /** All contained objects and containers, in order. */
  public Enumeration getContainedObject() {
    return m_children.elements();
  }

  /** The contained objects of the name, in order. */
  public Enumeration getContainedObject(String name) {
    Vector named = new Vector();
    for (int i = 0; i < m_children.size(); i++) {
      ObjectNode child = (ObjectNode)m_children.elementAt(i);
      if (child.getName().equals(name)) {
        named.addElement(child);
      }
    }
    return named.elements();
  }

  /** A deep copy. */
  public Object clone() {
    // newNode keeps the subclass of this node in the copy.
    ObjectNode copy = newNode(m_name);
    for (int i = 0; i < m_properties.size(); i++) {
      copy.m_properties.addElement(((PropertyNode)m_properties.elementAt(i)).copy());
    }
    for (int i = 0; i < m_children.size(); i++) {
      // Children are cloned too, so the copy shares no nodes with this tree.
      copy.m_children.addElement(((ObjectNode)m_children.elementAt(i)).clone());
    }
    return copy;
  }

  ObjectNode newNode(String name) {
    return new ObjectNode(name);
  }

  /** The object-valued properties followed by the other children, as written to XML. */
  Vector getChildNodes() {
    // Object-valued properties come first, so they are written before containers whatever order
    // they were added in; text properties are left to the attributes.
    Vector nodes = new Vector();
    for (int i = 0; i < m_properties.size(); i++) {
      ObjectNode value = ((PropertyNode)m_properties.elementAt(i)).getValueAsObjectNode();
      if (value != null) {
        nodes.addElement(value);
      }
    }
    for (int i = 0; i < m_children.size(); i++) {
      nodes.addElement(m_children.elementAt(i));
    }
    return nodes;
  }
}
