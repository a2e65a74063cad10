package oracle.dss.dataView;

/**
 * A part of a view that shows no data, such as a title or the legend area.
 */
public class NonDataComponentHandle extends ComponentHandle {
  public NonDataComponentHandle(int id, String name, Object component) {
    // Carries only the ID, name and component, with no row, column or series.
    super(id, name, component);
  }
}
