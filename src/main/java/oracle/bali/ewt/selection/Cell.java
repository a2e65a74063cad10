/*
 * Holds a grid column and row; equals and hashCode use both, so changing the public fields of a
 * Cell kept in a hashed collection loses it.
 */
package oracle.bali.ewt.selection;

/**
 * The position of a cell of a grid.
 */
public class Cell
{
  public Cell(int column, int row)
  {
    this.column = column;
    this.row = row;
  }

  public boolean equals(Object other)
  {
    return (other instanceof Cell)
           && ((Cell)other).column == column && ((Cell)other).row == row;
  }

  public int hashCode()
  {
    return column * 31 + row;
  }

  public int column;
  public int row;
}
