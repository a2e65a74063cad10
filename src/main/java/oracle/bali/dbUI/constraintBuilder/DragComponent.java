package oracle.bali.dbUI.constraintBuilder;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.UIDefaults;

import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.dnd.DBUIDataFlavors;
import oracle.bali.dbUI.laf.DBUILookAndFeel;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dnd.DragGestureEvent;
import oracle.bali.ewt.dnd.DragGestureListener;
import oracle.bali.ewt.dnd.DragGestureRecognizer;
import oracle.bali.ewt.dnd.DragSource;
import oracle.bali.ewt.dnd.DragSourceDragEvent;
import oracle.bali.ewt.dnd.DragSourceDropEvent;
import oracle.bali.ewt.dnd.DragSourceEvent;
import oracle.bali.ewt.dnd.DragSourceListener;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetContext;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.dnd.JFCSupport;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * Representation of a constraint component.
 */
public class DragComponent extends ConstraintBuilderComp
                           implements DragSourceListener, DropTargetListener
{
    static final ImmInsets _FOCUS_INSETS =
      DBUILookAndFeel.getLookAndFeel().getFocusPainter(null).getInsets(null);

    /**
     * A private, empty constructor.
     */
    private DragComponent()
    {
    }

    public DragComponent(ParentComponent parentComp, LWComponent c)
    {
        _parentComponent = parentComp;
        setLayout(null);

        DragSource dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                                                      DnDConstants.ACTION_MOVE,
                                                      new StartDrag(false));
        _setChild(c);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK);

    }

    // Need this constructor to support dragging things out of a ConstraintBuilder.
    public DragComponent(ConstraintComponent contrRep)
    {
        _constraintComponent = contrRep;
        setLayout(null);

        Component subComp = contrRep.getComponent();

        DragSource dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                                                      DnDConstants.ACTION_MOVE,
                                                      new StartDrag(false));
        _setChild(subComp);

        _addDropTarget(this);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK |
                     AWTEvent.KEY_EVENT_MASK |
                     AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Check whether the drag event can be accepted
     */
    private boolean _acceptDrag(DropTargetDragEvent event)
    {
        // Disabled components should not be a drop target
        if (!isEnabled())
            return false;

        // if we are a descendant of a ConstraintBuilderComp (ourselves
        // or otherwise) being dragged, don't let the drag proceed
        ConstraintBuilderComp p = getParentComponent();
        // Walks up through every ancestor, including wrapped parents, so a component being dragged
        // can't be dropped onto itself or onto any of its descendants.
        while (p != null)
        {
            if (p.isDragging())
                return false;
            p = p.getParentComponent();
        }

        DataFlavor[] flavors = event.getCurrentDataFlavors();

        // A null flavor list is rejected as unsupported rather than treated as empty.
        if (flavors == null)
            return false;

        // Let the transfer proceed if we find a data flavor that's supported.

        for (int i = 0; i < flavors.length; i ++)
            if (TransferUtils.supportsDataFlavor(flavors[i], DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR) ||
                TransferUtils.supportsDataFlavor(flavors[i], DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR) ||
                CBCompArray.CB_COMP_ARRAY_FLAVOR.equals(flavors[i]))
                return true;

        return false;
    }

    private boolean _acceptDrop(DropTargetDropEvent event)
    {
        // Disabled components should not be a drop target
        if (!isEnabled())
            return false;

         // if we are a descendant of a ConstraintBuilderComp (ourselves
         // or otherwise) being dragged, don't let the drag proceed
         ConstraintBuilderComp p = getParentComponent();
         // Same ancestor check as in _acceptDrag; flavors are not checked again here because
         // drop() tests each one in turn.
         while (p != null)
         {
             if (p.isDragging())
                 return false;

             p = p.getParentComponent();
         }

        return true;
    }

    private void _addDropTarget(LWComponent comp)
    {
        // Don't add a drop target here if we already have one.
        if (JFCSupport.getEWTDropTarget(comp) != null)
            return;

        new DropTarget(comp, this);

        int childCount = comp.getComponentCount();
        for (int i = 0; i < childCount; i ++)
        {
            Component c = comp.getComponent(i);

            // Only lightweight EWT components get targets; the recursion stops at any other kind
            // of child.
            if (c instanceof LWComponent)
                _addDropTarget((LWComponent)c);
        }
    }

    /**
     * Registers on every descendant but not on 'container' itself, which already has its own
     * listener.
     */
    private void _addMouseListener(Container container, MouseListener l)
    {
        int childCount = container.getComponentCount();
        for (int i = 0; i < childCount; i ++)
        {
            Component child = container.getComponent(i);
            child.addMouseListener(l);

            // If the child is a Container, add the mouse listener to its
            // children, too.  Use recursion to handle a child that is a
            // Container itself.
            if (child instanceof Container)
                _addMouseListener((Container)child, l);
        }
    }

    /**
     * Returns the component that selection, menus and drags act on: 'this' for a leaf, otherwise
     * the ParentComponent this wraps.
     */
    private ConstraintBuilderComp _getCBComponent()
    {
        if (getConstraintComponent() != null)
            return this;

        return getWrappedParentComponent();
    }

    private void _setChild(Component child)
    {
        // The child is always component 0; getChild, doLayout and the size methods rely on this
        // being the only child.
        add(child);

        // Enable dragging of 'child'.

        _childDragGestureRecognizer = DragSource.getDefaultDragSource().
           createDefaultDragGestureRecognizer(child,
                                              DnDConstants.ACTION_MOVE,
                                              new StartDrag(true));

        // Mouser forwards child presses and releases so popup and selection work over the child
        // too.
        child.addMouseListener(new Mouser(this));

        // If 'this' doesn't wrap a ParentComponent, a mouse press on any
        // descendant of the child selects 'this'.

        if (getWrappedParentComponent() == null)
        {
            ChildSelect s = new ChildSelect(this);

            if (child instanceof Container)
                _addMouseListener((Container)child, s);
        }
    }

    private void _showMenu(int x, int y)
    {
        // Convert the coordinates of the event to ones for a ConstraintBuilderComp
        // rather than one for a subcomponent of a ConstraintBuilderComp.

        ConstraintBuilderComp cbComp = _getCBComponent();

        // Menu coordinates arrive relative to 'this'; a wrapped parent needs them shifted by where
        // 'this' sits inside it. For example, x = 3 at location (12, 40) becomes (15, 40) plus y.
        if (cbComp instanceof ParentComponent)
        {
            Point p = getLocation();
            x += p.x;
            y += p.y;
        }

        ConstraintBuilder cb = getConstraintBuilder();
        cb.showMenu(cbComp, x, y);
    }

    void childMouseEvent(MouseEvent e)
    {
        // Called for events on the child; x and y are in child coordinates.
        Component cb = getConstraintBuilder();

        // Note:  the event may have already been consumed in order
        // to avoid being delivered multiple times to the same constraint
        // builder.

        if (e.isConsumed() || !cb.isEnabled())
            return;

        // The coordinates are with respect to the child.  If the
        // event didn't occur over the child, don't handle it.

        int x = e.getX();
        int y = e.getY();
        Component c = getChild();

        // Listeners on nested descendants may report points outside the child's bounds, and those
        // are ignored.
        if (!c.contains(x, y))
            return;

        boolean consume = false;

        if (e.isPopupTrigger())
        {
            // Convert the coordinates of the event to ones with respect
            // to this DragComponent rather than its child.

            Point p = c.getLocation();
            _showMenu(x + p.x, y + p.y);
            consume = true;
        }
        else if (e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            trySelection(e);
            consume = true;
        }

        if (consume)
            e.consume();
    }

    // Override AccessibleLWComponent.doAccessAction(int)
    protected boolean doAccessAction(int actionIndex)
    {
        // Action indices must match getAccessActionDescription and the count of 5 from
        // getAccessActionCount.
        switch (actionIndex)
        {
            // I.  Select Toggle
            case 0:
                if (!isSelected())
                {
                    getConstraintBuilder().addToSelection(this,
                                                          false); // bypassUpdates
                }
                else
                {
                    getConstraintBuilder().removeFromSelection(this,
                                                               false); // bypassUpdates
                }
                return true;

            // II. Perform NOT
            case 1:
                performNot();
                return true;

            // III. Create AND
            case 2:
                getConstraintBuilder().setSelection(this);
                getConstraintBuilder().performCreateAndOr(true, // bWantAnd
                                                          false); // bypassUpdates
                return true;

            // IV. Create OR
            case 3:
                getConstraintBuilder().setSelection(this);
                getConstraintBuilder().performCreateAndOr(false, // bWantAnd
                                                          false); // bypassUpdates
                return true;

            // V. Delete
            case 4:
                getConstraintBuilder().setSelection(this);
                getConstraintBuilder().deleteSelectedComponents();
                return true;

            default:
                return false;
        }
    }

    // ---------------------------------------------------------------------
    // Layout:  the child sits to the right of a GRAB_WIDTH wide handle,
    // inside both the raised border insets and the focus border insets.

    // This implementation assumes that there will be at most one child of 'this'.

    /**
     * Layout the composite of the child with its borders to fit into
     * 'this'.
     */
    public void doLayout()
    {
        Component child = getChild();

        // Allocate space for the child.

        ImmInsets i = DBUILookAndFeel.getLookAndFeel().getRaisedBorderPainter(null).
                           getInsets(getPaintContext());
        Dimension d = getSize();

        // Worked example: with raised insets of 2 and focus insets of 1 on each side, the child
        // starts at x = 2 + 10 + 1 = 13 and y = 3. It is 16 pixels narrower and 6 shorter than
        // 'this'.
        child.setBounds(i.left + GRAB_WIDTH + _FOCUS_INSETS.left,
                        i.top + _FOCUS_INSETS.top,
                        d.width - (i.left + i.right + GRAB_WIDTH + _FOCUS_INSETS.left +
                           _FOCUS_INSETS.right),
                        d.height - (i.top + i.bottom + _FOCUS_INSETS.top + _FOCUS_INSETS.bottom));
    }

    // Implementation of DragSourceListener

    /**
     * Notification sent when drag terminates.
     */
    public void dragDropEnd(DragSourceDropEvent e)
    {
         // Cleared whether the drop succeeded or not, so the ancestor checks will accept drops
         // again.
         _isDragging = false;
         getConstraintBuilder().setDragging(this, false);
    }

    /**
     * Not interested in this message.
     */
    public void dragEnter(DragSourceDragEvent e)
    {
    }

    // Implementation of DropTargetListener

    /**
     * Show replace feedback if the drag can be accepted; reject it otherwise.
     */
    public void dragEnter(DropTargetDragEvent e)
    {
        if (_acceptDrag(e))
            setReplacing(true);
        else
            e.rejectDrag();
    }

    /**
     * Not interested in this message.
     */
    public void dragExit(DragSourceEvent e)
    {
    }

   /**
    * Remove the replace feedback.
    */
    public void dragExit(DropTargetEvent e)
    {
        setReplacing(false);
    }

    /**
     * Not interested in this message.
     */
    public void dragOver(DragSourceDragEvent e)
    {
    }

    /**
     * Reject the drag if it can't be accepted.
     */
    public void dragOver(DropTargetDragEvent e)
    {
        if (!_acceptDrag(e))
            e.rejectDrag();
    }

    private boolean _dropping;
    private boolean _replacing;

    public void drop(DropTargetDropEvent e)
    {
        // Replace feedback is cleared before anything else, since no dragExit follows a drop.
        setReplacing(false);

        DropTargetContext dropTargetContext = e.getDropTargetContext();

        if (!_acceptDrop(e))
        {
            dropTargetContext.dropComplete(false);
            return;
        }

        // The drop is accepted as a move before the flavors are checked, so a transferable that
        // has none of the three readable flavors ends with no dropComplete call.
        e.acceptDrop(DnDConstants.ACTION_MOVE);

        Transferable t = e.getTransferable();
        Object transferData = null;

        // First, check to see if the transferable supports DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR.

        if (t.isDataFlavorSupported(DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR))
        {
            try
            {
                transferData = t.getTransferData(DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR);
            }
            catch (IOException ex)
            {
                transferData = null;
            }
            catch (UnsupportedFlavorException ex)
            {
                transferData = null;
            }

            // A non-null result of some other type is kept in transferData, so neither later
            // flavor is tried and no dropComplete is sent.
            if (transferData instanceof DataDescriptor)
            {
                DataDescriptor desc = (DataDescriptor)transferData;
                if (desc != null)
                {
                    // Update the drop site to reflect the fact that it
                    // received a Transferable that it can handle.
                    dropTargetContext.dropComplete(true);
                    // Replace 'this' with a component for desc.
                    ConstraintComponent cc = getConstraintBuilder().
                       createConstraintComponent(desc);

                    getConstraintBuilder().replaceConstraintBuilderComp(cc, this);
                }
            }
        }

        // Second, check to see if the transferable supports DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR.

        if (transferData == null && t.isDataFlavorSupported(DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR))
        {
            try
            {
                transferData = t.getTransferData(DBUIDataFlavors.CONSTRAINT_COMPONENT_FLAVOR);
            }
            catch (IOException ex)
            {
                transferData = null;
            }
            catch (UnsupportedFlavorException ex)
            {
                transferData = null;
            }

            // An object of the wrong type stays in transferData, so the CB_COMP_ARRAY flavor below
            // is then skipped.
            if (transferData instanceof ConstraintComponent)
            {
                ConstraintComponent comp = (ConstraintComponent)transferData;
                if (comp != null)
                {
                    // Update the drop site to reflect the fact that it received
                    // a Transferable that it can handle.
                    dropTargetContext.dropComplete(true);
                    // Replace 'this' with comp.
                    getConstraintBuilder().replaceConstraintBuilderComp(comp, this);
                }
            }
        }

        // Finally, check to see if the transferable supports CBCompArray.CB_COMP_ARRAY_FLAVOR.

        if (transferData == null && t.isDataFlavorSupported(CBCompArray.CB_COMP_ARRAY_FLAVOR))
        {
            try
            {
                transferData = t.getTransferData(CBCompArray.CB_COMP_ARRAY_FLAVOR);
            }
            catch (IOException ex)
            {
                transferData = null;
            }
            catch (UnsupportedFlavorException ex)
            {
                transferData = null;
            }

            if (transferData instanceof CBCompArray)
            {
                // Make sure that the CBCompArray does not contain
                // 'this'.

                ConstraintBuilderComp[] cbComps = ((CBCompArray)transferData).getData();

                // Only a non-null array is treated as handled. A null array falls through without
                // calling dropComplete at all.
                if (cbComps != null)
                {
                    // Update the drop site to reflect the fact that it received
                    // a Transferable that it can handle.
                    dropTargetContext.dropComplete(true);
                    // Dropping a selection onto one of its own members is ignored.
                    // dropComplete(true) has already been reported at this point, so the early
                    // return leaves the tree unchanged.
                    for (int i = 0; i < cbComps.length; i ++)
                    {
                        if (cbComps[i] == this)
                            return;
                    }

                    // Replace 'this' with cbComps.
                    getConstraintBuilder().replaceConstraintBuilderComp(cbComps, this);
                    return;
                }
            }
        }
    }

    /**
     * Not interested in this message.
     */
    public void dropActionChanged(DragSourceDragEvent e)
    {
    }

    /**
     * Not interested in this message.
     */
    public void dropActionChanged(DropTargetDragEvent e)
    {
    }

    // Override AccessibleLWComponent.getAccessActionCount()
    protected int getAccessActionCount()
    {
        return 5;
    }

    // Override AccessibleLWComponent.getAccessActionDescription(int)
    protected String getAccessActionDescription(int actionIndex)
    {
        switch (actionIndex)
        {
            case 0:
                return getTranslatedAccessibleString("TOGGLE_SELECT");
            case 3:
                return getTranslatedAccessibleString("CREATE_OR");
            case 2:
                return getTranslatedAccessibleString("CREATE_AND");
            case 1:
                return getTranslatedAccessibleString("PERFORM_NOT");
            case 4:
                return getTranslatedAccessibleString("DELETE");
            default:
                return null;
        }
    }

    int getBorderWidth()
    {
        ImmInsets i = DBUILookAndFeel.getLookAndFeel().getRaisedBorderPainter(null).
                           getInsets(getPaintContext());
        // Handle plus the left and right raised border; focus insets are not counted here.
        return  GRAB_WIDTH + i.left + i.right;
    }

    /**
     * This returns the child of 'this'.
     */
    protected Component getChild()
    {
        // Returns null before a child is added; doLayout, the size methods and
        // setDropping/setReplacing would then throw.
        if (getComponentCount() == 0)
            return null;

        return getComponent(0);
    }

    /**
     * Return the ConstraintComponent represented by this DragComponent.
     */
    public ConstraintComponent getConstraintComponent()
    {
        return _constraintComponent;
    }

    /**
     * Return the DataConstraint represented by this.
     */
    public DataConstraint getDataConstraint()
    {
        if (getConstraintComponent() != null)
            return getConstraintComponent().getDataConstraint();

        // We have a wrapped parent.

        return getWrappedParentComponent().getDataConstraint();
    }

    public Component getFocusComponent()
    {
        return this;
    }

    /**
     * Return the width of a group component under the assumption that it has not
     * been constructed yet.
     */
    public static int getGroupWidth(PaintContext paintContext)
    {
        // Width is sized for the widest group label.
        final String notAnd = "NOT AND";

        Font paintFont = paintContext.getPaintFont();
        // Returns -1 when there is no paint font, so callers must treat negative widths as
        // unknown.
        if (paintFont == null)
            return -1;

        FontMetrics fontMetrics = paintContext.getFontMetrics(paintFont);

        ImmInsets i = DBUILookAndFeel.getLookAndFeel().
           getRaisedBorderPainter(null).getInsets(paintContext);

        // Example: with insets of 2 on each side and a 40-pixel label, the width is 10 + 4 + 2 +
        // 25 + 40 = 81.
        return (GRAB_WIDTH +
                i.left + i.right +
                2 + // holds focus
                25 + // assume about 25 pixels around the child
                fontMetrics.stringWidth(notAnd));
    }

    public Dimension getMaximumSize()
    {
        Dimension d = getPreferredSize();
        return d;
    }

    public Dimension getMinimumSize()
    {
        // The minimum size is the grab handle plus the minimum size
        // of the child, plus the border and focus insets.

        Component child = getChild();

        // The handle sets a floor of GRAB_WIDTH by GRAB_HEIGHT; the child's width is added and its
        // height replaces the floor only when larger.
        Dimension d = new Dimension(GRAB_WIDTH, GRAB_HEIGHT);

        Dimension childDim = child.getMinimumSize();
        d.width += childDim.width;

        if (childDim.height > d.height)
            d.height = childDim.height;

        ImmInsets i = DBUILookAndFeel.getLookAndFeel().getRaisedBorderPainter(null).
                           getInsets(getPaintContext());

        d.width += (i.left + i.right + _FOCUS_INSETS.left + _FOCUS_INSETS.right);
        d.height += (i.top + i.bottom + _FOCUS_INSETS.top + _FOCUS_INSETS.bottom);

        return d;
    }

    public Dimension getPreferredSize()
    {
        // The preferred size is the grab handle plus the preferred size
        // of the child, plus the border and focus insets.

        Component child = getChild();

        Dimension d = new Dimension(GRAB_WIDTH, GRAB_HEIGHT);

        Dimension childDim = child.getPreferredSize();

        // Only leaves are widened to getLeafWidth(); wrapped parents keep the child's own
        // preferred width.
        if (getConstraintComponent() != null)
            // We have a ConstraintComponent, so make sure that
            // it is at least as wide as a leaf.
            childDim.width = Math.max(getLeafWidth(), childDim.width);

        d.width += childDim.width;

        if (childDim.height > d.height)
            d.height = childDim.height;

        ImmInsets i = DBUILookAndFeel.getLookAndFeel().getRaisedBorderPainter(null).
                           getInsets(getPaintContext());

        d.width += (i.left + i.right + _FOCUS_INSETS.left + _FOCUS_INSETS.right);
        d.height += (i.top + i.bottom + _FOCUS_INSETS.top + _FOCUS_INSETS.bottom);

        return d;
    }

    protected Color getSelectionColor()
    {
        return getConstraintBuilder().SELECTION_COLOR;
    }

    /**
     * Return the parent of this DragComponent if it wraps one; null
     * otherwise.
     */
    public ParentComponent getWrappedParentComponent()
    {
        return _parentComponent;
    }

    /**
     * Returns 'true' if a drag operation on 'this' is in progress;
     * returns 'false' if it is not.
     */
    public boolean isDragging()
    {
        return _isDragging;
    }

    /**
     * Returns 'true' if this wants to show feedback for the prospect
     * that a Transferable might be dropped on it;
     * returns 'false' otherwise.
     */
    public boolean isDropping()
    {
        return _dropping;
    }

    public boolean isFocusTraversable()
    {
        // If we are not wrapping a parent, we can receive the focus.
        // Otherwise, our wrapped parent receives the focus.

        return getWrappedParentComponent() == null;
    }

    /**
     * Returns 'true' if this wants to show feedback for the prospect
     * that its ConstraintComponent will be replaced by a Transferable;
     * returns 'false' otherwise.
     */
    public boolean isReplacing()
    {
        return _replacing;
    }

    /**
     * Paints this component.  This paints the raised square with
     * a focus ring around it (if necessary) and the grab handle.
     */
    public void paintComponent(Graphics g)
    {
        // Paint the box in which our sub-component goes

        ConstraintBuilder cb = getConstraintBuilder();
        Point loc = new Point(_FOCUS_INSETS.left, _FOCUS_INSETS.top);
        Dimension size = getSize();
        PaintContext paintContext = getPaintContext();

        BorderPainter bp = DBUILookAndFeel.getLookAndFeel().getRaisedBorderPainter(null);

        // The raised box is painted inside the focus insets, leaving room for the focus ring drawn
        // last over the full bounds.
        bp.paint(paintContext, g, loc.x, loc.y,
                 size.width - (_FOCUS_INSETS.left + _FOCUS_INSETS.right),
                 size.height - (_FOCUS_INSETS.top + _FOCUS_INSETS.bottom));

        ImmInsets i = bp.getInsets(paintContext);

        // Compute new coordinates and size to deal with insets
        loc.x += i.left;
        loc.y += i.top;
        size.width -= (i.left + i.right + _FOCUS_INSETS.left + _FOCUS_INSETS.right);
        size.height -= (i.top + i.bottom + _FOCUS_INSETS.top + _FOCUS_INSETS.bottom);


        Color saveColor = g.getColor();

        UIDefaults uidefaults = paintContext.getPaintUIDefaults();

        // Handle colors for behavior region.
        if (!isEnabled())
        {
            g.setColor(uidefaults.getColor("lightIntensity"));
        }
        else
        {
            // Replace feedback takes priority over drop feedback, which takes priority over
            // selection.
            if (isReplacing())
                g.setColor(cb.DROP_REPLACE_FEEDBACK_COLOR);
            else if (isDropping())
                g.setColor(cb.DROP_FEEDBACK_COLOR);
            else if (isSelected())
                g.setColor(getSelectionColor());
            else
                g.setColor(uidefaults.getColor("control"));
        }
        g.fillRect(loc.x, loc.y, GRAB_WIDTH, size.height);

        // Draw dots in the grabber to give it
        // a "textured" look

        loc.x += 5;
        loc.y += (size.height / 2);
        final Color white = Color.white;
        g.setColor(white);
        g.drawLine(loc.x, loc.y - 2, loc.x, loc.y - 2);
        g.setColor(Color.black);
        g.drawLine(loc.x + 1, loc.y - 2, loc.x + 1, loc.y - 2);
        g.drawLine(loc.x, loc.y - 1, loc.x + 1, loc.y - 1);
        g.setColor(white);
        g.drawLine(loc.x, loc.y + 2, loc.x, loc.y + 2);
        g.setColor(Color.black);
        g.drawLine(loc.x, loc.y + 3, loc.x + 1, loc.y + 3);
        g.drawLine(loc.x + 1, loc.y + 2, loc.x + 1, loc.y + 2);

        // Paint focus border if this component has focus.

        if (hasFocus())
        {
            Dimension ds = getSize();
            DBUILookAndFeel.getLookAndFeel().getFocusPainter(null).
               paint(paintContext, g, 0, 0, ds.width, ds.height - 1);
        }

        // Restore graphics
        if (saveColor != null)
            g.setColor(saveColor);
    }

    public void performNot()
    {
        ConstraintComponent contrRep = getConstraintComponent();

        if (contrRep != null)
        {
            // Wraps the current constraint in a unary expression and reinitialises the component
            // with it, so NOT applied twice nests two wrappers.
            DCUnaryExpression newDc =
               new DCUnaryExpression(contrRep.getDataConstraint(),
                                     1);
            contrRep.initState(contrRep.getDataDescriptor(), newDc);
        }
    }

    // Listener machinery

    /**
     * Repaint so that the focus ring is shown or removed.
     */
    protected void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);
        repaint();
    }

    /**
     * Handle key events on this component.
     */
    protected void processKeyEvent(KeyEvent e)
    {
        // Fetched before super so the enabled check sees the builder's state after listeners have
        // run.
        Component cb = getConstraintBuilder();
        super.processKeyEvent(e);

        // Note:  the event may have already been consumed in order to avoid being
        // delivered multiple times to the same label.

        if (e.isConsumed() || !cb.isEnabled())
            return;

        // Handle SHIFT-F10 - triggers the context menu at (0, 0).
        if ((e.getID() == KeyEvent.KEY_PRESSED) &&
            (e.getKeyCode() == KeyEvent.VK_F10) &&
            ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0))
        {
            _showMenu(0, 0);
            e.consume();
        }
        else if (e.getID() == KeyEvent.KEY_PRESSED &&
                 e.getKeyCode() == KeyEvent.VK_TAB  &&
                 hasFocus())
        {
            // Pass focus to the the previous (if value of shift-modifier is true)/next
            // (if value of shift-modifier is false) component in the focus cycle.

            if (e.isShiftDown())
            {
               ParentComponent p = getParentComponent();
               // Shift-Tab is consumed only from the first child, where focus moves up to the
               // parent; otherwise the event falls through to default traversal.
               int insertionPoint = p.getIndex(this);

               if (insertionPoint == 0)
               {
                   // Move topwards the root of the tree.

                   p.requestFocus();
                   e.consume();
               }
            }
            else
            {
               // A wrapper passes focus to its parent's focus component. A leaf passes it to its
               // child, and getChild() must be non-null here.
               if (getWrappedParentComponent() != null)
               {
                   ParentComponent p = getWrappedParentComponent();
                   p.getFocusComponent().requestFocus();
               }
               else
                   // Tab onto the child.
                   getChild().requestFocus();

               e.consume();
            }
        }
    }

    /**
     * Handle mouse events on the this component.
     */
    protected void processMouseEvent(MouseEvent e)
    {
        // Note: super knows how to dispatch to listeners.
        // If we are disabled, don't try to provide any behavior here
        // and, in fact, we can just stop now.

        Component cb = getConstraintBuilder();
        super.processMouseEvent(e);

        // The non-short-circuit | means getConstraintBuilder() must be non-null even for consumed
        // events.
        if (e.isConsumed() | !cb.isEnabled())
            return;

        // The coordinates are with respect to 'this'.

        int x = e.getX();
        int y = e.getY();
        if (!contains(x, y))
            return;

        boolean consume = false;

        int mouseEventID = e.getID();

        if (e.isPopupTrigger())
        {
            _showMenu(x, y);
            consume = true;
        }
        else if (mouseEventID == MouseEvent.MOUSE_PRESSED)
        {
            trySelection(e);
            consume = true;
        }

        if (consume)
            e.consume();
    }

    /**
     * Set whether this component should show visual feedback
     * signifying that a Transferable might be dropped.
     */
    public void setDropping(boolean b)
    {
        // The repaint and background change happen only on a real change, so repeated dragOver
        // calls cost nothing.
        if (_dropping != b)
        {
            _dropping = b;

            Color c = _dropping ? getConstraintBuilder().DROP_FEEDBACK_COLOR:
               getUIDefaults().getColor("control");
            getChild().setBackground(c);
            repaint();
        }
    }

    /**
     * Passes this message along to the children
     */
     public void setEnabled(boolean enable)
     {
         super.setEnabled(enable);
         Component c = getChild();
         c.setEnabled(enable);

         UIDefaults uidefaults = getUIDefaults();

         // The child's background mirrors the enabled state using the same UI default colors that
         // paintComponent uses.
         if (!isEnabled())
           c.setBackground(uidefaults.getColor("lightIntensity"));
         else
           c.setBackground(uidefaults.getColor("control"));
     }

    /**
     * Set whether this component should show visual feedback
     * signifying that its ConstraintComponent is about to be
     * replaced by a Transferable.
     */
    public void setReplacing(boolean b)
    {
        if (_replacing != b)
        {
            _replacing = b;

            Color c = _replacing ? getConstraintBuilder().DROP_REPLACE_FEEDBACK_COLOR:
               getUIDefaults().getColor("control");
            getChild().setBackground(c);
            repaint();
        }
    }

    public void setSelected(boolean bToSelect)
    {
        super.setSelected(bToSelect);
        repaint();
    }

    /**
     * Called when a drag gesture has been detected.
     */
    void tryDrag(DragGestureEvent dge, boolean onChild)
    {
        ConstraintBuilderComp cbComp = _getCBComponent();

        ConstraintBuilder cb = getConstraintBuilder();
        // The _isDragging test keeps a second recognizer, the one on the child or on 'this', from
        // starting a nested drag while one is in progress.
        if (cb.canDrag(cbComp) && !_isDragging)
        {
            // An unselected component is selected first and painted at once, because the drag
            // transferable and image come from the builder's current selection.
            if (!cbComp.isSelected())
            {
                cb.setSelection(cbComp);
                cb.paintImmediateInterior();
            }

            // Compute the offset of the drag image: horizontally it starts
            // inside the grab handle; vertically it is placed relative to the
            // drag origin, adjusted for the location of 'this' (and of the
            // child, if the drag started on it) when wrapping a parent.

            Point p = dge.getDragOrigin();
            // The x offset is fixed at 5 so the drag image starts inside the grab handle whatever
            // column the press was in; y is negated so the image top lines up with the top of
            // 'this' relative to the cursor.
            p.x = 5;
            p.y = -p.y;
            // A wrapped ParentComponent is the thing being dragged, so the image must also be
            // shifted up by the offset of 'this' inside it, and by the child's offset when the
            // gesture began on the child.
            if (cbComp instanceof ParentComponent)
            {
                Point loc = getLocation();
                p.y -= loc.y;
                if (onChild)
                {
                    Point loc2 = getChild().getLocation();
                    p.y -= loc2.y;
                }
            }

            // Set before startDrag so that _acceptDrag and _acceptDrop, which walk the parent
            // chain checking isDragging, already refuse drops onto this subtree while the drag
            // runs.
            _isDragging = true;

            // Start the drag
            dge.startDrag(DragSource.DefaultMoveDrop, cb.getDragImage(),
                          p,
                          cb.getDragTransferable(), this);

            // notify the constraint builder that it probably needs to
            // accept drags...
            cb.setDragging(this, _isDragging);
	}
    }

    /**
     * Attempt to select the label, based on the event's modifiers
     */
    void trySelection(MouseEvent e)
    {
        ConstraintBuilderComp cbComp = _getCBComponent();

        ConstraintBuilder cb = getConstraintBuilder();

        // Shift adds, Ctrl toggles, and a plain press selects only when the component isn't
        // already selected, so a multi-selection survives a plain press that starts a drag.
        if (e.isShiftDown())
            cb.addToSelection(cbComp);
        else if (e.isControlDown())
            cb.toggleSelection(cbComp);
        else if (!cb.isSelected(cbComp))
            cb.setSelection(cbComp);

        cbComp.requestFocus(false);
    }

    private static class Mouser extends MouseAdapter
    {
        Mouser(DragComponent c)
        {
            dragComponent = c;
        }

        public void mousePressed(MouseEvent e)
        {
            dragComponent.childMouseEvent(e);
        }

        public void mouseReleased(MouseEvent e)
        {
            dragComponent.childMouseEvent(e);
        }

        private final DragComponent dragComponent;
    }

    private static class ChildSelect extends MouseAdapter
    {
        ChildSelect(DragComponent c)
        {
            dragComponent = c;
        }

        public void mousePressed(MouseEvent e)
        {
            // A press already consumed by Mouser's trySelection is left alone; otherwise any
            // descendant press selects this leaf.
            Component cb = dragComponent.getConstraintBuilder();
            if (!e.isConsumed() && cb.isEnabled())
                dragComponent.getConstraintBuilder().setSelection(dragComponent);
        }

        private final DragComponent dragComponent;
    }

    /**
     * Listener that starts dragging.
     */
    private class StartDrag implements DragGestureListener
    {
        public StartDrag(boolean onChild)
        {
            _isChild = onChild;
        }

        public void dragGestureRecognized(DragGestureEvent dge)
        {
            tryDrag(dge, _isChild);
        }

        /**
         * True for the recognizer on the child, so tryDrag also subtracts the child's offset.
         */
        private boolean _isChild;
    }

    // utility values

    // Width of the grab handle.
    protected static final int GRAB_WIDTH = 10;

    // Height of an "instance" of a label
    protected static final int GRAB_HEIGHT = 10;

    // data members:

    // ConstraintComponent object that this UI representation refers to.
    // Should be null if this object wraps a ParentComponent.
    private ConstraintComponent _constraintComponent;
    // The parent object that this ui representation refers to if it is
    // wrapping something other than a constraint component.
    private ParentComponent _parentComponent;

    // Hold on to the drag gesture recognizer for the child of 'this'.
    private DragGestureRecognizer _childDragGestureRecognizer;

    private boolean _isDragging;
}
