package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told when a part of a view is selected.
 */
public interface ControllerListener extends EventListener {
  /**
   * Called with an event whose handle names the part that was selected.
   */
  void componentSelected(ControllerEvent event);
}
