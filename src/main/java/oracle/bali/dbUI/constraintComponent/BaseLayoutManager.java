package oracle.bali.dbUI.constraintComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The layout manager for the selection criterion, 
 * <code>BaseConstraintComponent</code>.
 */
public final class BaseLayoutManager
    implements LayoutManager
{
    /**
     * Constant for a condition box.
     */
    public final static String  CONDITION = "condition";
    /**
     * Constant for a value component.
     */
    public final static String  VALUE = "value";
    /**
     * Constant for a between component.
     */
    public final static String  BETWEEN = "between";
    /**
     * Distance in horizontal directon between the condition and the value part.
     */
    public final static int     HINSET = 2;
    private final static int     _VINSET = 0;

    private Component           _condition;
    private Component           _value;
    private Component           _between;
    
    /**
     * Constructs a <code>BaseLayoutManager</code>.
     */    
    public BaseLayoutManager()
    {
    }
    
    public void addLayoutComponent(String name, Component component)
    {
        // Unknown names are ignored, and adding a second component under the same name replaces
        // the earlier one.
        if (CONDITION.equals(name)) _condition = component;
        else if (VALUE.equals(name)) _value = component;
        else if (BETWEEN.equals(name)) _between = component;
    }

    /**
     * Performs the layout of the container.
     * The condition gets its width, the value part fills the rest,
     * sharing it with the between part when that is visible.
     */
    public void layoutContainer(Container parent)
    {
        // This layout only works for a BaseConstraintComponent parent; any other parent fails on
        // this cast.
        BaseConstraintComponent     dl = (BaseConstraintComponent)parent;

        int                         x = 0;
        int                         y = 0;
        Dimension                   size;

        // condition is stretched
        size = _condition.getPreferredSize();
        size.width = dl.getConditionWidth();
        _condition.setBounds(x, y, size.width, size.height);
        
        x += size.width + HINSET;
        y = _VINSET;
        
        // Every part takes the condition box's preferred height.
        int height = size.height;
        int width = dl.getValueWidth();

        // With no value width, as for the null conditions, the value and between parts are not
        // given new bounds.
        if (width == 0) return;

        size = dl.getSize();
        
        // The value part is widened to fill the container, never shrunk. For example, with a
        // condition width of 80 the value starts at 82; in a container 300 wide, a value width of
        // 100 becomes 218.
        if (x + width < size.width) // don't constrain to preferred width
        {
            width = size.width - x;
        }

        // determine whether you need to do both value and between, or just value
        boolean     between = (dl.isBetweenAllowed()
            && (_between != null)
            && _between.isVisible());

        int   betweenWidth = (between)?
            _between.getPreferredSize().width : 0;
        
        // The between part keeps its preferred width, and the value gets the remainder. The
        // between part is placed HINSET past the value.
        int   valueWidth = width - betweenWidth;
          
        _value.setBounds(x, y, valueWidth, height);
        if (between)
        {
            _between.setBounds(x + (valueWidth + HINSET), y, betweenWidth, height);
        }
    }

    /**
     * Returns the minimum size needed to layout the specified container.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }
    
    /**
     * Returns the preferred size needed to layout the specified container.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        BaseConstraintComponent     dl = (BaseConstraintComponent)parent;
        
        int                         x = 0;
        int                         y = 0;

        Dimension                   size;
        
        // condition is stretched
        size = _condition.getPreferredSize();
        size.width = dl.getConditionWidth();

        int height = size.height;
        // The preferred size is the condition width plus the gap plus the cached value width. The
        // height comes only from the condition box.
        int width = size.width + HINSET + dl.getValueWidth();

        return new Dimension(width, height);
    }
    
    /**
     * Removes the specified component from the layout.
     */
    public void removeLayoutComponent(Component component)
    {
        if (component == _condition) _condition = null;
        else if (component == _value) _value = null;
        else if (component == _between) _between = null;
    }
}
