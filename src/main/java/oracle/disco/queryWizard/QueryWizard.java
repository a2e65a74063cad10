/*
 * Builds a wizard of query pages from a list of page type names, creating each page's panel by
 * reflection from the triples in _sPageInfos and wrapping it in a WizardPage. _pages holds the
 * type names in the same order as the wizard's pages, so a wizard page index maps back to its type
 * and its title key. A worksheet listener renames the layout page and adds or removes the sort
 * page when the layout switches between table and crosstab. A wizard listener builds each panel's
 * UI on first selection and tears everything down on cancel or finish. Construction always runs
 * _init, then adds pages, then _startWizard.
 */
package oracle.disco.queryWizard;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ReentrantWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.disco.format.FormatPanel;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.MinimumSizeLayout;
import oracle.disco.ui.UIContext;

/**
 * After cancel or finish, _cleanupPages sets the wizard, context and page lists to null, so
 * getWizard returns null from then on.
 */
public class QueryWizard
{
   public static final String TEMPLATE_PAGE             = "Template page";
   public static final String SHEET_TEMPLATE_PAGE       = "Sheet Template page";
   public static final String STARTUP_TEMPLATE_PAGE     = "Startup Template page";
   public static final String ITEM_PAGE                 = "Item Navigator page";
   /**
    * Has no triple in _sPageInfos; addSheetDependentPages replaces it with the table or crosstab
    * layout name before any page is created.
    */
   public static final String LAYOUT_PAGE               = "Either layout";
   public static final String TABLE_LAYOUT_PAGE         = "Table Layout page";
   public static final String CROSSTAB_LAYOUT_PAGE      = "Crosstab Layout page";
   public static final String CONDITIONS_PAGE           = "Conditions page";
   public static final String SORT_PAGE                 = "Sort page";
   public static final String CALCULATIONS_PAGE         = "Calculations page";
   public static final String TOTALS_PAGE               = "Totals page";
   public static final String PERCENTAGES_PAGE          = "Percentages page";
   public static final String PARAMETERS_PAGE           = "Parameters page";
   public static final String FORMAT_PAGE               = "Format page";

   private BaseWizard _wizard;
   private Workbook _workbook;
   private Worksheet _worksheet;
   private Boolean _showGraphics;

   /**
    * Placeholder until addSheetDependentPages reads the worksheet's layout; _updateLayoutType
    * compares against it to ignore events that leave the type unchanged.
    */
   private int _lastLayoutType = Integer.MAX_VALUE;
   /**
    * Only pages that were created successfully are added here, so element i names the type of
    * wizard page i.
    */
   private Vector _pages = new Vector();
   private WorksheetEventHandler _worksheetHandler;
   private WizardEventHandler _wizardHandler;

   private UIContext _context;
   private QueryImagePanelContext _panelContext;
   /**
    * Null when the selected page is not a QueryImagePanel, for example a placeholder label page.
    */
   private QueryImagePanel _lastSelected;
   /**
    * Panels whose createUI has already run, so it runs once per panel; FormatPanel is the
    * exception and is rebuilt on each later selection.
    */
   private Vector _uiPages = new Vector();

   /**
    * _sPageInfos is a flat array of triples: the entry at i is the type, i+1 the title key and i+2
    * the class name. For example, ITEM_PAGE sits at 9, its title key at 10 and its class at 11.
    */
   private static final int _PAGE_INFO_SIZE = 3;
   private static final int _PAGE_TYPE_INDEX = 0;
   private static final int _PAGE_TITLE_INDEX = 1;
   private static final int _PAGE_CLASS_INDEX = 2;

   /**
    * Several types share one class, such as both template types and both layout types; in those
    * cases only the title key differs.
    */
   private static final String [] _sPageInfos =
   {
      // type of page,    resource bundle key to page title,           qualified name of QueryImagePanel class
      TEMPLATE_PAGE,      "QUERYWIZARD.TEMPLATE_PAGE_TITLE",           "oracle.disco.queryWizard.TemplatePanel",
      SHEET_TEMPLATE_PAGE, "QUERYWIZARD.TEMPLATE_SHEET_PAGE_TITLE",     "oracle.disco.queryWizard.TemplatePanel",
      STARTUP_TEMPLATE_PAGE, "QUERYWIZARD.STARTUP_TEMPLATE_PAGE_TITLE", "oracle.disco.queryWizard.StartupTemplatePanel",
      ITEM_PAGE,          "QUERYWIZARD.ITEM_PAGE_TITLE",               "oracle.disco.navigator.ItemNavigatorPanel",
      TABLE_LAYOUT_PAGE,  "QUERYWIZARD.TABLE_LAYOUT_PAGE_TITLE",       "oracle.disco.layout.LayoutPanel",
      CROSSTAB_LAYOUT_PAGE, "QUERYWIZARD.CROSSTAB_LAYOUT_PAGE_TITLE",   "oracle.disco.layout.LayoutPanel",
      CONDITIONS_PAGE,    "QUERYWIZARD.CONDITIONS_PAGE_TITLE",         "oracle.disco.conditions.ConditionsPanel",
      SORT_PAGE,          "QUERYWIZARD.SORT_PAGE_TITLE",               "oracle.disco.sort.SortPanel",
      CALCULATIONS_PAGE,  "QUERYWIZARD.CALCULATIONS_PAGE_TITLE",       "oracle.disco.calculations.CalculationsPanel",
      TOTALS_PAGE,        "QUERYWIZARD.TOTALS_PAGE_TITLE",             "oracle.disco.totals.TotalsPanel",
      PERCENTAGES_PAGE,   "QUERYWIZARD.PERCENTAGES_PAGE_TITLE",        "oracle.disco.percent.PercentagesPanel",
      PARAMETERS_PAGE,    "QUERYWIZARD.PARAMETERS_PAGE_TITLE",         "oracle.disco.parameter.ParametersPanel",
      FORMAT_PAGE,        "QUERYWIZARD.FORMAT_PAGE_TITLE",             "oracle.disco.format.FormatPanel"
   };

    /**
     * Constructor signature (UIContext, Workbook, Worksheet) that every panel class must declare,
     * since _createPage looks it up with getConstructor. The Class objects are cached in the
     * static fields below through loadClass.
     */
    private static final Class[] _PARAM_TYPES =
    { 
        (QueryWizard.uiContextClass!=null ? QueryWizard.uiContextClass : 
            (QueryWizard.uiContextClass = loadClass("oracle.disco.ui.UIContext"))), 
        (QueryWizard.workbookClass!=null ? QueryWizard.workbookClass :  
            (QueryWizard.workbookClass = loadClass("oracle.disco.model.Workbook"))),                 
        (QueryWizard.worksheetClass!=null ? QueryWizard.worksheetClass : 
            (QueryWizard.worksheetClass = loadClass("oracle.disco.model.Worksheet")))
    };     
    static Class uiContextClass;
    static Class workbookClass;
    static Class worksheetClass;
    
   /**
    * The names are copied into a Vector because _fixInitialLayoutType rewrites it in place.
    */
   public QueryWizard(UIContext context,
                      Workbook workbook,
                      Worksheet worksheet,
                      QueryImagePanelContext panelContext,
                      String pages[],
                      String startPage,
                      boolean reentrant)
   {
      Vector pagesVector = new Vector(pages.length);

      for (int i=0;i<pages.length;i++)
        pagesVector.addElement(pages[i]);

      _init(context, panelContext, reentrant);
      addSheetDependentPages(workbook, worksheet, pagesVector);
      _startWizard(startPage);
   }

   /**
    * Without a workbook or worksheet, panels are built with null for both. No worksheet listener
    * is added and LAYOUT_PAGE is left unresolved.
    */
   public QueryWizard(UIContext context,
                      QueryImagePanelContext panelContext,
                      String pages[],
                      String startPage,
                      boolean reentrant)
   {
      Vector pagesVector = new Vector(pages.length);

      for (int i=0;i<pages.length;i++)
        pagesVector.addElement(pages[i]);

      _init(context, panelContext, reentrant);
      _addPages(pagesVector);
      _startWizard(startPage);
   }

   /**
    * Both wizard kinds have apply disabled. _areGraphicsShown is called here so the user
    * preference is cached before any page is created; it needs a context that can reach the
    * session user.
    */
   private void _init(UIContext context, QueryImagePanelContext panelContext, boolean reentrant)
   {
      _context = context;
      _panelContext = panelContext;

      if(reentrant)
        _wizard = new ReentrantWizard();
      else
      {
         Wizard nrWizard = new CancellableWizard(this);
         nrWizard.setMustFinish(false);
         _wizard = nrWizard;
      }

      _wizard.setCanApply(false);

      // initializes whether graphics are shown
      _areGraphicsShown();
   }

   /**
    * The listener is registered before selection so that the selectPage path reaches
    * doSelectionChange through wizardSelectionChanged. A null page, or the first page, is passed
    * to doSelectionChange directly.
    */
   private void _startWizard(String startPage)
   {
      int pageIndex = _findIndexOfPage(startPage);
      WizardPage page = _wizard.getPageAt(pageIndex);

      _wizardHandler = new WizardEventHandler();
      _wizard.addWizardListener(_wizardHandler);

      if (page == null || page.getIndex() == 0)
         _wizardHandler.doSelectionChange(page);
      else
         _wizard.selectPage(page);
   }

   /**
    * Needs a non-null worksheet. The layout type is read before page names are fixed, and the
    * listener is attached only after _pages is filled, so layout events always find the page list
    * in place.
    */
   public void addSheetDependentPages(Workbook workbook, Worksheet worksheet, Vector pagesVector)
   {
      _workbook = workbook;
      _worksheet = worksheet;
      _worksheetHandler = new WorksheetEventHandler();

      // if user didn't insert layout page, we need to fix up page names
      _lastLayoutType = _worksheet.getLayout().getLayoutType();

      pagesVector = _fixInitialLayoutType(pagesVector, _lastLayoutType);

      // add pages
      _addPages(pagesVector);

      // listen to worksheet
      _worksheet.addPropertyChangeListener(_worksheetHandler);
   }

   /**
    * Replaces only the first LAYOUT_PAGE. Any non-tabular type counts as crosstab here and drops
    * the sort page. Example: [ITEM_PAGE, LAYOUT_PAGE, SORT_PAGE] with a crosstab layout becomes
    * [ITEM_PAGE, CROSSTAB_LAYOUT_PAGE].
    */
   private static Vector _fixInitialLayoutType(Vector pagesVector, int layoutType)
   {
      int index = pagesVector.indexOf(LAYOUT_PAGE);

      if (index < 0)
         return pagesVector;

      if (layoutType == WorksheetLayout.LAYOUT_TYPE_TABULAR)
      {
         pagesVector.setElementAt(TABLE_LAYOUT_PAGE, index);
      }
      else
      {
         pagesVector.setElementAt(CROSSTAB_LAYOUT_PAGE, index);
         pagesVector.removeElement(SORT_PAGE);
      }

      return pagesVector;
   }

   public BaseWizard getWizard()
   {
      return _wizard;
   }

   /**
    * Returns null when no page is selected.
    */
   public String getSelectedPage()
   {
      return _findSelectionInfo(_PAGE_TYPE_INDEX);
   }

   public String getSelectedPageTitle()
   {
      String titleKey = _findSelectionInfo(_PAGE_TITLE_INDEX);

      return _context.getTranslatedString(titleKey);
   }

   public Worksheet getWorksheet()
   {
      return _worksheet;
   }

   public boolean isReentrant()
   {
      return (_wizard instanceof ReentrantWizard);
   }

   /**
    * Failed pages are logged and skipped in both the wizard and _pages, which keeps the two
    * aligned.
    */
   private void _addPages(Vector pagesVector)
   {
      for (int i=0; i<pagesVector.size(); i++)
      {
         String page = (String) pagesVector.elementAt(i);
         WizardPage wizardPage = _createPage(page);

         if (wizardPage == null)
         {
             System.out.println("couldn't create query page: " + page);
         }
         else
         {
            // add this page
            _wizard.addPage(wizardPage);
            // save this page for index->page info mapping
            _pages.addElement(page);
         }
      }
   }

   /**
    * Linear scan over the triples. When the name has no triple, index stays 0, so the placeholder
    * label page takes the title key of the first triple.
    */
   private WizardPage _createPage(String pageName)
   {
      String className = null;
      String titleKey = null;
      int index = 0;

      // find the page class name
      for (int i=0; i < _sPageInfos.length; i += _PAGE_INFO_SIZE)
         if (pageName.equals(_sPageInfos[i]))
         {
            index = i;
            className = _sPageInfos[i + _PAGE_CLASS_INDEX];
            break;
         }

      // no class indicates a not going to be implemented page
      if (className == null)
      {
         JLabel panel = new JLabel(pageName + " coming soon");

         panel.setHorizontalAlignment(SwingConstants.CENTER);
         panel.setVerticalTextPosition(SwingConstants.CENTER);
         panel.setHorizontalTextPosition(SwingConstants.CENTER);

         return new WizardPage(panel, _context.getTranslatedString(_sPageInfos[index + _PAGE_TITLE_INDEX]));
      }

      QueryImagePanel imagePanel = null;

      // construct the query page class
      try
      {
         // Panels receive the current _workbook and _worksheet, which are null when the wizard was
         // built without a worksheet.
         imagePanel = (QueryImagePanel) Class.forName(className).getConstructor(_PARAM_TYPES).newInstance(_context, _workbook, _worksheet);
      }
      catch (ClassNotFoundException ex)
      {
           System.out.println(ex);
        return null;
      }
      catch (NoSuchMethodException ex)
      {
          System.out.println(ex);
         return null;
      }
      catch (InvocationTargetException ex)
      {
           System.out.println(ex.getTargetException());
         return null;
      }
      catch (IllegalAccessException ex)
      {
        System.out.println(ex);
        return null;
      }
      catch (InstantiationException ex)
      {
        System.out.println(ex);
        return null;
      }

      // setup page
      imagePanel.__setQueryImagePanelContext(_panelContext);

      titleKey = _sPageInfos[index + _PAGE_TITLE_INDEX];

      String title = _context.getTranslatedString(titleKey);

      boolean showIcon = _areGraphicsShown();

      imagePanel.__setIconDisplayed(showIcon);
      imagePanel.__setBaseWizard(_wizard);
      // wrap the panel's layout in a minimum size layout
      imagePanel.setLayout(new MinimumSizeLayout(imagePanel.getLayout(), 4));

      return new WizardPage(imagePanel, title);
   }

   /**
    * Order matters. Panels are cleaned up and their focus cleared while still attached, listeners
    * are removed while _worksheet and _wizard are still set, and only then are the pages removed
    * and the fields nulled. Both cancel and finish come through here.
    */
   private void _cleanupPages()
   {
      if (_lastSelected != null)
         _lastSelected.setPanelSelected(false);

      // cleanup the pages
      BaseWizard wizard = getWizard();
      int num = wizard.getPageCount();

      for (int i=0; i<num; i++)
      {
         WizardPage page = wizard.getPageAt(i);

         // Placeholder label pages have no cleanup to run, but their initial focus is still
         // cleared.
         if (page.getContent() instanceof QueryImagePanel)
            ((QueryImagePanel)page.getContent()).cleanup();
         page.setInitialFocus(null);
      }

      // remove worksheet and wizard listeners
      if (_worksheetHandler != null)
      {
         _worksheet.removePropertyChangeListener(_worksheetHandler);
         _worksheetHandler = null;
      }

      if (_wizardHandler != null)
      {
         _wizard.removeWizardListener(_wizardHandler);
         _wizardHandler = null;
      }

      // dereference pages
      _wizard.removeAllPages();

      _context = null;
      _panelContext = null;
      _lastSelected = null;
      _workbook = null;
      _worksheet = null;
      _uiPages = null;
      _wizard = null;
      _pages = null;
   }

   /**
    * Returns -1 when the type is not in the wizard.
    */
   private int _findIndexOfPage(String page)
   {
      return _pages.indexOf(page);
   }

   /**
    * Maps the selected wizard index through _pages to a type name, then returns the field at the
    * given offset of that type's triple. For example, offset 1 on the sort page returns
    * "QUERYWIZARD.SORT_PAGE_TITLE". A type with no triple, such as LAYOUT_PAGE, yields null.
    */
   private String _findSelectionInfo(int pageInfoIndex)
   {
      WizardPage selectedPage = getWizard().getSelectedPage();

      if (selectedPage == null)
         return null;

      int index = selectedPage.getIndex();
      String title = (String)_pages.elementAt(index);

      for (int i=0; i < _sPageInfos.length; i+=_PAGE_INFO_SIZE)
         if (_sPageInfos[i].equals(title))
            return _sPageInfos[i + pageInfoIndex];

      return null;
   }

   /**
    * Layout types other than tabular or crosstab only update _lastLayoutType. Example: [ITEM_PAGE,
    * CROSSTAB_LAYOUT_PAGE, CONDITIONS_PAGE, CALCULATIONS_PAGE] switched to table gets SORT_PAGE at
    * index 3, and the layout entry becomes TABLE_LAYOUT_PAGE.
    */
   private void _updateLayoutType(WorksheetLayout layout)
   {
      int layoutType = layout.getLayoutType();

      if (_lastLayoutType == layoutType)
         return;

      _lastLayoutType = layoutType;

      // if layout changes to table
      if (layoutType == WorksheetLayout.LAYOUT_TYPE_TABULAR)
      {
         // create new tables sort page
         WizardPage page = _createPage(SORT_PAGE);
         int calcIndex = _findIndexOfPage(CALCULATIONS_PAGE);
         // The page is appended when there is no calculations page. Otherwise it is inserted
         // before it in both the wizard and _pages so their indexes stay matched.
         if (page != null && calcIndex < 0)
         {
            _wizard.addPage(page);
            _pages.addElement(SORT_PAGE);
         }
         else if (page != null)
         {
            WizardPage calcPage = _wizard.getPageAt(calcIndex);

            // insert page before calculations page
            _wizard.addPage(page, calcPage);
            _pages.insertElementAt(SORT_PAGE, calcIndex);
         }

         // update layout page name
         int layoutIndex = _findIndexOfPage(CROSSTAB_LAYOUT_PAGE);
         // Only the type name in _pages changes, which is what getSelectedPageTitle reads; the
         // WizardPage label set at creation stays as it was.
         if (layoutIndex < 0)
            layoutIndex = _findIndexOfPage(LAYOUT_PAGE);
         if (layoutIndex >= 0)
            _pages.setElementAt(TABLE_LAYOUT_PAGE, layoutIndex);
      }
      // else if layout changes to crosstab
      else if (layoutType == WorksheetLayout.LAYOUT_TYPE_CROSSTAB)
      {
         // remove tables sort page
         int sortIndex = _findIndexOfPage(SORT_PAGE);
         // A sort page may be absent when switching to crosstab, in which case there is nothing
         // to remove.
         if (sortIndex >= 0)
         {
            // The page is removed from the wizard and its panel from _uiPages, so _uiPages lists
            // only panels still in the wizard. Returning to table creates a fresh sort panel.
            WizardPage sortPage = _wizard.getPageAt(sortIndex);
            _wizard.removePage(sortPage);
            // clean up the page
            _uiPages.removeElement(sortPage.getContent());
            _pages.removeElement(SORT_PAGE);
         }

         // update layout page name
         int layoutIndex = _findIndexOfPage(TABLE_LAYOUT_PAGE);
         if (layoutIndex < 0)
            layoutIndex = _findIndexOfPage(LAYOUT_PAGE);
         if (layoutIndex >= 0)
            _pages.setElementAt(CROSSTAB_LAYOUT_PAGE, layoutIndex);
      }
   }

   /**
    * Reads the user property once and caches it, defaulting to true when it is unset; the stored
    * value must be a Boolean.
    */
   private boolean _areGraphicsShown()
   {
      // check if we show graphics
      if (_showGraphics == null)
      {
         _showGraphics = (Boolean)
            _context.getSessionUI().getSession().getUser().
            getUserProperties().get("general_show_dialog_bitmaps");

         // if not set, default is to display them
         if (_showGraphics == null)
            _showGraphics = Boolean.TRUE;
      }

      return _showGraphics.booleanValue();
   }

   /**
    * Reacts only to "Layout" property events, and expects the new value to be a WorksheetLayout.
    */
   private class WorksheetEventHandler implements PropertyChangeListener
   {
      public void propertyChange(PropertyChangeEvent evt)
      {
         // detect if layout changes
         String name = evt.getPropertyName();

         if ("Layout".equals(name))
         {
            // handle change in layout
            WorksheetLayout layout = (WorksheetLayout) evt.getNewValue();
            _updateLayoutType(layout);
         }
      }
   }

   /**
    * Bridges wizard events to selection handling and to cleanup on cancel or finish; apply state
    * is ignored because apply is disabled.
    */
   private class WizardEventHandler implements WizardListener
   {
      public void wizardSelectionChanged(WizardEvent evt)
      {
         doSelectionChange(evt.getPage());
      }

      public void wizardApplyState(WizardEvent evt)
      {
      }

      public void wizardCanceled(WizardEvent evt)
      {
         // cleanup pages
         _cleanupPages();
      }

      public void wizardFinished(WizardEvent evt)
      {
         // cleanup pages
         _cleanupPages();
      }

      /**
       * Deselects the previous panel before selecting the new one. A page that is not a panel
       * leaves _lastSelected null.
       */
      public void doSelectionChange(WizardPage page)
      {
         // cleanup old page

         QueryImagePanel newPage = null;

         if (_lastSelected != null)
            _lastSelected.setPanelSelected(false);

         // select new page
         if (page != null)
         {
            Component content = page.getContent();

            // if shown, setup page
            if (content instanceof QueryImagePanel)
               newPage = (QueryImagePanel)content;

            // if page not implemented, nothing to set up
            if (newPage == null)
               ;
            else
            {
               // inform panel as to which page is selected
               newPage.setStatusText(null);
               newPage.setStatusText(page.getLabel() + " ");

               // initialize ui
               if (!_uiPages.contains(newPage))
               {
                  // Input on the wizard is disabled while createUI runs and re-enabled in finally,
                  // even if createUI throws. A panel whose createUI threw is not recorded, so its
                  // next selection tries again.
                  DiscoUIUtils.setInputEnabled(getWizard(), false);

                  try
                  {
                     newPage.createUI();
                     _uiPages.addElement(newPage);
                  }
                  finally
                  {
                     DiscoUIUtils.setInputEnabled(getWizard(), true);
                  }
               }
               else if (content instanceof FormatPanel)
               {
                  // A FormatPanel that was already built is built again each time it is selected,
                  // and it keeps its slot in _uiPages.
                  int index = _uiPages.indexOf(newPage);

                  newPage = (FormatPanel)content;

                  DiscoUIUtils.setInputEnabled(getWizard(), false);

                  try
                  {
                     newPage.createUI();
                     _uiPages.setElementAt(newPage, index);
                  }
                  finally
                  {
                     DiscoUIUtils.setInputEnabled(getWizard(), true);
                  }
               }

               // indicate newly selected panel
               newPage.setPanelSelected(true);

               // set the focus for this page
               Component c = newPage.getInitialFocus();
               // The page's focus target is replaced only when the panel offers one.
               if (c != null)
                  page.setInitialFocus(c);
            }
         }

         // save new selected
         _lastSelected = newPage;
      }
   }

   /**
    * Non-reentrant wizard that keeps a reference to its QueryWizard; doCancel simply delegates to
    * Wizard.
    */
   public static class CancellableWizard extends Wizard
   {
      public CancellableWizard (QueryWizard queryWizard)
      {
         _queryWizard = queryWizard;

         _queryWizard = queryWizard;
      }

      public void doCancel ()
      {
         super.doCancel();
      }

      private QueryWizard _queryWizard;


   }  // end of class CancellableWizard


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the call can sit in
     * the static initializer of _PARAM_TYPES. A missing class then fails loading of QueryWizard
     * itself.
     */
    static Class loadClass(String cName)
    {
       try
       {
          return Class.forName(cName);
       }
       catch (ClassNotFoundException cnfe)
       {
          throw new NoClassDefFoundError(cnfe.getMessage());
       }
    }
    
}
