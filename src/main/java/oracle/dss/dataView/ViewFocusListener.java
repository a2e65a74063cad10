package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told of the focus events on the parts of a view.
 */
public interface ViewFocusListener extends EventListener {
  /**
   * The handle names the part of the view that gained focus.
   */
  void focusGained(java.awt.event.FocusEvent e, ComponentHandle handle);

  void focusLost(java.awt.event.FocusEvent e, ComponentHandle handle);
}
