package oracle.disco.model;

/**
* A result set whose pages are returned as HTML.
**/
public interface HTMLResultSet extends DiscoPropertyChange, ResultSet
{
  /**
  * Returns the HTML results for the specified page.
  * @param pageNumber is the page of the results to be returned.
  * @return the HTML results for the page.
  * @exception RowsException if the results cannot be returned.
  * @exception DataChangedException if the underlying data has changed.
  **/
  public String resultsAt(int pageNumber)
    throws RowsException, DataChangedException;

  /**
  * Returns the viewer results for the specified page.
  * @param pageNumber is the page of the results to be returned.
  * @return the viewer results for the page.
  * @exception RowsException if the results cannot be returned.
  * @exception DataChangedException if the underlying data has changed.
  **/
  public String viewerResultsAt(int pageNumber)
    throws RowsException, DataChangedException;

  /**
  * Returns the title of this results set.
  * @param pageNumber is the page of the results for which the title is
  * returned.
  * @return the title of this results set.
  **/
  public String titleAt(int pageNumber);

  /**
  * Property change value for maximumKnown
  */
  public static final String PC_MAXIMUM_KNOWN = "maximumKnown";

  /**
  * Indicates whether the maximum number of pages is known.
  * @return true if the maximum is known.
  * @exception DataChangedException if the underlying data has changed.
  **/
  public boolean isMaximumKnown()
    throws DataChangedException;

  /**
  * Property change value for maximum
  */
  public static final String PC_MAXIMUM = "maximum";

  /**
  * Returns the maximum number of pages.
  * @return the maximum number of pages.
  * @exception DataChangedException if the underlying data has changed.
  **/
  public int getMaximum()
    throws DataChangedException;

  /**
  * Property change value for minimumKnown
  */
  public static final String PC_MINIMUM_KNOWN = "minimumKnown";

  /**
  * Property change value for minimum
  */
  public static final String PC_MINIMUM = "minimum";

  /**
  * Constant denoting the last page.
  */
  public static final int FINAL_PAGE = -1;
}
