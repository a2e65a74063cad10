/*
 * Describes one worksheet: its title, its query elements (items, calculations, conditions,
 * parameters, totals, percentages, sorts), its layout and formats, and running its query. Elements
 * and attachments go through overloaded add, update and remove, which can refuse a change with
 * DiscoValidationException. The PC_ strings name the properties whose changes are reported.
 * Parameter values and drills are applied through their own methods, and the query is run with
 * doQuery.
 */
package oracle.disco.model;

import oracle.disco.model.dataprovider.DrillTarget;

public interface Worksheet extends DiscoElement, NameableElement
{

  /**
   * Property change names. The values for parameters, conditions and calculations match Workbook's
   * PC_ names, so the event source tells whether a change is at sheet or workbook level.
   */
  public static final String PC_WORKSHEET_PARAMETER = "parameters" ;
  public static final String PC_WORKSHEET_CONDITION = "conditions";
  public static final String PC_WORKSHEET_CALCULATION = "calculations";
  public static final String PC_WORKSHEET_CROSS_TAB_SORT = "crossTabSorts";
  public static final String PC_WORKSHEET_ITEM = "items";
  public static final String PC_WORKSHEET_PAGE_ITEM_DATA =
                                                     "worksheetPageItemData";
  public static final String PC_WORKSHEET_PERCENTAGE = "percentages";
  public static final String PC_WORKSHEET_TABLE_SORT = "tableSorts";

  /**
   * The constant name differs from its neighbours: it has no PC_WORKSHEET_ prefix.
   */
  public static final String PC_FOLDER="folders";

  public static final String PC_WORKSHEET_TOTAL = "totals";

  /**
   * Property change string for the <code>Worksheet</code>'s title.
   *
   * @see #getTitle()
   */
  public static final String PC_WORKSHEET_TITLE="title";

  /**
   * Property change string for the <code>Worksheet</code>'s title template.
   *
   * @see #getTitleTemplate()
   */
  public static final String PC_WORKSHEET_TITLETEMPLATE="titleTemplate";

  /**
   * Returns the WorksheetInfo handle that the owning Workbook lists for this sheet.
   */
  public WorksheetInfo getWorksheetInfo();

  /**
   * Get the title of the <code>Worksheet</code>.
   *
   * @return title title
   */
  public String getTitle();

  /**
   * Set the title of the <code>Worksheet</code>.
   *
   * @param title title
   */
  public void setTitle(String title);

  /**
   * Get the <code>Worksheet</code>'s template for an automatically generated title.
   * <p>
   *
   * @return titleTemplate titleTemplate
   */
  public String getTitleTemplate();


  /**
   * Set the <code>Worksheet</code>'s template for an automatically generated title.
   * <p>
   *
   * @param titleTemplate titleTemplate
   */
  public void setTitleTemplate(String titleTemplate);

  /**
   * Return true if the <code>Worksheet</code> is enabled and can be
   * executed.
   */
  public boolean isEnabled();


  public void addWorksheetListener(WorksheetListener listener);

  public void removeWorksheetListener(WorksheetListener listener);

  public void addProgressListener(ProgressListener listener);

  public void removeProgressListener(ProgressListener listener);

  /**
   * The async flag chooses asynchronous or blocking execution. The two checked exceptions separate
   * parameters that still need values from a query that fails; allParametersDefined can be checked
   * first to avoid the former.
   */
  public QueryData doQuery(boolean async)
                          throws ParametersMissingException, 
                                 QueryException;

  public WorksheetPageItemData[] getWorksheetPageItemData();

  /**
   * Each of add, remove and update has two overloads, one for WorksheetElement and one for
   * WorksheetAttachment. Java picks the overload from the argument's static type, so an object
   * typed only as Object will not compile against either.
   */
  public WorksheetElement add(WorksheetElement item)
         throws DiscoValidationException;

  public WorksheetAttachment add(WorksheetAttachment item)
         throws DiscoValidationException;

  public void remove(WorksheetElement item)
         throws DiscoValidationException;

  public void remove(WorksheetAttachment item)
         throws DiscoValidationException;

  /**
   * update returns the element, so callers should continue with the returned reference.
   */
  public WorksheetElement update(WorksheetElement item)
         throws DiscoValidationException;

  public WorksheetAttachment update(WorksheetAttachment item)
         throws DiscoValidationException;

  /**
   * Applies all drill targets in one call; a failure is reported as DiscoDrillException.
   */
  public void applyDrills(DrillTarget[] targets)
                throws DiscoDrillException;

  /**
   * getWorksheetElements and getQueryElements return two different element views of the same
   * sheet; the typed getters below return one kind each.
   */
  public WorksheetElement []getWorksheetElements();

  public QueryElement []getQueryElements();

  public WorksheetItem[] getItems();

  public WorksheetCalculation []getCalculations();

  public WorksheetCondition []getConditions();

  public WorksheetParameter []getParameters();

  public WorksheetTotal[] getTotals();

  public WorksheetPercentage[] getPercentages();

  public WorksheetTableSort[] getTableSorts();

  public Format[] getSimpleFormats();

  public ExceptionFormat[] getExceptionFormats();

  /**
   * getSimpleFormats returns Format and getExceptionFormats returns ExceptionFormat; getFormats
   * returns Format as well, as a separate call.
   */
  public Format[] getFormats();

  /**
   * Sorts are set as a whole array rather than one at a time, for both table and crosstab sorts.
   */
  public void setTableSorts(WorksheetTableSort []tableSorts);

  public WorksheetCrossTabSort[] getCrossTabSorts();
  
  public void setCrossTabSorts(WorksheetCrossTabSort[] crossTabSorts);
  
  /**
   * Takes the parameters in the wanted order; it sets order only, while setParameterValues sets
   * values.
   */
  public void setParameterOrder(WorksheetParameter []orderedParams);

  /**
   * The two-argument form adds a cancelQuery flag; the one-argument form takes the same parameter
   * array without it. Both report bad values as DiscoParamsValidationException.
   */
  public void setParameterValues(WorksheetParameter[] params, 
                                 boolean cancelQuery)
                       throws DiscoParamsValidationException;

  public void setParameterValues(WorksheetParameter[] params)
                       throws DiscoParamsValidationException;

  /**
   * Callers can test this before doQuery to avoid ParametersMissingException.
   */
  public boolean allParametersDefined();

  public Folder[] getFolders();

  public WorksheetLayout getLayout();

  public void setLayout(WorksheetLayout layout)
  throws DiscoValidationException;

  public WorksheetLayoutElement[] getWorksheetLayoutElements();

  /**
   * The copy kind is chosen by an int argument; the result is returned as a new Worksheet.
   */
  public Worksheet duplicate(int duplicateType);
  
  public TransactionManager getTransactionManager();

  /**
   * Three separate flags, one for each kind of problem a recent add can cause; the text for the
   * problems is read with getWarnings.
   */
  public boolean hasDetailAggregateMixBeenAdded();

  public boolean hasDuplicateConditionBeenAdded();
  
  public boolean hasIncompatibleConditionBeenAdded();

  /**
   * Get the current worksheet warnings.
   *
   * @return the warnings text
   */
  public java.lang.String getWarnings();

  public GraphLayout[] getGraphLayouts();

  /**
   * The flag chooses between optimized and plain SQL text.
   */
  public String getSql(boolean optimized);

  public String getExecutionPlan();

}
