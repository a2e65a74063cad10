package oracle.bali.ewt.util;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Utilities for menus.
 */
public final class MenuUtils
{
  private MenuUtils()
  {
  }

  /**
   * Shows the popup menu at x, y of the invoker's coordinates; Swing
   * moves it where needed to keep it on the screen.
   */
  public static void showPopupMenu(
    JPopupMenu menu,
    Component  invoker,
    int        x,
    int        y)
  {
    // x and y are in the invoker's space; the invoker must be showing for its place on screen to
    // be found.
    menu.show(invoker, x, y);
  }
}
