package ice.pilots.html4;

import java.awt.Rectangle;

/**
 * Stand-in for the document view of the ICEbrowser HTML engine, which is not available here:
 * where the pilot shows the elements of its document.
 */
public class TheView
{
  TheView(ThePilot pilot)
  {
    _pilot = pilot;
  }

  /**
   * Sets box to the bounds of the element in the document, which stay as they are when the
   * element is not shown.
   */
  public void findBoundingBox(DElement element, Rectangle box)
  {
    Rectangle bounds = _pilot.getBounds(element);
    if (bounds != null)
      box.setBounds(bounds);
  }

  private ThePilot _pilot;
}
