package oracle.dss.dataView;

import javax.swing.JPopupMenu;

/**
 * Supplies the popup menu for a part of a view.
 */
public interface PopupManager {
  /**
   * The menu to show for the part that the handle stands for.
   */
  JPopupMenu getPopupMenu(Dataview view, ComponentHandle handle);
}
