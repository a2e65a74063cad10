package oracle.bali.ice;

import java.util.EventListener;

/**
 * Told when the mouse clicks, enters, moves over or leaves a link of a
 * Document, and when a form is submitted.
 */
public interface MouseOverLinkListener extends EventListener
{
  /**
   * All four methods take the same event class; its id tells the kind of event.
   */
  public void mouseOverLinkClicked(MouseOverLinkEvent e);

  public void mouseOverLinkEntered(MouseOverLinkEvent e);

  public void mouseOverLinkExited(MouseOverLinkEvent e);

  public void mouseOverLinkMoved(MouseOverLinkEvent e);
}
