/*
 * Builds the wizard page where a user sets a graph's title text, font and visibility, chooses
 * between data only, totals only, or data and totals, decides whether nulls count as zero, and
 * chooses series by column or by row. The constructors resolve a GraphDataAccess and a GraphLayout
 * from the graph and load the title resource bundle. constructPanel then builds the Swing
 * controls, and setGraph fills in the axis and series description text. The action, item and focus
 * callbacks edit the shared _graphLayout in place, pass _graphLayout.copy() to
 * _graphDataAccess.setLayout after each layout change, and fire the named property changes. The
 * nested PieChartData panel lists the graph's row labels in a dialog, and the OK button built in
 * _createDialogButtons stores the chosen label as the layout's singleton series and the graph's
 * start group. apply writes the title font style bits back to the graph.
 */
package oracle.dss.graph.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.disco.graph.GraphDataAccess;
import oracle.disco.graphUI.uigraph.UIGraphImpl;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DimensionValue;
import oracle.disco.model.QDR;
import oracle.disco.model.TableLayout;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.LabelStatusBar;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphTitle;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.gui.FontButton;
import oracle.dss.util.gui.Insert;
import oracle.dss.util.gui.ViewTextField;

/**
 * This is the common Title&Series page for the graph Wizard.
 *
 * @see oracle.dss.graph.UIGraph
 */
public class WizardTitle extends Title implements ActionListener, PropertyChangeListener, FocusListener {
  /**
   * The name of the property that is fired when the title visibility
   * is changed.
   */
  public static final String PROPERTY_TITLE_VISIBLE = "Title Visible";

  /**
   * The name of the property that is fired when the subtitle visibility
   * is changed.
   */
  public static final String PROPERTY_SUBTITLE_VISIBLE = "Visible Subtitle";

  /**
   * The name of the property that is fired when the footnote visibility
   * is changed.
   */
  public static final String PROPERTY_FOOTNOTE_VISIBLE = "Footnote Visible";

  /**
   * The name of the property that is fired when the column/row graph series
   * is changed.
   */
  public static final String PROPERTY_GRAPH_SERIES      = "Graph Series"; 

  /**
   * The name of the property that is fired when the treat null items as
   * zero is set or cleared.
   */
  public static final String PROPERTY_SHOW_NULLVALUES_AS_ZERO = 
                                      "Show Null as Zero";

  /**
   * The name of the property that is fired when the title text changes.
   */
  public static final String PROPERTY_TITLE_TEXT     = "Title Text";
  
  /**
   * The name of the property that is fired when the subtitle text changes.
   */
  public static final String PROPERTY_SUBTITLE_TEXT  = "Subtitle Text";
  
  /**
   * The name of the property that is fired when the footnote text changes.
   */
  public static final String PROPERTY_FOOTNOTE_TEXT   = "Footnote Text";
  
  /**
   * The name of the property that is fired when displaydata or totals
   * is changed.
   */
  public static final String PROPERTY_DISPLAY_DATAORTOTALS      = "DisplayDataOrTotals";

  // Translatable resources
  private static final String _RESOURCE_BUNDLE = "oracle.disco.resource.DiscoBundle";

  /**
   * Vertical box holding the data/totals radio buttons and the null-values checkbox between two
   * separators; its height is pinned at 120 and its width at the screen width.
   */
  protected JPanel         m_dataPanel;
  protected JPanel         m_seriesPanel;
  protected JPanel         m_labelsPanel;
  protected JRadioButton   m_shDataOnly;
  protected JRadioButton   m_shTotalsOnly;
  protected JRadioButton   m_shDataAndTotals;
  protected JRadioButton   m_graphColumnSeries;
  protected JRadioButton   m_graphRowSeries;
  protected JCheckBox      m_shNullValues;
  protected JButton        m_pieChartOptions;
  /**
   * This is the only one of the two axis labels added to a panel; it shows the axis line followed
   * by the series line.
   */
  protected MultiLineLabel m_axisValDesc;
  /**
   * Never added to a panel; its text is built first and reused as the opening line of
   * m_axisValDesc and of its tooltip.
   */
  protected MultiLineLabel m_axisVal;
  protected MultiLineLabel m_showGraphSeries;
  /**
   * Groups the series-by-column and series-by-row buttons so that only one can be selected at a
   * time.
   */
  protected ButtonGroup    m_group;
  /**
   * Read from the layout once, in constructPanel; itemStateChanged updates _graphLayout directly,
   * not this field.
   */
  protected boolean        m_showNullValueAsZero;  
  /**
   * Groups the three data/totals buttons; actionPerformed reads the selected model's action
   * command from this group.
   */
  protected ButtonGroup    _group;

  //private attribute that are shared by other classes
  private UIContext                   _context;
  /**
   * Edited in place by the listeners; after each change the value returned by its copy() is what
   * gets passed to _graphDataAccess.setLayout.
   */
  private oracle.disco.model.GraphLayout _graphLayout;
  private GraphDataAccess             _graphDataAccess;
  private WorksheetDataUI             _sheetDataUI;
  /**
   * These three strings are the action commands of the data/totals buttons, and actionPerformed
   * compares against them by reference, so only these same String objects match.
   */
  private final String _selectDataAndTotals = "SelectDataAndTotals";
  private final String _selectDataOnly    = "SelectDataOnly";
  private final String _selectTotalsOnly  = "SelectTotalsOnly";
  /**
   * Holds 12 for series by columns and 11 for series by rows, following the comment in
   * constructPanel, and is written to the layout on each series button click.
   */
  private int          _seriesByValue     = 12;
  private boolean _fromPopUpContext;
  /**
   * Index into the pie chart row list; initialiseItemList sets it to the row matching
   * _selectedRow, or to 0 when no row matches.
   */
  private int     _selectedIndex;
  private int     _seriesByOnPieChartOK;
  /**
   * Label of the row taken from the layout's singleton series. A row is preselected only if its
   * label equals this text exactly, so the initial " " matches only a row whose label is a single
   * space.
   */
  private String  _selectedRow = " ";
  private static final int GRID_H_STRUT   = 400;

  // UI components
  protected JButton okButton;
  /**
   * Non-null only while the pie chart dialog is open; the OK listener reads its selected index.
   */
  private PieChartData _pieChartData;

  // Command Strings
  private static final String _CANCEL_COMMAND = "Cancel";
  /**
   * Static, so every WizardTitle shares one bundle and the most recent updateResourceBundle call
   * decides which locale all instances use.
   */
  private static ResourceBundle rBundle = null;

  // Label Status Bar
  private LabelStatusBar _statusLabel;

  /**
   * Creates a new Title&Series object to display settings from the given UIGraph object
   * using the given context.
   * <p>
   * @param graph the UIGraph whose attributes are getting set.
   * @param context the UIContext to which the UIGraph is related
   */
  public WizardTitle(UIGraph graph, UIContext context) {
    super(graph);                        // Sets m_graph
    // Clears whatever the base class placed in the main panel; constructPanel clears it again
    // before it rebuilds.
    m_mainPanel.removeAll();
    _context = context;

    // Only UIGraphImpl and Graph instances supply a data access here. For any other graph type
    // both fields stay null, and constructPanel then fails when it reads _graphLayout.
    if (m_graph instanceof UIGraphImpl)

    {
       _graphDataAccess = ((UIGraphImpl)m_graph).getGraphDataAccess();
       _graphLayout = _graphDataAccess.getLayout();
    }
    else if (m_graph instanceof Graph)
    {
        _graphDataAccess = (GraphDataAccess)((Graph)m_graph).getGraphModel().getDataSource();
        _graphLayout = _graphDataAccess.getLayout();
    }

    _fromPopUpContext = false;
    // The bundle must be loaded before initialize because constructPanel reads rBundle; the
    // setLocale call that follows reloads it for the context locale.
    updateResourceBundle(m_graph.getLocale());
    setLocale(_context.getLocale()); 

    // initialize must run before setGraph, because setGraph uses m_pieChartOptions,
    // m_graphColumnSeries and m_axisVal, which constructPanel creates.
    initialize();                        // Create prompts
    setGraph(m_graph);
    _selectedIndex = 0;

    // Pins the title field at 760 by 30, replacing the screen-width size that constructPanel set.
    m_TitleTxt.setSize(new Dimension(760, 30));
    m_TitleTxt.setMinimumSize(new Dimension(760, 30));
    m_TitleTxt.setMaximumSize(new Dimension(760, 30));
    m_TitleTxt.setPreferredSize(new Dimension(760, 30));

    if (m_graph instanceof Graph)
    {
        // For graph type 55 one display group is set, and for any other type 0. apply repeats the
        // same rule.
        if (((Graph)m_graph).getGraphType() == 55)
        {
            ((Graph)m_graph).setDisplayGroups(1);
        }
        else
        {
            ((Graph)m_graph).setDisplayGroups(0);
        }
    }

    m_TitleFontButton.setLocale(_context.getLocale());
    // Each click on the font button passes the context locale to its font pane, if one exists.
    m_TitleFontButton.addActionListener(new FontButtonActionListener());  

  }

  /**
   * Creates a new Title&Series object to display settings from the given UIGraph object
   * using the given context and layout.
   * <p>
   * @param m_graph the UIGraph whose attributes are getting set.
   * @param context the uicontext
   * @param layout the graphlayout be set on context sensitive popup
   */
  public WizardTitle(UIGraph m_graph, UIContext context, oracle.disco.model.GraphLayout layout) {
    super(m_graph);
    this.m_graph = m_graph;
    _context = context;
    _fromPopUpContext = true;
    // In popup use, the caller's layout is used and the data access's own layout is not read.
    // Changes are still pushed to _graphDataAccess through copy().
    _graphLayout = layout;
    // As in the first constructor, only UIGraphImpl and Graph yield a data access; any other type
    // leaves _graphDataAccess null.
    if (this.m_graph instanceof UIGraphImpl)
    {
       _graphDataAccess = ((UIGraphImpl)this.m_graph).getGraphDataAccess();
    }
    else if (this.m_graph instanceof Graph)
    {
        _graphDataAccess = (GraphDataAccess)((Graph)this.m_graph).getGraphModel().getDataSource();
    }
    updateResourceBundle(this.m_graph.getLocale());
    // Here initialize runs before setLocale, so constructPanel reads rBundle in the graph's
    // locale; the setLocale call after it then reloads the bundle for the context locale for later
    // lookups.
    initialize();                        // Create prompts
    setLocale(_context.getLocale()); 
    setGraph(this.m_graph);

    // Unlike the other constructor, setSize is not called; only the minimum, maximum and preferred
    // sizes are pinned at 760 by 30.
    m_TitleTxt.setMinimumSize(new Dimension(760, 30));
    m_TitleTxt.setMaximumSize(new Dimension(760, 30));
    m_TitleTxt.setPreferredSize(new Dimension(760, 30));

    m_TitleFontButton.setLocale(_context.getLocale());
    m_TitleFontButton.addActionListener(new FontButtonActionListener());  

  }

  /**
   * Creates the prompts and buttons.
   */
  public void initialize() 
  {
    // Must come first: the radio buttons disabled below are created inside constructPanel.
    constructPanel();
    // The totals choices are disabled when the active worksheet has neither totals nor percent
    // totals; Data Only stays enabled. Whichever button constructPanel selected from the layout
    // stays selected.
    boolean sheetHasTotals = ((_context.getActiveWorksheetUI().isActiveTotalsPresentInSheet()) ||
                     (_context.getActiveWorksheetUI().isActivePercentTotalsPresentInSheet()));

    if (!sheetHasTotals)
    {
        m_shTotalsOnly.setEnabled(false);
        m_shDataAndTotals.setEnabled(false);
    }
  }

  /**
   * Not applicable to the wizard, so always returns 0.
   */
  public int getComponentID() { return 0; }

  /**
   * Updates the title panel to reflect the current graph attributes. 
   <UL>
     <LI>Check Box: visibility of title
     <LI>Text Box: text of Title
     <LI>Alignment: alignment of title
     <LI>Font Button: font of title
   </UL> 
   */
  public void updatePanel() 
  {
    // Copies the graph title's visibility, font, text, alignment, color and underline into the
    // page controls.
    m_showTitle = m_graph.getUITitle().isVisible ();
    m_shTitleCBox.setSelected(m_showTitle);

    m_TitleFont = m_graph.getUITitle().getFont();
    m_TitleFontButton.setComponentFont(m_TitleFont);
    // The title's unparsed text goes through token substitution, so the field shows token strings
    // rather than the stored form.
    m_TitleTxt.setText(m_token.getTokenString(m_graph.getUITitle().getUnParseText()));
    m_TitleTxt.setFont(m_TitleFont);
    m_TitleTxt.setHorizontalAlignment(m_graph.getUITitle().getHorizontalAlignment());
    m_TitleTxt.setForeground(((GraphTitle)m_graph.getUITitle()).getGraphFont().getGraphFontColor());
    // The style is treated as a bit set in which 4 marks underline. For values 0 to 7, "style >=
    // 4" is true exactly when that bit is set; for example 6 (bold 2 + underline 4) turns
    // underline on. This method only sets underline and does not clear it.
    int style = ((GraphTitle)m_graph.getUITitle()).getGraphFont().getGraphFontStyle();
    // 4 is the underline style bit
    if (style >= 4)
    {
      m_TitleFontButton.setUnderlineStyle(true);
      m_TitleTxt.setUnderline(true);
    }
   }

  /**
   * Changes the graph's title.
   */

  public void apply() 
  {
    // The base class applies its title settings first; the code below then overrides the series
    // flag, font style and display groups.
    super.apply();

    // For graph type 55, showing data rows as a series is turned off on whichever of the two graph
    // classes is in use.
    if (m_graph.getGraphType() == 55)
    {
       if (m_graph instanceof UIGraphImpl)
       {
          ((UIGraphImpl)m_graph).setDataRowShownAsASeries(false);
       }
       else if (m_graph instanceof Graph)
       {
          ((Graph)m_graph).setDataRowShownAsASeries(false);
       }
     }
    // Font style bits: 2 = bold, 1 = italic, 4 = underline
    int style = 0; 
    // Builds the style from the font button: bold adds 2 and italic adds 1. For example, bold
    // italic gives 3, and with underline the next step raises it to 7.
    if(m_TitleFontButton.getComponentFont().isBold ())
       style += 2; 

    if(m_TitleFontButton.getComponentFont().isItalic ())
       style += 1; 
    // Apply Title Font
    m_graph.getUITitle().getUIGraphFont().setGraphFontStyle(style);
    // OR with 4 sets the underline bit and AND with ~4 clears it; the bold and italic bits just
    // written stay as they are.
    if(m_TitleFontButton.isUnderlineStyle())
       m_graph.getUITitle().getUIGraphFont().setGraphFontStyle(m_graph.getUITitle().getUIGraphFont().getGraphFontStyle() | 4);
    else 
       m_graph.getUITitle().getUIGraphFont().setGraphFontStyle(m_graph.getUITitle().getUIGraphFont().getGraphFontStyle() & ~4);

    // Repeats the constructor's display-group rule, so a graph type changed elsewhere since
    // construction is handled here too.
    if (m_graph instanceof Graph)
    {
        if (((Graph)m_graph).getGraphType() == 55)
        {
            ((Graph)m_graph).setDisplayGroups(1);
        }
        else
        {
            ((Graph)m_graph).setDisplayGroups(0);
        }
    }

  }

  //used to create icon for pie chart
  //return instance to the ImageIcon
  private ImageIcon _getImageIcon(String imagePath) {
      // The applet class is resolved once through loadClass and cached in the static
      // discoAppletClass field, and the image resource is loaded relative to that class.
      return new ImageIcon(ImageUtils.getImageResource(discoAppletClass != null ? discoAppletClass :
                                                         (discoAppletClass = loadClass("oracle.disco.DiscoApplet")), imagePath));
  }

  // Loads the TitleResources bundle for the given locale
  private void updateResourceBundle(Locale locale) 
  {
    // A null locale falls back to the bundle for the JVM default locale.
    if (locale != null)
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.TitleResources", locale);
    }else
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.TitleResources");	
    }
  }
  // Returns the string translated by the context
  private String _getTranslatedString(String key) {
    // Looks up text in the context's translations, which are separate from the TitleResources
    // bundle held in rBundle.
    return _context.getTranslatedString(key);	  
  }

  /**
   * Limits the tick label skip count and skip first of the group axis
   * to the current number of groups.
   */
  private void _updateTickLabelValuesInGroupAxis() 
  {
    // Stays 0 when reading the row or column count throws; the guard below then raises it to 1.
    int groupCount = 0;
      
    // For graph type 55 the roles of the edges are swapped. With rows shown as series, the group
    // count is the row count here, but the column count for other types.
    if (m_graph.getGraphType() == 55) 
    {
         try 
         {
           if(m_graph.isDataRowShownAsASeries ())
             groupCount = m_graph.getRowCount ();
           else 
             groupCount = m_graph.getColumnCount ();

         } catch (EdgeOutOfRangeException ex) {
             // The exception is only printed, and groupCount keeps its earlier value.
             System.out.println("EdgeoutofRangeException thrown");
         } catch (IllegalArgumentException ex) {
             System.out.println("Ill Arg Exception thrown");
         }
    } else 
    {
         try 
         {
           if(m_graph.isDataRowShownAsASeries ())
             groupCount = m_graph.getColumnCount ();
           else 
             groupCount = m_graph.getRowCount ();
         } catch (EdgeOutOfRangeException ex) {
             System.out.println("EdgeOutOfRangeException thrown");
         } catch (IllegalArgumentException ex) {
             System.out.println("Ill Arg Exception thrown");
         }
    }

    // Forcing at least one group keeps the clamped values at 0 or above instead of -1.
    if (groupCount == 0) {
        groupCount = 1;
    }

    // Each tick label value is capped at groupCount - 1. For example, with 4 groups a skip count
    // of 6 becomes 3; with no groups (raised to 1) it becomes 0. Values already below the group
    // count are left alone.
    if (m_graph.getUIO1TickLabel().getTickLabelSkipCount() >= groupCount) {
        m_graph.getUIO1TickLabel().setTickLabelSkipCount(groupCount - 1);
    }

    if (m_graph.getUIO1TickLabel().getTickLabelSkipFirst() >= groupCount) {
        m_graph.getUIO1TickLabel().setTickLabelSkipFirst(groupCount - 1);
    }
  }

  // Changes the locale and reloads the resource bundle
  public void setLocale(Locale locale)
  {
    // Reloads the shared static bundle after the component locale changes, so later rBundle
    // lookups in every instance use this locale.
    super.setLocale(locale);
    // Update resource bundle
    updateResourceBundle(locale); // this method is in WizardTitle Class
  }

  //returns a string of the list of series items selected
  private String getSeriesItems() 
  {
      // Joins the display names of the active worksheet's measure items into one line of text for
      // the series or axis description.
      int numberOfSeriesItems = 0;
      String seriesItems = "";
      Worksheet worksheet = _context.getActiveWorksheetUI().getWorksheet ();

      // Any layout that is not a TableLayout is cast to CrossTabLayout, so the worksheet layout
      // must be one of these two types.
      if (worksheet.getLayout() instanceof TableLayout) 
      {
          WorksheetLayoutElement[] xAxisItems = ((TableLayout)worksheet.getLayout()).getXAxisItems ();
          for (int loopCounter = 0; loopCounter < xAxisItems.length; ++loopCounter)
          {
              if (xAxisItems[loopCounter] instanceof WorksheetItem) 
              {
                  // In a table, items count as series items when they are data points, or
                  // percentages used as measures; other x-axis items are left to getXAxisItems.
                  if (((WorksheetItem)xAxisItems[loopCounter]).isDataPoint ()) 
                  {
                      // A separator (space, translated comma, space) goes before each counted item
                      // after the first, unless that item's heading is exactly " ". For example,
                      // A, B and then C with a heading of " " give "A <comma> BC".
                      if (numberOfSeriesItems > 0 && !(xAxisItems[loopCounter].getHeading()).equals(" ")) 
                          seriesItems = seriesItems + " " + _getTranslatedString("GRAPH.COMMA") + " ";
                      seriesItems += (xAxisItems[loopCounter].getDisplayName ());
                      numberOfSeriesItems++;
                  }
              } else if (xAxisItems[loopCounter] instanceof WorksheetPercentage) 
              {
                  if (((WorksheetPercentage)xAxisItems[loopCounter]).isUsedAsMeasure()) 
                  {
                      if (numberOfSeriesItems >0 && !(xAxisItems[loopCounter].getHeading()).equals(" "))  
                              seriesItems = seriesItems + " " + _getTranslatedString("GRAPH.COMMA") + " ";
                      seriesItems += (xAxisItems[loopCounter].getDisplayName());
                      numberOfSeriesItems++;
                  }
              }
          }
      }
    else {
        // In a crosstab every data point item is listed, so the loop index can serve as the count
        // for the separator rule.
        WorksheetLayoutElement[] dataItems = ((CrossTabLayout)worksheet.getLayout()).getDataPointItems ();
        for (int loopCounter = 0; loopCounter < dataItems.length; ++loopCounter)
        {
            if (loopCounter>0 && !(dataItems[loopCounter].getHeading()).equals(" ")) 
                seriesItems = seriesItems + " " + _getTranslatedString("GRAPH.COMMA") + " ";
            seriesItems += (dataItems[loopCounter].getDisplayName ());
        }
    }

   return seriesItems;

} 

  //returns a string of the xaxis items selected
  private String getXAxisItems() 
  {
      // Mirrors getSeriesItems but collects the non-measure items, with the same separator rule.
      int loopCounter;
      int numberOfComponents = 0;
      String xaxisItems = "";
      Worksheet worksheet = _context.getActiveWorksheetUI().getWorksheet ();

      if (worksheet.getLayout() instanceof TableLayout)
      {
          WorksheetLayoutElement[] componentItems = ((TableLayout)worksheet.getLayout ()).getXAxisItems ();
          for (loopCounter = 0; loopCounter < componentItems.length; ++loopCounter)
          {
            if (componentItems[loopCounter] instanceof WorksheetItem) 
            {
                // Table items count here when they are not data points, or are percentages not
                // used as measures; this is the complement of getSeriesItems.
                if (!((WorksheetItem)componentItems[loopCounter]).isDataPoint())
                {
                    if (((numberOfComponents > 0) && !(componentItems[loopCounter].getHeading()).equals(" ")))
                       xaxisItems += " " + _getTranslatedString("GRAPH.COMMA") + " ";
                   xaxisItems += (componentItems[loopCounter].getDisplayName ());
                   numberOfComponents++;
                }
            } else if (componentItems[loopCounter] instanceof WorksheetPercentage)
            { 
                  if (!((WorksheetPercentage)componentItems[loopCounter]).isUsedAsMeasure())
                  {
                      if (((numberOfComponents > 0) && !(componentItems[loopCounter].getHeading()).equals(" ")))
                        xaxisItems += " " + _getTranslatedString("GRAPH.COMMA") + " ";
                      xaxisItems += (componentItems[loopCounter].getDisplayName ());
                      numberOfComponents++;
                  }
            }

          }
      }
      else {
          // In a crosstab the y-axis items supply the axis names.
          WorksheetLayoutElement[] componentItems = ((CrossTabLayout)worksheet.getLayout()).getYAxisItems ();
          for (loopCounter = 0; loopCounter < componentItems.length; ++loopCounter)
          {
              if (loopCounter > 0 && !(componentItems[loopCounter].getHeading()).equals(" ")) 
                  xaxisItems += " " + _getTranslatedString("GRAPH.COMMA") + " ";
              xaxisItems +=(componentItems[loopCounter].getDisplayName ());
          }
      }
      return xaxisItems;
  }

  //creates the actual wizard panel containing title/series/labels
  private void constructPanel() {
  String translationString;
  String textString;
  int labelMnemonic;
  // These mask values are passed to the font button's style and alignment masks below, and are not
  // interpreted here.
  int styleMask = 7;
  int alignmentMask = 14;
  JLabel titleTxtLabel = null;

    // The page heading key depends on the popup flag, which each constructor sets before calling
    // initialize.
    if (_fromPopUpContext)
    { 
       setTitleText (_getTranslatedString("GRAPH.TITLE_TITLETEXT"));
    }
    else
    {
    setTitleText (_getTranslatedString("GRAPH.TITLE_TITLETOTALSANDSERIESTEXT"));
    }
    // Clears the main panel so that a repeated build does not add a second copy of the controls.
    m_mainPanel.removeAll();

    // Set up panel to hold everything
    m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));
    m_mainPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    m_mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // 1. panel1- show title check box, insert combo box and font button
    JPanel panel1 = new JPanel();
    panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
    // Preferred, minimum and maximum are all set to screen width by 30, so the BoxLayout cannot
    // stretch this row's height.
    panel1.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,30));
    panel1.setMinimumSize(panel1.getPreferredSize ());
    panel1.setMaximumSize(panel1.getPreferredSize());
    // 1a. Create title checkbox and add to line 1
    translationString = rBundle.getString("Show Title");
    textString = StringUtils.stripMnemonic(translationString);
    m_shTitleCBox = new JCheckBox(textString);
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    m_shTitleCBox.setMnemonic(labelMnemonic);
    m_shTitleCBox.setSelected(m_showTitle);
    panel1.add(m_shTitleCBox);

    // 1b.  Add title-token combo box and font button
    JPanel bottomP = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottomP.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    // The graph's token substitution feeds both the Insert combo list and the conversion of the
    // title text to display tokens.
    m_token = m_graph.getTokenSubstitution();
    m_InsertTitle  = new Insert(m_token.getListItems());
    m_token.getListItems();
    m_InsertTitle.setPreferredSize(new Dimension(120, 25));
    // Create font button
    translationString = rBundle.getString("Title Font");
    textString = StringUtils.stripMnemonic(translationString);
    m_TitleFontButton = new FontButton(textString);
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    m_TitleFontButton.setMnemonic(labelMnemonic);

    // 1c. Add relevant componentsto line 2    
    // add title text box and label
    m_TitleTxt = new ViewTextField(m_token.getTokenString(m_graph.getUITitle ().getUnParseText()));
    titleTxtLabel = new JLabel(_getTranslatedString("GRAPH.EDIT_GRAPHTITLE"));
    titleTxtLabel.setLabelFor(m_TitleTxt);
    m_TitleTxt.addCaretListener(this);
    m_TitleTxt.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 25));
    m_TitleTxt.setMinimumSize(m_TitleTxt.getPreferredSize());
    m_TitleTxt.setMaximumSize(m_TitleTxt.getPreferredSize());
    // add font button and label
    m_TitleFontButton.setComponentFont(m_TitleFont);
    m_TitleFontButton.setHorizontalAlignment(m_TitleTxt.getHorizontalAlignment());
    m_TitleFontButton.setStyleButtonMask(styleMask);
    m_TitleFontButton.setAlignmentButtonMask(alignmentMask); 
    m_TitleFontButton.setColorComponentMask(1);    
    
    bottomP.add(Box.createGlue());
    bottomP.add(m_InsertTitle);
    bottomP.add(Box.createRigidArea(new Dimension(6, 0)));
    bottomP.add(m_TitleFontButton);
    panel1.add(bottomP, BorderLayout.EAST);
 
    // 2. display data and totals, seriesby

    // 2a. construct panel to hold line 1-3
    m_dataPanel = new JPanel();
    m_dataPanel.setLayout(new BoxLayout(m_dataPanel, BoxLayout.Y_AXIS));
    m_dataPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 120));
    m_dataPanel.setMinimumSize(m_dataPanel.getPreferredSize());
    m_dataPanel.setMaximumSize(m_dataPanel.getPreferredSize());

    // 2b. add line 1- display data label
    //Create a multi line label for the display data
     MultiLineLabel multiDisplayLabel = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),
                                                                      _getTranslatedString("GRAPH.TITLE_DISPLAYDATA"));
    m_dataPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    m_dataPanel.add(new JSeparator());
    m_dataPanel.add(Box.createRigidArea(new Dimension(0, 3)));
    m_dataPanel.add(multiDisplayLabel);

    // 2c. create radiobuttons for data and totals
    translationString = _getTranslatedString("GRAPH.TITLE_DATAONLY");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    m_shDataOnly = new JRadioButton();
    m_shDataOnly.setText(textString);
    m_shDataOnly.setMnemonic(labelMnemonic);
    // The action command links each button to a constant that actionPerformed compares against.
    // Only Data Only and Series by Column get focus listeners, which are what set the status text.
    m_shDataOnly.setActionCommand(_selectDataOnly);
    m_shDataOnly.addFocusListener(this);
    
    translationString = _getTranslatedString("GRAPH.TITLE_TOTALSONLY");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    m_shTotalsOnly = new JRadioButton();
    m_shTotalsOnly.setText(textString);
    m_shTotalsOnly.setMnemonic(labelMnemonic);
    m_shTotalsOnly.setActionCommand(_selectTotalsOnly);
    
    translationString = _getTranslatedString("GRAPH.TITLE_DATAANDTOTALS");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    m_shDataAndTotals = new JRadioButton();
    m_shDataAndTotals.setText(textString);
    m_shDataAndTotals.setMnemonic(labelMnemonic);
    m_shDataAndTotals.setActionCommand(_selectDataAndTotals);
        
    m_shDataOnly.addActionListener(this);
    m_shTotalsOnly.addActionListener(this);
    m_shDataAndTotals.addActionListener(this);

    // Placing the three buttons in one ButtonGroup makes them mutually exclusive, which
    // actionPerformed relies on when it reads _group.getSelection().
    _group = new ButtonGroup();
    _group.add(m_shDataOnly);
    _group.add(m_shTotalsOnly);
    _group.add(m_shDataAndTotals);

    // Initial choice from the layout: non-totals with totals selects Data and Totals, non-totals
    // alone selects Data Only, and every other case, including neither flag, selects Totals Only.
    if (_graphLayout.isIncludeNonTotals())
    {
        if (_graphLayout.isIncludeTotals())
        {
            m_shDataAndTotals.setSelected(true);
        }
        else
        {
            m_shDataOnly.setSelected(true);
        }
    }
    else
    {
            m_shTotalsOnly.setSelected(true);
    }
    
    // 2c' create checkbox for handling null values
    translationString = _getTranslatedString("GRAPH.TITLE_NULLVALUES");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    m_shNullValues = new JCheckBox();
    m_shNullValues.setText(textString);
    m_shNullValues.setMnemonic(labelMnemonic);
    // Selecting the checkbox two lines below happens after this listener is attached, so
    // itemStateChanged runs at build time when the layout shows nulls as zero.
    m_shNullValues.addItemListener(this);
    m_showNullValueAsZero = _graphLayout.isShowNullValuesAsZero();    
    m_shNullValues.setSelected(m_showNullValueAsZero);

    
    // 2d. add line2- datapanel
    Container line2 = new JPanel();
    line2.setLayout(new BoxLayout(line2, BoxLayout.X_AXIS));
    line2.add(m_shDataOnly);
    line2.add(Box.createGlue ());

    // Each radio button sits on its own horizontal row, with glue after it to keep it at the left
    // edge.
    m_dataPanel.add(line2);
    m_dataPanel.add(Box.createRigidArea(new Dimension(0, 1)));

    // 2e. add line3-
    Container line3 = new JPanel();
    line3.setLayout(new BoxLayout(line3, BoxLayout.X_AXIS));
    line3.add(m_shTotalsOnly);
    line3.add(Box.createGlue ());

    m_dataPanel.add(line3);
    m_dataPanel.add(Box.createRigidArea(new Dimension(0, 1)));

    // 2f. add line4
    Container line4 = new JPanel();
    line4.setLayout(new BoxLayout(line4, BoxLayout.X_AXIS));
    line4.add(m_shDataAndTotals);
    line4.add(Box.createGlue ());

    m_dataPanel.add(line4);
    m_dataPanel.add(Box.createRigidArea(new Dimension(0, 1)));

    // 2f'. add line5
    Container line4Bottom = new JPanel();
    line4Bottom.setLayout(new BoxLayout(line4Bottom, BoxLayout.X_AXIS));
   
    line4Bottom.add(m_shNullValues);
    line4Bottom.add(Box.createGlue ());

    m_dataPanel.add(line4Bottom);
    // Vertical glue above the closing separator takes up any space left in the fixed 120-pixel
    // panel.
    m_dataPanel.add(Box.createVerticalGlue());
    m_dataPanel.add(new JSeparator());
    m_dataPanel.add(Box.createRigidArea(new Dimension(0, 5)));
   
    // 3. Series panel - series by
    // 3a. construct panel to hold line 1-4
    m_seriesPanel = new JPanel();
    m_seriesPanel.setLayout(new BoxLayout(m_seriesPanel, BoxLayout.Y_AXIS));
    // The series panel is pinned at screen width by 50 in the same way as the data panel.
    m_seriesPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 50));
    m_seriesPanel.setMinimumSize(m_seriesPanel.getPreferredSize());
    m_seriesPanel.setMaximumSize(m_seriesPanel.getPreferredSize());

  
    // 3b. add line1- seriesby stip string
    m_showGraphSeries = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),
                                                          _getTranslatedString("GRAPH.TITLE_SERIES"));
    Container line1 = new JPanel();
    line1.setLayout(new BoxLayout(line1, BoxLayout.X_AXIS));
    line1.add(m_showGraphSeries);
    line1.add(Box.createGlue());
    m_seriesPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    m_seriesPanel.add(line1);

    // 4. create columns and rows radiobuttons
    // 4a. add line 2- column radiobutton
    Container seriesLine2 = new JPanel();
    seriesLine2.setLayout(new BoxLayout(seriesLine2, BoxLayout.X_AXIS));
    
    translationString = _getTranslatedString("GRAPH.TITLE_SERIESBYCOLUMN");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    m_graphColumnSeries = new JRadioButton();
    m_graphColumnSeries.setText(textString);
    m_graphColumnSeries.setMnemonic(labelMnemonic);
    m_graphColumnSeries.addFocusListener(this);
   
    translationString = _getTranslatedString("GRAPH.TITLE_SERIESBYROW");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    // The text from the constructor call is replaced right away by the mnemonic-stripped text.
    m_graphRowSeries = new JRadioButton(_getTranslatedString("GRAPH.TITLE_SERIESBYROW"));
    m_graphRowSeries.setText(textString);
    m_graphRowSeries.setMnemonic(labelMnemonic);


    // 12 = series by columns, 11 = series by rows
    if (_graphLayout.getSeriesBy() == 12)
      m_graphColumnSeries.setSelected(true);
    else if (_graphLayout.getSeriesBy() == 11)
      m_graphRowSeries.setSelected(true);

    // If the layout's seriesBy is neither 12 nor 11, neither button is selected, and setGraph then
    // describes the graph using the row-series wording.
    m_group = new ButtonGroup();
    m_group.add(m_graphColumnSeries);
    m_group.add(m_graphRowSeries);
  
    translationString = _getTranslatedString("GRAPH.TITLE_PIE");
    labelMnemonic = StringUtils.getMnemonicKeyCode(translationString);
    textString = StringUtils.stripMnemonic(translationString);
    // Only setGraph enables this button, and only for graph type 55; actionPerformed opens the pie
    // chart dialog from it.
    m_pieChartOptions = new JButton();
    m_pieChartOptions.setText(textString);
    m_pieChartOptions.setMnemonic(labelMnemonic);
    m_pieChartOptions.addActionListener(this);

    // 4b. put radio buttons and pie button on the line
    seriesLine2.add(m_graphColumnSeries);
    seriesLine2.add(m_graphRowSeries);
    seriesLine2.add(m_pieChartOptions);
    seriesLine2.add(Box.createGlue());
    m_seriesPanel.add(seriesLine2);
    m_seriesPanel.add(Box.createRigidArea(new Dimension(0, 3)));

    // 5. Labels panel
    // 5a. construct panel to hold labels(name of axes)
    m_labelsPanel = new JPanel();
    m_labelsPanel.setLayout(new BoxLayout(m_labelsPanel, BoxLayout.Y_AXIS));
    m_labelsPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,50));
    m_labelsPanel.setMinimumSize(m_labelsPanel.getPreferredSize());
    m_labelsPanel.setMaximumSize(m_labelsPanel.getPreferredSize());

    // 5b. create the labels that show the axis values      
    m_axisVal = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(), "\n" + "\n");
    m_axisVal.setTextWrapper(WordWrapper.getTextWrapper());
    m_axisValDesc = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(), "\n" + "\n");
    m_axisValDesc.setTextWrapper(WordWrapper.getTextWrapper());
    m_labelsPanel.add(m_axisValDesc);
    // The titled border has an empty title, so it draws only a frame.
    m_labelsPanel.setBorder(new TitledBorder(""));
    // Replaces the screen-width preferred size set a few lines above with 10 by 65; the minimum
    // and maximum keep the earlier value.
    m_labelsPanel.setPreferredSize(new Dimension(10, 65));
    
    // The listeners are attached after the initial selections are made. Because m_shTitleCBox was
    // set from m_showTitle before its listener was added, building the panel does not fire
    // PROPERTY_TITLE_VISIBLE.
    m_shNullValues.addItemListener(this);   
    m_graphRowSeries.addActionListener(this);
    m_graphColumnSeries.addActionListener(this);    
    m_shTitleCBox.addItemListener(this);
    m_InsertTitle.addActionListener(this);
    m_TitleFontButton.addPropertyChangeListener(this);
    // Add components to main panel
    m_mainPanel.add(panel1);
    m_mainPanel.add(m_TitleTxt);
    m_mainPanel.add(m_dataPanel);
    m_mainPanel.add(m_seriesPanel);
    m_mainPanel.add(m_labelsPanel);
    // Status Label
    _statusLabel = new LabelStatusBar();
    _statusLabel.setVisible(false);
    m_mainPanel.add(_statusLabel);
  }

  /**
   * Sets the UIGraph parent that is getting ints attributes listed on the title tab updated.
   * A tab uses this method whenever a new graph is selected for modification.
   * <p>
   * @param graph the UIGraph parent that is getting its attrbutes listed on the title tab updated
   */
  public void setGraph(UIGraph graph) 
  {
    // After the base class updates, the field is assigned directly so the code below reads the new
    // graph.
    super.setGraph(graph);
    m_graph = graph;

    // The pie chart options button is enabled only for graph type 55.
    if (graph.getGraphType() == 55)
    {
        m_pieChartOptions.setEnabled(true);
    }
    else
    {
        m_pieChartOptions.setEnabled(false);
    }
    // Builds the axis line. Type 55 uses a fixed axis label; otherwise series by column names the
    // x-axis items, and any other choice names the measure items. For example, with columns and
    // items Region and Year it reads "<x-axis title> <colon> Region <comma> Year".
    if (m_graph.getGraphType() == 55) 
    {
        m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " " + 
           _getTranslatedString("GRAPH.COLON") + " "+
           _getTranslatedString("GRAPH.WIZARD_XAXISLABEL"));
    }
    else if(m_graphColumnSeries.isSelected())
    {
        m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " " + 
                          _getTranslatedString("GRAPH.COLON") + " " +
                         getXAxisItems());
    }
    else 
    {  
        m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " "+
                         _getTranslatedString("GRAPH.COLON") + " " +
                         getSeriesItems());
    }
    // The series line names whichever list the axis line did not use. For type 55 the branch still
    // follows the column button, so the series line can repeat the axis items.
    if(m_graphColumnSeries.isSelected())
    {
        m_axisValDesc.setText(m_axisVal.getText() + "\n" + 
                              _getTranslatedString("GRAPH.TITLE_SERIESLABEL") + " " + 
                              _getTranslatedString("GRAPH.COLON") + " "+
                         getSeriesItems());
    }
    else
    {
        m_axisValDesc.setText(m_axisVal.getText() + "\n" + 
                              _getTranslatedString("GRAPH.TITLE_SERIESLABEL") + " " + 
                              _getTranslatedString("GRAPH.COLON") + " " +
                         getXAxisItems());
    }
    // The m_axisVal tooltip joins its text and the full description with a blank line between
    // them.
    m_axisVal.setToolTipText(m_axisVal.getText() +"\n"+"\n"+m_axisValDesc.getText());                                                                   
    m_axisValDesc.setToolTipText(m_axisValDesc.getText());
  }

  /**
   * Implemented to keep track of what has focus.
   * @param e a FocusEvent
   */
  public void focusGained(FocusEvent e){
    String status;
    // Only Data Only and Series by Column set status text; focus on other components leaves the
    // status bar unchanged.
    if (e.getSource () == m_shDataOnly)
    {
      status = _getTranslatedString("GRAPH.TITLE_DISPLAYDATA");
      setStatusText(status);
    } 
    else if (e.getSource() == m_graphColumnSeries) {
      status = _getTranslatedString("GRAPH.TITLE_SERIES");
      setStatusText(status);
    }
  }
  // We don't need to do anything when a component loses the focus
  public void focusLost(FocusEvent e) {}

  /**
   * Invoked whenever the user takes action.
   * If the event source is
   * <UL>
   *   <LI> One of the data/totals radio buttons, this updates the graph
   *   layout to include data, totals or both.
   *   <LI> One of the series radio buttons, this updates the axis labels
   *   and sets the series by value in the graph layout.
   *   <LI> A token keyword in the associated component insert combo box,
   *   this causes the keyword to be inserted at the caret.
   *   <LI> The pie chart button, this shows the pie chart data dialog.
   * </UL> 
   *
   * @param event the interaction that triggers the listener to fire.
   */
  public void actionPerformed(ActionEvent event)
  {
    String tempString;
    String buttonGrpCommand = "";
    // Handles any of the three data/totals buttons by rewriting both include flags in the layout
    // and pushing a copy.
    if ((event.getSource () == m_shDataOnly) || (event.getSource() == m_shTotalsOnly) || (event.getSource() == m_shDataAndTotals)) {
      // In popup use the command stays "", so none of the branches below match and the layout is
      // left unchanged.
      if (!_fromPopUpContext)
         buttonGrpCommand = _group.getSelection().getActionCommand();
        // The comparison is by reference; it matches because getActionCommand returns the same
        // final String that constructPanel assigned.
        if(buttonGrpCommand == _selectDataOnly)
        {
          _graphLayout.setIncludeTotals(false);
          _graphLayout.setIncludeNonTotals(true);
          _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
          // The old and new values differ, so the event is delivered. Data and Totals passes true
          // then false, while the other two pass false then true.
          firePropertyChange(PROPERTY_DISPLAY_DATAORTOTALS, false, true);
        } else if (buttonGrpCommand == _selectTotalsOnly)
        {
          _graphLayout.setIncludeTotals(true);
          _graphLayout.setIncludeNonTotals(false);
          _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
          firePropertyChange(PROPERTY_DISPLAY_DATAORTOTALS, false, true);
        } else if (buttonGrpCommand == _selectDataAndTotals) {
          _graphLayout.setIncludeTotals(true);
          _graphLayout.setIncludeNonTotals(true);
          _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
          firePropertyChange(PROPERTY_DISPLAY_DATAORTOTALS, true, false);
        }
    }
    // Series by column: set the buttons, rebuild both description lines, store 12 in the layout,
    // push a copy, then recheck the tick label limits.
    if (event.getSource() == m_graphColumnSeries)
    {
      // Apply "Series By Columns" and set it in layout object
      	m_graphColumnSeries.setSelected(true);
      	m_graphRowSeries.setSelected(false);
        if (m_graph.getGraphType() == 55) 
        {
             m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " "+ 
                               _getTranslatedString("GRAPH.COLON") + " " +
                               _getTranslatedString("GRAPH.WIZARD_XAXISLABEL"));
        }
        else
        {
             m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " "+ 
                               _getTranslatedString("GRAPH.COLON") + " " + 
                                getXAxisItems());
        }
        m_axisValDesc.setText(m_axisVal.getText() + "\n" + 
                              _getTranslatedString("GRAPH.TITLE_SERIESLABEL") +" "+ 
                              _getTranslatedString("GRAPH.COLON") + " " +
                          getSeriesItems());
        m_axisVal.setToolTipText(m_axisVal.getText() +"\n" +"\n"+m_axisValDesc.getText()); 
        m_axisValDesc.setToolTipText(m_axisValDesc.getText()); 
        // _seriesByValue keeps the last choice; the layout push must come before the clamp so that
        // the data access sees the new direction.
        _seriesByValue = 12;
        _graphLayout.setSeriesBy(_seriesByValue);
        _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
       _updateTickLabelValuesInGroupAxis();

    }
    // Series by row mirrors the column branch with the axis and series lists swapped and 11
    // stored.
    if (event.getSource() == m_graphRowSeries)
    {
        // Apply "Series By Rows" and set in layout object
        m_graphColumnSeries.setSelected(false);
        m_graphRowSeries.setSelected(true);
        if (m_graph.getGraphType() == 55) 
        {
            m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " "+ 
                              _getTranslatedString("GRAPH.COLON") + " " +
                              _getTranslatedString("GRAPH.WIZARD_XAXISLABEL"));
        } else
        {
            m_axisVal.setText(_getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE") + " "+ 
                              _getTranslatedString("GRAPH.COLON") + " " +
                            getSeriesItems());
        }
        m_axisValDesc.setText(m_axisVal.getText() + "\n" + 
                              _getTranslatedString("GRAPH.TITLE_SERIESLABEL") + " " +
                              _getTranslatedString("GRAPH.COLON") + " " +
                              getXAxisItems());
        m_axisVal.setToolTipText(m_axisVal.getText() +"\n"+"\n"+ m_axisValDesc.getText());
        m_axisValDesc.setToolTipText(m_axisValDesc.getText());
        _seriesByValue = 11;
        _graphLayout.setSeriesBy(_seriesByValue);
        _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
       _updateTickLabelValuesInGroupAxis();
    }

    // Inserting a token from the combo into m_TextArea at its caret position.
    if (event.getSource() == m_InsertTitle) {
      String oldText = m_TextArea.getText();
      Object tempObject = m_InsertTitle.getSelectedItem();
      if (tempObject != null) { 
      StringBuffer tempBuf = null;
      tempString = (String) tempObject;
      // Splits the text at the caret and puts the token between the halves. For example, "abcdef"
      // with the caret at 3 gives "abc" + token + "def".
      tempBuf = new StringBuffer(oldText.substring(0, m_TextArea.getCaretPosition()));
      tempBuf.append(m_token.getToken(tempString));
      tempBuf.append(oldText.substring(m_TextArea.getCaretPosition(), oldText.length()));
      oldText = tempBuf.toString();
      // The change fires with the old text before the field is updated, and inserting a token also
      // turns the title on.
      firePropertyChange(PROPERTY_TITLE_TEXT, m_TextArea.getText(), oldText);
      m_showTitle = true;
      m_shTitleCBox.setSelected(m_showTitle);
      m_TextArea.setText(oldText);
      }
    }

	if (event.getSource() == m_pieChartOptions)
	{
         // Disabled while the dialog is built and shown, and enabled again afterwards.
         m_pieChartOptions.setEnabled(false); 
      _pieChartData = new PieChartData(WizardTitle.this);
      // Builds the OK, Cancel and Help bar; the OK listener reads _pieChartData, which must
      // therefore be set before this call.
      DialogButtonBar buttonBar = _createDialogButtons(_context);
      DiscoUIUtils.registerEscapeCancel(buttonBar, _CANCEL_COMMAND, 
                                        DiscoUIUtils.getWindowCloser());
      String title = _context.getTranslatedString("GRAPH.PIE_TITLE");
      DiscoUIUtils.showDialog(WindowUtils.parentFrame(this), title, _pieChartData, 
                              buttonBar, okButton, null, 1, 
                              m_pieChartOptions, _context);
      // The panel reference is dropped after showDialog returns; the OK listener only works with a
      // non-null _pieChartData.
      _pieChartData = null;
      m_pieChartOptions.setEnabled(true); 
    }

  }

  /**
   * Invoked when an item has been selected or deselected.
   * If the event source is
   * <UL>
   *   <LI> The title check box: changes the title visibility and fires off
   *   PROPERTY_TITLE_VISIBLE change.
   *   <LI> The null values check box: sets whether null values are shown as
   *   zero in the graph layout and fires off PROPERTY_SHOW_NULLVALUES_AS_ZERO
   *   change.
   * </UL> 
   * Other item events are ignored.
   * @param event the interaction that triggers the listener to fire.
   */
  public void itemStateChanged(ItemEvent event) 
  {
    // Title checkbox: fires the visibility change and records it in m_showTitle; the graph itself
    // is updated later by apply.
    if(event.getSource() == m_shTitleCBox) {
      if(event.getStateChange() == (ItemEvent.SELECTED)){
        firePropertyChange(PROPERTY_TITLE_VISIBLE, false, true);
        m_showTitle = true;
      } else {
        firePropertyChange(PROPERTY_TITLE_VISIBLE, true, false);
        m_showTitle = false;
      }
    }
    // Null-values checkbox: sets the layout flag, fires the change, and then pushes a copy of the
    // layout in both the selected and cleared cases.
    if(event.getSource() == m_shNullValues) {
      if(event.getStateChange() == (ItemEvent.SELECTED)){
              _graphLayout.setShowNullValuesAsZero(true);
        firePropertyChange(PROPERTY_SHOW_NULLVALUES_AS_ZERO, false, true);
      } else {
              _graphLayout.setShowNullValuesAsZero(false);
        firePropertyChange(PROPERTY_SHOW_NULLVALUES_AS_ZERO, true, false);
      }
      _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
    }
  }

  /**
  * Returns the override dimension for the Panel.
  * <p>
  * @return Dimension the override dimension for this Title&Series Panel
  */
  public Dimension getPreferredSize() {
    // Fixed at 470 by 380 whatever the contents, so the wizard lays this page out at that size.
    return new Dimension (470, 380);
  }

    /** 
     * Updates the status text area to contain the passed in text string.
     * @param  string - The text string to be displayed in the status text area.
     */
    public void setStatusText(String string) 
    {
      // Non-null text is shown. Null restores the status bar's default text. Either way the call
      // does nothing if the bar does not exist yet.
      if (string != null) 
      {
          if (_statusLabel != null) {
              _statusLabel.setText(string);
          }
      } else {
          if (_statusLabel != null) {
              _statusLabel.resetText();
          }
      }
      // Revalidates so that a text change of a different length can lay the page out again.
      revalidate();
    }// set Status Text

    /**
     * Builds the Help, OK and Cancel buttons for the pie chart dialog. OK and Cancel close the
     * window through the shared window closer, and OK also applies the chosen row.
     */
    private DialogButtonBar _createDialogButtons(UIContext context)
    {
      DialogButtonBar buttonBar = new DialogButtonBar();
      int margin = 10;
      EmptyBorder emptyBorder = new EmptyBorder(margin, margin, margin, margin);
      EmptyBorder dialogMargin = new EmptyBorder(margin, margin, 0, margin);
      String helpLocn = null;
      if(m_graphColumnSeries.isSelected ())
        {
          helpLocn = "3analyz9.htm#1019738";
        } else 
        {
          helpLocn = "3analyz9.htm#1019738";  
        }
      buttonBar.setBorder(dialogMargin);
      // Help button
      String helpText = _getTranslatedString("COMMON.HELP");
      int helpMnemonic = StringUtils.getMnemonicKeyCode(helpText);
      String buttonName = StringUtils.stripMnemonic(helpText);
      // The help button comes from the context with the "Help UI" command and the help location
      // chosen above.
      JButton _helpButton = _context.createPushButton("Help UI", helpLocn);
      _helpButton.setText(buttonName);
      _helpButton.setMnemonic(helpMnemonic);
      buttonBar.add(_helpButton, DialogButtonBar.CONSTRAINT_HELP);
      DiscoUIUtils.registerHelpKeystrokes(_helpButton);

      // OK button
      new JPanel();
      String okText = _getTranslatedString("COMMON.OK"); 
      int okTextMnemonic = StringUtils.getMnemonicKeyCode(okText);
      String obText = StringUtils.stripMnemonic(okText);
      // okButton is kept in a field because showDialog receives it along with the button bar.
      okButton = DiscoUIUtils.createButton
                (obText, null, null,
                DiscoUIUtils.getWindowCloser());
      okButton.setMnemonic(okTextMnemonic);
      buttonBar.add(okButton, DialogButtonBar.CONSTRAINT_YES);
      okButton.addActionListener(new ActionListener() 
      { 
        // Applies the selected row. Its label on edge 1 becomes a one-value QDR stored as the
        // layout's singleton series, and a copy of the layout is pushed to the data access.
        public void actionPerformed(ActionEvent e) 
        {
            String seriesName = new String();

          try
          {
            // Uses the row index last recorded by PieChartData; an out-of-range index lands in the
            // catches below.
            seriesName = (String)m_graph.getDataAccessSliceLabel(1,_pieChartData.getSelectedItemIndex(), null);
 
            // The QDR holds exactly one dimension value, whose value is the row label;
            // initialiseItemList reads back only that first value.
            QDR qdr = WizardTitle.this._context.getModelFactory().createQDR();
            DimensionValue[] dv = new DimensionValue[1];
            dv[0] = WizardTitle.this._context.getModelFactory().createDimensionValue();
            dv[0].setValue(seriesName);
            qdr.setDimensionValues(dv);
            _graphLayout.setSingletonSeries(qdr);    
            _graphDataAccess.setLayout((oracle.disco.model.GraphLayout)_graphLayout.copy());
          } 
          catch (EdgeOutOfRangeException ex) 
          {
             // When the label lookup fails, the layout keeps its previous singleton series, but
             // the start group below is still set.
             System.out.println("EdgeOutOfRangeException thrown");
          }
          catch (SliceOutOfRangeException ex)
          {
             System.out.println("SliceOutOfRangeException thrown");
          }
          // The start group is set to the selected row index. For a Graph, one display group is
          // set first, so only that row is shown.
          if (m_graph instanceof UIGraphImpl)
          {
            ((UIGraphImpl)m_graph).setStartGroup(_pieChartData.getSelectedItemIndex());
          }
          else if (m_graph instanceof Graph)
          {
            ((Graph)m_graph).setDisplayGroups(1);
            ((Graph)m_graph).setStartGroup(_pieChartData.getSelectedItemIndex());
           }
        }
      });
        
      // Cancel button
      String cancelText = _getTranslatedString("COMMON.CANCEL");
      int cancelTextMnemonic = StringUtils.getMnemonicKeyCode(cancelText);
      String cText = StringUtils.stripMnemonic(cancelText);
      // The "Cancel" command matches _CANCEL_COMMAND, which is registered for the Escape key on
      // the same bar.
      AbstractButton cancelButton = DiscoUIUtils.createButton(cText, "Cancel", null, DiscoUIUtils.getWindowCloser());
      cancelButton.setMnemonic(cancelTextMnemonic);
      buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);

      return buttonBar;
    }// createDialogButtons method

  /**
   * Sets the font pane's locale on each click, so the pane follows the context locale after it is
   * created.
   */
  class FontButtonActionListener implements ActionListener 
  {
   public void actionPerformed(ActionEvent e)
     {
     if (m_TitleFontButton.getFontPane() != null)
       m_TitleFontButton.getFontPane().setLocale(_context.getLocale());
     }
  }

  /**
   * Caches the applet class used as the anchor for image lookups; it is filled on first use by
   * _getImageIcon.
   */
  static Class discoAppletClass; 
  /**
   * Turns a missing class into NoClassDefFoundError, so callers do not have to handle the checked
   * exception.
   */
  static Class loadClass(String paramString)
  {
    try
    {
        return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Dialog body for pie chart options: a label and a single-selection list of the graph's row
   * labels, whose selected index the OK listener reads through getSelectedItemIndex.
   */
  public static class PieChartData extends JPanel implements ListSelectionListener
  {
    private WizardTitle wizardTitle;
  MultiLineLabel	label;
  JRadioButton		value;
  JRadioButton		percent;
  JRadioButton		item;
  JRadioButton          itemPercent;
  JComboBox		position;
  FontButton		fontButton;
  int			oldPosition;
  int			textType;
  int			height;
  int                   selectedItemIndex;
  protected boolean	m_bFontNameChange;
  protected boolean	m_bFontStyleChange;
  protected boolean	m_bFontSizeChange;
  protected boolean	m_bFontColorChange;
  protected String 	m_oldFontName;
  protected String 	m_newFontName;
  protected int 	m_oldFontStyle;
  protected int 	m_newFontStyle;
  protected int 	m_oldFontSize;
  protected int 	m_newFontSize;
  protected Color	m_oldFontColor;
  protected Color	m_newFontColor;
  protected int 	m_oldTextType;
  protected Vector      m_type;

  protected JList m_ItemList;

    public PieChartData(WizardTitle wizardTitle)
    {
	this.wizardTitle = wizardTitle;
	this.wizardTitle = wizardTitle;
	m_bFontNameChange = false;
	m_bFontStyleChange = false;
	m_bFontSizeChange = false;
	m_bFontColorChange = false;
        selectedItemIndex = 0;
        // Starts with no font-change flags set and index 0; initialiseItemList then picks the real
        // starting row.
        setLayout(DiscoUIUtils.createBorderGapLayout());
        setBorder(DiscoUIUtils.DIALOG_MARGIN);
        setMinimumSize (new Dimension(400, 250));
        
        String labelText;
         // The prompt wording follows the series direction currently selected on the owning page.
         if (wizardTitle.m_graphColumnSeries.isSelected ())
            labelText = wizardTitle._getTranslatedString("GRAPH.PIE_LABEL_COL");
         else 
            labelText = wizardTitle._getTranslatedString("GRAPH.PIE_LABEL_ROW");
        JLabel label = new JLabel(StringUtils.stripMnemonic(labelText));
        label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelText));
        label.setBorder(BorderFactory.createEmptyBorder(10,10,20,10));
        add(label, BorderLayout.NORTH);
        
        // Creates m_ItemList, which must exist before the scroll pane below wraps it.
        initialiseItemList();
        
        JScrollPane pane = new BugfixJScrollPane(m_ItemList);  
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        add(pane,BorderLayout.CENTER);
        repaint();
    }
  /**
   * Fills the list with the row labels from edge 1 and preselects the row named by the layout's
   * singleton series, falling back to index 0.
   */
  public void initialiseItemList() 
    {
        boolean isDefaultRowPresent = false;
        String[]   tempArray;

        oracle.disco.model.GraphLayout graphLayout = wizardTitle._graphLayout;
        QDR  qdr = graphLayout.getSingletonSeries();



	// Without a singleton series, or without dimension values, _selectedRow keeps its previous
	// value.
	if (qdr != null)
        {
            DimensionValue dv[] = null;
            dv = qdr.getDimensionValues();
            if (dv != null)
            {
                // Only the first dimension value is read, matching the one-value QDR the OK
                // listener builds.
                wizardTitle._selectedRow = dv[0].getValue();
            }
         }

 
        m_type = new Vector();
        // fill the m_type Vector with row labels
        try 
        {
            // Reads each row label on edge 1 in order; a lookup exception stops the loop, leaving
            // only the labels read so far.
            int numRows = wizardTitle.m_graph.getRowCount();
            tempArray = new String[numRows];
        
            for (int jj=0; jj<numRows;jj++)
            {
                tempArray[jj] = (String)wizardTitle.m_graph.getDataAccessSliceLabel(1, jj, null);
                m_type.addElement(tempArray[jj]);
	        // Exact, case-sensitive match; if several rows share the label, the last one wins.
	        if ((tempArray[jj] != null) && (tempArray[jj].equals(wizardTitle._selectedRow)))
                {
                    wizardTitle._selectedIndex = jj;
                    isDefaultRowPresent = true;
                }
            }
        }
        catch (EdgeOutOfRangeException ex) 
        {
            System.err.println("WizardTitle : EdgeOutOfRangeException");
        }
        catch (SliceOutOfRangeException ex)
        {
          System.err.println("WizardTitle : SliceOutOfRangeException");
        }
        // The list is given a separate Vector holding the same labels, so m_type stays as it was
        // built.
        Vector tempVector = new Vector();
        for (int i=0; i<m_type.size(); i++)
        {
            tempVector.addElement(m_type.elementAt(i));
        }

        m_ItemList = new JList();
        m_ItemList.setListData(tempVector);  
        m_ItemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_ItemList.addListSelectionListener(this);
        PieChartData.CellRenderer renderer = new PieChartData.CellRenderer(this);
         // The row height is fixed from the row icon's height, and that height is also used when
         // the column icon is drawn.
         m_ItemList.setFixedCellHeight(wizardTitle._getImageIcon("image/rowicon.gif").getIconHeight());
        m_ItemList.setCellRenderer(renderer);
 

        // With no matching row, the first row is preselected.
        if (!isDefaultRowPresent)
        {
             wizardTitle._selectedIndex = 0;
        }
    	selectedItemIndex  = wizardTitle._selectedIndex;
        // On an empty list this selection is ignored by JList, and selectedItemIndex stays 0.
        m_ItemList.setSelectedIndex(wizardTitle._selectedIndex);

    }
  /**
   * Last row index taken from the list; the OK listener passes it to the label lookup and to
   * setStartGroup.
   */
  public int getSelectedItemIndex()
  {
	return selectedItemIndex;
  }

  /**
   * Records the list's current selection; getSelectedIndex returns -1 if the selection is cleared.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if (e.getSource() == m_ItemList)
    {
        selectedItemIndex  = m_ItemList.getSelectedIndex();
    }
  }
   /**
    * The width is fixed at 280; the height comes from the height field, and getMinimumSize returns
    * the same size.
    */
   public Dimension getPreferredSize()
   {
     return new Dimension(280, height);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }
  /**
   * Draws each row label with a column or row icon, based on the owning page's series choice, and
   * with a fixed highlight color when selected.
   */
  static class CellRenderer extends JLabel implements ListCellRenderer 
  {
        private PieChartData pieChart;
        protected Color  highlightColor;
                public CellRenderer(PieChartData pc) 
                {
                    pieChart = pc;
                    pieChart = pc;
                    highlightColor =  new Color(0, 0, 128);
                    setOpaque(true);
        }
 
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
        {
            String valueString;
                // A null row label is drawn as a single space, so the cell keeps its text height.
                valueString = (value != null) ? value.toString() : " ";
            setBorder (BorderFactory.createEmptyBorder(0,5,0,5));
            setText(valueString);
            // The icon is chosen each time a cell is drawn, so it follows the current series radio
            // button.
            if (pieChart.wizardTitle.m_graphColumnSeries.isSelected ())
              setIcon(pieChart.wizardTitle._getImageIcon ("image/columnicon.gif"));
            else
              setIcon(pieChart.wizardTitle._getImageIcon ("image/rowicon.gif"));
            // Selected cells use the fixed highlight background with white text, and all others
            // use black on white, whatever colors the list itself has.
            if (isSelected)
                {
                    setBackground(highlightColor);
                    setForeground(Color.white);
                } 
            else
                {
                    setBackground(Color.white);
                    setForeground(Color.black);
                }
                        return this;
        }
  }

 }
}
