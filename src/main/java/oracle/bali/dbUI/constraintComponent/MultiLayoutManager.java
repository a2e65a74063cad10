package oracle.bali.dbUI.constraintComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out the descriptor selector and the constraint component
 * side by side.
 */
public final class MultiLayoutManager implements LayoutManager {

    //-------------------------------------------------------------------------
    public static final String ITEM      = "item";
    public static final String COMPONENT = "component";

    public static final int HINSET = 2;


    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    public void addLayoutComponent(String name, Component comp) {
        // Components are matched by constraint name; components added under other names are not
        // laid out.
        if (ITEM.equals(name))
            _item = comp;
        else
        if (COMPONENT.equals(name))
            _component = comp;
    }

    //-------------------------------------------------------------------------
    public void layoutContainer(Container target) {
        int x = 0;
        int y = 0;

        // Only works inside a MultiDescriptorComponent, because the item width comes from the
        // container.
        MultiDescriptorComponent msc = (MultiDescriptorComponent)target;

        // ask the parent how much width the item gets
        Dimension size = _item.getPreferredSize();
        // The item keeps its preferred height but uses the width set by the container, so both
        // children share that row height.
        size.width = msc.getItemWidth();
        int ch = size.height;

        // set the item to its size
        _item.setBounds(x, y, size.width, ch);
        // The constraint component starts after the item plus a 2 pixel gap; for example a 100
        // pixel item puts it at x = 102.
        int xx = x + size.width + HINSET;

        // set the constraint component to the rest
        size = _component.getPreferredSize();

        Dimension dim = msc.getSize();

        // layout expands to fill total container, if preferred size doesnt fit
        if ((xx + size.width) < dim.width) size.width = (dim.width - xx);

        _component.setBounds(xx, y, size.width, ch);
    }

    //-------------------------------------------------------------------------
    public Dimension minimumLayoutSize(Container target) {
        // The minimum size equals the preferred size, so the container is never laid out smaller
        // than its preferred width.
        return preferredLayoutSize(target);
    }

    //-------------------------------------------------------------------------
    public Dimension preferredLayoutSize(Container target) {
        int width = 0;
        int height = 0;

        MultiDescriptorComponent msc = (MultiDescriptorComponent)target;

        // ask the parent how much width the item gets
        Dimension size = _item.getPreferredSize();
        size.width = msc.getItemWidth();

        // A hidden constraint component adds no width; the gap is still counted. For example, an
        // item of 100 and a component of 150 give a width of 252.
        Dimension s2 =
            _component.isVisible() ?
            _component.getPreferredSize() : new Dimension(0, 0);

        int ch = size.height;

        // the height is the height of the item
        height = ch;
        // the width is the width of the item and the preferred width of the constraint component
        width = size.width + HINSET + s2.width;

        return new Dimension(width, height);
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    public void removeLayoutComponent(Component comp) {
        if (comp == _item)
            _item = null;
        else
        if (comp == _component)
            _component = null;
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    private Component _item;
    private Component _component;

    private static final int _VINSET = 0;
}
