package oracle.bali.ewt.grid;

import oracle.bali.ewt.graphics.Appearance;

/**
 * Supplies the Appearance each cell of a Grid is painted with.
 */
public interface AppearanceManager
{
  /**
   * Called for each cell painted; the result must not be null.
   */
  public Appearance getCellPaintingAppearance(int column, int row);
}
