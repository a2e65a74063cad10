/*
 * Displays and edits one AND/OR grouping node of a constraint tree. A drag component on the left
 * carries the group icon, and the child components are stacked to its right, each joined to it by
 * a sprout line. The AND/OR and NOT state is held only in the group painter's integer code (0 AND,
 * 1 OR, 2 AND NOT, 3 OR NOT), which isAnd, isNot, setAnd and setNot read and rewrite.
 * setDataConstraint builds the children from a boolean expression through the constraint builder,
 * and getDataConstraint rebuilds an expression from them. Double-clicks, accessibility actions and
 * drag feedback make their edits through the owning constraint builder; the accessibility actions
 * usually make this node the selection first.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.accessibility.AccessibleContext;

import oracle.bali.dbUI.constraint.DCBooleanExpression;
import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dnd.DropTargetDragEvent;

/*--------------------------------------------------------------------------------*/
/**
 * AndOrComponent is the class that manages a grouping expression. This includes 
 * a reference to the anchor component (for the AND or OR icon) and also allows
 * for expanding or collapsing the display of the sub-expressions owned by this
 * representation.
 */
public class AndOrComponent
  extends ParentComponent
{

  /*--------------------------------------------------------------------------------*/
  private static class DK
    extends MouseAdapter
  {
    /**
     * Keeps the group whose icon or drag handle was clicked; that group's group component and drag
     * component both use one shared instance.
     */
    DK(AndOrComponent component) 
    { 
      super();
      _component = component;
    }
  
    public void mousePressed(MouseEvent e) 
    {
      // Only a left-button double-click on an enabled group does anything; any other press falls
      // through unconsumed.
      boolean leftButton = (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0;
      if (leftButton)
      {
        if (_component.isEnabled() && e.getClickCount()==2)
        {
          // When the builder allows collapsing, a double-click toggles expansion; otherwise it
          // switches the group between AND and OR.
          if (_component.getConstraintBuilder().isCollapseAllowed())
          {
            _component.setExpanded(!_component.isExpanded());
          }  
          else
          {
            _component.getConstraintBuilder().performAndOr(!_component.isAnd());
          }
          // The event is consumed only after it has been acted on.
          e.consume();
        }
      }
    }
  
    //-----------------------------------------------------------------------------

    private final AndOrComponent _component;
  }

  // Accessible-string keys for action descriptions:
  
  private static final String KEY_REMOVE_AND      = "REMOVE_AND";
  private static final String KEY_REMOVE_OR       = "REMOVE_OR";
  private static final String KEY_CHANGE_TO_AND   = "CHANGE_TO_AND";
  private static final String KEY_CHANGE_TO_OR    = "CHANGE_TO_OR";
  
  //---------------------------------------------------------------------------------
  
  private static final int _EXPANDED_WIDTH = 0;
  private static final int _EXPANDED_INCREMENT = 0;

  /***************************************************************************/
  /**
   * Creates a new AndOrComponent. Creating an object of this type creates the basic
   * framework for displaying an expression in the builder.
   */
  public AndOrComponent()
  {
    // A default group is an AND without NOT.
    this(true);
  }

  /***************************************************************************/
  public AndOrComponent(boolean and)
  {
    // Group code 0 means AND and 1 means OR; neither code has NOT set.
    int group = and ? 0 : 1;
    
    // The group component is created first, and that call also creates the shared DK listener,
    // which createDragComponent then reuses.
    _painterComponent = createGroupComponent();
    _painterComponent.setGroup(group);
    
    LWComponent component = _painterComponent.getComponent();
    // The icon component is registered as a drop target alongside the drag component below, so
    // both parts of the group take drops.
    addDropTarget(component);
    
    // The drag component receives the group's icon component as its anchor; only the drag
    // component is added to this container here.
    _dragComponent = createDragComponent(this, component);
    addDropTarget(_dragComponent);

    add(_dragComponent);
  }

  /***************************************************************************/
  private int _getDraggingChild()
  {
    // Scans the children in order and returns the index of the first one being dragged, or -1 when
    // none is; calculateFeedback uses this to suppress drops that change nothing.
    for (int i=0, iCount = getChildCount(); i<iCount; i++)
    {
      if (getChild(i).isDragging())
        return i;
    }
    
    return -1;
  }
      
  /***************************************************************************/
  /**
   * Returns the group value that corresponds to the specified
   * AND/OR and NOT boolean state.
   */
  private int _getGroup(boolean and, boolean not)
  {
    // Encodes the two flags as a group code: AND 0, OR 1, AND NOT 2, OR NOT 3. isAnd and isNot
    // decode the same table.
    int group;
    
    if (and)
    {
      if (not)
      {
        group = 2;
      }
      else
      {
        group = 0;
      }
    }
    else
    {
      if (not)
      {
        group = 3;
      }
      else
      {
        group = 1;
      }
    }
    
    return group;
  }
    
  /***************************************************************************/
  protected boolean acceptDrag(DropTargetDragEvent dtde) 
  {
    // A group refuses drops while it is itself being dragged.
    if (isDragging())
      return false;
      
    return super.acceptDrag(dtde);
  }        

  /***************************************************************************/
  protected void calculateFeedback( 
    int xPosition, int yPosition) 
  {
    // A negative x position clears the dropping highlight and any feedback sprout instead of
    // computing a drop point.
    if (xPosition < 0)
    {
      _dragComponent.setDropping(false);
      setFeedbackSprout(null);
      return;
    }

    int       index     = -1;
    Rectangle bounds    = _dragComponent.getBounds();
    // The feedback sprout runs from the drag component to the drop point. xMin is a quarter of the
    // way across the drag component, xMax is its right edge, and yMin to yMax is its vertical
    // span; these values clamp the sprout's left end.
    int       xMin      = bounds.x + bounds.width/4;
    int       xMax      = bounds.x + bounds.width - 1;
    int       yMin      = bounds.y;
    int       yMax      = bounds.y + bounds.height;
    int       xDropLeft  = -1;
    int       xDropRight = -1;
    int       yDropLeft  = -1;
    int       yDropRight = -1;

    //-----------------------------------------------------------------------------


    // Find the first child whose vertical midpoint is at or below the pointer;
    // the drop goes just above that child.
    int iCount = getChildCount();
    for (int i = 0; i < iCount; ++i)
    {
      ConstraintBuilderComp c = getChild(i);
      bounds = c.getBounds();
      // Example with the drag component spanning y 10 to 30: a child whose top is at 25 gives
      // yDropRight 23, which is inside the span, so the sprout starts at the right edge (xMax, 23)
      // and runs flat. A child top of 50 gives 48, which is past yMax, so the sprout starts at
      // (xMin, 30).
      if (yPosition <= bounds.y + (bounds.height / 2))
      {
        xDropRight = bounds.x;
        yDropRight = bounds.y - 2;
        xDropLeft  = xMin;
        if (yDropRight <= yMin)
        {
          yDropLeft = yMin;
        }
        else if (yDropRight >= yMax)
        {
          yDropLeft = yMax;
        }
        else
        {
          yDropLeft = yDropRight;
          xDropLeft = xMax;
        }
        // index is the child position the drop would insert before.
        index = i;
        break;
      }
    }
    
    // No child's midpoint lies at or below the pointer, so the drop goes after the last child or,
    // when there are no children, into the empty group.
    if (xDropLeft == -1)
    {
      if (iCount == 0)
      {
        // bounds still holds the drag component's bounds here, so a short 2-pixel sprout starts at
        // its right edge, at half this group's height.
        Dimension boxSize = getSize();
        xDropLeft  = bounds.x + bounds.width;
        xDropRight = xDropLeft + 2;
        yDropLeft  = (boxSize.height / 2);
        yDropRight = yDropLeft;
        index = 0;
      }
      else
      {
        // bounds is left holding the last child's bounds from the loop, so the drop mark sits 1
        // pixel below that child and index becomes the child count.
        xDropRight = bounds.x;
        yDropRight = bounds.y + bounds.height + 1;
        xDropLeft  = xMin;
        if (yDropRight <= yMin)
        {
          yDropLeft = yMin;
        }
        else if (yDropRight >= yMax)
        {
          yDropLeft = yMax;
        }
        else
        {
          yDropLeft = yDropRight;
          xDropLeft = xMax;
        }
        index = getChildCount();
      }
    }

    int dragIndex = _getDraggingChild();
    // Dropping the dragged child just above itself (equal index) or just below itself (index one
    // greater) would leave the order unchanged. For example, when dragging child 2, positions 2
    // and 3 both show no feedback.
    if (dragIndex != -1)
    {
      if (index == dragIndex)
      {
        setFeedbackSprout(null);
        _dragComponent.setDropping(false);
        return;
      }
      else if (index == dragIndex+1)
      {
        setFeedbackSprout(null);
        _dragComponent.setDropping(false);
        return;
      }
    }
       
    // Set the dropping flag so the drag component can paint itself accordingly.
    _dragComponent.setDropping(true);

    // An existing feedback sprout is reused, and setFeedbackSprout is called only when one of its
    // endpoints moved, so repeated drag events at the same spot make no call.
    Sprout sprout = getFeedbackSprout();
    if (sprout == null)
      sprout = new Sprout(0,0,0,0);

    // Reset sprout bounds, but first make sure they're different.
    if ((sprout.x1 != xDropLeft) || (sprout.x2 != xDropRight)
     || (sprout.y1 != yDropLeft) || (sprout.y2 != yDropRight))
    {
      sprout.x1 = xDropLeft;
      sprout.x2 = xDropRight;
      sprout.y1 = yDropLeft;
      sprout.y2 = yDropRight;
      setFeedbackSprout(sprout);
    }
  }

    /*-----------------------------------------------------------------------------*/
  public int computeLeafLocation()
  {
      // Returns the x offset where leaves line up: the largest value among nested groups plus this
      // group's width, with leaf children contributing 0. For example, nested groups returning 30
      // and 50 with a group width of 20 give 70.
      int location = 0;
      int iCount = getChildCount();
      for (int i = 0; i < iCount; ++i)
      {
        ConstraintBuilderComp c = getChild(i);
        if (c instanceof ParentComponent)
        {
          int cLoc = ((ParentComponent)c).computeLeafLocation();
          if (cLoc > location)
            location = cLoc;
        }
      }
      
      return location + getGroupWidth();
  }
  
  /***************************************************************************/
  /**
   * Creates a drag component used to organize the constraint contents by
   * dragging.  The specified anchorComponent is handed to the drag component.
   */
  protected DragComponent createDragComponent(
    ParentComponent parent, LWComponent anchorComponent)
  {
    DragComponent component = new DragComponent(parent, anchorComponent);
    
    // The DK listener is created on first use and then shared, so the group component and the drag
    // component handle double-clicks the same way.
    if (_dk == null)
      _dk = new DK(this);
    
    component.addMouseListener(_dk);
    
    return component;
  }
  
  /***************************************************************************/
  /**
   * Creates a component used to paint the group (AND/OR) part of this constraint.
   */
  protected GroupComponent createGroupComponent()
  {
    GroupComponent component = new GroupPainterComponent();
    
    if (_dk == null)
      _dk = new DK(this);
    
    component.getComponent().addMouseListener(_dk);
    
    return component;
  }
  
  /***************************************************************************/
  protected boolean doAccessAction(int index)
  {
    // First, some boolean values for openness and add-ability:
    boolean canClose = true;
    
    // The condition reduces to isRootParent && !hasOneChild, so removing this group is refused
    // when its parent is the root and it does not have exactly one child.
    boolean isRootParent = (getParentComponent() instanceof RootComponent);
    boolean hasOneChild  = (getChildCount() == 1);
    
    if (isRootParent && !(isRootParent & hasOneChild))
    {
      canClose = false;
    }
    
    // The case numbers fix the action indexes; getAccessActionDescription and getAccessActionCount
    // use the same numbering, 0 to 11.
    switch (index)
    {
        /*
         * The following actions are noted here:
        CREATE_AND
        CREATE_OR
        PERFORM_NOT
        DELETE
        SIMPLIFY
        CHANGE_TO_AND
        CHANGE_TO_OR
        ADD_CONSTRAINT
        REMOVE_AND
        REMOVE_OR
        TOGGLE_EXPANDED
        TOGGLE_SELECT
         */

        case 0: // TOGGLE_SELECT
        {
          if (!isSelected())
          {
            getConstraintBuilder().addToSelection(this, false);
          }
          else
          {
            getConstraintBuilder().removeFromSelection(this, false);
          }
          
          return true;  
        }
          
        case 1: // CREATE_AND
        {
          // Like most actions here, this makes the group the builder's selection first and then
          // invokes the builder operation.
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().performCreateAndOr(true, false);
          
          return true;  // create an AND expression at this node
        }

        case 2: // CREATE_OR
        {
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().performCreateAndOr(false, false);
          
          return true;  // create an OR expression at this node
        }

        case 3: // PERFORM_NOT
        {
          // This action only adds NOT and never removes it; it still reports success when the
          // group is already NOT.
          if (!isNot())
          {
            getConstraintBuilder().setSelection(this);
            getConstraintBuilder().createNotOnSelection();
          }
          
          return true;
        }

        case 4: // DELETE
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().deleteSelectedComponents();
          return true;
          
        case 5: // SIMPLIFY
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().performSimplify();
          
          return true;

        case 6: // TOGGLE_EXPANDED
          setExpanded(!isExpanded());
          return true;

        case 7: // REMOVE_AND
        {
          // REMOVE_AND applies only to an AND group that may be closed; in any other case it
          // reports failure.
          if (!isAnd() || !canClose)
            return false;
          
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().performRemoveParent();
          return true;
        }
          
        case 8: // REMOVE_OR
        {
          // Mirrors REMOVE_AND for an OR group.
          if (isAnd() || !canClose)
            return false;
          
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().performRemoveParent();
          return true;
        }
          
        case 9: // CHANGE_TO_AND
        {
          // Changing to the type the group already has does nothing but still returns true.
          if (!isAnd())
          {
            getConstraintBuilder().setSelection(this);
            getConstraintBuilder().performAndOr(true);
          }
          return true;
        }

        case 10: // CHANGE_TO_OR
        {
          if (isAnd())
          {
            getConstraintBuilder().setSelection(this);
            getConstraintBuilder().performAndOr(false);
          }
          return true;
        }
          
        case 11: // ADD_CONSTRAINT
        {
          getConstraintBuilder().setSelection(this);
          getConstraintBuilder().performAdd();
          return true;
        }
          
    }
     
    // Indexes outside 0 to 11 are not actions.
    return false;
  }
  
  /*---------------------------------------------------------------------------*/
  public void doLayout()
  {
    // Size and position the drag component.
    Dimension size = getSize();
    Dimension dragSize = _dragComponent.getPreferredSize();
    // The drag component keeps its preferred size and is centred vertically at the left edge. For
    // example, a height of 100 and a drag height of 20 give dragY 40.
    int dragY = (size.height - dragSize.height) / 2;
    _dragComponent.setBounds(0, dragY, dragSize.width, dragSize.height);

    int x = dragSize.width;

    // If expanded, layout child constraints.
    if (isExpanded())
    {
      Dimension prefSize = getPreferredSize();

      // Children start 2 pixels right of the drag component, the same gap that the size methods
      // add.
      x += 2;
      int leafX = getLeafLocation();
      // The stack of children is centred vertically using the preferred height and shifted 2
      // pixels down. For example, a height of 100 and a preferred height of 80 start the stack at
      // y 12.
      int y = (size.height - prefSize.height) / 2 + 2;
      
      for (int i=0, iCount=getChildCount(); i<iCount; i++)
      {
        ConstraintBuilderComp c = getChild(i);
        Dimension childPrefSize = c.getPreferredSize();
        
        int childX;
        // Nested groups follow the tree indentation; leaves move to the shared leaf column only
        // when the builder aligns leaves.
        if (c instanceof ParentComponent || !getConstraintBuilder().isAlignLeaves())
        {
          childX = x;
        }
        else
        {
          childX = leafX;
        }
        
        c.setBounds(childX, y, childPrefSize.width, childPrefSize.height);
        
        // Children are spaced 4 pixels apart.
        y += childPrefSize.height + 4;
      }
    }

    // Lay out the sprouts.
    layoutSprouts();
  }
  
  /***************************************************************************/
  protected int getAccessActionCount()
  {
    // Matches the twelve cases, 0 to 11, in doAccessAction and getAccessActionDescription.
    return 12;
  }

  /***************************************************************************/
  protected String getAccessActionDescription(int index)
  {
    switch (index)
    {
        /*
         * The actions are noted here:
        CREATE_AND
        CREATE_OR
        PERFORM_NOT
        DELETE
        SIMPLIFY
        CHANGE_TO_AND
        CHANGE_TO_OR
        ADD_CONSTRAINT
        REMOVE_AND
        REMOVE_OR
        TOGGLE_EXPANDED
        TOGGLE_SELECT
         */
        
        case 0: // Toggle the selection
          return getTranslatedAccessibleString("TOGGLE_SELECT");
          
        case 1: // Create an AND object
          return getTranslatedAccessibleString("CREATE_AND");
        
        case 2: // Create an OR object
          return getTranslatedAccessibleString("CREATE_OR");

        case 3: // Create a NOT object
          return getTranslatedAccessibleString("PERFORM_NOT");

        case 4: // Delete this object
          return getTranslatedAccessibleString("DELETE");

        case 5: // Simplify this object
          return getTranslatedAccessibleString("SIMPLIFY");
          
        case 6: // Toggle the expanded flag
          return getTranslatedAccessibleString("TOGGLE_EXPANDED");

        case 7: // Remove this AND object
          return getTranslatedAccessibleString(KEY_REMOVE_AND);
          
        case 8: // Remove this OR object
          return getTranslatedAccessibleString(KEY_REMOVE_OR);
          
        case 9: // Change an OR to an AND
          return getTranslatedAccessibleString(KEY_CHANGE_TO_AND);
          
        case 10: // Change an AND to an OR
          return getTranslatedAccessibleString(KEY_CHANGE_TO_OR);
          
        case 11: // Add a new constraint
          return getTranslatedAccessibleString("ADD_CONSTRAINT");
    }
     
    // Returns null for an index with no action.
    return null;
  }
  
  /***************************************************************************/
  public DataConstraint getDataConstraint()
  {
    DataConstraint dc;
    int iCount = getChildCount();
    // Children that yield no constraint are skipped, so they add no operands.
    Vector v = new Vector();
    for (int i = 0; i < iCount; ++i)
    {
      dc = getChild(i).getDataConstraint();
      if (dc != null)
      {
        v.addElement(dc);
      }
    }
    
    dc = null;
    int count = v.size();
    // When no child yields a constraint, no boolean expression is built and dc stays null.
    if (count != 0)
    { 
      DataConstraint[] dcs = new DataConstraint[count];
      v.copyInto(dcs);
      
      // 1 = AND, 2 = OR
      int op = isAnd() ? 1 : 2;
      // For example, an OR group with three non-empty children yields one expression with three
      // operands and operator 2.
      dc = new DCBooleanExpression(dcs, op);
    }

    // A NOT group wraps the built expression in a unary expression, which setDataConstraint
    // unwraps again.
    if (isNot())
    {
      // 1 = NOT
      dc = new DCUnaryExpression(dc, 1);
    }
    
    return dc;
  }
  
  /***************************************************************************/
  protected final DragComponent getDragComponent()
  {
    return _dragComponent;
  }
  
  /***************************************************************************/
  protected final GroupComponent getGroupComponent()
  {
    return _painterComponent;
  }
  
  /*---------------------------------------------------------------------------*/
  public Dimension getMaximumSize()
  {
    Dimension result = super.getMaximumSize();
    
    Dimension dragMaxSize = _dragComponent.getMaximumSize();
    // The 2 pixels match the gap doLayout leaves between the drag component and the children; the
    // height is the larger of the two heights.
    result.width += dragMaxSize.width + 2;
    if (dragMaxSize.height > result.height)
      result.height = dragMaxSize.height;
    
    return result;
  }
  
  /*---------------------------------------------------------------------------*/
  public Dimension getMinimumSize()
  {
    Dimension result = super.getMinimumSize();
    
    Dimension dragMinSize = _dragComponent.getMinimumSize();
    result.width += dragMinSize.width + 2;
    if (dragMinSize.height > result.height)
      result.height = dragMinSize.height;
    
    return result;
  }
  
  /*---------------------------------------------------------------------------*/
  public Dimension getPreferredSize()
  {
    Dimension result = super.getPreferredSize();
    
    Dimension dragPrefSize = _dragComponent.getPreferredSize();
    result.width += dragPrefSize.width + 2;
    // Only the preferred width also reserves the drag component's border width; the minimum and
    // maximum sizes leave it out.
    result.width += _dragComponent.getBorderWidth();
    if (dragPrefSize.height > result.height)
      result.height = dragPrefSize.height;
    
    return result;
  }
  
  /*---------------------------------------------------------------------------*/
  public boolean isAnd()
  {
    int group = _painterComponent.getGroup();
    // The AND codes are 0 and 2, where 2 is AND NOT.
    return (group == 0) || (group == 2);
  }
  
  /*---------------------------------------------------------------------------*/
  public boolean isDragging()
  {
    return _dragComponent.isDragging();
  }
  
  /*---------------------------------------------------------------------------*/
  public boolean isNot()
  {
    int group = _painterComponent.getGroup();
    // The NOT codes are 2 and 3, whatever the AND/OR choice.
    return (group == 3) || (group == 2);
  }
  
  /*---------------------------------------------------------------------------*/
  protected void layoutSprouts()
  {
    // Remove all the sprouts.
    removeAllSprouts();
    
    // Test for a reason to show any sprouts at all.
    int childCount = getChildCount();
    // The old sprouts are removed first, so a collapsed or empty group shows none.
    if (childCount == 0 || !isExpanded())
    {
      return;
    }

    // Add a sprout from the drag component to each child.
    Sprout sprout;
    ConstraintBuilderComp constraintComp;
    Rectangle draggingBounds = _dragComponent.getBounds();
    // A sprout to a child above or below the drag component's span starts at its horizontal centre
    // on the top or bottom edge; otherwise it leaves the right edge at the child's mid-height. For
    // example, with a span of y 10 to 30, a child centred at 20 gets a flat sprout from the right
    // edge, and one centred at 60 starts at the bottom-edge centre, y 30.
    int draggingBoundsX = draggingBounds.x + (draggingBounds.width / 2);

      int rightSide = draggingBounds.x + draggingBounds.width - 1;
      int yMin = draggingBounds.y;
      int yMax = draggingBounds.y + draggingBounds.height;
      for (int i = 0; i < childCount; ++i)
      {
        constraintComp = getChild(i);

        Rectangle childBounds = constraintComp.getBounds();
        int dragCompMidY = childBounds.y + (childBounds.height / 2);
        // Set the dy. It can be equal to the dragCompMidY unless it is out of the bounds
        // of the dragComponentBound.
        int dY = dragCompMidY;
        int dX = draggingBoundsX;
        if (dY <= yMin)
        {
          dY = yMin;
        }
        else if (dY >= yMax)
        {
          dY = yMax;
        }
        else
        {
          dX = rightSide;
        }
        // Each sprout ends at the child's left edge, at its vertical centre.
        sprout = new Sprout(dX, dY, childBounds.x, childBounds.y + (childBounds.height / 2));
        addSprout(sprout);
      }
  }

  /***************************************************************************/
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
    // Only a collapsed group draws the marker, starting at the drag component's right edge and
    // vertical middle; each segment is drawn on two adjacent rows, so it is 2 pixels thick.
    if (!isExpanded())
    {
      // Paint the collapsed indicator.
      g.setColor(Color.black);
      Rectangle r = _dragComponent.getBounds();
      int x1 = r.x + r.width;
      int y1 = r.y + r.height / 2;
      int x2 = x1;
      
      int xDelta = 0;
      
      int x = x1;
      
      // Draw the three segments.
      g.drawLine(x, y1, x2, y1);
      g.drawLine(x, y1 + 1, x2, y1 + 1);
      x += xDelta;
      x2 += xDelta;
      g.drawLine(x, y1, x2, y1);
      g.drawLine(x, y1 + 1, x2, y1 + 1);
      x += xDelta;
      x2 += xDelta;
      g.drawLine(x, y1, x2, y1);
      g.drawLine(x, y1 + 1, x2, y1 + 1);
      x += xDelta;
    }
  }
  
  /*---------------------------------------------------------------------------*/
  public void performNot()
  {
    // Toggles NOT while keeping the AND/OR choice.
    setNot(!isNot());
  }
  
  /***************************************************************************/
  public void setAnd(boolean and)
  {
    // An unchanged value returns early, so no accessible-name event is fired.
    if (isAnd() == and)
    {
      return;
    }

    String old = null;
    // The old name is captured only when an accessible context already exists, because the event
    // is fired only in that case.
    if (accessibleContext != null)
    {
      old = getAccessName();
    }
    
    // The NOT flag is kept. For example, an OR NOT group (code 3) switched to AND becomes code 2.
    int group = _getGroup(and, isNot());
    _painterComponent.setGroup(group);  
    
    if (accessibleContext != null)
    {
      accessibleContext.firePropertyChange(
        AccessibleContext.ACCESSIBLE_NAME_PROPERTY, old, getAccessName());
    }
  }
  
  /***************************************************************************/
  public void setConstraintBuilder(ConstraintBuilder cb)
  {
    super.setConstraintBuilder(cb);
    
    // Keeps the drag component on the same builder as this group.
    _dragComponent.setConstraintBuilder(cb);
  }

  /***************************************************************************/
  public void setDataConstraint(DataConstraint dc)
  {
    // Unwrap the NOT before validating the object.
    if (dc instanceof DCUnaryExpression)
    {
      // A NOT wrapper is removed and recorded as this group's NOT flag; its first operand must
      // then be a boolean expression.
      dc = ((DCUnaryExpression)dc).getConstraint(0);
      setNot(true);
    }
    
    // Make sure we have a boolean expression.
    if (dc != null && !(dc instanceof DCBooleanExpression))
    {
      // The check runs before removeAll, so a constraint that is not a boolean expression leaves
      // the existing children in place.
      throw new IllegalArgumentException("invalid expression");
    }
    
    // Remove all the children.
    removeAll();
    
    // If there's no reason to display any more, return.
    if (dc == null)
    {
      // A null constraint leaves the group with no children.
      return;
    }
    
    boolean and = false;
    // A constraint builder must already be set, because every operand is parsed through it into a
    // child component.
    ConstraintBuilder cb = getConstraintBuilder();
    if (dc instanceof DCBooleanExpression)
    {
      // Set up for AND vs. OR (1 = AND).
      DCBooleanExpression boolExp = (DCBooleanExpression)dc;
      // Any operand code other than 1 makes the group OR.
      and = boolExp.getOperand() == 1;
      
      // Loop through each constraint.
      int count = boolExp.getConstraintCount();
      for (int i = 0; i < count; ++i)
      {
        // Create a component from the DataConstraint.
        ConstraintBuilderComp comp = cb.parseConstraint(boolExp.getConstraint(i));
        
        // Add the constraint.
        addChild(comp);
      }
    }
    
    // Apply the AND/OR state.
    setAnd(and);
  }
  
  /***************************************************************************/
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // The enabled state is mirrored onto the drag component so both parts share it.
    _dragComponent.setEnabled(enabled);
  }
    
  /***************************************************************************/
  public void setLeafLocation(int loc)
  {
    super.setLeafLocation(loc);
    
    int iCount = getChildCount();
    // Nested groups sit the drag width plus 2 pixels further right, so the column is passed down
    // in their coordinates. For example, loc 100 with a drag width of 18 gives 80.
    loc -= _dragComponent.getPreferredSize().width + 2;
    for (int i = 0; i < iCount; ++i)
    {
      ConstraintBuilderComp c = getChild(i);
      if (c instanceof ParentComponent)
      {
        ((ParentComponent)c).setLeafLocation(loc);
      }
    }
  }

  /***************************************************************************/
  public void setNot(boolean not)
  {
    if (isNot() == not)
    {
      return;
    }
    
    String old = null;
    if (accessibleContext != null)
    {
      old = getAccessName();
    }
    
    // The AND/OR choice is kept. For example, an AND group (code 0) set to NOT becomes code 2.
    int group = _getGroup(isAnd(), not);
    _painterComponent.setGroup(group);
    
    if (accessibleContext != null)
    {
      accessibleContext.firePropertyChange(
        AccessibleContext.ACCESSIBLE_NAME_PROPERTY, old, getAccessName());
    }
  }
  
  /*---------------------------------------------------------------------------*/
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    // The selected state is mirrored onto the drag component.
    _dragComponent.setSelected(selected);
  }
  
  /***************************************************************************/
  protected void updateSelection(int x, int y, int width, int height)
  {
    Rectangle r = _dragComponent.getBounds();
    // A selection rectangle that touches the drag handle selects the whole group; otherwise the
    // group is deselected and the superclass handles the rest.
    if (intersects(r, x, y, width, height))
    {
      getConstraintBuilder().addToSelection(this, false);
    }
    else
    {
      getConstraintBuilder().removeFromSelection(this, false);
      
      super.updateSelection(x, y, width, height);
    }
  }
  
  //-------------------------------------------------------------------------------
  
  private DragComponent   _dragComponent;
  /**
   * Holds the group code that encodes both AND/OR and NOT; no separate field stores these flags.
   */
  private GroupComponent _painterComponent;

  /**
   * A single double-click listener shared by the group component and the drag component, created
   * by whichever factory method runs first.
   */
  private DK _dk;

}
  // end of class AndOrComponent
/*----------------------------- END SOURCE ---------------------------------------*/
