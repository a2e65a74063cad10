package oracle.bali.ewt.header;

import java.awt.event.MouseEvent;

/**
 * Handles the mouse over the items of a Header; the event's point is
 * relative to the item. Does nothing here.
 */
public class HeaderItemInputHandler
{
  /**
   * Every method is empty, so a subclass overrides only the mouse events it needs. The item
   * argument is the item the event is for.
   */
  public void mousePressed(MouseEvent event, Header header, int item)
  {
  }

  public void mouseReleased(MouseEvent event, Header header, int item)
  {
  }

  public void mouseClicked(MouseEvent event, Header header, int item)
  {
  }

  public void mouseDragged(MouseEvent event, Header header, int item)
  {
  }

  public void mouseMoved(MouseEvent event, Header header, int item)
  {
  }

  public void mouseEntered(MouseEvent event, Header header, int item)
  {
  }

  public void mouseExited(MouseEvent event, Header header, int item)
  {
  }
}
