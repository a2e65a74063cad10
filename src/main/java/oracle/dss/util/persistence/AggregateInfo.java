package oracle.dss.util.persistence;

/**
 * A component stored with a persistable object, and its kind.
 */
public class AggregateInfo {
  private Persistable m_persistable;
  /**
   * An int code kept as given; nothing here checks it.
   */
  private int m_type;

  public AggregateInfo(Persistable persistable, int type) {
    m_persistable = persistable;
    m_type = type;
  }

  public Persistable getPersistable() {
    return m_persistable;
  }

  public int getType() {
    return m_type;
  }
}
