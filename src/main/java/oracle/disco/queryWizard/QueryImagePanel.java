package oracle.disco.queryWizard;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.BaseImagePanel;
import oracle.disco.ui.UIContext;

/**
 * Base class for wizard image panels; holds the workbook, worksheet, context and wizard state
 * shared by subclasses.
 */
public class QueryImagePanel
  extends BaseImagePanel
{
  private Workbook _workbook;
  private Worksheet _worksheet;
  private UIContext _context;
  private QueryImagePanelContext _queryImagePanelContext;
  private boolean _selected;
  private Component _initialFocus;
  private BaseWizard _baseWizard;
  private boolean _iconDisplayed = true;

  public QueryImagePanel()
  {
    // Without a context, workbook or worksheet; subclasses must allow for these being null.
    this(null, null, null);
  }


  public QueryImagePanel(UIContext context,
                         Workbook workbook,
                         Worksheet worksheet)
  {
    super();
    _context = context;
    _workbook = workbook;
    _worksheet = worksheet;
  }

  /**
   * Get the workbook.
   * <p>
   * The workbook may be null.
   */
  public Workbook getWorkbook()
  {
    return _workbook;
  }

  /**
   * Get the worksheet.
   * <p>
   * The worksheet may be null.
   */
  public Worksheet getWorksheet()
  {
    return _worksheet;
  }

  /**
   * Get the UIContext.
   */
  public UIContext getUIContext()
  {
    return _context;
  }

  public void setPanelSelected(boolean selected)
  {
    _selected = selected;
  }

  public final boolean isPanelSelected()
  {
    return _selected;
  }

  /**
   * Hook to allow subclasses to create their UI controls
   */
  public void createUI()
  {
  }

  /**
   * Clears the references held by this panel.
   */
  public void cleanup()
  {
    // After this, the getters return null except getQueryImagePanelContext and isIconDisplayed,
    // whose values are kept.
    _workbook = null;
    _worksheet = null;
    _context = null;
    _initialFocus = null;
    _baseWizard = null;
  }

  /**
   * Get the initial component to be focused for keyboard and screen reader access.
   */
  public Component getInitialFocus()
  {
    return _initialFocus;
  }

  public void setInitialFocus(Component comp)
  {
    _initialFocus = comp;
  }

  public BaseWizard getBaseWizard()
  {
    // Null until the package sets it, and again after cleanup.
    return _baseWizard;
  }

  public boolean isIconDisplayed()
  {
    // True unless the package has turned it off.
    return _iconDisplayed;
  }

  /**
   * Returns the context that is being shared by all image 
   * panels in the wizard. This is a convenient store for sharing information 
   * between image panels.
   * @see #__setQueryImagePanelContext
   */
  protected QueryImagePanelContext getQueryImagePanelContext()
  {
    return _queryImagePanelContext;
  }

  /**
   * Set the context that is being shared by all image
   * panels in the wizard. This is a convenient store for sharing information
   * between image panels.
   * @see #getQueryImagePanelContext
   */
  void __setQueryImagePanelContext(QueryImagePanelContext context)
  {
    // The same object is expected to be given to every panel of one wizard so they can share data
    // through it.
    _queryImagePanelContext = context;
  }

  /**
   * Sets the BaseWizard instance that is associated with this image panel.
   */
  void __setBaseWizard(BaseWizard wizard)
  {
    _baseWizard = wizard;
  }

  /**
   * Sets this image panel's iconDisplayed property
   * @see #isIconDisplayed()
   */
  void __setIconDisplayed(boolean iconDisplayed)
  {
    _iconDisplayed = iconDisplayed;
  }
}
