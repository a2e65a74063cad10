/*
 * Builds and runs a wizard dialog that edits a graph's properties. The constructor wraps the
 * GraphDataUI's graph bean in a UIGraphImpl working copy that carries a copied layout. It then
 * fills _storePanelID with panel IDs, either a fixed set per graph type or the caller's list in
 * popup mode, and adds one WizardPage per ID with an empty placeholder. The inner Adapter builds
 * the real panel only when a page becomes current, looking up the page index in _storePanelID.
 * Picking a new graph type on the first page rebuilds every later page. Apply and Finish copy the
 * working graph back to the bean, layout and user preference, while Finish and Cancel release
 * listeners and references.
 */
package oracle.disco.graphUI;

import java.awt.Dialog;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.wizard.ReentrantWizard;
import oracle.bali.ewt.wizard.WizardAdapter;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.disco.graph.GraphDataAccess;
import oracle.disco.graph.GraphTokenSubstitutionAdapter;
import oracle.disco.graphUI.uigraph.UIGraphImpl;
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
import oracle.dss.graph.O1TickLabel;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.X1TickLabel;
import oracle.dss.graph.Y1TickLabel;
import oracle.dss.graph.Y2TickLabel;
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
 * This is the main class that sets up the wizard and Graph. This wizard
 * picks up the graph properties from the GraphDataUI and shows a page for
 * each panel that applies to the graph type. Changes are made through the
 * individual panels in the Wizard. Apply and Finish hand the changed
 * properties back to the GraphDataUI. Cancel terminates the wizard and
 * discards the changes.
 */


public class EditGraph extends ReentrantWizard implements PropertyChangeListener
{
    /**
     * Created once by _createAndAddNextPanel and then reused across graph type changes; this
     * wizard registers itself as its property change listener, which is how type changes reach
     * propertyChange.
     */
    private WizardGraphType   _graphTypePanel;
    /**
     * The content panels are created lazily on the first visit to their page and kept when pages
     * are rebuilt, so a rebuilt page shows the same panel instance; wizardFinished and
     * wizardCanceled set them to null.
     */
    private Title             _titlesPanel;
    /**
     * Serves the O1AXIS_PANEL ID and is held as the group axis panel.
     */
    private GroupAxis         _axesPanelX1; 
    /**
     * Serves the X1AXIS_PANEL ID, a value axis page; the field names do not follow the panel ID
     * names.
     */
    private ValueAxis         _axesPanelX2;
    private ValueAxis         _axesPanelY1;
    private ValueAxis         _axesPanelY2;
    private Legend            _legendPanel;
    private PlotArea          _plotAreaPanel;
    
    /**
     * Working copy that every panel edits; the real bean changes only when the Adapter calls
     * UIGraphImpl.apply on Apply or Finish.
     */
    private UIGraph           _graph;
    private Graph             _oldGraph;
    /**
     * Type the current page set was built for; propertyChange compares it with _newgraphType so
     * that pages are rebuilt only on a real type change.
     */
    private int               _graphType;
    private int               _newgraphType;
    private JList             _graphTypeList;
    private UIContext                _context;
    private ResourceBundle    _rBundle ;
    /** Constant to constrain LB of display EditGraph Wizard */
    public static final int EDITGRAPH_CONSTANT_LOWERBOUND = 100;
    /** Constant to represent GraphType Panel */
    public static final int GRAPHTYPE_PANEL = 101;
    /** Constant to represent Title Panel */
    public static final int TITLE_PANEL = 102;
    /** Constant to represent O1 Axis Panel */
    public static final int O1AXIS_PANEL = 103;
    /** Constant to represent X1 Axis Panel */
    public static final int X1AXIS_PANEL = 104;
    /** Constant to represent Y1 Axis Panel */
    public static final int Y1AXIS_PANEL = 105;
    /** Constant to represent Y2 Axis Panel */
    public static final int Y2AXIS_PANEL = 106;
    /** Constant to represent Plot Area Panel */
    public static final int PLOTAREA_PANEL = 107;
    /** Constant to represent Legend Panel */
    public static final int LEGEND_PANEL = 108;
    /** Constant to constrain UB of display EditGraph Wizard */
    public static final int EDITGRAPH_CONSTANT_UPPERBOUND = 109;

    /**
     * WizardPages used by EditGraph Dialog Wizard. Pages are added dynamically
     * only as and when they are needed depending on the graph type
     */
    private WizardPage        _graphtypePage;
    /**
     * Page references are replaced each time _addPagesToWizard runs; pages that do not apply to
     * the current type stay null.
     */
    private WizardPage        _titlePage;
    private WizardPage        _x1axisPage;
    private WizardPage        _x2axisPage;
    private WizardPage        _y1axisPage;
    private WizardPage        _y2axisPage;
    private WizardPage        _plotareaPage;
    private WizardPage        _legendPage;
    /**
     * Panel IDs supplied by the caller for popup mode; when it is non-null, _checkifPopup makes
     * this same Vector object the value of _storePanelID.
     */
    private Vector            _panelsDisplayed;
    /**
     * When true, the caller's panel list decides the pages and _selectWizardPanels leaves
     * _storePanelID untouched.
     */
    private boolean           _checkifPopup;
    /**
     * Each of these flags gates the addPage call for its page; _checkifPopup sets them all true
     * except in popup mode with an explicit list.
     */
    private boolean           _bgraphtypePage;
    private boolean           _btitlePage;
    private boolean           _bx1axisPage;
    private boolean           _bx2axisPage;
    private boolean           _by1axisPage;
    private boolean           _by2axisPage;
    private boolean           _bplotareaPage;
    private boolean           _blegendPage;
        

    private GraphDataUI       _graphDataUI;
    /**
     * Panel IDs in page order; wizardSelectionChanged reads element i as the ID of the panel to
     * build for page i.
     */
    private Vector            _storePanelID ;
    /**
     * Starts as a panel ID passed to the constructor and is converted there to a page position.
     */
    private int               _selectedPageIndex;
    /**
     * Ensures the graph type page is built and added only on the first _addPagesToWizard call, so
     * that it stays as page 0 across rebuilds.
     */
    private boolean           _createPanelOnce;
    
    private int        	                  _seriesBy = 12;
    /**
     * True when the wizard shows no Y2 axis page; set from the series count for dual-Y types.
     */
    private boolean           _hideY2AxisPanel = false;
    private Icon              _icon;
    
    /**
     * Cached user setting, null until the first _areGraphicsShown call reads it.
     */
    private Boolean           _showGraphics;
    
    /**
     * Class used as the anchor for image resource lookup; it is loaded by name on first use and
     * cached for all instances.
     */
    static Class discoAppletClass;
    
    /**
     * selectedPageIndex is a panel ID such as TITLE_PANEL, not a page position. It is converted to
     * the position of that ID in _storePanelID and falls back to page 0 when the ID is not shown.
     * Example: for a legend type in the default branch the IDs are [101,102,103,105,107,108], so
     * passing 105 opens page 3.
     */
    public EditGraph(GraphDataUI graphDataUI, int selectedPageIndex, 
        UIContext context, Vector panelsDisplayed, boolean checkifPopup )
    {
        _selectedPageIndex = 0;
        // The layout is copied so that wizard edits do not touch the GraphDataUI's own layout
        // until Apply or Finish hands one back.
        GraphLayout layout = 
                 (GraphLayout)graphDataUI.getLayout().copy();
                 
        _graphDataUI = graphDataUI;
        _context = context;
        _checkifPopup = checkifPopup; 
        _panelsDisplayed = panelsDisplayed;
        Graph graph = ((Graph)graphDataUI.getGraphData().getGraphBean());

        // always set the number of digits to 1 for y1 and y2 
        graph.getY1Axis().getViewFormat().setDecimalDigit(1);
        graph.getY2Axis().getViewFormat().setDecimalDigit(1);   
     
        // The series object count is kept between 32 and 128. For example, 5 series gives 32, 200
        // gives 128 and 64 stays 64.
        int seriesCount=0;
        try
        {
            // Rows count as series when the data row is shown as a series; otherwise columns do.
            if (graph.isDataRowShownAsASeries())
                seriesCount = graph.getRowCount();
            else
                seriesCount = graph.getColumnCount();
            if(seriesCount > 128)
                seriesCount = 128;
            else if(seriesCount < 32)
                seriesCount = 32;
            graph.setSeriesObjectCount(seriesCount);
        } catch (EdgeOutOfRangeException Excep)
        {
            Log.writeln(LogKey.EXCEPTIONS, 
                "In Class EditGraph, Method EditGraph: " + 
                Excep.toString() + " " + 
                ExceptionHelper.stackTrace(Excep));
            System.err.println(Excep.toString());
        }

        // All panels get this UIGraphImpl, built from the bean and the copied layout, rather than
        // the bean itself.
        _graph = new UIGraphImpl(context, graph, layout);         
        _createPanelOnce = false;

        // The page flags start false and are turned on only by _checkifPopup.
        _bgraphtypePage = false;
        _btitlePage = false;
        _bx1axisPage = false;
        _bx2axisPage = false;
        _by1axisPage = false;
        _by2axisPage = false;
        _bplotareaPage = false;
        _blegendPage = false;

        //reset hiding Y2 flag 
        _hideY2AxisPanel = false;

        // Must run before _addPagesToWizard because it sets the page flags and, in popup mode,
        // _storePanelID, which page building and selection both read.
        _checkifPopup();
        
        // The icon is shown beside each page's content; it becomes null when the user has turned
        // dialog graphics off.
        _icon = _getImageIcon("image/graphwizard.gif");
      	
        if (!_areGraphicsShown())
        	_icon = null;    

        // Installed before the pages are built, so that every panel later handed _graph sees the
        // token table.
        _setTokenSubstitutionAdapter(_graph);
        _graphType = _graph.getGraphType();
        // This Adapter drives lazy panel creation on selection, and also Apply, Finish and Cancel.
        addWizardListener(new Adapter());
        _addPagesToWizard(_graphType);
        Integer selectedID = new Integer(selectedPageIndex);
        // Integer equality is by value, so contains and indexOf find the ID even though a new
        // Integer was created.
        if(_storePanelID.contains(selectedID))
            _selectedPageIndex = _storePanelID.indexOf(selectedID);
        setCurrentPageIndex(_selectedPageIndex);
    }

  /**
   * Delegates unchanged to the wizard base class.
   */
  public void doHelp ()
  {
     super.doHelp();
  }
    
    
    /**
     * Updates the title of the Wizard to match the page 
     * selected in the wizard
     */
    public void changeTitle()
    {
        // Window lookup returns null while the wizard is not yet inside a window; in that case the
        // title is left alone.
        Dialog wizardDialog = (WizardDialog)SwingUtilities.windowForComponent(this);
        // The label is the translated page title given when the WizardPage was created in
        // _addPagesToWizard.
        String selectedPageName = (String)getSelectedPage().getLabel();
        if (wizardDialog != null) 
          wizardDialog.setTitle(_getTranslatedString("GRAPH.WIZARD_TITLE")
              +_getTranslatedString("GRAPH.COLON")+" "+selectedPageName);
    }
        
    /**
     * performs updates when chosen graph is changed. !important!. Old panels 
     * once removed can be updated only if the correcponding objects are
     * deleted. Recreate objects after you address this. otherwise the panels
     * are recreated with the old object values. 
     */
  public void propertyChange(PropertyChangeEvent evt)
  {
    String propertyName = evt.getPropertyName();

    if ( evt.getSource() == _graphTypePanel ) 
    {
         if ((propertyName.equals("SubtypeChanged") || 
            propertyName.equals("TypeChanged"))&& 
            !evt.getOldValue().equals(evt.getNewValue()))
         {
            _graphTypePanel.getCurrentType();
            _graphTypePanel.getCurrentSubtype();

            // A subtype change that maps to the same graph type number leaves the pages as they
            // are.
            _newgraphType = _graphTypePanel.getGraphType();

            _graphTypePanel.update3DEffect(_newgraphType);

            // _graphType is updated before _addPagesToWizard, which reads the field as well as its
            // parameter.
            if (_newgraphType != _graphType)
            {
              //reset _graphType
              _graphType = _newgraphType;

              // For dual-Y types with exactly one series, the user is warned and the Y2 page is
              // hidden; for other types the flag keeps its previous value until _addPagesToWizard
              // recomputes it.
              if (_isDualY(_graphType)) 
              {
                //do we need to hide Y2 Axis Panel
                if (_checkToHideY2Panel()) 
                {
                  DiscoUIUtils.reportWarning(_context, "GRAPH.NO_DUAL_Y_GRAPH");
                  //manually set flag indicating Y2 axis Panel should be hidden;
                  _hideY2AxisPanel = true;
                }
                else  
                  _hideY2AxisPanel = false;      
              }

              // Removal keeps page 0, and _createPanelOnce stops it from being added again, so the
              // graph type page the user is on survives the rebuild.
              _removeCurrentPages();
              _addPagesToWizard(_newgraphType);
            }
        }
    }
  }

  /**
   * Applies the changes of the page being left before the selection
   * changes to the new page
   */
    protected boolean pageSelectionChanging(WizardPage newpage) 
    {
		if (getCurrentPageIndex() >=0 ) 
		{
			WizardPage oldpage = getPageAt(getCurrentPageIndex());
    	    if (oldpage != null) 
    	    	try {
    				((BasePanel) ((BaseImagePanel) oldpage.getContent()).getContentPane()).apply();
        		   } 
        		 catch (ClassCastException e) 
        		 {
        	       System.out.println(" Panel not exists");
        	     }
    	}
    return true;
    }
    
    /**
     * Fixed size of 570 by 420; the minimum and maximun overrides return the same value, so the
     * layout never asks for another size.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(570, 420);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
    
    public Dimension getMaximunSize()
    {
        return getPreferredSize();
    }

    /**
     * Runs after the edits are pushed to the real bean. It sets the text rotation of the tick
     * labels on the axes that a group of graph types uses to 0 or 1. Graph types not listed in any
     * branch fall to the last branch.
     */
    private void setRotationAngle ()
    {
       Graph TheGraphBean = _graphDataUI.getGraphData().getGraphBean();

       // In this group the Y1 label gets 1 and the Y2 and O1 labels get 0.
       if ((TheGraphBean.getGraphType() == 24)||
           (TheGraphBean.getGraphType() == 25)||
           (TheGraphBean.getGraphType() == 30))
       {
              // intialize new alignments and rotations;
        Y1TickLabel pY1TickLabel = TheGraphBean.getY1TickLabel();
        pY1TickLabel.setTextRotation(1);

        Y2TickLabel pY2TickLabel = TheGraphBean.getY2TickLabel();
        pY2TickLabel.setTextRotation(0);

        O1TickLabel pO1TickLabel = TheGraphBean.getO1TickLabel();
        pO1TickLabel.setTextRotation(0);

       }
       else if ((TheGraphBean.getGraphType() == 26)||
               (TheGraphBean.getGraphType() == 27))
       {
              // intialize new alignments and rotations;
          Y1TickLabel pY1TickLabel = TheGraphBean.getY1TickLabel();
          pY1TickLabel.setTextRotation(1);

          Y2TickLabel pY2TickLabel = TheGraphBean.getY2TickLabel();
          pY2TickLabel.setTextRotation(1);


          O1TickLabel pO1TickLabel = TheGraphBean.getO1TickLabel();
          pO1TickLabel.setTextRotation(0);
       }
       else if ((TheGraphBean.getGraphType() == 61)||
               (TheGraphBean.getGraphType() == 89))
       {
              // intialize new alignments and rotations;
          Y1TickLabel pY1TickLabel = TheGraphBean.getY1TickLabel();
          pY1TickLabel.setTextRotation(0);

          X1TickLabel pX1TickLabel = TheGraphBean.getX1TickLabel();
          pX1TickLabel.setTextRotation(1);
       }
       else if (TheGraphBean.getGraphType() == 65)
       {
              // intialize new alignments and rotations;
          X1TickLabel pX1TickLabel = TheGraphBean.getX1TickLabel();
          pX1TickLabel.setTextRotation(0);

          Y1TickLabel pY1TickLabel = TheGraphBean.getY1TickLabel();
          pY1TickLabel.setTextRotation(1);
       }
       else
            {
              // intialize new alignments and rotations;
          O1TickLabel pO1TickLabel = TheGraphBean.getO1TickLabel();
          pO1TickLabel.setTextRotation(1);

          Y1TickLabel pY1TickLabel = TheGraphBean.getY1TickLabel();
          pY1TickLabel.setTextRotation(0);

          Y2TickLabel pY2TickLabel = TheGraphBean.getY2TickLabel();
          pY2TickLabel.setTextRotation(0);

       }
    }
    
    /**
     * Add appropriate panels to wizard dependant on graph type chosen. 
     */
    private void _addPagesToWizard(int graphType)
    {
      // Clearing these references means the validate listener registration at the end only touches
      // pages that belong to the new type.
      _x1axisPage = null;
      _x2axisPage = null;
      _y1axisPage = null;
      _y2axisPage = null;
      _plotareaPage = null;
      _legendPage = null;

      if ((_graphType == 19)||
          (_graphType == 20)||
          (_graphType == 26)||
          (_graphType == 27)||
          (_graphType == 43)||
          (_graphType == 44)||
          (_graphType == 62)||
          (_graphType == 91))
      {
        //determine if Y2 axis should be hidden
        //if user selects single row data and the graphType is one of the 
        //Y1 Y2 graph types
        try
        {
          int seriesCount = 0;
          if (_graph.isDataRowShownAsASeries())
                seriesCount = _graph.getRowCount();
          else
              seriesCount = _graph.getColumnCount();
          // Example: with rows shown as series and one row, seriesCount is 1 and the Y2 page is
          // hidden; with two rows or more it is shown.
          if (seriesCount == 1)
             _hideY2AxisPanel = true; 
          else
             _hideY2AxisPanel = false;

        }
        catch (EdgeOutOfRangeException Excep) 
        {
          Log.writeln(LogKey.EXCEPTIONS, 
            "In Class EditGraph, Method _addPagesToWizard: " + 
          Excep.toString() + " " + 
          ExceptionHelper.stackTrace(Excep));
          System.err.println("EdgeOutOfRangeException thrown: "+ Excep.toString());
        }
      }


      // In normal mode this replaces _storePanelID with the ID list for graphType; in popup mode
      // it does nothing.
      _selectWizardPanels(graphType, _checkifPopup);
      // Every page except the graph type page starts with this empty placeholder;
      // _createAndAddNextPanel puts the real panel in when the page is selected.
      JPanel tempPanel = new JPanel();

      // On the first call _graphTypePanel is still null, so the page starts empty until its panel
      // is set by _createAndAddNextPanel.
      if (!_createPanelOnce) 
      {
      //let graph type panel be always reused
        _graphtypePage = new WizardPage(new BaseImagePanel(_icon, null,
            _graphTypePanel), _getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_TITLE"));
        if (_bgraphtypePage)
          addPage(_graphtypePage);
        _createPanelOnce = true;
      }
        
      _titlePage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
         _getTranslatedString("GRAPH.WIZARD_TITLES_TITLE"));
      if (_btitlePage)
        addPage(_titlePage);
        
      // Types 62 and 91 count as dual Y above but fall to the default branch here, so they never
      // get a Y2 page. Types 21 and 22 share the Y2 page group here, as in _selectWizardPanels.
      switch (graphType)
      {
        case 19:
          case 20:
            case 26:
              case 27:
                case 43:
                  case 44:
                  case 21:
                  case 22:
                  case 28:
                  case 29:
                  case 33:
                  case 34:
                  case 45:
                  case 46:
                    // With Y2 shown, the pages are X axis, Y1 axis, Y2 axis and plot area. With Y2
                    // hidden there is no Y2 page and the Y1 page takes the generic Y axis label.
                    if (!_hideY2AxisPanel)
                    {
                      _x1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE"));
                      if (_bx1axisPage)
                        addPage(_x1axisPage);    
                              
                      _y1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_Y1AXIS_TITLE"));
                      if (_by1axisPage)
                        addPage(_y1axisPage); 
                               
                      _y2axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_Y2AXIS_TITLE"));
                      if (_by2axisPage)
                        addPage(_y2axisPage);    
                               
                      _plotareaPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE"));
                      if (_bplotareaPage)
                        addPage(_plotareaPage);    
                              
                      break;
                    }
                    //hide Y2 axis panel if single data row selected
                    else
                    {
                      _x1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE"));
                      if (_bx1axisPage)
                        addPage(_x1axisPage);    
                              
                      _y1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_YAXIS_TITLE"));
                      if (_by1axisPage)
                        addPage(_y1axisPage); 
                                
                      _plotareaPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                        _getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE"));
                      if (_bplotareaPage)
                        addPage(_plotareaPage);    
                              
                      break;   
                    }

            // Type 57 is grouped with 55 here, as in _selectWizardPanels.
            case 55:
            case 57:
                _plotareaPage= new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                    _getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE"));
                if (_bplotareaPage)
                    addPage(_plotareaPage);
                break;
                
            // These types use the value axis page held in _x2axisPage, which is gated by
            // _bx2axisPage and so by the X1AXIS_PANEL ID.
            case 61:
            case 65:
            case 89:
                _x2axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                    _getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE"));
                if (_bx2axisPage)
                    addPage(_x2axisPage);
                
                _y1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                    _getTranslatedString("GRAPH.WIZARD_YAXIS_TITLE"));
                if (_by1axisPage)
                    addPage(_y1axisPage);
                
                _plotareaPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                    _getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE"));
                if (_bplotareaPage)
                    addPage(_plotareaPage); 
                break;
            // Every other type gets X axis, Y axis and plot area pages.
            default:
                _x1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                    _getTranslatedString("GRAPH.WIZARD_XAXIS_TITLE"));
                if (_bx1axisPage)
                    addPage(_x1axisPage);   
                
                _y1axisPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                                       _getTranslatedString("GRAPH.WIZARD_YAXIS_TITLE"));
                if (_by1axisPage)
                    addPage(_y1axisPage);
                
                _plotareaPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                             _getTranslatedString("GRAPH.WIZARD_PLOTAREA_TITLE"));
                if (_bplotareaPage)
                    addPage(_plotareaPage); 
                break;
        }
        
        // Types get a legend page when the number is negative, exactly 12, or 14 and above.
        // Example: 12 and 14 qualify, while 13 does not.
        if (graphType < 0 || graphType >= 14 || graphType == 12)
        {
            //these graph types have a legend
            (_storePanelID).addElement(new Integer(LEGEND_PANEL));
            _legendPage = new WizardPage(new BaseImagePanel(_icon, null, tempPanel), 
                _getTranslatedString("GRAPH.WIZARD_LEGEND_TITLE"));
			
            if (_blegendPage)
            {
                addPage(_legendPage);
            }
        }

        // A new Adapter is registered as the validate listener on the pages that may hold a
        // WizardValueAxis panel; the X1 group axis page gets none.
        Adapter listener = new Adapter();
   
      // the axis pages are validated by the adapter
      if (_x2axisPage != null)
        _x2axisPage.addWizardValidateListener(listener);

      if (_y1axisPage != null)
        _y1axisPage.addWizardValidateListener(listener);

      if (_y2axisPage != null)
        _y2axisPage.addWizardValidateListener(listener);
    }
    
    /**
     * Used to store required panel IDs into the StorePanelID Array
     */
    private void _selectWizardPanels(int graphType, boolean checkifPopup)
    {
      if ( !checkifPopup)
      {
        //clean up the Vector. Ensure all arrays are cleared
        //new Vector needs to be instantiated as the Vector is being
        //recreated with each graph type change
        (_storePanelID)= null;
        (_storePanelID) = new Vector();
  
        switch(graphType)
        {
        case 19:
        case 20:
        case 21:
        case 22:
        case 26:
        case 27:
        case 28:
        case 29:
        case 33:
        case 34:
        case 43:
        case 44:
        case 45:
        case 46:
  
          (_storePanelID).addElement(new Integer(GRAPHTYPE_PANEL));
          (_storePanelID).addElement(new Integer(TITLE_PANEL));
          (_storePanelID).addElement(new Integer(O1AXIS_PANEL));
          (_storePanelID).addElement(new Integer(Y1AXIS_PANEL));
          // The Y2 ID is left out under the same flag that leaves out the Y2 page.
          if (!_hideY2AxisPanel)
            (_storePanelID).addElement(new Integer(Y2AXIS_PANEL));
          (_storePanelID).addElement(new Integer(PLOTAREA_PANEL));
          break;
          
        case 55:
        case 57:
  
          (_storePanelID).addElement(new Integer(GRAPHTYPE_PANEL));
          (_storePanelID).addElement(new Integer(TITLE_PANEL));
          (_storePanelID).addElement(new Integer(PLOTAREA_PANEL));
          break;
  
        case 61:
        case 65:
        case 89:
  
          (_storePanelID).addElement(new Integer(GRAPHTYPE_PANEL));
          (_storePanelID).addElement(new Integer(TITLE_PANEL));
          (_storePanelID).addElement(new Integer(X1AXIS_PANEL));
          (_storePanelID).addElement(new Integer(Y1AXIS_PANEL));
          (_storePanelID).addElement(new Integer(PLOTAREA_PANEL));
          break;
  
        default:
  
          (_storePanelID).addElement(new Integer(GRAPHTYPE_PANEL));
          (_storePanelID).addElement(new Integer(TITLE_PANEL));
          (_storePanelID).addElement(new Integer(O1AXIS_PANEL));
          (_storePanelID).addElement(new Integer(Y1AXIS_PANEL));
          (_storePanelID).addElement(new Integer(PLOTAREA_PANEL));
        }
  
        // This is the same legend rule that _addPagesToWizard uses for the legend page.
        if (graphType < 0 || graphType >= 14 || graphType == 12)
        {
          // the legend is added as the last panel
          (_storePanelID).addElement(new Integer(LEGEND_PANEL));
        }
      }
    }
    
    /**
     * The references are copied into an array before any removal, because removing a page shifts
     * the later ones left and removing by live index would skip pages.
     */
    private void _removeCurrentPages()
    {
      int pageCount = getPageCount();
      WizardPage pages[] = new WizardPage[pageCount - 1];
      // Only the pages to the right of the first (graph type) page are
      // removed, since new pages are appended after it.

      for(byte i = 0; i < pageCount-1; i++)
          pages[i] = getPageAt(i+1);

      for(int i=0;i < pageCount-1;i++)
          removePage(pages[i]);

    }
    
    /**
     * Creates a panel and adds it to the corresponding wizard page of the wizard
     */
    private void _createAndAddNextPanel(Integer selectedPanelIndex,int wizardPageIndex)
    {

        switch(selectedPanelIndex.intValue())
        {

          // The cases represent the IDs of the various Panels that 
          // can be displayed in the Wizard
           
        case GRAPHTYPE_PANEL:      

          // Reused across type changes so the choices the user made on the graph type page stay.
          if(_graphTypePanel==null)
          {
              _graphTypePanel = new WizardGraphType(_graph, _graphDataUI);
          }
          // Add the propertychangelistener to this panel which enables
          // capturing changes in the graph type selection made in this panel.
          _graphTypePanel.addPropertyChangeListener(this);
          // The 3D effect control is synchronized with the working graph's current type on each
          // visit.
          _graphTypePanel.update3DEffect(_graph.getGraphType());
          _graphTypePanel.setMinimumSize(_graphTypePanel.getMinimumSize());
          ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_graphTypePanel); 
          
          break;
                  
        case TITLE_PANEL:
          
          if(_titlesPanel==null)
          {
              _titlesPanel = new WizardTitle(_graph,_context);
          }
          
          // Flip the series-by option of the layout so that the legend is
          // displayed with the expected orientation. The layout is set
          // again on Apply or Finish.
          if (_graphTypePanel == null && _graph.getGraphType() == 55) 
          {
              if ( _graph instanceof UIGraphImpl)
              {
                  GraphDataAccess graphDataAccess = ((UIGraphImpl)_graph).getGraphDataAccess();
                                  
                  GraphLayout modLayout = graphDataAccess.getLayout();
                  
                  if (modLayout.getSeriesBy() == 12)
                    modLayout.setSeriesBy(11);
                  else if (modLayout.getSeriesBy() == 11) 
                    modLayout.setSeriesBy(12);
                    
                  graphDataAccess.setLayout(modLayout);
              }
              else if (_graph instanceof Graph) 
              {
                  GraphDataAccess graphDataAccess = (GraphDataAccess)((Graph)_graph).getGraphModel().getDataSource();
                  
                  GraphLayout modLayout = graphDataAccess.getLayout();
                  
                  if (modLayout.getSeriesBy() == 12)
                    modLayout.setSeriesBy(11);
                  else if (modLayout.getSeriesBy() == 11) 
                    modLayout.setSeriesBy(12);
                    
                  graphDataAccess.setLayout(modLayout);
              }
          }
          
          _titlesPanel.setGraph(_graph);
          _titlesPanel.setMinimumSize(_titlesPanel.getMinimumSize());
          
          ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_titlesPanel);
          break;
             
        // The O1 axis is edited with a group axis panel, unlike the value axis panels below.
        case O1AXIS_PANEL:
           
          if(_axesPanelX1==null)
          {
            _axesPanelX1 = new WizardGroupAxis(_graph);
          }
            _axesPanelX1.setGraph(_graph);
            _axesPanelX1.setMinimumSize(_axesPanelX1.getMinimumSize());
            ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_axesPanelX1);
            break;
        
        case X1AXIS_PANEL:
            // The value axis panels also receive the data access object and the GraphDataUI; each
            // is created once and then pointed again at _graph.
            if(_axesPanelX2==null)
            {
                _axesPanelX2 = new WizardValueAxis(_graph,37,_context,_graphDataUI.getGraphData().getGraphDataAccess(),_graphDataUI);
            }
           _axesPanelX2.setGraph(_graph);
           _axesPanelX2.setMinimumSize(_axesPanelX2.getMinimumSize());
           ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_axesPanelX2);
           break;
                
        case Y1AXIS_PANEL:
            if(_axesPanelY1==null)
            {
                _axesPanelY1 = new WizardValueAxis(_graph,42,_context,_graphDataUI.getGraphData().getGraphDataAccess(),_graphDataUI);
            }        
            _axesPanelY1.setGraph(_graph);
            _axesPanelY1.setMinimumSize(_axesPanelY1.getMinimumSize());
            ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_axesPanelY1);
            break; 

        case Y2AXIS_PANEL:
            if(_axesPanelY2==null)
            {
                _axesPanelY2 = new WizardValueAxis(_graph,47,_context,_graphDataUI.getGraphData().getGraphDataAccess(),_graphDataUI);
            }
            _axesPanelY2.setGraph(_graph);
            _axesPanelY2.setMinimumSize(_axesPanelY2.getMinimumSize());
            ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_axesPanelY2);
            break; 
                
        case PLOTAREA_PANEL:
            if(_plotAreaPanel==null)
            {
                _plotAreaPanel = new PlotArea(_graph,64);
            }       
            _plotAreaPanel.setGraph(_graph);
            _plotAreaPanel.setMinimumSize(_plotAreaPanel.getMinimumSize());
            ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_plotAreaPanel);
            break; 
        
        // Unlike the other panels, the legend panel is not given the graph again on later visits.
        case LEGEND_PANEL:
            if(_legendPanel==null)
            {
                _legendPanel = new Legend(_graph);
            }
            _legendPanel.setMinimumSize(_legendPanel.getMinimumSize());
            ((BaseImagePanel)getPageAt(wizardPageIndex).getContent()).setContentPane(_legendPanel);
            break; 
        }
    }
    
    /** 
     * This method checks to see if EditGraph has to be opened with the default
     * dialog options or the specified panels options.
     */
    private void _checkifPopup()
    {
        if(_checkifPopup) 
        {
          Object firstplace = null;
            if (_panelsDisplayed != null)
            {
               (_storePanelID) = null;
               (_storePanelID) = _panelsDisplayed;
               
               for (int i=0; i<_panelsDisplayed.size(); i++)
               {
                switch (((Integer)_panelsDisplayed.elementAt(i)).intValue())
                {
                       case GRAPHTYPE_PANEL:
                          _bgraphtypePage = true;
                          break;
                       case TITLE_PANEL:
                          _btitlePage = true; 
                          break;
                       case O1AXIS_PANEL:
                          _bx1axisPage = true;
                          break;
                       case Y1AXIS_PANEL:
                          _by1axisPage = true;
                          break;
                       case PLOTAREA_PANEL:
                          _bplotareaPage = true;
                          break;
                       case LEGEND_PANEL:
                          _blegendPage = true;
                          break;
                       case X1AXIS_PANEL:
                          _bx2axisPage = true;
                          break;
                       case Y2AXIS_PANEL:
                          _by2axisPage = true;
                          break;
                       default: 
                          _bgraphtypePage = true;
                          _btitlePage = true;
                          _bx1axisPage = true;
                          _bx2axisPage = true;
                          _by1axisPage = true;
                          _by2axisPage = true;
                          _bplotareaPage = true;
                          _blegendPage = true;
                          break;
                }
            }
          }
            else //no option provided, set default
            {
               _bgraphtypePage = true;
               _btitlePage = true;
               _bx1axisPage = true;
               _bx2axisPage = true;
               _by1axisPage = true;
               _by2axisPage = true;
               _bplotareaPage = true;
               _blegendPage = true;
             }
             
            }//end popup = true
          else
          {
            _bgraphtypePage = true;
            _btitlePage = true;
            _bx1axisPage = true;
            _bx2axisPage = true;
            _by1axisPage = true;
            _by2axisPage = true;
            _bplotareaPage = true;
            _blegendPage = true;
          }
    }
    
    
    /** 
    * Adapter Class that extends WizardAdapter which is used to update various changes 
    * happening to the Graph Properties selected via the DialogPanels and objects 
    * appropritely 
    */

    class Adapter extends WizardAdapter implements WizardValidateListener
    {
        /**
         * Handles only events whose ID is 2000. The page is applied, and if a value axis panel
         * reports that it showed an error message the event is cancelled so the wizard stays on
         * the page. The flag is cleared so the next check starts fresh. Placeholder pages throw
         * ClassCastException, which is reported without cancelling.
         */
        public void wizardValidatePage(WizardEvent e)
        {
          // apply the page and cancel if an error message was displayed
          if (e.getID() == 2000) 
          {
          WizardPage page = e.getPage();
          Cancelable event = (Cancelable)e;
          boolean _bErrorMesgDisplayed = false;

          try {
               // get the page panel
                BasePanel panel = (BasePanel)((BaseImagePanel)page.getContent()).getContentPane();
                //apply changes to update value axis
                panel.apply();
                if (panel instanceof WizardValueAxis)
                {
                  _bErrorMesgDisplayed = ((WizardValueAxis)panel).isErrorMesgDisplayed();
            
                  //reset
                  ((WizardValueAxis)panel).setErrorMesgDisplayed(false);
                }
               } 
              catch (ClassCastException exc) 
              {
                System.out.println(" Panel not exists");
              }     

            if ( _bErrorMesgDisplayed)
                 event.cancel();
            }      
      
          }
            
        /**
         * The order matters. The current page is applied to the working graph, the working graph
         * to the bean, and then the display groups, the layout, the series object count, legend
         * visibility, the saved XML, the update mark and the tick rotation follow, each using the
         * bean as just updated.
         */
        public void wizardApplyState(WizardEvent e)
        {
            
            Graph TheGraphBean = _graphDataUI.getGraphData().getGraphBean();

           //call apply method of current page to update changes
            
            ((BasePanel)((BaseImagePanel)getPageAt(
                    getCurrentPageIndex()).getContent()).getContentPane()).apply();
            //call apply method of the UIGraph to update props to the bean                                         
            ((UIGraphImpl)_graph).apply(TheGraphBean);
            _setDisplayGroups(TheGraphBean.getGraphType()); 
            // No copy() is taken here, unlike in wizardFinished.
            GraphLayout testlayout =  ((UIGraphImpl)_graph).getGraphLayout();

            _graphDataUI.getGraphData().getGraphDataAccess().setLayout(testlayout);

            // Uses the same 32 to 128 clamp as the constructor, applied again because the series
            // count may have changed during editing.
            int seriesCount=0;
            try 
            {
                if (TheGraphBean.isDataRowShownAsASeries())
                    seriesCount = TheGraphBean.getRowCount();
                else
                    seriesCount = TheGraphBean.getColumnCount();
                if(seriesCount > 128)
                    seriesCount = 128;
                else if(seriesCount < 32)
                    seriesCount = 32;
                TheGraphBean.setSeriesObjectCount(seriesCount);
            }  
            catch (EdgeOutOfRangeException Excep)
            {
                Log.writeln(LogKey.EXCEPTIONS, 
                  "In Class EditGraph, Method wizardApplyState: " + 
                    Excep.toString() + " " + 
                    ExceptionHelper.stackTrace(Excep));
                System.err.println(Excep.toString());
            }
        // Legend visibility is taken from the bean after the apply, so a legend toggled in the
        // wizard reaches the GraphDataUI.
        _graphDataUI.setLegendVisible(TheGraphBean.getUILegendArea().isVisible());

          //propagate changes to the graphdataui
           _graphDataUI.setLayout(testlayout);
           
           //keep changes persistent
           String stmp =  _graphDataUI.getGraphData().getGraphBean().getXML(false);
           _graphDataUI.updateUserPreference(stmp);
  

          //when the axis is reformatted, the layout has to be updated in GraphDataUI
           (_graphDataUI).setGraphUpdated();
                   
           setRotationAngle ();

                    
         }

        /**
         * Runs the same apply sequence as wizardApplyState, then tears the wizard down. It removes
         * listeners, cleans up the working graph, sets every panel, page and context reference to
         * null, and removes all pages and components. After this the instance cannot be shown
         * again, because _context and the other fields are null.
         */
        public void wizardFinished(WizardEvent e)
        {
            _context.getActiveWorksheetUI().getWorksheetDataUI().getWorksheetData();
            Graph TheGraphBean = _graphDataUI.getGraphData().getGraphBean();


                //call apply method of current page to update changes
            ((BasePanel)((BaseImagePanel)getPageAt(
                    getCurrentPageIndex()).getContent()).
                        getContentPane()).apply();

            //call apply method of the UIGraph to update props to the bean                                         
            ((UIGraphImpl)_graph).apply(TheGraphBean);
            _setDisplayGroups(TheGraphBean.getGraphType());  
            
            _graphDataUI.setLegendVisible(TheGraphBean.getUILegendArea().isVisible());
            // The layout handed on here is a copy of the working graph's layout.
            GraphLayout testlayout =  
                 (GraphLayout)(((UIGraphImpl)_graph).getGraphLayout()).copy();

             //propagate changes to the graphdataui
             _graphDataUI.getGraphData().getGraphDataAccess().setLayout(testlayout);
             
             int seriesCount=0;
             try 
             {
                if (TheGraphBean.isDataRowShownAsASeries())
                   seriesCount = TheGraphBean.getRowCount();
                else
                   seriesCount = TheGraphBean.getColumnCount();
                 if(seriesCount > 128)
                    seriesCount = 128;
                 else if(seriesCount < 32)
                    seriesCount = 32;
                 TheGraphBean.setSeriesObjectCount(seriesCount);
             }  
             catch (EdgeOutOfRangeException Excep)
              {
                  Log.writeln(LogKey.EXCEPTIONS, 
                    "In Class EditGraph, Method wizardFinished: " + 
                  Excep.toString() + " " + 
                  ExceptionHelper.stackTrace(Excep));
                  System.err.println(Excep.toString());
              }
             
              _graphDataUI.setLayout(testlayout);

             //keep changes persistent
             String stmp =  _graphDataUI.getGraphData().getGraphBean().getXML(false);
             _graphDataUI.updateUserPreference(stmp);

             //when the axis is reformatted, the layout has to be updated in GraphDataUI
             (_graphDataUI).setGraphUpdated();
             
             setRotationAngle ();
             
           System.err.println("wizard finished");
              
           // remove wizard listeners!!!
            removeWizardListener(this);

			if (_axesPanelX1 != null)
				((WizardGroupAxis)_axesPanelX1).removeListeners();
				
			if (_axesPanelX2 != null)
				((WizardValueAxis)_axesPanelX2).removeListeners();
				
			if (_axesPanelY1 != null)
				((WizardValueAxis)_axesPanelY1).removeListeners();
				
			if (_axesPanelY2 != null)
				((WizardValueAxis)_axesPanelY2).removeListeners();

			if (_x2axisPage != null)
			  _x2axisPage.removeWizardValidateListener(this);
	
			if (_y1axisPage != null)
			  _y1axisPage.removeWizardValidateListener(this);
			  
			if (_y2axisPage != null)			   
			  _y2axisPage.removeWizardValidateListener(this);

          
          //finally clears GUI references. Enable GC
           
            _graphTypePanel = null;
            _titlesPanel = null;
            _axesPanelX1 = null;
			_axesPanelX2 = null;
            _axesPanelY1 = null;
            _axesPanelY2 = null;
            _legendPanel = null;
            _plotAreaPanel = null;
            
            // A failure in cleanUp is printed and ignored, so the rest of the teardown still runs.
            try {
                if ( _graph instanceof UIGraphImpl)
                ((UIGraphImpl)_graph).cleanUp();
            } catch (Exception cle)
            {
                System.out.println("In EditGraph: "+cle.toString());
            }
			
            _graph = null;
            _oldGraph = null;
            _graphTypeList = null;
            _context = null;
            _rBundle = null;
            
            _graphtypePage = null;
            _titlePage = null;
            _x1axisPage = null;
            _x2axisPage = null;
            _y1axisPage = null;
            _y2axisPage = null;
            _plotareaPage = null;
            _legendPage = null;
            _panelsDisplayed= null;
            _graphDataUI = null;
            _storePanelID = null;
            // Removes the wizard pages and then the child components of the wizard itself.
            removeAllPages();
            removeAll();
        }
        
        
        /**
         * Runs after each page change. Example: with the default ID list, moving to page 2 finds
         * O1AXIS_PANEL and puts in the group axis panel. The title is updated last, from the new
         * page's label.
         */
        public void wizardSelectionChanged(WizardEvent e)
        {
            int index = getCurrentPageIndex();
            _createAndAddNextPanel((Integer)_storePanelID.elementAt(index),index);
            changeTitle();
        }
        
        /**
         * Nothing is applied here, so the bean keeps its previous values. Only the working graph
         * is cleaned up and references are set to null; the pages stay, unlike in wizardFinished.
         */
        public void wizardCanceled(WizardEvent e)
        {
            try {
                if ( _graph instanceof UIGraphImpl)
                ((UIGraphImpl)_graph).cleanUp();
            } catch (Exception cle)
            {
                System.out.println("In EditGraph: "+cle.toString());
            }
            
			_graph = null;
            _oldGraph = null;
            _graphTypeList = null;
            _context = null;
            _rBundle = null;
			
			// Panel listeners are removed before the fields below are set to null, so that the
			// panels are still reachable.
			if (_axesPanelX1 != null)
				((WizardGroupAxis)_axesPanelX1).removeListeners();
				
			if (_axesPanelX2 != null)
				((WizardValueAxis)_axesPanelX2).removeListeners();
				
			if (_axesPanelY1 != null)
				((WizardValueAxis)_axesPanelY1).removeListeners();
				
			if (_axesPanelY2 != null)
				((WizardValueAxis)_axesPanelY2).removeListeners();
            
            if (_graphTypePanel != null) _graphTypePanel = null;
            if (_titlesPanel != null) _titlesPanel = null;
            if (_axesPanelX1 != null) _axesPanelX1 = null;
            if (_axesPanelX2 != null) _axesPanelX2 = null;
            if (_axesPanelY1 != null) _axesPanelY1 = null;
            if (_axesPanelY2 != null) _axesPanelY2 = null;
            if (_legendPanel != null) _legendPanel = null;
            if (_plotAreaPanel != null) _plotAreaPanel = null;

            if (_graphtypePage != null) _graphtypePage = null;
            if (_titlePage != null) _titlePage = null;
            if (_x1axisPage != null) _x1axisPage = null;
            if (_x2axisPage != null) _x2axisPage = null;
            if (_y1axisPage != null) _y1axisPage = null;
            if (_y2axisPage != null) _y2axisPage = null;
            if (_plotareaPage != null) _plotareaPage = null;
            if (_legendPage != null) _legendPage = null;
            
            removeWizardListener(this);
        }
    }

    /**
     * Sets the locale of the wizard to the passed parameter.
     */
    public void setLocale(Locale curLocale)
    {
      super.setLocale(curLocale);
    }

    /**
     * A token substitution adapter is used to substitute various tokens 
     * wrt worksheet & workbook to the actual values when extracting object
     * information.
     */
    private void _setTokenSubstitutionAdapter(UIGraph graph)
    {
        //get the reference to workbook information, ie. workbook, worksheet name 
        Worksheet sheet = _context.getActiveWorksheetUI().getWorksheet();
        Workbook book = _context.getActiveWorkbookUI().getWorkbook();
        
        // Row order is sheet name, workbook name, date, time, page items, dimensions and data
        // points.
        String f[][] = new String[7][2];
        f[0][0] = _getTranslatedString("GRAPH.INSERTITEM_SHEETNAME");
        f[0][1] = _getTranslatedString("GRAPH.INSERTITEM_SHEETNAME_TOKEN");
        f[1][0] = _getTranslatedString("GRAPH.INSERTITEM_WKBKNAME");
        f[1][1] = _getTranslatedString("GRAPH.INSERTITEM_WKBKNAME_TOKEN");
        f[2][0] = _getTranslatedString("GRAPH.INSERTITEM_DATE");
        f[2][1] = _getTranslatedString("GRAPH.INSERTITEM_DATE_TOKEN");
        f[3][0] = _getTranslatedString("GRAPH.INSERTITEM_TIME");
        f[3][1] = _getTranslatedString("GRAPH.INSERTITEM_TIME_TOKEN");
        f[4][0] = _getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS");
        f[4][1] = _getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS_TOKEN");
        f[5][0] = _getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS");
        f[5][1] = _getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS_TOKEN");
        f[6][0] = _getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS");
        f[6][1] = _getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS_TOKEN");

        GraphTokenSubstitutionAdapter tokenAdapter = 
        new 
          GraphTokenSubstitutionAdapter
            (sheet, book,f, _context.getLocale());
        
       // set token substitution adapter to UIGraph
       graph.setTokenSubstitution(tokenAdapter);
     }
    
    
    /**
     * Show graphics or not
     */
    private boolean _areGraphicsShown()
    {
		if (_showGraphics == null)
		{
    		// show the graphics unless the user property says otherwise
    		 _showGraphics = 
        			(Boolean) _context.getSessionUI().getSession().getUser().getUserProperties().get(
        					"general_show_dialog_bitmaps");
        			
        	if (_showGraphics == null)
        		_showGraphics = Boolean.TRUE;
		}
        
        return _showGraphics.booleanValue();
    }
    
   /********************************************************************
    * Pre-checking logic to the Y2 axis panel option. Do when loading the 
    * EditGraph
    *********************************************************************/
    private boolean _checkToHideY2Panel()
    {
      try
      {
        int seriesCount = 0;
        if (_graph.isDataRowShownAsASeries())
              seriesCount = _graph.getRowCount();
        else
              seriesCount = _graph.getColumnCount();
        if (seriesCount == 1)
            return true;
        else
            return false;
      }
      catch (EdgeOutOfRangeException Excep) 
      {
        Log.writeln(LogKey.EXCEPTIONS, 
           "In Class EditGraph, Method _checkToHideY2Panel: " + 
          Excep.toString() + " " + 
        ExceptionHelper.stackTrace(Excep));
        System.err.println(Excep.toString());
      }
        return false;
    }



   /*****************************************************************
    * Sets the display groups on the graph bean depending on the
    * graph type.
    ****************************************************************/
       
    private void _setDisplayGroups(int graphtype)
    {  
      if ((graphtype == 55))
      {
       _graphDataUI.getGraphData().getGraphBean().setDisplayGroups(1);
      }
      else
      {
       _graphDataUI.getGraphData().getGraphBean().setDisplayGroups(0);
      }
    }
 
   /***************************************************************
    * A customized method used to determine if graph is of type 
    * graph that has dual Y property
    ***************************************************************/
    private boolean _isDualY(int aGraphType)
    {
      if ((aGraphType == 19)||
         (aGraphType == 20)||
         (aGraphType == 26)||
         (aGraphType == 27)||
         (aGraphType == 43)||
         (aGraphType == 44)||
         (aGraphType == 62)||
         (aGraphType == 91))
         return true;
      else
         return false;
    }


   /***************************************************************
    * Makes sure skipfirst & skipcount are smaller than the max
    ***************************************************************/
    private void _updateTickLabelValuesInGroupAxis(Graph TheGraphBean)
    {  
      //get the number of series
      int seriesCount = 0;
      if (TheGraphBean.getGraphType () == 55)
      {
          try
          {
              if (TheGraphBean.isDataRowShownAsASeries())
                  seriesCount = TheGraphBean.getRowCount();
              else
                  seriesCount = TheGraphBean.getColumnCount();
          }
          catch (EdgeOutOfRangeException Excep) 
          {
              Log.writeln(LogKey.EXCEPTIONS, 
                  "In Class EditGraph, Method _updateTickLabelValuesInGroupAxis: " + 
                  Excep.toString() + " " + 
                  ExceptionHelper.stackTrace(Excep));
              System.err.println(Excep.toString());
          }
          catch (IllegalArgumentException Excep) 
          {
          
                System.err.println("Ill Arg Exception thrown");
          }
      }
      else
      {
          try {
              if (TheGraphBean.isDataRowShownAsASeries())
                  seriesCount = TheGraphBean.getColumnCount();
              else
                  seriesCount = TheGraphBean.getRowCount();
          }
          catch (EdgeOutOfRangeException Excep) 
          {
            Log.writeln(LogKey.EXCEPTIONS, 
              "In Class EditGraph, Method _updateTickLabelValuesInGroupAxis: " + 
              Excep.toString() + " " + 
            ExceptionHelper.stackTrace(Excep));
            System.err.println(Excep.toString());

          }
          catch (IllegalArgumentException Excep) 
          {
            System.err.println("Ill Arg Exception thrown");
          }
      }

      // Raising zero to 1 keeps the limit below at 0 rather than -1.
      if (seriesCount == 0) seriesCount = 1;

      //makes sures skipfirst & skipcount are not bigger then max
      if (TheGraphBean.getUIO1TickLabel().getTickLabelSkipCount() >= seriesCount)
      {
       //decrease the value
         TheGraphBean.getUIO1TickLabel().setTickLabelSkipCount(seriesCount-1);
      }

      if (TheGraphBean.getUIO1TickLabel().getTickLabelSkipFirst() >= seriesCount)
      {
         //decrease the value
         TheGraphBean.getUIO1TickLabel().setTickLabelSkipFirst(seriesCount-1);
      }    
      
    }
    
    /**************************************************
     * Gets an icon image relative to the DiscoApplet class
     *************************************************/
    private ImageIcon _getImageIcon(String name)
    {
    	// The anchor class is loaded on the first call only and then reused from the static field.
    	Class  cls = discoAppletClass != null ? discoAppletClass : 
    		(discoAppletClass = classForName("oracle.disco.DiscoApplet"));
        return new ImageIcon(ImageUtils.getImageResource(cls, name));
    }
    
    /**
     * Needs _context to be non-null; wizardFinished and wizardCanceled set it to null.
     */
    private String _getTranslatedString(String key)
    {
		return _context.getTranslatedString(key);  
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no try
	 * block and a missing class shows up as an Error.
	 */
	static Class classForName(String className) {
		try { 
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
