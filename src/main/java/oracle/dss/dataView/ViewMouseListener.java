package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told of the mouse events on the parts of a view.
 */
public interface ViewMouseListener extends EventListener {
  /**
   * The handle names the part of the view under the mouse.
   */
  void mouseClicked(java.awt.event.MouseEvent e, ComponentHandle handle);

  void mousePressed(java.awt.event.MouseEvent e, ComponentHandle handle);

  void mouseReleased(java.awt.event.MouseEvent e, ComponentHandle handle);
}
