package oracle.bali.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Lays out with another layout, then shrinks the components that the
 * container cannot hold, hiding those that would get less than their
 * minimum size.
 */
public class HidingLayout extends DelegatingLayout
{
  public HidingLayout(LayoutManager layout)
  {
    _layout = layout;
  }

  public LayoutManager getContainedLayout()
  {
    return _layout;
  }

  public void layoutContainer(Container container)
  {
    // The contained layout places the components first; this step then only trims what runs past
    // the right or bottom inset.
    super.layoutContainer(container);

    Insets insets = container.getInsets();
    int right = container.getWidth() - insets.right;
    int bottom = container.getHeight() - insets.bottom;
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component component = container.getComponent(i);
      Rectangle bounds = component.getBounds();

      if (((bounds.x + bounds.width > right) ||
           (bounds.y + bounds.height > bottom)) &&
          shrinkComponent(container, component))
      {
        // The size is clipped to the interior and kept at least 0.
        int width = Math.max(0, Math.min(bounds.width, right - bounds.x));
        int height = Math.max(0, Math.min(bounds.height, bottom - bounds.y));
        Dimension minimum = component.getMinimumSize();

        // A component too small for its minimum in either direction gets size 0, which hides it.
        if ((width < minimum.width) || (height < minimum.height))
        {
          width = 0;
          height = 0;
        }

        component.setBounds(bounds.x, bounds.y, width, height);
      }
    }
  }

  /**
   * Returns true if the component may be shrunk or hidden when the
   * container cannot hold it.
   */
  protected boolean shrinkComponent(Container container, Component component)
  {
    return true;
  }

  private LayoutManager _layout;
}
