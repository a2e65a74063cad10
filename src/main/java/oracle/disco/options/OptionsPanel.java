/*
 * Builds a tabbed options pane holding up to six settings panels, one per page id, and adds a tab
 * only for ids listed in pagesToShow. The constructor resolves the worksheet, falling back to the
 * active one, creates the panels, adds the requested tabs in a fixed order and selects the tab
 * whose OptionsTab id equals the initial page, remembering that tab's focus component.
 * updateUserProperties forwards to every added tab, and cleanUp releases each panel once the
 * dialog is done.
 */
package oracle.disco.options;

import java.awt.Component;
import java.util.Dictionary;

import javax.swing.JTabbedPane;

import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

/**
 * Main pane for the <code>OptionsUI</code>.
 * 
 */
public class OptionsPanel extends JTabbedPane 
{

  /**
   * Page ids that decide both which tabs appear and which tab is selected first; showPage compares
   * them by reference, so callers must pass these same objects.
   */
  public static final Integer GENERAL_PAGE = new Integer(0);
  public static final Integer QUERY_GOVERNOR_PAGE = new Integer(1);
  public static final Integer SHEET_PAGE = new Integer(2);
  public static final Integer FORMATS_PAGE = new Integer(3);
  public static final Integer ADVANCED_PAGE = new Integer(4);
  public static final Integer EUL_PAGE = new Integer(5);

  public OptionsPanel(UIContext ui, 
                      Dictionary userProperties,
                      Dictionary adminProperties,
                      Integer initialPage,
                      Integer[] pagesToShow,
                      Worksheet worksheet)
  {
    _initMainPanel(ui, userProperties, adminProperties, initialPage, 
                   pagesToShow, worksheet);
  }
  
  private void _initMainPanel(UIContext ui, 
                              Dictionary userProperties,
                              Dictionary adminProperties,
                              Integer initialPage,
                              Integer[] pagesToShow,
                              Worksheet worksheet)
  {
    String generalStr = ui.getTranslatedString("OPTIONS.GENERAL_PANEL");
    String queryStr = ui.getTranslatedString("OPTIONS.QUERY_GOVERNOR");
    String sheetStr = ui.getTranslatedString("OPTIONS.SHEET_PANEL");
    String formatsStr = ui.getTranslatedString("OPTIONS.FORMATS_PANEL");
    String advancedStr = ui.getTranslatedString("OPTIONS.ADVANCED_PANEL");
    String eulStr = ui.getTranslatedString("OPTIONS.EUL_PANEL");
    
    // A null worksheet falls back to the session's active worksheet; if none is active either,
    // _layout stays null and the sheet tab is left out.
    if (worksheet == null)
    {
      worksheet = DiscoModelUtils.getActiveWorksheet(ui);
    }
    
    if (worksheet != null)
    {
      _layout = worksheet.getLayout();
    }
    
    // construct the panels
    _generalPanel = new GeneralPanel(ui, userProperties);
    _queryPanel = new QueryPanel(ui, userProperties, adminProperties);
    // _sheetPanel is only created when a worksheet is available
    _formatsPanel = new FormatsPanel(ui, userProperties);
    _advancedPanel = new AdvancedPanel(ui, userProperties);
    _eulPanel = new EULPanel(ui, userProperties);
    
    if (showPage(pagesToShow, GENERAL_PAGE))
    {
      addTab(generalStr, null, _generalPanel, generalStr);
    }
    if (showPage(pagesToShow, QUERY_GOVERNOR_PAGE))
    {
      addTab(queryStr, null, _queryPanel, queryStr);
    }
    // Tab order follows the order of these checks, not the order of pagesToShow, so an array
    // listing EUL_PAGE first still shows that tab last.
    if ((worksheet != null) && showPage(pagesToShow, SHEET_PAGE))
    {
      _sheetPanel = new SheetPanel(ui, userProperties, _layout);
      addTab(sheetStr, null, _sheetPanel, sheetStr);
    }
    if (showPage(pagesToShow, FORMATS_PAGE))
    {
      addTab(formatsStr, null, _formatsPanel, formatsStr);
    }
    if (showPage(pagesToShow, ADVANCED_PAGE)) 
    {
      addTab(advancedStr, null, _advancedPanel, advancedStr);
    }    
    if (showPage(pagesToShow, EUL_PAGE)) 
    {
      addTab(eulStr, null, _eulPanel, eulStr);
    }    
    // select the initial pane
    int count = getTabCount();
    // Each tab component is cast to OptionsTab, so every panel added above must implement it; if
    // no tab carries the initial page id, the default selection stays and _focusComponent remains
    // null.
    for (int i = 0; i < count; i++)
    {
      OptionsTab tab = (OptionsTab)getComponentAt(i);
      Integer id = tab.getOptionsId();
      // initialPage must be non-null here; OptionsUI defaults it to GENERAL_PAGE.
      if (initialPage.equals(id))
      {
        _focusComponent = tab.getInitialFocusComponent();
        setSelectedIndex(i);
        break;
      }
    }
  }

  public void updateUserProperties()
  {
    // Only the tabs actually added are visited, so a panel that was created but not shown, such as
    // a hidden formats panel, never writes its properties.
    for (int i = 0; i < getTabCount(); i++)
    {
      OptionsTab tabPanel = (OptionsTab) getComponentAt(i);
      tabPanel.updateUserProperties();
    }
  }

  public void cleanUp()
  {
    // The null checks cover the sheet panel, which exists only when a worksheet was found, and a
    // repeated call after the fields below have been cleared.
    if (_queryPanel != null)
    {
      _queryPanel.cleanUp();
    }
    if (_sheetPanel != null)
    {
      _sheetPanel.cleanUp();
    }
    if (_generalPanel != null)
    {
      _generalPanel.cleanUp();
    }
    if (_formatsPanel != null)
    {
      _formatsPanel.cleanUp();
    }
    if (_advancedPanel != null)
    {
      _advancedPanel.cleanUp();
    }
    if (_eulPanel != null)
    {
      _eulPanel.cleanUp();
    }
    
    // The tabs stay: removing a tab shows its panel again, and a panel never shown would build
    // itself then, after its clean-up. References are cleared so the dialog's parts can be released.
    _generalPanel = null;
    _queryPanel = null;
    _sheetPanel = null;
    _formatsPanel = null;
    _advancedPanel = null;
    _eulPanel = null;
    _focusComponent = null;
    _layout = null;
  }
  
  /**
   * Returns true when page appears in pages; the test uses ==, so it matches only the same Integer
   * object, such as OptionsPanel.SHEET_PAGE itself, not a separately created Integer of equal
   * value; an empty array hides every tab.
   */
  private boolean showPage(Integer[] pages, Integer page)
  {
    for (Integer currPage : pages)
    {
      if (page == currPage)
        return true;
    }
    
    return false;
  }
  
  /**
   * Returns the component of the initially selected tab that should
   * receive the focus.
   * 
   * @return initial focus component
   */
  public Component getInitialFocusComponent()
  {
    // Null when the initial page was not among the shown tabs, or after cleanUp.
    return _focusComponent;
  }
  
  private GeneralPanel _generalPanel;
  private QueryPanel _queryPanel;
  private SheetPanel _sheetPanel;
  private FormatsPanel _formatsPanel;
  private AdvancedPanel _advancedPanel;
  private EULPanel _eulPanel;
  private Component _focusComponent;
  private WorksheetLayout _layout;

}
