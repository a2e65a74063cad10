/*
 * Builds and drives a multi-page wizard that edits a worksheet's graph bean, taken from a
 * GraphDataUI, in place. The constructor adds only the graph-type page and a placeholder "temp"
 * page. Each Next press is routed through doNext, which turns the chosen graph type into an
 * ordered list of page IDs in _storePanelID. It then has createAndAddNextPanel swap the trailing
 * placeholder for the real panel page. Visited flags keep a page from being added twice, and a
 * changed graph type removes every page from index 2 on and clears those flags. The inner Adapter
 * checks value-axis pages before a move, and on finish or cancel it writes results back and
 * releases the panels.
 */
package oracle.disco.graphUI;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardAdapter;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.disco.DiscoApplet;
import oracle.disco.graph.GraphTokenSubstitutionAdapter;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.ui.BaseImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.Graph;
import oracle.dss.graph.gui.BasePanel;
import oracle.dss.graph.gui.GroupAxis;
import oracle.dss.graph.gui.Legend;
import oracle.dss.graph.gui.PlotArea;
import oracle.dss.graph.gui.Title;
import oracle.dss.graph.gui.ValueAxis;
import oracle.dss.graph.gui.WizardGraphType;
import oracle.dss.graph.gui.WizardGroupAxis;
import oracle.dss.graph.gui.WizardTitle;
import oracle.dss.graph.gui.WizardValueAxis;
import oracle.dss.util.EdgeOutOfRangeException;

/**
 * The class GraphWizard is used to create and customize the graph of a
 * worksheet. It shows its panels as pages of a wizard dialog.
 * <p>
 * The constructor receives the GraphDataUI of the worksheet, which is used
 * to get the GraphData and from this the graph.  The constructor creates
 * only the graph type page.  The next ones are created in method
 * createAndAddNextPanel().
 */
public class GraphWizard extends Wizard implements PropertyChangeListener 
{

  // _RESOURCE_BUNDLE is the name of the bundle
  final private static String _RESOURCE_BUNDLE = "oracle.disco.resource.DiscoBundle";
    /**
     * The following final public members are the definition of PageIDs
     * used by Wizards created from this class.
     */
    public final int NEWGRAPH_CONSTANT_LOWERBOUND = 100;
    /**
     * Page IDs stored in _storePanelID and switched on in createAndAddNextPanel. They can serve as
     * case labels because each is a final field with a constant initializer. All lie strictly
     * between the two bound values, 100 and 109.
     */
    public final int GRAPHTYPE_PANEL              = 101;
    public final int TITLE_PANEL                  = 102;
    /**
     * O1AXIS_PANEL is served by the group-axis panel held in _axesPanelX1, while X1AXIS_PANEL is
     * served by the value-axis panel held in _axesPanelX2.
     */
    public final int O1AXIS_PANEL                 = 103;
    public final int X1AXIS_PANEL                 = 104;
    public final int Y1AXIS_PANEL                 = 105;
    public final int Y2AXIS_PANEL                 = 106;
    public final int PLOTAREA_PANEL               = 107;
    public final int LEGEND_PANEL                 = 108;
    public final int NEWGRAPH_CONSTANT_UPPERBOUND = 109;

  // The panels shown as pages of the Wizard
  private  WizardGraphType     _graphTypePanel;
  /**
   * Each panel is created lazily the first time createAndAddNextPanel needs it. It is then reused
   * when the graph type changes, and set to null in Adapter._cleanUp.
   */
  private  Title               _titlesPanel;
  private  GroupAxis           _axesPanelX1;
  private  ValueAxis           _axesPanelX2;
  private  ValueAxis           _axesPanelY1;
  private  ValueAxis           _axesPanelY2;
  private  Legend              _legendPanel;
  private  PlotArea            _plotAreaPanel;

  /**
   * The graph bean shared by every panel, so apply() on a panel changes the worksheet's graph
   * directly rather than a separate copy.
   */
  private  Graph               _graph;
  /**
   * Stays false until the first Next from the graph-type page. When true, doNext compares the new
   * type with _graphType and removes the pages built for the previous type before building new
   * ones.
   */
  private  boolean              _onceEntered;
  /**
   * The constructor's value is replaced in doNext from the graph-type panel before any page list
   * is built from it.
   */
  private int                  _graphType;
  /**
   * Set to the current graph type when the final page (plot area or legend) is first added. The
   * constructor starts it at 999.
   */
  private int                  _oldGraphtype;
  private UIContext            _context;
  private ResourceBundle       _rBundle;
  private GraphLayout          _graphLayout;
  private GraphDataUI          _graphDataUI;
  /**
   * Element i holds the ID of the page that follows wizard page i. Page 0 is the graph-type page,
   * so element 0 is always TITLE_PANEL and becomes page 1.
   */
  private Vector               _storePanelID;

  /**
   * Each flag turns true once its page has been added, so moving Previous and then Next again
   * reuses the page instead of adding another. doNext clears all seven flags when the graph type
   * changes.
   */
  private boolean              _titleVisited;
  private boolean              _x1axisVisited;
  private boolean              _x2axisVisited;
  private boolean              _y1axisVisited;
  private boolean              _y2axisVisited;
  private boolean              _legendVisited;
  private boolean              _plotareaVisited;
  private Icon                 _icon;
  private Boolean              _showGraphics;
  private WizardDialog         _dialog;
  /**
   * True only when the graph type is dual-Y and the data has exactly one series. In that case
   * doNext leaves the Y2 axis page out of the list.
   */
  private boolean              _hideY2AxisPanel = false;
  /**
   * Shared content of every placeholder page. Keeping one page after the current one is what gives
   * the Wizard a next page to move to.
   */
  private JPanel               _tempPanel;

/**
 * Needs a context with an active worksheet and workbook, because _setTokenSubstitutionAdapter
 * reads both before the first page is built.
 */
public GraphWizard( GraphDataUI     graphDataUI,
                    UIContext       context)
{
  super();

  _graphLayout    = graphDataUI.getLayout();
  _graphDataUI    = graphDataUI;
  // Every panel created later edits this same bean.
  _graph          = _graphDataUI.getGraphData().getGraphBean();

  // One decimal digit is set on the X1, Y1 and Y2 axis formats each time a wizard is opened.
  _graph.getX1Axis().getViewFormat().setDecimalDigit(1);
  _graph.getY1Axis().getViewFormat().setDecimalDigit(1);
  _graph.getY2Axis().getViewFormat().setDecimalDigit(1);



  /*
   * Sets the graph Horizontal Bar Group Bar (graph type 55) to display
   * groups along the horizontal plane
   */
  _setDisplayGroups(_graph.getGraphType());

  // Created before any page uses it, because the constructor adds it as the placeholder page
  // below.
  _tempPanel = new JPanel();
  try
   {
     // The series count comes from rows when rows are shown as series, otherwise from columns.
     int numSeries = 0;
     if (_graph.isDataRowShownAsASeries())
       numSeries = _graph.getRowCount();
     else
       numSeries = _graph.getColumnCount();

      // Clamps the series object count to the range 32..128. For example, 5 rows gives 32, 200
      // gives 128, and 60 stays 60.
      if (numSeries > 128)
        numSeries = 128;
      else
      if (numSeries < 32)
        numSeries = 32;

     _graph.setSeriesObjectCount(numSeries);
   }
  catch (EdgeOutOfRangeException ee)
   {
     // On failure the error is logged and construction continues, leaving the graph's series
     // object count unchanged.
     Log.writeln(LogKey.EXCEPTIONS,
                       "In Class GraphWizard, "+
                       "Method GraphWizard: "+ee.toString()+" "+
                       ExceptionHelper.stackTrace(ee));
     System.err.println("EdgeOutOfRangeException thrown "+ee.toString());
  }

  _context        = context;
  _onceEntered    = false;

  // Check to hide Y2AxisPanel, if dual Y graph
  _hideY2AxisPanel = false;
  // For non-dual-Y types the flag stays false, so a Y2 page is never hidden for them.
  if (_isDualY(_graph.getGraphType()))
    _hideY2AxisPanel = _checkToHideY2Panel();

  // The icon is dropped when the user's session property turns dialog bitmaps off; BaseImagePanel
  // then receives null.
  _icon = _getImageIcon("image/graphwizard.gif");
  if (!_areGraphicsShown())
     _icon = null;

  // _graphType starts at 17, and doNext replaces it before it is first read.
  _graphType      = 17;
  // 999 matches _NOT_ASSIGNED.
  _oldGraphtype   = 999;

  _setTokenSubstitutionAdapter(_graph);

  // Registering this class as a listener lets propertyChange react to type and subtype changes
  // before Next is pressed.
  _graphTypePanel = new WizardGraphType(_graph, _graphDataUI);
  _graphTypePanel.addPropertyChangeListener(this);
  _graphTypePanel.update3DEffect(_graph.getGraphType());
  // This page always sits at index 0, which doNext's switch relies on.
  addPage(new WizardPage(new BaseImagePanel(_icon, null, _graphTypePanel), _getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_TITLE")));

  // this is added to satiate Wizard's requirement for 2 panels
  // trick till Next button is enabled correctly
  addPage(new WizardPage(_tempPanel, "temp"));  
  // Turns off the Wizard's must-finish setting for this dialog.
  setMustFinish(false);

  // callback to set title according to graph wizard panels.
  _dialog = (WizardDialog)SwingUtilities.windowForComponent(this);

  // Adding the listener inside the class WizardAdapter
  addWizardListener(new Adapter());
}

/**
 * Reacts only to "SubtypeChanged" or "TypeChanged" from the graph-type panel, and only when the
 * old and new values differ. Other events are ignored.
 */
public void propertyChange( PropertyChangeEvent pce )
{
  String propName = pce.getPropertyName();
  if (
        (pce.getSource() == _graphTypePanel)
        &&
        (
          (propName.equals("SubtypeChanged")) ||
          (propName.equals("TypeChanged"))
        )
        &&
        (!pce.getOldValue().equals(pce.getNewValue()))
     )
  {
    // Reads the type from the panel rather than from the event value, so type and subtype are
    // combined as the panel reports them.
    int graphType = ((WizardGraphType)_graphTypePanel).getGraphType();
    _setDisplayGroups(graphType);
    _graphTypePanel.update3DEffect(graphType);

    // Check
    // If 1 series and Y2 required, then
    // show warning and remove Y2
    // else enable Y2
    if (_isDualY(graphType))
    {
      if (_checkToHideY2Panel())
      {
        // The warning appears on each qualifying change to a dual-Y type whose data has a single
        // series.
        DiscoUIUtils.reportWarning(_context, "GRAPH.NO_DUAL_Y_GRAPH");
        _hideY2AxisPanel = true;
      }
      else
        _hideY2AxisPanel = false;
    }
  }
}

/**
 * Delegates to Wizard without adding any behaviour.
 */
public void setLocale(Locale l)
{
  super.setLocale(l);
}

  /**
   * Shows the help for the content of the selected page.
   */
   public void doHelp()
    {
       try
         { 
           // Every real page wraps its panel in a BaseImagePanel, so help is shown for the inner
           // panel rather than the image wrapper.
           BaseImagePanel bp = (BaseImagePanel) getSelectedPage().getContent();  
           HelpUtils.getDefaultHelpProvider().showHelp(bp.getContentPane());
         }
       catch ( HelpUnavailableException hue )
        { 
           // Missing help is logged and printed; the wizard stays open.
           Log.writeln(LogKey.EXCEPTIONS,
                       "In Class GraphWizard, "+
                       "Method doHelp: "+hue.toString()+" "+
                       ExceptionHelper.stackTrace(hue));
           System.out.println("Help Unavailable : RT " +hue.toString());
        }
    } // end doHelp.

/**
 * Prepares the next page before super.doNext moves to it, so the Wizard always finds a real page
 * at the next index.
 */
protected void doNext()
{
  // 
  // To stop the transition into some panels, if the panel is not visited once
  // the "addWizardValidateListener" is given, whenever the 'next' button is
  // pressed, wizardValidatePage (inside Class Adapter) gets called.
  // It is necessary to remove this listener, if previously it is added, before
  // adding the second time.
  //
  int currentPageIndex = getCurrentPageIndex();
  // Index 0 is the graph-type page. Every other index is a customization page taken from
  // _storePanelID.
  switch(currentPageIndex)
   {
      case 0: // Chart Type Dialog.
              {
                 // On first entry oldGraphType stays 999, which differs from any real type, so the
                 // page list is always built once. Later entries rebuild it only if the type
                 // changed.
                 int oldGraphType = _NOT_ASSIGNED;
                 if (_onceEntered)
                 oldGraphType = _graphType;
                 ((WizardGraphType)_graphTypePanel).apply();

                 ((WizardGraphType)_graphTypePanel).getCurrentType();
                 ((WizardGraphType)_graphTypePanel).getCurrentSubtype();
                 // Read after apply(), so it reflects the user's final selection.
                 _graphType   = ((WizardGraphType)_graphTypePanel).getGraphType();

                 // If the type is unchanged, pages from the earlier pass stay and the Wizard
                 // simply moves to the existing page 1.
                 if (oldGraphType != _graphType)
                  {
                     Integer integerObject;
                     // A fresh list is built for the new type, and the title page always comes
                     // first.
                     _storePanelID = null;
                     _storePanelID = new Vector();
                     integerObject = new Integer(TITLE_PANEL);
                     _storePanelID.addElement(integerObject); 
                     
                     // Counted before removal; it includes the graph-type page and page 1.
                     int pageCount  = getPageCount();
                     if (_onceEntered)
                      {   
                        // reset all pages.
                        WizardPage[] pagesStored = new WizardPage[pageCount-2];

                        int count;
                        for (count=0; count < pageCount-2; count++)
                          pagesStored[count] = getPageAt(count+2);

                        for (count=0; count < pageCount-2; count++)
                          removePage(pagesStored[count]);

                         // With _titleVisited false again, the TITLE case in createAndAddNextPanel
                         // removes page 1 and adds the title page with a new placeholder.
                         _titleVisited   = false;
                        _x1axisVisited   = false;
                        _x2axisVisited   = false;
                        _y1axisVisited   = false;
                        _y2axisVisited   = false;
                        _legendVisited   = false;
                        _plotareaVisited = false;
                      }

                     // Example lists: type 20 with two series gives TITLE, O1AXIS, Y1AXIS, Y2AXIS,
                     // PLOTAREA, LEGEND. Type 55 gives TITLE, PLOTAREA, LEGEND. Type 5 gives
                     // TITLE, O1AXIS, Y1AXIS, PLOTAREA.
                     switch(_graphType)
                       {
                          // Dual Y graph types.
                          case 19:
                          case 20:
                          case 26:
                          case 27:
                          case 43:
                          case 44:
                               integerObject   = new Integer(O1AXIS_PANEL);
                               _storePanelID.addElement(integerObject); 
                               integerObject   = new Integer(Y1AXIS_PANEL);
                               _storePanelID.addElement(integerObject); 
                               // The Y2 page is left out when there is a single series, as set in
                               // the constructor or in propertyChange.
                               if (!_hideY2AxisPanel)
                                {
                                  integerObject   = new Integer(Y2AXIS_PANEL);
                                  _storePanelID.addElement(integerObject); 
                                }
                               integerObject   = new Integer(PLOTAREA_PANEL);
                               _storePanelID.addElement(integerObject); 
                               break;
                          // Graph types with an X1 value axis.
                          case 61:
                          case 65:
                          case 89:
                               integerObject   = new Integer(X1AXIS_PANEL);
                               _storePanelID.addElement(integerObject); 
                               integerObject   = new Integer(Y1AXIS_PANEL);
                               _storePanelID.addElement(integerObject); 
                               integerObject   = new Integer(PLOTAREA_PANEL);
                               _storePanelID.addElement(integerObject); 
                               break;
                          case 55:
                               // Horizontal Group Bar graph type: only the plot area panel.
                               integerObject   = new Integer(PLOTAREA_PANEL);
                               _storePanelID.addElement(integerObject); 
                               break;
                          default:
                                   integerObject   = new Integer(O1AXIS_PANEL);
                                   _storePanelID.addElement(integerObject); 
                                   integerObject   = new Integer(Y1AXIS_PANEL);
                                   _storePanelID.addElement(integerObject); 
                                   integerObject   = new Integer(PLOTAREA_PANEL);
                                   _storePanelID.addElement(integerObject); 
                       }

                     // No legend Panel for graph types 0 to 13, except type 12.
                     if (
                          (_graphType <  0)
                          ||
                          (_graphType > 13) 
                          ||
                          (_graphType == 12)
                        ) 
                     {
                      integerObject = new Integer(LEGEND_PANEL);
                      _storePanelID.addElement(integerObject); 
                     }

                     // Set only after a list exists, so later visits to page 0 compare against a
                     // real type.
                     _onceEntered = true;
                     // currentPageIndex is 0 here, so this adds the page for element 0, which is
                     // always TITLE_PANEL.
                     createAndAddNextPanel((Integer)_storePanelID.elementAt(currentPageIndex));
                  }
                 break;
             }

      default: // Panels Dialog.
               {
                 // Applying before moving keeps the graph in step with the page being left.
                 WizardPage  page = getPageAt(getCurrentPageIndex()); 
                 BasePanel bp = (BasePanel) ((BaseImagePanel) page.getContent()).getContentPane();
                 bp.apply();

               // The if covers the whole try statement below, so the series count is re-clamped
               // only after the title page.
               if (bp instanceof WizardTitle)
                 // Check to reset the DefaultSeriesObjectCount.
                 try
                  {
                   int numSeries = 0;
                   if (_graph.isDataRowShownAsASeries())
                     numSeries = _graph.getRowCount();
                   else
                     numSeries = _graph.getColumnCount();

                     if (numSeries > 128)
                       numSeries = 128;
                     else
                     if (numSeries < 32)
                       numSeries = 32;

                   _graph.setSeriesObjectCount(numSeries);
                  }
                 catch (EdgeOutOfRangeException ee)
                  {
                    // Logs the failure and goes on; the series object count is left as it was.
                    Log.writeln(LogKey.EXCEPTIONS,
                                "In Class GraphWizard, "+
                                "Method _getTableLabel: "+ee.toString()+" "+
                                ExceptionHelper.stackTrace(ee));
                    System.err.println("EdgeOutOfRangeException thrown "+ee.toString());
                }

              // Value-axis pages get a validate listener so Adapter.wizardValidatePage can cancel
              // the move. That listener removes itself after one check, and this code adds a new
              // one on each Next.
              Adapter listener = new Adapter(); 
              if ( bp instanceof WizardValueAxis)
                  page.addWizardValidateListener(listener);

              // On the last page of the list there is no further ID, so no page is added.
              if (currentPageIndex < _storePanelID.size()) 
                createAndAddNextPanel((Integer)_storePanelID.elementAt(currentPageIndex));

              break;
             }
   }

   // Fetched here because the wizard sits inside its dialog only after construction.
   _dialog = (WizardDialog)SwingUtilities.windowForComponent(this);
   // The title uses the label of the page being moved to. If validation cancels the move, the
   // Adapter restores the current page's label.
   _dialog.setTitle(_getTranslatedString("GRAPH.WIZARD_TITLE")+_getTranslatedString("GRAPH.COLON")+" "+getPageAt(currentPageIndex+1).getLabel());

   // Runs last, once the next page has been added.
   super.doNext();
}

/**
 * Uses the _dialog set by an earlier doNext, which must have run to reach any page past index 0.
 */
protected void doPrevious()
{
  // Apply the current page before going back.
  WizardPage  page = getPageAt(getCurrentPageIndex());
  // Edits on the page being left are applied so they are not lost when the user returns.
  BasePanel   bp   = (BasePanel) ((BaseImagePanel) page.getContent()).getContentPane();
  bp.apply();

  // The title takes the label of the previous page, which is where super.doPrevious moves.
  _dialog.setTitle(_context.getTranslatedString("GRAPH.WIZARD_TITLE")+_context.getTranslatedString("GRAPH.COLON")+" "+getPageAt(getCurrentPageIndex()-1).getLabel());

  super.doPrevious();
}

/**
 * A fixed size of 570 by 400.
 */
public Dimension getPreferredSize() 
{
 return new Dimension(570,400);
}

/**
 * Minimum and maximum both equal the preferred size, so the wizard cannot be resized below or
 * above it.
 */
public Dimension getMinimumSize() 
{
  return getPreferredSize();
}

public Dimension getMaximunSize() 
{
  return getPreferredSize();  
}

/**
 * Runs at finish to set tick-label text rotation for the chosen graph type. Branches 61/89 and 65
 * set only the X1 and Y1 labels, leaving the O1 and Y2 labels as they were.
 */
private void setRotationAngle()
 {
   // Sets the text rotation of the axis tick labels according to the
   // graph type.

   if (
        (_graph.getGraphType() == 24)
        ||
        (_graph.getGraphType() == 25)
        ||
        (_graph.getGraphType() == 30)
      )
    {
    // Applies to types 24, 25 and 30.
    _graph.getY1TickLabel().setTextRotation(1);
    _graph.getY2TickLabel().setTextRotation(0);      
    _graph.getO1TickLabel().setTextRotation(0);   
    } 
   else
    if (
        (_graph.getGraphType() == 26)
        ||
        (_graph.getGraphType() == 27)
       ) 
     {
     // For types 26 and 27, the Y1 and Y2 labels share one setting.
     _graph.getY1TickLabel().setTextRotation(1);
     _graph.getY2TickLabel().setTextRotation(1);
     _graph.getO1TickLabel().setTextRotation(0);
     }
   else
    if (
        (_graph.getGraphType() == 61)
        ||
        (_graph.getGraphType() == 89)
      ) 
      {
       _graph.getY1TickLabel().setTextRotation(0);
       _graph.getX1TickLabel().setTextRotation(1);
      }
    else
      if (_graph.getGraphType() == 65)
      {
       _graph.getX1TickLabel().setTextRotation(0);
       _graph.getY1TickLabel().setTextRotation(1);
      }
    else
    { 
      // For all other graph types
      _graph.getO1TickLabel().setTextRotation(1);
      _graph.getY1TickLabel().setTextRotation(0);
      _graph.getY2TickLabel().setTextRotation(0);
    }
 }

/**
 * Adds the page for the given ID in place of the placeholder that follows the current page, then
 * appends a new placeholder unless the page is the last one. Panels that already exist only get
 * setGraph and a size refresh.
 */
private void createAndAddNextPanel(Integer integerObject)
{
  // The ID's position in _storePanelID; the placeholder to replace sits at that position plus one.
  // For example, with the list TITLE, O1AXIS, Y1AXIS, PLOTAREA, the ID Y1AXIS is at 2, so page 3
  // is replaced and a new placeholder becomes page 4.
  Integer integerObjectPrevious =  new Integer(_storePanelID.indexOf(integerObject));
  switch(integerObject.intValue())
   {
     // doNext never places this ID in the list, and the case changes no pages.
     case GRAPHTYPE_PANEL: {
                       if (_graphTypePanel == null)
                         _graphTypePanel = new WizardGraphType(_graph, _graphDataUI);

                       ((WizardGraphType)_graphTypePanel).setMinimumSize(((WizardGraphType)_graphTypePanel).getMinimumSize());
                     }
                     break;
   // The title page can be swapped in again after a type change because doNext cleared
   // _titleVisited.
   case TITLE_PANEL: if (_titlesPanel == null)
                         _titlesPanel = new WizardTitle(_graph, _context);
                     if (!_titleVisited)
                      {
                        removePage(getPageAt(integerObjectPrevious.intValue()+1));
                        addPage(new WizardPage(new BaseImagePanel(_icon, null, _titlesPanel), _getTranslatedString("GRAPH.WIZARD_TITLES_TITLE")));
                        addPage(new WizardPage(_tempPanel, "temp"));  
                        _titleVisited = true;
                      }
                     
                     ((WizardTitle)_titlesPanel).setGraph(_graph);
                     ((WizardTitle)_titlesPanel).setMinimumSize(((WizardTitle)_titlesPanel).getMinimumSize());
                    break;
  // The group-axis page is labelled with the X-axis title.
  case  O1AXIS_PANEL: if (_axesPanelX1 == null)
                        _axesPanelX1 = new WizardGroupAxis(_graph);

                      if (!_x1axisVisited)
		       {
                         removePage(getPageAt(integerObjectPrevious.intValue()+1));
                         addPage(new WizardPage(new BaseImagePanel(_icon, null, _axesPanelX1), _getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE")));
                         addPage(new WizardPage(_tempPanel, "temp"));  
                         _x1axisVisited = true;
                       }
                      ((WizardGroupAxis)_axesPanelX1).setGraph(_graph);
                      ((WizardGroupAxis)_axesPanelX1).setMinimumSize(((WizardGroupAxis)_axesPanelX1).getMinimumSize());
                      ((WizardGroupAxis)_axesPanelX1).setMinimumSize(((WizardGroupAxis)_axesPanelX1).getMinimumSize());
		              break;
  // The value-axis page here uses the same X-axis label as the O1 page.
  case X1AXIS_PANEL: if (_axesPanelX2 == null)
                          _axesPanelX2 = new WizardValueAxis(_graph, 37, _context, _graphDataUI.getGraphData().getGraphDataAccess(), _graphDataUI);

                      if (!_x2axisVisited)
                      {
                        removePage(getPageAt(integerObjectPrevious.intValue()+1));
                        addPage(new WizardPage(new BaseImagePanel(_icon, null, _axesPanelX2), _getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE")));
                        addPage(new WizardPage(_tempPanel, "temp"));  
                        _x2axisVisited = true;
                      }
                      ((WizardValueAxis)_axesPanelX2).setGraph(_graph);
                      ((WizardValueAxis)_axesPanelX2).setMinimumSize(((WizardValueAxis)_axesPanelX2).getMinimumSize());
                      break;
  // The Y1 page is labelled "Y1" only when a Y2 page follows; otherwise it gets the plain Y-axis
  // label.
  case Y1AXIS_PANEL: if (_axesPanelY1 == null)
                          _axesPanelY1 = new WizardValueAxis(_graph, 42, _context, _graphDataUI.getGraphData().getGraphDataAccess(), _graphDataUI);

                      if (!_y1axisVisited)
                      {
                        // Removed before deciding the label, so the same placeholder is replaced
                        // on every branch.
                        removePage(getPageAt(integerObjectPrevious.intValue()+1));

                        if (_isDualY(_graph.getGraphType()))
                        {
                          if (!_hideY2AxisPanel)
                            addPage(new WizardPage(new BaseImagePanel(_icon, null, _axesPanelY1), _getTranslatedString("GRAPH.WIZARD_Y1AXIS_TITLE")));
                          else
                            addPage(new WizardPage(new BaseImagePanel(_icon, null, _axesPanelY1), _getTranslatedString("GRAPH.WIZARD_YAXIS_TITLE")));
                        }
                        else
                          addPage(new WizardPage(new BaseImagePanel(_icon, null, _axesPanelY1), _getTranslatedString("GRAPH.WIZARD_YAXIS_TITLE")));

                        addPage(new WizardPage(_tempPanel, "temp"));  
                        _y1axisVisited = true;
                      }
                      ((WizardValueAxis)_axesPanelY1).setGraph(_graph);
                      ((WizardValueAxis)_axesPanelY1).setMinimumSize(((WizardValueAxis)_axesPanelY1).getMinimumSize());
                      break;
  	// Reached only when doNext placed Y2AXIS_PANEL in the list, which means a dual-Y type with
  	// more than one series.
  	case Y2AXIS_PANEL: if (_axesPanelY2 == null)
                          _axesPanelY2 = new WizardValueAxis(_graph, 47, _context, _graphDataUI.getGraphData().getGraphDataAccess(), _graphDataUI);

                      if (!_y2axisVisited)
                      {
                       	removePage(getPageAt(integerObjectPrevious.intValue()+1));
                        addPage(new WizardPage(new BaseImagePanel(_icon, null, _axesPanelY2), _getTranslatedString("GRAPH.WIZARD_Y2AXIS_TITLE")));
                       	addPage(new WizardPage(_tempPanel, "temp")); 
                        _y2axisVisited = true;
                      }

                      ((WizardValueAxis)_axesPanelY2).setGraph(_graph);
                      ((WizardValueAxis)_axesPanelY2).setMinimumSize(((WizardValueAxis)_axesPanelY2).getMinimumSize());
	                    break;
   // setGraph runs before the visited check, unlike the other cases. Either way the panel is bound
   // before it is shown.
   case PLOTAREA_PANEL: if (_plotAreaPanel == null)
                          _plotAreaPanel = new PlotArea(_graph, 64);

                        ((PlotArea)_plotAreaPanel).setGraph(_graph);
                        if (!_plotareaVisited)
                        { 
                          removePage(getPageAt(integerObjectPrevious.intValue()+1));
                          addPage(new WizardPage(new BaseImagePanel(_icon, null, _plotAreaPanel), _getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE")));
                          // A placeholder follows only if a legend page comes next, using the same
                          // type test as doNext. Otherwise this is the final page and the type is
                          // recorded.
                          if (
                           (_graphType <  0)
                          ||
                          (_graphType > 13) 
                          ||
                          (_graphType == 12)
                             )  
                           addPage(new WizardPage(_tempPanel, "temp"));  
                          else 
                             _oldGraphtype = _graphType;
                          _plotareaVisited = true;
                        }
                        ((PlotArea)_plotAreaPanel).setMinimumSize(((PlotArea)_plotAreaPanel).getMinimumSize());
                        break;
     // The legend is always the last page, so no placeholder is added after it.
     case LEGEND_PANEL: if (_legendPanel == null)
                          _legendPanel = new Legend(_graph);

                        if (!_legendVisited)
                        { 
                          removePage(getPageAt(integerObjectPrevious.intValue()+1));
                          addPage(new WizardPage(new BaseImagePanel(_icon, null, _legendPanel), _getTranslatedString("GRAPH.WIZARD_LEGEND_TITLE")));
                         _oldGraphtype = _graphType;
                          _legendVisited = true;
                        } 
                        ((Legend)_legendPanel).setGraph(_graph);
                        ((Legend)_legendPanel).setMinimumSize(((Legend)_legendPanel).getMinimumSize());
                        break;
   default: break;
 }
}

/**
 * The value is looked up once per wizard and cached in _showGraphics. A missing user property
 * counts as shown, and the lookup expects a Boolean value.
 */
private boolean _areGraphicsShown()
{
  if (_showGraphics == null)
   {
     Boolean showGraphics =
     (Boolean)_context.getSessionUI().getSession().getUser().getUserProperties().get("general_show_dialog_bitmaps");
     if (showGraphics != null)
       _showGraphics = showGraphics;
     else
       _showGraphics = Boolean.TRUE;
   }

  return _showGraphics.booleanValue();
}
 

/**
 * The resource path is resolved relative to DiscoApplet's class.
 */
private ImageIcon _getImageIcon(String imgResourceString)
{
 return  new ImageIcon(ImageUtils.getImageResource(
        DiscoApplet.class, imgResourceString));
}

/**
 * Every label and message in the wizard goes through the context's translation.
 */
private String _getTranslatedString(String key)
{
 return _context.getTranslatedString(key);
}

// Adapter class, used to declare the methods called.
class Adapter extends WizardAdapter implements WizardValidateListener
{
  /**
   * Only events with ID 2000 run the apply-and-check step. The series-count clamp after it runs
   * for every event delivered here.
   */
  public void wizardValidatePage(WizardEvent we)
  {
    if ( we.getID() == 2000 )
     {
       WizardPage  page = we.getPage();
       // The event itself is cast to Cancelable, so calling cancel() stops the page change.
       Cancelable  cancelable = (Cancelable)we;
       boolean     isEvent    = false;
       
       try
        {
         BasePanel  bp = (BasePanel)((BaseImagePanel)page.getContent()).getContentPane();
         // Applying here makes the value-axis panel report any input error before the move goes
         // ahead.
         bp.apply();

         if (bp instanceof WizardValueAxis)
          {
              /* The page change is canceled only if the value axis panel
               * has displayed an error message.
               */
          isEvent    = ((WizardValueAxis)bp).isErrorMesgDisplayed();
          ((WizardValueAxis)bp).setErrorMesgDisplayed(false);
          }

          if (isEvent)
           {
             // doNext has already set the title to the next page's label, so on cancel it is reset
             // to the page that stays shown.
             _dialog.setTitle(_getTranslatedString("GRAPH.WIZARD_TITLE")+_getTranslatedString("GRAPH.COLON")+" "+page.getLabel());  
             cancelable.cancel();
           }

         // The listener removes itself after one check, and doNext adds a fresh one on the next
         // attempt.
         if (bp instanceof WizardValueAxis)
          { page.removeWizardValidateListener(this);} 
        }
       catch (ClassCastException cce)
        {
          // The page content is not a graph panel.
          System.out.println(" Panel not exists");
	     }
     }
     
  /* Check to reset the DefaultSeriesObjectCount.
   * Since the Edge Count does not alter in this mode
   * here the function is just called blindly.
  */
        try
         {
           // Uses two separate checks rather than else-if, with the same result: the count ends in
           // the range 32..128.
           int numSeries = 0;
           if (_graph.isDataRowShownAsASeries())
             numSeries = _graph.getRowCount();
           else
             numSeries = _graph.getColumnCount();

           if (numSeries > 128)
             numSeries = 128;

           if (numSeries < 32)
             numSeries = 32;

           _graph.setSeriesObjectCount(numSeries);
         }
        catch (EdgeOutOfRangeException ee)
         {
           Log.writeln(LogKey.EXCEPTIONS,
         	             "In Class GraphWizard, "+
                       "Method wizardValidatePage: "+ee.toString()+" "+
                       ExceptionHelper.stackTrace(ee));
           System.out.println("EdgeOutOfRangeException thrown"+ee.toString());
        }
  }
   
  /**
   * Finish does not pass through doNext, so the page on screen is applied here first.
   */
  public void wizardFinished(WizardEvent we)
   {
     WizardPage  page = getPageAt(getCurrentPageIndex()); 
     BasePanel bp = (BasePanel) ((BaseImagePanel) page.getContent()).getContentPane();
     bp.apply();

     if ( bp instanceof WizardValueAxis)
          page.addWizardValidateListener(this);

     if ( bp instanceof WizardValueAxis)
            page.addWizardValidateListener(this);

    // Legend visibility is copied from the graph into the GraphDataUI so it is kept after the
    // wizard closes.
    _graphDataUI.setLegendVisible(_graph.getUILegendArea().isVisible());

    // A copy of the layout is given to the data access object rather than the wizard's own
    // instance.
    GraphLayout graphLayoutCopy = (GraphLayout) _graphLayout.copy();

    // Reapplied so the grouping matches the final graph type even when it was changed without
    // moving past page 0.
    _setDisplayGroups(_graph.getGraphType());

    _graphDataUI.getGraphData().getGraphDataAccess().setLayout(graphLayoutCopy);

    // The same 32..128 clamp as in the constructor, computed from the final data orientation.
    int numSeries = 0;
    try
      {
        if (_graph.isDataRowShownAsASeries())
          numSeries = _graph.getRowCount();
        else
          numSeries = _graph.getColumnCount();

        if (numSeries > 128)
          numSeries = 128;
        else
        if (numSeries < 32)
          numSeries = 32;

        _graph.setSeriesObjectCount(numSeries);
      }
    catch (EdgeOutOfRangeException ee)
      {
        Log.writeln(LogKey.EXCEPTIONS,
                    "In Class GraphWizard, "+
                    "Method wizardValidatePage: "+ee.toString()+" "+
                    ExceptionHelper.stackTrace(ee));
        System.out.println("EdgeOutOfRangeException thrown"+ee.toString());
      }

    // To reset the rotation Angle of Axis Labels according to the graph type
    setRotationAngle();
    _graph.setGraphTypeConverter(null);

    // Signals the GraphDataUI that the graph changed. This runs before _cleanUp clears _graph.
    _graphDataUI.setGraphUpdated();
    _cleanUp();
  }

  /**
   * Cancel releases panels the same way but skips every write-back step.
   */
  public void wizardCanceled(WizardEvent we)
  {
    _cleanUp();
  }

  /**
   * Detaches the axis panels' listeners, drops every panel and the graph reference, and empties
   * the wizard. The wizard cannot be reused afterwards because _graph is null.
   */
  private void _cleanUp()
   {
     if (_axesPanelX1 != null) ((WizardGroupAxis)_axesPanelX1).removeListeners();
     if (_axesPanelX2 != null) ((WizardValueAxis)_axesPanelX2).removeListeners();
     if (_axesPanelY1 != null) ((WizardValueAxis)_axesPanelY1).removeListeners();
     if (_axesPanelY2 != null) ((WizardValueAxis)_axesPanelY2).removeListeners();  

     _graphTypePanel      = null;
     _titlesPanel         = null;
     _axesPanelX1         = null;
     _axesPanelX2         = null;
     _axesPanelY1         = null;
     _axesPanelY2         = null;
     _legendPanel         = null;
     _plotAreaPanel       = null;

     _graph               = null;
     _tempPanel           = null;

     removeAllPages();
     // Removes this Adapter instance from the wizard's listeners.
     removeWizardListener(this);
   }
} // end of class Adapter.

/**
 * Marker for a graph type that has not been assigned yet.
 */
private static final int _NOT_ASSIGNED       = 999;

/**
 * Each row pairs a translated item name with its translated token. The adapter receives them with
 * the active worksheet, workbook and locale.
 */
private void _setTokenSubstitutionAdapter(Graph graph)
 {
  // Token Substitution feature.
  Worksheet worksheet = _context.getActiveWorksheetUI().getWorksheet();
  Workbook workbook   = _context.getActiveWorkbookUI().getWorkbook();

  // Matches the seven rows filled in below.
  final int numberOfTokens = 7;

  String tokenPair[][] = new String[numberOfTokens][2];
  tokenPair[0][0]      = _getTranslatedString("GRAPH.INSERTITEM_SHEETNAME");
  tokenPair[0][1]      = _getTranslatedString("GRAPH.INSERTITEM_SHEETNAME_TOKEN");

  tokenPair[1][0]      = _getTranslatedString("GRAPH.INSERTITEM_WKBKNAME");
  tokenPair[1][1]      = _getTranslatedString("GRAPH.INSERTITEM_WKBKNAME_TOKEN");

  tokenPair[2][0]      = _getTranslatedString("GRAPH.INSERTITEM_DATE");
  tokenPair[2][1]      = _getTranslatedString("GRAPH.INSERTITEM_DATE_TOKEN");

  tokenPair[3][0]      = _getTranslatedString("GRAPH.INSERTITEM_TIME");
  tokenPair[3][1]      = _getTranslatedString("GRAPH.INSERTITEM_TIME_TOKEN");

  tokenPair[4][0]      = _getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS");
  tokenPair[4][1]      = _getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS_TOKEN");

  tokenPair[5][0]      = _getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS");
  tokenPair[5][1]      = _getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS_TOKEN");

  tokenPair[6][0]      = _getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS");
  tokenPair[6][1]      = _getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS_TOKEN");

  // Installed before any page is built, so panels can insert these tokens.
  graph.setTokenSubstitution(new GraphTokenSubstitutionAdapter(worksheet, workbook, tokenPair, _context.getLocale())); 
 }


/**
 * Returns true only when exactly one series exists, choosing rows or columns by orientation. Zero
 * series, several series, or an exception all return false.
 */
private boolean _checkToHideY2Panel()
{
  try
   {
     int numSeries = 0;
     if (_graph.isDataRowShownAsASeries())
       numSeries = _graph.getRowCount();
     else
       numSeries = _graph.getColumnCount();
                
     if (numSeries == 1)
        return true;
   }
  catch (EdgeOutOfRangeException ee)
   {
     // A failure is logged and treated as "keep the Y2 page".
     Log.writeln(LogKey.EXCEPTIONS,
                 "In Class GraphWizard, "+
                 "Method _checkToHideY2Panel: "+ee.toString()+" "+
                 ExceptionHelper.stackTrace(ee));
     System.err.println("EdgeOutOfRangeException thrown"+ee.toString());
   }
  return false;
}

/**
 * Recognizes eight types as dual-Y: 19, 20, 26, 27, 43, 44, 62 and 91.
 */
private boolean _isDualY(int graphType)
{
  boolean dual = false;
  switch (graphType)
  {
    case 19:
    case 20:
    case 26:
    case 27:
    case 43:
    case 44:
    case 62:
    case 91:
              dual = true;
              break;
    default:  dual = false;
              break;
    }
    return dual;
}

/**
 * Called from the constructor, propertyChange and wizardFinished, so the setting tracks the type
 * at each point.
 */
private void _setDisplayGroups(int graphType)
{
  /*
   * Sets the graph Horizontal Bar Grouped Bar (graph type 55) to display
   * groups along the horizontal plane
   */
  if (graphType == 55)
    _graph.setDisplayGroups(1);
  else
    _graph.setDisplayGroups(0);

}

/**
 * Limits the o1 axis tick label attributes skipCount and skipFirst 
 * to the current data range.
 * @param graph
 */
private void _updateTickLabelValuesInGroupAxis(Graph graph)
{
   // Stays 0 if the count lookup fails; the check below turns that into 1.
   int numberSeries = 0;

   // Type 55 uses the series edge count. Other types use the opposite edge. For example, with rows
   // shown as series, 4 rows and 10 columns give 10 for other types and 4 for type 55.
   if (graph.getGraphType() == 55)
   {      try
         {
           if (graph.isDataRowShownAsASeries())
             numberSeries = graph.getRowCount();
           else
             numberSeries = graph.getColumnCount();

         }
         catch (EdgeOutOfRangeException ee)
         {
           Log.writeln(LogKey.EXCEPTIONS,
                       "In Class GraphWizard, "+
                       "Method _updateTickLabelValuesInGroupAxis: "+ee.toString()+" "+
                       ExceptionHelper.stackTrace(ee));
           System.err.println("EdgeOutOfRangeException thrown"+ee.toString());
         }
          catch (IllegalArgumentException iae)
           {
             System.out.println("Ill Arg Exception thrown");
           }
   }
   else
    {
      try
        {
            if (graph.isDataRowShownAsASeries())
              numberSeries = graph.getColumnCount();
            else
              numberSeries = graph.getRowCount();

        }
       catch (EdgeOutOfRangeException ee)
       {
         Log.writeln(LogKey.EXCEPTIONS,
                     "In Class GraphWizard, "+
                     "Method _updateTickLabelValuesInGroupAxis: "+ee.toString()+" "+
                     ExceptionHelper.stackTrace(ee));
         System.out.println("EdgeOutOfRangeException thrown"+ee.toString());
       }
       catch (IllegalArgumentException iae)
        {
          System.out.println("Ill Arg Exception thrown");
        }
    }

  // Zero becomes 1, so both limits below become 0 rather than -1.
  if (numberSeries == 0) numberSeries = 1;

  // Counts at or above the limit are cut to one below it. For example, 10 groups with a skip count
  // of 12 gives 9.
  if (graph.getUIO1TickLabel().getTickLabelSkipCount() >= numberSeries)
    graph.getUIO1TickLabel().setTickLabelSkipCount(numberSeries-1);

  // The same limit applies to the skip-first value.
  if (graph.getUIO1TickLabel().getTickLabelSkipFirst() >= numberSeries)
    graph.getUIO1TickLabel().setTickLabelSkipFirst(numberSeries-1);
}
}// end of class GraphWizard
