package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.corbaserver.TransactionManagerImpl;
import oracle.disco.model.corbaserver.WorksheetInfoImpl;

/**
 * The super class of the DsrSetupTasks
 */
abstract class DsrSetupTask extends DsrCorbaXML
{
  private boolean _allowModelRefresh = true;

  /**
   * This method calls super.updateModel() and provides the
   * functionality necessary to determine whether or not the model
   * needs to be refreshed.
   */
  public void updateModel(boolean autoRefresh) throws DiscoServerException
  {
    // The base update runs first; the refresh flag is set afterwards, when refresh is allowed, a
    // sheet is active, and either its query state is not 902 or the subclass asks for it.
    super.updateModel(autoRefresh);
    if (_allowModelRefresh                         &&
        __getActiveSheet() != null                 &&
        (__getActiveSheet().getWorksheetQueryCurrent()
           != 902                                 ||
         __protectedModelRefreshRequired()))
    {
      ((TransactionManagerImpl) getSession().getTransactionManager()).
          setModelRefreshRequired();
    }
  }

  /**
   * Whether a model refresh is required in addition to the
   * worksheet query state check; subclasses may override.
   */
  protected boolean __protectedModelRefreshRequired()
  {
    return false;
  }

  /**
   * Default constructor.  Allows model refresh.
   */
  public DsrSetupTask()
  {
     _allowModelRefresh = true;  
  }  
  
  /**
   * Constructor which sets whether the DSR supports model refresh or not.
   */
  public DsrSetupTask(boolean allowModelRefresh)
  {
    _allowModelRefresh = allowModelRefresh;  
  }

  /**
   * This method returns the WorksheetInfo from the active workbook
   */
  protected WorksheetInfo __getActiveSheet()
  {
    WorksheetInfo  sheet = null;
    Workbook book = getSession().getActiveWorkbook();
    if (book != null)
      sheet = book.getActiveWorksheetInfo();
    return sheet;
  }

  /**
  * This method returns the id which is contained in the WorksheetInfo of the 
  * current active sheet
  */  
  protected String __getActiveSheetId()
  {
    WorksheetInfo sheet = __getActiveSheet();
    if (sheet != null)
      return ((WorksheetInfoImpl) sheet).getId();
    return null;
  }
}
