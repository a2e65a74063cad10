/*
 * Edits the graph's legend area: whether it shows, its position and its fill colour. _load copies
 * the legend's values into the check box, position list and colour choice and runs from the
 * constructor and from setGraph; apply writes them back. The position list and colour choice are
 * enabled only while the legend is shown.
 */
package oracle.dss.graph.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.UILegendArea;

/**
 * The legend page: whether the legend shows, where it is placed and its fill color. The values
 * are read from the graph's legend area and written back by {@link #apply}.
 */
public class Legend extends BasePanel
{
  /** Legend area positions in the order of the position list. */
  private static final int[] POSITIONS = {
    UILegendArea.LAP_AUTO, UILegendArea.LAP_TOP, UILegendArea.LAP_RIGHT,
    UILegendArea.LAP_BOTTOM, UILegendArea.LAP_LEFT
  };

  protected ResourceBundle rBundle;
  protected JCheckBox m_showLegend;
  protected JComboBox m_position;
  protected ColorChoice m_fillColor;

  public Legend(UIGraph graph)
  {
    super(graph);
    // Without a graph locale the bundle for the default locale is loaded.
    rBundle = graph.getLocale() == null
      ? ResourceBundle.getBundle("oracle.dss.graph.gui.LegendResource")
      : ResourceBundle.getBundle("oracle.dss.graph.gui.LegendResource", graph.getLocale());
    setTitleText(rBundle.getString("Legend options"));
    m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));

    m_showLegend = new JCheckBox(StringUtils.stripMnemonic(rBundle.getString("Show legend")));
    m_showLegend.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show legend")));
    m_showLegend.setForeground(m_label.getForeground());

    // These five texts must stay in the order of POSITIONS, since the selected index is used to
    // look the position up there.
    m_position = new JComboBox(new String[] {
      rBundle.getString("Automatic"), rBundle.getString("Top"), rBundle.getString("Right"),
      rBundle.getString("Bottom"), rBundle.getString("Left")});
    JLabel positionLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Position")));
    positionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Position")));
    positionLabel.setLabelFor(m_position);

    m_fillColor = new ColorChoice();
    JLabel fillLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Fill color")));
    fillLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Fill color")));
    fillLabel.setLabelFor(m_fillColor);

    m_mainPanel.add(_row(m_showLegend, null));
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 8)));
    m_mainPanel.add(_row(positionLabel, m_position));
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 8)));
    m_mainPanel.add(_row(fillLabel, m_fillColor));

    // Keeps the two controls' enabled state in step with the check box as the user toggles it.
    m_showLegend.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent e) {
        m_position.setEnabled(m_showLegend.isSelected());
        m_fillColor.setEnabled(m_showLegend.isSelected());
      }
    });
    _load();
  }

  public void setGraph(UIGraph graph)
  {
    super.setGraph(graph);
    _load();
  }

  public void apply()
  {
    UILegendArea legend = m_graph.getUILegendArea();
    legend.setVisible(m_showLegend.isSelected());
    // No selection (index -1) is taken as the first entry, LAP_AUTO.
    legend.setPosition(POSITIONS[Math.max(0, m_position.getSelectedIndex())]);
    // With no colour chosen the legend keeps its fill colour.
    if (m_fillColor.getSelectedColor() != null)
      legend.setFillColor(m_fillColor.getSelectedColor());
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(Integer.parseInt(rBundle.getString("PanelWidth")),
                         Integer.parseInt(rBundle.getString("PanelHeight")));
  }

  public Dimension getMinimumSize()
  {
    // Matches the preferred size so layouts do not shrink the page below it.
    return getPreferredSize();
  }

  private void _load()
  {
    UILegendArea legend = m_graph.getUILegendArea();
    m_showLegend.setSelected(legend.isVisible());
    int index = 0;
    // A position not in POSITIONS leaves index 0, Automatic; e.g. LAP_BOTTOM selects index 3.
    for (int i = 0; i < POSITIONS.length; i++)
    {
      if (POSITIONS[i] == legend.getPosition())
        index = i;
    }
    m_position.setSelectedIndex(index);
    // A null fill colour leaves the choice as it was; otherwise the nearest colour the chooser
    // offers is selected.
    if (legend.getFillColor() != null)
      m_fillColor.setSelectedColor(m_fillColor.getClosestColor(legend.getFillColor()));
    // Set here as well because the item listener only runs when setSelected changes the check
    // box's state.
    m_position.setEnabled(m_showLegend.isSelected());
    m_fillColor.setEnabled(m_showLegend.isSelected());
  }

  private JPanel _row(Component left, Component right)
  {
    JPanel row = new JPanel();
    row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
    row.add(left);
    if (right != null)
    {
      row.add(Box.createRigidArea(new Dimension(5, 0)));
      row.add(right);
      // The partner control is capped at 120 by 25 pixels; the glue keeps the row to the left.
      right.setMaximumSize(new Dimension(120, 25));
    }
    row.add(Box.createHorizontalGlue());
    row.setAlignmentX(Component.LEFT_ALIGNMENT);
    return row;
  }
}
