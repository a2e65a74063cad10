/*
 * Cards are told apart by visibility alone, not by name, and one shared instance serves every
 * container since it keeps no state. A component added shows only if it is the container's first,
 * flipToComponent makes just the given component visible and revalidates the parent, and
 * layoutContainer gives every component, shown or hidden, the whole interior. The preferred and
 * minimum sizes are the largest child size plus the insets, counting hidden children too, so the
 * container keeps its size when it flips.
 */
package oracle.bali.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;

/**
 * Layout that shows one of its container's components, the visible one,
 * over the whole container; flipToComponent chooses it. The container is
 * as large as its largest component.
 */
public class NamelessCardLayout implements LayoutManager2
{
  /**
   * Private so that the instance from getLayoutManager is the only one.
   */
  private NamelessCardLayout()
  {
  }

  /**
   * Returns the shared layout.
   */
  public static LayoutManager getLayoutManager()
  {
    return _sLayout;
  }

  /**
   * Shows the component and hides the other components of its container.
   */
  public static void flipToComponent(Component component)
  {
    Container parent = component.getParent();

    // With no parent there are no siblings to hide, so the component is just made visible.
    if (parent == null)
    {
      component.setVisible(true);
      return;
    }

    int count = parent.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = parent.getComponent(i);
      child.setVisible(child == component);
    }

    // validate lays out the parent after the visibility changes and repaint redraws it with the
    // new card.
    parent.validate();
    parent.repaint();
  }

  public void addLayoutComponent(String name, Component component)
  {
    addLayoutComponent(component, name);
  }

  public void addLayoutComponent(Component component, Object constraints)
  {
    // a new card shows only if it is the first
    component.setVisible(component.getParent().getComponentCount() <= 1);
  }

  public Dimension maximumLayoutSize(Container container)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container container)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container container)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container container)
  {
  }

  public void removeLayoutComponent(Component component)
  {
  }

  public Dimension preferredLayoutSize(Container container)
  {
    return _getSize(container, false);
  }

  public Dimension minimumLayoutSize(Container container)
  {
    return _getSize(container, true);
  }

  public void layoutContainer(Container container)
  {
    Insets insets = container.getInsets();
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      // Hidden cards get the same bounds, so a later flip only has to change visibility.
      container.getComponent(i).setBounds(
                       insets.left,
                       insets.top,
                       container.getWidth() - insets.left - insets.right,
                       container.getHeight() - insets.top - insets.bottom);
    }
  }

  private Dimension _getSize(Container container, boolean minimum)
  {
    Insets insets = container.getInsets();
    int width = 0;
    int height = 0;
    int count = container.getComponentCount();

    for (int i = 0; i < count; i++)
    {
      Component child = container.getComponent(i);
      // Hidden children count as well, so the size is the same whichever card shows.
      Dimension size = minimum ? child.getMinimumSize() :
                                 child.getPreferredSize();

      width = Math.max(width, size.width);
      height = Math.max(height, size.height);
    }

    return new Dimension(width + insets.left + insets.right,
                         height + insets.top + insets.bottom);
  }

  private static final LayoutManager _sLayout = new NamelessCardLayout();
}
