/*
 * Implements LayoutManager2 by forwarding each call to getContainedLayout(), which is asked anew
 * on every call, so a subclass may change the layout it returns. When that layout is only a
 * LayoutManager, the LayoutManager2 calls fall back: the constraints are passed as the name, the
 * maximum size is unbounded, both alignments are 0.5 and invalidation does nothing.
 */
package oracle.bali.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;

/**
 * LayoutManager that hands every call on to the layout it contains;
 * subclasses change the calls they need to.
 */
public abstract class DelegatingLayout implements LayoutManager2
{
  /**
   * Returns the layout that the calls are handed on to.
   */
  public abstract LayoutManager getContainedLayout();

  public void addLayoutComponent(String name, Component component)
  {
    // Each method dereferences the contained layout without a check, so a null one throws
    // NullPointerException.
    getContainedLayout().addLayoutComponent(name, component);
  }

  public void addLayoutComponent(Component component, Object constraints)
  {
    LayoutManager layout = getContainedLayout();

    // With a plain LayoutManager the constraints must be a String or null, or the cast throws
    // ClassCastException.
    if (layout instanceof LayoutManager2)
      ((LayoutManager2)layout).addLayoutComponent(component, constraints);
    else
      layout.addLayoutComponent((String)constraints, component);
  }

  public void removeLayoutComponent(Component component)
  {
    getContainedLayout().removeLayoutComponent(component);
  }

  public Dimension preferredLayoutSize(Container container)
  {
    return getContainedLayout().preferredLayoutSize(container);
  }

  public Dimension minimumLayoutSize(Container container)
  {
    return getContainedLayout().minimumLayoutSize(container);
  }

  public Dimension maximumLayoutSize(Container container)
  {
    LayoutManager layout = getContainedLayout();

    if (layout instanceof LayoutManager2)
      return ((LayoutManager2)layout).maximumLayoutSize(container);

    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container container)
  {
    LayoutManager layout = getContainedLayout();

    if (layout instanceof LayoutManager2)
      return ((LayoutManager2)layout).getLayoutAlignmentX(container);

    return 0.5f;
  }

  public float getLayoutAlignmentY(Container container)
  {
    LayoutManager layout = getContainedLayout();

    if (layout instanceof LayoutManager2)
      return ((LayoutManager2)layout).getLayoutAlignmentY(container);

    return 0.5f;
  }

  public void invalidateLayout(Container container)
  {
    LayoutManager layout = getContainedLayout();

    if (layout instanceof LayoutManager2)
      ((LayoutManager2)layout).invalidateLayout(container);
  }

  public void layoutContainer(Container container)
  {
    // HidingLayout calls this first and then changes the bounds it has set.
    getContainedLayout().layoutContainer(container);
  }
}
