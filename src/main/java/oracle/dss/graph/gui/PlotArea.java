/*
 * Builds and drives a Swing panel for editing a graph's plot area: background fill, horizontal and
 * vertical grid lines, data labels, data tips and a Series sub-panel. _initialize creates the
 * controls, _init loads the current UIGraph settings into them, and apply writes them back,
 * choosing the 3D floor, the pie frame or the plot area and axis ticks by graph type. Control
 * changes fire property change events whose old values are kept in the m_old* fields. The nested
 * DataLabel and DataTip option panels are built on first use, shown in a modal PanelDialog that
 * snapshots their controls so Cancel can restore them, and only reach the graph when
 * PlotArea.apply runs. setGraph reloads everything for a new graph and drops both cached option
 * panels.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.olaf.ColorScheme;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.gui.FontButton;

/**
 * A panel for the plot and associated attributes.
 * This panel is for adjusting the plot background
 * and adding grid lines as well as setting plot item
 * options.
 */
public class PlotArea extends BasePanel
   implements ActionListener, ItemListener, PropertyChangeListener {

  /**
   * All texts and panel sizes come from this bundle; updateResourceBundle replaces it, and
   * DataLabel, DataTip and PanelDialog read it through their plotArea reference, so it must be
   * loaded before any of them is built.
   */
  private ResourceBundle rBundle;
  boolean isSetFocus = true;

  /**
   * The custom graph type.
   */
  protected int m_currentType;
  /**
   * The title label for the background.
   */
  protected JLabel m_backgroundLabel;
  /**
   *	The title label for the series.
   */
  protected JLabel m_seriesLabel;
  /**
   * The title label for the horizontal checkbox.
   */
  protected JLabel m_horzLabel;
  /**
   * The title label for the vertical checkbox.
   */
  protected JLabel m_vertLabel;
  /**
   * The menu for changing the plot's background.
   */
  protected ColorChoice m_backgroundColor;
  /**
   * The checkbox for displaying horizontal grid lines.
   */
  protected JCheckBox m_horzBox;
  /**
   * The checkbox for displaying vertical grid lines.
   */
  protected JCheckBox m_vertBox;
  /**
   * The checkbox for displaying data labels.
   */
  protected JCheckBox m_dataLabelBox;
  /**
   * The checkbox for displaying tooltip.
   */
  protected JCheckBox m_dataTipsBox;
  /**
   * The control for the horizontal grid line width.
   */
  protected LineWidth m_horzLineWidth;
  /**
   * The control for the vertical grid line width.
   */
  protected LineWidth m_vertLineWidth;
  /**
   * The color for the horizontal gridlines.
   */
  protected ColorChoice m_horzColor;
  /**
   * The color for the vertical gridlines.
   */
  protected ColorChoice m_vertColor;

  /**
   * Option button for data labels.
   */
  protected JButton m_dataLabelOption;
  /**
   * Option button for data tips.
   */
  protected JButton m_dataTipsOption;
  /**
   * The series panel.
   */
  protected Series m_series;

  /**
   * The old background color for property change events.
   */
  protected Color m_oldBackgroundColor;
  /**
   * The old horizontal color.
   */
  protected Color m_oldHorzColor;
  /**
   * The old horizontal line width.
   */
  protected int m_oldHorzLineWidth;
  /**
   * The old vertical color.
   */
  protected Color m_oldVertColor;
  /**
   * The old vertical line width.
   */
  protected int m_oldVertLineWidth;

  /**
   *	Tool type.
   */
  protected int m_tooltipType;    
  
  /**
   * The pie slice label position applied when data labels are shown.
   */
  protected int m_textType;

  /**
   * The data tip.
   */
  protected DataTip m_dataTip;

 /**
   * The data label.
   */
  protected DataLabel m_dataLabel;


  /**
   * A flag to calculate whether help is enabled.
   * The default value is false.
   */
  protected boolean m_bHelpEnabled;

  /**
   * Stores the ErrorHandler.
   */
  protected ErrorHandler m_eh;

  /**
   * Background color property.
   */
  public static final String PROPERTY_BACKGROUND_COLOR = "BackgroundColor";
  /**
   * Horizontal grid visibility property.
   */
  public static final String PROPERTY_HORIZONTAL_GRID_VISIBLE = "HorizontalGridVisible";
  /**
   * Horizontal grid color property.
   */
  public static final String PROPERTY_HORIZONTAL_GRID_COLOR = "HorizontalGridColor";
  /**
   * Horizontal grid line width property.
   */
  public static final String PROPERTY_HORIZONTAL_GRID_LINE_WIDTH = "HorizontalGridLineWidth";
  /**
   * Vertical grid visibility property.
   */
  public static final String PROPERTY_VERTICAL_GRID_VISIBLE = "VerticalGridVisible";
  /**
   * Vertical grid color property.
   */
  public static final String PROPERTY_VERTICAL_GRID_COLOR = "VerticalGridColor";
  /**
   * Vertical grid line width property.
   */
  public static final String PROPERTY_VERTICAL_GRID_LINE_WIDTH = "VerticalGridLineWidth";
  /**
   * Data label position property.
   */
  public static final String PROPERTY_DATA_LABEL_POSITION = "DataLabelPosition";
  /**
   * Data label visibility property.
   */
  public static final String PROPERTY_DATA_LABEL_VISIBLE = "DataLabelVisible";
  /**
   * Data label text type property.
   */
  public static final String PROPERTY_DATA_LABEL_TEXT = "DataLabelText";
  /**
   * Data tip visibility property.
   */
  public static final String PROPERTY_DATA_TIPS_VISIBLE = "DataTipsVisible";
  /**
   * Data tip text type property.
   */
  public static final String PROPERTY_DATA_TIPS_TEXT = "DataTipsText";

  /**
   * The color column.
   */
  public static final int COLOR_COLUMN 		= 1;
  /**
   * The line column.
   */
  public static final int LINE_COLUMN 		= 2;
  /**
   * The marker shape column.
   */
  public static final int MARKER_SHAPE_COLUMN 	= 4;
  /**
   * The Y axis column.
   */
  public static final int YAXIS_COLUMN 		= 16;
  /**
   * The marker type column.
   */
  public static final int MARKER_TYPE_COLUMN 	= 32;
  /**
   * The fit line column.
   */
  public static final int FITLINE_COLUMN 	= 64; 

  /**
   * Constructor.
   *
   * @param graph The graph object
   */
  public PlotArea(UIGraph graph) {

    // _initialize reads m_graph and fills m_mainPanel, so it runs after the base constructor; the
    // value 0 is handed on to the Series panel as its items argument.
    super(graph);
    _initialize(graph, 0);
  }

  /**
   * Constructor.
   *
   * @param graph The graph object
   *
   * @param items An integer specifying which Series Items checkbox should be enabled.
   */
  public PlotArea(UIGraph graph, int items) {

    super(graph);
    _initialize(graph, items);
  }

  /**
   * Sets the associated UIGraph and then initializes associated attributes.
   *
   * @param graph The user interface graph object
   */
  @Override
  public void setGraph(UIGraph graph) {

    super.setGraph(graph);

    // The cached type and tooltip mask are refreshed for the new graph because
    // _getDataLabelString, _init and all the type tests read m_currentType and m_tooltipType.
    m_currentType = m_graph.getGraphType();

    m_tooltipType = m_graph.getMarkerTooltipType();

    // Initialize checkboxes.
    m_horzBox.setSelected(true);
    // Everything is re-enabled first because the 3D and pie branches of _init only ever disable
    // these controls; without this, moving from a pie graph to a bar graph would leave them greyed
    // out.
    m_horzBox.setEnabled(true);
    m_horzLineWidth.setEnabled(true);
    m_horzColor.setEnabled(true);
    m_vertBox.setEnabled(true);
    m_vertLineWidth.setEnabled(true);
    m_vertColor.setEnabled(true);
    m_vertLabel.setEnabled(true);
    m_horzLabel.setEnabled(true);
    // _init overwrites this selection in each of its branches; only the 3D branch disables the box
    // again.
    m_dataLabelBox.setSelected(true);  m_dataLabelBox.setEnabled(true);
    m_dataLabelOption.setEnabled(true);
    // The checkbox texts name the plot items of the current graph type, so they are rebuilt here:
    // _getDataLabelString fills the {0} placeholder, the mnemonic marker is stripped from the
    // shown text and turned into a key code.
    String showLabelsText = MessageFormat.format(rBundle.getString("Show labels"), new String[]{_getDataLabelString()});
    m_dataLabelBox.setText(StringUtils.stripMnemonic(showLabelsText));
    m_dataLabelBox.setMnemonic(StringUtils.getMnemonicKeyCode(showLabelsText));

    // Initialize Data tip check &  push button texts
    String showTipsText = MessageFormat.format(rBundle.getString("Show tips"), new String[]{_getDataLabelString()});
    m_dataTipsBox.setText(StringUtils.stripMnemonic(showTipsText));
    m_dataTipsBox.setMnemonic(StringUtils.getMnemonicKeyCode(showTipsText));
 
    // Loads the new graph's values and may disable again what was just enabled above.
    _init();
    // Hide the series panel while its graph is replaced.
    m_series.setVisible(false);
    m_series.setGraph(graph);
    m_series.setVisible(true);
    // The option panels were built for the previous graph; clearing them makes actionPerformed
    // build fresh ones on the next click and makes apply skip them until then.
    m_dataLabel = null;
    m_dataTip = null;
  }

  /**
   * Set the ErrorHandler.
   *
   * @param eh The ErrorHandler
   */
  public void setErrorHandler(ErrorHandler eh) {

    m_eh = eh;
  }

  /**
   * Gets the ErrorHandler.
   *
   * @return The ErrorHandler
   */
  public ErrorHandler getErrorHandler() {

    return m_eh;
  }

  /**
   * Initializes the UI components for this dialog.
   *
   * @param uiGraph The graph for which to adjust attributes
   * @param items An integer specifying which Series Items checkbox should be enabled.
   */
  private void _initialize(UIGraph uiGraph, int items) {

    // rBundle has to exist before any of the text lookups below.
    updateResourceBundle(uiGraph.getLocale());

    setTitleText(rBundle.getString("plot area options"));
    m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));

    // Type and tooltip mask are read before any control is built because _getDataLabelString and
    // _init depend on them.
    m_currentType = m_graph.getGraphType();

    m_tooltipType = m_graph.getMarkerTooltipType();

    // Default slice label position; _init replaces it for pie graphs and DataLabel.apply updates
    // it from its combo box.
    m_textType = 1;   

    // Create Background Panel
    JPanel plotAreaPanel = new JPanel();
    plotAreaPanel.setLayout(new BoxLayout(plotAreaPanel, BoxLayout.X_AXIS));
    // Each row gets the screen width as preferred width and a fixed height; minimum and maximum
    // equal the preferred size, so the vertical BoxLayout neither stretches nor shrinks the row's
    // height.
    plotAreaPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
    plotAreaPanel.setMinimumSize(plotAreaPanel.getPreferredSize());
    plotAreaPanel.setMaximumSize(plotAreaPanel.getPreferredSize());

    String bgText = rBundle.getString("Bg color");
    m_backgroundLabel = new JLabel(StringUtils.stripMnemonic(bgText));
    m_backgroundLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(bgText));
    m_backgroundColor = new ColorChoice();
    // With setLabelFor, pressing the label's mnemonic moves focus to the color chooser.
    m_backgroundLabel.setLabelFor(m_backgroundColor);

    plotAreaPanel.add(m_backgroundLabel);
    plotAreaPanel.add(m_backgroundColor);

    // Create 'Show Horizontal Grid Lines' Panel
    JPanel horzGridBorderPanel = new JPanel();
    horzGridBorderPanel.setLayout(new BoxLayout(horzGridBorderPanel, BoxLayout.X_AXIS));
    horzGridBorderPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 32));
    horzGridBorderPanel.setMinimumSize(horzGridBorderPanel.getPreferredSize());
    horzGridBorderPanel.setMaximumSize(horzGridBorderPanel.getPreferredSize());

    String showHgText = rBundle.getString("Show Hg lines");
    m_horzBox = new JCheckBox(StringUtils.stripMnemonic(showHgText));
    m_horzBox.setMnemonic(StringUtils.getMnemonicKeyCode(showHgText));
    // LineWidth is item-selectable; its events reach itemStateChanged, which fires the line width
    // property.
    m_horzLineWidth = new LineWidth();
    m_horzColor = new ColorChoice();
    String colorIText = rBundle.getString("Color I");
    m_horzLabel = new JLabel(StringUtils.stripMnemonic(colorIText));
    m_horzLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(colorIText));
    m_horzLabel.setLabelFor(m_horzColor);

    horzGridBorderPanel.add(m_horzBox);
    horzGridBorderPanel.add(m_horzLineWidth);
    // Fixed 8-pixel gap between the width control and the color label; the vertical row uses the
    // same gap so both rows keep the same spacing.
    horzGridBorderPanel.add(Box.createRigidArea(new Dimension(8, 0)));
    horzGridBorderPanel.add(m_horzLabel);
    horzGridBorderPanel.add(m_horzColor);

    // Create 'Show Vertical Grid Lines' Panel
    JPanel vertGridBorderPanel = new JPanel();
    vertGridBorderPanel.setLayout(new BoxLayout(vertGridBorderPanel, BoxLayout.X_AXIS));
    vertGridBorderPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 32));
    vertGridBorderPanel.setMinimumSize(vertGridBorderPanel.getPreferredSize());
    vertGridBorderPanel.setMaximumSize(vertGridBorderPanel.getPreferredSize());

    String showVgText = rBundle.getString("Show Vg lines");
    m_vertBox = new JCheckBox(StringUtils.stripMnemonic(showVgText));
    m_vertBox.setMnemonic(StringUtils.getMnemonicKeyCode(showVgText));
    m_vertLineWidth = new LineWidth();
    m_vertColor = new ColorChoice();
    String colorIIText = rBundle.getString("Color II");
    m_vertLabel = new JLabel(StringUtils.stripMnemonic(colorIIText));
    m_vertLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(colorIIText));
    m_vertLabel.setLabelFor(m_vertColor);

    vertGridBorderPanel.add(m_vertBox);
    vertGridBorderPanel.add(m_vertLineWidth);
    vertGridBorderPanel.add(Box.createRigidArea(new Dimension(8, 0)));
    vertGridBorderPanel.add(m_vertLabel);
    vertGridBorderPanel.add(m_vertColor);

    // Create Data Labels Panel 
    JPanel dataLabelPanel = new JPanel();
    dataLabelPanel.setLayout(new BoxLayout(dataLabelPanel, BoxLayout.X_AXIS));
    dataLabelPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 30));
    dataLabelPanel.setMinimumSize(dataLabelPanel.getPreferredSize());
    dataLabelPanel.setMaximumSize(dataLabelPanel.getPreferredSize());
    // The data label and data tip texts carry a {0} placeholder filled with the plot item noun, or
    // with nothing when the graph type is not listed in _getDataLabelString.
    String showLabelsText = MessageFormat.format(rBundle.getString("Show labels"), new String[]{_getDataLabelString()});
    m_dataLabelBox = new JCheckBox(StringUtils.stripMnemonic(showLabelsText));
    m_dataLabelBox.setMnemonic(StringUtils.getMnemonicKeyCode(showLabelsText));

    // The option buttons start enabled; itemStateChanged disables each one while its checkbox is
    // cleared.
    String optionsIText = rBundle.getString("Options I");
    m_dataLabelOption = new JButton(StringUtils.stripMnemonic(optionsIText));
    m_dataLabelOption.setMnemonic(StringUtils.getMnemonicKeyCode(optionsIText));

    dataLabelPanel.add(m_dataLabelBox);
    dataLabelPanel.add(Box.createRigidArea(new Dimension(8, 0)));
    dataLabelPanel.add(m_dataLabelOption);

    // Create Data Tips Panel
    JPanel dataTipPanel = new JPanel();
    dataTipPanel.setLayout(new BoxLayout(dataTipPanel, BoxLayout.X_AXIS));
    dataTipPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 30));
    dataTipPanel.setMinimumSize(dataTipPanel.getPreferredSize());
    dataTipPanel.setMaximumSize(dataTipPanel.getPreferredSize());

    String showTipsText = MessageFormat.format(rBundle.getString("Show tips"), new String[]{_getDataLabelString()});
    m_dataTipsBox = new JCheckBox(StringUtils.stripMnemonic(showTipsText));
    m_dataTipsBox.setMnemonic(StringUtils.getMnemonicKeyCode(showTipsText));

    String optionsIIText = rBundle.getString("Options II");
    m_dataTipsOption = new JButton(StringUtils.stripMnemonic(optionsIIText));
    m_dataTipsOption.setMnemonic(StringUtils.getMnemonicKeyCode(optionsIIText));

    dataTipPanel.add(m_dataTipsBox);
    dataTipPanel.add(Box.createRigidArea(new Dimension(8, 0)));
    dataTipPanel.add(m_dataTipsOption);

    // Create Series Panel
    String itemIText = rBundle.getString("items options");
    m_seriesLabel = new JLabel(StringUtils.stripMnemonic(itemIText));
    m_seriesLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(itemIText));
    // Series receives the item text without the mnemonic marker, while the label above keeps the
    // mnemonic and targets the Series panel.
    m_series = new Series(uiGraph, items, StringUtils.stripMnemonic(itemIText));
    m_seriesLabel.setLabelFor(m_series);

    // All checkboxes, option buttons and the Series panel take their text color from m_label of
    // the base panel.
    m_horzBox.setForeground(m_label.getForeground());
    m_vertBox.setForeground(m_label.getForeground());
    m_dataLabelBox.setForeground(m_label.getForeground());
    m_dataLabelOption.setForeground(m_label.getForeground());
    m_dataTipsBox.setForeground(m_label.getForeground());
    m_dataTipsOption.setForeground(m_label.getForeground());
    m_series.setForeground(m_label.getForeground());

    // Add Panels to the main panel
    m_mainPanel.add(plotAreaPanel);
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 4)));
    m_mainPanel.add(horzGridBorderPanel);
    m_mainPanel.add(vertGridBorderPanel);

    // A 10-pixel gap separates the grid rows from the data label and data tip rows.
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 5 + 5)));

    m_mainPanel.add(dataLabelPanel);
    m_mainPanel.add(dataTipPanel);
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 15)));
    m_mainPanel.add(m_seriesLabel);
    m_mainPanel.add(Box.createRigidArea(new Dimension(0, 3)));
    if (m_series != null) {
      m_mainPanel.add(m_series);
    }
    m_mainPanel.add(Box.createVerticalGlue());

    // Graph type 12 shows neither the series label nor the Series panel; both remain in the layout
    // but invisible, and setGraph later makes the Series panel visible again whatever the type.
    if (uiGraph.getGraphType() == 12) {
      m_seriesLabel.setVisible(false);
      m_series.setVisible(false);
    }

    // Set horizontal alignment
    plotAreaPanel.setAlignmentX(0.0f);
    // An alignment of 0.0 makes every row start at the left edge of the vertical BoxLayout.
    horzGridBorderPanel.setAlignmentX(0.0f);
    vertGridBorderPanel.setAlignmentX(0.0f);
    dataLabelPanel.setAlignmentX(0.0f);
    dataTipPanel.setAlignmentX(0.0f);
    m_seriesLabel.setAlignmentX(0.0f);
    m_series.setAlignmentX(0.0f);

    // Each left-column text is measured in pixels with its own font so the left column can be
    // sized to the widest of them.
    int w1 = (getToolkit().getFontMetrics(m_horzBox.getFont())).stringWidth(m_horzBox.getText());
    int w2 = (getToolkit().getFontMetrics(m_vertBox.getFont())).stringWidth(m_vertBox.getText());
    int w3 = (getToolkit().getFontMetrics(m_backgroundLabel.getFont())).stringWidth(m_backgroundLabel.getText());

    int checkBoxWidth = w1;
    if (w2 > checkBoxWidth) {
      checkBoxWidth = w2;
    }
    if (w3 > checkBoxWidth) {
      checkBoxWidth = w3;
    }
    // The widest text plus 22 pixels becomes one fixed width for both grid checkboxes and the
    // background label; for example widths 120, 135 and 90 give 157 pixels for all three, so the
    // controls after them start at the same x.
    m_vertBox.setPreferredSize(new Dimension(checkBoxWidth + 22, m_vertBox.getPreferredSize().height));
    m_vertBox.setMinimumSize(m_vertBox.getPreferredSize());
    m_vertBox.setMaximumSize(m_vertBox.getPreferredSize());
    m_horzBox.setPreferredSize(m_vertBox.getPreferredSize());
    m_horzBox.setMinimumSize(m_vertBox.getPreferredSize());
    m_horzBox.setMaximumSize(m_vertBox.getPreferredSize());
    m_backgroundLabel.setPreferredSize(m_vertBox.getPreferredSize());
    m_backgroundLabel.setMinimumSize(m_vertBox.getPreferredSize());
    m_backgroundLabel.setMaximumSize(m_vertBox.getPreferredSize());


    // Line up the checkboxes and labels in
    // both the left and right column.
    int w4 = (getToolkit().getFontMetrics(m_dataLabelBox.getFont())).stringWidth(m_dataLabelBox.getText());
    int w5 = (getToolkit().getFontMetrics(m_dataTipsBox.getFont())).stringWidth(m_dataTipsBox.getText());
    int w7 = (getToolkit().getFontMetrics(m_horzLabel.getFont())).stringWidth(m_horzLabel.getText());
    // w9 is the widest left text plus the horizontal line width control, so labelMax is never
    // narrower than that stretch of the grid rows.
    int w9 = m_horzLineWidth.getPreferredSize().width + checkBoxWidth;
    int labelMax = w4;
    if (w5 > labelMax) {
      labelMax = w5;
    }
    if (labelMax < w9) {
      labelMax = w9;
    }

    // Both data checkboxes get labelMax plus 22 pixels, e.g. labelMax 200 gives 222, so the two
    // option buttons line up with each other.
    m_dataLabelBox.setPreferredSize(new Dimension(labelMax + 22, m_dataLabelBox.getPreferredSize().height));
    m_dataLabelBox.setMinimumSize(m_dataLabelBox.getPreferredSize());
    m_dataLabelBox.setMaximumSize(m_dataLabelBox.getPreferredSize());
    m_dataTipsBox.setPreferredSize(m_dataLabelBox.getPreferredSize());
    m_dataTipsBox.setMinimumSize(m_dataLabelBox.getPreferredSize());
    m_dataTipsBox.setMaximumSize(m_dataLabelBox.getPreferredSize());

    //Listener and action handlers for button clicks.
    m_dataTipsOption.addActionListener(this);
    // Both option buttons go to actionPerformed, which opens the matching option dialog.
    m_dataLabelOption.addActionListener(this);

    // Setup Listeners.
    m_backgroundColor.addPropertyChangeListener(this);
    // Color choosers report through property changes; propertyChange reacts only to the
    // "selectedColor" name.
    m_vertColor.addPropertyChangeListener(this);
    m_horzColor.addPropertyChangeListener(this);
    // Listeners are attached before _init runs, so any selection _init changes goes through
    // itemStateChanged, firing a property event and updating the enabled state of the related
    // controls.
    m_horzBox.addItemListener(this);
    m_horzLineWidth.addItemListener(this);
    m_vertBox.addItemListener(this);
    m_vertLineWidth.addItemListener(this);
    m_dataLabelBox.addItemListener(this);
    m_dataTipsBox.addItemListener(this);
    
    // Initialize panels.
    _init();

    // Option panels are built on first use in actionPerformed.
    m_dataTip = null;
    m_dataLabel = null;

    // Only componentShown acts: each time the main panel becomes visible, focus moves to the
    // background label.
    m_mainPanel.addComponentListener(
      new ComponentListener() {
        public void componentHidden(ComponentEvent e) {
        }
        public void componentResized (ComponentEvent e) {
        }
        public void componentMoved(ComponentEvent e){	
        }
        public void componentShown(ComponentEvent e) {
	  setFocusComponent();
        }
    });

  }

  /**  
   * Updates ResourceBundle when locale is specified.
   *
   * @param locale The locale used to retrieve the ResourceBundle
   */
  private void updateResourceBundle(Locale locale) {

    // Without a locale the one-argument getBundle overload falls back to the JVM default locale.
    if (locale != null) {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.PlotAreaResource", locale);
    }
    else {
       rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.PlotAreaResource");
     }
  }

  /**
   * Get a data label description string.
   * 
   * @return String The data label string
   */
  private String _getDataLabelString() {

    // Types not listed leave the string empty, so the {0} placeholder in the texts that use it is
    // filled with nothing.
    String dataString = "";
    switch (m_currentType) {
      case 0:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      	 dataString += rBundle.getString("bars");
         break;
      case 4:
         dataString += rBundle.getString("cubes");
         break;
      case 6:
      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
         dataString += rBundle.getString("areas");
         break;
      case 7:
         dataString += rBundle.getString("ribbons");
         break;
      case 12:
         dataString += rBundle.getString("surface");
         break;
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      	 // For these types the noun depends on whether the graph draws its data lines.
      	 dataString += (m_graph.isLineDataLineDisplayed()) ? rBundle.getString("lines") : rBundle.getString("points");
         break;
      case 55:
      case 57:
      case 93:
         dataString += rBundle.getString("pie slices");
         break;
      case 56:
      case 58:
      case 94:
         dataString += rBundle.getString("ring slices");
         break;
      case 61:
      case 62:
      case 65:
      case 67:
         dataString += rBundle.getString("points");
         break;
      case 70:
      case 71:
      case 76:
      case 88:
         dataString += rBundle.getString("stock markers");
         break;    
      case 89:
      case 91:
         dataString += rBundle.getString("bubbles");
         break;                        
      default:
         break;
    }

    return dataString;
  }


  /**
   * Whether data labels can be placed in the center of the plot items.
   * 
   * @return boolean True if the centered data label is supported, false otherwise
   */
  private boolean _isDataLabelInTheCenterSupported() {

    // Decides whether DataLabel enables its position combo box and whether DataLabel.apply writes
    // a marker text place.
    boolean result = false;
    switch (m_currentType) {
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 55:
      case 56:
      case 57:
      case 58:
      case 59:
      case 60:
      case 93:
      case 94:
         result = true;
	 break;
      case 17:
	 // Type 17 qualifies only when no series has a non-zero marker type, as tested by
	 // _isCombinationType.
	 if (_isCombinationType()) result = false;
	 else result = true;
	 break;
      default:
         result = false;
	 break;
    }
    return result;
  }


  /**
   * Is current graph type a combination type?
   *
   * @return boolean True if the graphs type is a combination type
   */
  private boolean _isCombinationType() {

    // Returns true at the first series with a non-zero marker type; a graph without series, or a
    // SeriesOutOfRangeException during the scan, yields false.
    try {
      for (int i=0; i<m_graph.getSeriesObjectCount(); i++) {
         if (m_graph.getUISeries().getMarkerType(i) != 0)
	    return true;
      }
    }
    catch (SeriesOutOfRangeException e) { }

    return false;
  }

  private boolean _isPie() {

    // Pie types are 55 through 60 and 93 through 94; _init, apply and DataLabel switch to
    // slice-based settings for them.
    if (((m_currentType >= 55) && (m_currentType <= 60)) ||
       (m_currentType >= 93 && m_currentType <= 94))
      return true;
    else
      return false;
  }

  private boolean _isPercentGraph() {

    // Percent graphs are all pie types plus six listed types; DataTip offers its Percent checkbox
    // only for these.
    if (_isPie() || (m_currentType == 35) || (m_currentType == 23) || (m_currentType == 47) || (m_currentType == 40) || (m_currentType == 30) || (m_currentType == 54))
      return true;
    else
      return false;
  }

  private boolean _isThreeD() {

    // Types 0 through 14 count as 3D; _init and apply then use the 3D floor instead of the plot
    // area.
    if (m_currentType >= 0 && m_currentType <= 14)
      return true;
    else
      return false;
  }

  /**
   * Loads the current graph settings into the controls.
   */
  private void _init() {

    // Three exclusive branches, 3D, pie and all other graphs, each load the background from a
    // different graph object and decide which grid and data label controls stay usable.
    if (_isThreeD()) {
      Color floorColor = m_graph.getUI3DFloor().getFillColor();
      // getClosestColor maps the graph's fill color to an entry the chooser can select; the same
      // mapping is used for every color loaded below.
      Color closestColor = m_backgroundColor.getClosestColor(floorColor);
      m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(closestColor));
      m_horzBox.setSelected(false); m_horzBox.setEnabled(false);
      m_horzLineWidth.setEnabled(false);
      m_horzColor.setEnabled(false);
      m_vertBox.setEnabled(false);
      m_vertLineWidth.setEnabled(false);
      m_vertColor.setEnabled(false);
      m_vertLabel.setEnabled(false);
      m_horzLabel.setEnabled(false);
      // For 3D graphs the grid and data label controls are disabled, and the horizontal grid and
      // data label boxes are cleared.
      m_dataLabelBox.setSelected(false); m_dataLabelBox.setEnabled(false);
    }
    else if (_isPie()) {
      // Pie graphs take the background from the pie frame and get no grid line controls.
      m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(m_graph.getUIPieFrame().getFillColor()));

      m_horzBox.setSelected(false); m_horzBox.setEnabled(false);
      m_horzLineWidth.setEnabled(false);
      m_horzColor.setEnabled(false);
      m_vertBox.setEnabled(false);
      m_vertLineWidth.setEnabled(false);
      m_vertColor.setEnabled(false);
      m_vertLabel.setEnabled(false);
      m_horzLabel.setEnabled(false);
      // A slice label position of 0 means labels are off: the box is cleared and m_textType falls
      // back to 1, so rechecking the box later applies position 1; a position of 2 checks the box
      // and keeps 2.
      int textPos = m_graph.getUISlice().getLabelPosition();
      m_textType = (textPos > 0) ? textPos : 1;
      if (textPos > 0) {
         m_dataLabelBox.setSelected(true);
      }
      else {
         m_dataLabelBox.setSelected(false);
      }
    }
    else {
      // Remaining graphs use the plot area fill, and their grid lines come from the axis major
      // ticks.
      m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(m_graph.getUIPlotArea().getFillColor()));

      // Horizontal graphs swap the horizontal and vertical grid controls.
      AbstractButton h;
      AbstractButton v;
      ColorChoice hc;
      ColorChoice vc;
      LineWidth hl;
      LineWidth vl;
      // For a horizontal graph the vertical-grid box, color and width drive the Y1 tick and the
      // horizontal ones drive the second axis tick; otherwise the horizontal controls drive Y1.
      if (!m_graph.isHorizontal()) {
         h = m_horzBox;
         v = m_vertBox;
         hc = m_horzColor;
         vc = m_vertColor;
         hl = m_horzLineWidth;
         vl = m_vertLineWidth;
      } else {
         h = m_vertBox;
         v = m_horzBox;
         hc = m_vertColor;
         vc = m_horzColor;
         hl = m_vertLineWidth;
         vl = m_horzLineWidth;
      }

      // h mirrors the Y1 major tick's visibility, color and width.
      h.setSelected(m_graph.getUIY1MajorTick().isVisible());
      hc.setSelectedColor(hc.getClosestColor(m_graph.getUIY1MajorTick().getLineColor()));
      // The width control draws its samples in the grid color; propertyChange keeps the two in
      // step after each color change.
      hl.setCellColor(hc.getSelectedColor());
      hl.setLineWidth(m_graph.getUIY1MajorTick().getLineWidth());

      // Types 61 to 64 and 89 to 92 take their second grid from the X1 major tick and all others
      // from the O1 major tick; apply uses the same ranges, so the tick loaded is the tick
      // written.
      if ((m_currentType >= 61 && m_currentType <= 64) || (m_currentType >= 89 && m_currentType <= 92)) {
         v.setSelected(m_graph.getUIX1MajorTick().isVisible());
         vc.setSelectedColor(vc.getClosestColor(m_graph.getUIX1MajorTick().getLineColor()));
         vl.setLineWidth(m_graph.getUIX1MajorTick().getLineWidth());
      } else {
         v.setSelected(m_graph.getUIO1MajorTick().isVisible());
         vc.setSelectedColor(vc.getClosestColor(m_graph.getUIO1MajorTick().getLineColor()));
         vl.setLineWidth(m_graph.getUIO1MajorTick().getLineWidth());
      }
      vl.setCellColor(vc.getSelectedColor());

       // For these graphs the data label box follows the marker text visibility.
       m_dataLabelBox.setSelected(m_graph.getUIMarkerText().isVisible()); 
    }

    // Any non-zero tooltip mask counts as tips being shown.
    if (m_tooltipType > 0) {
       m_dataTipsBox.setSelected(true);
    } else {
       m_dataTipsBox.setSelected(false);
    }

    // These snapshots are the old values for the first property change events; itemStateChanged
    // and propertyChange update them after each event.
    m_oldBackgroundColor = m_backgroundColor.getSelectedColor();
    m_oldHorzColor = m_horzColor.getSelectedColor();
    m_oldHorzLineWidth = m_horzLineWidth.getLineWidth();
    m_oldVertColor = m_vertColor.getSelectedColor();
    m_oldVertLineWidth = m_vertLineWidth.getLineWidth();
  }

  /**
   * Sets the Locale for this dialog after updating the ResourceBundle.
   *
   * @param locale The locale to use with the ResourceBundle
   */
  @Override
  public void setLocale(Locale locale) {
  
    // Only rBundle is replaced; texts already on the controls stay as built, while later lookups
    // such as dialog titles, new option panels and getPreferredSize use the new bundle.
    super.setLocale(locale);
    updateResourceBundle(locale);
  }

  /**
   * Applies any changes in the panel to the active graph.
   */
  public void apply() {
     // DataLabel.apply runs first because, for pie graphs, it stores the combo box choice in
     // m_textType, which the pie branch below writes as the slice label position.
     if (m_dataLabel != null) m_dataLabel.apply();

    if (_isThreeD()) {
       // The floor's share-panel flag is forced to true only while the fill color is set, then
       // restored to the value it had before.
       boolean wysiwyg = m_graph.getUI3DFloor().isSharePanelProperties();
       m_graph.getUI3DFloor().setSharePanelProperties(true);
       m_graph.getUI3DFloor().setFillColor(m_backgroundColor.getSelectedColor());
       m_graph.getUI3DFloor().setSharePanelProperties(wysiwyg);
    }
    else if (_isPie()) {
       m_graph.getUIPieFrame().setFillColor(m_backgroundColor.getSelectedColor());
       // An unchecked box writes position 0, which _init reads back as labels off.
       if (m_dataLabelBox.isSelected()) {
	  m_graph.getUISlice().setLabelPosition(m_textType);     
       }
       else
	  m_graph.getUISlice().setLabelPosition(0);
    } else {
      // The plot area fill takes the chooser color; the grid controls are then mapped with the
      // same horizontal swap that _init uses.
      m_graph.getUIPlotArea().setFillColor(m_backgroundColor.getSelectedColor());

      AbstractButton h;
      AbstractButton v;
      ColorChoice hc;
      ColorChoice vc;
      LineWidth hl;
      LineWidth vl;
      if (!m_graph.isHorizontal()) {
        h = m_horzBox;
        v = m_vertBox;
        hc = m_horzColor;
        vc = m_vertColor;
        hl = m_horzLineWidth;
        vl = m_vertLineWidth;
      } else {
        h = m_vertBox;
        v = m_horzBox;
        hc = m_vertColor;
        vc = m_horzColor;
        hl = m_vertLineWidth;
        vl = m_horzLineWidth;
      }

      // The h controls set both the Y1 and Y2 major ticks, so both value axes get the same grid
      // settings.
      m_graph.getUIY1MajorTick().setVisible(h.isSelected());
      m_graph.getUIY1MajorTick().setLineWidth(hl.getLineWidth());
      m_graph.getUIY1MajorTick().setLineColor(hc.getSelectedColor());
      m_graph.getUIY2MajorTick().setVisible(h.isSelected());
      m_graph.getUIY2MajorTick().setLineWidth(hl.getLineWidth());
      m_graph.getUIY2MajorTick().setLineColor(hc.getSelectedColor());

      // Same type ranges as _init decide whether the second grid goes to the X1 or the O1 major
      // tick.
      if ((m_currentType >= 61 && m_currentType <= 64) || (m_currentType >= 89 && m_currentType <= 92)) {
        m_graph.getUIX1MajorTick().setVisible(v.isSelected());
        m_graph.getUIX1MajorTick().setLineWidth(vl.getLineWidth());
        m_graph.getUIX1MajorTick().setLineColor(vc.getSelectedColor());
      } else {
          m_graph.getUIO1MajorTick().setVisible(v.isSelected());
          m_graph.getUIO1MajorTick().setLineWidth(vl.getLineWidth());
          m_graph.getUIO1MajorTick().setLineColor(vc.getSelectedColor());
      }

      m_graph.getUIMarkerText().setVisible(m_dataLabelBox.isSelected());

    }

    // When tips are on, a DataTip panel that was opened at least once first rebuilds m_tooltipType
    // from its checkboxes.
    if (m_dataTipsBox.isSelected()) {
       if (m_dataTip != null) m_dataTip.apply();
       // A zero mask with tips checked becomes 1, the bit DataTip ties to its Value box; e.g. a
       // graph with tips off gets mask 1 when only Show tips is checked.
       if (m_tooltipType == 0)
	  m_tooltipType = 1;
       m_graph.setMarkerTooltipType(m_tooltipType);
    }
    else
       m_graph.setMarkerTooltipType(0);

    // The Series panel applies its own changes last.
    m_series.apply();
  }

  /**
   * Gets the preferred size of the panel.
   *
   * @return Dimension  The preferred size
   */
  @Override
  public Dimension getPreferredSize() {

    // Sizes come from the bundle as integer text, so the PanelWidth and PanelHeight entries must
    // parse with Integer.parseInt.
    int panelWidth = Integer.parseInt(rBundle.getString("PanelWidth"));
    int panelHeight = Integer.parseInt(rBundle.getString("PanelHeight"));
    return new Dimension(panelWidth, panelHeight);
  }

  /**
   * Gets the minimum size of the panel.
   *
   * @return Dimension  The minimum size
   */
  @Override
  public Dimension getMinimumSize() {
 
    // The bundle size is reported as the minimum as well.
    return getPreferredSize();
  }

  /**
   * Handles the various button events.
   *
   * @param e The ActionEvents that occurred
   */
  public void actionPerformed(ActionEvent e) {

     // Option panels are created once and reused, so choices made in one dialog session carry over
     // to the next until setGraph clears them.
     if (e.getSource() == m_dataLabelOption) {
        if (m_dataLabel == null) 
	   m_dataLabel = new DataLabel(this);
        // The dialog is modal, so show() returns only after OK or Cancel hides it; nothing reaches
        // the graph here, only later in apply.
        new PanelDialog(this, WindowUtils.parentFrame(this), rBundle.getString("Data Label Options"), true, m_dataLabel, m_bHelpEnabled).show();
     }
     else if (e.getSource() == m_dataTipsOption) {
        if (m_dataTip == null) 
	   m_dataTip = new DataTip(this);
        new PanelDialog(this, WindowUtils.parentFrame(this), rBundle.getString("Data Tip Options"), true, m_dataTip, m_bHelpEnabled).show();
     }
  }

  /**
   * Handles item state changes for various checkboxes.
   *
   * @param e The ItemEvent that occurred
   */
  @Override
  public void itemStateChanged(ItemEvent e) {

    // Checkbox toggles fire a boolean property event and enable the controls that only matter
    // while the box is checked; width controls fire only on SELECTED, with the previous width as
    // old value.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      if (e.getSource() == m_horzBox) {
        firePropertyChange(PROPERTY_HORIZONTAL_GRID_VISIBLE, false, true);

        m_horzLineWidth.setEnabled(true);
        m_horzLabel.setEnabled(true);
        m_horzColor.setEnabled(true);
      } else if (e.getSource() == m_vertBox) {
          firePropertyChange(PROPERTY_VERTICAL_GRID_VISIBLE, false, true);

        m_vertLineWidth.setEnabled(true);
	m_vertLabel.setEnabled(true);
        m_vertColor.setEnabled(true);

      } else if (e.getSource() == m_horzLineWidth) {
          // Example: the width moves from 1 to 3, the event carries 1 and 3, and 3 becomes the
          // stored old value for the next change.
          int  newLineWidth = m_horzLineWidth.getLineWidth();
          firePropertyChange(PROPERTY_HORIZONTAL_GRID_LINE_WIDTH, m_oldHorzLineWidth, newLineWidth);
          m_oldHorzLineWidth = newLineWidth;
      } else if (e.getSource() == m_vertLineWidth) {
          int  newLineWidth = m_vertLineWidth.getLineWidth();
          firePropertyChange(PROPERTY_VERTICAL_GRID_LINE_WIDTH, m_oldVertLineWidth, newLineWidth);
          m_oldVertLineWidth = newLineWidth;
      } else if (e.getSource() == m_dataLabelBox) {
          firePropertyChange(PROPERTY_DATA_LABEL_VISIBLE, false, true);
         m_dataLabelOption.setEnabled(true);
      } else if (e.getSource() == m_dataTipsBox) {
          firePropertyChange(PROPERTY_DATA_TIPS_VISIBLE, false, true);
         m_dataTipsOption.setEnabled(true);
      }

    } else if (e.getStateChange() == ItemEvent.DESELECTED) {
      // DESELECTED mirrors the branch above with old and new values swapped and the dependent
      // controls disabled; the width controls fire nothing here.
      if (e.getSource() == m_horzBox) {
          firePropertyChange(PROPERTY_HORIZONTAL_GRID_VISIBLE, true, false);

        m_horzLineWidth.setEnabled(false);
	m_horzLabel.setEnabled(false);
        m_horzColor.setEnabled(false);

      } else if (e.getSource() == m_vertBox) {
          firePropertyChange(PROPERTY_VERTICAL_GRID_VISIBLE, true, false);

        m_vertLineWidth.setEnabled(false);
	m_vertLabel.setEnabled(false);
        m_vertColor.setEnabled(false);

      } else if (e.getSource() == m_dataLabelBox) {
          firePropertyChange(PROPERTY_DATA_LABEL_VISIBLE, true, false);

         m_dataLabelOption.setEnabled(false);

      } else if (e.getSource() == m_dataTipsBox) {
          firePropertyChange(PROPERTY_DATA_TIPS_VISIBLE, true, false);
         m_dataTipsOption.setEnabled(false);

      }
    }
  }

  /**
   * Handles property change events that occurred on this panel.
   *
   * @param evt The PropertyChangeEvents that occurred
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {

     // Only "selectedColor" changes are handled; other property names from the color choosers are
     // ignored.
     if (evt.getPropertyName().equals("selectedColor")) {
       if (evt.getSource() == m_backgroundColor) {
          Color newColor = m_backgroundColor.getSelectedColor();
          firePropertyChange(PROPERTY_BACKGROUND_COLOR, m_oldBackgroundColor, newColor);
          m_oldBackgroundColor = newColor;
       } else if (evt.getSource() == m_horzColor) {
           Color newColor = m_horzColor.getSelectedColor();
           // The width control is recolored to the new grid color before the event fires, then the
           // new color becomes the stored old value.
           m_horzLineWidth.setCellColor(newColor);
           firePropertyChange(PROPERTY_HORIZONTAL_GRID_COLOR, m_oldHorzColor, newColor);
           m_oldHorzColor = newColor;
        } else if (evt.getSource() == m_vertColor) {
            Color newColor = m_vertColor.getSelectedColor();
            m_vertLineWidth.setCellColor(newColor);
            firePropertyChange(PROPERTY_VERTICAL_GRID_COLOR, m_oldVertColor, newColor);
            m_oldVertColor = newColor;
         }
     }
     
  }

  /**
   * Picks a letter by graph type and appends it to the runtime class name, so subclasses get ids
   * under their own name.
   */
  public String getHelpContextID() {

     String helpPostfix = null;
     switch (m_currentType) {

     case 17 :
        helpPostfix = "E";
        break;
     case 19 :
     case 20 :
     case 21 :
     case 26 :
     case 27 :
     case 28 :
     case 33 :
     case 34 :
        helpPostfix = "G";
        break;
     case 41 :
     case 42 :
     case 47 :
        helpPostfix = "D";
        break;
     case 43 :
     case 45 :
        // Types 43 and 45 depend on whether the graph draws its data lines.
        if (m_graph.isLineDataLineDisplayed())
            helpPostfix = "F";
        else
            helpPostfix = "C";
        break;
     case 44 :
        helpPostfix = "F";
        break;		  
     case 61 :
     case 65 :
     case 67 :
     case 89 :
        helpPostfix = "B";
        break;
     case 62 :
     case 91 :
        helpPostfix = "C";
        break;
     default :
        helpPostfix = "A";
        break;
     }

     // Example: type 44 in a plain PlotArea gives "oracle.dss.graph.gui.PlotArea_F"; an unlisted
     // type gets the "_A" suffix.
     return getClass().getName() + "_" + helpPostfix;
  }

  /**
   * Sets the respective help enablement flag's value.
   *
   * @param helpEnabled Enable or disable help
   */
  public void setHelpEnabled(boolean helpEnabled) {

    m_bHelpEnabled = helpEnabled;
  }

  /**
   * Gets the respective panel's help enablement.
   * The default value is false.
   *
   * @return boolean The help enablement value
   */
  public boolean isHelpEnabled() {

    return m_bHelpEnabled;
  }


  /**
   * Moves the focus to the background label.
   */
  public void setFocusComponent() {
    // Called from the main panel's componentShown handler each time it becomes visible.
    m_backgroundLabel.requestFocus();
  }


  /**
   * Creates the DataLabel panel.
   */
  
  static class DataLabel extends JPanel implements ItemListener, PropertyChangeListener {

     /**
      * DataLabel edits label position, font and, for pie graphs, the label text type; it reads the
      * owner's bundle, graph and type tests and writes the owner's m_textType.
      */
     private PlotArea plotArea;


     MultiLineLabel label;
     JRadioButton value;
     JRadioButton percent;
     JRadioButton item;
     JRadioButton itemPercent ;
     JComboBox position;
     FontButton fontButton;
     /**
      * Last position fired in a DATA_LABEL_POSITION event; for pie graphs it is 1-based.
      */
     int oldPosition;
     /**
      * Label text type 0 to 3 matching the Value, Per_Value, Item Label and Item Label and % Value
      * radios; for non-pie graphs nothing sets it, so it stays 0.
      */
     int textType;
     /**
      * Panel height read from the bundle in the constructor; pie graphs use their own key.
      */
     int height;

     /**
      * Font changes reported by the font button are held as pending until the font dialog closes;
      * propertyChange then fires or drops them.
      */
     protected boolean m_bFontNameChange;
     protected boolean m_bFontStyleChange;
     protected boolean m_bFontSizeChange;
     protected boolean m_bFontColorChange;
     protected String m_oldFontName;
     protected String m_newFontName;
     protected int m_oldFontStyle;
     protected int m_newFontStyle;
     protected int m_oldFontSize;
     protected int m_newFontSize;
     protected Color m_oldFontColor;
     protected Color m_newFontColor;
     /**
     * The previously selected label text type.
     */
     protected int m_oldTextType;


     /**
      * Creates the data label panel.
      *
      * @param plotArea The PlotArea object
      */
     public DataLabel(PlotArea plotArea) {

      // All lookups and type tests below go through this reference, so it is stored first.
      this.plotArea = plotArea; 
      //Initialize
      m_bFontNameChange = false;
      m_bFontStyleChange = false;
      m_bFontSizeChange = false;
      m_bFontColorChange = false;
  
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

      //construct components
      label = new MultiLineLabel();
      label.setTextWrapper(WordWrapper.getTextWrapper());
      //Change the label size for pie graphs:
      if(plotArea._isPie()) {
	 // Pie graphs reserve 30 pixels of label height and others 15; the maximum is 30 in both
	 // cases.
	 label.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 30));
      } else {
      label.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 15));
      }
      label.setMaximumSize(new Dimension(getToolkit().getScreenSize().width, 30));
      label.setMinimumSize(label.getPreferredSize());

      String valueText = plotArea.rBundle.getString("Value");
      value = new JRadioButton(StringUtils.stripMnemonic(valueText));
      value.setMnemonic(StringUtils.getMnemonicKeyCode(valueText));

      String percentText = plotArea.rBundle.getString("Per_Value");
      percent = new JRadioButton(StringUtils.stripMnemonic(percentText));
      percent.setMnemonic(StringUtils.getMnemonicKeyCode(percentText));

      String itemText = plotArea.rBundle.getString("Item Label");
      item = new JRadioButton(StringUtils.stripMnemonic(itemText));
      item.setMnemonic(StringUtils.getMnemonicKeyCode(itemText));

      String itemPercentText = plotArea.rBundle.getString("Item Label and % Value");
      itemPercent = new JRadioButton(StringUtils.stripMnemonic(itemPercentText));
      itemPercent.setMnemonic(StringUtils.getMnemonicKeyCode(itemPercentText));

      String[] items;
      if (plotArea._isPie()) {
	 // The explanation text and combo entries differ by graph type; the three pie entries are
	 // label positions whose index plus one is the slice label position.
	 label.setText(MessageFormat.format(plotArea.rBundle.getString("data labels infomation"), new String[]{plotArea._getDataLabelString()}));

 	 items = new String[] {
           plotArea.rBundle.getString("Outside with line"), 
	   plotArea.rBundle.getString("Outside Pie Slice"), 
	   plotArea.rBundle.getString("Inside Pie Slice")
	 };
	 // The height comes from a pie-specific bundle key; getPreferredSize pairs it with the shared
	 // width key.
	 height = Integer.parseInt(plotArea.rBundle.getString("DataLabelPanelHeightForPie"));
      }
      else { 
	 label.setText(MessageFormat.format(plotArea.rBundle.getString("Display data values"), new String[]{plotArea._getDataLabelString()}));

	 // Other graphs get two entries; apply maps index 0 to marker text place 1 and index 1 to
	 // place 4.
	 items = new String[] {MessageFormat.format(plotArea.rBundle.getString("Above"), new String[]{plotArea._getDataLabelString()}), MessageFormat.format(plotArea.rBundle.getString("Centered"), new String[]{plotArea._getDataLabelString()})};
	 height = Integer.parseInt(plotArea.rBundle.getString("DataLabelPanelHeight"));
      }
      position = new JComboBox(items);

      //font button
      String fontText = plotArea.rBundle.getString("Data Label Font");
      fontButton = new FontButton(StringUtils.stripMnemonic(fontText));
      fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(fontText));
      fontButton.setLocale(plotArea.m_graph.getLocale());
      // Style, alignment and color masks are handed to FontButton as given.
      int mask = 7;
      fontButton.setStyleButtonMask(mask);
      mask = 0;
      fontButton.setAlignmentButtonMask(mask);
      mask = 1;
      fontButton.setColorComponentMask(mask);

      //add component panel
      JPanel fontButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      fontButtonPanel.add(fontButton);

      //add components in container
      add(label);
      add(Box.createRigidArea(new Dimension(0, 3)));
      add(plotArea.createSeparator());
      add(Box.createRigidArea(new Dimension(0, 6)));

      //Add value controls based on graphType
      if (plotArea._isPie()) {
	 // The text type radios are added and grouped only for pie graphs; for other graphs they exist
	 // but are never shown.
	 add(new JLabel(plotArea.rBundle.getString("Show")));
 	 add(value);
	 add(percent);
    	 add(item);
    	 add(itemPercent);
 	 add(Box.createRigidArea(new Dimension(0, 8)));

         // add a button group
         ButtonGroup valueGroup = new ButtonGroup();
         valueGroup.add(value);
         valueGroup.add(percent);
	 valueGroup.add(item);
	 valueGroup.add(itemPercent);
      }
      String dataLabelText = plotArea.rBundle.getString("labels location");
      JLabel lblDataLabel = new JLabel(StringUtils.stripMnemonic(dataLabelText));
      lblDataLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(dataLabelText));
      lblDataLabel.setLabelFor(position);

      add(lblDataLabel); 
      add(Box.createRigidArea(new Dimension(0, 3)));
      add(position); 
      add(Box.createRigidArea(new Dimension(0, 8)));
      add(fontButtonPanel); 
      add(Box.createVerticalGlue());

      // Disable data label position if not supported
      if (!plotArea._isDataLabelInTheCenterSupported()) { 
	 // Without centered-label support the position cannot be changed, and apply then leaves the
	 // marker text place alone.
	 lblDataLabel.setEnabled(false);
    	 position.setEnabled(false);
      }

      //set components alignment in container
      label.setAlignmentX(LEFT_ALIGNMENT);
      value.setAlignmentX(LEFT_ALIGNMENT);
      percent.setAlignmentX(LEFT_ALIGNMENT);
      item.setAlignmentX(LEFT_ALIGNMENT);
      itemPercent.setAlignmentX(LEFT_ALIGNMENT);
      position.setAlignmentX(LEFT_ALIGNMENT);
      fontButtonPanel.setAlignmentX(LEFT_ALIGNMENT);

      //add listeners
      position.addItemListener(this);
      fontButton.addPropertyChangeListener(this);
      value.addItemListener(this);
      percent.addItemListener(this);
      item.addItemListener(this);
      itemPercent.addItemListener(this);

      //Initialize default settings
      _init();
    }

   /**
    * Initializes the default settings based on graph type.
    */
   private void _init () {

     // Loads position, text type and font from the slice label for pie graphs and from the marker
     // text for the rest.
     if (plotArea._isPie()) {
	oldPosition = plotArea.m_graph.getUISlice().getLabelPosition() ;
	// Position 0 (labels off) is shown as the first entry; e.g. position 0 selects index 0 and
	// sets the owner's m_textType to 1.
	if (oldPosition == 0)
	   oldPosition++;

	position.setSelectedIndex(oldPosition-1);
	plotArea.m_textType = oldPosition;     
	// The text type read here also becomes m_oldTextType, the old value for the first
	// DATA_LABEL_TEXT event.
	textType = plotArea.m_graph.getUISliceLabel().getTextType();

	// Set old text type information	
	m_oldTextType = textType;
	
	// A text type outside 0 to 3 selects no radio.
	switch(textType) {
	case 0 :   value.setSelected(true);    
	    break;  
	case 1 :  percent.setSelected(true);
	    break;			 
	case 2 :    item.setSelected(true);
	    break;  		
	case 3 :    itemPercent.setSelected(true);
	    break;
	default:
	    break;
	}

	fontButton.setComponentFont(plotArea.m_graph.getUISliceLabel().getFont());
	// A graph font style of 4 or more is shown as underline on the font button; apply maps the
	// underline state back onto bit 4 of the style.
	if (plotArea.m_graph.getUISliceLabel().getUIGraphFont().getGraphFontStyle() >= 4) {
	   fontButton.setUnderlineStyle(true);
	}
	fontButton.setComponentForeground(plotArea.m_graph.getUISliceLabel().getUIGraphFont().getGraphFontColor());
     }
     else {
	// Marker text place minus one; when centering is supported, place 1 (0 here) selects entry 0
	// and any other place selects entry 1.
	oldPosition = plotArea.m_graph.getUIMarkerText().getMarkerTextPlace() - 1;
	//incase of the other graph.. set first entry as the default setting
	if (!plotArea._isDataLabelInTheCenterSupported()) {
     	    // When centering is not supported the combo is pinned to entry 0.
     	    position.setSelectedIndex(0);
	}
	else{
	    if (oldPosition == 0) {
		position.setSelectedIndex(oldPosition);
	    }else {
		position.setSelectedIndex(1);
            }
	}

	fontButton.setComponentFont(plotArea.m_graph.getUIMarkerText().getFont());
	if (plotArea.m_graph.getUIMarkerText().getUIGraphFont().getGraphFontStyle() >= 4) {
	   fontButton.setUnderlineStyle(true);
	}
	fontButton.setComponentForeground(plotArea.m_graph.getUIMarkerText().getUIGraphFont().getGraphFontColor());
     }
  }

  /**
   * Applies the settings to the graph.
   */

  public void apply () {

     // Pie graphs write to the slice label, others to the marker text.
     if (plotArea._isPie()) {
	// Stored in the owner so PlotArea.apply, which calls this method first, writes it as the slice
	// label position.
	plotArea.m_textType = position.getSelectedIndex() + 1;	
        plotArea.m_graph.getUISliceLabel().setFont(fontButton.getComponentFont());     
	if (fontButton.isUnderlineStyle()) {
	    // The underline bit is set or cleared on top of the existing style, keeping the other
	    // bits; e.g. style 1 becomes 5 with underline and 5 becomes 1 without.
	    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setGraphFontStyle(plotArea.m_graph.getUISliceLabel().getUIGraphFont().getGraphFontStyle()|4);
	}
	else {
    	    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setGraphFontStyle(plotArea.m_graph.getUISliceLabel().getUIGraphFont().getGraphFontStyle()&~4);
	}
	plotArea.m_graph.getUISliceLabel().getUIGraphFont().setGraphFontColor(fontButton.getComponentForeground());
     }
     else {
	//incase of BAR/LINE set values only on supported graphs...
	if (plotArea._isDataLabelInTheCenterSupported()) {
	   // Entry 0 writes marker text place 1 and entry 1 writes place 4.
	   if (position.getSelectedIndex() == 0) {
	     plotArea.m_graph.getUIMarkerText().setMarkerTextPlace(1);
	   }else {
	      plotArea.m_graph.getUIMarkerText().setMarkerTextPlace(4);
            }
        }
        // Font and color are written for every non-pie graph, whether or not the position was
        // editable.
        plotArea.m_graph.getUIMarkerText().setFont(fontButton.getComponentFont());
	if (fontButton.isUnderlineStyle()) {
	    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setGraphFontStyle(plotArea.m_graph.getUIMarkerText().getUIGraphFont().getGraphFontStyle()|4);
	}
	else {
    	    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setGraphFontStyle(plotArea.m_graph.getUIMarkerText().getUIGraphFont().getGraphFontStyle()&~4);
	}
	plotArea.m_graph.getUIMarkerText().getUIGraphFont().setGraphFontColor(fontButton.getComponentForeground());
     }
     // Runs for every graph type and writes textType to the slice label; for non-pie graphs that
     // value is 0.
     plotArea.m_graph.getUISliceLabel().setTextType(textType);

  }

  /**
   * Fires property changes for the label position and text type.
   *
   * @param e The ItemEvent that occurred.
   */
  public void itemStateChanged (ItemEvent e) {

     // Only SELECTED events act; within the radio group a deselection comes with the selection of
     // another radio, which fires its own event.
     if (e.getStateChange() == ItemEvent.SELECTED) {
        if (e.getSource() == position) {
	    // Fired positions: pie entries give 1 to 3, other graphs give the index plus 2, that is 2
	    // or 3.
	    int newPosition = position.getSelectedIndex();
	    if (plotArea._isPie()) {
	       newPosition++;
	    }
	    else {
	       newPosition += 2;
	    }
            firePropertyChange(PROPERTY_DATA_LABEL_POSITION, oldPosition, newPosition);
            oldPosition = newPosition;
        }
	else if (e.getSource() == value) {
	    // Each radio stores its text type, fires DATA_LABEL_TEXT with the previous type and then
	    // remembers the new one; e.g. switching from Value to Item Label fires 0 to 2.
	    textType = 0;
            firePropertyChange(PROPERTY_DATA_LABEL_TEXT, m_oldTextType, textType);
        m_oldTextType = textType;
        } 
	else if (e.getSource() == percent) {
	    textType = 1;
            firePropertyChange(PROPERTY_DATA_LABEL_TEXT, m_oldTextType, textType);
    	    m_oldTextType = textType;
        }  
	else if (e.getSource() == item) {
	    textType = 2;
            firePropertyChange(PROPERTY_DATA_LABEL_TEXT, m_oldTextType, textType);
    	    m_oldTextType = textType;
        }	
	else if (e.getSource() == itemPercent) {
	    textType = 3;
            firePropertyChange(PROPERTY_DATA_LABEL_TEXT, m_oldTextType, textType);
    	    m_oldTextType = textType;
        }
     }
  }
  

  /**
   * Handles property change events that occurred on this panel.
   *
   * @param evt The PropertyChangeEvents that occurred
   */
  public void propertyChange (PropertyChangeEvent evt) {

     String property = evt.getPropertyName(); 

     // Fire the pending font changes once the font dialog closes without cancel.
     if(property == "fontDialogCancelled") {
  	// A new value of false means the font dialog closed without cancel: each pending change fires
  	// once and its flag is cleared; true clears all flags so cancelled edits fire nothing.
  	if (((Boolean)evt.getNewValue()).booleanValue() == false) {
	   if (m_bFontNameChange) {
	      firePropertyChange("fontName", m_oldFontName, m_newFontName);
	      m_bFontNameChange = false;
	   }
	   if (m_bFontStyleChange) {
	      firePropertyChange("fontStyle", m_oldFontStyle, m_newFontStyle);
	      m_bFontStyleChange = false;
	   }
	   if (m_bFontSizeChange) {
	      firePropertyChange("fontSize", m_oldFontSize, m_newFontSize);
	      m_bFontSizeChange = false;
	   }
	   if (m_bFontColorChange) {
	      firePropertyChange("fontColor", m_oldFontColor, m_newFontColor);
	      m_bFontColorChange = false;
	   }  
       	} else {
	   m_bFontNameChange = false;
	   m_bFontStyleChange = false;
	   m_bFontSizeChange = false;
	   m_bFontColorChange = false;
	}
     }

     // Each font property event records old and new values and marks the change pending when they
     // differ.
     if(property == "fontColor") {
	m_oldFontColor = (Color) evt.getOldValue();
	m_newFontColor = (Color) evt.getNewValue();
	if (m_oldFontColor != m_newFontColor) m_bFontColorChange = true;
     }
     if(property == "fontName") {
	m_oldFontName = (String) evt.getOldValue();
	m_newFontName = (String) evt.getNewValue();
	if (m_oldFontName != m_newFontName) m_bFontNameChange = true;
     }
     if(property == "fontStyle") {
	m_oldFontStyle = ((Integer) evt.getOldValue()).intValue();
	m_newFontStyle = ((Integer) evt.getNewValue()).intValue();
	if (m_oldFontStyle != m_newFontStyle) m_bFontStyleChange = true;
     }
     if(property == "fontSize") {
	m_oldFontSize = ((Integer) evt.getOldValue()).intValue();
	m_newFontSize  = ((Integer) evt.getNewValue()).intValue();
	if (m_oldFontSize != m_newFontSize) m_bFontSizeChange = true;
     }
     
  }

  /**
   * Gets the preferred size of the panel.
   *
   * @return Dimension  The preferred size
   */
  public Dimension getPreferredSize() {

    // Width from the bundle, height as chosen in the constructor for pie or other graphs.
    int panelWidth = Integer.parseInt(plotArea.rBundle.getString("DataLabelPanelWidth"));

    return new Dimension(panelWidth, height);
    }

  /**
   * Gets the minimum size of the panel.
   *
   * @return Dimension  The minimum size
   */
  public Dimension getMinimumSize() {

    return getPreferredSize();
  }
 }


  /**
   * Creates the DataTip panel.
   */
  static class DataTip extends JPanel implements ItemListener {

     /**
      * DataTip edits which information tips show, as bits in the owner's m_tooltipType: 1 for
      * value, 4 for percent and 8 for item or group labels.
      */
     private PlotArea plotArea;


     MultiLineLabel label;
     JCheckBox value;
     JCheckBox percent;
     JCheckBox item;
     JCheckBox group;
     
     /**
      * Creates the data tip panel.
      *
      * @param plotArea The PlotArea object
      */
    public DataTip(PlotArea plotArea) {
      this.plotArea = plotArea; 
   
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

      //construct components
      label = new MultiLineLabel();
      label.setTextWrapper(WordWrapper.getTextWrapper());
      // The {0} placeholder takes the same plot item noun as the owner's checkbox texts.
      label.setText(MessageFormat.format(plotArea.rBundle.getString("displayed information"), new String[]{plotArea._getDataLabelString()}));

      String valStr = plotArea.rBundle.getString("Value");
      value = new JCheckBox(StringUtils.stripMnemonic(valStr));
      value.setMnemonic(StringUtils.getMnemonicKeyCode(valStr));
      
      String percentStr = plotArea.rBundle.getString("Percent");
      percent = new JCheckBox(StringUtils.stripMnemonic(percentStr));
      percent.setMnemonic(StringUtils.getMnemonicKeyCode(percentStr));
      
      String itemStr = plotArea.rBundle.getString("Item Label");
      item = new JCheckBox(StringUtils.stripMnemonic(itemStr));
      item.setMnemonic(StringUtils.getMnemonicKeyCode(itemStr));
      
      String groupStr = plotArea.rBundle.getString("Group Label");
      group = new JCheckBox(StringUtils.stripMnemonic(groupStr));
      group.setMnemonic(StringUtils.getMnemonicKeyCode(groupStr));

      //add components in container
      add(label); 
      label.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 30));
      label.setMinimumSize(label.getPreferredSize());
      label.setMaximumSize(label.getPreferredSize());

      add(Box.createRigidArea(new Dimension(0, 3)));
      add(plotArea.createSeparator());
      add(Box.createRigidArea(new Dimension(0, 6))); 

      add(new JLabel(plotArea.rBundle.getString("Show")));
      add(value); 
      add(percent); 
      add(item);
      add(group); 
      add(Box.createVerticalGlue());

      //set components alignment in container
      label.setAlignmentX(LEFT_ALIGNMENT);
      value.setAlignmentX(LEFT_ALIGNMENT);
      percent.setAlignmentX(LEFT_ALIGNMENT);
      item.setAlignmentX(LEFT_ALIGNMENT);
      group.setAlignmentX(LEFT_ALIGNMENT);

      //add listeners
      value.addItemListener(this);
      percent.addItemListener(this);
      item.addItemListener(this);
      group.addItemListener(this);

      //Initialize default settings
      _init();

    }
    
   /**
    * Initializes the default settings.
    */

  public void _init() {
   
    // Percent is offered only on percent graphs and starts checked when bit 4 is set; elsewhere it
    // is disabled and unchecked.
    if (plotArea._isPercentGraph()) {
       if ((plotArea.m_tooltipType & 4) == 4)
	  percent.setSelected(true);
    }
    else {
       percent.setEnabled(false);
    }

    // Bit 1 checks Value.
    if ((plotArea.m_tooltipType & 1) == 1) 
       value.setSelected(true);

    // Bit 8 is shared by item and group; which of them starts checked comes from the graph's
    // series and group tooltip label types.
    if ((plotArea.m_tooltipType & 8) == 8) {
       if (plotArea.m_graph.getSeriesTooltipLabelType() != 0) 
          item.setSelected(true);
       if (plotArea.m_graph.getGroupTooltipLabelType() != 0) 
          group.setSelected(true);
    }

    // Item and group are disabled when their edge holds only the measure dimension; the edges flip
    // with isDataRowShownAsASeries, e.g. rows as series tests edge 1 for item and edge 0 for
    // group.
    boolean bRowAsSeries = plotArea.m_graph.isDataRowShownAsASeries();
    if (plotArea.m_graph.isOnlyMeasureDimOnEdge(bRowAsSeries ? 1 : 0))
       item.setEnabled(false);
    if (plotArea.m_graph.isOnlyMeasureDimOnEdge(bRowAsSeries ? 0 : 1))
       group.setEnabled(false);
  }

  /**
   * Applies any changes in the panel to the active graph.
   */

  public void apply () {

     // Rebuilds the mask from scratch; e.g. Value and Group checked give 1 | 8 = 9, with series
     // label type 0 and group label type 1.
     int tipType = 0;
     if (value.isSelected()) 
	tipType |=  1;
     if (percent.isSelected()) 
	tipType |= 4;
     if (item.isSelected()) {
	tipType |= 8;
	plotArea.m_graph.setSeriesTooltipLabelType(1);
     }
     else 
	plotArea.m_graph.setSeriesTooltipLabelType(0);
     if (group.isSelected()) {
	tipType |= 8;
	plotArea.m_graph.setGroupTooltipLabelType(1);
     }
     else 
	plotArea.m_graph.setGroupTooltipLabelType(0);


     // The new mask lands in the owner; PlotArea.apply then passes it to setMarkerTooltipType.
     plotArea.m_tooltipType = tipType;

  }

  /**
   * Handles item state changes for various checkboxes.
   *
   * @param e The ItemEvent that occurred
   */
  public void itemStateChanged(ItemEvent e) {

    // Events fire DATA_TIPS_TEXT with the owner's current mask and that mask with one bit set, but
    // the owner's mask itself changes only in apply; e.g. mask 1 and checking Percent fires 1 to
    // 5.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      if (e.getSource() == value) {
        int tipType = plotArea.m_tooltipType | 1;
        firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

      } else if (e.getSource() == percent) {
          int tipType = plotArea.m_tooltipType | 4;
          firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

       } else if (e.getSource() == item) {
          int tipType = plotArea.m_tooltipType | 8;
          firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

       } else if (e.getSource() == group) {
          int tipType = plotArea.m_tooltipType | 8;
          firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

       }
    }
    // Clearing works the same way with the bit masked out; item and group both clear bit 8, e.g.
    // mask 9 with Group unchecked fires 9 to 1.
    if (e.getStateChange() == ItemEvent.DESELECTED) {
      if (e.getSource() == value) {
        int tipType = plotArea.m_tooltipType & ~1;
        firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

      } else if (e.getSource() == percent) {
          int tipType = plotArea.m_tooltipType & ~4;
          firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

       } else if (e.getSource() == item) {
          int tipType = plotArea.m_tooltipType & ~8;
          firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

       } else if (e.getSource() == group) {
          int tipType = plotArea.m_tooltipType & ~8;
          firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, tipType);

       }
    }
  }
  

  /**
   * Gets the preferred size of the panel.
   *
   * @return Dimension  The preferred size
   */
   public Dimension getPreferredSize() {

     // Both sizes are integer entries in the owner's bundle.
     int panelWidth = Integer.parseInt(plotArea.rBundle.getString("DataTipPanelWidth"));
     int panelHeight = Integer.parseInt(plotArea.rBundle.getString("DataTipPanelHeight"));
    return new Dimension(panelWidth, panelHeight);
    } 

  /**
   * Gets the minimum size of the panel.
   *
   * @return Dimension  The minimum size
   */
  public Dimension getMinimumSize() {

    return getPreferredSize();
  }
 }


  /**
   * PanelDialog - a dialog (no event handler or graph) used
   * for data tips and data label options.
   */
  static class PanelDialog extends JDialog implements ActionListener {

    /**
     * PanelDialog wraps a DataLabel or DataTip panel with OK, Cancel and optional Help buttons,
     * using the owner's bundle, error handler and type tests.
     */
    private PlotArea plotArea;

    /**
     * A flag to calculate whether help is enabled.
     */
    private boolean m_bHelpEnabled;

    /**
     * The OK button.
     */
    private JButton okButton;
    /**
     * The cancel button.
     */
    private JButton cancelButton;
    /**
     * The help button.
     */
    private JButton helpButton;
    /**
     * Main panel.
     */ 
    protected JPanel m_panel;


    /**
     * Padding around the content and above the button bar.
     */
    private final Border _sBorder;
    private final Border _sBorderButtons;
    /**
     * Snapshot of the panel's controls taken in the constructor; Cancel writes these back.
     */
    private boolean value;
    private boolean percent;
    private boolean series;
    private boolean group;
    private int dataLabelPosition;
    private Color dataLabelcolor;
    private boolean dataLabelUnderLine;
    private Font dataLabelFont;
    /**
     * The data label text type saved for cancel.
     */ 
    private int dataLabelTextType;


    /**
     * Constructs a PanelDialog.
     *
     * @param plotArea The PlotArea object
     * @param parent The parent frame
     * @param title The dialog's title
     * @param modal A flag indicating whether the dialog is modal
     * @param panel The main panel
     * @param helpEnabled A flag indicating whether help is enabled
     */
    public PanelDialog(PlotArea plotArea, Frame parent, String title, boolean modal, JPanel panel, boolean helpEnabled) {

      // The dialog is owned by the frame that holds the PlotArea.
      super(parent);
      this.plotArea = plotArea;
      // Enable help
      m_bHelpEnabled = true;
      _sBorder = new EmptyBorder(6, 6, 8, 5);
      _sBorderButtons = new EmptyBorder(8, 10, 0, 10);
      // The helpEnabled argument decides whether jbInit adds a Help button.
      m_bHelpEnabled = helpEnabled;


      setTitle(title);
      setModal(modal);

      try {

	// Create PanelDialog.
	m_panel = panel;

	// for cancel operation save the values
	if(m_panel instanceof DataTip) {
	   value = ((DataTip)m_panel).value.isSelected();
	   percent = ((DataTip)m_panel).percent.isSelected();
	   series = ((DataTip)m_panel).item.isSelected(); 
	   group = ((DataTip)m_panel).group.isSelected(); 
        }
	if(m_panel instanceof DataLabel) {
	   dataLabelPosition = ((DataLabel)m_panel).position.getSelectedIndex();
	   dataLabelcolor =  ((DataLabel)m_panel).fontButton.getComponentForeground();
	   dataLabelUnderLine =  ((DataLabel)m_panel).fontButton.isUnderlineStyle();
	   // A new Font is built from name, style and size so the snapshot keeps its values even if
	   // the button's font is later replaced.
	   dataLabelFont =  new Font((((DataLabel)m_panel).fontButton.getComponentFont()).getName(),(((DataLabel)m_panel).fontButton.getComponentFont()).getStyle(),(((DataLabel)m_panel).fontButton.getComponentFont()).getSize());
	   // The text type is saved as well so Cancel can reselect the matching radio.
	   dataLabelTextType =  ((DataLabel)m_panel).textType;
	}

	// jbInit builds the content and pack sizes the dialog before it is centered.
	jbInit();
	pack();

	// set initial position in middle of screen
	Dimension screenSize =
          Toolkit.getDefaultToolkit().getScreenSize();
        // The size is clamped to the screen, then centered; e.g. a 400 by 300 dialog on a 1920 by
        // 1080 screen is placed at 760, 390.
        Dimension dlgSize = getSize();
        if (dlgSize.height > screenSize.height)
          dlgSize.height = screenSize.height;
        if (dlgSize.width  > screenSize.width)
          dlgSize.width  = screenSize.width;
        int x = (screenSize.width - dlgSize.width) / 2;
        int y = (screenSize.height - dlgSize.height) / 2;
        setLocation(x, y);

      }
      catch (Exception e) {
        // Any exception while building is logged through the owner's ErrorHandler when one is set,
        // otherwise printed; the dialog keeps whatever was built so far.
        if (plotArea.m_eh != null) {
          plotArea.m_eh.log("Error initiating panel dialog", getClass().getName(), "PanelDialog");
        }
        else {
          e.printStackTrace();
        }
      }
    }

    /**
     * Gets the dialog's help context ID.
     *
     * @return String The help context ID
     */
    public String getHelpContextID() {

      String helpPostfix = null; 
      // Pie and other graphs get separate data label help ids; any panel that is not a DataLabel
      // gets the data tip id.
      if(m_panel instanceof DataLabel) { 
	if (plotArea._isPie()) {
	   helpPostfix = "DataLabelOptionDialog_A";
	} else {
	   helpPostfix = "DataLabelOptionDialog_B";
        }
      } else { 
         helpPostfix = "DataTipOptionDialog";
      }
      return "oracle.dss.graph.gui.PlotArea." + helpPostfix;    
    }

    /**
     * Sets the respective help enablement flag's value.
     *
     * @param helpEnabled Enable or disable help
     */
    public void setHelpEnabled(boolean helpEnabled) {

      m_bHelpEnabled = helpEnabled;
    }

    /**
     * Gets the respective panel's help enablement.
     *
     * @return boolean The help enablement value
     */
    public boolean isHelpEnabled() {

      return m_bHelpEnabled;
    }

    /**
     * Initiates the default behaviour for the UI components.
     */
    private void jbInit() throws Exception {

      // The content pane stacks the wrapped panel above the button bar.
      JComponent contentPane = (JComponent)getContentPane();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
      contentPane.setBorder(_sBorder);
      contentPane.setBackground( UIManager.getColor( ColorScheme.DARK_LOOK ) );

      GrayPane grayPane = new GrayPane(m_panel);
      contentPane.add(grayPane);


      DialogButtonBar buttonBar = new DialogButtonBar();
      buttonBar.setBorder(_sBorderButtons);

      JPanel buttonPanel1 = null;
      // The Help button exists only when help is enabled.
      if (m_bHelpEnabled) {
        String helpText = plotArea.rBundle.getString("Help");
        helpButton = new JButton(StringUtils.stripMnemonic(helpText));
        helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(helpText));
        buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_CANCEL);
        helpButton.addActionListener(this);
      }


      buttonPanel1 = new JPanel();
      okButton = new JButton(plotArea.rBundle.getString("OK"));
      buttonBar.add(okButton, DialogButtonBar.CONSTRAINT_NULL);
      okButton.addActionListener(this);
      // OK is the default button, so Enter activates it.
      getRootPane().setDefaultButton(okButton);

      cancelButton = new JButton(plotArea.rBundle.getString("Cancel"));
      buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_FINISH);
      cancelButton.addActionListener(this);
      // Escape anywhere in the focused window calls this listener with the Cancel button as
      // source, so it acts like Cancel.
      cancelButton.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,  false), JComponent.WHEN_IN_FOCUSED_WINDOW);

      getContentPane().add(buttonBar);
      setResizable(false);
    }


  /**
   * Handles the various button events.
   *
   * @param e The ActionEvents that occurred
   */
  public void actionPerformed(ActionEvent e) {

    // Cancel hides and disposes the dialog, then writes the snapshot back into the panel so the
    // next apply sees the earlier choices; restoring selections fires the panel's item events
    // again.
    if (e.getSource() == cancelButton) {
      setVisible(false);
      dispose();
      // Repaint to eliminate any trails.
      getParent().repaint();

      //set old values when cancel pressed
      if(m_panel instanceof DataTip) {
	((DataTip)m_panel).value.setSelected(value);
	((DataTip)m_panel).percent.setSelected(percent);
	((DataTip)m_panel).item.setSelected(series); 
	((DataTip)m_panel).group.setSelected(group); 
      }
      // Restoring a text type selects the matching radio, whose item event sets textType back.
      if(m_panel instanceof DataLabel) {
	((DataLabel)m_panel).position.setSelectedIndex(dataLabelPosition);
	((DataLabel)m_panel).fontButton.setComponentForeground(dataLabelcolor); 
	((DataLabel)m_panel).fontButton.setUnderlineStyle(dataLabelUnderLine); 
	((DataLabel)m_panel).fontButton.setComponentFont(dataLabelFont);
	if (dataLabelTextType == 0) {
	   ((DataLabel)m_panel).value.setSelected(true);  
        } else if (dataLabelTextType == 1) {
	   ((DataLabel)m_panel).percent.setSelected(true);  
        } else if (dataLabelTextType == 2) {
	   ((DataLabel)m_panel).item.setSelected(true);  
        } else if (dataLabelTextType == 3) {
	   ((DataLabel)m_panel).itemPercent.setSelected(true);  
	}

      }
    }
    else if (e.getSource() == okButton) {
      // OK only closes the dialog; the panel keeps its new state, which PlotArea.apply later
      // writes to the graph.
      setVisible(false);
      dispose();
    }

  }
}

}
