package oracle.bali.dbUI.constraintBuilder;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIDefaults;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.AbstractWrappingPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Disabling painter is used to paint the appearance of disabling, flattening out the image and removing highlights
 * 
 * It takes its cue from the PaintState and only attempts a flattening process when required as indicated by
 * the PaintState
 */
class DisablingPainter extends AbstractWrappingPainter {
  private boolean _dontEmboss;

  public DisablingPainter() {}
  public DisablingPainter(Painter painter)  {
    super(painter);
  }
  public DisablingPainter(Painter painter, boolean dontEmboss) {
    super(painter);
    _dontEmboss = dontEmboss;
  }

  /**
   * Adds bit 1 to the repaint flags, so a change in the disabled indicator triggers a repaint.
   */
  public int getRepaintFlags(PaintContext pc)
  {
    // also repaint when the indicator state changes
    return super.getRepaintFlags(pc) | 1;
  }

  public void paint(PaintContext pc, Graphics g, int x, int y, int width, int height) {
    Color origColor = null;

    // paint state bit 1 marks the disabled indicator
    if ((pc.getPaintState() & 1) != 0) {
      origColor = g.getColor();
      UIDefaults defaults = pc.getPaintUIDefaults();
      // The embossed look comes from painting first in the highlight colour, offset by one pixel
      // down and right, and then painting again in the inactive text colour on top.
      if (!_dontEmboss) {
        g.setColor(defaults.getColor(LookAndFeel.CONTROL_LT_HIGHLIGHT));
        super.paint(pc, g, x + 1, y + 1, width, height);
      }
      g.setColor(defaults.getColor(LookAndFeel.CONTROL_INACTIVE_TEXT));
    }

    super.paint(pc, g, x, y, width, height);

    // The original colour is restored only if it was changed, which happens only when paint state
    // bit 1 was set.
    if (origColor != null)
    {
      g.setColor(origColor);
    }
  }
}
