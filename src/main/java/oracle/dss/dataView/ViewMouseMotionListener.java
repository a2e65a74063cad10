package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told of the mouse motion events on the parts of a view.
 */
public interface ViewMouseMotionListener extends EventListener {
  /**
   * The handle names the part of the view under the mouse.
   */
  void mouseMoved(java.awt.event.MouseEvent e, ComponentHandle handle);

  void mouseDragged(java.awt.event.MouseEvent e, ComponentHandle handle);
}
