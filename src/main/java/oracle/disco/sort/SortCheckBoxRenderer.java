/*
 * Renders a Boolean table cell as a centered, opaque checkbox, with a 2-pixel black border marking
 * the focused cell.
 */
package oracle.disco.sort;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

class SortCheckBoxRenderer extends JCheckBox
                                      implements TableCellRenderer
{
    public SortCheckBoxRenderer()
    {
        setOpaque(true);
        setBorderPainted(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(BorderFactory.createEmptyBorder());
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        // Null or false leaves the box unchecked; a non-Boolean value throws ClassCastException.
        setSelected(((value != null) && ((Boolean)value).booleanValue()));


        if (hasFocus)
        {
            setBorder(BorderFactory.createMatteBorder(2,2,2,2, Color.black));
        }
        else
        {
            setBorder(BorderFactory.createEmptyBorder());
        }
        // The same component is returned for every cell, so the check state and border are reset
        // on each call.
        return this;
    }
}                                      // end class SortCheckBoxRenderer
