package oracle.disco.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The scroll pane of the crosstab: the data point grid in its viewport, the top axis as its
 * column header and the side axis as its row header. While an item is dragged over the pane
 * a bar around the data points shows where it will drop.
 */
class CrosstabScrollPane extends JScrollPane
{
  CrosstabScrollPane(Crosstab crosstab)
  {
    super(crosstab.getDataPointGrid());
    setColumnHeaderView(crosstab.getColumnHeader());
    setRowHeaderView(crosstab.getRowHeader());
    // Fills the corner where the row header and the column header meet with an empty label.
    setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, new JLabel());
  }

  /**
   * -1 takes the drop feedback away; any other location shows it.
   */
  void setDropLocation(int location)
  {
    // Only a real change repaints, so drag events that repeat the same location cause no repaint.
    if (_dropLocation != location)
    {
      _dropLocation = location;
      repaint();
    }
  }

  public void paint(Graphics g)
  {
    // The children are painted first so that the frame is drawn over the data points.
    super.paint(g);
    if (_dropLocation != -1)
    {
      // A frame around the data points
      Rectangle bounds = getViewport().getBounds();
      // The color is put back afterwards so the caller's Graphics is left as it was given.
      Color oldColor = g.getColor();
      g.setColor(Color.black);
      for (int i = 0; i < _DROP_FEEDBACK_SIZE; i++)
      {
        // Each pass draws one pixel further in; for a 100x50 viewport at (0,0) the two rings are
        // 99x49 at (0,0) and 97x47 at (1,1).
        g.drawRect(bounds.x + i, bounds.y + i,
                   bounds.width - 2 * i - 1, bounds.height - 2 * i - 1);
      }
      g.setColor(oldColor);
    }
  }

  private static final int _DROP_FEEDBACK_SIZE = 2;

  private int _dropLocation = -1;
}
