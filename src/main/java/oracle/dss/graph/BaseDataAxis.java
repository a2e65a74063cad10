package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.managers.Formattable;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewFormatCallback;
import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;

import tdg.draw.IdentObj;

/** 
 * Reserved for Internal Use.
 * @no_application Reserved for Internal Use.
 */
public abstract class BaseDataAxis extends BaseGraphComponent implements UIDataAxis, Visible, Formattable, ViewFormatCallback{
  
  /**
   * m_identObj holds the scale settings, m_identObj2 the axis line and its visibility, and
   * m_labelIdentObj the min/max label exclusion.
   */
  protected IdentObj m_identObj2;
  protected IdentObj m_labelIdentObj;
  protected ViewFormat m_viewFormat = new ViewFormat();
  protected int m_id;
  protected static final String a_axisMaxLabelVisible = "axisMaxLabelVisible";
  protected static final String a_axisMinLabelVisible = "axisMinLabelVisible";
  protected static final String a_ascending = "ascending";
  protected static final String a_axisLocation = "axisLocation";
  
   /**
   * Constructor for internal use. 
   * @param graph graph this object is connected to.
   * @no_app_code.
   */
  public BaseDataAxis(Graph graph){
    super(graph);
    // The callback makes any format change mark the graph for recalculation.
    m_viewFormat.setViewFormatCallback(this);
    m_viewFormat.setView(m_graph);
  }

 /**
   * Selects the specified AxisLine object
   * in the graph,
   * to allow the application to show the AxisLine
   * selected even when the mouse cursor is 
   * not hovering over the graph.
   * For example, if the application is using a 
   * GUI Property Palette, the application can allow the 
   * users to change properties on the GUI Property Palette,
   * and reflect these changes in the graph.
   * This method works slightly differently for axes than it does for
   * other graph components.
   * When an axis is selected, no other components are selected.
   * When the axis is selected, however, the tick marks,
   * labels, and axis title are all selected.
   * @param s An index into the GraphModel
   * which, for internal use, is ignored.
   * @param g An index into the GraphModel
   * which, for internal use, is ignored.
   * @return whether or not it succeeded.
   * @no_application.
   */ 
  public boolean selectObject( int s, int g ){
    // Selecting the global object and then clearing drops any earlier selection, so only the axis
    // line stays selected.
    m_pfj.setSelection(m_pfj.getGlobal());
    m_pfj.setNoSelection();
    m_pfj.setSelection( m_identObj2 );
    if(m_identObj2.equals(m_pfj.getSelectionID()))
      return true;
    else
      return false;
  }
  
  /**
   * Sets the axis sort order, ascending or descending.
   * @param ascending  <br/>
   * true sets ascending order. <br/>
   * false sets descending order.
   */
  public void setAscending(boolean ascending) {
    // Stored as a descending flag, so the value is inverted here and again when read.
    m_pfj.setAxisDescending(m_identObj,!ascending);
  }
  
  /**
   * Returns whether or not the axis is 
   * sorted in ascending order or descending order.
   * @return  one of:  <br/>
   * true - ascending order <br/>
   * false - descending order
   */
  public boolean isAscending() {
    if(m_pfj.getAxisDescending(m_identObj))
      return false;
    return true;
  }

 /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract boolean isAxisAutoScaledFromZero();
 /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract void setAxisAutoScaledFromZero(boolean zero);
 /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract boolean isAxisMaxAutoScaled();
 /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract void setAxisMaxAutoScaled(boolean max);
 /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract boolean isAxisMinAutoScaled();
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract void setAxisMinAutoScaled(boolean min);
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract double getAxisMaxAutoValue();
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract double getAxisMaxValue();
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract void setAxisMaxValue(double max);
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract double getAxisMinAutoValue();
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract double getAxisMinValue();
  /**
  * Reserved for Internal Use. 
  * @no_application.
  */
  public abstract void setAxisMinValue(double min);

  /** 
   * Indicates which side the axis is labeled on
   * (left, right, or both).
   * @return  one of:  <br/>
   * AL_LEFT - the axis labeled on the left <br/>
   * AL_RIGHT - the axis labeled on the right <br/>
   * AL_BOTH - axes labeled on both left and right
   */
  public int getAxisLocation(){
    return m_pfj.getAxisSide(m_identObj);
  }

  /**
   * Sets the location of the axis on the graph.
   * Values outside the valid range are logged and ignored.
   * @param location <BR>
   * AL_LEFT - the axis is labeled on the left   <br/>
   * AL_RIGHT - the axis is labeled on the right  <br/>
   * AL_BOTH - both axes are labeled AL_LEFT & AL_RIGHT
   */
  public void setAxisLocation(int location){
    // Only 0, 1 and 2 are accepted, matching the three strings in convertAxisLocationToString.
    if(location < 0 || location > 2)
      m_graph.getErrorHandler().log("invalid value for AxisLocation",
          this.getClass().getName(),"setAxisLocation( int location )");
	else{
      m_pfj.setAxisSide(m_identObj, location);
	}
  }

  /**
   * Indicates whether or not to label the minimum axis value.
   * @return whether or not the labeling is visible.
   * <br/>
   * true - show label <br/>
   * false - hide label
   */
  public boolean isAxisMinLabelVisible(){
    if(m_pfj.getExcludeMinLabel(m_labelIdentObj))
      return false;
    return true;
  }

  /**
   * Sets the flag for whether or not to label the minimum axis value.
   * @param visible <br/>
   * true - show label <br/>
   * false - hide label
   * @see UIGridLabel
   */
  public void setAxisMinLabelVisible(boolean visible){
    // Stored as an exclude flag, so visibility is inverted.
    m_pfj.setExcludeMinLabel(m_labelIdentObj, !visible);
  }

  /**
   * Indicates whether or not to label the maximum axis value.
   * @return Whether or not the label is visible. <br/>
   * true - show label <br/>
   * false - hide label
   */
  public boolean isAxisMaxLabelVisible(){
    if(m_pfj.getExcludeMaxLabel(m_labelIdentObj))
      return false;
    return true;
  }

  /**
   * Sets the flag for whether or not to label the maximum axis value.
   * @param visible <br/>
   * true - show label <br/>
   * false - hide label
   */
  public void setAxisMaxLabelVisible(boolean visible){
    m_pfj.setExcludeMaxLabel(m_labelIdentObj,!visible);
  }
  
  /**
   * Gets the axis line color.
   * The axis line is the vertical line,
   * not the "grid" lines of the axis.
   * See <CODE>getMajorTickColor</CODE> and
   * <CODE>getMinorTickColor</CODE>
   * for information about tick colors.
   * @return the axis line color.
   */
  public Color getLineColor(){
    return m_pfj.getBorderColor(m_identObj2);
  }
  
  /**
   * Sets the axis line color.
   * The axis line is the vertical line,
   * not the "grid" lines of the axis.
   * See <CODE>setMajorTickColor</CODE> and
   * <CODE>setMinorTickColor</CODE>
   * for information about major tick colors.
   * @param newColor the new Color for the axis lines.
   */
  public void setLineColor( Color newColor ){
    if (newColor == null){ 
      m_graph.getErrorHandler().log(
        "invalid Color value",getClass().toString(),"setLineColor( Color newColor)");
      return;
    }
    else{
      m_pfj.setBorderColor( m_identObj2, newColor );
    }
  }

  /**
   * Gets the axis line width.
   * The line width specifies the
   * "thickness" of the axis line.
   * The axis line is the vertical line,
   * not the "grid" lines of the axis.
   * @return the line width
   */
  public int getLineWidth(){
    return m_pfj.getLineWidth(m_identObj2);
  }
  
  /**
   * Sets the axis line width.
   * The line width specifies the
   * "thickness" of the axis line.
   * The axis line is the vertical line,
   * not the "grid" lines of the axis.
   * @param width the line width
   */
  public void setLineWidth( int width ){
    // Zero is accepted; only negative widths are logged and ignored.
    if(width<0){
      m_graph.getErrorHandler().log(
        "invalid line width",getClass().getName(),"setLineWidth (int width)");
      return;
    }
    m_pfj.setLineWidth( m_identObj2, width );
  }
  
  
  /**
   * Returns the major gridline step size.
   * @return the major gridline step size
   */
  public double getMajorTickStep() {
    return m_pfj.getGridStep(m_identObj);
  }
  
  /**
   * Sets the major gridline step size.
   * @param value The new major gridline step size.
   */
  public void setMajorTickStep(double value) {
    // A step of zero is accepted; only negative steps are rejected.
    if(value < 0 ){
      m_graph.getErrorHandler().log(
        "invalid major tick step",getClass().getName(),"setMajorTickStep (double value)");
      return;
    }
    m_pfj.setGridStep(m_identObj,value);    
  }

  /**
   * Indicates whether or not the major gridline step size is automatically calculated.
   * @return whether or not the major gridline step size is automatically calculated
   */
  public boolean isMajorTickStepAutomatic() {
    return m_pfj.getGridStepAuto(m_identObj);
  }
  
  /**
   * Sets the flag for whether or not the major gridline step size 
   * is automatically calculated.
   * @param automatic <br/>
   * true - automatically calculate <br/>
   * false - do not automatically calculate
   * @see #getMajorTickStep()
   * @see #setMajorTickStep(double)
   */
  public void setMajorTickStepAutomatic(boolean automatic) {
    m_pfj.setGridStepAuto(m_identObj,automatic);    
  }

 /**
  * See the <CODE>ViewFormat</CODE> class. 
  * @return the text format for the axis
  */
  public ViewFormat getViewFormat(){
    return m_viewFormat;
  }


  /**
   * See the <CODE>ViewFormat</CODE> class. 
   * @param viewFormat the text format for the axis
   */
  public void setViewFormat(ViewFormat viewFormat){
    // The caller's object is cloned so later changes to it do not reach this axis; the callback
    // and view are set on the copy.
    m_viewFormat = (ViewFormat)viewFormat.clone();
    m_viewFormat.setViewFormatCallback(this);  
    m_viewFormat.setView(m_graph); 
    m_pfj.needRecalc();
  }

  /**
   * Marks the graph as needing recalculation. 
   * @param change Not used.
   * @param propName Not used.
   * @param oldValue Not used. 
   * @param newValue Not used.
   * @no_application
   */
  public void formatChanged(int change,String propName,Object oldValue,Object newValue){
    m_pfj.needRecalc();
  }
  
  /**
   * Gets the logarithmic base for the scale.
   * This property is used when scaled logarithmic is true.
   * See <CODE>isScaledLogarithmic</CODE>
   * and <CODE>setScaledLogarithmic</CODE>.
   * @return the logarithmic base
   */  
  public double getLogarithmicBase(){
    return m_pfj.getLogScaleBase(m_identObj);
  }

  /**
   * Sets the logarithmic base for the scale.
   * This property is used when scaled logarithmic is true.
   * See <CODE>isScaledLogarithmic</CODE>
   * and <CODE>setScaledLogarithmic</CODE>.
   * @param logarithmicBase the logarithmic base
   */
  public void setLogarithmicBase( double logarithmicBase){
    // Zero and negative bases are rejected because a logarithm needs a positive base.
    if(logarithmicBase <= 0 ){
      m_graph.getErrorHandler().log(
        "invalid logarithmicBase",getClass().getName(),"setLogarithmicBase (double value)");
      return;
    }
    m_pfj.setLogScaleBase(m_identObj,logarithmicBase);    
  }

  /**
  * Indicates whether or not to treat the scale as logarithmic.
  * @return the scaled logarithmic flag
  */
  public boolean isScaledLogarithmic() {
    return m_pfj.getLogScale(m_identObj);
  }

  /**
  * Sets the scale logarithmic flag.
  * As a general rule, if your data set has negative or 0 values, 
  * it is not a good idea to use a scale logarithmic flag that is TRUE.
  * @param scaleLogarithmic the logarithmic flag
  * @see #isScaledLogarithmic
  */
  public void setScaledLogarithmic( boolean scaleLogarithmic){
    m_pfj.setLogScale(m_identObj,scaleLogarithmic);    
  }
  
  public boolean isVisible(){
    return m_pfj.getDisplay(m_identObj2);
  }
  
  public void setVisible(boolean visible){
    m_pfj.setDisplay(m_identObj2,visible);
  }
  
  /**
   * Returns a DataEndPoint object specifying the smallest (min) and largest
   * (max) data values charted on the corresponding axis. This method is
   * intended to help evaluate the state of an axis after Graph may have
   * performed its own axis scaling.
   *
   * @return a DataEndPoints object which contains the min
   *         and max values of the data published on this axis.
   * @no_application
   */
  public DataEndPoints getDataEndPoints(){

    // Scans the unformatted data of the series this axis charts and returns its min and max, or
    // null when sizes, pending data or an index error make the range unknown.
    int columnCount = 0;
    int rowCount = 0;
    double dEleValue = 0;
    try {
        // Swaps counts so rowCount always counts series and columnCount counts cells per series.
        if(m_graph.isDataRowShownAsASeries()){
            columnCount = m_graph.getColumnCount();
            rowCount    = m_graph.getRowCount();
        }else{
            columnCount = m_graph.getRowCount();
            rowCount    = m_graph.getColumnCount();
        }
    }
    catch (EdgeOutOfRangeException err) {
      return null;
    }

    // dataCellSpacing is defined as the number of the data cells
    // per data series in the current chart type.
    // dataCellSpacing is an integer with a value 1, 2, 3, 4 or 5.
    int dataCellSpacing=1;
    // dataCellOffsetIdx is the starting data cell index.
    // dataCellOffsetIdx is an integer from 0 to dataCellSpacing-1.
    int dataCellOffsetIdx=0;
    // when > 0, every oskipCount-th data cell is skipped.
    int oskipCount=0;
    int graphType=m_graph.getGraphType();
    // Some graph types store several cells per group; spacing and offset choose which cells this
    // axis reads. For example, spacing 3 and offset 1 over 7 columns read cells 1 and 4.
    switch(graphType){
      case 61:
      case 62:
      case 65:
      case 66:
        dataCellSpacing=2;
        if((m_id==42)||(m_id==47))
            dataCellOffsetIdx=1;
        break;
      case 63:
      case 64:
      case 89:
      case 91:
        dataCellSpacing=3;
        if((m_id==42)||(m_id==47))
            dataCellOffsetIdx=1;
        break;
      case 71:
      case 83:
        if (m_id==47){
          dataCellSpacing=5;
          dataCellOffsetIdx=4;
        }
        if (m_id==42)
          oskipCount=5;
        break;
      case 82:
      case 84:
        if (m_id==47){
          dataCellSpacing=3;
          dataCellOffsetIdx=2;
        }
        if (m_id==42)
          oskipCount=3;
        break;
      case 88:
        if (m_id==47){
          dataCellSpacing=4;
          dataCellOffsetIdx=3;
        }
        if (m_id==42)
          oskipCount=4;
        break;
      case 90:
      case 92:
        dataCellSpacing=4;
        if((m_id==42)||(m_id==47))
            dataCellOffsetIdx=1;
        break;
    }
    // now make sure that the dataCellOffsetIdx
    // is good w.r.t. the number of cells in the series.
    if(dataCellSpacing>columnCount)
      return null;
    if(dataCellOffsetIdx>(columnCount-1))
      return null;
     
    boolean  dataEndPointsSet=false;
    double dMax=0;
    double dMin=0;
    boolean isGraphDualAxes=isDual(graphType);
    // Without unformatted data support no numeric values can be read.
    if(!m_graph.getGraphModel().getGraphView().isDataUnformattedSupported())
      return null;
    for (int i=0; i<rowCount; i++) {
      // Any row still awaiting data gives an incomplete range, so no result is returned.
      if(m_graph.getGraphModel().getGraphView().getWaitDataForRow(i) != null)
        return null;
      try {
        // On dual-axis graphs, m_id 42 takes only series not on Y2 and 47 only series on Y2; m_id
        // 37, or any id on single-axis graphs, takes every series.
        if(((!m_graph.getSeries().isAssignedToY2(i))&& (m_id==42) && isGraphDualAxes)||
          ((m_graph.getSeries().isAssignedToY2(i))&& (m_id==47) && isGraphDualAxes)||
           ((!isGraphDualAxes)||(isGraphDualAxes && (m_id==37))) ){
          int oskipCount2=0;
            for (int j=dataCellOffsetIdx; j<columnCount; j+=dataCellSpacing) { 
                // With oskipCount 3 and spacing 1 from 0, cells 0 and 1 are read, 2 is skipped,
                // then 3 and 4, 5 skipped, and so on.
                if(oskipCount>0){
                    oskipCount2++;
                    if(oskipCount2==oskipCount){
                        j++;
                        oskipCount2=1;
                    }
                }
                // The skip can push j past the last cell.
                if(j>(columnCount-1))
                    break;
                Object valueAsObj=null;
                if(m_graph.isDataRowShownAsASeries())
                    valueAsObj =  m_graph.getGraphModel().getDataAccess().getValue(i, j, "dataUnformatted");  
                else
                    valueAsObj =  m_graph.getGraphModel().getDataAccess().getValue(j, i, "dataUnformatted");                    
                // Non-numeric or missing values are skipped and do not affect the range.
                if(!(valueAsObj instanceof Number))
                    continue;
                if(valueAsObj instanceof Number){
                    if (valueAsObj instanceof Double)
                        dEleValue=((Double)valueAsObj).doubleValue();
                    else if(valueAsObj instanceof Integer)
                        dEleValue=((Integer)valueAsObj).doubleValue();
                    else if(valueAsObj instanceof Long)
                        dEleValue=((Long)valueAsObj).doubleValue();
                    else if(valueAsObj instanceof Float)
                        dEleValue=((Float)valueAsObj).doubleValue();
                    else if(valueAsObj instanceof Short)
                        dEleValue=((Short)valueAsObj).doubleValue();
                }
                // The first cell read seeds both bounds so the range is not pinned to 0.
                if(dataEndPointsSet==false){
                    dMax=dEleValue;
                    dMin=dEleValue;
                    dataEndPointsSet=true;
                }
                if (dEleValue>dMax)
                    dMax=dEleValue;
                else if (dEleValue<dMin)
                    dMin=dEleValue;
            }
        }
      } catch (SeriesOutOfRangeException err) {
          return null;
      } catch (RowOutOfRangeException err) {
        return null;
      }catch (ColumnOutOfRangeException err) {
        return null;
      }
    }
    // With no rows or no matching series this returns max and min both 0.
    return new DataEndPoints(dMax,dMin);
  }
  
  /**
   * Any value outside 0 to 2 yields an empty string.
   */
  protected String convertAxisLocationToString( int axisLoc ){
      String axisLocAsString="";
      switch(axisLoc){
         case 0:
              axisLocAsString="AL_LEFT";
              break;
         case 1:
              axisLocAsString="AL_RIGHT";
              break;
        case 2:
              axisLocAsString="AL_BOTH";
              break;
      }
      return axisLocAsString;
  }
  
  /**
   * Any string other than AL_RIGHT or AL_BOTH, including AL_LEFT, gives 0. A null string throws.
   */
  protected int convertAxisLocationToInt( String axisLocAsString ){
      int axisLoc=0;
      if( axisLocAsString.equals("AL_RIGHT") )
          axisLoc=1;
      else if ( axisLocAsString.equals("AL_BOTH") )
          axisLoc=2;
      return axisLoc;
  }
  
  /**
   * Graph types that have a second Y axis; getDataEndPoints uses it to split series between the
   * axes.
   */
  private boolean isDual(int graphType){
    switch (graphType){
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
    case 38:
    case 39:
    case 43:
    case 44:
    case 45:
    case 46:
    case 50:
    case 51:
    case 52:
    case 53:
    case 62:
    case 64:
    case 66:
    case 69:
    case 74:
    case 75:
    case 77:
    case 78:
    case 80:
    case 81:
    case 91:
    case 92:
      return true;
    default:
     return false;
    } // end switch
  }    
}
