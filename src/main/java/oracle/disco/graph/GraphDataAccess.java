/*
 * Adapts a query result set, either a crosstab or a table, to the cube and relational data-source
 * interfaces that a graph reads from. The constructor or setQueryResults queues this object as a
 * worker to fetch the result set, then builds one slice map per edge. For tables a map is a list
 * of row or column positions; for crosstabs it is a list of CrosstabSlice level/offset pairs. Both
 * kinds are filtered by the layout's data-or-totals choice. Every count, label, metadata and value
 * request translates a graph slice index through the _getEdge swap and those maps, moves the
 * shared result-set cursor there and reads from it. setLayout rebuilds the maps when orientation
 * or filter changes and fires a DataChangedEvent to listeners; read errors are logged and
 * swallowed, so callers get null, empty strings or shorter maps instead of exceptions.
 */
package oracle.disco.graph;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.disco.beans.DiscoDataAccess;
import oracle.disco.beans.DiscoDataDirector;
import oracle.disco.beans.ModelWorkerQueue;
import oracle.disco.model.DataChangedException;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.Expression;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.Item;
import oracle.disco.model.LocaleInfo;
import oracle.disco.model.QueryData;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.WorksheetCalculation;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.dataprovider.CrosstabResultSet;
import oracle.disco.model.dataprovider.DataEdge;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DataProviderResultSet;
import oracle.disco.model.dataprovider.InvalidLocationException;
import oracle.disco.model.dataprovider.TableResultSet;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.dss.util.CubeDataAccess;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.RelationalDataAccess;
import oracle.dss.util.RelationalDataDirector;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * One object serves as director and as accessor for both the cube and relational views;
 * createCubeDataDirector and createRelationalDataDirector return this same instance, so all of
 * them share one cursor and one set of maps.
 */
public class GraphDataAccess extends DiscoDataAccess implements CubeDataDirector, CubeDataAccess, RelationalDataDirector, RelationalDataAccess, DataSource
{
  /**
   * Listeners that receive viewDataAvailable on registration and viewDataChanged whenever the
   * query or the slice maps change; cleanup sets it to null, so registration and notification only
   * work before cleanup.
   */
  private Vector _dataListeners = new Vector();
  /**
   * The one cursor every read repositions before reading, so any method that moves it must not
   * rely on an earlier position; setQueryResults closes the previous set before replacing it.
   */
  protected DataProviderResultSet _resultSet;
  /**
   * Orientation flag read by _getEdge and getValue: with 11 logical edges map straight onto data
   * edges, with any other value they are swapped; 12 is the start value and the value restored by
   * setLayout(null).
   */
  private int _seriesBy = 12;
  /**
   * When true, getValue turns any null result, including one caused by a swallowed read error,
   * into Integer 0.
   */
  private boolean _showNullValuesAsZero = false;
  /**
   * Graph column slice index to table column position: element i is the result-set column shown as
   * slice i after filtering.
   */
  private transient Vector _tableColumns;
  /**
   * Graph row slice index to table row position, filled by _createTableRowMap in the order rows
   * are visited.
   */
  private transient Vector _tableRows; 
  /**
   * Kept from the last non-null setLayout call; a null layout resets the flags but leaves this
   * reference in place.
   */
  private transient GraphLayout _graphLayout;
  /**
   * Locale passed to DataFormatter for every heading and value string built here.
   */
  private LocaleInfo _locale;
  
  /**
   * Holds one of the three FILTER_ constants below; setLayout picks it and the map builders read
   * it.
   */
  private int _dataFilter=FILTER_DATA_AND_TOTALS;
  /**
   * CrosstabSlice entries for the crosstab edge built with data edge 1, indexed by graph slice.
   */
  private Vector _crosstabRowMap;
  /**
   * CrosstabSlice entries for the crosstab edge built with data edge 0, indexed by graph slice.
   */
  private Vector _crosstabColumnMap;
  /**
   * Per-level counter used while walking a crosstab edge: key is the level, value the next offset
   * to hand out at that level; recreated before each walk so offsets restart at 0.
   */
  private Hashtable _levelToOffsetMap;
  
  private boolean _DEBUG_FLAG = false;
  /**
   * Sentinel that the inner value readers return for a total cell that has no value; getValue
   * compares its text and turns it into null.
   */
  private static String _NOT_ACTUAL_TOTAL = "notActualTotal";
  /**
   * Type argument for isTotal asking whether a slice has at least one non-total cell across the
   * other edge.
   */
  private static String _TYPE_DATA = "data";
  /**
   * Type argument for isTotal asking whether a slice has at least one total cell with a value
   * across the other edge.
   */
  private static String _TYPE_TOTAL = "total";
  
  
  // define constants
  private static final int FILTER_DATA_AND_TOTALS = 101;
  /**
   * Keep only non-total slices.
   */
  private static final int FILTER_DATA_ONLY = 102;
  /**
   * Keep only total slices; for crosstabs the walk may widen this to data and totals and filter
   * afterwards.
   */
  private static final int FILTER_TOTALS_ONLY = 103;
  
  /**
   * Recursive-walk state: false once a calculation subtree has been found to yield non-numeric
   * values, which stops its members from being added to the map.
   */
  private boolean _isIncludeCalc = true;
  /**
   * Recursive-walk state: true while the walk is inside the subtree of a calculation item.
   */
  private boolean _isCalc = false;
  /**
   * Level at which the current calculation item was found; leaving that level resets _isCalc and
   * _isIncludeCalc.
   */
  private int _calcLevel;
  

  //Constructor
  public GraphDataAccess(QueryData queryData, ModelWorkerQueue q, DiscoDataDirector dataDirector, LocaleInfo locale)
  {    
    // The superclass keeps the query data and queue that setQueryResults later reads back as
    // _results and _modelQ.
    super(queryData, q, dataDirector);
    _locale = locale;
    if (queryData != null)
    {
      // Queues this object as a worker under this command string and reads the produced result set
      // back through getResult.
      setCommand("Get Data Provider Result Set");
      q.queueWorker(this);
      _resultSet = (DataProviderResultSet)getResult();
      // _getEdge(0) and _getEdge(1) are the two data edges in some order, so both maps get built
      // whatever the orientation; _createCrosstabMapVector stores by the data edge it receives.
      if (_resultSet instanceof CrosstabResultSet)
      {
        _createCrosstabMapVector(_getEdge(0));
        _createCrosstabMapVector(_getEdge(1));
      }
      else if (_resultSet instanceof TableResultSet)
      {
         // Both table maps are built here; each builder fills its own field regardless of which
         // edge value it is handed.
         _createTableColumnMap(_getEdge(0));
         _createTableRowMap(_getEdge(1));        
      }
      else 
      {
        // A null or unrecognised result set leaves every map null, so later count and label calls
        // return 0 or null for unknown kinds.
        if (_DEBUG_FLAG)
        {
          System.err.println("GraphDataAccess: Unknown ResultSet");
        }
      }
    }
    else 
    {
      if (_DEBUG_FLAG)
      {
        System.err.println("GraphDataAccess: QueryResults is null");
      }
    }
  }

  /**
   * Replaces the query and result set only when the worker produces a non-null set; a null result
   * keeps the old set, maps and listeners untouched and fires no event.
   */
  public void setQueryResults(QueryData queryData)
  {
     // Stored before queueing because the worker reads the query through the inherited field.
     _results = queryData;
     setCommand("Get Data Provider Result Set");     
     _modelQ.queueWorker(this);
     DataProviderResultSet resultSet = (DataProviderResultSet) getResult();
     if (resultSet != null)
     {
        if (_resultSet != null)
        {
            // The previous set is closed before its reference is dropped, since no other code here
            // holds it.
            _resultSet.close();
        }
        _resultSet = resultSet;
        // The maps are rebuilt with the current orientation and filter, so a layout set earlier
        // still applies to the new data.
        if (_resultSet instanceof CrosstabResultSet)
        {
            _createCrosstabMapVector(_getEdge(0));
            _createCrosstabMapVector(_getEdge(1));
        }
        else if (_resultSet instanceof TableResultSet)
        {
            _createTableColumnMap(_getEdge(0));
            _createTableRowMap(_getEdge(1));
        }
        else
        {
            if (_DEBUG_FLAG)
            {
                System.err.println("GraphDataAccess: Unknown Resultset");
            }        
        }
        // Every listener gets its own event with all four change flags set to true, telling it to
        // reread everything.
        if (_dataListeners.size() != 0)
        {
            for (int i=0; i< _dataListeners.size(); i++)
            {
                ((DataDirectorListener)(_dataListeners.elementAt(i))).viewDataChanged(new DataChangedEvent(this, this, true, true, true, true));
            }
        }
     }
  }
  
  public QueryData getQueryResults()
  {
     return _results;
  }
  
  /**
   * Closes and drops the result set and the listener list, then lets the superclass release its
   * own state; nearly every other method dereferences these fields, so the object is not usable
   * afterwards.
   */
  public void cleanup()
  {
    //DEBUG
    System.err.println("GraphDataAccess cleanup called");
    if (_resultSet != null)
    {
      _resultSet.close();
      _resultSet = null;
    }
    _dataListeners = null;
    super.cleanUp();
  }
  
  /**
   * Applies a graph layout and rebuilds or notifies only for what actually changed: orientation or
   * filter changes rebuild both maps and notify, a nulls-as-zero change only notifies. A null
   * layout resets the three settings without rebuilding maps or firing an event.
   */
  public void setLayout(GraphLayout layout)
  {
     boolean changedCrossTabMap = false;
     boolean valueRemoveHiddenRows = false;
     if (layout==null)
     {
       _seriesBy=12;
       _dataFilter=FILTER_DATA_AND_TOTALS;
       _showNullValuesAsZero = false;
     }
     else
     {
       _graphLayout = layout;
       // Orientation changes swap which data edge each logical edge reads, so both maps must be
       // rebuilt.
       if (_seriesBy != _graphLayout.getSeriesBy())
       {
         // recompute the row and column maps because the series orientation
         // has changed
         _seriesBy = _graphLayout.getSeriesBy();
         changedCrossTabMap = true;
       }
       // Only getValue reads this flag, so the maps stay valid and listeners just need to reread
       // values.
       if (_showNullValuesAsZero != _graphLayout.isShowNullValuesAsZero())
       {
         _showNullValuesAsZero = _graphLayout.isShowNullValuesAsZero();
         valueRemoveHiddenRows = true;
       }
       // When neither include flag is set none of the three branches runs and the previous filter
       // stays in force.
       if (_graphLayout.isIncludeNonTotals() && _graphLayout.isIncludeTotals())
       {
         if (_dataFilter != FILTER_DATA_AND_TOTALS)
         {
           _dataFilter = FILTER_DATA_AND_TOTALS;
           changedCrossTabMap = true;
         }
       }
       else if (_graphLayout.isIncludeNonTotals())
       {
         if (_dataFilter != FILTER_DATA_ONLY)
         {
           _dataFilter = FILTER_DATA_ONLY;
           changedCrossTabMap = true;
         }
       }
       else if (_graphLayout.isIncludeTotals())
       {
          if (_dataFilter != FILTER_TOTALS_ONLY)
          {
            _dataFilter = FILTER_TOTALS_ONLY;
            changedCrossTabMap = true;
          }
       }
    }     
    
    // Both edges are rebuilt because the filter and the totals-only widening in
    // _createCrosstabMapVector depend on the other edge as well.
    if (changedCrossTabMap == true)
    {
      // recompute row maps and such
      if (_DEBUG_FLAG)
      {
          System.err.println("GraphDataAccess: Constructing the maps again");
       }
      if (_resultSet instanceof CrosstabResultSet)
      {
          _createCrosstabMapVector(_getEdge(0));
          _createCrosstabMapVector(_getEdge(1));
       }
      else if (_resultSet instanceof TableResultSet)
      {
          _createTableColumnMap(_getEdge(0));
          _createTableRowMap(_getEdge(1));
       }
    }
    
    // Listeners are told after the maps are rebuilt so any reread sees the new slices.
    if (changedCrossTabMap == true || valueRemoveHiddenRows == true)
    {
      // Must generate the DataChangedEvent here since the map has changed
      if (_dataListeners.size()!=0)
      {
        for (int i=0; i<_dataListeners.size(); i++)
          ((DataDirectorListener)(_dataListeners.elementAt(i))).viewDataChanged(
          new DataChangedEvent(this, this, true, true, true, true));
      }
    }
  }
  
  public void setLocale(LocaleInfo locale)
  {
    _locale = locale;
  }
 
  public GraphLayout getLayout()
  {
    return _graphLayout;
  }

  /**
   * Slice count along a logical graph edge, taken from the filtered map sizes; for example, with
   * _seriesBy 12 logical edge 0 becomes data edge 1 and returns the crosstab row map size. An
   * unrecognised or null result set gives 0.
   */
  public int getEdgeExtent(int edge)
  {
    int edgeExtent = 0;
    if (_resultSet instanceof CrosstabResultSet)
      edgeExtent = _getCrosstabEdgeExtent(edge);
    else if (_resultSet instanceof TableResultSet)
      edgeExtent = _getTableEdgeCount(edge);
    if (_DEBUG_FLAG)
    {         
         System.err.println("GraphDataAccess: getEdgeExtent("+(edge)+") = "+edgeExtent);
          if (edge==1)
              System.err.println("GraphDataAccess: Actual rows :"+_tableRows);
          else
              System.err.println("GraphDataAccess: Actual Columns :"+_tableColumns);
               
    }
    return edgeExtent;
  }
  
  private int _getCrosstabEdgeExtent(int edge)
  {
    int edgeExtent=0;
    // Data edge 0 is stored in the column map, anything else in the row map.
    if (_getEdge(edge)==0)
      edgeExtent = _crosstabColumnMap.size();
    else
      edgeExtent = _crosstabRowMap.size();
    return edgeExtent;
  }
  
  /**
   * Same edge translation as the crosstab case, so with _seriesBy 11 edge 0 counts filtered table
   * columns and edge 1 filtered table rows.
   */
  private int _getTableEdgeCount(int edge)
  {
    int edgeExtent=0;
    if (_getEdge(edge)==0)
    {
      edgeExtent = _tableColumns.size();         
    }
    else
    {
      edgeExtent = _tableRows.size();
    }
    return edgeExtent;
  }  
  
  /**
   * The type argument only reaches the debug output; the label depends on edge and slice alone.
   */
  public Object getSliceLabel(int edge, int sliceIndex, String type)
  {
     Object label = null;
     if (_resultSet instanceof CrosstabResultSet)
       label = _getCrosstabSliceLabel(sliceIndex, edge);
     else if (_resultSet instanceof TableResultSet)
       label = _getTableLabel(sliceIndex, edge);
     if (_DEBUG_FLAG)
     {
         System.err.println("GraphDataAccess: getSliceLabel( "+edge+","+sliceIndex+","+type+") = "+label);
         
     }                     
     return label;
  }
  
  // get the label for each row/column header
  protected Object _getTableLabel(int sliceIndex,int edge)
  {
     int dataEdge = _getEdge(edge);
     String label = new String(); 
     try
     {
        if (dataEdge == 0)
        {
           TableResultSet trs = (TableResultSet) _resultSet;
           DataEdge de = (DataEdge) _resultSet.getDataEdge(dataEdge);
           // The graph slice index is translated to a result-set column before moving there.
           trs.moveToColumn(((Integer)(_tableColumns.elementAt(sliceIndex))).intValue());
           // Percentage columns are labelled by display name, all other elements by heading.
           WorksheetLayoutElement elem = trs.getColumnItem();
           if (elem instanceof WorksheetPercentage)
              label = elem.getDisplayName();
           else
              label = elem.getHeading();
        }
        else
        {
           TableResultSet trs = (TableResultSet) _resultSet;
           // The row label walk steps through the columns, so it needs the column edge, data edge
           // 0, whatever the orientation.
           DataEdge de = (DataEdge) _resultSet.getDataEdge(0);
           trs.moveToRow(((Integer)(_tableRows.elementAt(sliceIndex))).intValue());
           // The walk starts at the first column of the mapped row.
           trs.moveToColumn(0);
           label = "";
           do
           {
              String tmpLabel = _getStringFromValue(trs.getValue());
              // A null formatted value makes the whole label fall back to the row's own label at
              // column 0, or the total's label when that is null, and ends the walk.
              if(tmpLabel == null)
              {
                 trs.moveToColumn(0);
                 label = trs.getLabel().getString();
                 if(label == null)
                 {
                    label = trs.getTotal().getLabel();
                 }
                 return label != null ? label : "";
              }
              WorksheetLayoutElement elem = trs.getColumnItem();
              // Calculations, percentages and data-point items hold measures, not row
              // descriptions, so only the remaining columns, taken to be WorksheetItem, feed the
              // label.
              if (! (elem instanceof WorksheetCalculation) && ! (trs.getColumnItem() instanceof WorksheetPercentage) && ! ((WorksheetItem) elem).isDataPoint())
              label = label + tmpLabel  + ",";
           } while(trs.next(de));
           // When no column contributed, label is empty, setLength(-1) throws, and the generic
           // catch returns the empty label.
           StringBuffer sbLabel = new StringBuffer (label);
           sbLabel.setLength(sbLabel.length() - 1);
           label = sbLabel.toString();
        }
   }
   catch (DataChangedException dce)
   {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableLabel: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
      System.err.println("The Data has changed: "+dce.toString());
   }
   catch (DataNotCachedException dnc)
   {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableLabel: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
      System.err.println("Data Cache not current: "+dnc.toString());
   }
   catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableLabel: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
   catch(Exception e)
      {
         Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableLabel: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
      }
   // Errors are swallowed, so callers get whatever label was built before the failure, or an empty
   // string.
   return label != null ? label : "";
  } 
  
  
  /**
   * Builds a crosstab header label by moving to the mapped member and prepending each ancestor's
   * formatted heading up to the root. For example, a member Cars under East gives "Cars", then
   * "East, Cars". An empty ancestor heading is inserted without a separator.
   */
  protected Object _getCrosstabSliceLabel(int sliceIndex, int edge)
  {
      int dataEdge = _getEdge(edge);
     StringBuffer label = new StringBuffer();
     Vector map = null;
     if (dataEdge == 0)
       map = _crosstabColumnMap;
     else
       map = _crosstabRowMap;
     try
     {
       CrosstabResultSet crs = (CrosstabResultSet) _resultSet;
        DataEdge de = _resultSet.getDataEdge(dataEdge); 
        CrosstabSlice offset = (CrosstabSlice) map.elementAt(sliceIndex);
         crs.moveTo(de, offset.getLevel(), offset.getOffset());
         label.insert(0, _getFormattedHeading(de));
       // go up to the root and insert so the heading concatenate the parents        
       crs.up(de);
        // The root has no heading of its own, so the loop stops before it.
        while (!crs.isRoot(de))
        {
         String heading = _getFormattedHeading(de);
         if (!heading.equals(""))
            heading += ", ";
         label.insert(0, heading);
            if (!crs.up(de))
              System.err.println("Could not move up in getCrosstabSliceLabel");
        }      
     }     
     catch (DataChangedException dce)
     {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabSliceLabel: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
       System.err.println("The Data has changed: "+dce.toString());
     }
     catch (DataNotCachedException dnc)
     {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabSliceLabel: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
       System.err.println("Data Cache not current: "+dnc.toString());
     }
     catch(Exception e)
     {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabSliceLabel: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
     }
     return label.toString();
  }
  
   /**
    * Returns the cell at two graph slice indices, or null for a total cell with no value or on any
    * read error. With the nulls-as-zero flag, that null becomes Integer 0.
    */
   public Object getValue(int sliceIndex1, int sliceIndex2, String name)
   {
      Object obj = null;
      try
      {
         if (_resultSet instanceof CrosstabResultSet)
            obj = _getCrosstabValue(sliceIndex1, sliceIndex2, name);
          else if (_resultSet instanceof TableResultSet)
         {
             // For tables the first argument is the row slice only when _seriesBy is 11; otherwise
             // the two indices are swapped before the row and column maps are consulted.
             obj = _seriesBy == 11 ? _getTableValue(sliceIndex1, sliceIndex2, name) : _getTableValue(sliceIndex2, sliceIndex1, name);
         }
         // The sentinel string from the inner readers becomes null here so callers never see it.
         if (obj != null && obj.toString().equals(_NOT_ACTUAL_TOTAL))
            return null;
      }
      catch (Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method getValue: "+ e.toString()+ " " + ExceptionHelper.stackTrace(e));
         System.err.println("In Class GraphDataAccess, Method getValue: "+e.toString());
      }
      // This also replaces nulls produced by caught exceptions or by non-numeric cells.
      if (_showNullValuesAsZero && obj == null)
         return new Integer(0);
      return obj;
   }
   
   
   /**
    * Positions the crosstab cursor on a row slice and a column slice and returns the cell as a
    * Double. It returns the sentinel for a total cell without a value and null for non-numeric
    * cells or read errors. After the optional swap the first index always reads the row map and
    * the second the column map.
    */
   protected Object _getCrosstabValue(int sliceIndex1, int sliceIndex2, String name)
   {
    Double value = null;
     // With series-by value 12 the slice indices arrive swapped relative to
     // the row and column maps
    if (_seriesBy == 12)
    {
      int temp = sliceIndex1;
      sliceIndex1 = sliceIndex2;
      sliceIndex2 = temp;
    }
    try
    {
      CrosstabResultSet crs = (CrosstabResultSet) _resultSet;
       DataEdge columnEdge = crs.getDataEdge(0);
    DataEdge rowEdge = crs.getDataEdge(1);        
      // An index outside either map throws from elementAt, which the generic catch turns into a
      // null result.
      CrosstabSlice rowSlice = (CrosstabSlice) _crosstabRowMap.elementAt(sliceIndex1);
      if (rowSlice != null)
      {
         crs.moveTo(rowEdge, rowSlice.getLevel(), rowSlice.getOffset());
      }
        CrosstabSlice columnSlice = (CrosstabSlice) _crosstabColumnMap.elementAt(sliceIndex2);
         if (columnSlice != null)
         {
            crs.moveTo(columnEdge, columnSlice.getLevel(), columnSlice.getOffset());
         }
         
         // The total test runs on a clone of the positioned result set, and the clone is closed on
         // both branches so it is not leaked.
         CrosstabResultSet clone = (CrosstabResultSet) _resultSet.clone();
         // A cell on a total along the column edge, or on any total, is reported as a value only
         // if isTotalCell confirms it holds a value.
         if ((crs.isTotal(columnEdge) || crs.isTotal()) && !isTotalCell(clone)) 
         {
          clone.close();
          value = null;
          return _NOT_ACTUAL_TOTAL;          
         }
         clone.close();
         value = null;
         // The value is read from the original cursor, which still sits on the row and column
         // moved to above.
         DiscoValue dValue = crs.getValue();
         Class cls = dValue.getType();
         // Only values whose runtime type is named oracle.sql.NUMBER become a Double; every other
         // type leaves the result null.
         if (cls != null)
            if (cls instanceof java.lang.Class)
               if (((Class) cls).getName().equals("oracle.sql.NUMBER"))
                  value = new Double(dValue.getNumber().doubleValue());
    }
    catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabValue: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
        System.err.println("The Data has changed: "+dce.toString());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabValue: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
        System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabValue: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch (Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabValue: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         System.out.println("in GDA..xtab getvalue: "+e.toString());
      }
      return value;
    }

   /**
    * Reads a table cell through the row and column maps: sliceIndex1 selects the row slice and
    * sliceIndex2 the column slice. A total without a value gives the sentinel, only the numeric
    * type named below gives a Double, and any unlisted exception returns null directly.
    */
   protected Object _getTableValue(int sliceIndex1, int sliceIndex2, String name)
   {
    Double value = null;
    try
    {        
      TableResultSet trs = (TableResultSet) _resultSet;
      DataEdge columnEdge = _resultSet.getDataEdge(0);
      DataEdge rowEdge = _resultSet.getDataEdge(1);   
        int row = ((Integer)(_tableRows.elementAt(sliceIndex1))).intValue();
        int column = ((Integer)(_tableColumns.elementAt(sliceIndex2))).intValue();
        trs.moveToRow(row);
        trs.moveToColumn(column);
        // A total in either edge or the cell counts as real data only when isTotalCell finds a
        // value on the row edge.
        if ((trs.isTotal() || trs.isTotal(columnEdge) || trs.isTotal(rowEdge)) && !isTotalCell(trs, rowEdge))
      return _NOT_ACTUAL_TOTAL;
      DiscoValue dValue = trs.getValue();
      Class cls = dValue.getType();
      if (cls != null)
         if (cls instanceof java.lang.Class)
            if (((Class) cls).getName().equals("oracle.sql.NUMBER"))
               value = new Double(dValue.getNumber().doubleValue());
    }
    catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableValue: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
        System.err.println("The Data has changed: "+dce.toString());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableValue: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
        System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (ReducedRowsException rre)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableValue: "+ rre.toString() + " " + ExceptionHelper.stackTrace(rre));
        System.err.println("Attempt to retrieve more rows than is possible: "+rre.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableValue: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch (Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getTableValue: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         return null;
      }
      return value;
   }
 
   
   public DiscoValue getMinValue(boolean includeData, boolean includeTotals) throws DataChangedException, DataNotCachedException
  {    
    // Min and max come straight from the result set over all its cells, so they are not narrowed
    // by the slice maps or the data/totals filter.
    return _resultSet.getMinValue(includeData, includeTotals);
  }
  
  public DiscoValue getMinValue(WorksheetLayoutElement measure, boolean includeData, boolean includeTotals) throws DataChangedException, DataNotCachedException
  {    
    return _resultSet.getMinValue(measure, includeData, includeTotals);
  }

  public DiscoValue getMaxValue(boolean includeData, boolean includeTotals) throws DataChangedException, DataNotCachedException
  {
    return _resultSet.getMaxValue(includeData, includeTotals);
  }

  public DiscoValue getMaxValue(WorksheetLayoutElement measure, boolean includeData, boolean includeTotals) throws DataChangedException, DataNotCachedException
  {
    return _resultSet.getMaxValue(measure, includeData, includeTotals);
  }


  
  public int getLayerCount(int edge)
    throws EdgeOutOfRangeException
  {
    // Both result set kinds report a single layer per edge
    int layerCount = 0;
    if (_resultSet instanceof CrosstabResultSet)
    {
      layerCount = 1;
    }
    else if (_resultSet instanceof TableResultSet)
    {
      layerCount = 1;
    }
    // Any other result set, including null, reports 0 layers.
    return layerCount;
  }
  
  // Layer count derived from the deepest slice level; currently unused
  private int _getCrosstabLayerCount(int edge)
    throws EdgeOutOfRangeException
  {
    // The count is the deepest level in the map plus one; for example, slice levels 1, 2 and 2
    // give 3.
    int layercount = 0;
    int levelTotal = 0;
    int dataEdge = _getEdge(edge);
    Vector map = null;
    if (dataEdge == 0)
      map = _crosstabColumnMap;
    else
      map = _crosstabRowMap;
    
    for (int sliceIndex=0; sliceIndex< map.size(); sliceIndex++)
    {
      int level = ((CrosstabSlice)map.elementAt(sliceIndex)).getLevel();
      levelTotal = levelTotal >= level ? levelTotal : level;
    }
    if (_DEBUG_FLAG)
    {
       System.out.println("layercount = "+levelTotal);
    }
    levelTotal+=1;
    layercount = levelTotal;
    return layercount;
  }
  
  /**
   * Dispatches by result-set kind; an unrecognised or null result set gives null metadata.
   */
  public Object getLayerMetadata(int edge, int layerIndex, String type)
    throws EdgeOutOfRangeException,
    LayerOutOfRangeException
  {
    Object metadata = null;
    if (_resultSet instanceof CrosstabResultSet)
      metadata = _getCrosstabLayerMetadata(edge, layerIndex, type);
    else if (_resultSet instanceof TableResultSet)
      metadata = _getTableLayerMetadata(edge, layerIndex, type);
    return metadata;
  }
  
  /**
   * Table edges have one layer, so any of the name types returns the label of slice 0 on that
   * edge; every other type returns null after optional debug output.
   */
  private Object _getTableLayerMetadata(int edge, int layerIndex, String type)
    throws EdgeOutOfRangeException,
    LayerOutOfRangeException
   {
      Object metadata = null;
      if (type == "dimIsHierarchical")
      {
       if(_DEBUG_FLAG)
       {
        System.out.println(metadata+"isHierarchical");
       }
      }
      else if (type == "dimLongName" || type == "dimMediumName" || type == "dimShortName")
      { 
        metadata =_getTableLabel(0, edge);
        if(_DEBUG_FLAG)
        {
          System.out.println(metadata);
        }
      }      
      else if (type == "dimIsMeasure")
    {
          if(_DEBUG_FLAG)
          {
            System.out.println(metadata+"isMeasure");
          }
      }
    else if(type == "dimName")
      {
        metadata =_getTableLabel(0, edge);
        if(_DEBUG_FLAG)
        {
        System.out.println(metadata);
      }
      }
    else
      {
        if (_DEBUG_FLAG)
        {
        System.out.println("Unknown type passed");
        }
      }
    return metadata;
   }
   
    
  
  /**
   * Answers the name types with the heading of the item at the first member of the requested
   * level; the other recognised types and unknown ones return null.
   */
  public Object _getCrosstabLayerMetadata(int edge, int layerIndex, String type)
      throws EdgeOutOfRangeException,
      LayerOutOfRangeException
  {
    System.out.println("Into getLayerMetadata");
    Object metadata = null;
    if (type == "dimIsHierarchical")
    {
      if(_DEBUG_FLAG)
      {
        System.out.println(metadata+"isHierarchical");
      }
    }
    else if (type == "dimLongName")
    {
      metadata = _getCrosstabItemLabelInLevel(edge, layerIndex);
      if (_DEBUG_FLAG)
      {
        System.out.println(metadata);
      }
    }
    else if (type == "dimMediumName")
    {
      metadata = _getCrosstabItemLabelInLevel(edge, layerIndex);
      if (_DEBUG_FLAG)
      {
        System.out.println(metadata);
      }
    }
    else if (type == "dimShortName")
    {
      metadata = _getCrosstabItemLabelInLevel(edge, layerIndex);
      if (_DEBUG_FLAG)
      {
        System.out.println(metadata);
      }
    }
    else if (type == "dimIsMeasure")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println(metadata+"isMeasure");
      }
    }
    else if(type == "dimName")
    {
     metadata = _getCrosstabItemLabelInLevel(edge, layerIndex);
     if(_DEBUG_FLAG)
     {
        System.out.println(metadata);
     } 
    }
      else
      {
        if (_DEBUG_FLAG)
        {
          System.out.println("Unknown type passed");
        }
      }
    return metadata;
  }
  
  
  
  /**
   * Dispatches per-member metadata by result-set kind; only the name types produce a value in
   * either branch.
   */
  public Object getMemberMetadata(int edge, int layerIndex, int sliceIndex, String type)
    throws EdgeOutOfRangeException,
    LayerOutOfRangeException,
    SliceOutOfRangeException
  {
    Object o = null;
    if (_resultSet instanceof CrosstabResultSet)
      o = _getCrosstabMemberMetadata(edge, layerIndex, sliceIndex, type);
    else if (_resultSet instanceof TableResultSet)
     o = _getTableMemberMetadata(edge, layerIndex, sliceIndex, type);
    return o;
  }
  
  /**
   * Only the three name types yield anything: the slice's own table label, with layerIndex
   * ignored. Every other type returns null.
   */
  private Object _getTableMemberMetadata(int edge, int layerIndex, int sliceIndex, String type)
    throws EdgeOutOfRangeException,
    LayerOutOfRangeException,
    SliceOutOfRangeException
  {
   Object metadata = null;
    if (type == "drillState")
    {
      if (_DEBUG_FLAG)
      {
         System.out.println("DrillState");
      }
    }
    else if (type == "numFormat")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Format");
      }
    }
    else if (type == "graphicImage")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Image");
      }
    }
    else if (type == "shortName" || type == "mediumName" || type == "longName")
    {
      metadata = _getTableLabel(sliceIndex, edge);
      if (_DEBUG_FLAG)
      {
         System.out.println(metadata);
      }
    }
    else if (type == "value")
    {
      if (_DEBUG_FLAG)
      {
         System.out.println("value");
      }
    }
    else if (type == "relHierInfo")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Relative hierarchical info");
      }
    }
    else if (type == "hierLevel")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Indent");
      }
    }
    else if (type == "position")
    {
      if (_DEBUG_FLAG)
      {
      System.out.println("Position");
      }
    }  
    else
    {
      if (_DEBUG_FLAG) 
      {
        System.out.println("Unsupported type passed");
      }
    }
    return metadata;
   }

  /**
   * The three name types return the heading of the slice's ancestor, or the slice itself, at the
   * requested layer; all other types return null.
   */
  public Object _getCrosstabMemberMetadata(int edge, int layerIndex, int sliceIndex, String type)
      throws EdgeOutOfRangeException,
      LayerOutOfRangeException,
      SliceOutOfRangeException
  {
    Object metadata = null;
    if (type == "drillState")
    {
      if (_DEBUG_FLAG)
      {
         System.out.println("DrillState");
      }
    }
    else if (type == "numFormat")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Format");
      }
    }
    else if (type == "graphicImage")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Image");
      }
    }
    else if (type == "shortName")
    {
      metadata = _getCrosstabHeadingLabelInLevel(edge, layerIndex, sliceIndex);
      if (_DEBUG_FLAG)
      {
         System.out.println(metadata);
      }
    }
    else if (type == "mediumName")
    {
      metadata = _getCrosstabHeadingLabelInLevel(edge, layerIndex, sliceIndex);
      if (_DEBUG_FLAG)
      {
        System.out.println(metadata);
      }
    }
    else if (type == "longName")
    {
      metadata = _getCrosstabHeadingLabelInLevel(edge, layerIndex, sliceIndex);
      if (_DEBUG_FLAG)
      {
        System.out.println(metadata);
      }
    }
    else if (type == "value")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("value");
      }
    }
    else if (type == "relHierInfo")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Relative hierarchical info");
      }
    }
    else if (type == "hierLevel")
    {
      if (_DEBUG_FLAG)
      {
        System.out.println("Indent");
      }
    }
    else if (type == "position")
    {
      if (_DEBUG_FLAG)
      {
      System.out.println("Position");
      }
    }  
    else
    {
      if (_DEBUG_FLAG) 
      {
        System.out.println("Unsupported type passed");
      }
    }
    return metadata;
  }


/**
 * Returns the formatted heading of the member at layerIndex on the path from the root down to the
 * slice. For example, for a slice at level 3 and layer 1, the cursor moves to the slice, then
 * climbs to level 2 and stops at level 1. Layer 0, the root, gives an empty string.
 */
private String _getCrosstabHeadingLabelInLevel(int edge, int layerIndex, int sliceIndex)
    throws EdgeOutOfRangeException,
      LayerOutOfRangeException,
      SliceOutOfRangeException
  {
    // Edge and slice range violations are thrown before the try block, so they reach the caller.
    if (edge != 1 && edge != 0)
      throw new EdgeOutOfRangeException("Edge Passed : "+edge);
    int dataEdge = _getEdge(edge);
    String metadata = "";
    Vector map = null;
    if (dataEdge == 0)
      map = _crosstabColumnMap;
    else
      map = _crosstabRowMap;
     if (sliceIndex < 0 || sliceIndex >= map.size())
       throw new SliceOutOfRangeException("Slice Passed : "+sliceIndex);
     if (layerIndex == 0)
       //There is nothing for the root
       return metadata;
    try
    {
      CrosstabResultSet crs = (CrosstabResultSet) _resultSet;
      DataEdge de = _resultSet.getDataEdge(dataEdge); 
      // Move to the required slice
      CrosstabSlice offset = (CrosstabSlice) map.elementAt(sliceIndex);
        // This exception is thrown inside the try, so the generic catch logs it and the method
        // returns an empty string.
        if (layerIndex > offset.getLevel())
          throw (new LayerOutOfRangeException("Layer Passed : "+layerIndex));
        crs.moveTo(de, offset.getLevel(), offset.getOffset());
      // The slice itself sits on the requested layer, so its own heading is the answer.
      if (crs.getLevel(de) == layerIndex)
      {
        metadata = _getFormattedHeading(de);
        return metadata;
      }
        // Go up the node
        crs.up(de);
        // If the climb reaches the root without meeting the layer, the empty default is returned.
        while (!crs.isRoot(de))
        {
          if (crs.getLevel(de) == layerIndex)
          {
            metadata = _getFormattedHeading(de);
            break;
          }
          if (!crs.up(de))
              System.err.println("Could not move up in _getCrosstabHeadingLabelInLevel");
        }      
    }     
    catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabHeadingLabelInLevel: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
      System.err.println("The Data has changed: "+dce.toString());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabHeadingLabelInLevel: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
      System.err.println("Data Cache not current: "+dnc.toString());
    }
    catch(Exception e)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabHeadingLabelInLevel: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
      System.err.println("In Class GraphDataAccess, Method _getCrosstabHeadingLabelInLevel: "+e.toString());
    }
    return metadata;
  }

  /**
   * Names a crosstab layer by the heading of the item at the first member, offset 0, of that
   * level. A root or total at that position gives an empty string, as does any read error.
   */
  private String _getCrosstabItemLabelInLevel(int edge, int layerIndex)
      throws EdgeOutOfRangeException,
      LayerOutOfRangeException
  {
    if (edge != 1 && edge != 0)
      throw new EdgeOutOfRangeException("Edge Passed : "+edge);
    int dataEdge = _getEdge(edge);
    String metadata = "";
    Vector map = null;
    if (dataEdge == 0)
      map = _crosstabColumnMap;
    else
      map = _crosstabRowMap;
    try
    {
      CrosstabResultSet crs = (CrosstabResultSet) _resultSet;
      DataEdge de = _resultSet.getDataEdge(dataEdge);
      // Move to the first member of the required level
      crs.moveTo(de, layerIndex, 0);
      if (!crs.isRoot(de) && !crs.isTotal(de))
      {
        metadata = crs.getItem(de).getHeading();
      }
    }
    catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabItemLabelInLevel: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
      System.err.println("The Data has changed: "+dce.toString());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabItemLabelInLevel: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
      System.err.println("Data Cache not current: "+dnc.toString());
   }
    catch (InvalidLocationException ile)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabItemLabelInLevel: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
      System.err.println("Data could not be retrieved from the location: "+ile.toString());
    }
    catch(Exception e)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getCrosstabItemLabelInLevel: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
       System.err.println("In Class GraphDataAccess, Method _getCrosstabItemLabelInLevel: "+e.toString());
    }
    return metadata;
  }
  
   /**
    * A single unnamed page: no page label and page 1.
    */
   public String getPageLabel()
   {
      return null;
   }
   
   public long getCurrentPage()
   {
      return 1;
   }
  
   /**
    * Both directors are this object, so listeners added through either share one list.
    */
   public CubeDataDirector createCubeDataDirector()
   {
      return this;
   }
   
   public RelationalDataDirector createRelationalDataDirector()
   {
      return this;
   }
   
   /**
    * The new listener is told straight away that data is available, so it can read without waiting
    * for a change event.
    */
   public void addDataDirectorListener(DataDirectorListener listener)
   {
      _dataListeners.addElement(listener);
      listener.viewDataAvailable(new DataAvailableEvent(this, this));
   }
   
   /**
    * Declares the data types offered as formatted and unformatted.
    */
   public DataMap getSupportedDataMap()
   {
      String [] types = new String [2];
      types[0] = "dataFormatted";
      types[1] = "dataUnformatted";
      DataMap dataMap = new DataMap(types);
      return dataMap;
   }
   
  /**
   * Declares the member metadata types that the name branches of the member metadata methods
   * answer.
   */
  public MetadataMap getSupportedMetadataMap()
  {
    String [] types = new String [3];
    types[0] = "shortName";
    types[1] = "longName";
    types[2] = "mediumName";
    MetadataMap metaDataMap = new MetadataMap(types);
    return metaDataMap;
  }
  
  /**
   * Declares the layer metadata types that the name branches of the layer metadata methods answer.
   */
  public LayerMetadataMap getSupportedLayerMetadataMap()
  {
    String [] types = new String [3];
    types[0] = "dimShortName";
    types[1] = "dimLongName";
    types[2] = "dimMediumName";
    LayerMetadataMap metaDataMap = new LayerMetadataMap(types);
    return metaDataMap;
  }
  
  /**
   * Crosstab members on the requested layer get getLayerCount minus their level, and all others
   * get 1. With one reported layer, a level-0 member asked about layer 0 gets 1 - 0 = 1. Tables
   * return 1.
   */
  public int getMemberDepth(int edge, int layerIndex, int sliceIndex)
      throws EdgeOutOfRangeException,
      LayerOutOfRangeException,
      SliceOutOfRangeException
  {
    if (_resultSet instanceof CrosstabResultSet)
    {
      int memberDepth = 0;
      int dataEdge = _getEdge(edge);
      Vector map = null;
      if (dataEdge == 0)
        map = _crosstabColumnMap;
      else
        map = _crosstabRowMap;
      // A member at the requested layer spans the remaining layers below
      // its level; any other member has depth 1
      CrosstabSlice offset = (CrosstabSlice) map.elementAt(sliceIndex);
      int level = offset.getLevel();
      memberDepth = level == layerIndex ? (getLayerCount(dataEdge)-level) : 1;
      if (_DEBUG_FLAG)
      {
         System.out.println("memberDepth = "+memberDepth);
      }                
      return memberDepth;
    }
    else
    {
      return 1;
    }
  }
  
  /**
   * Decides whether a calculation is kept by the type of the value at the cursor. If no type can
   * be read, the read fails, or the type is the SQL NUMBER class, it returns true; any other type
   * returns false.
   */
  private boolean _isIncludeCalc(DataProviderResultSet localResultSet)
   {
      Class cls = null;
      try
      {  
           cls = ((DiscoValue)localResultSet.getValue()).getType();
      }
      catch(Exception e)
      {  
        System.out.println("In GDA.._isIncludeCalc "+e.toString());
      }
      if(cls == null)
      {
        return true;
      } 
      if (cls instanceof java.lang.Class)
      { 
        if (((Class) cls).getName().equals("oracle.sql.NUMBER"))
              return true;
          else
              return false;
       } 
       else
       {  
          System.out.println("could not determine type of return value ..in GDA.._isIncludeCalc ");
          return false;
       } 
  }
 
  /**
   * True only when the calculation has an expression whose items are all non-null data points, and
   * whose display formula splits into at most one token. StringTokenizer treats each '|' as a
   * delimiter, so "A||B" gives two tokens and false, while "A+B" gives one and true. An empty item
   * array passes the item check.
   */
  private boolean _isIncludeCalc(WorksheetCalculation calculation) 
  {
      if (calculation == null)
        return false;
      Expression exp = calculation.getExpression();
      if (exp == null)
        return false;
      Item[] items = exp.getItems();
      if (items == null)
        return false;
      int len = items.length;
      for (int i=0; i<len; i++)
      {
        if (items[i] == null)
          return false;
        else if (items[i].isDataPoint() == false)
          return false;
      }
      String displayStr = exp.getDisplayFormula();
      StringTokenizer st = new StringTokenizer(displayStr, "||");
      int count = st.countTokens();
      if (count > 1)
        return false;
      return true;
  } 
  
  /**
   * Builds the table column map by walking every column of the top row and keeping percentages,
   * data-point items and numeric calculations. Under totals-only, a column is kept instead when
   * some row holds a total cell with a value. Under data-only, it is kept when some row is not
   * such a total. Positions are counted over all columns, so kept entries are real column indices.
   */
  private void _createTableColumnMap(int edge)
  {
     _tableColumns = new Vector();
   Vector dataColumns = new Vector();
   Vector totalsColumns = new Vector();
   int columnCount = 0;
     try
     {
        TableResultSet trs = (TableResultSet) _resultSet;
     DataEdge columnEdge = trs.getDataEdge(0);
     DataEdge rowEdge = trs.getDataEdge(1); 
        // Starting at the top-left cell lets the calculation type test for the base list read row
        // 0 of each column.
        trs.moveToColumn(0);
        trs.moveToRow(0);  
        columnCount = 0;
        boolean isIncludeCalc = true;
        do
        {   
            WorksheetLayoutElement sl = trs.getColumnItem();
             isIncludeCalc = true;
             if (sl instanceof WorksheetCalculation)
             {
                // A calculation column is judged by the value type in the cell where the cursor
                // currently sits.
                isIncludeCalc = _isIncludeCalc(trs);
              }
              if (isIncludeCalc == true)
              {
              if ((sl instanceof WorksheetPercentage) || (sl instanceof WorksheetCalculation))
               _tableColumns.addElement(new Integer(columnCount));
              else if (((WorksheetItem) trs.getColumnItem()).isDataPoint())
               _tableColumns.addElement(new Integer(columnCount));
              }
            
         // The totals scan moves the row cursor, and next(columnEdge) then advances the column
         // from wherever the scan left it.
         if (_dataFilter == FILTER_TOTALS_ONLY)
         {
           trs.moveToRow(0); 
         
          do
          {
              if (isTotalCell(trs, rowEdge))
              {   
                  isIncludeCalc = true;
             if (sl instanceof WorksheetCalculation)
             {
              isIncludeCalc = _isIncludeCalc(trs);
            }
            if (isIncludeCalc == true)
            {
                  if ((sl instanceof WorksheetPercentage) || (sl instanceof WorksheetCalculation))
                 {
                   if (!totalsColumns.contains(new Integer(columnCount)))
                   { 
                     totalsColumns.addElement(new Integer(columnCount));
                     // The first qualifying total row is enough, so the scan stops and the walk
                     // moves to the next column.
                     break;// go to the next column
                   } 
                }
                else if (((WorksheetItem) trs.getColumnItem()).isDataPoint())
                {
                  if (!totalsColumns.contains(new Integer(columnCount)))
                  {
                     totalsColumns.addElement(new Integer(columnCount));
                     break;//go to the next column
                  } 
                }
                }
              }
          
        } while (trs.next(rowEdge));
      }  
      
      
       if (_dataFilter == FILTER_DATA_ONLY)
       {
       trs.moveToRow(0);     
      // look for the first row whose cell is not a total
      boolean isDataCellFound = false;
         // The scan stops at the first row that isTotalCell rejects; a total row whose value is
         // null is also rejected, so it counts as a data cell.
         do
         {
              if (!isTotalCell(trs, rowEdge))
             {
               isDataCellFound = true;
             } 
          } while (!isDataCellFound && trs.next(rowEdge));
        
         if (isDataCellFound == true)
        {
        isIncludeCalc = true;
        if (sl instanceof WorksheetCalculation)
        {  
         isIncludeCalc = _isIncludeCalc(trs);
        }
        if (isIncludeCalc == true)
        {
           if ((sl instanceof WorksheetPercentage) || (sl instanceof WorksheetCalculation))
           {
             if (!dataColumns.contains(new Integer(columnCount)))
                dataColumns.addElement(new Integer(columnCount));
          }
          else if (((WorksheetItem) trs.getColumnItem()).isDataPoint())
          {
            if (!dataColumns.contains(new Integer(columnCount)))
               dataColumns.addElement(new Integer(columnCount));
          }
        }
     }
  }
       // The counter rises for every column visited, kept or not, so stored numbers match
       // result-set column positions.
       columnCount++;       
    } while (trs.next(columnEdge));
    
    // Under the two single filters the scanned list replaces the base list; under data and totals
    // the base list stays.
    if (_dataFilter == FILTER_TOTALS_ONLY)
      _tableColumns = totalsColumns;
    if (_dataFilter == FILTER_DATA_ONLY)
    {
       _tableColumns = dataColumns;  
    } 
  }
    catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableColumnMap: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
      System.err.println("The Data has changed: "+dce.toString());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableColumnMap: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
      System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (ReducedRowsException rre)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableColumnMap: "+ rre.toString() + " " + ExceptionHelper.stackTrace(rre));
        System.err.println("Attempt to retrieve more rows than is possible: "+rre.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableColumnMap: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
        System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableColumnMap: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         System.err.println("In Class GraphDataAccess, Method _createTableColumnMap: "+e.toString());
      }
  }
  
  /**
   * Records each row position that passes the filter, judged by trs.isTotal() at column 0. For
   * example, rows data, data, total give [0, 1] for data-only, [2] for totals-only and [0, 1, 2]
   * for both.
   */
  private void _createTableRowMap(int edge)
  {
     _tableRows = new Vector();
     try
     {
         TableResultSet trs = (TableResultSet) _resultSet;
        trs.moveToColumn(0);
        trs.moveToRow(0);            
     DataEdge rowEdge = _resultSet.getDataEdge(1);
     // Counted for every row visited, so entries are real row positions usable with moveToRow.
     int rowCount = 0;
        do
        {   
            if (_dataFilter == FILTER_DATA_ONLY)
            {
            if (!trs.isTotal())  
               _tableRows.addElement(new Integer(rowCount));
         }
             else if (_dataFilter == FILTER_TOTALS_ONLY)
         {
           if (trs.isTotal())
              _tableRows.addElement(new Integer(rowCount));
         }
         else
         {
           _tableRows.addElement(new Integer(rowCount));
         }  
          
            rowCount++;
        } while (trs.next(rowEdge));
    }
    catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableRowMap: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
      System.err.println("The Data has changed: "+dce.toString());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableRowMap: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
      System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (ReducedRowsException rre)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableRowMap: "+ rre.toString() + " " + ExceptionHelper.stackTrace(rre));
        System.err.println("Attempt to retrieve more rows than is possible: "+rre.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableRowMap: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
        System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createTableRowMap: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         System.err.println("In Class GraphDataAccess, Method _createTableRowMap: "+e.toString());
      }
  }
    
  /**
   * Builds the slice map for one crosstab data edge. Under totals-only, if the other edge has any
   * total member with data, the walk collects everything and totals are filtered afterwards by
   * isTotal. Then the recursive walk from the top fills the map. Edge 0 is post-filtered under
   * either single filter, and the other edge only under totals-only.
   */
  private void _createCrosstabMapVector(int edge)
  {
       int actualDataFilter = _dataFilter;
       // Calculation state is reset so a flag from an earlier walk cannot exclude members on this
       // one.
       _isIncludeCalc = true;
       _isCalc = false; 
       CrosstabResultSet trs = (CrosstabResultSet) _resultSet;
       if (_dataFilter == FILTER_TOTALS_ONLY)
       {  
          int otherEdge;
           if (edge == 0)
            otherEdge = 1;
           else
            otherEdge = 0;
        try
        {
          DataEdge hierEdge =_resultSet.getDataEdge(otherEdge); 
          trs.top(hierEdge);
          // _isTotalsAvailable walks the whole other edge from its top looking for a total member.
          if (_isTotalsAvailable(hierEdge))
          {
               actualDataFilter = FILTER_DATA_AND_TOTALS;
            } 
             else 
             {
               actualDataFilter = _dataFilter;
            }
        }     
        catch (DataChangedException dce)
        {
                    Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createCrosstabMapVector: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
          System.err.println("The Data has changed: "+dce.toString());
        }
        catch (DataNotCachedException dnc)
        {
                        Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createCrosstabMapVector: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
          System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch(Exception e)
      {
                        Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createCrosstabMapVector: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
           System.err.println("In Class GraphDataAccess, Method _createCrosstabMapVector: "+e.toString());
        }
       }
     // Each CrosstabSlice holds a level and the offset within that level;
     // _levelToOffsetMap counts the offsets handed out per level
     Vector map = new Vector();
       try 
       {
        DataEdge de = _resultSet.getDataEdge(edge);
         // The walk must start at the top so the recursion visits every member in order and the
         // offsets match each level's positions.
         trs.top(de);
         // Fresh counters make every level's offsets restart at 0 for this edge.
         _levelToOffsetMap = new Hashtable();
         _buildCrosstabMapVector(de, actualDataFilter, map, 0);
      }     
       catch (DataChangedException dce)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createCrosstabMapVector: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
         System.err.println("The Data has changed: "+dce.toString());
      }
      catch (DataNotCachedException dnc)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createCrosstabMapVector: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _createCrosstabMapVector: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
        System.err.println("In Class GraphDataAccess, Method _createCrosstabMapVector: "+e.toString());
      }
      int size = map.size();
      if (edge==0)
      {
        _crosstabColumnMap = map;        
        CrosstabResultSet crosstabResultSet = (CrosstabResultSet) _resultSet;
        int level = 0;
    int offset = 0;      
        Vector supportedCols = new Vector(); 
        if (_dataFilter == FILTER_TOTALS_ONLY)
        { 
          for (int i=0; i<map.size(); i++)
          {
             // A column slice is kept when some total cell with a value lies across the other
             // edge.
             if (true == isTotal(i,0,crosstabResultSet, this._TYPE_TOTAL))
             {
               supportedCols.addElement(map.elementAt(i));
            }
         }
          _crosstabColumnMap = supportedCols;
       }
       else if (_dataFilter == FILTER_DATA_ONLY)
       {
         for (int i=0; i<map.size(); i++)
         {
             // isTotal with the data type returns false once it finds a non-total cell, so a
             // column slice is kept when it has at least one non-total cell across the other edge.
             if (false == isTotal(i,0,crosstabResultSet, this._TYPE_DATA))
             {
               supportedCols.addElement(map.elementAt(i));
            }
         }
          _crosstabColumnMap = supportedCols;
       }
      }
      
       else
      {
        // On this edge data-only filtering is left to the walk, which already skips total members.
        _crosstabRowMap = map;
      
      CrosstabResultSet crosstabResultSet = (CrosstabResultSet) _resultSet;
        int level = 0;
      
      Vector supportedRows = new Vector(); 
      if (_dataFilter == FILTER_TOTALS_ONLY)
      {
          for (int i=0; i<map.size(); i++)
          {
             if (true == this.isTotal(i,1,crosstabResultSet, this._TYPE_TOTAL))
             {
               supportedRows.addElement(map.elementAt(i));
            }
         }
          _crosstabRowMap = supportedRows;
       }
    }       
  } 

/**
 * Moves to the slice on its own edge, then visits every member of each level from 1 up to the
 * deepest level of the other edge, checking the cell there. For type total it returns true at the
 * first total cell with a value, otherwise false. For type data it returns false at the first
 * non-total cell, otherwise true. With three levels on the other edge, j runs 1 and 2; the root
 * level 0 is skipped.
 */
public boolean isTotal(int sliceIndex, int edge, CrosstabResultSet crs, String type)
{     
       int retVal = 0;
     try
      {
        DataEdge dataEdge = crs.getDataEdge(edge);
        int level = 0;
        int offset = 0;
        DataEdge rowEdge = null;
        if (edge == 0)
        {
          // rowEdge here names the edge crossing the slice's own edge, not necessarily data edge
          // 1.
          rowEdge = crs.getDataEdge(1); 
          level = crs.getNumLevels(dataEdge);
        }   
        else
        {
          rowEdge = crs.getDataEdge(0);
          level = crs.getNumLevels(dataEdge);
        
        }
        int crossMax = crs.getNumLevels(rowEdge) - 1; 
        DataEdge crossEdge = null;
        CrosstabSlice offSet = null; 
        if (edge == 0)
            offSet = (CrosstabSlice) _crosstabColumnMap.elementAt(sliceIndex);
        else
            offSet = (CrosstabSlice) _crosstabRowMap.elementAt(sliceIndex);
      
        crs.moveTo(dataEdge, offSet.getLevel(), offSet.getOffset());
        int crossWidth = crs.getNumSiblings(rowEdge); 
        offset = 0;
        for(int j = 1; j <= crossMax; j++)
        {
          // Each cross level is scanned from its first member to its last through nextOnLevel.
          crs.moveTo(rowEdge, j, 0);
      
        do
        {
         try
      {
          if(type.equals(_TYPE_TOTAL))
           {
            if(isTotalCell(crs, dataEdge))
                  return true;
               }
               else if(type.equals(_TYPE_DATA))
              {
                if(!crs.isTotal())
              {
                 return false;
              }
           }
        }
        catch(InvalidLocationException il)
        {
         
      }
    }while(crs.nextOnLevel(rowEdge));
     
           
        }
        
    }
     catch (DataChangedException dce)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ExceptionHelper.stackTrace(dce));
         System.err.println("In CrosstabResultSet:isTotal "+dce.getMessage());
      }
      catch (DataNotCachedException dnc)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("In CrosstabResultSet:isTotal Data Cache not current: "+dnc.toString());
      }
     
     // Reaching here means no deciding cell was found: total asks get false and data asks get
     // true.
     if(type.equals(_TYPE_TOTAL))
    {
      return false; 
   }
   return true;
}

/**
 * Tests whether the cursor sits on a total that holds a value. First it checks the edge other than
 * dataEdge, where a text value other than the string null returns true and anything else falls
 * through. Then it checks data edge 1 with the same test. A null value causes a caught
 * NullPointerException and false.
 */
public boolean isTotalCell(CrosstabResultSet crs, DataEdge dataEdge)
{  
    try
    {
       DataEdge rowEdge = null, colEdge = null;
       if (dataEdge.getEdgeType() == 0)
       {
         rowEdge = crs.getDataEdge(1);
      }
       
      else
      {
            rowEdge = crs.getDataEdge(0);
         }          
        // The second check always uses data edge 1, whichever edge was passed in.
        colEdge = crs.getDataEdge(1);
        if(crs.isTotal(rowEdge)) 
        {
         DiscoValue dValue = crs.getValue();
         String value;
         try
         {
            value = dValue.toString();
    }
         catch(NullPointerException npe)
         {
           return false;
        }
         if (value != null && value != "null")
            return true;
      }
          
        if(crs.isTotal(colEdge)) 
        {
          DiscoValue dValue = crs.getValue();
          String value;
          try
          {
              value = dValue.toString();
         }
          catch(NullPointerException npe)
         {
           return false;
        }
          if (value == null || value == "null")
             return false;
          else 
             return true;
       }
   }
   catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ExceptionHelper.stackTrace(dce));
         System.err.println("In CrosstabResultSet:isTotal "+dce.getMessage());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("In CrosstabResultSet:isTotal Data Cache not current: "+dnc.toString());
    }
    catch (InvalidLocationException ile)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         return false;
    }   
   return false;   
 }
 /**
  * Cursor test with no edge argument: a total along data edge 0 counts as a total cell without any
  * value check, and a total along data edge 1 counts only when its value's text is present and not
  * the string null.
  */
 public boolean isTotalCell(CrosstabResultSet crs)
{  
    try
    {
       DataEdge rowEdge = null, colEdge = null;
        rowEdge = crs.getDataEdge(0);          
        colEdge = crs.getDataEdge(1);
        if(crs.isTotal(rowEdge)) 
        {
          return true;
       }
          
        if(crs.isTotal(colEdge)) 
        {
          DiscoValue dValue = crs.getValue();
          String value;
          try
          {
              value = dValue.toString();
         }
          catch(NullPointerException npe)
         {
           return false;
        }
          if (value == null || value == "null")
             return false;
          else 
             return true;
       }
   }
   catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ExceptionHelper.stackTrace(dce));
         System.err.println("In CrosstabResultSet:isTotal "+dce.getMessage());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("In CrosstabResultSet:isTotal Data Cache not current: "+dnc.toString());
    }
    catch (InvalidLocationException ile)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         return false;
    }   
   return false;   
 }
 
 /**
  * Table form of the test: the cursor is a total cell only when it is a total along the given edge
  * and its value's text is present and not the string null; read errors give false.
  */
 public boolean isTotalCell(TableResultSet trs, DataEdge dataEdge)
{  
    try
    {
         if(trs.isTotal(dataEdge)) 
        {
          DiscoValue dValue = trs.getValue();
          String value;
          try
          {
              value = dValue.toString();
         }
          catch(NullPointerException npe)
         {
           return false;
        }
          if (value == null || value == "null")
             return false;
          else 
             return true;
       }
   }
   catch (DataChangedException dce)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ExceptionHelper.stackTrace(dce));
         System.err.println("In CrosstabResultSet:isTotal "+dce.getMessage());
    }
    catch (DataNotCachedException dnc)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("In CrosstabResultSet:isTotal Data Cache not current: "+dnc.toString());
    }
    catch (InvalidLocationException ile)
    {
                Log.writeln(LogKey.EXCEPTIONS,"In CrosstabResultSet:isTotal"+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         return false;
    }   
   return false;   
 }

  /**
   * Depth-first walk of one crosstab edge from the cursor. Each non-root member that has data or
   * is a leaf is added as CrosstabSlice(level, index) when it passes the filter and any
   * calculation check. index comes from the per-level counter, so it counts across parents. For
   * example, two level-1 parents with two children each give the parents offsets 0 and 1 and the
   * children 0, 1, 2, 3.
   */
  private void _buildCrosstabMapVector(DataEdge dataEdge, int dataFilter, Vector mapVector, int index)
  {
      DataEdge editedEdge = dataEdge;
      try 
      {
        if (!((CrosstabResultSet) _resultSet).isRoot(editedEdge))
         {
           WorksheetLayoutElement wsl = ((CrosstabResultSet) _resultSet).getItem(editedEdge);
          // Members without an item are measure members, so the measure is used for the
          // calculation test.
          if (wsl == null)
           wsl = ((CrosstabResultSet) _resultSet).getMeasure(editedEdge);
          if(wsl instanceof WorksheetCalculation )
          {
              // Everything under this member is treated as part of the calculation until the walk
              // climbs back to _calcLevel.
              _isCalc = true;
              _calcLevel = ((CrosstabResultSet) _resultSet).getLevel(editedEdge); 
           } 
           //if a crossover cell
           if (((CrosstabResultSet) _resultSet).isDataAvailable(editedEdge) || ((CrosstabResultSet) _resultSet).isLeaf(editedEdge))
            {  
               // Inside a calculation, the value type is sampled at the first leaf of the other
               // edge, reached by repeated down from its top; that edge is then reset to the top.
               if(_isCalc)
               {
                  DataEdge de1 = null;
                  if(editedEdge.getEdgeType() == 0)
                      de1 = _resultSet.getDataEdge(1);
                    else
                      de1 = _resultSet.getDataEdge(0);    
                    ((CrosstabResultSet) _resultSet).top(de1);
                    while(!((CrosstabResultSet) _resultSet).isLeaf(de1))
                   {
                      ((CrosstabResultSet) _resultSet).down(de1);
                   }
                  _isIncludeCalc = _isIncludeCalc(_resultSet);
                  ((CrosstabResultSet) _resultSet).top(de1);
              } 
                
               if(_isIncludeCalc)
                {  
                 boolean isTotal = ((CrosstabResultSet) _resultSet).isTotal(editedEdge);
               // Totals-only keeps only totals, data-only only non-totals, and data and totals
               // keeps everything.
               if ((dataFilter == FILTER_DATA_AND_TOTALS) ||
                  ((dataFilter == FILTER_DATA_ONLY) && (isTotal == false)) ||
                  ((dataFilter == FILTER_TOTALS_ONLY) && (isTotal == true )))
               {  
                  int level = ((CrosstabResultSet) _resultSet).getLevel(editedEdge);       
                 mapVector.addElement(new CrosstabSlice(level, index));
               }
             }
           }
     }       
        // down fails on a leaf, so recursion stops there and the caller continues with the
        // siblings.
        if (((CrosstabResultSet) _resultSet).down(editedEdge))
        {
          Integer level_i = new Integer(((CrosstabResultSet) _resultSet).getLevel(editedEdge));
           if (!_levelToOffsetMap.containsKey(level_i))
               _levelToOffsetMap.put(level_i, new Integer(0));
              
            // The offset is taken before the counter is bumped, so each member visited at a level
            // gets the next position, whether or not it is added.
            int offset = ((Integer)_levelToOffsetMap.get(level_i)).intValue();
            
            _levelToOffsetMap.put(level_i, new Integer(offset+1));
 
           _buildCrosstabMapVector(editedEdge, dataFilter, mapVector, offset);
           while (!((CrosstabResultSet) _resultSet).isLastSibling(editedEdge))
          {     
             // Before moving to the next sibling at the calculation's level, the calculation state
             // is cleared so that sibling is judged on its own.
             if(level_i.intValue() == _calcLevel)
             {
                _isCalc = false;
               _isIncludeCalc = true;
             }
           ((CrosstabResultSet) _resultSet).nextOnLevel(editedEdge);
          offset = ((Integer)_levelToOffsetMap.get(level_i)).intValue();
           _levelToOffsetMap.put(level_i, new Integer(offset+1));
           
           _buildCrosstabMapVector(editedEdge, dataFilter, mapVector, offset);

          }
           ((CrosstabResultSet) _resultSet).up(editedEdge);
           // Climbing back to or above the calculation's level ends the calculation subtree.
           if(((CrosstabResultSet) _resultSet).getLevel(editedEdge) <= _calcLevel)
           {
              _isCalc = false;
            _isIncludeCalc = true;
      } 
      }
      }
       catch (DataChangedException dce)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _buildCrosstabMapVector: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
         System.err.println("The Data has changed: "+dce.toString());
      }
      catch (DataNotCachedException dnc)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _buildCrosstabMapVector: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _buildCrosstabMapVector: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _buildCrosstabMapVector: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         System.err.println("In Class GraphDataAccess, Method _buildCrosstabMapVector: "+e.toString());
      }
  }
  
  /**
   * Maps a logical graph edge to a data edge: identity when _seriesBy is 11, swapped otherwise.
   * For example, with 12, 0 becomes 1 and 1 becomes 0; any other index passes through unchanged.
   */
  private int _getEdge(int index)
  {
    if (index == 0)
      index = _seriesBy == 11 ? 0 : 1;
    else if (index == 1)
      index = _seriesBy == 11 ? 1 : 0; 
    return index;
  }
  
  /**
   * Returns true if totals are associated with this dataedge
   * @param edge The edge to be checked.
   * @return boolean Returns true if the associated dataedge has 
   * totals, otherwise false.
   */
  private boolean _isTotalsAvailable(DataEdge edge)
  {
    // Depth-first scan from the cursor that stops at the first non-root total member having data
    // or being a leaf. On a hit the cursor is left there, because the up call only runs after a
    // full scan of the children.
    DataEdge de = edge;
      try 
      {
        if (!((CrosstabResultSet) _resultSet).isRoot(de))
        {
          if (((CrosstabResultSet) _resultSet).isDataAvailable(de) || ((CrosstabResultSet) _resultSet).isLeaf(de))
          {
            if (((CrosstabResultSet) _resultSet).isTotal(de))
              return true;
          }
        }       
        if (((CrosstabResultSet) _resultSet).down(de))
        {
          if (_isTotalsAvailable(de))
            return true;
          while (!((CrosstabResultSet) _resultSet).isLastSibling(de))
          {
            ((CrosstabResultSet) _resultSet).nextOnLevel(de);
            if (_isTotalsAvailable(de))
              return true;
          }
          ((CrosstabResultSet) _resultSet).up(de);
        }
      
      }
      catch (DataChangedException dce)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _isTotalsAvailable: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
         System.err.println("The Data has changed: "+dce.toString());
      }
      catch (DataNotCachedException dnc)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _isTotalsAvailable: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _isTotalsAvailable: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _isTotalsAvailable: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
        System.err.println("In Class GraphDataAccess, Method _isTotalsAvailable: "+e.toString());
      }
    return false;
  }
  
  /**
   * Returns the label at the cursor on the given edge, formatted with the item's default heading
   * mask and the locale for non-total members. Totals and members without an item use the raw
   * string; a null label or any error gives an empty string.
   */
  private String _getFormattedHeading(DataEdge de)
  {
    String headingString = "";
    try
    {
      DiscoValue dValue = _resultSet.getLabel(de);
      if (dValue != null)
      {
        
    WorksheetLayoutElement wsl = null;
    if (!_resultSet.isTotal(de))
            wsl = ((CrosstabResultSet)_resultSet).getItem(de);
           
        if (wsl != null)
           headingString = DataFormatter.format(dValue, wsl.getHeadingFormatRepository().getDefaultFormat().getFormatMask(), _locale);
           
      else
           headingString = dValue.getString();
      }
       
    }
      catch (DataChangedException dce)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getFormattedHeading: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
         System.err.println("The Data has changed: "+dce.toString());
      }
      catch (DataNotCachedException dnc)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getFormattedHeading: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch (InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getFormattedHeading: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getFormattedHeading: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         System.err.println("In Class GraphDataAccess, Method _getFormattedHeading: "+e.toString());
      }
      return headingString;
    }
  
  /**
   * Formats a table value with the current column's default data format mask and the locale; it
   * returns an empty string only when a read error is caught, and otherwise whatever the formatter
   * produces, which callers check for null.
   */
  private String _getStringFromValue( DiscoValue dValue)
  {
    WorksheetLayoutElement wsElement;
    String retVal = "";
      try
      {
         wsElement = ((TableResultSet) _resultSet).getColumnItem();
        retVal = DataFormatter.format(dValue, wsElement.getDataFormatRepository().getDefaultFormat().getFormatMask(), _locale);
      }
      catch(DataChangedException dce)
      {     
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getStringFromValue: "+ dce.toString() + " " + ExceptionHelper.stackTrace(dce));
         System.err.println("The Data has changed: "+dce.toString());
      }
      catch(DataNotCachedException dnc)
      { 
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getStringFromValue: "+ dnc.toString() + " " + ExceptionHelper.stackTrace(dnc));
         System.err.println("Data Cache not current: "+dnc.toString());
      }
      catch(InvalidLocationException ile)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getStringFromValue: "+ ile.toString() + " " + ExceptionHelper.stackTrace(ile));
         System.err.println("Data could not be retrieved from the location: "+ile.toString());
      }
      catch(Exception e)
      {
                Log.writeln(LogKey.EXCEPTIONS,"In Class GraphDataAccess, Method _getStringFromValue: "+ e.toString() + " " + ExceptionHelper.stackTrace(e));
         System.err.println("In Class GraphDataAccess, Method _getStringFromValue: "+e.toString());
      }
      return retVal;
  }
  
  /**
   * One crosstab member as produced by the walk: its level and its position within that level
   * across the whole edge, the pair that moveTo(edge, level, offset) takes.
   */
  private static class CrosstabSlice 
  {
    private int _level;
    private int _offset;
    
    public CrosstabSlice(int level, int offset)
    {
      _level = level;
      _offset = offset;
    }
    
    public int getLevel()
    {
      return _level;
    }
    
    public int getOffset()
    {
      return _offset;
    }
    
    public void setLevel(int level)
    {
      _level = level;
    }
    
    public void setOffset(int offset)
    {
      _offset = offset;
    }   
  } 
}
