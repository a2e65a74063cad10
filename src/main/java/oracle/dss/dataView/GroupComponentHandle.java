package oracle.dss.dataView;

/**
 * A part of a view that stands for a whole group, such as its axis label.
 */
public class GroupComponentHandle extends ComponentHandle {
  protected int m_group;

  public GroupComponentHandle(int id, String name, Object component, int group) {
    super(id, name, component);
    // The group index is stored as given, with no range check.
    m_group = group;
  }

  public int getGroup() {
    return m_group;
  }
}
