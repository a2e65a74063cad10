package oracle.dss.util.xml;

/**
 * A named property of an object node. Its value is kept as text, or as an object node for a
 * property whose value is itself an object.
 */
public class PropertyNode {
  private String m_name;
  private String m_value;
  private ObjectNode m_objectValue;

  public PropertyNode(String name, String value) {
    m_name = name;
    m_value = value;
  }

  public PropertyNode(ObjectNode value) {
    m_name = value.getName();
    // An object-valued property takes the node's name, and its text value stays null.
    m_objectValue = value;
  }

  public String getName() {
    return m_name;
  }

  public String getValue() {
    return m_value;
  }

  public void setValue(String value) {
    m_value = value;
    // Setting text drops any object value.
    m_objectValue = null;
  }

  public String getValueAsString() {
    return m_value;
  }

  public ObjectNode getValueAsObjectNode() {
    return m_objectValue;
  }

  public boolean getValueAsBoolean() {
    // Anything but "true" in any case, null included, reads as false.
    return "true".equalsIgnoreCase(m_value);
  }

  public int getValueAsInteger() {
    // Surrounding whitespace is ignored; a null or non-numeric value throws.
    return Integer.parseInt(m_value.trim());
  }

  public long getValueAsLong() {
    return Long.parseLong(m_value.trim());
  }

  public float getValueAsFloat() {
    return Float.parseFloat(m_value.trim());
  }

  public double getValueAsDouble() {
    return Double.parseDouble(m_value.trim());
  }

  /** A copy; an object value is copied too. */
  PropertyNode copy() {
    if (m_objectValue != null) {
      // The object value is cloned, so the copy shares no nodes with this property.
      return new PropertyNode((ObjectNode)m_objectValue.clone());
    }
    return new PropertyNode(m_name, m_value);
  }
}
