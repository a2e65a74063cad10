package oracle.disco.model;

/**
* Specifies the layout of a graphics from the graphics editor.
**/
public interface GraphLayout extends WorksheetAttachment, WorksheetElement
{
  /**
  * Constants for the position of the graphic relative to the worksheet
  * data, with lower and upper bounds for range checks.
  **/
  public static final int POSITION_LOWER_BOUND = 0;
  public static final int POSITION_RIGHT_OF_DATA = 1;
  public static final int POSITION_BELOW_DATA = 2;
  public static final int POSITION_SEPARATE_WINDOW = 3;
  public static final int POSITION_LEFT_OF_DATA = 4;
  public static final int POSITION_ABOVE_DATA = 5;
  public static final int POSITION_HIDDEN = 6;
  public static final int POSITION_UPPER_BOUND = 7;

  /**
  * Constants specifying whether the series are defined along the result
  * set rows or columns, with lower and upper bounds for range checks.
  **/
  public static final int SERIES_BY_LOWER_BOUND = 10;
  /**
   * Only SERIES_BY_ROW and SERIES_BY_COLUMN are accepted; setSeriesBy rejects any other value.
   */
  public static final int SERIES_BY_ROW = 11;
  public static final int SERIES_BY_COLUMN = 12;
  public static final int SERIES_BY_UPPER_BOUND = 13;


  /**
  * Returns the position of the graphics.
  * @return the position of the graphics.
  **/
  public int getGraphPosition();

  /**
  * Returns the width of the graphics in pixels.
  * @return the width of the graphics in pixels.
  **/
  public int getWidthPixels();

  /**
  * Returns the height of the graphics in pixels.
  * @return the height of the graphics in pixels.
  **/
  public int getHeightPixels();

  /**
  * Returns the width of the graphics container in the worksheet layout in
  * pixels.
  * @return the width of the graphics container in the worksheet layout in
  * pixels.
  **/
  public int getContainerWidth();

  /**
  * Returns the height of the graphics container in the worksheet layout in
  * pixels.
  * @return the height of the graphics container in the worksheet layout in
  * pixels.
  **/
  public int getContainerHeight();

  /**
  * Returns the weight given to the left component in the split pane.
  */
  public int getSplitterWeight();

  /**
  * Returns a value indicating whether the graphics area is set to fit to
  * the window.
  * @return true if the window is set to fit to the window.
  **/
  public boolean isFitToWindow();

  /**
  * Returns a value indicating whether the graphics area is showing a
  * toolbar.
  * @return true if the window is showing a toolbar.
  **/
  public boolean isShowToolbar();

  /**
  * Returns a value indicating whether the graphics area is set to show
  * page items.
  * @return true if the window is set to show page items.
  **/
  public boolean isShowPageItems();

  /**
  * Returns the XML representation of the graph properties.
  * @param navigator the XML navigator to use.
  * @return the XML representation of the graph properties.
  * @exception IllegalArgumentException if navigator is unknown.
  **/
  public String getGraphXMLProperties(String navigator)
    throws IllegalArgumentException;

  /**
  * Returns a value indicating whether total rows or columns are included.
  * @return true if total rows or columns are included.
  **/
  public boolean isIncludeTotals();

  /**
  * Returns a value indicating whether nontotal rows or columns are
  * included.
  * @return true if nontotal rows or columns are included.
  **/
  public boolean isIncludeNonTotals();

  /**
  * Returns a value indicating whether the graph's series are defined along
  * rows or columns.  The value is one of <code>SERIES_BY_ROW</code> or
  * <code>SERIES_BY_COLUMN</code>.
  * @return the series by row or column value.
  **/

  public int getSeriesBy();

  /**
  * Returns whether null values should be treated as zero.
  * @return true if null values should be treated as zero.
  **/

  public boolean isShowNullValuesAsZero();

  /**
  * Returns an array of the QDR objects for the series that map onto the y1
  * axis.
  * @return an array of QDRs representing the series that map onto the y1
  * axis
  **/

  public QDR[] getY1AxisSeries();

  /**
  * Returns an array of the QDR objects for the series that map onto the y2
  * axis.
  * @return an array of QDRs representing the series that map onto the y2
  * axis
  **/

  public QDR[] getY2AxisSeries();

  /**
  * Returns a single QDR object for graphs that use singleton series
  **/

  public QDR getSingletonSeries();

  /**
  * Sets the graphics position.
  * @param position the position of the graphics area.
  * @exception DiscoModelException if the graphic position cannot be set.
  * @exception IllegalArgumentException if the graphic position is out of
  * the valid range.
  **/
  public void setGraphPosition(int position)
    throws DiscoModelException, java.lang.IllegalArgumentException;

  /**
  * Sets the width of the graphics area in pixels.
  * @param width the width of the graphics area in pixels.
  * @exception DiscoModelException if the width of the graphic area cannot
  * be set.
  **/
  public void setWidthPixels(int width)
    throws DiscoModelException;

  /**
  * Sets the height of the graphics area in pixels.
  * @param height the height of the graphics area in pixels.
  * @exception DiscoModelException if the height of the graphic area cannot
  * be set.
  **/
  public void setHeightPixels(int height)
    throws DiscoModelException;

  /**
  * Sets the width of the graphics container in pixels.
  * @param width the width of the graphics container in pixels.
  * @exception DiscoModelException if the width of the graphic container
  * cannot be set.
  **/
  public void setContainerWidth(int width)
    throws DiscoModelException;

  /**
  * Sets the height of the graphics container in pixels.
  * @param height the height of the graphics container in pixels.
  * @exception DiscoModelException if the height of the graphic container
  * cannot be set.
  **/
  public void setContainerHeight(int height)
    throws DiscoModelException;

  /**
  * Sets the splitter weight.
  */
  public void setSplitterWeight(int weight)
    throws DiscoModelException;

  /**
  * Sets the fit graphics to window.
  * @param fit is true if the fit to window is on.
  * @exception DiscoModelException if fit to cannot be set.
  **/
  public void setFitToWindow(boolean fit)
    throws DiscoModelException;

  /**
  * Sets show toolbar for the graphics area.
  * @param show is true if show toolbar is on.
  * @exception DiscoModelException if show toolbar cannot be set.
  **/
  public void setShowToolbar(boolean show)
    throws DiscoModelException;

  /**
  * Sets show page items for the graphics area.
  * @param show is true if show page items is on.
  * @exception DiscoModelException if show page items cannot be set.
  **/
  public void setShowPageItems(boolean show)
    throws DiscoModelException;

  /**
  * Sets the XML graph properties.
  * @param properties the XML graph properties as a string.
  * @exception DiscoModelException if the XML graph
  * properties cannot be set.
  **/
  public void setGraphXMLProperties(String properties)
    throws DiscoModelException;

  /**
  * Sets the DTD filename for the XML graph properties.
  * @param dtdFile the filename of the DTD file for the XML graph properties.
  **/
  public void setGraphXMLPropertiesDTD(String dtdFile);

  /**
  * Sets a value indicating whether total rows or columns are included.
   * @param include is true if total rows or columns are included.
   * @exception DiscoModelException if total inclusion cannot be set.
  **/
  public void setIncludeTotals(boolean include)
    throws DiscoModelException;

  /**
  * Sets a value indicating whether nontotal rows or columns are included.
   * @param include is true if nontotal rows or columns are included.
   * @exception DiscoModelException if nontotal inclusion cannot be set.
  **/
  public void setIncludeNonTotals(boolean include)
    throws DiscoModelException;

  /**
  * Sets a value indicating whether the graph series are defined by row or
  * by column.
   * @param seriesBy is either <code>SERIES_BY_ROW</code> or
   * <code>SERIES_BY_COLUMN</code>.
   * @exception DiscoModelException if the series by value
   * cannot be set.
   * @exception IllegalArgumentException if value of the seriesBy parameter
   * is not one of <code>SERIES_BY_ROW</code> or
  * <code>SERIES_BY_COLUMN</code>
  **/
  public void setSeriesBy(int seriesBy)
    throws DiscoModelException, java.lang.IllegalArgumentException;

  /**
  * Sets a value indicating whether null values are treated as zero
   * @param showZero is true if null values should be treated as zero.
   * @exception DiscoModelException if the null value indicator
   * cannot be set.
  **/
  public void setShowNullValuesAsZero(boolean showZero)
    throws DiscoModelException;

  /**
  * Sets an array of the QDR objects that define the series that map onto
  * the graph's y1 axis.
   * @param series is an array of QDRs representing the series that map onto
  * the graph's y1 axis
   * @exception DiscoModelException if the series cannot be set
  **/
  public void setY1AxisSeries(QDR[] series)
      throws DiscoModelException;

  /**
  * Sets an array of the QDR objects that define the series that map onto
  * the graph's y2 axis.
   * @param series is an array of QDRs representing the series that map onto
  * the graph's y2 axis.
   * @exception DiscoModelException if the series cannot be set
  **/
  public void setY2AxisSeries(QDR[] series)
      throws DiscoModelException;

  /**
  * Sets the singleton series of the QDR object that defines the contents
  * of the graph.
   * @param series is the singleton series QDR
   * @exception DiscoModelException if the series cannot be set
  **/
  public void setSingletonSeries(QDR series)
      throws DiscoModelException;

}
