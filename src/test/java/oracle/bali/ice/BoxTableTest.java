package oracle.bali.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;

import org.junit.Test;

public class BoxTableTest
{
  // a box of a fixed size, as a word or an image is once laid out
  private static Box box(final int w, final int h)
  {
    return new Box(null)
    {
      void layout(int visibleWidth, boolean lineStart)
      {
        resize(w, h);
      }
    };
  }

  // a table with the default spacing 3 and padding 1 and a border of 1
  private static BoxTable table()
  {
    return new BoxTable(null, 0, 1, null);
  }

  private static void cell(BoxTable table, int colspan, int rowspan, Box box)
  {
    // Each cell holds the box added right after it.
    table.addTableCell(colspan, rowspan, 0, 0);
    table.addBox(box);
  }

  private static void layout(BoxTable table, int width)
  {
    table.finishTable();
    table.layout(width, false);
    // Every test lays out through here: finished, laid out at the given width and placed at the
    // origin, so box positions count from the table's corner.
    table.move(0, 0);
  }

  @Test
  public void sizesColumnsToTheirWidestCellAndPlacesCellsAfterBorderSpacingAndPadding()
  {
    BoxTable table = table();
    Box a = box(50, 10), b = box(20, 10), c = box(30, 10), d = box(40, 10);
    table.addTableRow();
    cell(table, 1, 1, a);
    cell(table, 1, 1, b);
    table.addTableRow();
    cell(table, 1, 1, c);
    cell(table, 1, 1, d);
    layout(table, 1000);

    // border 1 + spacing 3 + padding 1; each column adds spacing and both paddings
    assertEquals(5, a.getX());
    assertEquals(5, a.getY());
    // Column 0 holds a, 50 wide; b starts after it and 3 of spacing and 2 of padding: 5 + 55 = 60.
    assertEquals(5 + 50 + 3 + 2, b.getX());
    assertEquals(5, c.getX());
    // Row 0 is 10 high, and the same sums apply downwards: 20.
    assertEquals(5 + 10 + 3 + 2, c.getY());
    assertEquals(b.getX(), d.getX());
    // Each column adds its spacing and both paddings, 50 + 5 and 40 + 5, so the width is 1 + 3 +
    // 55 + 45 + 1 = 105.
    assertEquals(1 + 3 + 55 + 45 + 1, table.getWidth());
    assertEquals(1 + 3 + 15 + 15 + 1, table.getHeight());
  }

  @Test
  public void narrowsColumnsBetweenTheirMinimumAndMaximumAndWrapsTheirContent()
  {
    BoxTable table = table();
    Box first = box(40, 10), second = box(40, 10);
    table.addTableRow();
    cell(table, 1, 1, first);
    // A second box in the same cell; at a column width of 50 the two cannot share a line.
    table.addBox(second);
    // the table takes 10 besides its column, which is 40 to 80 wide
    layout(table, 10 + 50);

    // The table takes exactly the width it is given.
    assertEquals(10 + 50, table.getWidth());
    assertEquals(first.getX(), second.getX());
    // The second box wraps to the line below, one box height down.
    assertEquals(first.getY() + 10, second.getY());
  }

  @Test
  public void spreadsASpanningCellOverItsColumnsAndSkipsColumnsThatARowSpanTakes()
  {
    BoxTable table = table();
    Box a = box(20, 10), b = box(60, 10), wide = box(160, 10);
    Box tall = box(10, 30), c = box(10, 10), d = box(10, 10);
    table.addTableRow();
    cell(table, 1, 1, a);
    cell(table, 1, 1, b);
    table.addTableRow();
    // This cell spans both columns.
    cell(table, 2, 1, wide);
    table.addTableRow();
    // This cell spans rows 2 and 3 in column 0.
    cell(table, 1, 2, tall);
    cell(table, 1, 1, c);
    table.addTableRow();
    cell(table, 1, 1, d);
    layout(table, 1000);

    // 160 wide over columns of 20 and 60: each grows in proportion, to 40 and 120
    assertEquals(5 + 40 + 3 + 2, b.getX());
    // the row span keeps column 0, so d goes to column 1, below c; the two
    // rows of 10 share the 10 that the 30 high span needs more, 5 each
    assertEquals(c.getX(), d.getX());
    // Row 2 grows from 10 to 15, so d sits 15 + 3 of spacing + 2 of padding below c.
    assertEquals(c.getY() + 15 + 3 + 2, d.getY());
  }

  @Test
  public void aCellsBackgroundColorStaysInThatCell()
  {
    BoxTable table = table();
    Box red = box(20, 10), plain = box(20, 10);
    table.addTableRow();
    table.addTableCell(1, 1, 0, 0);
    // Applies to the cell just added.
    table.setCellBgColor(Color.red);
    table.addBox(red);
    cell(table, 1, 1, plain);

    assertEquals(Color.red, red.backColor);
    // The next cell starts without a background.
    assertNull(plain.backColor);
  }
}
