/*
 * Edits the group axis of a graph on a page built on BaseAxis: the axis title with its font,
 * alignment and visibility, the axis line width and colour, and the tick label font and skipping.
 * _load copies the graph's O1 title, O1 axis and O1 tick label into the controls and runs from the
 * constructor and from setGraph; apply writes the controls back in the same groups. The two skip
 * spinners are enabled only while the some-labels choice is selected, and that radio state decides
 * which skip mode apply writes.
 */
package oracle.dss.graph.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import oracle.bali.ewt.util.StringUtils;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.UITickLabel;
import oracle.dss.graph.UITitle;
import oracle.dss.util.gui.FontButton;

/**
 * The page for the group (X) axis: its title, its line, and which tick marks carry a label.
 * The values are read from the graph's O1 title, O1 axis and O1 tick label, and written back by
 * {@link #apply}.
 */
public class GroupAxis extends BaseAxis
{
  /** Tick label skip mode that labels every tick mark. */
  private static final int SKIP_NONE = 0;
  /** Tick label skip mode that labels every (count+1)-th tick mark from the first one given. */
  private static final int SKIP_MANUAL = 2;

  /** The tick mark the labels start with, as the graph had it when loaded. */
  protected int m_oldStartItem;
  /** The number of tick marks skipped between labels, as the graph had it when loaded. */
  protected int m_oldInterval;

  protected FontButton m_labelFontButton;
  protected JRadioButton m_allLabels;
  protected JRadioButton m_someLabels;
  protected JSpinner m_interval;
  protected JSpinner m_startItem;

  public GroupAxis(UIGraph graph)
  {
    super(graph);

    m_optionsLabel.setText(rBundle.getString("X-Axis labels"));
    // Each bundle text carries its mnemonic marker: stripMnemonic removes it for display and
    // getMnemonicKeyCode turns it into the key.
    m_allLabels = new JRadioButton(StringUtils.stripMnemonic(rBundle.getString("Show axis labels")));
    m_allLabels.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show axis labels")));
    m_someLabels = new JRadioButton(StringUtils.stripMnemonic(rBundle.getString("Show labels")));
    m_someLabels.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show labels")));
    // The group makes the two label choices exclusive.
    ButtonGroup group = new ButtonGroup();
    group.add(m_allLabels);
    group.add(m_someLabels);

    // Skip count runs 0 to 999 and the starting tick 1 to 999, both in steps of 1; the starting
    // tick is counted from 1 as the user sees it.
    m_interval = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
    m_startItem = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
    JLabel intervalLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Ticks to skip")));
    intervalLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Ticks to skip")));
    intervalLabel.setLabelFor(m_interval);
    JLabel startLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Starting with")));
    startLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Starting with")));
    startLabel.setLabelFor(m_startItem);

    m_labelFontButton = new FontButton();
    m_labelFontButton.setLocale(graph.getLocale());
    initFontButton(m_labelFontButton);
    m_labelFontButton.setText(StringUtils.stripMnemonic(rBundle.getString("X-Axis Label")));
    m_labelFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("X-Axis Label")));

    m_mainPanel.add(_row(m_allLabels, null));
    m_mainPanel.add(_row(m_someLabels, null));
    m_mainPanel.add(_row(intervalLabel, m_interval));
    m_mainPanel.add(_row(startLabel, m_startItem));
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 8)));
    m_mainPanel.add(_row(m_labelFontButton, null));

    java.awt.event.ItemListener enabler = new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent e) {
        _enableSkipFields();
      }
    };
    // Only m_someLabels needs the listener: in the button group every switch between the two
    // choices selects or deselects it, and an item listener hears both.
    m_someLabels.addItemListener(enabler);

    setTitleText(rBundle.getString("X-Axis options"));
    m_showAxis.setText(StringUtils.stripMnemonic(rBundle.getString("Show X-Axis Title")));
    m_showAxis.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show X-Axis Title")));
    m_lineLabel.setText(rBundle.getString("X-Axis line options"));
    m_fontButton.setText(StringUtils.stripMnemonic(rBundle.getString("X-Title Font")));
    m_fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("X-Title Font")));
    m_labelFontButton.addPropertyChangeListener(this);
    // Fills the controls from the graph once the whole page is built.
    _load();
  }

  /**
   * Takes the values of another graph.
   */
  public void setGraph(UIGraph graph)
  {
    super.setGraph(graph);
    // Reloads so the controls show the new graph's values rather than the previous one's.
    _load();
  }

  /**
   * Writes the title, axis line and tick label settings to the graph.
   */
  public void apply()
  {
    UITitle title = m_graph.getUIO1Title();
    // The title text is written through m_token.getKeyString, where _load read it with
    // getTokenString.
    title.setText(m_token.getKeyString(m_axisTitle.getText()));
    title.setVisible(m_showAxis.isSelected());
    title.setFont(m_fontButton.getComponentFont());
    title.setHorizontalAlignment(m_fontButton.getHorizontalAlignment());
    title.getUIGraphFont().setGraphFontColor(m_fontButton.getComponentForeground());

    m_graph.getUIO1Axis().setLineWidth(m_lineWidth.getLineWidth());
    m_graph.getUIO1Axis().setLineColor(m_colorButton.getSelectedColor());

    UITickLabel label = m_graph.getUIO1TickLabel();
    label.setFont(m_labelFontButton.getComponentFont());
    label.getUIGraphFont().setGraphFontColor(m_labelFontButton.getComponentForeground());
    // Count and first tick are written only in manual mode; choosing all labels leaves the graph's
    // previous count and first tick in place.
    if (m_someLabels.isSelected())
    {
      label.setTickLabelSkipMode(SKIP_MANUAL);
      label.setTickLabelSkipCount(((Number) m_interval.getValue()).intValue());
      // The spinner counts tick marks from 1, the graph from 0.
      label.setTickLabelSkipFirst(((Number) m_startItem.getValue()).intValue() - 1);
    }
    else
    {
      label.setTickLabelSkipMode(SKIP_NONE);
    }
  }

  private void _load()
  {
    UITitle title = m_graph.getUIO1Title();
    m_font = title.getFont();
    m_oldAxisColor = m_graph.getUIO1Axis().getLineColor();
    m_oldAxisTitle = m_token.getTokenString(title.getUnParseText());
    m_oldLineWidth = m_graph.getUIO1Axis().getLineWidth();

    m_showAxis.setSelected(title.isVisible());
    m_axisTitle.setText(m_oldAxisTitle);
    if (m_font != null)
      m_axisTitle.setFont(m_font);
    m_fontButton.setComponentFont(m_font);
    // Bit 4 of the graph font style is read as underline and given to both the font button and the
    // title field.
    boolean underline = (title.getUIGraphFont().getGraphFontStyle() & 4) != 0;
    m_fontButton.setUnderlineStyle(underline);
    m_axisTitle.setUnderline(underline);
    m_axisTitle.setHorizontalAlignment(title.getHorizontalAlignment());
    m_fontButton.setHorizontalAlignment(title.getHorizontalAlignment());
    m_fontButton.setComponentForeground(title.getUIGraphFont().getGraphFontColor());

    // The button is set to getClosestColor of the axis colour, and apply writes the button's
    // colour back.
    m_colorButton.setSelectedColor(m_colorButton.getClosestColor(m_oldAxisColor));
    m_lineWidth.setLineWidth(m_oldLineWidth);

    UITickLabel label = m_graph.getUIO1TickLabel();
    m_oldStartItem = label.getTickLabelSkipFirst();
    m_oldInterval = label.getTickLabelSkipCount();
    // Negative counts from the graph are shown as 0, the spinner's minimum.
    m_interval.setValue(Integer.valueOf(Math.max(0, m_oldInterval)));
    // Shifts to counting from 1, e.g. the graph's first tick 0 shows as 1 and 3 as 4; apply
    // subtracts the 1 again, and a negative value shows as 1.
    m_startItem.setValue(Integer.valueOf(Math.max(0, m_oldStartItem) + 1));
    // Any mode other than SKIP_MANUAL, not only SKIP_NONE, shows as all labels, so a later apply
    // writes SKIP_NONE.
    if (label.getTickLabelSkipMode() == SKIP_MANUAL)
      m_someLabels.setSelected(true);
    else
      m_allLabels.setSelected(true);
    m_labelFontButton.setComponentFont(label.getFont());
    m_labelFontButton.setUnderlineStyle((label.getUIGraphFont().getGraphFontStyle() & 4) != 0);
    m_labelFontButton.setComponentForeground(label.getUIGraphFont().getGraphFontColor());
    // Called directly because setSelected notifies the listener only when the selection changes,
    // which a reload with the same mode would not.
    _enableSkipFields();
  }

  private void _enableSkipFields()
  {
    boolean some = m_someLabels.isSelected();
    m_interval.setEnabled(some);
    m_startItem.setEnabled(some);
  }

  /**
   * Lays a component and an optional partner left to right and left-aligned; the partner is capped
   * at 60 by 25 pixels so a spinner does not stretch across the page, and the glue takes the rest
   * of the width.
   */
  private JPanel _row(Component left, Component right)
  {
    JPanel row = new JPanel();
    row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
    row.add(left);
    if (right != null)
    {
      row.add(Box.createRigidArea(new Dimension(5, 0)));
      row.add(right);
      right.setMaximumSize(new Dimension(60, 25));
    }
    row.add(Box.createHorizontalGlue());
    row.setAlignmentX(Component.LEFT_ALIGNMENT);
    return row;
  }

  /**
   * The group axis page is shorter than the value axis pages.
   */
  public Dimension getPreferredSize()
  {
    // Width and height come from the bundle as numbers; a non-numeric entry makes Integer.parseInt
    // throw NumberFormatException.
    return new Dimension(Integer.parseInt(rBundle.getString("PanelWidth")),
                         Integer.parseInt(rBundle.getString("GroupAxisPanelHeight")));
  }
}
