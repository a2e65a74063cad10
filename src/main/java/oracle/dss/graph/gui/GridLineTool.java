package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.dss.graph.Graph;

/**
 * The tool bar button of the graph's grid lines: it shows and hides the major grid lines of
 * the value axes.
 */
public class GridLineTool extends GraphToggleTool {
  public GridLineTool() {
    super("#", "Grid Lines");
    m_button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clicks with no selected graph do nothing.
        if (m_graph != null) {
          boolean show = m_button.isSelected();
          // Both value axes follow the button, though isShown reads only the Y1 axis.
          m_graph.getUIY1MajorTick().setVisible(show);
          m_graph.getUIY2MajorTick().setVisible(show);
          m_graph.repaint();
        }
      }
    });
  }

  boolean isShown(Graph graph) {
    return graph.getUIY1MajorTick().isVisible();
  }
}
