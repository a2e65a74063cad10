package oracle.bali.ewt.olaf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Utilities of the UI delegates of the Oracle look and feel.
 */
final class OracleUIUtils
{
  private OracleUIUtils()
  {
  }

  /**
   * Returns the UIDefaults that the component is painted with.
   */
  static UIDefaults getUIDefaults(Component component)
  {
    // The component is not consulted; the defaults of the current look and feel are returned.
    return UIManager.getDefaults();
  }

  /**
   * Fills the component with its background when it is opaque.
   */
  static void fillBackground(Graphics g, JComponent component)
  {
    // A transparent component is left unfilled, so what lies under it shows through.
    if (component.isOpaque())
    {
      g.setColor(component.getBackground());
      g.fillRect(0, 0, component.getWidth(), component.getHeight());
    }
  }
}
