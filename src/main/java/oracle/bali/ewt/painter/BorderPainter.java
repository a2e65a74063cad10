package oracle.bali.ewt.painter;

import oracle.bali.ewt.util.ImmInsets;

/**
 * A painter of a border; what goes inside is painted within its insets.
 */
public interface BorderPainter extends Painter
{
  /**
   * The whole border's insets, counting any border it wraps, as AbstractBorderPainter sums them.
   */
  public ImmInsets getInsets(PaintContext context);
}
