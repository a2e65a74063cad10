package oracle.dss.dataView;

/**
 * A part of a view that stands for a whole series, such as its legend marker.
 */
public class SeriesComponentHandle extends ComponentHandle {
  protected int m_series;

  public SeriesComponentHandle(int id, String name, Object component, int series) {
    super(id, name, component);
    // The series index is stored as given, with no range check.
    m_series = series;
  }

  public int getSeries() {
    return m_series;
  }
}
