package oracle.dss.graph.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Graph;

/**
 * A tool bar button that shows whether a part of the selected graph is shown; a click reaches
 * the tool's action listeners as from the tool itself.
 */
abstract class GraphToggleTool extends JToolBar implements DataviewTool {
  protected JToggleButton m_button;
  protected Graph m_graph;

  /**
   * Starts disabled until selectedAction receives a Graph.
   */
  GraphToggleTool(String label, String toolTip) {
    m_button = new JToggleButton(label);
    m_button.setToolTipText(toolTip);
    m_button.setEnabled(false);
    setPreferredSize(new Dimension(30, 28));
    setBorder(null);
    add(m_button);
  }

  /** Adds a listener told of clicks, with this tool as the source. */
  public void addActionListener(final ActionListener l) {
    // Each call adds a new wrapper, so a listener added twice is called twice per click.
    m_button.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        l.actionPerformed(new java.awt.event.ActionEvent(GraphToggleTool.this, e.getID(),
                                                         e.getActionCommand()));
      }
    });
  }

  /** Whether the part is shown in the graph. */
  abstract boolean isShown(Graph graph);

  public void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb) {
    // Any other dataview disables the button and leaves its pressed state as it was.
    m_graph = (dv instanceof Graph) ? (Graph)dv : null;
    m_button.setEnabled(m_graph != null);
    update();
  }

  public void update() {
    if (m_graph != null) {
      m_button.setSelected(isShown(m_graph));
    }
  }

  public void cleanUp() {
    // Only drops the graph; the button keeps its enabled and pressed state.
    m_graph = null;
  }
}
