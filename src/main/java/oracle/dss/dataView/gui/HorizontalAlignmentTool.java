/*
 * A three-button toolbar that shows and sets the horizontal text alignment of the part selected in
 * a view. selectedAction records the view and part, enables and labels the buttons, then calls
 * update to select the button matching the current alignment. actionPerformed writes the pressed
 * button's alignment back. Both read and write try the grid's per-part ViewStyle first and fall
 * back to the part's own HorizontalAlignment. m_updating is raised while update changes the
 * selection, and actionPerformed ignores events while it is set.
 */
package oracle.dss.dataView.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Aligns the selected part's text left, centred or right: through the part's view style where
 * the view keeps styles by part, else through the part's own alignment.
 */
public class HorizontalAlignmentTool extends JToolBar implements DataviewTool, ActionListener {
  /**
   * Index i of ALIGNMENTS, KEYS, LABELS and m_buttons all describe the same button, in the order
   * left, centre, right.
   */
  private static final int[] ALIGNMENTS = { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT };
  private static final String[] KEYS = { "AL_Left", "AL_Center", "AL_Right" };
  private static final String[] LABELS = { "L", "C", "R" };

  private JToggleButton[] m_buttons = new JToggleButton[3];
  private Dataview m_currentDataview;
  private ComponentHandle m_selectedComponentHandle;
  private Object m_selectedObject;
  private boolean m_updating;

  public HorizontalAlignmentTool() {
    ButtonGroup group = new ButtonGroup();
    for (int i = 0; i < 3; i++) {
      m_buttons[i] = new JToggleButton(LABELS[i]);
      m_buttons[i].setEnabled(false);
      m_buttons[i].addActionListener(this);
      group.add(m_buttons[i]);
      add(m_buttons[i]);
    }
    setPreferredSize(new Dimension(90, 28));
    setBorder(null);
  }

  /**
   * True only when the view is a GridViewAttribute and has a style for the selected part; a null
   * style sends both update and actionPerformed down the HorizontalAlignment path instead.
   */
  private boolean isGrid() {
    return m_currentDataview instanceof GridViewAttribute
        && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null;
  }

  public void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb) {
    m_currentDataview = dv;
    m_selectedComponentHandle = (ce == null) ? null : ce.getComponentHandle();
    m_selectedObject = (m_selectedComponentHandle == null) ? null : m_selectedComponentHandle.getComponent();
    // The buttons are usable only with a view, a selected part, and either a grid style or a part
    // that implements HorizontalAlignment; with a null event all three end up disabled.
    boolean enabled = dv != null && m_selectedComponentHandle != null
        && (isGrid() || m_selectedObject instanceof HorizontalAlignment);
    // Tooltips come from ToolBarResources in the view's locale; with no view the previous tooltips
    // are left as they were.
    ResourceBundle bundle = (dv == null) ? null
        : ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources", dv.getLocale());
    for (int i = 0; i < 3; i++) {
      m_buttons[i].setEnabled(enabled);
      if (bundle != null) {
        m_buttons[i].setToolTipText(bundle.getString(KEYS[i]));
      }
    }
    update();
  }

  public void update() {
    // All three buttons share one enabled state, so the first stands for all, and being enabled
    // means one of the two casts below matches the selection.
    if (!m_buttons[0].isEnabled()) {
      return;
    }
    int alignment = isGrid()
        ? ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle).getHorizontalAlignment()
        : ((HorizontalAlignment)m_selectedObject).getHorizontalAlignment();
    // Raised only for the selection changes below, so actionPerformed drops any event that arrives
    // meanwhile.
    m_updating = true;
    for (int i = 0; i < 3; i++) {
      m_buttons[i].setSelected(ALIGNMENTS[i] == alignment);
    }
    m_updating = false;
  }

  public void actionPerformed(ActionEvent e) {
    // After cleanUp the handle is null, so presses change nothing until selectedAction is called
    // again.
    if (m_updating || m_selectedComponentHandle == null) {
      return;
    }
    for (int i = 0; i < 3; i++) {
      if (e.getSource() == m_buttons[i]) {
        // Same order as update reads in, so the alignment written goes to the same place the shown
        // alignment came from; the new ViewStyle carries only the alignment.
        if (isGrid()) {
          ViewStyle style = new ViewStyle();
          style.setHorizontalAlignment(ALIGNMENTS[i]);
          ((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, style);
        } else if (m_selectedObject instanceof HorizontalAlignment) {
          ((HorizontalAlignment)m_selectedObject).setHorizontalAlignment(ALIGNMENTS[i]);
        }
      }
    }
  }

  public void cleanUp() {
    m_currentDataview = null;
    m_selectedObject = null;
    m_selectedComponentHandle = null;
  }
}
