package oracle.bali.dbUI.constraintBuilder;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleSelection;
import javax.swing.JComponent;
import javax.swing.UIDefaults;

import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.dnd.DBUIDataFlavors;
import oracle.bali.dbUI.laf.DBUILookAndFeel;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetContext;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.dnd.JFCSupport;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.share.datatransfer.TransferUtils;

public abstract class ParentComponent extends ConstraintBuilderComp
                               implements DropTargetListener {
  /* for vertical spacing between components */
  public static final int _VINSET = 4;
  /* for horizontal spacing between components */
  public static final int _HINSET = 2;


  /**
   * Inner class for accessibility support
   */
  class AccessibleParent extends AccessibleConstraintBuilderComp implements AccessibleSelection {
    public AccessibleParent() {
      super();
    }


    public void addAccessibleSelection(int i) {
      if ( i < 0 || i >= getAccessibleChildrenCount())
        return;
      ConstraintBuilderComp comp = getChild(i);
      getConstraintBuilder().addToSelection(comp);
      comp.setSelected(true);
    }


    public void clearAccessibleSelection() {
      int n = getChildCount();
      for (int i = 0; i < n; i++) {
        ConstraintBuilderComp comp = getChild(i);
        if ( comp.isSelected() ) {
          getConstraintBuilder().removeFromSelection(comp);
          comp.setSelected(false);
        }
      }
    }


    public Accessible getAccessibleChild(int i) {
      if ( i < 0 || i >= getAccessibleChildrenCount())
        return null;
      else
        return getChild(i);
    }


    public int getAccessibleChildrenCount() {
      return ParentComponent.this.getChildCount();
    }


    public AccessibleSelection getAccessibleSelection() {
      return this;
    }


    public Accessible getAccessibleSelection(int i) {
      if ( i < 0 || i >= getAccessibleSelectionCount())
        return null;

      /*
       * Iterate over list of children, looking for the i'th
       * selected child.
       */
      int selectionCount = 0;
      int n = ParentComponent.this.getChildCount();

      for (int x = 0; x < n; x++) {
        ConstraintBuilderComp comp = getChild(x);
        if ( comp.isSelected() ) {
          if ( selectionCount == i )
            return comp;  /* found it */
          else
            selectionCount ++;
        }
      }
      return null;
    }


    public int getAccessibleSelectionCount() {
      /*
       * Loop through list counting the number of children
       * that are selected.
       */
      int selectionCount = 0;
      int n = ParentComponent.this.getChildCount();

      for (int x = 0; x < n; x++) {
        if ( getChild(x).isSelected() )
          selectionCount++;
      }
      return selectionCount;
    }


    public boolean isAccessibleChildSelected(int i) {
      if ( i < 0 || i >= getAccessibleChildrenCount())
        return false;
      else
        return getChild(i).isSelected();
    }


    public void removeAccessibleSelection(int i) {
      if ( i < 0 || i >= getAccessibleChildrenCount())
        return;
      ConstraintBuilderComp comp = getChild(i);
      getConstraintBuilder().removeFromSelection(comp);
      comp.setSelected(false);
    }


    public void selectAllAccessibleSelection() {
      int n = getChildCount();
      for (int i = 0; i < n; i++) {
        ConstraintBuilderComp comp = getChild(i);
        if (!comp.isSelected()) {
          getConstraintBuilder().addToSelection(comp);
          comp.setSelected(true);
        }
      }
    }
  }


  /**
   * Create a new parent component
   */
  public ParentComponent() {
    super.setLayout(null);
    _dropper = this;
    addDropTarget(this);
    _expanded = true;
    enableEvents((long)(AWTEvent.MOUSE_EVENT_MASK |
                        AWTEvent.MOUSE_MOTION_EVENT_MASK) |
                 AWTEvent.KEY_EVENT_MASK |
                 AWTEvent.FOCUS_EVENT_MASK);
  }


  /**
   * Get the offset from this ParentComponent to the passed in
   * component.
   */
  private Point _getOffset(Component comp) {
    int x = 0;
    int y = 0;
    // Walks up getParent() until it reaches this component, so comp must be this or a descendant
    // of it; otherwise getParent() eventually yields null and the next getLocation() throws.
    // Example: a child at (10,20) holding a grandchild at (3,4) gives an offset of (13,24).
    while (comp != this) {
      Point offset = comp.getLocation();
      x += offset.x;
      y += offset.y;
      comp = comp.getParent();
    }
    return new Point(x, y);
  }


  /**
   * Test if this ParentComponent can accept the drop.
   */
  protected boolean acceptDrag(DropTargetDragEvent e) {
    if (!isEnabled())
      return false;
    Component comp = (Component)this;
    // A drag is refused while this component or any ParentComponent above it is itself being
    // dragged, which keeps a group from being dropped into itself or into one of its own
    // descendants. The walk stops at the first ancestor that is not a ParentComponent.
    while ((comp != null) && (comp instanceof ParentComponent)) {
      ParentComponent parent = (ParentComponent)comp;
      if (parent.isDragging())
        return false;
      comp = comp.getParent();
    }
    // A null flavor list is treated as unsupported. Only the three flavors that drop() can unpack
    // are accepted here.
    DataFlavor[] overFlavors = e.getCurrentDataFlavors();
    if (overFlavors == null)
      return false;
    for (int i = 0; i < overFlavors.length; i++) {
      if (TransferUtils.supportsDataFlavor(overFlavors[i],
                                           DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR)) {
        return true;
      }
      else if (TransferUtils.supportsDataFlavor(overFlavors[i],
                                                DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR)) {
        return true;
      }
      else if (CBCompArray.CB_COMP_ARRAY_FLAVOR.equals(overFlavors[i])) {
        return true;
      }
    }
    return false;
  }


  /**
   * Test if drop is accepted.
   */
  protected boolean acceptDrop(DropTargetDropEvent e) {
    if (!isEnabled())
      return false;
    Component comp = (Component)this;
    // Applies the same ancestor-dragging test as acceptDrag; the flavors are not rechecked here,
    // because drop() falls through to dropComplete(false) when none of them can be read.
    while ((comp != null) && (comp instanceof ParentComponent)) {
      ParentComponent parent = (ParentComponent)comp;
      if (parent.isDragging())
        return false;
      comp = comp.getParent();
    }
    return true;
  }


  /**
   * Add a ConstraintBuilderComp as a child.
   */
  final public void addChild(ConstraintBuilderComp child) {
    addChild(child, -1);
  }


  /**
   * Add a ConstraintBuilderComp as a child.
   */
  public void addChild(ConstraintBuilderComp child,
                              int index) {
    // A child that is already present is ignored, so a component is never listed twice. The vector
    // is created lazily on the first add.
    if (_children == null)
      _children = new Vector(2);
    else {
      if (_children.indexOf(child) != -1)
        return;
    }
    int childCount = getChildCount();
    // Any negative or out-of-range index appends the child at the end.
    if ((index < 0) || (index >= childCount))
      index = childCount;
    _children.insertElementAt(child, index);
    addDropTarget(child);
    // The child is inserted into the Swing hierarchy at the same index as in _children, so the two
    // orders stay aligned. The child then takes on this component's selected, enabled and expanded
    // states.
    add(child, index);
    child.setSelected(isSelected());
    child.setEnabled(isEnabled());
    child.setVisible(isExpanded());
    child.setParentComponent(this);
    AccessibleContext ac = accessibleContext;
    if ( null != ac ) {
      ac.firePropertyChange
        (AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
         null, child.getAccessibleContext());
      ac.firePropertyChange
        (AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
         null, ac.getAccessibleName());
    }
    invalidate();
  }


  /**
   * Add a drop target to a LWComponent and its children.
   */
  protected void addDropTarget(LWComponent comp) {
    // A component that already has a DropTarget is left alone and its subtree is not visited. New
    // targets forward their events to _dropper, so drags over any descendant arrive here.
    DropTarget dt = JFCSupport.getEWTDropTarget(comp);
    if (dt != null)
      return;
    dt = new DropTarget(comp, _dropper);
    int childCount = comp.getComponentCount();
    for (int i = 0; i < childCount; i++) {
      Component child = comp.getComponent(i);
      if (child instanceof LWComponent)
        addDropTarget((LWComponent)child);
    }
  }


  /**
   * Add a sprout to the list of sprouts.
   */
  protected void addSprout(Sprout sprout) {
    if (_sprouts == null) {
      _sprouts = new Vector(2);
    }
    _sprouts.addElement(sprout);
  }


  /**
   * Calculate drag feedback from drop target drag events.
   */
  protected void calculateFeedback(int x, int y) {
  }


  /**
   * Compute the distance from the left edge of this ParentComponent
   * to the left edge of it's parent's leaf element.
   */
  public int computeLeafLocation() {
    return 0;
  }


  /**
   * Signals that the drag operation has entered this ParentComponent.
   */
  public void dragEnter(DropTargetDragEvent e) {
    if (acceptDrag(e)) {
      Point p = e.getLocation();
      DropTargetContext dtc = e.getDropTargetContext();
      Component comp = dtc.getComponent();
      Point offset = _getOffset(comp);
      calculateFeedback(offset.x + p.x, offset.y + p.y);
    }
    else {
      e.rejectDrag();
    }
  }


  /**
   * Signals that the drag operation has exited this ParentComponent.
   */
  public void dragExit(DropTargetEvent e) {
    calculateFeedback(-1, -1);
  }


  /**
   * Signals that the drag operation has moved over this ParentComponent.
   */
  public void dragOver(DropTargetDragEvent e) {
    if (acceptDrag(e)) {
      Point p = e.getLocation();
      DropTargetContext dtc = e.getDropTargetContext();
      Component comp = dtc.getComponent();
      Point offset = _getOffset(comp);
      calculateFeedback(offset.x + p.x, offset.y + p.y);
    }
    else {
      calculateFeedback(-1,-1);
      e.rejectDrag();
    }
  }


  /**
   * Signals that this ParentComponent is about to accept a drop.
   */
  public void drop(DropTargetDropEvent e) {
    calculateFeedback(-1, -1);
    DropTargetContext dtc = e.getDropTargetContext();
    if (!acceptDrop(e)) {
      dtc.dropComplete(false);
      return;
    }
    // The drop is accepted as a move before its data is read. Every path after this point has to
    // call dropComplete exactly once.
    e.acceptDrop(DnDConstants.ACTION_MOVE);
    Transferable transfer = e.getTransferable();
    Point p = e.getLocation();
    Component comp = dtc.getComponent();
    Point offset = _getOffset(comp);
    // The insert index is computed in this component's coordinates: the event location is relative
    // to whichever descendant received the event, so the offset of that descendant is added first.
    int index = getInsertIndex(offset.y + p.y);
    Object transferdata = null;
    if (transfer.isDataFlavorSupported(
                              DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR))
    {
      try {
        transferdata = transfer.getTransferData(
                              DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR);
      }
      catch (IOException iox) {
        transferdata = null;
      }
      catch (UnsupportedFlavorException uex) {
        transferdata = null;
      }
      // A descriptor is turned into a new constraint component. A result that is not a
      // DataDescriptor leaves transferdata non-null, which skips the later branches, so it ends in
      // dropComplete(false).
      if ((transferdata instanceof DataDescriptor)) {
        DataDescriptor dataDesc = (DataDescriptor)transferdata;
        if (dataDesc != null) {
          dtc.dropComplete(true);
          ConstraintComponent comp2 =
            getConstraintBuilder().createConstraintComponent(dataDesc);
          getConstraintBuilder().dropConstraintComponent(comp2,
                                                         this, index);
          return;
        }
      }
    }
    // This branch and the next are tried only when no earlier flavor produced data, so the first
    // flavor that yields an object decides how the drop is handled.
    if ((transferdata == null) &&
        transfer.isDataFlavorSupported(DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR)) {
      try {
        transferdata = transfer.getTransferData(
                                 DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR);
      }
      catch (IOException iox) {
        transferdata = null;
      }
      catch (UnsupportedFlavorException uex) {
        transferdata = null;
      }
      if ((transferdata instanceof ConstraintComponent)) {
        ConstraintComponent constrainComp = (ConstraintComponent)transferdata;
        if (constrainComp != null)
          getConstraintBuilder().dropConstraintComponent(constrainComp,
                                                         this, index);
        boolean dropped = (constrainComp != null);
        dtc.dropComplete(dropped);
        return;
      }
    }
    if ((transferdata == null) &&
        transfer.isDataFlavorSupported(CBCompArray.CB_COMP_ARRAY_FLAVOR))
    {
      try {
        transferdata = transfer.getTransferData(
                              CBCompArray.CB_COMP_ARRAY_FLAVOR);
      }
      catch (IOException iox) {
        transferdata = null;
      }
      catch (UnsupportedFlavorException uex) {
        transferdata = null;
      }
      if ((transferdata instanceof CBCompArray)) {
        CBCompArray cbCompArray = (CBCompArray)transferdata;
        ConstraintBuilderComp[] comps = cbCompArray.getData();
        if (comps != null) {
          // The drop is reported complete before the self check, so dropping a group onto itself
          // ends as a completed drop that changes nothing.
          dtc.dropComplete(true);

          // cannot drop on ourself
          for (int i = 0; i < comps.length; i++) {
            if (comps[i] == this)
              return;
          }

          getConstraintBuilder().dropConstraintBuilderComp(comps,
                                                             this, index);
          return;
        }
      }
    }
    dtc.dropComplete(false);
  }


  /**
   * Signals that the drop action changed.
   */
  public void dropActionChanged(DropTargetDragEvent e) {
  }


  /**
   * Gets the associated context.
   */
  public AccessibleContext getAccessibleContext() {
    if ( null == accessibleContext ) {
        accessibleContext = new AccessibleParent();
    }
    return accessibleContext;
  }


  /**
   * Get the child at a specified index.
   */
  public ConstraintBuilderComp getChild(int index) {
    // Indices past the end return null. A negative index is not guarded and is passed straight to
    // the Vector.
    return (index >= getChildCount()) ? null :
                                        (ConstraintBuilderComp)_children.elementAt(index);
  }


  /**
   * Get the number of child components.
   */
  public int getChildCount() {
    return (_children == null) ? 0 : _children.size();
  }


  /**
   * Returns an array of child components.
   */
  public ConstraintBuilderComp[] getChildren() {
    int numChildren = getChildCount();
    ConstraintBuilderComp[] result =
      new ConstraintBuilderComp[numChildren];
    if (numChildren != 0) {
      _children.copyInto(result);
    }
    return result;
  }


  /**
   * Gets the feedback sprout.
   */
  protected Sprout getFeedbackSprout() {
    return _feedbackSprout;
  }


  /**
   * Get the component that wants the focus.
   */
  public Component getFocusComponent() {
    return (Component)this;
  }


  /**
   * Gets the group depth of this component
   */
  public int getGroupDepth() {
    int depth = 0;
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      ConstraintBuilderComp child = getChild(i);
      if ( child instanceof ParentComponent ) {
        int childDepth = ((ParentComponent)child).getGroupDepth();
        if ( childDepth > depth )
          depth = childDepth;
      }
    }
    // A group with no nested groups has depth 1; each level of nested groups adds one. Example: a
    // group holding a group that holds only leaves has depth 2.
    return 1 + depth;
  }


  /**
   * Get the width of the group portion of the visual.
   */
  public int getGroupWidth() {
    return getConstraintBuilder().getGroupWidth();
  }


  /**
   * Gets the index in the children list of the supplied child.
   */
  public int getIndex(ConstraintBuilderComp child) {
    return (_children == null) ? -1 : _children.indexOf(child);
  }


  /**
   * Get the index in the children array where a component should
   * be dropped or inserted.
   */
  protected int getInsertIndex(int verticalPosition) {
    int index = 0;
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      ConstraintBuilderComp child = getChild(i);
      Rectangle rect = child.getBounds();
      // A child counts as above the drop point when the point lies above the child's vertical
      // midpoint. Example: with children spanning y=0..20 and y=24..44, a y of 15 gives index 1,
      // and a y of 40 gives index 2.
      if (verticalPosition < (rect.y + rect.height / 2))
        return index;
      else
        index++;
    }
    return index;
  }


  /**
   * Gets the leaf location.
   */
  public int getLeafLocation() {
    return _leafLocation;
  }


  /**
   * Gets the leaf components for recursive parent components.
   */
  public ConstraintComponent[] getLeaves() {
    Vector leaves = new Vector(1);
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      ConstraintBuilderComp child = getChild(i);
      if ( child instanceof ParentComponent ) {
        ConstraintComponent[] children =
          ((ParentComponent)child).getLeaves();
        if (children != null) {
          for (int j = 0; j < children.length; j++) {
            leaves.addElement(children[j]);
          }
        }
      }
      else
        leaves.addElement(((DragComponent)child).getConstraintComponent());
    }
    int num = leaves.size();
    // An empty result is returned as null, not as an empty array. Recursive callers check for
    // null.
    if (num == 0)
      return null;
    else {
      ConstraintComponent[] result = new ConstraintComponent[num];
      leaves.copyInto(result);
      return result;
    }
  }


  /**
   * Get the maximum size of the component.  This implementation
   * gets the maximum size based on the children sizes.
   */
  public Dimension getMaximumSize() {
    int maxWidth = 0;
    int maxHeight = 0;

    if (isExpanded()) {
      int numChildren = getChildCount();
      for (int i = 0; i < numChildren; ++i) {
        ConstraintBuilderComp child = getChild(i);
        Dimension maxSize = child.getMaximumSize();
        if (maxSize.width > maxWidth)
          maxWidth = maxSize.width;
        // Maximum height is the sum of the children's heights plus _VINSET for each child.
        // Example: three children 20 high give 60 + 12 = 72.
        maxHeight += maxSize.height;
      }
      maxHeight += (numChildren * _VINSET);
    }
    else
      maxWidth += _EXPANDED_WIDTH;

    /*
     * The 2 is for a bit of spacing away from the edge of the
     * selectable region.
     */
    maxWidth += 2;

    return new Dimension(maxWidth, maxHeight);
  }


  /**
   * Get the minimum size of the component.  This implementation
   * gets the minimum size based on the children sizes.
   */
  public Dimension getMinimumSize() {
    int minWidth = 0;
    int minHeight = 0;

    if (isExpanded()) {
      int numChildren = getChildCount();
      for (int i = 0; i < numChildren; ++i) {
        ConstraintBuilderComp child = getChild(i);
        Dimension minSize = child.getMinimumSize();
        if (minSize.width > minWidth)
          minWidth = minSize.width;
        // Minimum height uses only the tallest child, not the sum, plus _VINSET for each child.
        // This differs from the maximum and preferred sizes.
        if (minSize.height > minHeight)
          minHeight = minSize.height;
      }
      minHeight += (numChildren * _VINSET);
    }
    else
      minWidth += _EXPANDED_WIDTH;

    /*
     * The 2 is for a bit of spacing away from the edge of the
     * selectable region.
     */
    minWidth += 2;

    return new Dimension(minWidth, minHeight);
  }


  /**
   * Gets the preferred size of the component.  This implementation
   * gets the preferred size based on the children sizes.
   */
  public Dimension getPreferredSize() {
    int prefWidth = 0;
    int prefHeight = 0;

    if (isExpanded()) {
      int numChildren = getChildCount();
      /*
       * The default width is the width of a component that is
       * only a leaf component.
       */
      int defaultWidth = getLeafWidth() + getLeafLocation() -
                         getGroupWidth();
      for (int i = 0; i < numChildren; ++i) {
        JComponent child = (JComponent)getChild(i);
        Dimension prefSize = child.getPreferredSize();
        /*
         * If the child is a parent component then use it's preferred
         * width, otherwise assume a leaf component and percolate up the
         * default width.
         */
        int childWidth = prefWidth;
        if ( child instanceof ParentComponent )
          childWidth = prefSize.width;
        else
          childWidth = defaultWidth;

        if (childWidth > prefWidth)
          prefWidth = childWidth;
        // Every child adds its own height plus _VINSET, including the last one.
        prefHeight += (prefSize.height + _VINSET);
      }
    }
    else
      prefWidth += _EXPANDED_WIDTH;

    /*
     * The 2 is for a bit of spacing away from the edge of the
     * selectable region.
     */
    prefWidth += 2;

    return new Dimension(prefWidth, prefHeight);
  }


  /**
   * Get the sprout at a specified location.
   */
  protected Sprout getSprout(int index) {
    return (_sprouts == null) ? null :(Sprout)_sprouts.elementAt(index);
  }


  /**
   * Get the number of sprouts that this ParentComponent wants to paint.
   */
  protected int getSproutCount() {
    return (_sprouts == null) ? 0 : _sprouts.size();
  }


  /**
   * Test if a rectangle intersects a region.
   */
  protected boolean intersects(Rectangle comp,
                                int x, int y, int width, int height) {
    // The edges are exclusive: a rectangle that only touches the region does not count as
    // intersecting it.
    return !((comp.x + comp.width <= x) ||
             (comp.y + comp.height <= y) ||
             (comp.x >= x + width) ||
             (comp.y >= y + height));
  }


  /**
   * Test if this ParentComponent is expanded or collapsed.
   */
  public boolean isExpanded() {
    return _expanded;
  }


  /**
   * Does this component want the focus?
   */
  public boolean isFocusTraversable() {
    return true;
  }


  /**
   * Lays out the sprouts.
   */
  protected void layoutSprouts() {
  }


  /**
   * Paints this ParentComponent.
   */
  public void paintComponent(Graphics g) {
    validate();
    PaintContext paintCtx = getPaintContext();
    UIDefaults defaults = paintCtx.getPaintUIDefaults();
    if ( isEnabled() )
      g.setColor(Color.black);
    else
      g.setColor(defaults.getColor("textInactiveText"));
    int n = getSproutCount();
    for (int i = 0; i < n; i++) {
      Sprout sprout = getSprout(i);
      /* sprouts aren't drawn w/ painters */
      paintSprout(g, sprout);
    }

    /*
     * Paint the focus indicator around the children, or around the
     * whole component if there are none.
     */
    if (hasFocus()) {
      Dimension iSize = getSize();
      DBUILookAndFeel laf = (DBUILookAndFeel)DBUILookAndFeel.getLookAndFeel();
      Painter painter = laf.getFocusPainter(null);

      // When there are children, the focus box runs from 2 pixels above the first child to the
      // bottom of the last one. This relies on the children being laid out in list order from top
      // to bottom.
      int yOverlap = 2;
      int top = 0;
      int height = iSize.height-1;
      int numChildren = getChildCount();
      if (numChildren != 0) {
        Component topChild = getChild(0);
        Component bottomChild = getChild(numChildren-1);
        top = topChild.getLocation().y - yOverlap;
        Rectangle rect = bottomChild.getBounds();
        height = (rect.y + rect.height) - top;
      }
      painter.paint(paintCtx, g,
                    0, top,
                    iSize.width,
                    height);
    }

    paintDragFeedback(g);
  }


  /**
   * Paints feedback drop indicator.
   */
  protected void paintDragFeedback(Graphics g) {
    Sprout feedback = getFeedbackSprout();
    if (feedback != null) {
      g.setColor(getConstraintBuilder().DROP_FEEDBACK_COLOR);
      paintSprout(g, feedback);
    }
  }


  /**
   * Paints a sprout.
   */
  protected void paintSprout(Graphics g, Sprout sprout) {
    int x1 = sprout.x1;
    int y1 = sprout.y1;
    int x2 = sprout.x2;
    int y2 = sprout.y2;
    // Each segment is drawn twice, one pixel apart, to make it 2 pixels thick. The last three
    // lines form a small arrowhead that points right at x2.
    g.drawLine(x1,     y1, x1,     y2);
    g.drawLine(x1 + 1, y1, x1 + 1, y2);
    g.drawLine(x1, y2, x2 - 3, y2);
    g.drawLine(x1, y2 + 1, x2 - 3, y2 + 1);
    g.drawLine(x2 - 3, y2, x2 - 3, y2);
    g.drawLine(x2 - 2, y2 - 1, x2 - 2, y2 + 2);
    g.drawLine(x2 - 1, y2 - 2, x2 - 1, y2 + 3);
  }


  /**
   * Processes focus events.
   */
  protected void processFocusEvent(FocusEvent fe) {
    super.processFocusEvent(fe);
    repaint();
  }


  /**
   * Processes key events.
   */
  protected void processKeyEvent(KeyEvent key) {
    ConstraintBuilder cb = getConstraintBuilder();
    super.processKeyEvent(key);
    // Subclasses and listeners get the event first. The event is skipped if it is already consumed
    // or if the builder is disabled.
    if ((key.isConsumed()) || !cb.isEnabled())
      return;
    if ((key.getID() == KeyEvent.KEY_PRESSED) &&
       (key.getKeyCode() == KeyEvent.VK_F10) &&
        ((key.getModifiers() & InputEvent.SHIFT_MASK) != 0))
    {
      cb.showMenu(this, 10, ((Component)this).getSize().height/2);
      key.consume();
    }
    else if ( (key.getID() == KeyEvent.KEY_PRESSED) &&
              (key.getKeyCode() == KeyEvent.VK_TAB) &&
              hasFocus() &&
              getChildCount() != 0 ) {
      boolean consume = false;
      if ( !key.isShiftDown() ) {
        getChild(0).requestFocus();
        consume = true;
      }
      // Jump out of parent (maybe)
      else if (getParentComponent() != null &&
               getParentComponent().getParentComponent() != null ) {
        getParentComponent().requestFocus();
        consume = true;
      }

      if ( consume )       // onto the next component
          key.consume();
    }
  }


  /**
   * Processes mouse events.
   */
  protected void processMouseEvent(MouseEvent e) {
    ConstraintBuilder cb = getConstraintBuilder();
    super.processMouseEvent(e);
    if ((e.isConsumed()) | !cb.isEnabled())
      return;
    boolean consume = false;
    int x = e.getX();
    int y = e.getY();

    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        cb.tryRequestFocus();
        break;
      case MouseEvent.MOUSE_RELEASED:
        // A release ends any rubber-band selection that was in progress. A plain click with no
        // drag clears the whole selection.
        if (_dragSelection)
          cb.finishDragSelection(this, x, y);
        else
          cb.clearSelection();
        if (e.isPopupTrigger()) {
          if (contains(x, y))
            cb.showMenu(this, _dragSelection, x, y);
        }
        _dragSelection = false;
        consume = true;
        break;
    }
    if (consume)
      e.consume();
  }


  /**
   * Process mouse motion events.
   */
  protected void processMouseMotionEvent(MouseEvent e) {
    ConstraintBuilder cb = getConstraintBuilder();
    super.processMouseMotionEvent(e);
    if ((e.isConsumed()) | !cb.isEnabled())
      return;
    int id = e.getID();
    if (id == MouseEvent.MOUSE_DRAGGED) {
      int x = e.getX();
      int y = e.getY();
      if (_dragSelection)
        cb.continueDragSelection(this, x, y);
      else {
        // The first drag event starts a rubber-band selection, and later drag events extend it,
        // until the mouse is released.
        _dragSelection = true;
        cb.startDragSelection(this, x, y);
      }
      e.consume();
    }
  }


  /**
   * Removes all the child components.
   */
  public void removeAll() {
    // Iterates over a copy, because removeChild changes _children.
    ConstraintBuilderComp[] children = getChildren();
    for (int i = 0; i < children.length; i++) {
      removeChild(children[i]);
    }
  }


  /**
   * Removes all existing sprouts.
   */
  protected void removeAllSprouts() {
    if (_sprouts != null)
      _sprouts.removeAllElements();
  }


  /**
   * Removes a child component.
   */
  public void removeChild(ConstraintBuilderComp child) {
    if (_children == null)
      return;
    int index = _children.indexOf(child);
    if (index != -1) {
      removeDropTarget(child);
      _children.removeElementAt(index);
      child.setParentComponent(null);
      child.setIndex(-1);
      remove(child);
      invalidate();
      AccessibleContext ac = accessibleContext;
      if ( null != ac ) {
        ac.firePropertyChange
          (AccessibleContext.ACCESSIBLE_CHILD_PROPERTY,
           child.getAccessibleContext(),
           null);
        ac.firePropertyChange
          (AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
           null,
           ac.getAccessibleName());
      }
    }
  }


  /**
   * Removes a drop target from a LWComponent and its children.
   */
  protected void removeDropTarget(LWComponent comp) {
    DropTarget dt = JFCSupport.getEWTDropTarget(comp);
    boolean removed = true;
    // The exception is caught in case the component has no drop target; dt may be null here. The
    // target is cleared only when the listener was actually removed, but the component's children
    // are walked either way.
    try {
      dt.removeDropTargetListener(_dropper);
    }
    catch (Exception ex) {
      removed = false;
    }
    if (removed)
      JFCSupport.setEWTDropTarget(comp, null);
    int childCount = comp.getComponentCount();
    for (int i = 0; i < childCount; i++) {
      Component child = comp.getComponent(i);
      if (child instanceof LWComponent)
        removeDropTarget((LWComponent)child);
    }
  }


  /**
   * Sets this component's constraint builder.  This implementation
   * dispatches to the child components.
   */
  public void setConstraintBuilder(ConstraintBuilder cb) {
    super.setConstraintBuilder(cb);
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++)
      getChild(i).setConstraintBuilder(cb);
  }


  /**
   * Sets the enabled state.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    for(int i = 0; i<getChildCount(); i++)
      getChild(i).setEnabled(b);
    if (b)
      setBackground(null);
    else
      setBackground(getUIDefaults().getColor("lightIntensity"));
  }


  /**
   * Sets the expanded state.
   */
  public void setExpanded(boolean expanded) {
    if (_expanded != expanded) {
      _expanded = expanded;
      ConstraintBuilder cb = getConstraintBuilder();
      // Repaints are frozen while every child's visibility changes, so the builder validates and
      // repaints once instead of once per child.
      cb.freezeRepaints();
      int numChildren = getChildCount();
      for (int i = 0; i < numChildren; i++)
        getChild(i).setVisible(expanded);
      cb.validate();
      cb.repaint();
      cb.unfreezeRepaints();
    }
  }


  /**
   * Sets the feedback sprout.
   */
  protected void setFeedbackSprout(Sprout sprout) {
    _feedbackSprout = sprout;
    paintImmediateInterior();
  }


  /**
   * Sets the leaf location.
   */
  public void setLeafLocation(int leafLocation) {
    _leafLocation = leafLocation;
  }


  /**
   * Sets the selected state for the component and all of its children.
   *
   */
  public void setSelected(boolean b) {
    super.setSelected(b);
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      ConstraintBuilderComp child = getChild(i);
      // Each child is taken out of the builder's selection set even when b is true. After this
      // only the group can be in that set, while the children still show the group's selected
      // state.
      getConstraintBuilder().removeFromSelection(child);
      child.setSelected(b);
    }
  }


  /**
   * Update the selection based on the passed in regions.
   */
  protected void updateSelection(int x, int y, int width, int height) {
    ConstraintBuilder cb = getConstraintBuilder();
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      ConstraintBuilderComp child = getChild(i);
      if ( child instanceof ParentComponent ) {
        ParentComponent comp = (ParentComponent)child;
        Point p = comp.getLocation();
        comp.updateSelection(x - p.x, y - p.y, width, height);
      }
      else if (intersects(child.getBounds(), x, y, width, height))
        cb.addToSelection(child, false);
      else
        cb.removeFromSelection(child, false);
    }
  }


  // Private/protected constants
  private static final int _EXPANDED_WIDTH = 0;
  private static final int _EXPANDED_INCREMENT = 0;

  // Private/protected variables
  private boolean              _expanded;
  private Sprout               _feedbackSprout;
  private Vector               _children;
  private Vector               _sprouts;
  private ConstraintBuilder    _parent;
  private DropTargetListener   _dropper;
  private boolean              _dragSelection;
  private int                  _leafLocation;

}
