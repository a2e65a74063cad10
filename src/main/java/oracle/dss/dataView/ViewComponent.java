package oracle.dss.dataView;

/**
 * A component of a view: its component ID and name.
 */
public interface ViewComponent {
  /**
   * The component ID of this part of the view.
   */
  int getID();

  String getComponentName();
}
