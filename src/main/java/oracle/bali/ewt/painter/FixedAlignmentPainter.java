package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints the wrapped painter at its preferred size, placed in the
 * rectangle by fixed alignments rather than those of the context.
 */
public class FixedAlignmentPainter extends AbstractWrappingPainter
{
  public FixedAlignmentPainter(Painter wrappedPainter,
                               float alignmentX,
                               float alignmentY)
  {
    this(wrappedPainter, alignmentX, alignmentY, true);
  }

  /**
   * @param mirrored if true, the horizontal alignment is reversed in a
   * right-to-left context
   */
  public FixedAlignmentPainter(Painter wrappedPainter,
                               float alignmentX,
                               float alignmentY,
                               boolean mirrored)
  {
    super(wrappedPainter);
    _alignmentX = alignmentX;
    _alignmentY = alignmentY;
    _mirrored = mirrored;
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    // The wrapped painter never gets more than the rectangle; a larger preferred size is cut down
    // to the area.
    Dimension size = getPreferredSize(context);
    int w = Math.min(size.width, width);
    int h = Math.min(size.height, height);
    float alignX = _alignmentX;

    // Reading direction 2 is right-to-left, so a mirrored alignment 0.2 places content as 0.8
    // would.
    if (_mirrored && context.getReadingDirection() == 2)
      alignX = 1f - alignX;

    // The spare room is split by the alignments: width 100, w 40 and alignX 0.5 give x + 30.
    super.paint(context, g,
                x + (int)((width - w) * alignX),
                y + (int)((height - h) * _alignmentY),
                w, h);
  }

  private float _alignmentX;
  private float _alignmentY;
  private boolean _mirrored;
}
