package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * The PaintContext of a component: its colors, font, state and, for a
 * JComponent, its client properties as paint data.
 */
public class JPaintContext implements PaintContext
{
  public JPaintContext(Component component)
  {
    _component = component;
  }

  /**
   * Sets whether components of applets always paint as in an active window.
   */
  public static void setAppletsAlwaysActive(boolean alwaysActive)
  {
    _sAppletsAlwaysActive = alwaysActive;
  }

  /**
   * Returns the client property of the key; the null key, the default data
   * of a painter, has none.
   */
  public Object getPaintData(Object key)
  {
    // A null key never reaches getClientProperty, so this context never has default data.
    if (key != null && _component instanceof JComponent)
      return ((JComponent)_component).getClientProperty(key);

    return null;
  }

  public int getPaintState()
  {
    int state = 0;

    // State bits are those listed in PaintContext; only disabled, focused and inactive are set
    // here.
    if (!_component.isEnabled())
      state |= 1;

    if (_component.hasFocus())
      state |= 0x40;

    Window window = SwingUtilities.getWindowAncestor(_component);

    // Inactive only inside a window that is not active, unless applets are always active and the
    // component is inside an Applet.
    if (window != null && !window.isActive()
        && !(_sAppletsAlwaysActive
             && SwingUtilities.getAncestorOfClass(java.applet.Applet.class,
                                                  _component) != null))
      state |= _STATE_INACTIVE;

    return state;
  }

  public UIDefaults getPaintUIDefaults()
  {
    return UIManager.getDefaults();
  }

  public Font getPaintFont()
  {
    return _component.getFont();
  }

  public Color getPaintForeground()
  {
    return _component.getForeground();
  }

  public Color getPaintBackground()
  {
    return _component.getBackground();
  }

  public FontMetrics getFontMetrics(Font font)
  {
    return _component.getFontMetrics(font);
  }

  /**
   * Content is always placed at the left and centered vertically.
   */
  public float getInteriorAlignmentX()
  {
    return 0f;
  }

  public float getInteriorAlignmentY()
  {
    return 0.5f;
  }

  public int getReadingDirection()
  {
    // 1 for left-to-right, 2 for right-to-left.
    return _component.getComponentOrientation().isLeftToRight() ? 1 : 2;
  }

  // paint state bit of a component whose window is not the active one
  private static final int _STATE_INACTIVE = 0x100;

  private Component _component;

  private static boolean _sAppletsAlwaysActive;
}
