package oracle.bali.ewt.table;

import static org.junit.Assert.assertEquals;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;

import org.junit.Test;

/**
 * The column header and the grid lay their columns out alike, as the
 * header's model changes and columns are resized.
 */
public class SpreadTableTest
{
  @Test
  public void headerAndGridShareColumns()
  {
    ArrayOneDModel headers = new ArrayOneDModel(new Object[] {"A", "B"});
    SpreadTable table = new SpreadTable(new ArrayTwoDModel(new Object[][] {{"1", "2"}}),
                                        headers, null);

    table.getColumnGeometryManager().setDefaultItemSize(40);
    // Column 0 is 100 wide, so column 1 starts at 100 in both the grid and the header.
    table.setColumnWidth(0, 100);
    assertEquals(100, table.getGrid().getColumnPosition(1));
    assertEquals(100, table.getColumnHeader().getItemPosition(1));

    headers.addItems(0, new Object[] {"Z"});
    assertEquals(3, table.getColumnHeader().getItemCount());
    // Z goes in before A at the default 40, and the column of 100 moves to index 1, so column 2
    // starts at 40 + 100 = 140.
    assertEquals(40, table.getGrid().getColumnPosition(1));
    assertEquals(140, table.getColumnHeader().getItemPosition(2));
  }
}
