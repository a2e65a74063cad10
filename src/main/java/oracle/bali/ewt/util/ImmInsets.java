package oracle.bali.ewt.util;

import java.awt.Insets;

/**
 * Insets meant to be shared and left unchanged once made.
 */
public class ImmInsets extends Insets
{
  /**
   * Creates insets of the given top, left, bottom and right sizes.
   */
  public ImmInsets(int top, int left, int bottom, int right)
  {
    super(top, left, bottom, right);
  }

  /**
   * Returns the shared insets of size 0 on every side.
   */
  public static ImmInsets getEmptyInsets()
  {
    return _sEmptyInsets;
  }

  /**
   * Shared by every caller; Insets fields are public, and changing one here would change it for
   * all holders.
   */
  private static final ImmInsets _sEmptyInsets = new ImmInsets(0, 0, 0, 0);
}
