package oracle.dss.dataView.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * A tool bar button that turns one style of the selected part's font on or off: the part's
 * view style where the view keeps styles by part, else the part's own font.
 */
abstract class FontStyleTool extends JToolBar implements DataviewTool, ActionListener {
  protected JToggleButton m_button;
  protected Dataview m_currentDataview;
  protected ComponentHandle m_selectedComponentHandle;
  protected Object m_selectedObject;
  private String m_tipKey;
  /**
   * Set while update changes the button, so actionPerformed ignores any event that change causes.
   */
  private boolean m_updating;

  FontStyleTool(String label, int labelStyle, String tipKey) {
    m_tipKey = tipKey;
    m_button = new JToggleButton(label);
    // The label is drawn in the style it turns on or off.
    m_button.setFont(m_button.getFont().deriveFont(labelStyle));
    // Stays disabled until a part whose style or font can change is selected.
    m_button.setEnabled(false);
    m_button.addActionListener(this);
    setPreferredSize(new Dimension(30, 28));
    setBorder(null);
    add(m_button);
  }

  /** Adds an action listener to the tool's button. */
  public void addActionListener(ActionListener l) {
    m_button.addActionListener(l);
  }

  /** Whether the style is on in the view style. */
  abstract boolean isOn(ViewStyle style);

  /** The view style with only the style set. */
  abstract ViewStyle styleOf(boolean on);

  /** Whether the style is on in the font. */
  abstract boolean isOn(Font font);

  /** The font with the style set. */
  abstract Font fontOf(Font font, boolean on);

  private boolean isGrid() {
    // Takes the style route only when the part has its own view style; otherwise the part's font
    // is used.
    return m_currentDataview instanceof GridViewAttribute
        && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null;
  }

  public void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb) {
    m_currentDataview = dv;
    ComponentHandle handle = (ce == null) ? null : ce.getComponentHandle();
    m_selectedComponentHandle = handle;
    m_selectedObject = (handle == null) ? null : handle.getComponent();
    // Enabled only for a view and a part whose view style or font this tool can change.
    boolean enabled = dv != null && handle != null
        && (isGrid() || m_selectedObject instanceof FontAttribute);
    m_button.setEnabled(enabled);
    if (enabled) {
      // The tooltip follows the view's locale and is only set while enabled.
      ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources",
                                                       dv.getLocale());
      m_button.setToolTipText(bundle.getString(m_tipKey));
    }
    update();
  }

  public void update() {
    // A disabled button keeps its last state, and nothing is read from the part.
    if (!m_button.isEnabled()) {
      return;
    }
    m_updating = true;
    if (isGrid()) {
      m_button.setSelected(isOn(((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle)));
    } else if (m_selectedObject instanceof FontAttribute) {
      m_button.setSelected(isOn(((FontAttribute)m_selectedObject).getFont()));
    }
    m_updating = false;
  }

  public void actionPerformed(ActionEvent e) {
    // Ignores events caused by update and clicks made while nothing is selected.
    if (m_updating || m_selectedComponentHandle == null) {
      return;
    }
    boolean on = m_button.isSelected();
    // A part with a view style gets a style with only this setting; otherwise its font is replaced
    // by one derived from it.
    if (isGrid()) {
      ((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, styleOf(on));
    } else if (m_selectedObject instanceof FontAttribute) {
      FontAttribute fa = (FontAttribute)m_selectedObject;
      fa.setFont(fontOf(fa.getFont(), on));
    }
  }

  public void cleanUp() {
    // Drops the view and the part so they are no longer held; the button keeps its state.
    m_currentDataview = null;
    m_selectedObject = null;
    m_selectedComponentHandle = null;
  }
}
