/*
 * Renders a table cell as a combo box that shows only that cell's value, with a 2-pixel black
 * border on the focused cell.
 */
package oracle.disco.sort;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

class SortDropDownRenderer extends JComboBox
                                      implements TableCellRenderer
{
    public SortDropDownRenderer()
    {
    }

    /**
     * Field initializers run after the JComboBox constructor, so this captures the look-and-feel
     * border that unfocused cells get back.
     */
    Border originalBorder = this.getBorder();

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {

    if (hasFocus)
        {
            this.setBorder(BorderFactory.createMatteBorder(2,2,2,2, Color.black));
        }
        else
        {
            this.setBorder(originalBorder);
        }

    // The value is the combo's only item, so repeated renders don't grow the list.
    removeAllItems();
    addItem(value);
    // Selecting the sole item makes the closed combo display the value.
    setSelectedItem(value);
    return this;
    }
}
