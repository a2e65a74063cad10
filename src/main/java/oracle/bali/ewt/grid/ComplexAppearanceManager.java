package oracle.bali.ewt.grid;

import java.util.Hashtable;

import oracle.bali.ewt.graphics.Appearance;

/**
 * Paints the cells of each column with the Appearance of the column, or a
 * default one.
 */
public class ComplexAppearanceManager implements AppearanceManager
{
  public ComplexAppearanceManager()
  {
  }

  /**
   * Returns a copy of the column's appearance, to change and set back.
   */
  public Appearance getColumnAppearance(int column)
  {
    return getCellPaintingAppearance(column, 0).copy();
  }

  public void setColumnAppearance(int column, Appearance appearance)
  {
    // Stored as a copy, so later changes to the argument do not show until it is set again.
    _columns.put(Integer.valueOf(column), appearance.copy());
  }

  public Appearance getCellPaintingAppearance(int column, int row)
  {
    Appearance appearance = (Appearance)_columns.get(Integer.valueOf(column));

    // Columns never set get a new default appearance on each call; the row is not used.
    return (appearance == null) ? Grid.getDefaultAppearance() : appearance;
  }

  private Hashtable _columns = new Hashtable();
}
