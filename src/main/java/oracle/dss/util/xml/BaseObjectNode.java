package oracle.dss.util.xml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named node of an XML object tree with its properties, in the order they were added. A
 * property added again under the same name replaces the earlier one.
 */
public abstract class BaseObjectNode {
  protected String m_name;
  protected Vector m_properties = new Vector();

  protected BaseObjectNode(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  public void addProperty(PropertyNode property) {
    // A same-named property is replaced in place, so it keeps its position in the order.
    for (int i = 0; i < m_properties.size(); i++) {
      if (((PropertyNode)m_properties.elementAt(i)).getName().equals(property.getName())) {
        m_properties.setElementAt(property, i);
        return;
      }
    }
    m_properties.addElement(property);
  }

  public void addProperty(String name, String value) {
    // A null value adds nothing and leaves any existing property of the name.
    if (value != null) {
      addProperty(new PropertyNode(name, value));
    }
  }

  public void addProperty(String name, int value) {
    // Numbers and booleans are stored as String.valueOf text, e.g. 1.5f as "1.5" and true as
    // "true".
    addProperty(name, String.valueOf(value));
  }

  public void addProperty(String name, long value) {
    addProperty(name, String.valueOf(value));
  }

  public void addProperty(String name, float value) {
    addProperty(name, String.valueOf(value));
  }

  public void addProperty(String name, double value) {
    addProperty(name, String.valueOf(value));
  }

  public void addProperty(String name, boolean value) {
    addProperty(name, String.valueOf(value));
  }

  /** Adds an object-valued property, named as the object node. */
  public void addProperty(ObjectNode value) {
    // A null node adds nothing.
    if (value != null) {
      addProperty(new PropertyNode(value));
    }
  }

  /** The property of the name, or null. */
  public PropertyNode getProperty(String name) {
    for (int i = 0; i < m_properties.size(); i++) {
      PropertyNode property = (PropertyNode)m_properties.elementAt(i);
      // First match wins; names are compared case-sensitively.
      if (property.getName().equals(name)) {
        return property;
      }
    }
    return null;
  }

  public Enumeration getProperties() {
    return m_properties.elements();
  }

  public void removeProperty(String name) {
    PropertyNode property = getProperty(name);
    if (property != null) {
      // removeElement takes out the first equal element, which is the one just found.
      m_properties.removeElement(property);
    }
  }
}
