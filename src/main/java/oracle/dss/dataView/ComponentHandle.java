package oracle.dss.dataView;

/**
 * Identifies a part of a view that the user acted on: its component ID, its name and the
 * object behind it.
 */
public class ComponentHandle {
  protected int m_id;
  protected String m_name;
  protected Object m_component;

  /**
   * Any argument may be null, since the handle keeps what it is given unchecked.
   */
  public ComponentHandle(int id, String name, Object component) {
    m_id = id;
    m_name = name;
    m_component = component;
  }

  public int getID() {
    return m_id;
  }

  public String getName() {
    return m_name;
  }

  public Object getComponent() {
    return m_component;
  }
}
