package oracle.dss.util.gui.layout;

import java.awt.Graphics;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the layout editor's crosstab, which marks where a dragged item would drop.
 */
public class CrosstabScrollPane extends JScrollPane {
  /**
   * Starts at -1, so no marker is drawn until a location is set.
   */
  private int m_dropLocation = -1;

  /** The position at which a dragged item would drop; -1 for none. */
  public void setDropLocation(int location) {
    m_dropLocation = location;
    repaint();
  }

  public int getDropLocation() {
    return m_dropLocation;
  }

  public void paint(Graphics g) {
    // Drawn after super.paint so the marker lies over the children.
    super.paint(g);
    // Any negative location draws no marker.
    if (m_dropLocation >= 0) {
      g.setColor(getForeground());
      g.drawLine(m_dropLocation, 0, m_dropLocation, getHeight());
    }
  }
}
