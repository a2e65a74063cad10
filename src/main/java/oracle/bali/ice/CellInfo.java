package oracle.bali.ice;

import java.awt.Color;

/**
 * Where a BoxTable holds one of its cells: the cell's row and column, the
 * rows and columns it spans, the width and height its tag asks for (0 or
 * less for none), its background and vertical alignment, and the offset
 * that layout gives its content for that alignment.
 */
final class CellInfo
{
  CellInfo(BoxTableCell cell, int col, int row, int colspan, int rowspan,
           int set_width, int set_height)
  {
    this.cell = cell;
    this.col = col;
    this.row = row;
    this.colspan = colspan;
    this.rowspan = rowspan;
    this.set_width = set_width;
    this.set_height = set_height;
  }

  /**
   * The table sets these fields directly; there are no accessors.
   */
  BoxTableCell cell;
  int col;
  int row;
  int colspan;
  int rowspan;
  int set_width;
  int set_height;
  int add_y;
  /**
   * A cell aligns to the top unless its tag sets valign.
   */
  int valign = BoxTable.ALIGN_TOP;
  Color bgColor;
}
