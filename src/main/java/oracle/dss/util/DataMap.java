package oracle.dss.util;

/**
 * The kinds of value that a data access supplies or a view asks for, by name.
 */
public class DataMap {
  private String[] m_types;

  public DataMap(String type) {
    this(new String[] { type });
  }

  public DataMap(String[] types) {
    // The array is kept as given, and getTypes returns that same array.
    m_types = types;
  }

  public String[] getTypes() {
    return m_types;
  }

  /**
   * Exact, case-sensitive match; a null type gives false.
   */
  public boolean contains(String type) {
    for (int i = 0; i < m_types.length; i++) {
      if (m_types[i].equals(type)) {
        return true;
      }
    }
    return false;
  }
}
