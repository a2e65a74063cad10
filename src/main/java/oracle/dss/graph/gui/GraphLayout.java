/*
 * Builds a Swing panel for arranging a graph's data dimensions. It has a middle row with a measure
 * chooser and a picture of the current chart kind, and below it a stack of paging rows for the
 * series and group edges. setGraph reads the graph's numeric type, maps it to one of six
 * categories held in m_type, and picks the row captions, picture path and help key.
 * updateLayerDisplay then rebuilds the panels through createInnerPanel and fills the paging rows,
 * so setGraph must run first because createInnerPanel reads m_graph and m_imageFile.
 * applyChangesToLayoutAccess reads the rows and measure choices back into an edge-indexed
 * String[][], and apply forwards the result to the layout context when one is set.
 */
package oracle.dss.graph.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.bali.ewt.scrolling.ArrowBox;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.gui.layout.Layout;
import oracle.dss.util.gui.layout.LayoutPagingComponent;

/**
 * Extension of the Layout class that provides, arrow panels, page item panels,
 * and a panel for graph type specific information
 */
public class GraphLayout extends Layout {

  /**
   * Category codes stored in m_type by convertGraphTypeToType. DEFAULT and PIE show measures as a
   * plain list of names. The other four get one measure combo box per role in MeasurePanel, plus
   * an extra measure slot in the group edge's layout array.
   */
  public static final int DEFAULT = 0;
  public static final int POLAR = 1;
  public static final int SCATTER = 2;
  public static final int BUBBLE = 3;
  public static final int STOCK = 4;
  public static final int PIE = 5;

  /**
   * Category of the current graph, always one of the constants above; it is assigned only in
   * setGraph and read when panels are built and when the layout is written.
   */
  private int m_type;

  /**
   * <code>m_graph</code> contains a reference to our current
   * graph.
   */
  protected UIGraph m_graph;

  /**
   * <code>m_seriesEdgeLayers</code> contains a reference to the component which holds
   * the layers of the series edge.
   */
  protected LayoutPagingComponent m_seriesEdgeLayers;

  /**
   * <code>m_groupEdgeLayers</code> contains a reference to the component which holds
   * the layers of the group edge.
   */
  protected LayoutPagingComponent m_groupEdgeLayers;

  /**
   * <code>m_measurePanel</code> contains a reference to the panel which holds
   * measures
   */
  protected JPanel m_measurePanel;

  /**
   * <code>m_innerMeasurePanel</code> contains a reference to the panel which holds
   * measures
   */
  protected MeasurePanel m_innerMeasurePanel;

  /**
   * <code>m_imagePanel</code> contains a reference to the panel which
   * holds the image and text description of the graph type
   */
  protected JPanel m_imagePanel;

  /**
   * <code>m_southPanel</code> contains a reference to the panel which
   * holds the bottom portion of the gui (all dimension except measures).
   */
  protected JPanel m_southPanel;

  /**
   * <code>m_middlePanel</code> contains a reference to the panel which holds
   * the measure panel and the image panel.
   */
  protected JPanel m_middlePanel;

  /**
   * <code>m_seriesPanel</code> contains a reference to the panel contain the series/bars
   * data rows or measures arrow container.
   */
  protected JPanel m_seriesPanel;

  /**
   * <code>m_groupPanel</code> contains a reference to the panel contain the
   * groups data rows or measures arrow container.
   */
  protected JPanel m_groupPanel;

  /**
   * <code>m_image</code> contains a reference to the label which holds an
   * image representing the current chart type.
   */
  protected JLabel m_image;

  /**
   * Help topic keys; setGraph stores one in m_helpID, and getHelpContextID joins it with the class
   * name and a paging suffix to form the help context ID.
   */
  private static final String a_barclust = "BarClust"; // no i18n
  private static final String a_barstack = "BarStack"; // no i18n
  private static final String a_line = "Line"; // no i18n
  private static final String a_point = "Point"; // no i18n
  private static final String a_area = "Area"; // no i18n
  private static final String a_combination = "Combination"; // no i18n
  private static final String a_piering = "PieRing"; // no i18n
  private static final String a_pieringbar = "PieRingBar"; // no i18n
  private static final String a_multipie = "MultiPie"; // no i18n
  private static final String a_multiring = "MultiRing"; // no i18n
  private static final String a_polar = "Polar"; // no i18n
  private static final String a_radar = "Radar"; // no i18n
  private static final String a_scatter = "Scatter"; // no i18n
  private static final String a_bubble = "Bubble"; // no i18n
  private static final String a_stockhilo = "Stock_HILO_Close"; // no i18n
  private static final String a_stockhilovolume = "Stock_HILO_Close_Volume"; // no i18n
  private static final String a_stockohlc = "Stock_OHLC_Candle"; // no i18n
  private static final String a_stockohlcvolume = "Stock_OHLC_Candle_Volume"; // no i18n
  private static final String a_3Dbar = "ThreeD_Bar"; // no i18n
  private static final String a_3Dcube = "ThreeD_Cube"; // no i18n
  private static final String a_3Darea = "ThreeD_Area"; // no i18n
  private static final String a_3Dribbon = "ThreeD_Ribbon"; // no i18n
  private static final String a_3Dsurface = "ThreeD_Surface"; // no i18n

  /**
   * Method name passed to the error handler when isCombinationType catches an exception.
   */
  private static final String m_isCombinationType = "isCombinationType"; // no i18n
  /**
   * Whether the series and group paging rows are shown. createInnerPanel resets both to true and
   * clears the series flag for STOCK, and updateLayerDisplay sends a hidden row's layers to the
   * page edge instead.
   */
  protected boolean m_bSeriesVisible = true;
  protected boolean m_bGroupVisible = true;

  /**
   * Row captions and picture path filled by setGraph, plus the last error text; the captions are
   * expected to end with a colon, which setGraph strips to name the popup rows.
   */
  protected String m_seriesTxt = new String();
  protected String m_groupTxt = new String();
  protected String m_imageFile = new String();
  protected String m_errorString = new String();
  /**
   * Custom caption for the measure section; null means the bundle's Measures: text is used, both
   * in createInnerPanel and in MeasurePanel.
   */
  protected String m_measureText;

  /**
   * Pixel width of the longest measure name, raised to at least the bundle's MeasurePanelWidth;
   * computed in createInnerPanel and used to cap the maximum width of the measure panels.
   */
  protected int m_maxMeasureWidth;

  /**
   * Bundle for this class's own strings, assigned only in updateResourceBundle; every getString
   * call on it here assumes it is already loaded.
   */
  private ResourceBundle rBundle;

  /**
   * Set by hidePagingControlOptions; it picks the preferred height key and the help context
   * suffix.
   */
  protected boolean m_hidePagingControl = false;

  protected String m_applicationName;
  protected String m_helpID;
  /**
   * Cleared after the first componentShown event has moved focus.
   */
  boolean isSetFocus = true;
  protected ErrorHandler m_eh;
  private static final String m_applyChangesToLayoutAccess = "applyChangesToLayoutAccess"; // no i18n

  /**
   * Constructor
   */
  public GraphLayout() {
    // init builds the panels before the listener is attached; each time the panel is shown, focus
    // is moved to the show-page-items check box.
    init();
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent evt) {
        setFocusComponent();
        isSetFocus = false;
      }
    });
  }

  /**
   * Moves keyboard focus to the inherited show-page-items check box, which must exist by the time
   * the panel is shown.
   */
  public void setFocusComponent() {
    m_showPageItemsChkBox.requestFocus();
  }

  /**
   * Perfoms any gui initialization actions
   */
  private void init() {
    // The image panel stacks vertically so that glue placed above and below centres the picture.
    // The measure panel starts with a BorderLayout, but createInnerPanel replaces it with a
    // vertical BoxLayout.
    m_imagePanel = new JPanel();
    m_imagePanel.setLayout(new BoxLayout(m_imagePanel, BoxLayout.Y_AXIS));
    m_measurePanel = new JPanel(new BorderLayout());
    m_middlePanel = new JPanel();
    m_middlePanel.setAlignmentX(LEFT_ALIGNMENT);
    m_middlePanel.setLayout(new BoxLayout(m_middlePanel, BoxLayout.X_AXIS));
    m_middlePanel.add(m_measurePanel);
    m_middlePanel.add(m_imagePanel);
    // The middle row asks for the full screen width and a fixed height of 190 pixels, and pins its
    // minimum and maximum to that size so the BoxLayout parent neither stretches nor squeezes it.
    m_middlePanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 190));
    m_middlePanel.setMaximumSize(m_middlePanel.getPreferredSize());
    m_middlePanel.setMinimumSize(m_middlePanel.getPreferredSize());

    // Holds the series and group rows, which createInnerPanel adds.
    m_southPanel = new JPanel();
    m_southPanel.setLayout(new BoxLayout(m_southPanel, BoxLayout.Y_AXIS));

    add(m_middlePanel);
    add(m_southPanel);

    // create the components which will hold the selected
    // series/groups edge contents
    m_seriesEdgeLayers = new LayoutPagingComponent(1);
    // The series component starts on edge 1 and the group component on edge 0; updateLayerDisplay
    // may swap them through setEdge, depending on how the graph shows data rows.
    m_groupEdgeLayers = new LayoutPagingComponent(0);

    // delay changes to layout access
    setDelayChangesToLayoutAccess(true);
    // Default title for the error dialog in applyChangesToLayoutAccess;
    // updateTextUsingCorrectLocale resets the title to this value, overwriting any name given to
    // setApplicationName.
    m_applicationName = rBundle.getString("Graph");
  }

  /**
   * Returns the localized change Layout items text from this class's bundle.
   */
  public String getDescriptionText() {
    return (rBundle.getString("change Layout items"));
  }

  /**
   * Sets the name of parent application.
   * This is used for error dialogs.
   *
   * @param appName the name of application
   */
  public void setApplicationName(String appName) {
    // setGraph calls updateTextUsingCorrectLocale, which puts the bundle's Graph text back, so a
    // custom name only survives if it is set after setGraph.
    m_applicationName = appName;
  }

  /**
   * Gets the name of parent application.
   *
   * @return the app name
   */
  public String getApplicationName() {
    return m_applicationName;
  }

  /**
   * Updates the layout dialog to respect this Graph's setup.
   *
   * @param g the graph to be respected
   */
  public void setGraph(UIGraph g) {
    m_graph = g;

    // The locale is set and the text refreshed before any caption is read from rBundle in the
    // switch below.
    setLocale(m_graph.getLocale());
    updateTextUsingCorrectLocale();

    // m_type comes from the same graph type code that the switch below uses; for example, code 71
    // maps to STOCK, which hides the series row and gives five measure roles in MeasurePanel.
    this.m_type = convertGraphTypeToType(g.getGraphType());

    // This only ever selects the box; if the graph's paging control is hidden, the box keeps
    // whatever state it already had.
    if (m_graph.isPagingControlVisible()) {
      m_showPageItemsChkBox.setSelected(true);
    }

    // For each graph type code, picks the series and group captions, the picture path and the help
    // key. Some codes also check the graph's markers or line display to choose a variant, and any
    // code not listed gets the same values as the non-combination branch of code 17.
    switch (m_graph.getGraphType()) {
    case 18:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/10 stacked bar.gif";
      m_helpID = a_barstack;
      break;
    case 20:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/11 dual-y stacked bar.gif";
      m_helpID = a_barstack;
      break;
    case 21:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/08 split dual-y bar.gif";
      m_helpID = a_barclust;
      break;
    case 22:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/08b split dual-y stack bar.gif";
      m_helpID = a_barstack;
      break;
    case 23:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/09 percent bar.gif";
      m_helpID = a_barstack;
      break;
    case 24:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/12 horiz bar.gif";
      m_helpID = a_barclust;
      break;
    case 25:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/16 stacked horiz bar.gif";
      m_helpID = a_barstack;
      break;
    case 26:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/13 dual-y horiz bar.gif";
      m_helpID = a_barclust;
      break;
    case 27:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/17 dual-y stacked horiz bar.gif";
      m_helpID = a_barstack;
      break;
    case 28:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/14 split dual-y horiz bar.gif";
      m_helpID = a_barclust;
      break;
    case 29:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/18 split dual-y stacked horiz bar.gif";
      m_helpID = a_barstack;
      break;
    case 30:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/15 percent horiz bar.gif";
      m_helpID = a_barstack;
      break;
    case 17:
      // Any series with a nonzero marker type makes this a combination graph, with the generic
      // Series: caption and the combination picture.
      if (isCombinationType()) {
        m_seriesTxt = rBundle.getString("Series:");
        m_groupTxt = rBundle.getString("Groups:");
        m_imageFile = "images/45 combination.gif";
        m_helpID = a_combination;
      } else {
        m_seriesTxt = rBundle.getString("Bars:");
        m_groupTxt = rBundle.getString("Groups:");
        m_imageFile = "images/06 bar.gif";
        m_helpID = a_barclust;
      }
      break;
    case 19:
      if (isCombinationType()) {
        m_seriesTxt = rBundle.getString("Series:");
        m_groupTxt = rBundle.getString("Groups:");
        m_imageFile = "images/45 combination dual-y.gif";
        m_helpID = a_combination;
      } else {
        m_seriesTxt = rBundle.getString("Bars:");
        m_groupTxt = rBundle.getString("Groups:");
        m_imageFile = "images/07 dual-y bar.gif";
        m_helpID = a_barclust;
      }
      break;
    case 55:
      m_seriesTxt = rBundle.getString("Slices:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/26 pie.gif";
      m_helpID = a_piering;
      break;
    case 93:
      m_seriesTxt = rBundle.getString("Slices:");
      m_groupTxt = rBundle.getString("Bars:");
      m_imageFile = "images/28 pie-bar.gif";
      m_helpID = a_pieringbar;
      break;
    case 57:
      m_seriesTxt = rBundle.getString("Slices:");
      m_groupTxt = rBundle.getString("Pies:");
      m_imageFile = "images/27 multiple pie.gif";
      m_helpID = a_multipie;
      break;
    case 56:
      m_seriesTxt = rBundle.getString("Slices:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/29 ring.gif";
      m_helpID = a_piering;
      break;
    case 94:
      m_seriesTxt = rBundle.getString("Slices:");
      m_groupTxt = rBundle.getString("Bars:");
      m_imageFile = "images/31 ring-bar.gif";
      m_helpID = a_pieringbar;
      break;
    case 58:
      m_seriesTxt = rBundle.getString("Slices:");
      m_groupTxt = rBundle.getString("Rings:");
      m_imageFile = "images/30 multiple ring.gif";
      m_helpID = a_multiring;
      break;
    case 41:
      // When data lines are hidden, the line graph is presented as points, with its own caption,
      // picture and help key; both branches share the group caption set after the if.
      if (isPointType()) {
        m_seriesTxt = rBundle.getString("Points:");
        m_imageFile = "images/42 point.gif";
        m_helpID = a_point;
      } else {
        m_seriesTxt = rBundle.getString("Lines:");
        m_imageFile = "images/19 line & stacked line.gif";
        m_helpID = a_line;
      }
      m_groupTxt = rBundle.getString("Groups:");
      break;
    case 42:
      m_seriesTxt = rBundle.getString("Lines:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/19 line & stacked line.gif";
      m_helpID = a_line;
      break;
    case 43:
      if (isPointType()) {
        m_seriesTxt = rBundle.getString("Points:");
        m_imageFile = "images/43 dual-y point.gif";
        m_helpID = a_point;
      } else {
        m_seriesTxt = rBundle.getString("Lines:");
        m_imageFile = "images/20 dual-y & dual-y stacked line.gif";
        m_helpID = a_line;
      }
      m_groupTxt = rBundle.getString("Groups:");
      break;
    case 44:
      m_seriesTxt = rBundle.getString("Lines:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/20 dual-y & dual-y stacked line.gif";
      m_helpID = a_line;
      break;
    case 45:
      if (isPointType()) {
        m_seriesTxt = rBundle.getString("Points:");
        m_imageFile = "images/44 split dual-y point.gif";
        m_helpID = a_point;
      } else {
        m_seriesTxt = rBundle.getString("Lines:");
        m_imageFile = "images/21 split & stacked split dual-y line.gif";
        m_helpID = a_line;
      }
      m_groupTxt = rBundle.getString("Groups:");
      break;
    case 46:
      m_seriesTxt = rBundle.getString("Lines:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/21 split & stacked split dual-y line.gif";
      m_helpID = a_line;
      break;
    case 47:
      m_seriesTxt = rBundle.getString("Lines:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/22 percent line.gif";
      m_helpID = a_line;
      break;

    case 61:
      m_seriesTxt = rBundle.getString("Points:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/34 scatter.gif";
      m_helpID = a_scatter;
      break;
    case 62:
      m_seriesTxt = rBundle.getString("Points:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/35 dual-y scatter.gif";
      m_helpID = a_scatter;
      break;
    case 65:
      m_seriesTxt = rBundle.getString("Points:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/32 polar.gif";
      m_helpID = a_polar;
      break;
    case 67:
      m_seriesTxt = rBundle.getString("Points:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/33 radar.gif";
      m_helpID = a_radar;
      break;
    case 89:
      m_seriesTxt = rBundle.getString("Bubbles:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/36 bubble.gif";
      m_helpID = a_bubble;
      break;
    case 91:
      m_seriesTxt = rBundle.getString("Bubbles:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/37 dual-y bubble.gif";
      m_helpID = a_bubble;
      break;
    // The stock codes set no series caption, so m_seriesTxt keeps its previous value, or the empty
    // string on first use; createInnerPanel hides the series row for these codes because they map
    // to STOCK.
    case 76:
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/38 stock.gif";
      m_helpID = a_stockhilo;
      break;
    case 88:
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/39 stock+vol.gif";
      m_helpID = a_stockhilovolume;
      break;
    case 70:
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/40 stock+open.gif";
      m_helpID = a_stockohlc;
      break;
    case 71:
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/41 stock+open+vol.gif";
      m_helpID = a_stockohlcvolume;
      break;

    // The remaining codes choose three-dimensional and area variants; codes 31 and 32 share one
    // picture, and so do codes 33 and 34.
    case 0:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/46 3-D bar.gif";
      m_helpID = a_3Dbar;
      break;

    case 4:
      m_seriesTxt = rBundle.getString("Cubes:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/46 3-D cubes.gif";
      m_helpID = a_3Dcube;
      break;

    case 6:
      m_seriesTxt = rBundle.getString("Areas:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/46 3-D area.gif";
      m_helpID = a_3Darea;
      break;

    case 7:
      m_seriesTxt = rBundle.getString("Ribbons:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/46 3-D ribbon.gif";
      m_helpID = a_3Dribbon;
      break;

    case 12:
      m_seriesTxt = rBundle.getString("Series:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/46 3-D surface.gif";
      m_helpID = a_3Dsurface;
      break;

    case 31:
      m_seriesTxt = rBundle.getString("Areas:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/01 area & stacked area.gif";
      m_helpID = a_area;
      break;
    case 32:
      m_seriesTxt = rBundle.getString("Areas:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/01 area & stacked area.gif";
      m_helpID = a_area;
      break;
    case 33:
      m_seriesTxt = rBundle.getString("Areas:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/02 dual-y & dual-y stacked area.gif";
      m_helpID = a_area;
      break;
    case 34:
      m_seriesTxt = rBundle.getString("Areas:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/02 dual-y & dual-y stacked area.gif";
      m_helpID = a_area;
      break;
    case 35:
      m_seriesTxt = rBundle.getString("Areas:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/03 percent area.gif";
      m_helpID = a_area;
      break;
    default:
      m_seriesTxt = rBundle.getString("Bars:");
      m_groupTxt = rBundle.getString("Groups:");
      m_imageFile = "images/06 bar.gif";
      m_helpID = a_barclust;
      break;
    }


    // Hands the page, series and group components to the popup manager as its page, row and column
    // components.
    m_popupManager.setPageLayoutComponent(m_pageEdgeLayers);
    m_popupManager.setRowLayoutComponent(m_seriesEdgeLayers);
    m_popupManager.setColumnLayoutComponent(m_groupEdgeLayers);
    String seriesName = m_seriesTxt;
    String groupName = m_groupTxt;
    // The series caption is cut only if it is nonempty and its last colon comes after position 0,
    // so an empty stock caption passes through unchanged; for example, Bars: becomes Bars.
    if (!seriesName.equals("")) {
      if (seriesName.lastIndexOf(":") > 0)
        seriesName = seriesName.substring(0, seriesName.lastIndexOf(":"));
    }
    // The switch always sets the group caption, which is cut at its last colon; for example,
    // Groups: becomes Groups.
    groupName = groupName.substring(0, groupName.lastIndexOf(":"));
    m_popupManager.setRowName(seriesName);
    m_popupManager.setColumnName(groupName);
    // The same popup manager handles keyboard and mouse input on both rows.
    m_seriesEdgeLayers.setKeyBoardActionListener(m_popupManager);
    m_groupEdgeLayers.setKeyBoardActionListener(m_popupManager);
    m_seriesEdgeLayers.setMouseListener(m_popupManager);
    m_groupEdgeLayers.setMouseListener(m_popupManager);

    // Lays the panel out again after captions and listeners change; the row panels themselves are
    // built later, in updateLayerDisplay.
    revalidate();
  }

  /**
   * Accesses the LayoutAccess object
   * @return The LayoutAccess object associated with the
   * current gui state. This method affects the
   * <code>LayoutAccess</code> object, also.
   */
  public LayoutAccess getLayoutAccess() {
    // Pushes pending GUI edits into m_layoutAccess first. The boolean result is ignored here, so
    // if the measure check fails, the returned object does not reflect the panel.
    applyChangesToLayoutAccess();
    return (m_layoutAccess);
  }

  /**
   * Invokes the <code>applyChangesToLayoutAccess</code> method, forwards the LayoutAccess object
   * on to the layout context
   *  @return <code>true</code>
   *          if the <code>applyChangesToLayoutAccess</code> method has been executed
   *          successfully.
   */
  public boolean apply() {
    // A false result means either a repeated measure selection or a caught exception; in that case
    // the layout context is not told.
    if (!applyChangesToLayoutAccess())
      return false; // could have error previously

    // With no layout context, the changes still live in m_layoutAccess and true is returned.
    if (m_layoutContext != null)
      m_layoutContext.applyLayoutAccess(m_layoutAccess, true);

    return true;
  }

  /**
   * Sets custom text label for measures section
   * @param measureText string specifying measure label text.
   */
  public void setMeasureText(String measureText) {
    m_measureText = measureText;
  }

  /**
   * Gets custom text label for measure section.
   * Returns null if default text label is in use.
   * @return String with measure text label.
   */
  public String getMeasureText() {
    return m_measureText;
  }

  /**
   * Gets the last error string.
   */
  public String getErrorString() {
    return m_errorString;
  }

  /**
   * Sets the error handler.
   */
  public void setErrorHandler(ErrorHandler eh) {
    m_eh = eh;
  }

  /**
   * Gets the error handler.
   */
  public ErrorHandler getErrorHandler() {
    return m_eh;
  }

  /**
   * Sets the desired locale of the layout GUI.
   *
   * @param locale is the Locale to be used by this layout for computing the
   *   text of its GUI.
   */
  public void setLocale(Locale locale) {
    super.setLocale(locale);
    // The image label only exists after createInnerPanel has run, hence the null check.
    if (m_image != null)
      m_image.setLocale(locale);
  }

  /**
   * Builds the image, measure and paging component panels.
   */
  protected void createInnerPanel() {

    // Each call builds fresh image, series and group panels and clears the old contents of the
    // three holder panels before refilling them.
    m_image = new GraphImageLabel(m_imageFile, rBundle);
    m_image.setLocale(m_graph.getLocale());
    m_seriesPanel = createPagingComponentPanel(m_seriesEdgeLayers,
                                               m_seriesTxt);
    m_groupPanel = createPagingComponentPanel(m_groupEdgeLayers,
                                              m_groupTxt);

    // Both flags are reset on every rebuild, so a change of category from STOCK back to another
    // category shows the series row again.
    m_bSeriesVisible = true;
    m_bGroupVisible = true;

    // stock charts do not show the series panel
    if (m_type == STOCK) {
      m_bSeriesVisible = false;
    }

    if (!m_bSeriesVisible) {
      m_seriesPanel.setVisible(false);
    }
    if (!m_bGroupVisible) {
      m_groupPanel.setVisible(false);
    }

    m_imagePanel.removeAll();
    m_imagePanel.add(Box.createVerticalGlue());
    m_imagePanel.add(m_image, BorderLayout.NORTH);
    m_imagePanel.add(Box.createVerticalGlue());

    m_southPanel.removeAll();
    m_southPanel.add(m_seriesPanel);
    m_southPanel.add(m_groupPanel);

    m_measurePanel.removeAll();

    m_measurePanel.setLayout(new BoxLayout(m_measurePanel, BoxLayout.Y_AXIS));
    m_measurePanel.setAlignmentX(LEFT_ALIGNMENT);

    String[] measures;
    measures = getMeasures();
    m_measurePanel.add(Box.createVerticalGlue());

    // Picks the longest measure name by character count, keeping the first on a tie, then measures
    // its pixel width in the default label font; for example, Sales and Units Sold picks Units
    // Sold. With no measures, the width is that of an empty label.
    String longString = new String("");
    int len = 0;
    for (int i = 0; i < measures.length; i++) {
      if (len < measures[i].length()) {
        longString = measures[i];
        len = measures[i].length();
      }
    }
    JLabel lab = new JLabel(longString);
    m_maxMeasureWidth = getToolkit().getFontMetrics(lab.getFont()).stringWidth(lab.getText());
    // These bundle sizes are parsed as integers, so a non-numeric entry throws
    // NumberFormatException.
    int measurePanelWidth = Integer.parseInt(rBundle.getString("MeasurePanelWidth"));
    int measurePanelHeight = Integer.parseInt(rBundle.getString("MeasurePanelHeight"));
    // The floor means that short names still get the standard panel width.
    if (m_maxMeasureWidth < measurePanelWidth) {
      m_maxMeasureWidth = measurePanelWidth;
    }

    // Only DEFAULT and PIE get a separate caption row here; for the other categories, MeasurePanel
    // draws its own caption.
    if ((m_type == DEFAULT) || (m_type == PIE)) {
      JPanel tmpPanel = new JPanel();
      tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
      JLabel m_measureLabel = new JLabel();
      if (m_measureText == null) {
        m_measureLabel.setText(rBundle.getString("Measures:"));
      } else {
        m_measureLabel.setText(m_measureText);
      }
      tmpPanel.add(m_measureLabel);
      // The caption row is 15 pixels high, with a minimum of the bundle width and a maximum of the
      // longest name plus 20 pixels.
      tmpPanel.setPreferredSize(new Dimension(measurePanelWidth, 15));
      tmpPanel.setMinimumSize(tmpPanel.getPreferredSize());
      tmpPanel.setMaximumSize(new Dimension(m_maxMeasureWidth + 20, 15));
      m_measurePanel.add(tmpPanel);
    }

    // MeasurePanel reads m_type, m_measureText and m_maxMeasureWidth from this object, so all
    // three must be set before this line.
    m_innerMeasurePanel = new MeasurePanel(this, m_graph.getGraphType(), measures);

    boolean barpie = false;
    if ((m_type == DEFAULT) || (m_type == PIE)) {
      barpie = true;
    }

    // For DEFAULT and PIE, the plain list of measure names goes in a scroll pane; for the other
    // categories, the combo panel is added directly because it sets its own sizes.
    if (barpie) {
      JComponent m_jcp = new JScrollPane(m_innerMeasurePanel);
      m_jcp.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(""),
                                                         BorderFactory.createEmptyBorder(0, 1, 0, 0)));
      m_measurePanel.add(m_jcp);
      // Shrinks the scroll pane's height to fit the list: label height times the number of
      // measures, plus 20. With a 16 pixel label, 4 measures and a bundle height of 150, the
      // height becomes 84; with 10 measures it stays 150, because 180 exceeds it.
      if (measurePanelHeight > (lab.getPreferredSize().height) * measures.length + 20) {
        measurePanelHeight = lab.getPreferredSize().height * measures.length + 20;
      }
      m_jcp.setPreferredSize(new Dimension(measurePanelWidth, measurePanelHeight));
      m_jcp.setMaximumSize(new Dimension(m_maxMeasureWidth + 20, measurePanelHeight));
    } else {
      m_measurePanel.add(m_innerMeasurePanel);
    }

    m_measurePanel.add(Box.createVerticalGlue());

  }

  /**
   * Updates the layout dialog to understand the existance of the page/row/column edge
   * embedded axes.
   */
  protected void updateLayerDisplay() {
    // The superclass update runs first, then the panels are rebuilt before any layers are added,
    // so the paging components sit in the new rows.
    super.updateLayerDisplay();

    createInnerPanel();

    int seriesEdge;
    int groupEdge;

    // When data rows are shown as series, the series component takes edge 1 and the group
    // component edge 0; otherwise they swap. applyChangesToLayoutAccess uses these edges as
    // indexes into the layout array.
    if (m_graph.isDataRowShownAsASeries()) {
      seriesEdge = 1;
      groupEdge = 0;
    } else {
      seriesEdge = 0;
      groupEdge = 1;
    }

    m_seriesEdgeLayers.setEdge(seriesEdge);
    m_groupEdgeLayers.setEdge(groupEdge);

    // bPieChart is true for both DEFAULT and PIE and is passed through to the inherited layer
    // filler.
    boolean bPieChart = false;
    if (m_type == PIE || m_type == DEFAULT) {
      bPieChart = true;
    }

    // all other components on page edge
    addLayersToPagingComponent(m_pageEdgeLayers, 2, true, bPieChart);

    // most charts, the series axis on series layer component
    if (m_bSeriesVisible)
      addLayersToPagingComponent(m_seriesEdgeLayers,
                                 m_seriesEdgeLayers.getEdge(),
                                 true, bPieChart);
    else
      addLayersToPagingComponent(m_pageEdgeLayers,
                                 m_seriesEdgeLayers.getEdge(),
                                 false, bPieChart);

    // most charts, the group axis on group layer component
    if (m_bGroupVisible) {
      // Mirrors the series case above: a visible row receives its own edge's layers, while a
      // hidden row's edge is passed to the page edge component with the third argument false, so a
      // stock graph's series layers are handed to the page edge.
      addLayersToPagingComponent(m_groupEdgeLayers,
                                 m_groupEdgeLayers.getEdge(),
                                 true, bPieChart);
    } else {
      // group axis on page edge
      addLayersToPagingComponent(m_pageEdgeLayers,
                                 m_groupEdgeLayers.getEdge(),
                                 false, bPieChart);
    }
  }

  /**
   * Determines whether line series are shown as points, that is,
   * without data lines.
   */
  protected boolean isPointType() {
    // Returns the inverse of the graph's line display setting.
    if (m_graph.isLineDataLineDisplayed()) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Determines if a combination chart should be treated as before,
   * or should treat as series type graph such as bar.
   */
  protected boolean isCombinationType() {

    // Scans every series object, and the first nonzero marker type ends the scan with true. An
    // exception goes to m_eh, or is printed when no handler is set, and the result is then false.
    try {
      for (int i = 0; i < m_graph.getSeriesObjectCount(); i++) {
        if (m_graph.getUISeries().getMarkerType(i) != 0) {
          return true;
        }
      }
    } catch (Exception e) {
      if (m_eh != null)
        m_eh.error(e, getClass().getName(), m_isCombinationType);
      else
        e.printStackTrace();
    }

    return false;
  }

  /**
   * Updates the locale for the gui.
   */
  protected void updateTextUsingCorrectLocale() {
    super.updateTextUsingCorrectLocale();
    // Resets the application name to the localized default after the superclass refresh.
    m_applicationName = rBundle.getString("Graph");
  }

  /**
   * <code>updateResourceBundle</code> gets the resource bundle for the
   * locale passed in. This function overrides the function in class Layout
   *
   *@param locale the Locale being used by this dialog.
   */
  protected void updateResourceBundle(Locale locale) {
    super.updateResourceBundle(locale);

    // A null locale loads the bundle for the JVM's default locale.
    if (locale != null) {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphLayoutResource",
                                         locale);
    } else {

      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphLayoutResource");
    }
  }

  /**
   * Commits the state of the gui to the existing LayoutAccess object. This
   * will modify m_layoutAccess by calling the necessary methods.
   *
   *  @return <code>true</code>
   *          if everything has been executed
   *          successfully.
   */
  protected boolean applyChangesToLayoutAccess() {

    // Only categories other than DEFAULT and PIE have measure combos; their selection is checked
    // and written first, while for DEFAULT and PIE the measures are left as they are.
    if (!((m_type == DEFAULT) || (m_type == PIE))) {
      String[] strMeasures = m_innerMeasurePanel.getSelectedMeasureList();

      // Null means two roles share a measure; a modal error dialog titled with the application
      // name is shown, and nothing is written to m_layoutAccess.
      if (strMeasures == null) {
        String errorMessage = rBundle.getString("Selection should be Unique");
        JOptionPane pane =
          new JOptionPane(errorMessage, JOptionPane.ERROR_MESSAGE,
                          JOptionPane.CLOSED_OPTION, new ImageIcon(ImageUtils.getImageResource(GraphLayout.class,
                                                                                               "images/stop.gif")));
        JDialog dialog = pane.createDialog(m_innerMeasurePanel, m_applicationName);
        dialog.setSize(400, 200);
        dialog.show();

        return false;
      }

      String[] strMeasureCaption = new String[strMeasures.length];
      for (int i = 0; i < strMeasures.length; i++) {
        strMeasureCaption[i] =
            (String) m_nameTable.get(strMeasures[i]);
      }

      // The measures are set before the layout array is built, so an exception further down can
      // leave the measures updated but the layout unchanged.
      m_layoutAccess.setMeasures(strMeasures);
    }

    // The paging control visibility is copied to the graph even if building the layout later
    // fails.
    m_graph.setPagingControlVisible(m_showPageItemsChkBox.isSelected());
    try {
      // The layout array is indexed by edge: index 2 holds the page items, the series and group
      // components hold 0 and 1 in either order, and a fourth entry lists the hidden dimensions
      // when there are any.
      String[][] layoutSettings;
      // check to see if there are any entries in hidden dimension array
      if (m_hiddenDimensions.size() != 0) {
        layoutSettings = new String[4][];
        layoutSettings[3] = new String[m_hiddenDimensions.size()];
        for (int i = 0; i < m_hiddenDimensions.size(); i++) {
          layoutSettings[3][i] = (String) m_hiddenDimensions.elementAt(i);
        }
      } else {
        layoutSettings = new String[3][];
      }

      // get the page layout settings
      int listSize = m_pageEdgeLayers.getComponentCount();
      // Each page item's display text is mapped back to its dimension name through m_nameTable.
      layoutSettings[2] = new String[listSize];
      for (int i = 0; i < listSize; i++) {
        PageItem pi = (PageItem) m_pageEdgeLayers.getComponent(i);
        layoutSettings[2][i] =
            (String) m_nameTable.get(pi.getText());
      }

      // get the groups layout settings
      listSize = m_groupEdgeLayers.getComponentCount();
      // save room if we need to save the measures
      if ((m_type == DEFAULT) || (m_type == PIE)) {
        // For categories with measure combos, the group entry gets one extra slot at the end for
        // the measure dimension; for example, three group items give a length-four array whose
        // index 3 is filled below.
        layoutSettings[m_groupEdgeLayers.getEdge()] = new String[listSize];
      } else {
        layoutSettings[m_groupEdgeLayers.getEdge()] = new String[listSize + 1];
      }
      for (int i = 0; i < listSize; i++) {
        PageItem pi = (PageItem) m_groupEdgeLayers.getComponent(i);
        layoutSettings[m_groupEdgeLayers.getEdge()][i] =
            (String) m_nameTable.get(pi.getText());
      }


      // save the measure layer settings (if needed)
      if (!((m_type == DEFAULT) || (m_type == PIE))) {
        String measureLayerName = new String();
        int edge = m_layoutAccess.getMeasureEdge();
        int layer = m_layoutAccess.getMeasureLayer();
        // Looks up the measure dimension's name in the data access, using the edge and layer where
        // the measure currently sits.
        String s = (String) m_dataAccess.getLayerMetadata(edge, layer, "dimName");
        layoutSettings[m_groupEdgeLayers.getEdge()][listSize] = s;
      }

      // get the series layout settings
      listSize = m_seriesEdgeLayers.getComponentCount();
      layoutSettings[m_seriesEdgeLayers.getEdge()] = new String[listSize];
      for (int i = 0; i < listSize; i++) {
        PageItem pi = (PageItem) m_seriesEdgeLayers.getComponent(i);
        layoutSettings[m_seriesEdgeLayers.getEdge()][i] =
            (String) m_nameTable.get(pi.getText());
      }

      // The finished array replaces the layout; any exception in the steps above is logged or
      // printed, and false is returned.
      m_layoutAccess.setLayout(layoutSettings);

      return true;

    } catch (Exception e) {
      if (m_eh != null) {
        m_eh.log("Error applying changes to layout access", getClass().getName(),
                 m_applyChangesToLayoutAccess);
      } else {
        e.printStackTrace();
      }
    }


    return false;
  }

  public Dimension getPreferredSize() {
    // Both dimensions come from the bundle, and a shorter height key is used when paging options
    // are hidden; getMinimumSize returns the same size.
    int width = Integer.parseInt(rBundle.getString("PanelWidth"));
    int height;

    if (m_hidePagingControl) {
      height = Integer.parseInt(rBundle.getString("PanelHeightHidePagingControl"));
    } else {
      height =
          Integer.parseInt(rBundle.getString("PanelHeightWithPagingControl"));
    }

    return (new Dimension(width, height));
  }

  public Dimension getMinimumSize() {
    return (getPreferredSize());
  }

  public void hidePagingControlOptions() {
    // Removes the holder of the page options check box, turns the paging control off, and records
    // the choice for sizing and help IDs.
    m_topPanel.remove(m_chkBoxHolderPanel);
    setPagingControlVisible(false);
    m_hidePagingControl = true;
    revalidate();
  }

  public String getHelpContextID() {

    // Builds the class name, an underscore, the help key and a suffix: _PageOpt while options are
    // shown, otherwise _NoPageOpt_PageCtrl or _NoPageOpt_NoPageCtrl, depending on whether the
    // paging control is visible. For this class, help key BarStack with options shown gives
    // oracle.dss.graph.gui.GraphLayout_BarStack_PageOpt.
    if (m_hidePagingControl) {
      if (m_bPagingControlVisible) {
        return (new StringBuffer(String.valueOf(getClass().getName())).append("_").append(m_helpID).append("_NoPageOpt_PageCtrl").toString());
      }
      return (new StringBuffer(String.valueOf(getClass().getName())).append("_").append(m_helpID).append("_NoPageOpt_NoPageCtrl").toString());

    } else {
      return (new StringBuffer(String.valueOf(getClass().getName())).append("_").append(m_helpID).append("_PageOpt").toString());
    }
  }

  /**
   *Set Operation Error Message
   *
   *@param errstr String
   */
  private void setErrorString(String errstr) {
    // Called from MeasurePanel.checkSelection; the text is read back through getErrorString.
    m_errorString = errstr;
  }

  private int convertGraphTypeToType(int theChartType) {

    // Groups graph type codes into the category constants, and any code not listed counts as
    // DEFAULT; for example, 90 gives BUBBLE and 18 gives DEFAULT.
    switch (theChartType) {
    case 55:
    case 56:
      return PIE;
    case 61:
    case 62:
    case 63:
    case 64:
      return SCATTER;
    case 65:
    case 66:
      return POLAR;
    case 89:
    case 90:
    case 91:
    case 92:
      return BUBBLE;
    case 70:
    case 71:
    case 76:
    case 88:
      return STOCK;
    default:
      return DEFAULT;
    }

  }

  /**
   * Builds the panel holding a label and the arrow box for a paging component.
   *
   * @param pagingComponent The component to be managed by this panel.
   * @param desc The text descriptive.
   * @return JPanel with the paging component added to the column.
   */
  protected JPanel createPagingComponentPanel(PagingComponent
      pagingComponent,
      String desc) {
    // Lays out the caption, a spacer and the arrow box in one horizontal row.
    JPanel rp = new JPanel();
    rp.setAlignmentX(LEFT_ALIGNMENT);
    rp.setLayout(new BoxLayout(rp, BoxLayout.X_AXIS));

    JLabel rl;
    String ld = desc;

    // The caption may carry a mnemonic marker, which is stripped for display and turned into the
    // label's mnemonic key.
    rl = new JLabel(StringUtils.stripMnemonic(ld));
    rl.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(ld));
    rl.setLabelFor(pagingComponent);

    // Finds the longest of three reference captions by character count, then pads this row so
    // captions of different widths line up. The spacer is that caption's pixel width minus this
    // caption's width, plus 10; for example, 80 and 50 pixels give a 40 pixel strut.
    int maxLabelLen = m_rBundle.getString("Page items:").length();
    String strMaxLabel = m_rBundle.getString("Page items:");
    if (rBundle.getString("Bars:").length() > maxLabelLen) {
      maxLabelLen = rBundle.getString("Bars:").length();
      strMaxLabel = rBundle.getString("Bars:");
    }
    if (rBundle.getString("Groups:").length() > maxLabelLen) {
      maxLabelLen = rBundle.getString("Groups:").length();
      strMaxLabel = rBundle.getString("Groups:");
    }

    int unUsedLen = getToolkit().getFontMetrics(rl.getFont()).stringWidth(strMaxLabel);
    int usedLen = getToolkit().getFontMetrics(rl.getFont()).stringWidth(ld);
    int extraSpace = unUsedLen - usedLen;

    rp.add(rl);
    rp.add(Box.createHorizontalStrut(extraSpace + 10));

    // add the arrow container
    pagingComponent.setSwapAllowed(true);
    pagingComponent.removePivotListener(m_pageComponentListener); // must only have one
    pagingComponent.addPivotListener(m_pageComponentListener);
    rp.add(new ArrowBox(pagingComponent));

    rp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    // The width is the full screen width, so the row fills its holder; the height stays the row's
    // natural height.
    rp.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, rp.getPreferredSize().height));
    // Maximum size set to prefered setting as well
    rp.setMaximumSize(rp.getPreferredSize()); // don't let other components push us down
    // Minimum should also be set
    rp.setMinimumSize(rp.getPreferredSize());
    return (rp);

  }

  /**
   * A label paired with a combo box.
   */
  static class LabelComboPanel extends JPanel {
    private GraphLayout owner;
    JLabel m_label;
    JComboBox m_combo;

    /**
     * Lays out the label, a 5 pixel strut and the combo in one row, and ties the label to the
     * combo so the label's mnemonic moves focus to it.
     */
    LabelComboPanel(GraphLayout theOwner, JLabel aLabel, JComboBox aCombo) {
      owner = theOwner;
      owner = theOwner;
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      m_label = aLabel;
      m_combo = aCombo;
      m_label.setLabelFor(m_combo);
      add(m_label);
      add(Box.createHorizontalStrut(5));
      add(aCombo);
    }

    JLabel getLabel() {
      return (m_label);
    }

    JComboBox getComboBox() {
      return (m_combo);
    }

    /**
     * Preferred width is the label plus the combo plus the 5 pixel strut; the height follows the
     * combo alone.
     */
    public Dimension getPreferredSize() {
      int width = m_label.getPreferredSize().width +
          m_combo.getPreferredSize().width + 5;
      int height = m_combo.getPreferredSize().height;
      return (new Dimension(width, height));
    }
  }

  /**
   * A panel for displaying specifying measures
   */
  static class MeasurePanel extends JPanel {
    private GraphLayout owner;
    private int m_graphType;
    private String[] m_measures;
    /**
     * labelCompbo holds one LabelComboPanel per measure role in display order, and vLabel holds
     * the matching role labels.
     */
    Vector labelCompbo;
    Vector vLabel;


    /**
     * init reads the owner's m_type and bundle, so both must be ready before a MeasurePanel is
     * built.
     */
    MeasurePanel(GraphLayout theOwner, int graphType, String[] measures) {
      owner = theOwner;
      owner = theOwner;
      m_graphType = graphType;
      m_measures = measures;
      labelCompbo = new Vector();
      init();
    }

    /**
     * Returns each role's selected measure in role order, or null when two roles share a
     * selection; for example, X-Axis and Y-Axis set to Sales and Cost give Sales, Cost. For
     * DEFAULT or PIE there are no combos, and the result is an empty array.
     */
    public String[] getSelectedMeasureList() {
      if (checkSelection()) {
        String[] slecteMeasure = new String[labelCompbo.size()];
        for (int i = 0; i < labelCompbo.size(); i++) {
          slecteMeasure[i] = (String) ((LabelComboPanel) labelCompbo.elementAt(i)).getComboBox().getSelectedItem();
        }
        return slecteMeasure;
      }
      return null;
    }

    /**
     * Walks the combos, comparing each selected item with the ones already seen; a repeat stores
     * the bundle's uniqueness message on the owner and returns false.
     */
    private boolean checkSelection() {
      Vector tmp = new Vector();
      for (int i = 0; i < labelCompbo.size(); i++) {
        boolean same = false;
        String item = (String) ((LabelComboPanel) labelCompbo.elementAt(i)).getComboBox().getSelectedItem();
        for (int j = 0; j < tmp.size(); j++) {
          if (item == (String) tmp.elementAt(j)) {
            same = true;
            break;
          }

        }

        if (same) {
          owner.setErrorString(owner.rBundle.getString("Selection should be Unique"));
          return false;
        }
        tmp.addElement(item);

      }
      return true;
    }

    private void init() {

      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      int m_labelWidth = 0;
      int h = 0;

      // Other categories get one combo per measure role, up to five roles whose captions depend on
      // the category; DEFAULT and PIE just list the measure names as labels.
      if ((owner.m_type != DEFAULT) && (owner.m_type != PIE)) {
        String[] measuresType;
        // Unused role slots stay null and are skipped below; POLAR fills two, BUBBLE three, and
        // code 71 all five.
        measuresType = new String[5];
        for (int i = 0; i < 5; i++) {
          measuresType[i] = null;
        }
        if (owner.m_type == POLAR) {
          measuresType[0] = owner.rBundle.getString("Angle:");
          measuresType[1] = owner.rBundle.getString("Distance:");

        } else if ((owner.m_type == SCATTER) ||
                   (owner.m_type == BUBBLE)) {
          measuresType[0] = owner.rBundle.getString("X-Axis:");
          measuresType[1] = owner.rBundle.getString("Y-Axis:");

          if (owner.m_type == BUBBLE) {
            measuresType[2] = owner.rBundle.getString("Size:");

          }

        } else if (owner.m_type == STOCK) {
          // The stock roles depend on the exact graph code rather than just the category.
          switch (m_graphType) {
          case 71:
            measuresType[0] = owner.rBundle.getString("Open:");
            measuresType[1] = owner.rBundle.getString("High:");
            measuresType[2] = owner.rBundle.getString("Low:");
            measuresType[3] = owner.rBundle.getString("Close:");
            measuresType[4] = owner.rBundle.getString("Volume:");
            break;
          case 70:
            measuresType[0] = owner.rBundle.getString("Open:");
            measuresType[1] = owner.rBundle.getString("High:");
            measuresType[2] = owner.rBundle.getString("Low:");
            measuresType[3] = owner.rBundle.getString("Close:");
            break;
          case 88:
            measuresType[0] = owner.rBundle.getString("High:");
            measuresType[1] = owner.rBundle.getString("Low:");
            measuresType[2] = owner.rBundle.getString("Close:");
            measuresType[3] = owner.rBundle.getString("Volume:");
            break;
          case 76:
            measuresType[0] = owner.rBundle.getString("High:");
            measuresType[1] = owner.rBundle.getString("Low:");
            measuresType[2] = owner.rBundle.getString("Close:");
            break;
          }
        }
        Vector vCompobox;

        vLabel = new Vector(5);
        vCompobox = new Vector(5);
        int measureLength = m_measures.length;
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // A blank leading label is later sized to the role label width, so the Measures caption
        // lines up over the combo column.
        JLabel wildLable = new JLabel(" ");
        panel.add(wildLable);
        panel.add(Box.createHorizontalStrut(5));
        JLabel m_measurelabel = new JLabel();
        if (owner.m_measureText == null) {
          m_measurelabel.setText(owner.rBundle.getString("Measures:"));
        } else {
          m_measurelabel.setText(owner.m_measureText);
        }
        panel.add(m_measurelabel);
        add(panel);

        // Each role gets a combo listing every measure and preselects the i-th measure when one
        // exists. With 2 measures and the three bubble roles, the Size: combo keeps the combo's
        // default, the first measure.
        for (int i = 0; i < 5; i++) {
          int lableWidth;

          if (measuresType[i] != null) {
            JLabel tmpl = new JLabel(StringUtils.stripMnemonic(measuresType[i]));
            tmpl.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(measuresType[i]));
            JComboBox tmpc = new JComboBox(m_measures);

            if (i < measureLength) {
              tmpc.setSelectedIndex(i);
            }

            LabelComboPanel tmpP = new LabelComboPanel(owner, tmpl, tmpc);
            // Each row adds the label height plus 12 pixels to the panel height, and 15 more is
            // added after the loop.
            h += tmpl.getPreferredSize().height + 7 + 5;

            lableWidth = getToolkit().getFontMetrics(tmpl.getFont()).stringWidth(tmpl.getText());
            if (lableWidth > m_labelWidth)
              m_labelWidth = lableWidth;
            add(tmpP);
            labelCompbo.addElement(tmpP);
            add(Box.createVerticalStrut(5));
            vLabel.addElement(tmpl);
            vCompobox.addElement(tmpc);
          }
        }
        h = h + 15;

        // In this second pass, every role label gets the widest label's width and every combo gets
        // MeasurePanelWidth minus that width minus 5, so the columns align; a width of 200 and a
        // widest label of 60 leave 135 for each combo.
        int measurePanelWidth = Integer.parseInt(owner.rBundle.getString("MeasurePanelWidth"));

        for (int i = 0; i < vLabel.size(); i++) {
          JLabel tmplabel = (JLabel) vLabel.elementAt(i);
          int hidth = tmplabel.getPreferredSize().height;
          tmplabel.setPreferredSize(new Dimension(m_labelWidth, hidth));
          JComboBox tmpcompo = (JComboBox) vCompobox.elementAt(i);
          hidth = tmpcompo.getPreferredSize().height;
          tmpcompo.setPreferredSize(new Dimension(measurePanelWidth - m_labelWidth - 5, hidth));
        }
        int hidth = wildLable.getPreferredSize().height;
        wildLable.setPreferredSize(new Dimension(m_labelWidth, hidth));
        wildLable.setMaximumSize(wildLable.getPreferredSize());
        wildLable.setMinimumSize(wildLable.getPreferredSize());
        m_measurelabel.setPreferredSize(new Dimension(measurePanelWidth - m_labelWidth - 5, hidth));
        m_measurelabel.setMinimumSize(m_measurelabel.getPreferredSize());
        m_measurelabel.setMaximumSize(new Dimension(owner.m_maxMeasureWidth + 25, hidth));
        // The panel's preferred height is the summed row height, and its maximum width allows for
        // the label column, the longest measure name and padding.
        this.setPreferredSize(new Dimension(measurePanelWidth, h));
        this.setMinimumSize(this.getPreferredSize());
        this.setMaximumSize(new Dimension(5 + owner.m_maxMeasureWidth + m_labelWidth + 25, h));
      } else {

        int measureLength = m_measures.length;
        // With no measures, the panel is left empty.
        if (measureLength == 0)
          return;

        for (int i = 0; i < measureLength; i++) {
          JLabel tmp = new JLabel(m_measures[i]);
          add(tmp);
        }
      }

    }
  }
}
