package oracle.disco.ui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * This handler is attached to a window to detect when
 * the user closes it using the System menu or the
 * window decorations (borders), and routes the close
 * through the given close button.
 */
public class CloseHandler extends WindowAdapter
{
  /**
   * A null button is rejected here because windowClosing relies on it.
   */
  private CloseHandler(JButton closeButton)
  {
    if (closeButton == null)
      throw new IllegalArgumentException();

    _closeButton = closeButton;
  }

  /**
   * Overriden to invoke the close button's action.
   * The close button must be enabled.
   */
  public void windowClosing(WindowEvent e)
  {
    // Closing the window while the button is disabled throws instead of closing.
    if (!(_closeButton.isEnabled()))
      throw new IllegalStateException("Close button handler is not enabled");
    _closeButton.doClick();
  }
  
  /**
   * Convenience method that installs the close button
   * handler for a given window and for a given button.
   */
  public static void setCloseButton(Window window, JButton button)
  {
    // A null window is ignored and installs no handler; a null button still throws.
    if (window != null)
    {
      window.addWindowListener(new CloseHandler(button));
    }
  }

  private JButton _closeButton;

  }
