/*
 * Serves as the top of the constraint tree and keeps at most one direct child. A second addition
 * either goes into an existing AndOrComponent child or wraps the old child and the new one in a
 * fresh AndOrComponent. Layout, group-line painting and simplification are handed to the
 * ConstraintBuilder. The data constraint is read from, and parsed into, that single child.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.laf.DBUILookAndFeel;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.painter.Painter;

public class RootComponent extends ParentComponent
{

    public RootComponent()
    {
        setBackground(Color.white);
    }

    /**
     * When the single child is itself a parent, the root turns down drags and drops and shows no
     * drop feedback.
     */
    private boolean _isChildAParent()
    {
        return
            ((getChildCount() == 1) && (getChild(0) instanceof ParentComponent));
    }

    protected boolean acceptDrag(DropTargetDragEvent dtde)
    {
        if (_isChildAParent()) return false;
        else return super.acceptDrag(dtde);
    }

    protected boolean acceptDrop(DropTargetDropEvent dtde)
    {
        if (_isChildAParent()) return false;
        else return super.acceptDrop(dtde);
    }

    // Zero children
    //  -> Add first child as normal.
    // Child is an AndOrComponent
    //  ==> add to that AndOrComponent.
    // Otherwise
    //  ==> nest the existing child and the new one in a new AndOrComponent.

    public void addChild(ConstraintBuilderComp child, int index)
    {
        // In both non-empty branches the index is ignored, so the root still has exactly one child
        // afterwards.
        if (getChildCount() == 0)
        {
            super.addChild(child, index);
        } else
        {
            ConstraintBuilderComp comp = getChild(0);

            if (comp instanceof AndOrComponent)
            {
                AndOrComponent andor = (AndOrComponent)comp;
                andor.addChild(child);
            } else
            {
                // The old child has to be detached before the new AndOrComponent can take it as
                // its own child.
                removeChild(comp);

                ConstraintBuilder builder = getConstraintBuilder();
                AndOrComponent aoc = builder.createAndOrComponent(true);
                aoc.setConstraintBuilder(builder);
                aoc.addChild(comp);
                aoc.addChild(child);
                super.addChild(aoc);

                // Regrouping changes the tree's shape, so the leaf layout must be worked out
                // again.
                getConstraintBuilder().tryInvalidateLeafLocation();
            }
        }
    }

    protected void calculateFeedback(int x, int y)
    {

        // A negative x clears the feedback.
        if((x < 0) || (_isChildAParent()))
            setFeedbackSprout(null);
        else
        {
            Sprout sprout = getFeedbackSprout();
            int x1 = 0;
            int y1;

            // With no children the marker is placed at half the height it had when first created
            // and is not moved later.
            if(getChildCount() == 0)
            {
                if(sprout == null)
                {
                    Dimension d = getSize();
                    x1 = 0;
                    y1 = d.height/2;
                    sprout = new Sprout(x1, y1, x1+6, y1);
                    setFeedbackSprout(sprout);
                }
            }
            else
            {
                ConstraintBuilderComp child = getChild(0);
                Rectangle r = child.getBounds();

                if(y < r.y)
                {
                    x1 = 0;
                    y1 = r.y-4;
                }
                else
                {
                    x1 = 0;
                    y1 = r.y + r.height+4;
                }

                // Create/update sprout coordinates.
                if(sprout == null)
                    sprout = new Sprout(x1, y1, x1+6, y1);
                else
                {
                    sprout.x1 = x1;
                    sprout.y1 = y1;
                    sprout.x2 = x1+6;
                    sprout.y2 = y1;
                }

                setFeedbackSprout(sprout);
            }
        }
    }

    protected boolean doAccessAction(int action)
    {
        boolean ret = false;
        switch (action)
        {
            // Action 0 simplifies only when there is something to simplify; action 1 always clears
            // the selection before adding.
            case 0:
                if (getChildCount() != 0)
                {
                    getConstraintBuilder().simplifyLayout();
                    ret = true;
                }
                break;
            case 1:
                getConstraintBuilder().clearSelection();
                getConstraintBuilder().performAdd();
                ret = true;
        }
        return ret;
    }

    public void doLayout()
    {
        getConstraintBuilder().layoutChildren();
    }

    protected int getAccessActionCount()
    {
        return 2;
    }

    protected String getAccessActionDescription(int index)
    {
        switch (index)
        {
            case 0:
                return getTranslatedAccessibleString("SIMPLIFY");
            case 1:
                return getTranslatedAccessibleString("ADD_CONSTRAINT");
            default:
                return null;
        }
    }

    protected String getAccessName()
    {
        return getTranslatedAccessibleString("ROOT");
    }

    public DataConstraint getDataConstraint()
    {
        return getChildCount() == 0 ? null : getChild(0).getDataConstraint();
    }

    public Component getFocusComponent()
    {
        return getChildCount() > 0 ? (Component)getChild(0) : this;
    }

    public int getGroupDepth()
    {
        if (getChildCount() == 0)
        {
            return 0;
        } else
        {
            ConstraintBuilderComp cbc = getChild(0);
            return cbc instanceof ParentComponent
              ? ((ParentComponent)cbc).getGroupDepth()
              : 0;
        }
    }

    public int getGroupWidth(int depth)
    {
        if (getChildCount() == 0)
        {
            return 0;
        } else
        {
            ConstraintBuilderComp cbc = getChild(0);
            // Applies only when the child is a parent; the outermost call (depth 0) adds 2 pixels
            // to the width.
            return cbc instanceof ParentComponent ? getGroupWidth() + (depth != 0 ? 0 : 2) : 0;
        }
    }

    public Dimension getPreferredSize()
    {
        Dimension ret;
        if(getChildCount() == 0)
        {
            ret = new Dimension(300,50);
        }
        else
        {
            ret = getChild(0).getPreferredSize();
            // The 4 extra pixels wide match the 2-pixel side margins that layoutChildren uses.
            ret.width += 4;
            ret.height += 8;
        }
        return ret;
    }

    public boolean isFocusTraversable()
    {
        // Once there is a child, focus goes to it through getFocusComponent, so the root takes
        // focus only when empty.
        return getChildCount() == 0;
    }

    public boolean isLeafLocationValid()
    {
        return _leafLocationValid;
    }

    public void layoutChildren()
    {
        if (getChildCount() == 0)
            return;
        Dimension d = getSize();
        int height = 0;
        ConstraintBuilderComp cbc = getChild(0);
        if(cbc instanceof ParentComponent)
        {
            ParentComponent parent = (ParentComponent)cbc;
            // The leaf location is worked out again only after it has been marked invalid, and the
            // flag is then set. The field starts out false, so the first layout always works it
            // out.
            if (!_leafLocationValid)
            {
                parent.setLeafLocation(parent.computeLeafLocation());
                setLeafLocationValid(true);
            }
            // A parent child fills the whole height and the width minus the 2-pixel margins; a
            // leaf keeps its preferred size and is centred vertically, so height 50 and preferred
            // height 20 give y=15.
            cbc.setBounds(2, height, d.width-4, d.height);
        } else
        {
            Dimension d2 = cbc.getPreferredSize();
            cbc.setBounds(2, height + (d.height - d2.height) / 2, d2.width, d2.height);
        }
    }

    public void paintComponent(Graphics g)
    {
        // Order matters: the background fill comes first, then the drop marker and group lines are
        // drawn over it, and the focus frame, inset 10 pixels, is drawn last.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        paintDragFeedback(g);
        getConstraintBuilder().paintGroupLines(g);
        if (hasFocus())
        {
            Painter painter = DBUILookAndFeel.getLookAndFeel().getFocusPainter(null);
            Dimension d = getSize();
            painter.paint(getPaintContext(), g, 10, 10, d.width - 20, d.height - 20);
        }
    }

    public void requestFocus_2(boolean isUserRequest)
    {
        // The request is always passed on as not coming from the user, whatever the argument says.
        super.requestFocus_2(false);
    }

    public void setDataConstraint(DataConstraint constraint)
    {
        // The old tree is removed first, so the parsed component takes the empty-root path; a null
        // constraint leaves the root empty, and getDataConstraint then returns null.
        removeAll();
        if (constraint != null)
        {
            ConstraintBuilderComp cbc = getConstraintBuilder().parseConstraint(constraint);
            addChild(cbc);
        }
    }

    public void setLeafLocationValid(boolean isLeafLocationValid)
    {
        _leafLocationValid = isLeafLocationValid;
    }

    private boolean _leafLocationValid;
    private static final String _KEY_ROOT = "ROOT";
}
