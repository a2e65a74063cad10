package oracle.dss.dataView.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

import javax.swing.JComponent;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.graphics.FontUtils;

/**
 * Layout for a row of dialog buttons. Buttons added with one of the
 * DialogButtonBar constraints (help, yes, no, cancel, back, next, finish,
 * apply) are pinned to the left or right side; all other buttons are
 * centered in the space between them.
 */
public class DataviewDialogBarLayout implements LayoutManager2
{
  /**
   * Horizontal gap between a visible Next button and a visible Back button directly after it in
   * the same side list, so the pair reads as one unit.
   */
  private static final int    _BUTTON_GAP = 1;
  /**
   * Gap between all other neighbouring buttons; preferred width counts one per pair, so with 3
   * visible buttons of cell width 80 the width is 3*80 + 2*8 = 256.
   */
  private static final int    _GROUP_GAP  = 8;

  // component indices into _specialComponents
  private static final int   _COMP_INDEX_HELP      = 0;
  private static final int   _COMP_INDEX_YES       = 1;
  private static final int   _COMP_INDEX_NO        = 2;
  private static final int   _COMP_INDEX_CANCEL    = 3;
  private static final int   _COMP_INDEX_BACK      = 4;
  private static final int   _COMP_INDEX_NEXT      = 5;
  private static final int   _COMP_INDEX_FINISH    = 6;
  private static final int   _COMP_INDEX_APPLY     = 7;
  /**
   * Content buttons map to this index; it must stay the last index so that _getNumVisibleSpecial,
   * which stops at _NUM_COMPS-1, never counts it.
   */
  private static final int   _COMP_INDEX_NULL      = 8;
  private static final int   _NUM_COMPS            = 9;

  // pattern for button placement in "normal" situations (ok/cancel/help)
  // if an index is not there, that button will not be shown at all,
  // or possibly replaced by its analog
  private static final int[] _NORMAL_SPECIAL_START={ _COMP_INDEX_HELP};
  private static final int[] _NORMAL_SPECIAL_END  ={ _COMP_INDEX_CANCEL,
        _COMP_INDEX_NO,
        _COMP_INDEX_YES,
        _COMP_INDEX_APPLY,
        _COMP_INDEX_FINISH,
        _COMP_INDEX_NEXT,
        _COMP_INDEX_BACK };

  // button placement in "wizard" like situations (back/next/finish)
  // we have two "sides" where we stash buttons
  // the first is all of the left-most buttons (cancel, help, apply)
  // the second is ones pinned to the right (no, yes, finish, next, back)
  // once we've laid out these special components, we will consider the area between
  //   these two sides a work area, and place all others (usually content buttons) in sequence
  private static final int[] _WIZARD_SPECIAL_START={ _COMP_INDEX_CANCEL,
                                                         _COMP_INDEX_HELP,
                                                         _COMP_INDEX_APPLY};
  private static final int[] _WIZARD_SPECIAL_END  ={ _COMP_INDEX_NO,
                                                         _COMP_INDEX_YES,
                                                         _COMP_INDEX_FINISH,
                                                         _COMP_INDEX_NEXT,
                                                         _COMP_INDEX_BACK};


  /**
   * Maps every added component to its constraint as an Integer; _isSpecial and
   * removeLayoutComponent unbox the entry without a null check, so every laid-out component must
   * have been added through addLayoutComponent.
   */
  private Hashtable _compToConstraintMap = new  Hashtable(13);
  /**
   * One slot per special constraint; a slot keeps the first component added with that constraint,
   * and later ones fall back to content buttons.
   */
  private Component[] _specialComponents = new  Component[_NUM_COMPS];
  private Container _container;
  private Component prevButton;
  private transient Dimension _cellSize;

  // client property holding extra button spaces reserved in wizard mode
  private static final String _RESERVED_WIZARD_BUTTONS = "WizardReservedButtonSpaces";

  //------------------------------------------------------------
  // LayoutManager2 methods
  //------------------------------------------------------------
  /**
   * Creates new instance
   */
  public DataviewDialogBarLayout(Container container)
  {
    _container = container;
  }

  /**
   * Returns the alignment along the x axis. This specifies how
   * the component would like to be aligned relative to other
   * components. The value should be a number between 0 and 1
   * where 0 represents alignment along the origin, 1 is aligned
   * the furthest away from the origin, 0.5 is centered, etc.
   *
   */
  public float getLayoutAlignmentX(Container container)
  {
    return 0.5f;
  }

  /**
   * Returns the alignment along the y axis. This specifies how
   * the component would like to be aligned relative to other
   * components. The value should be a number between 0 and 1
   * where 0 represents alignment along the origin, 1 is aligned
   * the furthest away from the origin, 0.5 is centered, etc.
   */
  public float getLayoutAlignmentY(Container container)
  {
    return 0.5f;
  }

  /**
   * Adds the specified component with the specified name
   * to the layout.
   */
  public void addLayoutComponent(String name,Component component)
  {
    addLayoutComponent(component,null);
  }

  /**
   * Removes the specified component from the layout.
   */
  public void removeLayoutComponent(Component component)
  {
    if (component == null)
    {
      throw new IllegalArgumentException();
    }

    // The index comes from the map, not the array, so a component demoted to CONSTRAINT_NULL never
    // clears the slot of the component that owns it.
    int c=((Integer)_compToConstraintMap.remove(component)).intValue();
    // Only the owner of a slot clears it; removing a demoted duplicate leaves the original special
    // button in place.
    if (_specialComponents[c] == component)
      _specialComponents[c] = null;
  }

  /**
   * Adds the specified component with the specified constraints
   * to the layout.
   */
  public void addLayoutComponent(Component component,Object constraints)
  {
    if (component == null)
    {
      throw new IllegalArgumentException();
    }
    if (constraints == null)
    {
      constraints = DialogButtonBar.CONSTRAINT_NULL;
    }

    // Constraints must be Integers usable as indices 0 to 8 into _specialComponents; any other
    // type or range throws here or below.
    Integer constraint = (Integer) constraints;

    _compToConstraintMap.put(component,constraint);
    // null constraints are "content" or "simple" buttons, and get placed in
    // the middle, otherwise, these are the special buttons used to dialogs
    // like Finish, cancel etc
    int c=constraint.intValue();
    // A second component for an already filled special slot is demoted to a content button rather
    // than replacing the first.
    if (c != _COMP_INDEX_NULL && _specialComponents[c] != null)
    {
        _compToConstraintMap.put(component, DialogButtonBar.CONSTRAINT_NULL);
    }
    else
    {
        _specialComponents[c] = component;
    }
  }

  /**
   * Returns the maximum size of this layout.
   */
  public Dimension maximumLayoutSize(Container container)
  {
    // return maximum allowable size:
    return new Dimension(32767,32767);
  }

  /**
   * Returns the dimensions needed this layout
   * to lay out the components.
   */
  public Dimension preferredLayoutSize(Container container)
  {
    Dimension dimension = _calculateSize(container);
    Insets insets = container.getInsets();
    dimension.width += insets.left+insets.right;
    dimension.height += insets.top+insets.bottom;

    return dimension;
  }

  /**
   * Returns the minimum size needed to lay out all the
   * components contained in the specified container.
   */
  public Dimension minimumLayoutSize(Container container)
  {
    // Minimum equals preferred, so the bar never asks to shrink below one full cell per visible
    // button.
    return preferredLayoutSize(container);
  }

  /**
   * This tells the layout manager to invalidate any cached values.
   */
  public void invalidateLayout(Container container)
  {
    // Clears the cached cell size so the next layout or size query measures the buttons again;
    // without it, visibility or label changes keep the old size.
    _cellSize = null;
  }

  /**
   * Lays out the container.
   */
  public void layoutContainer(Container container)
  {
    // Determine bounds
    Dimension size = container.getSize();
    Insets insets = container.getInsets();
    int leftEdge = insets.left;
    int rightEdge = size.width-insets.right;

    int topEdge = insets.top;
    int height = size.height - topEdge - insets.bottom;

    // Get maximum sizes
    Dimension cellSize = _getCellSize(container);
    int cellWidth = cellSize.width;
    int cellHeight = cellSize.height;

    // Adjust the cellHeight if we are using more space than
    // the container allotted.
    int alignmentHeight = height-cellHeight;
    // When the container is shorter than the tallest button, every cell is shrunk to fit and the
    // vertical alignment padding is dropped.
    if (alignmentHeight < 0)
    {
      cellHeight = height;
      alignmentHeight = 0;
    }

    //----------------------------------------------------
    // 1. Lay out the special buttons on both sides
    //    (using cellWidth, setting it to the actual width
    //    used).
    //----------------------------------------------------
    // Lay out the left-side special buttons

    leftEdge = _layoutSpecialComponents( _getSpecialLeft(),true,leftEdge,rightEdge,topEdge,
                                         alignmentHeight,cellWidth,cellHeight);

    // Lay out the right-side special buttons
    rightEdge = _layoutSpecialComponents( _getSpecialRight(),false,leftEdge,rightEdge,topEdge,
                                         alignmentHeight,cellWidth,cellHeight);

    //-----------------------------------------------------
    // 2. Lay out other buttons in the remaining space.
    //    Center them appropriately.
    //-----------------------------------------------------

    // First, determine the number of contents buttons
    int numVisibleSpecialComponents=  _getNumVisibleSpecial();
    // The reserved wizard spaces from the client property are counted here but have no component,
    // so in wizard mode they widen the centered block and shift content buttons left.
    int numVisibleOtherComponents= _getNumVisible(container) - numVisibleSpecialComponents;
    int otherWidth = numVisibleOtherComponents * cellWidth;
    if (numVisibleOtherComponents > 0)
      otherWidth += (numVisibleOtherComponents - 1) * _GROUP_GAP;


    // Centers the content block between the two special groups; with 200 px free and a 100 px
    // block the offset is 50. A negative offset (not enough room) keeps content flush against the
    // left group.
    int offset = ((rightEdge - leftEdge) - otherWidth) / 2;
    int availableWidth = (rightEdge - leftEdge);

    if (offset > 0)
    {
      leftEdge += offset;
      availableWidth -= offset;
    }

    int numComps = container.getComponentCount();
    for (int i = 0; i < numComps; i++)
    {
      Component component = container.getComponent(i);
      // Special buttons were already placed in step 1; only content buttons are positioned here,
      // in container order.
      if (component.isVisible() && !_isSpecial(component))
      {

        // Don't let the cell be larger than the space we have
        if (cellWidth > availableWidth)
          cellWidth = availableWidth;

        int yPad = 0;
        if (alignmentHeight > 0)
          yPad = (int)(alignmentHeight * component.getAlignmentY());

        component.setBounds(leftEdge,topEdge+yPad,cellWidth,cellHeight);

        int xIncrement = cellWidth + _GROUP_GAP;
        leftEdge += xIncrement;
        availableWidth -= xIncrement;
      }
    }
  }

  /**
   * Places the special buttons listed in ids, from leftEdge moving right when inorder is true, or
   * from rightEdge moving left otherwise, and returns the edge left after the last placed button.
   * Hidden or missing ids take no space.
   */
  private int _layoutSpecialComponents(int[] ids,
                                       boolean inorder,
                                       int leftEdge,
                                       int rightEdge,
                                       int topEdge,
                                       int alignmentHeight,
                                       int cellWidth,
                                       int cellHeight)
  {
    for (int j = 0; j < ids.length; j++)
    {
      // First, we check if the spaces is available
      int availableWidth = rightEdge - leftEdge;
      Component component = _specialComponents[ids[j]];
      if (component != null && component.isVisible())
      {
        // Don't let the cell be larger than the space we have
        if (cellWidth > availableWidth)
          cellWidth = availableWidth;

        int yPad = 0;
        if (alignmentHeight > 0)
          yPad = (int)(alignmentHeight * component.getAlignmentY());

        int xEdge = leftEdge;
        if (!inorder) // right edge
          xEdge = rightEdge - cellWidth;

        component.setBounds(xEdge,topEdge+yPad,cellWidth,cellHeight);

        // now adjust our spacing for the next component
          // spacing rules are different for these
        int xIncrement = _GROUP_GAP;
        // A Next followed in the list by a visible Back gets _BUTTON_GAP instead of _GROUP_GAP, so
        // the two buttons sit nearly touching.
        if (  ids[j] == _COMP_INDEX_NEXT    // filter out special condition -- next/back buttons
           && j+1 < ids.length)             //   are cuddled together when next to next
        {
          int chkid=ids[j+1];
          if (  chkid==_COMP_INDEX_BACK
             && (component= _specialComponents[chkid])!=null
             && component.isVisible()
             )
          {
            xIncrement = _BUTTON_GAP;
          }
        }

        xIncrement += cellWidth;
        if (inorder)
          leftEdge += xIncrement;
        else
          rightEdge -= xIncrement;
      }
    }
    // Returns the moved edge only; the fixed edge on the other side is unchanged.
    return inorder?leftEdge:rightEdge;
  }

  //------------------------------------------------------------
  // Private methods
  //------------------------------------------------------------

  /**
   * Returns the cell size. This is the largest preferredSize of the
   * visible components, widened by some padding. The value is cached
   * and only recalculated after invalidateLayout has been called.
   *
   */
  private Dimension _getCellSize(Container container)
  {
    if (_cellSize == null)
    {
      _cellSize = _calculateCellSize(container);
    }
    return _cellSize;
  }

  /**
   * Returns the overall size of the layout: one cell for every visible
   * button plus the gaps between them, and the cell height.
   *
   */
  private Dimension _calculateSize(Container container)
  {
    // Get the amount of buttons which we are laying out. This is used for
    // computing the total width needed.
    int numVisible = _getNumVisible(container);

    // Get the cellSize.
    Dimension cellSize = _getCellSize(container);

    // Get the total number of cells we are using (we set the component
    // starts at the beginning of the left-most button group) and the ends
    // at the right-most button group.
    int cellWidth = cellSize.width*numVisible;

    // Add in the GROUP_GAPs based on how many components there are
    if (numVisible > 0)
      cellWidth += (numVisible-1) * _GROUP_GAP;

    int componentHeight = cellSize.height;

    return new Dimension(cellWidth,componentHeight);
  }

  /**
   * Calculates the size of a cell The maximum height and maximum width of
   * all components are returned.
   */
  private Dimension _calculateCellSize(Container container)
  {
    int numComps = container.getComponentCount();
    int maxHeight = 0;
    int maxWidth = 0;
    Font font=null;

    for (int i = 0; i < numComps; i++)
    {
      Component component = container.getComponent(i);
      if (component.isVisible())
      {
        Dimension componentSize = component.getPreferredSize();

        // Hold onto a font.  We pad the button, so that words fit on the button
        // reasonably.  For this 3 * the average width of non-complex roman letters
        if (font == null)
          font=component.getFont();

        if (componentSize.width > maxWidth)
          maxWidth = componentSize.width;
        if (componentSize.height > maxHeight)
          maxHeight = componentSize.height;
      }

    }
    // Pads the widest button by three average character widths of the first visible component's
    // font; with no visible component the width stays 0.
    if (font != null)
      maxWidth += oracle.bali.ewt.graphics.FontUtils.getAverageWidth(font)*3;
    return new Dimension(maxWidth,maxHeight);
  }

  /**
   * Returns the number of visible components in the specified container.
   */
  private int _getNumVisible(Container container)
  {
    int numVisible = 0;
    int constCount = container.getComponentCount();
    for (int i = 0; i < constCount; i++)
    {
      if (container.getComponent(i).isVisible())
        numVisible++;
    }
    // Extra reserved wizard spaces are added only when back, next, apply or finish is present and
    // the container is a JComponent holding an Integer client property.
    if (_isWizardConfiguration() && container instanceof JComponent)
    {
      Object value=((JComponent)container).getClientProperty(_RESERVED_WIZARD_BUTTONS);
      if (value instanceof Integer)
        numVisible+=((Integer)value).intValue();
    }
    return numVisible;
  }


  /**
   * Returns the number of groups (2 if both the start and the end side
   * have components). This will be at least one.
   */
  private int _getGroupCount()
  {
    // Both the start and end lists must have an assigned button to give 2; visibility is not
    // checked.
    return ( (_containsAnElement(_getSpecialStart()) && _containsAnElement(_getSpecialEnd())) ?2:1);
  }

  private boolean _containsAnElement(int[] array)
  {
    for (int i = 0; i < array.length; i++)
    {
      if (_specialComponents[array[i]] != null)
        return true;
    }
    return false;
  }

  /**
   * Returns true if the component is a special (not "other") component
   */
  private boolean _isSpecial(Component component)
  {
    // Throws NullPointerException for a component never added through this layout.
    if ( ( (Integer)_compToConstraintMap.get(component)).intValue() == _COMP_INDEX_NULL)
      return false;
    return true;
  }

  /**
   * Returns the number of visible special buttons.
   */
  private int _getNumVisibleSpecial()
  {
    int num = 0;
    for (int i = 0; i < _NUM_COMPS-1; i++)
    {
      Component component = _specialComponents[i];
      if (component != null && component.isVisible())
        num++;
    }
    return num;
  }

  // THESE are used to determin where to put components along the left and right sides
  //  They change depending on whether or not we are in "wizard" or "normal" mode
  //  and also depending on whether or not we are "bidi"
  private int[] _getSpecialLeft()
  {
    if (_isLeftToRight())
      return  _getSpecialStart();
    else
      return  _getSpecialEnd();
  }

  private int[] _getSpecialRight()
  {
    if (_isLeftToRight())
      return  _getSpecialEnd();
    else
      return  _getSpecialStart();
  }

  private int[] _getSpecialStart()
  {
    if (_isWizardConfiguration())
      return _WIZARD_SPECIAL_START;
    else
      return _NORMAL_SPECIAL_START;
  }

  private int[] _getSpecialEnd()
  {
    if (_isWizardConfiguration())
      return _WIZARD_SPECIAL_END;
    else
      return _NORMAL_SPECIAL_END;
  }

  private boolean _isWizardConfiguration()
  {
    // Wizard mode is decided by slot assignment, not visibility; a hidden Back button still
    // switches placement to the wizard pattern.
    return !(_specialComponents[_COMP_INDEX_BACK]   == null &&
            _specialComponents[_COMP_INDEX_NEXT]   == null &&
            _specialComponents[_COMP_INDEX_APPLY]  == null &&
            _specialComponents[_COMP_INDEX_FINISH] == null );
  }



  // right-to-left layout is not supported
  private boolean _isLeftToRight()
  {
    return true;
  }
}
