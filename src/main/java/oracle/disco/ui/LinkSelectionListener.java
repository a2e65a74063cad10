package oracle.disco.ui;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * Listener notified when a hyperlink in a component's text or label
 * is selected.
 */
public interface LinkSelectionListener
{
  /**
   * Callback function that is invoked when the part of the
   * listened to component's text/label that relates to a
   * hyperlink has been clicked or selected.
   * <p>
   * @param comp     the component whose text/label
   *                 was clicked.
   * @param point    the mouse click point
   * @param linkText the actual text of the hyperlink
   */
  public void linkSelected(JComponent comp, Point point, String linkText);
}
