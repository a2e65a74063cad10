package oracle.disco.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import oracle.bali.ewt.layout.DelegatingLayout;

/**
 * Wraps a LayoutManager with minimum size logic either for a
 * small Panel or a large Panel.
 */
public class MinimumSizeLayout extends DelegatingLayout
{
  /** No minimum size */
  public static final int TYPE_NONE = -1;
  /** Large Panel initial size type */
  public static final int TYPE_LARGE = 0;
  /** Small Panel initial size type */
  public static final int TYPE_SMALL = 1;
  /** Single Field Panel initial size type */
  public static final int TYPE_SINGLEFIELD = 2;
  /** Tabbed Panel initial size type */
  public static final int TYPE_TABBED = 3;
  /** WizardAddContentPanel initial size type */
  public static final int TYPE_WIZARD_CONTENT = 4;
  /** Three Field Panel initial size type */
  public static final int TYPE_THREEFILEDS = 5;
  /** Tabbed Panel with long content initial size type */
  public static final int TYPE_TABBED_LONG = 6;

  /**
   * These constants are not referred to anywhere in this class.
   */
  private static final int _PANE_INSET = 10;
  private static final int _SINGLE_FIELD_TOP = 10;
  private static final int _SINGLE_FIELD_BOTTOM = 20;
  private static final int _TAB_BAR_HEIGHT = 20;

  /**
   * Entries are indexed by the TYPE_ constants, so their order must match those values exactly.
   */
  private static final Dimension[] _SIZES =
  {
    new Dimension(424, 345), // {2(inset) + 272 + 6 + 33 + 20 +12(Ok panel) } TYPE_LARGE
    new Dimension(331, 267), // TYPE_SMALL
    new Dimension(301, 61),  // 33 + 10 + 15 + 3         TYPE_SINGLEFIELD
    new Dimension(424, 365), //442 - 77                  TYPE_TABBED
    new Dimension(548, 305), // TYPE_WIZARD_CONTENT
    new Dimension(385, 165), // TYPE_THREEFILEDS
    new Dimension(424, 394)  // {2(inset) + 168 + 205 + 6 + 1 + 12(Ok panel) } TYPE_TABBED_LONG
  };

  private LayoutManager _wrappedLayout;
  private int _minimumSizeType;

  /**
   * Constructs a new MinimumSizeLayout with the specified wrapped
   * LayoutManager.  Equivalent to MinimumSizeLayout(layout, TYPE_NONE).
   */
  public MinimumSizeLayout(LayoutManager layout)
  {
    this(layout, TYPE_NONE);
  }

  /**
   * Constructs a new MinimumSizeLayout with the specified wrapped
   * LayoutManager.
   */
  public MinimumSizeLayout(LayoutManager layout, int minimumSizeType)
  {
    if (layout == null)
      throw new IllegalArgumentException();

    // Only TYPE_NONE through TYPE_TABBED_LONG are accepted, so _SIZES can be indexed directly by
    // any non-negative type; adding a type needs a new entry in _SIZES at the matching index.
    if ((minimumSizeType < TYPE_NONE) || (minimumSizeType > TYPE_TABBED_LONG))
      throw new IllegalArgumentException();

    _wrappedLayout = layout;
    _minimumSizeType = minimumSizeType;
  }

  /**
   * Returns the contained LayoutManager for this DelegatingLayout.
   */
  @Override
  public LayoutManager getContainedLayout()
  {
    return _wrappedLayout;
  }

  /**
   * Returns the preferred layout size for the specified container.
   */
  @Override
  public Dimension preferredLayoutSize(Container container)
  {
      // TYPE_NONE is -1 and has no entry in _SIZES, so it must return before the array lookup.
      if (_minimumSizeType == TYPE_NONE)
        return super.preferredLayoutSize(container);

      Dimension d = super.preferredLayoutSize(container);
      Dimension minimumSize = _SIZES[_minimumSizeType];

      // Each dimension is raised to the floor on its own; for example a preferred size of 500x200
      // with TYPE_SMALL gives 500x267.
      if (d.width < minimumSize.width)
        d.width = minimumSize.width;

      if (d.height < minimumSize.height)
        d.height = minimumSize.height;

      return d;
  }

  /**
   * Returns the minimum layout size for the specified container.
   */
  @Override
  public Dimension minimumLayoutSize(Container container)
  {
      if (_minimumSizeType == TYPE_NONE)
        return super.minimumLayoutSize(container);

      Dimension d = super.minimumLayoutSize(container);
      Dimension minimumSize = _SIZES[_minimumSizeType];

      if (d.width < minimumSize.width)
        d.width = minimumSize.width;

      if (d.height < minimumSize.height)
        d.height = minimumSize.height;

      return d;
  }
}
