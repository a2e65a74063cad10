package oracle.dss.dataView;

/**
 * A controller listener that does nothing, to subclass.
 */
public class ControllerListenerAdapter implements ControllerListener {
  /**
   * Does nothing, so subclasses override only what they need.
   */
  public void componentSelected(ControllerEvent event) {
  }
}
