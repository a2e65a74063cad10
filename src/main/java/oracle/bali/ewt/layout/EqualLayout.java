package oracle.bali.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the visible components of a container in a row or a column of
 * cells of one size, the largest preferred size of the components, with
 * a gap between them. Across the row or column the cells are placed by
 * the perpendicular alignment, from 0 (left or top) to 1.
 */
public abstract class EqualLayout implements LayoutManager
{
  protected EqualLayout(boolean horizontal, int gap)
  {
    _horizontal = horizontal;
    _gap = gap;
  }

  /**
   * Sets where the cells are placed across the row or column, from 0 (left
   * or top) to 1 (right or bottom); 0.5 by default.
   */
  public void setPerpendicularAlignment(float alignment)
  {
    _alignment = alignment;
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
    Insets insets = container.getInsets();
    Dimension cell = getCellSize(container, false);
    int width = container.getWidth() - insets.left - insets.right;
    int height = container.getHeight() - insets.top - insets.bottom;
    int x = insets.left;
    int y = insets.top;

    if (_horizontal)
    {
      // The cell is made no taller than the interior and then placed by the alignment. For
      // example, height 30, cell 20 and alignment 0.5 give y = top + 5.
      cell.height = Math.min(cell.height, height);
      y += (int)((height - cell.height) * _alignment);
    }
    else
    {
      cell.width = Math.min(cell.width, width);
      x += (int)((width - cell.width) * _alignment);
    }

    // Only rows follow the orientation; columns always run top down.
    boolean ltr = container.getComponentOrientation().isLeftToRight();
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = container.getComponent(i);

      // Hidden components take no cell and no gap.
      if (!child.isVisible())
        continue;

      if (_horizontal)
      {
        // Right to left mirrors x within the interior, so the first cell ends at the right inset.
        int left = ltr ? x : (insets.left + width - (x - insets.left) -
                              cell.width);
        child.setBounds(left, y, cell.width, cell.height);
        // Along the row, cells are never shrunk, so extra components run past the edge.
        x += cell.width + _gap;
      }
      else
      {
        child.setBounds(x, y, cell.width, cell.height);
        y += cell.height + _gap;
      }
    }
  }

  /**
   * Returns the size of every cell, the largest preferred size of the
   * visible components.
   *
   * @param maximum false when the size is asked for a minimum layout size
   */
  protected Dimension getCellSize(Container container, boolean maximum)
  {
    Dimension cell = new Dimension();
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = container.getComponent(i);

      if (child.isVisible())
      {
        Dimension size = child.getPreferredSize();
        cell.width = Math.max(cell.width, size.width);
        cell.height = Math.max(cell.height, size.height);
      }
    }

    return cell;
  }

  private Dimension _getLayoutSize(Container container, boolean minimum)
  {
    Insets insets = container.getInsets();
    Dimension cell = getCellSize(container, !minimum);
    int visible = 0;
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      if (container.getComponent(i).isVisible())
        visible++;
    }

    // For example, 3 visible cells 50 wide with gap 4 give 3*50 + 2*4 = 158; no visible components
    // give 0.
    int length = (visible == 0) ? 0 :
                 visible * (_horizontal ? cell.width : cell.height) +
                 (visible - 1) * _gap;

    Dimension size = _horizontal ? new Dimension(length, cell.height) :
                                   new Dimension(cell.width, length);

    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  private boolean _horizontal;
  private int     _gap;
  private float   _alignment = 0.5f;
}
