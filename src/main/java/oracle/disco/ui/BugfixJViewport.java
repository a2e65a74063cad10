package oracle.disco.ui;

import javax.swing.JViewport;

/**
 * Viewport that repaints its whole view when it scrolls instead of copying the area that
 * stays visible, so a view in a dialog never shows a stale copied area.
 */
public class BugfixJViewport extends JViewport
{
  public BugfixJViewport()
  {
    super();
    // Simple mode repaints the whole view on every scroll, which costs more than copying.
    setScrollMode(SIMPLE_SCROLL_MODE);
  }
}
