/*
 * Describes an open workbook: its type, owner and dates, its list of worksheets, and the
 * calculations, conditions and parameters it shares across them. Worksheets are added, removed and
 * reordered through WorksheetInfo handles; shared elements go through the generic add, update and
 * remove methods, which can refuse a change by throwing DiscoValidationException. The PC_ strings
 * name properties for change notification, and changes can be grouped through the workbook's
 * TransactionManager.
 */
package oracle.disco.model;

public interface Workbook extends DiscoElement, NameableElement
{
  /**
   * Property change names. PC_PARAMETERS, PC_CONDITIONS and PC_CALCULATIONS hold the same strings
   * as Worksheet's matching PC_ names, so a listener can only tell the two apart by the event
   * source.
   */
  public static final String PC_WORKSHEETINFOS = "worksheetInfos";
  public static final String PC_PARAMETERS = "parameters";
  public static final String PC_CONDITIONS = "conditions";
  public static final String PC_CALCULATIONS = "calculations";
  public static final String PC_DOCUMENT_DB_ID = "documentDBId";
  public static final String PC_OWNED_BY_CURRENT_USER =
    "ownedByCurrentUser";
  public static final String PC_MODIFIED = "modified";
  /**
   * Property Change for the Workbook Type
   */
  public static final String PC_WORKBOOK_TYPE = "workbookType";

  /**
   * Values returned by getWorkbookType; the two types are 1 and 2, and 0 is not one of them.
   */
  public static final int WORKBOOK_TYPE_DISCOVERER = 1;

  public static final int WORKBOOK_TYPE_SCHEDULED = 2;

  public void closeWorkbook();

  public int getWorkbookType();

  public boolean isModified();

  /**
   * Query method to determine if the workbook is 'new' or not.
   *
   * @return boolean true if the workbook is 'new'
   */

  public boolean isNew();

  public boolean isOwnedByCurrentUser();

  public String getOwnerName();

  public String getDateCreated();

  public String getDateRevised();

  public String getDeveloperKey();

  public void setDeveloperKey(final String developerKey);

  public WorksheetInfo[] getWorksheetInfos();

  /**
   * Returns an int rather than the worksheet itself; the caller keeps the Worksheet it passed in.
   */
  public int addWorksheet(Worksheet worksheet);

  public void removeWorksheet(Worksheet worksheet)
         throws DiscoValidationException;

  /**
   * Takes the new order as an array of the same WorksheetInfo handles that getWorksheetInfos
   * returns.
   */
  public void reorderWorksheets(WorksheetInfo[] order);

  public Calculation[] getCalculations();

  public Condition[] getConditions();

  public Parameter[] getParameters();

  /**
   * add and update both return a WorkbookElement, so callers should use the returned element
   * rather than assume the argument is the one stored.
   */
  public WorkbookElement add(WorkbookElement element)
         throws DiscoValidationException;

  public WorkbookElement update(WorkbookElement element)
         throws DiscoValidationException;

  public void remove(WorkbookElement element)
         throws DiscoValidationException;

  public TransactionManager getTransactionManager();

  public long getDocumentDBId();

  public WorksheetInfo getActiveWorksheetInfo();

  public int getActiveSheetIndex();
}
