/*
 * Offers line widths as combo box items holding 1 to 4, each drawn by the inner renderer as a
 * horizontal line of that thickness in m_cellColor.
 */
package oracle.dss.graph.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A choice of line widths, 1 to 4 pixels, each shown as a line in the colour of the lines it
 * sets.
 */
public class LineWidth extends JComboBox {
  private static final int WIDTHS = 4;
  private Color m_cellColor = Color.black;

  public LineWidth() {
    for (int i = 1; i <= WIDTHS; i++) {
      addItem(new Integer(i));
    }
    setRenderer(new LineRenderer());
  }

  /** The chosen width in pixels. */
  public int getLineWidth() {
    // Relies on item i holding width i+1; with no selection the index -1 gives 0.
    return getSelectedIndex() + 1;
  }

  public void setLineWidth(int width) {
    // Clamps first, e.g. 0 selects width 1 and 7 selects width 4.
    setSelectedIndex(Math.max(1, Math.min(WIDTHS, width)) - 1);
  }

  /** The colour in which the widths are shown. */
  public void setCellColor(Color color) {
    m_cellColor = color;
    repaint();
  }

  private class LineRenderer extends JLabel implements ListCellRenderer {
    private int m_width;

    LineRenderer() {
      setOpaque(true);
      setPreferredSize(new Dimension(60, 16));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean selected, boolean focus) {
      // A null value is drawn 1 pixel wide.
      m_width = (value == null) ? 1 : ((Integer)value).intValue();
      setBackground(selected ? list.getSelectionBackground() : list.getBackground());
      return this;
    }

    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(isEnabled() ? m_cellColor : Color.gray);
      ((Graphics2D)g).setStroke(new BasicStroke(m_width));
      // The line is centred vertically and inset 4 pixels from each side, and is gray while this
      // label is disabled.
      g.drawLine(4, getHeight() / 2, getWidth() - 4, getHeight() / 2);
    }
  }
}
