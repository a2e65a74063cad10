package oracle.disco.sort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Custom-painted row header: a numbered cell followed by a selection area with a small anchor
 * mark.
 */
class SortRowHeaderRenderer extends JLabel implements TableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        // Setting the instance vars
        _isSelected = isSelected;
        _hasFocus = hasFocus;
        _table = table;
        // Expects a String; any other value type throws ClassCastException.
        _text = (String)value;
        _row = row;
        _column = column;

    return this;
    }

    // Turns out we use only the paint method
    // of the JLabel
    public void paint(Graphics g)
    {
    // Use the button background for the entire label rectangle
    g.setColor((Color)UIManager.get("Button.background"));
    // Fixed geometry: a 29x25 number area, then a selection area from x=30, filling the 45-pixel
    // header column.
    g.fill3DRect(0, 0, 29, 25, true);

    // Use the Highlight background for the select cell rectangle
    if(_isSelected)
        {
            g.setColor((Color)UIManager.get("Table.selectionBackground"));
            // When selected, the area is one pixel narrower and shorter, and drawn lowered.
            g.fill3DRect(30, 0, 14, 24, false);
        }

    // Use the button background for the non-selected cell rectangle
    else
        {
            // Keeps the button colour set above.
            g.fill3DRect(30, 0, 15, 25, true);
        }

    // Start drawing the anchor mark

    // Top white line
    g.setColor(Color.white);
    // Each line has equal endpoints, so it draws a single pixel.
    g.drawLine(37, 10, 37, 10);
    g.drawLine(37, 13, 37, 13);

    // Bottom Dark line
    g.setColor(Color.darkGray);
    g.drawLine(38, 11, 38, 11);
    g.drawLine(38, 14, 38, 14);

    // Draw the row number "label"
    g.setColor((Color)UIManager.get("Button.foreGround"));
    g.drawString(_text, 10, 15);

    }                                                            // paint

    private boolean   _isSelected;

    private boolean   _hasFocus;

    private String  _text;

    private JTable _table;

    private Rectangle _cellRect;

    private int _row, _column;

}                                                          // class SortRowHeaderRenderer
