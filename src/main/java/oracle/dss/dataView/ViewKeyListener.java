package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told of the key events on the parts of a view.
 */
public interface ViewKeyListener extends EventListener {
  /**
   * The handle names the part of the view that had the key event.
   */
  void keyPressed(java.awt.event.KeyEvent e, ComponentHandle handle);

  void keyReleased(java.awt.event.KeyEvent e, ComponentHandle handle);

  void keyTyped(java.awt.event.KeyEvent e, ComponentHandle handle);
}
