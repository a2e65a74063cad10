package oracle.bali.ewt.pivot;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.bali.ewt.model.TwoDModel;

import org.junit.Test;

/**
 * An item dropped on a pivot header moves to the place dropped at, counted
 * without the item itself when it comes from the same header.
 */
public class PivotHeaderTest
{
  /**
   * Row height in pixels; the drop points below are counted in rows of this size.
   */
  private static final int _ROW = 20;

  private String _fired;

  /**
   * Three rows in one column, each cell holding item0 to item2.
   */
  private PivotHeader _header()
  {
    TwoDModel model = new AbstractTwoDModel()
    {
      public int getColumnCount()
      {
        return 1;
      }

      public int getRowCount()
      {
        return 3;
      }

      public Object getData(int column, int row)
      {
        return new PivotHeaderCell(0, 1, row, 1, "item" + row);
      }

      public void setData(int column, int row, Object data)
      {
      }
    };

    PivotHeader header = new PivotHeader(model, 0)
    {
      // Records each pivot as text in _fired, writing "self" when the header itself is the source.
      protected void firePivotEvent(Object source, int sourceIndex,
                                    Object destination, int destinationIndex)
      {
        _fired = ((source == this) ? "self" : source) + " " + sourceIndex
                 + " -> " + destinationIndex;
      }
    };

    header.getRowGeometryManager().setDefaultItemSize(_ROW);
    header.setSize(100, 100);
    // Lays out now so the rows have positions before the drops are placed on them.
    header.doLayout();
    return header;
  }

  @Test
  public void dropsMoveItems()
  {
    PivotHeader header = _header();

    // lower half of the last row: after it
    header.dropItem(header, 0, new Point(5, 2 * _ROW + 15), false);
    // After the last row is place 3; without item 0 itself that is 2.
    assertEquals("self 0 -> 2", _fired);

    // upper half of row 1, from elsewhere
    header.dropItem("table", 4, new Point(5, _ROW + 2), false);
    // An item from elsewhere is counted in full: the upper half of row 1 gives place 1.
    assertEquals("table 4 -> 1", _fired);

    // back where it was: nothing moves
    _fired = null;
    // The lower half of row 1 is place 2, which is 1 without item 1 itself: its own place.
    header.dropItem(header, 1, new Point(5, _ROW + 15), false);
    // _fired was cleared first, so null here shows that no event was fired.
    assertEquals(null, _fired);
  }
}
