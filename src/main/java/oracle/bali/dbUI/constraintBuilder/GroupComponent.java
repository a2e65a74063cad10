package oracle.bali.dbUI.constraintBuilder;

import oracle.bali.ewt.LWComponent;

/**
 * An interface for ferrying grouping information to and from the user.
 */
public interface GroupComponent
{
    /**
     * Values match the index order of the strings in GroupPainterComponent, whose combo box index
     * is used as the group.
     */
    public int  AND_COMPONENT     = 0,
                OR_COMPONENT      = 1,
                NOT_AND_COMPONENT = 2,
                NOT_OR_COMPONENT  = 3;

    /**
     * Get the graphical component that shows the grouping.
     */
    public LWComponent getComponent();

    public int getGroup();

    public void setGroup(int group);
}
