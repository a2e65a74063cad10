package oracle.bali.ewt.elaf;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.pivot.PivotHeader;

/**
 * UI of a PivotHeader: the colors an item is shown in while another one
 * dragged over it would be swapped with it.
 */
public class EWTPivotHeaderUI extends ComponentUI
{
  /**
   * All headers share one stateless instance, so the component passed in is ignored.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return _sUI;
  }

  /**
   * The colors come from the look and feel's text highlight; neither the header nor the appearance
   * is consulted.
   */
  public Color getSwapForegroundColor(PivotHeader header, Appearance appearance)
  {
    return UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT_TEXT);
  }

  public Color getSwapBackgroundColor(PivotHeader header, Appearance appearance)
  {
    return UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT);
  }

  private static final EWTPivotHeaderUI _sUI = new EWTPivotHeaderUI();
}
