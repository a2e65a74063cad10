/*
 * Hands out Swing's standard lowered and raised bevel borders through BorderFactory.
 */
package oracle.bali.ewt.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Shared borders of the look and feel.
 */
public final class UIBorderFactory
{
  private UIBorderFactory()
  {
  }

  public static Border getLoweredBevelBorder()
  {
    return BorderFactory.createLoweredBevelBorder();
  }

  public static Border getRaisedBevelBorder()
  {
    return BorderFactory.createRaisedBevelBorder();
  }
}
