/*
 * Builds the tooltip text for the graph element under the mouse: it maps the hovered series and
 * group to a data cell, then appends label lines, values (formatted or as bracketed tokens), a
 * cumulative total and a percentage as the marker tip bitmask allows. setGraphType,
 * setMarkerTooltipType and the label-type setters fill the flags and counts that getDynamicToolTip
 * reads later. During one tooltip build the helper methods share fields: the row and column IDs,
 * the measure dimension and the localized prefixes. So every helper works on the cell chosen at
 * the start of the build. getDataAccess must run before any tooltip is requested, because it is
 * the only code that fills the data source.
 */
package oracle.dss.graph;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.QDR;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.WaitData;

import tdg.TDGMouseState;
import tdg.ToolTipCallBack;

/**
*
* ToolTipTextCallback
* Class to get the text for tooltips for the Graph Component.
*
*/

public class ToolTipTextCallback implements ToolTipCallBack
{
  /**
   * Appended after each line of tip text; this token and the bracketed value tokens below stay in
   * the returned text as they are.
   */
  static final String RETURN = "[R]";
  static final String OBJ_NAME = "[ON]";
  static final String OBJ_DESC = "[OD]";
  static final String OBJ_ID = "[OID]";
  static final String OBJ_INST = "[OIN]";
  static final String SERIES_LBL = "[SL]";
  static final String GROUP_LBL = "[GL]";
  /**
   * Set by setGraphType for some two-value types; selects the Open and Close prefixes instead of
   * High and Low when a marker has two values.
   */
  protected boolean m_GraphIsOpenAndClose = false;
  protected boolean m_AxisLabelTipDisplayed = true;
  /**
   * True for graph types 93 and 94; it swaps the edge the cumulative sum walks and hides group
   * labels in the single-value layout.
   */
  protected boolean m_GraphIsPieBar = false;
  /**
   * Each setGraphType call resets this to true and only dual-axis types clear it; while true,
   * value formats skip the Y2 lookup and the cumulative sum includes every series.
   */
  protected boolean m_GraphIsSingleY = false;
  protected boolean m_GraphIsStacked = false;  
  protected boolean m_MarkerTipDisplayed = true;
  /**
   * True when each data row is a series and each column a group; decides how the series and group
   * IDs map to m_RowID and m_ColID.
   */
  protected boolean m_SeriesAreRows = true;  
  /**
   * These two flags are tied to edges, not roles, so setDataRowShownAsASeries swaps them when the
   * orientation changes.
   */
  protected boolean m_ShowColDimName = false;
  protected boolean m_ShowRowDimName = false;
  protected boolean m_ShowGroupLabels = true;
  protected boolean m_ShowSeriesLabels = true;
  /**
   * The four marker tip parts, decoded from bits of the marker tooltip type; the defaults match
   * type 1, values only.
   */
  protected boolean m_CumValTip = false;
  protected boolean m_PercentTip = false;
  protected boolean m_TextTip = false;
  protected boolean m_ValueTip = true;
  /**
   * Hit-test IDs copied from the mouse state at the start of each getDynamicToolTip call;
   * getFormattedValue reads the series and group IDs.
   */
  protected int m_ObjectID;
  protected int m_GroupID;
  protected int m_SeriesID;
  /**
   * Cell of the hovered marker's first value, derived from the series and group IDs;
   * getFormattedValue builds its QDR from these.
   */
  protected int m_ColID;
  protected int m_RowID;    
  /**
   * Last accepted marker tip bitmask, in the range 0 to 15.
   */
  protected int m_MarkerTipType = 1;
  /**
   * Label types 0 to 2 as last set; the default 1 means labels are shown without dimension names.
   */
  protected int m_TipGroupLabelType = 1;
  protected int m_TipSeriesLabelType = 1;
  /**
   * Number of data cells each group spans along its edge, used to turn a group ID into a cell
   * index; an unknown graph type sets it to 0, which pins that index to 0.
   */
  protected int m_ValuesPerGroup;
  /**
   * How many of a group's cells one marker's tooltip reads (1 to 4); it selects the value layout
   * and can be smaller than m_ValuesPerGroup, as with type 63, which has 3 cells per group and
   * reads 2.
   */
  protected int m_DataValuesPerMarker;
  /**
   * Localized prefixes from the resource bundle; getDynamicToolTip refills them on every call
   * because getValueLabel results can overwrite them with measure names.
   */
  protected String m_txtCl;
  protected String m_txtHi;
  protected String m_txtLo;
  protected String m_txtOp;
  protected String m_txtVo;
  protected String m_txtX;
  protected String m_txtY;
  protected String m_txtZ;
  protected String m_txtGr;
  protected String m_txtSe;
  protected String m_txtCu;
  protected String m_txtPe;
  protected String m_txtVa;
  /**
   * Metadata keys used by getDefaultLabels for each layer's dimension name and member name.
   */
  protected String m_DimNameType = "dimShortName";  
  protected String m_DimMemberNameType = "shortName";  
  protected Graph m_graph;
  protected DataAccess m_dataAccess;
  protected GraphFormatManager m_fmtMgr;  
  /**
   * Supplies the marker text view format for a series and group pair, used by getFormattedValue.
   */
  protected GraphNumberFormatCallback m_numFormatCallback;
  /**
   * When set, receives each built tip text and returns the text that is shown instead.
   */
  protected CustomToolTipCallback m_customToolTipCallback;
  protected ResourceBundle rBundle;
  /**
   * getLabels resets this and refills it from its first slice QDR, while getValueLabel fills it
   * only when it is still null, so labels built earlier in a tooltip decide which dimension
   * getValueLabel matches.
   */
  protected String  m_measureDim;  //use the name of the measureDim for filter for LongName

  
  /**
   * Reads the orientation and format manager from the graph and loads the bundle before the
   * prefixes, since each getIntlString call takes it; the data source is not read here and must be
   * fetched through getDataAccess.
   */
  public ToolTipTextCallback(Graph graph, GraphNumberFormatCallback callback)
  {
    m_graph = graph;
    m_numFormatCallback = callback;
    m_fmtMgr = m_graph.getGraphFormatManager();
    m_SeriesAreRows = m_graph.isDataRowShownAsASeries();
    updateResourceBundle();
    m_txtGr = m_graph.getIntlString("Group: ", rBundle);
    m_txtSe = m_graph.getIntlString("Series: ", rBundle);
    m_txtCu = m_graph.getIntlString("Cumulative: ", rBundle);
    m_txtPe = m_graph.getIntlString("Percent: ", rBundle);
    m_txtVa = m_graph.getIntlString("Value: ", rBundle);
    m_txtOp = m_graph.getIntlString("Open: ", rBundle);
    m_txtHi = m_graph.getIntlString("High: ", rBundle);
    m_txtLo = m_graph.getIntlString("Low: ", rBundle);
    m_txtCl = m_graph.getIntlString("Close: ", rBundle);
    m_txtVo = m_graph.getIntlString("Volume: ", rBundle);
    m_txtX = m_graph.getIntlString("X: ", rBundle);
    m_txtY = m_graph.getIntlString("Y: ", rBundle);
    m_txtZ = m_graph.getIntlString("Z: ", rBundle);
  }
  
  /**
   * Caches the graph model's data source in m_dataAccess; every value, label and QDR lookup reads
   * that field, so this must run before tooltips are built and again whenever the model's data
   * source changes.
   */
  public void getDataAccess()
  {
    m_dataAccess = m_graph.getGraphModel().getDataAccess();
  }
    
  /**
   * Returns the tip text for the element under the mouse: null when the dead zone or disabled
   * marker tips rule it out, otherwise the built text, which is empty for object IDs outside the
   * listed cases. Each layout appends series and group label lines, then value lines, then
   * cumulative and percent parts, each gated by its flag.
   */
  public String getDynamicToolTip(TDGMouseState t, boolean b)
  {  
    String toolTip = "";
    m_ObjectID = t.getElementObjectID();
    m_SeriesID = t.getElementSeriesID();
    m_GroupID = t.getElementGroupID();
    // Restores the plain prefixes, since an earlier call may have replaced them with measure long
    // names.
    m_txtGr = m_graph.getIntlString("Group: ", rBundle);
    m_txtSe = m_graph.getIntlString("Series: ", rBundle);
    m_txtCu = m_graph.getIntlString("Cumulative: ", rBundle);
    m_txtPe = m_graph.getIntlString("Percent: ", rBundle);
    m_txtVa = m_graph.getIntlString("Value: ", rBundle);
    m_txtOp = m_graph.getIntlString("Open: ", rBundle);
    m_txtHi = m_graph.getIntlString("High: ", rBundle);
    m_txtLo = m_graph.getIntlString("Low: ", rBundle);
    m_txtCl = m_graph.getIntlString("Close: ", rBundle);
    m_txtVo = m_graph.getIntlString("Volume: ", rBundle);
    m_txtX = m_graph.getIntlString("X: ", rBundle);
    m_txtY = m_graph.getIntlString("Y: ", rBundle);
    m_txtZ = m_graph.getIntlString("Z: ", rBundle);

    try
    {
      // For these object IDs the dead zone location can suppress the tip or move it to the next
      // group.
      switch (m_ObjectID)
      {
        case 256 :
        case 258 :
        case 314 :
        case 315 :
        case 316 :
        case 317 :
        case 318 :
        {
          // the dead zone location decides whether no tip is shown or the next group is used
          switch (t.getDeadZoneMouseLocation())
          {
            case 0 :
            case 2 :
              return null;

            // Location 3 moves to the next group and wraps at the end: with 5 groups per series,
            // group 4 becomes group 0 and group 2 becomes group 3. Groups are counted on edge 0
            // when series are rows, else on edge 1.
            case 3 :
              int numGroupsPerSeries = 0;
              if(m_SeriesAreRows)
                numGroupsPerSeries = m_dataAccess.getEdgeExtent(0);
              else
                numGroupsPerSeries = m_dataAccess.getEdgeExtent(1);
              if(m_GroupID == (numGroupsPerSeries - 1))
                m_GroupID = 0;
              else
                m_GroupID++;
              break;

            default :
              break;
          }
          break;
        }
      }

      // Maps series and group to the marker's first cell; a group spans m_ValuesPerGroup cells, so
      // with 3 values per group, series 4 and group 2 give row 4 and column 6 when series are
      // rows.
      if(m_SeriesAreRows)
      {
        m_RowID = m_SeriesID;
        m_ColID = m_GroupID * m_ValuesPerGroup;
      }
      else
      {
        m_RowID = m_GroupID * m_ValuesPerGroup;
        m_ColID = m_SeriesID;
      }

      // Switches again on the object ID from the mouse state, now to choose the tooltip layout.
      switch (t.getElementObjectID())
      {
        case 256 :
        case 258 :
        case 314 :
        case 315 :
        case 316 :
        case 317 :
        case 318 :
        case 331 :
        case 334 :
        case 335 :
        {
          // With marker tips off (type 0) this layout returns null, which also skips the custom
          // callback.
          if (m_MarkerTipDisplayed)
          {
            if (m_TextTip)
            {
              // The series label comes first and the group label second; orientation decides which
              // edge supplies each.
              if (m_ShowSeriesLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getRowLabels(m_RowID);
                else
                  toolTip = toolTip + getColumnLabels(m_ColID);
              }

              if (m_ShowGroupLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getColumnLabels(m_ColID);
                else
                  toolTip = toolTip + getRowLabels(m_RowID);
              }
            }
            if (m_ValueTip)
            {
              // Format IDs as chosen here: 59 by default, 60 when the series is assigned to Y2 on
              // a dual-axis graph; X values use 58 and Z values 61.
              int colFormat = 59; // the default data color
              switch(m_DataValuesPerMarker)            
              {
                case 1:
                  if(!m_GraphIsSingleY)
                  {
                    // The series index is the row ID or the column ID, whichever edge holds
                    // series.
                    int seriesID = m_ColID;
                    if (m_SeriesAreRows)
                    {
                      seriesID = m_RowID;
                    }
                    boolean y2True = isAssignedToY2(seriesID);
                    if(y2True)
                       colFormat = 60;
                    else 
                        colFormat = 59;
                  }
                  // A measure long name, when found, replaces the Value prefix for the rest of
                  // this call.
                  String m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                  if(m_trsVa != null)
                    m_txtVa = m_trsVa;
                 
                  toolTip = toolTip + m_txtVa + 
                  getFormattedValue(getValue(m_RowID, m_ColID), colFormat, 
                                                                false, false) + RETURN;
                  break;

                // Two values per marker read adjacent cells along the group's edge: X from the
                // first and Y from the next, for example columns 6 and 7 when series are rows.
                case 2:
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                  if(m_trsVa != null)
                  {
                    m_txtX = m_trsVa;
                  }

                  m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                  if(m_trsVa != null)
                  {
                    m_txtY = m_trsVa;
                  }           
                  if (m_SeriesAreRows)
                  { 
                    if(!m_GraphIsSingleY)
                    {              
                      if(isAssignedToY2(m_RowID) )
                        colFormat = 60;
                      else
                        colFormat = 59;
                    }
                    toolTip = toolTip + m_txtX + 
                              getFormattedValue(getValue(m_RowID, m_ColID), 
                              58, false, false) + 
                              RETURN + m_txtY + 
                              getFormattedValue(getValue(m_RowID, m_ColID + 1), 
                              colFormat, false, false) + RETURN;
                  }
                  else
                  {
                    if(!m_GraphIsSingleY)
                    {                                
                      if(isAssignedToY2(m_ColID) )
                        colFormat = 60;
                      else
                        colFormat = 59;
                    }
                    toolTip = toolTip + m_txtX + 
                              getFormattedValue(getValue(m_RowID, m_ColID), 
                              58, false, false) + 
                              RETURN + m_txtY + 
                              getFormattedValue(getValue(m_RowID + 1, m_ColID), 
                              colFormat, false, false) + RETURN;
                  }
                  break;

                // Three values add Z from the third adjacent cell, formatted with ID 61.
                case 3:
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                  if(m_trsVa != null)
                  {
                    m_txtX = m_trsVa;
                  }

                  m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                  if(m_trsVa != null)
                  {
                    m_txtY = m_trsVa;
                  }

                  m_trsVa = getValueLabel(m_RowID, m_ColID, 2);
                  if(m_trsVa != null)
                  {
                    m_txtZ = m_trsVa;
                  }
                  if (m_SeriesAreRows)
                  {                      
                    if(!m_GraphIsSingleY)
                    {
                      if(isAssignedToY2(m_RowID) )
                        colFormat = 60;
                      else
                        colFormat = 59;
                    }
                    toolTip = toolTip + m_txtX + 
                              getFormattedValue(getValue(m_RowID, m_ColID), 
                              58, false, false) + 
                              RETURN + m_txtY + 
                              getFormattedValue(getValue(m_RowID, m_ColID + 1), 
                              colFormat, false, false) + RETURN +
                              m_txtZ + getFormattedValue(getValue(m_RowID, m_ColID + 2), 
                              61, false, false) + 
                              RETURN;
                  }
                  else
                  {
                    if(!m_GraphIsSingleY)
                    {
                      if(isAssignedToY2(m_ColID) )
                        colFormat = 60;
                      else
                        colFormat = 59;
                    }
                      
                    toolTip = toolTip + m_txtX + 
                              getFormattedValue(getValue(m_RowID, m_ColID), 
                              58, false, false) + 
                              RETURN + m_txtY + 
                              getFormattedValue(getValue(m_RowID + 1, m_ColID), 
                              colFormat, false, false) + RETURN + 
                              m_txtZ + getFormattedValue(getValue(m_RowID + 2, m_ColID), 
                              61, false, false) + 
                              RETURN;
                  }
                  break;

                case 4:
                default:
                  break;
              }
            }
            // Cumulative total for stacked graphs: for this group, sums the hovered series and
            // every earlier series on the same Y axis, or every earlier series on a single-axis
            // graph. With series values 3, 5 and 2 on one axis, hovering series 2 gives 10.
            if (m_GraphIsStacked && m_CumValTip)
            {
              int colIndex;
              int rowIndex;
              double cumTotal = 0;
              boolean y2True = false;
              
              // Series run along rows when series are rows; on pie-bar graphs the summed edge is
              // swapped.
              if((m_SeriesAreRows && !m_GraphIsPieBar) ||
                 (!m_SeriesAreRows && m_GraphIsPieBar))
              {
                y2True = isAssignedToY2(m_RowID);
                for(rowIndex = 0; rowIndex <= m_RowID; ++rowIndex)
                {
                  if(y2True == isAssignedToY2(rowIndex) || m_GraphIsSingleY)
                    cumTotal +=  getValue(rowIndex, m_ColID);
                }
              }
              else
              {
                y2True = isAssignedToY2(m_ColID);
                for(colIndex = 0; colIndex <= m_ColID; ++colIndex)
                {
                  if(y2True == isAssignedToY2(colIndex) || m_GraphIsSingleY)
                  cumTotal +=  getValue(m_RowID, colIndex);
                }
              }
              
              int colFormat;
              if(m_GraphIsSingleY)
                colFormat = 59;
              else if(y2True)
                colFormat = 60;
              else
                colFormat = 59;
             
              toolTip = toolTip + 
                        m_txtCu + 
                        getFormattedValue(cumTotal, colFormat, false, false);
            }
            // Percent is computed only for graph types 35, 40, 47 and 54 here. It is the hovered
            // value's absolute share of the absolute sum over all series in the group, so values
            // -2, 3 and 5 give 3/10 = 0.3, formatted with pct true.
            if (m_PercentTip)
            {
              switch (m_graph.getGraphType())
              {
                case 35:
                case 40:
                case 47:
                case 54:
                  double total = 0;
                  if (m_SeriesAreRows)
                  {
                    for (int i = 0; i < m_graph.getRowCount(); i++)
                    {
                      total += Math.abs(getValue(i, m_ColID));
                    }
                  }
                  else
                  {
                    for (int i = 0; i < m_graph.getColumnCount(); i++)
                    {
                      total += Math.abs(getValue(m_RowID, i));
                    }
                  }
                  double pctVal = Math.abs(getValue(m_RowID, m_ColID)) / total;
                  toolTip = toolTip +
                            m_txtPe + 
                            getFormattedValue(pctVal, 59, true, false);
                break;
                
                default:
                break;
              }
            }
            break;
          }
          else
          {
            return null;
          }
        }

        // This layout writes bracketed value tokens instead of formatted numbers, so cell values
        // are read here only for the cumulative and percent parts.
        case 259 :
        case 277 :
        case 312 :
        case 313 :
        case 330 :
        case 513 :
        case 517 :
        case 518 :
        case 519 :
        case 520 :
        {
          if (m_MarkerTipDisplayed)
          {
            if (m_TextTip)
            {
              if (m_ShowSeriesLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getRowLabels(m_RowID);
                else
                  toolTip = toolTip + getColumnLabels( m_ColID);
              }

              if (m_ShowGroupLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getColumnLabels(m_ColID);
                else
                  toolTip = toolTip +  getRowLabels(m_RowID);
              }
            }

            if (m_ValueTip){
              String m_trsVa = null;
              switch(m_DataValuesPerMarker)
              {
                case 1:
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                  if(m_trsVa != null)
                  {
                    m_txtVa = m_trsVa;
                  }

                  toolTip = toolTip + m_txtVa +
                            "[YV]" +
                            RETURN;
                break;

              case 2: // two y values
                m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                if(m_trsVa != null)
                {
                  m_txtX = m_trsVa;
                }
                m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                if(m_trsVa != null)
                {
                  m_txtY = m_trsVa;
                }

                toolTip = toolTip +
                          m_txtX +
                          "[XV]" +
                          RETURN +
                          m_txtY +
                          "[YV]" +
                          RETURN;
                break;

                case 3: //three y values
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                  if(m_trsVa != null)
                  {
                    m_txtX = m_trsVa;
                  }
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                  if(m_trsVa != null)
                  {
                    m_txtY = m_trsVa;
                  }
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 2);
                  if(m_trsVa != null)
                  {
                    m_txtZ = m_trsVa;
                  }
                  toolTip = toolTip +
                            m_txtX +
                            "[XV]" +
                            RETURN +
                            m_txtY +
                            "[YV]" +
                            RETURN +
                            m_txtZ +
                            "[ZV]" +
                            RETURN;
                  break;

                case 4:
                default:
                  break;
              }
            }

            if (m_GraphIsStacked && m_CumValTip)
            {
              // For graph types 23, 30, 35, 40, 47 and 54 the total is computed as in the first
              // layout; other stacked types get a cumulative token instead.
              switch (m_graph.getGraphType())
              {
                case 23:
                case 30:
                case 35:
                case 40:
                case 47:
                case 54:
                  int colIndexNew;
                  int rowIndexNew;
                  double cumTotalNew = 0;
                  boolean y2True =  false;                
                  
                  if((m_SeriesAreRows && !m_GraphIsPieBar) ||
                     (!m_SeriesAreRows && m_GraphIsPieBar))
                  {
                    y2True = isAssignedToY2(m_RowID);
                    for(rowIndexNew = 0; rowIndexNew <= m_RowID; ++rowIndexNew)
                    {
                      if(y2True == isAssignedToY2(rowIndexNew) || m_GraphIsSingleY)
                           cumTotalNew +=  getValue(rowIndexNew, m_ColID);
                    }
                  }
                  else
                  {
                    y2True = isAssignedToY2(m_ColID);
                    for(colIndexNew = 0; colIndexNew <= m_ColID; ++colIndexNew)
                    {
                      if(y2True == isAssignedToY2(colIndexNew) || m_GraphIsSingleY)
                        cumTotalNew +=  getValue(m_RowID, colIndexNew);
                    }
                  }                
                int colFormat;
                if(m_GraphIsSingleY)
                  colFormat = 59;
                else if(y2True)
                  colFormat = 60;
                else
                  colFormat = 59;    

                toolTip = toolTip + 
                          m_txtCu + 
                          getFormattedValue(cumTotalNew, colFormat, false, false);                 
                
                break;
  
                default:
                toolTip = toolTip + m_txtCu + "[CUMSTKV]";
                break;
                }            
            }

            // The same absolute-share percentage, limited to these six graph types; other types
            // add nothing.
            if (m_PercentTip)
            {
              double total;
              switch (m_graph.getGraphType())
              {
                case 23:
                case 30:
                case 35:
                case 40:
                case 47:
                case 54:
                total = 0;
                if (m_SeriesAreRows)
                {
                  for (int i = 0; i < m_graph.getRowCount(); i++)
                  {
                    total += Math.abs(getValue(i, m_ColID));
                  }
                }
                else
                {
                  for (int i = 0; i < m_graph.getColumnCount(); i++)
                  {
                    total += Math.abs(getValue(m_RowID, i));
                  }
                }
                double pctVal = Math.abs(getValue(m_RowID, m_ColID)) / total;
                toolTip = toolTip + m_txtPe + getFormattedValue(pctVal, 59, true, false);
                break;

                default:
                break;
              }
            }
            break;
          }
          else
          {
            return null;
          }
        }

        // Single-value layout: one value token, plus a percent token followed by a percent sign;
        // group labels are left out on pie-bar graphs.
        case 298 :
        case 299 :
        case 300 :
        case 332 :
        case 333 :
        {
          if (m_MarkerTipDisplayed)
          {
            if (m_TextTip)
            {
              if (m_ShowSeriesLabels)
              {
                if(m_SeriesAreRows)
                 toolTip = toolTip + getRowLabels(m_RowID);

                else
                  toolTip = toolTip + getColumnLabels(m_ColID);

              }
              if (m_ShowGroupLabels && !m_GraphIsPieBar)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getColumnLabels( m_ColID);
                else
                  toolTip = toolTip + getRowLabels(m_RowID);
              }
            }

            if (m_ValueTip)
            {
              String m_trsVa = null;
              m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
              if(m_trsVa != null)
              {
                m_txtVa = m_trsVa;
              } 
              toolTip = toolTip + 
                        m_txtVa +
                        "[YV]" + 
                        RETURN; 
            }

            if (m_PercentTip)
            {
              toolTip = toolTip + 
                        m_txtPe + "[PIEPCTV]" +
                        "%";
            }
            break;
          }
          else
          {
            return null;
          }
        }

        // Multi-value markers: the number of values per marker picks the prefix set, and a measure
        // long name at the matching value index can replace each prefix.
        case 303 :
        case 306 :
        case 307 :
        case 308 :
        case 319 :
        case 320 :
        {
          if (m_MarkerTipDisplayed)
          {
            if (m_TextTip)
            {
              if (m_ShowSeriesLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getRowLabels(m_RowID);

                else
                  toolTip = toolTip + getColumnLabels(m_ColID);

              }
              if (m_ShowGroupLabels)
              {
                  if(m_SeriesAreRows)
                    toolTip = toolTip + getColumnLabels(m_ColID);

                  else
                    toolTip = toolTip + getRowLabels(m_RowID);
              }
            }
            if (m_ValueTip)
            {
              String m_trsVa = null;
              switch(m_DataValuesPerMarker)
              {
                // Two values show Open and Close when the open-and-close flag is set, otherwise
                // High and Low.
                case 2:
                  if(m_GraphIsOpenAndClose)
                  {
                    m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                    if(m_trsVa != null)
                    {
                      m_txtOp = m_trsVa;
                    }
                    m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                    if(m_trsVa != null)
                    {
                      m_txtCl = m_trsVa;
                    }
                    toolTip = toolTip +
                              m_txtOp +
                              "[OV]" +
                              RETURN +
                              m_txtCl +
                              "[CV]";
                  }
                else
                {
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                  if(m_trsVa != null)
                  {
                      m_txtHi = m_trsVa;
                  }   
                  m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                  if(m_trsVa != null)
                  {
                      m_txtLo = m_trsVa;
                  }
                  toolTip = toolTip +
                            m_txtHi +
                            "[HV]" +
                            RETURN +
                            m_txtLo +
                            "[LV]";
                }
                break;

              // Three values read High, Low and Close; four values read Open, High, Low and Close,
              // taking label indexes 0 to 3 in that order.
              case 3:
                m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                if(m_trsVa != null)
                {
                    m_txtHi = m_trsVa;
                }   
                m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                if(m_trsVa != null)
                {
                    m_txtLo = m_trsVa;
                }   
                m_trsVa = getValueLabel(m_RowID, m_ColID, 2);
                if(m_trsVa != null)
                {
                    m_txtCl = m_trsVa;
                }
                toolTip = toolTip +
                          m_txtHi +
                          "[HV]" +
                          RETURN +
                          m_txtLo +
                          "[LV]" +
                          RETURN +
                          m_txtCl +
                          "[CV]";
                break;
                  
                case 4:
                m_trsVa = getValueLabel(m_RowID, m_ColID, 0);
                if(m_trsVa != null)
                {
                    m_txtOp = m_trsVa;
                }   
                m_trsVa = getValueLabel(m_RowID, m_ColID, 1);
                if(m_trsVa != null)
                {
                    m_txtHi = m_trsVa;
                }
                m_trsVa = getValueLabel(m_RowID, m_ColID, 2);
                if(m_trsVa != null)
                {
                    m_txtLo = m_trsVa;
                } 
                m_trsVa = getValueLabel(m_RowID, m_ColID, 3);
                if(m_trsVa != null)
                {
                    m_txtCl = m_trsVa;
                }
                toolTip = toolTip +
                          m_txtOp +
                          "[OV]" +
                          RETURN +
                          m_txtHi +
                          "[HV]" +
                          RETURN +
                          m_txtLo +
                          "[LV]" +
                          RETURN +
                          m_txtCl +
                          "[CV]";
                  break;

                default:
                  break;
              }
            }
            break;
          }
          else
          {
            return null;
          }
        }

        // Object 310 adds only labels and a volume token.
        case 310 :
        {
          if (m_MarkerTipDisplayed)
          {
            if (m_TextTip)
            {
              if (m_ShowSeriesLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getRowLabels(m_RowID);
                else
                  toolTip = toolTip + getColumnLabels(m_ColID);
              }

              if (m_ShowGroupLabels)
              {
                if(m_SeriesAreRows)
                  toolTip = toolTip + getColumnLabels(m_ColID);
                else
                  toolTip = toolTip + getRowLabels(m_RowID);
              }
            }

            if (m_ValueTip)
                toolTip = toolTip + m_txtVo + "[VV]";

            break;
          }
          else
          {
            return null;
          }
        }
      }
    }
    catch(EdgeOutOfRangeException e)
    {
      // The out-of-range edge is reported, and whatever text was built before it is still passed
      // on and returned.
      m_graph.getErrorHandler().error(e, this.getClass().getName(), "getDynamicToolTip");	
    }

    // When a custom callback is set, it receives the built text and the component handle, and its
    // result is returned in place of the built text.
    if (m_customToolTipCallback != null)
      toolTip = m_customToolTipCallback.getToolTipText(toolTip,
        m_graph.getGraphComponentHandle(t));
    
    return toolTip;
  } 
  
  
  /**
   * Formats a number through the format manager, using a QDR of the hovered cell in m_RowID and
   * m_ColID whichever cell the value came from. With formatNoColor the slice label's view format
   * and pie formatting are used; otherwise the marker text format for the hovered series and
   * group, with valID and pct passed through.
   */
  public String getFormattedValue(double val, int valID, boolean pct, boolean formatNoColor)
  {
     ViewFormat viewFormat = null;
     QDR qdr = null;
     qdr = new DataComponentInfo(m_RowID,m_ColID).getQDR(m_dataAccess);
     if(formatNoColor)
     {
       viewFormat = m_graph.getSliceLabel().getViewFormat();
       return m_fmtMgr.formatPieValue(val, viewFormat, pct, qdr, true);
      }
      else{
          viewFormat = m_numFormatCallback.getMarkerTextViewFormat(m_SeriesID, m_GroupID);
          return m_fmtMgr.formatDataValue(val, viewFormat, valID, m_ColID, m_RowID, pct, qdr, true);
      }
  }
 
  /**
   * Looks up the measure's long name for one value of a cell and returns it as "name: ". It
   * returns null when either ID is negative, no QDR or measure layer is found, the name is
   * missing, or any exception occurs. seriesIndex offsets the member position on edges 0 and 1 to
   * reach a marker's later values; edge 2 uses its current slice.
   */
  private String getValueLabel(int rowID, int colID, int seriesIndex)
  {
    if( rowID < 0 || colID < 0)
    {
        return null;
    }
    
    int nEdgeCount = 0;

    QDR qdrResult = null;
    try
    {
      qdrResult = m_dataAccess.getValueQDR(rowID, colID);
  
      if(qdrResult != null)
      {
        //find the measureDim
        if(m_measureDim == null)
          m_measureDim = qdrResult.getMeasureDim();
        //loop through the edges and find LongName    
        nEdgeCount = m_dataAccess.getEdgeCount();
        // Scans each edge's layers for the one whose dimension is the measure dimension; nPos is
        // the member position used on that edge.
        for(int i=0; i<nEdgeCount; i++)
        {
          int nPos = -1;   //refers to a slice
          if(i == 2)   
          {
            nPos = m_dataAccess.getEdgeCurrentSlice(i);
          }
          else if( i == 0)
          {                    
            nPos = colID+seriesIndex;
          }
          else 
          {
            nPos = rowID+seriesIndex;
          }

          //get the dim name for this edge
          int nLayerCount=m_dataAccess.getLayerCount(i);
          for(int j=0; j<nLayerCount; j++)
          {
            Object dimObj = null;
            String szDimName = null;
            try
            {
              // A layer whose metadata lookup fails gets a null name and is never matched.
              dimObj = (String) m_dataAccess.getLayerMetadata(i, j, "dimName");
              szDimName = (String)dimObj;
            }
            catch(LayerOutOfRangeException e)
            {
               szDimName = null;
            }

            //find out if this is the measure layer
            if(szDimName != null && szDimName.equals(m_measureDim))
            {   
              // The member long name at nPos becomes the label; a null name ends the search and
              // returns null without checking later layers.
              Object nameObj = m_dataAccess.getMemberMetadata(i, j, nPos, "longName");
              String ret = null;   
              if(nameObj == null)
                return null;
              if( nameObj != null)
                ret = (String)nameObj;
              
              StringBuffer measureNameBuffer = new StringBuffer();
              measureNameBuffer.append(ret);
              measureNameBuffer.append(": ");
              return measureNameBuffer.toString();
            }//if measure
            // A member that spans several layers skips the layers beneath it: depth 3 at layer 0
            // makes layer 3 the next one checked.
            int depth = m_dataAccess.getMemberDepth(i, j, nPos);
            if(depth > 1)
              j = j + depth-1;
          }//for layers
        }// for edgeCount
      }
    }
    catch(Exception e)
    {
      return null;
    }
    return null;
  }

  /**
   * Labels for column edge 0; they count as group labels when series are rows.
   */
  public Object getColumnLabels(int nPos)
  {
    return (Object)getLabels(nPos, 0, m_ShowColDimName, m_SeriesAreRows);
  }
  
 
  /**
   * Labels for row edge 1; they count as group labels when series are columns.
   */
  public Object getRowLabels(int nPos)
  {
    boolean rowIsGroupLabel = !m_SeriesAreRows;
    return (Object)getLabels(nPos, 1, m_ShowRowDimName, rowIsGroupLabel);
  }
  
 
  /**
   * Builds label lines from long names when the graph supports long layer labels and nPos is not
   * negative, else falls back to getDefaultLabels. Pairs shared by every slice are written once,
   * then the pairs that differ per slice, each as "dimension: member" followed by the return
   * token.
   */
  protected Object getLabels(int nPos, int nEdge, boolean dimName, boolean isGroupLabel)
  {
    if(m_graph.isLayerMetaLongLabelSupported() && nPos >= 0)
    {
      String ret = "";
      Vector qdrArray = new Vector();
      int nUpperBound = 1;

      // Group labels cover every cell a marker reads, so with 3 values per marker and group column
      // 6, slices 6, 7 and 8 are collected; series labels use only slice nPos. When the count is
      // 0, no slice is read and the defaults are used.
      if( (nEdge == 0 && isGroupLabel) ||
        (nEdge == 1 && isGroupLabel) )
      {
        nUpperBound = m_DataValuesPerMarker;
      }

      for(int i = 0; i < nUpperBound; i++)
      {
        QDR  qdr;
   
        // Null or failing slice QDRs are left out; failures are reported to the error handler.
        try
        {
          qdr = (QDR)m_dataAccess.getSliceQDR(nEdge, nPos+i);
          if(qdr != null)
          {
            qdrArray.addElement(qdr);
          }
        }
        catch(Exception e)
        {
          m_graph.getErrorHandler().error(e, this.getClass().getName(), "getLabels");
        } 
      }
      
      // Resets the shared measure dimension so that it comes from this label's first slice;
      // getValueLabel reuses it later.
      m_measureDim = null;
      if(qdrArray.size() == 0)
        return getDefaultLabels(nPos, nEdge, dimName, isGroupLabel);
      // Without a measure dimension on the first slice, long labels are not built.
      m_measureDim = ((QDR)qdrArray.elementAt(0)).getMeasureDim();
      if(m_measureDim == null)
        return getDefaultLabels(nPos, nEdge, dimName, isGroupLabel);
      Vector pairEntryPerQdr = null; // Vector of DimValuePairs 
      Vector dimvalPairsInOneQdr = new Vector(qdrArray.size()); // Vector of Vectors
      // For each slice QDR, collects a dimension long name and member long name pair for every
      // non-measure dimension found as a layer on this edge.
      for(int i=0; i< qdrArray.size(); i++)
      {
        Enumeration qdrEnum = ((QDR)qdrArray.elementAt(i)).getDimensions();
        pairEntryPerQdr = new Vector();
      
        while(qdrEnum.hasMoreElements())                         
        {
          String dim = (String)qdrEnum.nextElement();    
          DimValuePairs entry = null;
          if((dim == null) || dim.equals(m_measureDim))
            continue;
          
          try
          {  
            for(int j=0; j< m_dataAccess.getLayerCount(nEdge); j++)
            {
              Object dimObj =  null;
              Object nameObj = null;
              String szDimName = null;  
              try
              {
                dimObj =  m_dataAccess.getLayerMetadata(nEdge, j, "dimName");
                szDimName = (String)dimObj; 
              }
              catch(LayerOutOfRangeException e)
              {
                szDimName = null;
              }
            
              // A layer of this dimension adds a pair only when its member has a long name; the
              // layer's dimension long name labels that pair.
              if((szDimName != null) && (szDimName.equals(dim)))
              {
                nameObj = m_dataAccess.getMemberMetadata(nEdge, j, nPos, "longName");
                String itemMemberName = (String)nameObj;
                if( nameObj != null)
                {
                  dimObj =  m_dataAccess.getLayerMetadata(nEdge, j, "dimLongName");
                  String itemDimName = (String)dimObj;
                  entry = new DimValuePairs(itemDimName, itemMemberName);
                  pairEntryPerQdr.addElement(entry);
                }
              }
              // Layers covered by a deeper member are skipped, as in getValueLabel.
              int depth = m_dataAccess.getMemberDepth(nEdge, j, nPos);
              if(depth > 1)
                j = j + depth - 1;
            }
          }
          catch(Exception e)
          {
            m_graph.getErrorHandler().error(e, this.getClass().getName(), "getLabels");
            getDefaultLabels(nPos, nEdge, dimName, isGroupLabel);
          }          
        }
        dimvalPairsInOneQdr.addElement(pairEntryPerQdr);
      }

      Vector sameEntries;
      // Pairs that match across all slices come back at their index and all others as null, so
      // nulls are skipped here.
      sameEntries = getCommonDimensionsWithNoDuplicats(dimvalPairsInOneQdr);
      for(int i = 0; i < sameEntries.size(); i++)
      {
        if(sameEntries.elementAt(i) != null)
          ret = ret + ((DimValuePairs)sameEntries.elementAt(i)).dim + 
               ": " +((DimValuePairs)sameEntries.elementAt(i)).value + RETURN;
      }
    
      // Then each slice's pairs that were not already written as common are appended, in slice
      // order.
      for(int y = 0; y < dimvalPairsInOneQdr.size(); y++)
      {
        pairEntryPerQdr = (Vector)dimvalPairsInOneQdr.elementAt(y);  
        for(int j = 0; j < pairEntryPerQdr.size(); j++)
        {
          if(!hasSameValues(sameEntries, (DimValuePairs)pairEntryPerQdr.elementAt(j)))
            ret = ret + ((DimValuePairs)pairEntryPerQdr.elementAt(j)).dim + 
                       ": " +((DimValuePairs)pairEntryPerQdr.elementAt(j)).value + RETURN;
        }
      }

      // trim only strips surrounding whitespace; with no pairs at all the result is just the
      // return token.
      ret = ret.trim() + RETURN;
      return (Object)ret;
    }
  
    return getDefaultLabels(nPos, nEdge, dimName, isGroupLabel);
  }

  /**
   * Reports whether the entry matches any non-null common pair according to DimValuePairs.equals.
   */
  private boolean hasSameValues(Vector sameEntries, DimValuePairs entry)
  {
    for(int i = 0; i < sameEntries.size(); i++)
    {
      if(sameEntries.elementAt(i) != null)
      if(entry.equals((DimValuePairs)sameEntries.elementAt(i)))
      {
        return true;
      }
    }
    
    return false;
  }


  /**
   * Starts from a copy of the first slice's pairs and nulls each one that another slice lacks by
   * dimension or holds with a different value. With slices {A: x, B: y} and {A: x, B: z} the
   * result is [A: x, null]. Indexes are kept, so callers must skip nulls, and at least one slice
   * list is required.
   */
  protected Vector getCommonDimensionsWithNoDuplicats(Vector dimvalPairsInOneQdrParm)
  {
     Vector commonElements = (Vector)((Vector)dimvalPairsInOneQdrParm.elementAt(0)).clone();
     Vector pairEntryPerQdrLoop = null; 
     boolean common = false;
   
     for(int i = 0; i < commonElements.size(); i++)
     {
      String dim =  ((DimValuePairs)commonElements.elementAt(i)).dim;
      String value = ((DimValuePairs)commonElements.elementAt(i)).value;

      for(int y = 1; y < dimvalPairsInOneQdrParm.size(); y++)
      {
          pairEntryPerQdrLoop = (Vector)dimvalPairsInOneQdrParm.elementAt(y);
          common = false;
          
          for(int z = 0; z < pairEntryPerQdrLoop.size(); z++)
          {
            if(dim.equals(((DimValuePairs)pairEntryPerQdrLoop.elementAt(z)).dim))
            {
              common = true;
              if(!value.equals(((DimValuePairs)pairEntryPerQdrLoop.elementAt(z)).value))
              {
                commonElements.setElementAt(null, i);
              }
            }
          }

          if(!common)
          {
            commonElements.setElementAt(null, i);
          }
      }
    }
    return commonElements;
  }

  /**
   * Builds a label from short metadata for each layer on the edge: optionally the dimension name
   * and a colon, then the member name and a space. When only one kind of metadata is supported,
   * the other part becomes a bare colon or space. Two layers with members East and Q1 and no
   * dimension names give the series prefix, then "East Q1", then the return token.
   */
  protected Object getDefaultLabels(int nPos, int nEdge, boolean dimName, boolean isGroupLabel)
  {
     String ret = "";
    int nLayerCount = 0;

    // If the layer count fails it stays 0, and only the prefix and return token are returned.
    try
    {
      nLayerCount = m_dataAccess.getLayerCount(nEdge);
    }
    catch(EdgeOutOfRangeException e)
    {
      m_graph.getErrorHandler().error(e, this.getClass().getName(), "getDefaultLabels");      
    }
    if(m_graph.isLayerMetaShortLabelSupported() || m_graph.isMetadataShortLabelSupported())
    {
      // Any metadata failure ends the loop and keeps the text built so far.
      try
      {
        for(int i = 0; i < nLayerCount; i++)
        {
          if(dimName)
          {
            if(m_graph.isLayerMetaShortLabelSupported())
            {
              ret = ret + m_dataAccess.getLayerMetadata(nEdge, i, m_DimNameType) + ":";
            }
            else
            {
              ret += ":";
            }
          }
          if(m_graph.isMetadataShortLabelSupported())
          {
            ret = ret + m_dataAccess.getMemberMetadata(nEdge,
                i, nPos, m_DimMemberNameType) + " ";
           }
          else
          {
            ret += " ";
          }
         }
       } 
      catch(Exception e){}
    }

    // A label that includes dimension names gets no Group or Series prefix.
    if(dimName)
    {
      return (Object)(ret.trim() + RETURN);
    }

    if(isGroupLabel)
    {
       return (Object)(m_txtGr + ret.trim() + RETURN);
    }
 
    return (Object)(m_txtSe + ret.trim() + RETURN);  
  }  
  
  /**
   * Returns a cell's unformatted value as a double. It returns 0 when there is no data source,
   * unformatted data is unsupported, the value is not a Number, the lookup fails, or the row is
   * still waiting for data.
   */
  public double getValue(int rowID, int colID)
  {
    Object data = null;
    try
    {
       if(m_dataAccess == null)
       {
         m_graph.getErrorHandler().log("DataAccess is null.", this.getClass().getName(), "getValue");
       }
       else
       {
        if(m_graph.isDataUnformattedSupported())
        {
          WaitData wd;
          // A row already marked as waiting returns 0 at once after showing its waiting message
          // again and repainting, without asking the data source.
          if(m_graph.getWaitDataForRow(rowID) != null)
          {
            wd = (WaitData)m_graph.getWaitDataForRow(rowID);
            m_graph.getPFJ().setLazyDataFetchMessage(wd.getCellMessage());
            m_graph.repaint();
            return 0.0d;
          }
        
          data = m_dataAccess.getValue(rowID, colID, "dataUnformatted");
       
          if(data instanceof WaitData)
          {
            wd = (WaitData)data;
            // A newly pending row is remembered on the graph so later calls for it take the
            // shortcut above.
            m_graph.setWaitDataForRow(rowID, wd);
            m_graph.getPFJ().setLazyDataFetchMessage(wd.getCellMessage());
            m_graph.repaint();
            return 0.0d;
          }
        }
      }
    }
    catch(DataException e)
    {
        m_graph.getErrorHandler().error(e, this.getClass().getName(), "getValue");
    }
    // Non-numeric data, including a null result, reads as 0.
    if(data instanceof Number)
      return ((Number)data).doubleValue();
 
    return 0.0d;
  }


  /**
   * A series index out of range counts as not assigned to Y2.
   */
  public boolean isAssignedToY2(int seriesID)
  {
    boolean y2 = false;
    try
    {
      y2 = m_graph.getSeries().isAssignedToY2(seriesID);
    }
    catch(SeriesOutOfRangeException e){}
     
    return y2; 
  }

  /**
   * Loads the resource bundle for the graph's locale, or for the default locale when there is no
   * graph; getDynamicToolTip refreshes the prefixes from it on each call.
   */
  public void updateResourceBundle(){
    if(m_graph != null)
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.GraphResource", m_graph.getLocale());
    }
   else
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.GraphResource");
    }
  } 

  /**
   * Sets whether an axis label tip is displayed.
   *
   * @param m_AxisLabelTipDisplayed boolean
   */
 public void setAxisLabelTipDisplayed(boolean m_AxisLabelTipDisplayed)
 {
    this.m_AxisLabelTipDisplayed = m_AxisLabelTipDisplayed;
 } 


 /**
  * When the orientation changes, the row and column dimension-name flags swap so that each stays
  * with its series or group role, matching how the label-type setters assign them.
  */
 public void setDataRowShownAsASeries(boolean seriesNotGroup)
 {
    if(m_SeriesAreRows != seriesNotGroup)
    {
      boolean tempBool = m_ShowColDimName;
      m_ShowColDimName = m_ShowRowDimName;
      m_ShowRowDimName = tempBool;     
      m_SeriesAreRows = seriesNotGroup;
    }
 } 

  public void setGraphFormatManager(GraphFormatManager gfm)
  {
    m_fmtMgr = gfm;
  }

  /**
   * Derives stacking, axis count, cells per group and values per marker from a graph type. Each
   * call starts as single-axis and not pie-bar; cases that clear m_GraphIsSingleY fall through to
   * the cases below them to share their settings. An unknown type logs an error and zeroes both
   * counts, so every group maps to cell 0 and most layouts build no value lines.
   */
  public void setGraphType(int type)
  {
    m_GraphIsPieBar = false;
    m_GraphIsSingleY = true;
    switch (type)
    {
      case 0 :
      case 1 :
      case 2 :
      case 4 :
      case 5 :
      case 6 :
      case 7 :
      case 9 :
      case 10 :
      case 12 :
      case 13 :
      case 14 :
      case 17 :
      case 24 :
      case 31 :
      case 36 :
      case 41 :
      case 48 :
      case 55 :
      case 56 :
      case 57 :
      case 58 :
      case 59 :
      case 60 :
      case 67 :
      case 68 :
      case 87 :
        m_GraphIsStacked = false;
        m_ValuesPerGroup = 1;
        m_DataValuesPerMarker = 1;
      break;

    case 19:
    case 21:
    case 26:
    case 28:
    case 33:
    case 38:
    case 43:
    case 45:
    case 50:
    case 52:
    case 69:
      m_GraphIsSingleY = false;
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 1;
      m_DataValuesPerMarker = 1;
      break;

    // These dual-axis stacked types fall through to the stacked group below.
    case 20:
    case 22:
    case 27:
    case 29:
    case 34:
    case 39:
    case 44:
    case 46:
    case 51:
    case 53:
        m_GraphIsSingleY = false;
    case 18:
    case 23:
    case 25:
    case 30:
    case 32:
    case 35:
    case 37:
    case 40:
    case 42:
    case 47:
    case 49:
    case 54:
      m_GraphIsStacked = true;
      m_ValuesPerGroup = 1;
      m_DataValuesPerMarker = 1;
      break;

    case 62:
    case 66:
    case 74:
    case 75:
      m_GraphIsSingleY = false;
    case 61:
    case 65:
    case 73:
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 2;
      m_DataValuesPerMarker = 2;
      break;

    case 64:
      m_GraphIsSingleY = false;
    case 63:
    case 82:
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 3;
      m_DataValuesPerMarker = 2;
      break;

    case 72:
      m_GraphIsOpenAndClose = true;
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 2;
      m_DataValuesPerMarker = 2;
      break;

    case 80:
    case 81:
      m_GraphIsSingleY = false;
    case 70:
    case 79:
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 4;
      m_DataValuesPerMarker = 4;
      break;
    
    case 71:
    case 83:
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 5;
      m_DataValuesPerMarker = 4;
      break;

    case 77:
    case 78:
    case 91:
      m_GraphIsSingleY = false;
    case 76:
    case 89:
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 3;
      m_DataValuesPerMarker = 3;
      break;

    // Type 84 reads 2 of its 3 cells per group and uses the Open and Close prefixes.
    case 84:
      m_GraphIsOpenAndClose = true;
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 3;
      m_DataValuesPerMarker = 2;
      break;

    case 92:
        m_GraphIsSingleY = false;
    case 88:
    case 90:
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 4;
      m_DataValuesPerMarker = 3;
      break;

    // Pie-bar types count as stacked and swap the edge the cumulative sum walks.
    case 93:
    case 94:
      m_GraphIsPieBar = true;
      m_GraphIsStacked = true;
      m_ValuesPerGroup = 1;
      m_DataValuesPerMarker = 1;
      break;

    default :
      m_GraphIsStacked = false;
      m_ValuesPerGroup = 0;
      m_DataValuesPerMarker = 0;
      m_graph.getErrorHandler().log("invalid graph type",
        "oracle.dss.graph.ToolTipTextCallback",
        "setGraphType(int type)");
    break;
    }
  }

  /**
   * Returns the group tooltip label type
   *
   * @return int
   */
  public int getGroupTooltipLabelType()
  {
    return m_TipGroupLabelType;
  }

  /**
   * This method sets the group tooltip label type
   *
   * @param type int
   */
  public void setGroupTooltipLabelType(int type)
  {
    // Accepts 0 to 2: 0 hides group labels, 1 shows them, 2 also shows dimension names. The name
    // flag goes to the edge that holds groups, which is columns when series are rows. Out-of-range
    // types are logged and ignored.
    if(type < 0 || type > 2)
    {
      m_graph.getErrorHandler().log("invalid tooltip type",
        "oracle.dss.graph.ToolTipTextCallback",
        "setGroupTooltipLabelType (int type)");
    }
    else
    {
      m_TipGroupLabelType = type;
      if(type == 0)
        m_ShowGroupLabels = false;
      else
        m_ShowGroupLabels = true;
      if(m_SeriesAreRows)
        m_ShowColDimName = (type == 2) ? true : false;
      else
        m_ShowRowDimName = (type == 2) ? true : false;
    }
  }

  /**
   * This method gets an integer value for the marker tooltip type
   *
   * @return int
   */
  public int getMarkerTooltipType()
  {
   return m_MarkerTipType;
  }

  /**
   * This method sets the marker tooltip type
   *
   * @param type int
   */
  public void setMarkerTooltipType(int type)
  {
    // Accepts 0 to 15 as a bitmask: 1 adds values, 2 the cumulative total, 4 the percent, 8 text
    // labels, and 0 turns marker tips off. Type 9, for example, shows labels and values only.
    if(type < 0 || type >= 0x0010)
       m_graph.getErrorHandler().log("invalid tool tip type",
        "oracle.dss.graph.ToolTipTextCallback",
        "setMarkerTooltipType(int type)");
    else
    {
      m_MarkerTipType = type;
      m_MarkerTipDisplayed = type != 0;
      m_TextTip = (type & 8) == 8;
      m_ValueTip = (type & 1) == 1;
      m_CumValTip = (type & 2) == 2;
      m_PercentTip = (type & 4) == 4;
    }
  }

  /**
   * Returns the series tooltip label type
   *
   * @return int
   */
  public int getSeriesTooltipLabelType()
  {
    return m_TipSeriesLabelType;
  }

  /**
   * This method sets the tooltip label type for series
   *
   * @param type int
   */
  public void setSeriesTooltipLabelType(int type)
  {
    // Mirrors the group setter: the dimension-name flag goes to the edge that holds series, which
    // is rows when series are rows.
    if(type < 0 || type > 2)
      m_graph.getErrorHandler().log("invalid tooltip type",
        "oracle.dss.graph.ToolTipTextCallback",
        "setSeriesTooltipLabelType (int type)");
    else
    {
      m_TipSeriesLabelType = type;
      if(type == 0)
        m_ShowSeriesLabels = false;
      else
       m_ShowSeriesLabels = true;
      if(m_SeriesAreRows)
        m_ShowRowDimName = (type == 2) ? true : false;
      else
        m_ShowColDimName = (type == 2) ? true : false;
    }
  }


  protected CustomToolTipCallback getCustomToolTipCallback()
  {
    return m_customToolTipCallback;
  }

  /**
   * When set, this callback receives each tip text that getDynamicToolTip builds and returns the
   * text that is shown instead.
   */
  protected void setCustomToolTipCallback(CustomToolTipCallback callback)
  {
    m_customToolTipCallback = callback;
  }

  /**
   * internal class to build a list of dimension value pairs. A pair is made of the dimension and the value.
   */
  protected class DimValuePairs
  {
      /**
       * Data for one label line: a dimension long name and a member long name, collected by
       * getLabels.
       */
      public String dim = null;
      public String value = null;
      public DimValuePairs()
      {
          dim = null;
          value = null;
      }
      public DimValuePairs(String dim, String value)
      {
          this.dim = dim;
          this.value = value;
      }
      public boolean equals(DimValuePairs pair2)
      {
          return (dim == pair2.dim && value == pair2.value) ? true : false; 
      }
  }
}
