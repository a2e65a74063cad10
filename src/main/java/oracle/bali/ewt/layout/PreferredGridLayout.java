package oracle.bali.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Grid layout whose columns are as wide, and rows as high, as the largest
 * preferred size of their components. The components are placed row by
 * row; a number of rows or columns of 0 is worked out from the number of
 * components. Extra width goes to one fill column and extra height to one
 * fill row; -1 for none.
 */
public class PreferredGridLayout implements LayoutManager
{
  /**
   * Creates a layout of one row.
   */
  public PreferredGridLayout(Container container)
  {
    // With rows 1 and columns 0, there is one row with a column per component.
    this(container, 1, 0, 0, 0);
  }

  public PreferredGridLayout(
    Container container,
    int       rows,
    int       columns,
    int       horizontalGap,
    int       verticalGap)
  {
    this(container, rows, columns, horizontalGap, verticalGap, -1, -1);
  }

  /**
   * @param container the container laid out
   * @param rows the number of rows, or 0
   * @param columns the number of columns, or 0
   * @param horizontalGap the gap between columns
   * @param verticalGap the gap between rows
   * @param fillRow the row given the extra height, or -1
   * @param fillColumn the column given the extra width, or -1
   */
  public PreferredGridLayout(
    Container container,
    int       rows,
    int       columns,
    int       horizontalGap,
    int       verticalGap,
    int       fillRow,
    int       fillColumn)
  {
    _rows = rows;
    _columns = columns;
    _hgap = horizontalGap;
    _vgap = verticalGap;
    _fillRow = fillRow;
    _fillColumn = fillColumn;
  }

  public void addLayoutComponent(String name, Component component)
  {
  }

  public void removeLayoutComponent(Component component)
  {
  }

  public Dimension preferredLayoutSize(Container container)
  {
    return _getLayoutSize(container, false);
  }

  public Dimension minimumLayoutSize(Container container)
  {
    return _getLayoutSize(container, true);
  }

  public void layoutContainer(Container container)
  {
    int count = container.getComponentCount();
    int columns = _getColumnCount(count);
    int rows = _getRowCount(count, columns);
    int[] widths = new int[columns];
    int[] heights = new int[rows];
    // Cells always start at preferred size, even when the container is smaller than the minimum.
    _getSizes(container, columns, widths, heights, false);

    Insets insets = container.getInsets();
    Dimension size = _getLayoutSize(columns, rows, widths, heights, insets);
    int extraWidth = container.getWidth() - size.width;
    int extraHeight = container.getHeight() - size.height;

    // The extra space, negative when the container is too small, goes to the fill column and never
    // drops it below 0. A fill index outside the grid is ignored.
    if ((_fillColumn >= 0) && (_fillColumn < columns))
      widths[_fillColumn] = Math.max(0, widths[_fillColumn] + extraWidth);

    if ((_fillRow >= 0) && (_fillRow < rows))
      heights[_fillRow] = Math.max(0, heights[_fillRow] + extraHeight);

    boolean ltr = container.getComponentOrientation().isLeftToRight();
    int y = insets.top;

    for (int row = 0; row < rows; row++)
    {
      int x = insets.left;

      for (int column = 0; column < columns; column++)
      {
        // Component i sits at row i / columns, column i % columns.
        int i = row * columns + column;

        // The last row may be partly empty; its empty cells still advance x.
        if (i < count)
        {
          // Right to left mirrors each column within the container's interior.
          int left = ltr ? x : (container.getWidth() - insets.right -
                                (x - insets.left) - widths[column]);
          container.getComponent(i).setBounds(left, y, widths[column],
                                              heights[row]);
        }

        x += widths[column] + _hgap;
      }

      y += heights[row] + _vgap;
    }
  }

  private Dimension _getLayoutSize(Container container, boolean minimum)
  {
    int count = container.getComponentCount();
    int columns = _getColumnCount(count);
    int rows = _getRowCount(count, columns);
    int[] widths = new int[columns];
    int[] heights = new int[rows];
    _getSizes(container, columns, widths, heights, minimum);

    return _getLayoutSize(columns, rows, widths, heights,
                          container.getInsets());
  }

  private Dimension _getLayoutSize(
    int     columns,
    int     rows,
    int[]   widths,
    int[]   heights,
    Insets  insets)
  {
    Dimension size = new Dimension(insets.left + insets.right,
                                   insets.top + insets.bottom);

    // Gaps go only between columns and rows, none at the edges.
    for (int i = 0; i < columns; i++)
      size.width += widths[i] + ((i > 0) ? _hgap : 0);

    for (int i = 0; i < rows; i++)
      size.height += heights[i] + ((i > 0) ? _vgap : 0);

    return size;
  }

  /**
   * Fills in the largest sizes of the visible components of each column
   * and row.
   */
  private void _getSizes(
    Container container,
    int       columns,
    int[]     widths,
    int[]     heights,
    boolean   minimum)
  {
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = container.getComponent(i);

      // Hidden components keep their grid position but add no size; layoutContainer still gives
      // them bounds.
      if (!child.isVisible())
        continue;

      Dimension size = minimum ? child.getMinimumSize() :
                                 child.getPreferredSize();
      int column = i % columns;
      int row = i / columns;

      widths[column] = Math.max(widths[column], size.width);
      heights[row] = Math.max(heights[row], size.height);
    }
  }

  private int _getColumnCount(int count)
  {
    if (_columns > 0)
      return _columns;

    int rows = (_rows > 0) ? _rows : 1;
    // Ceiling division: 7 components in 3 rows give 3 columns. The result is at least 1, so % and
    // / never divide by zero.
    return Math.max(1, (count + rows - 1) / rows);
  }

  private int _getRowCount(int count, int columns)
  {
    // Ceiling division: 7 components in 3 columns give 3 rows. A row count that is set acts as a
    // minimum.
    return Math.max((_rows > 0) ? _rows : 0, (count + columns - 1) / columns);
  }

  private int _rows;
  private int _columns;
  private int _hgap;
  private int _vgap;
  private int _fillRow;
  private int _fillColumn;
}
