package oracle.disco.model.corbaserver.dataprovider;

import oracle.bali.share.collection.LRUCache;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.corbaserver.DiscoContext;
import oracle.disco.model.corbaserver.DiscoPoint;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * Results is the layer between DataProvider DataProviderResults and the
 * descendent DiscoverResults.
 */

public class Results
{

  public Results(LayoutManager layoutManager, DataRepository dataRepository,
    SessionImpl session)
  {
    _layoutManager = layoutManager;
    _dataRepository = dataRepository;
    _dataInfoCache = new LRUCache(DATAINFO_CACHE_SIZE);
    _session = session;


    // Layout type 1 is a table.
    if(_layoutManager.getType() == 1)
    {
      _rowInfoCache = new LRUCache(ROWINFO_CACHE_SIZE);
    }
    else
    {
      // _rowInfoCache is only used for Table layout.
      _rowInfoCache = null;
    }

    // Save page item data in an array.
    _pageItemData = 
      _session.getModel().getActiveWorkbook().getActiveWorksheetInfo().
        getWorksheet().getWorksheetPageItemData();
    // this must happen after PageItemData has been set up.
    _pageMeasure = null;
    // Only the first page item used as a measure is kept; it stays null if none is.
    for(int i = 0; i < _pageItemData.length; i++)
    {
      WorksheetPageItemData pageItemData = _pageItemData[i];
      if(pageItemData.getItem().isUsedAsMeasure())
      {
        _pageMeasure = pageItemData.getItem();
        break;
      }
    }

  }

  public EdgeCursor getCursor(int edge)
  {
    // In a table layout edge 1 is replaced by a row cursor over this Results.
    if(_layoutManager.getType() == 1 &&
       edge == 1)
    {
      return new TableRowCursor(this);
    }
    return _layoutManager.getCursor(edge);
  }

  public int getNumEdges()
  {
    return _layoutManager.getNumEdges();
  }

  public DiscoValue getData(EdgeCursor edge2Cursor, EdgeCursor edge1Cursor,
    boolean catchDataGaps)
    throws InvalidLocationException, DataNotCachedException
  {
    DiscoValue value =
      _dataRepository.getData(edge1Cursor.getDataOffset(),
      edge2Cursor.getDataOffset(), catchDataGaps);
    // Values that take a context are bound to this session before being returned.
    if(value instanceof DiscoContext)
    {
      ((DiscoContext)value).setContext(_session);
    }
    return value;
  }

  public QueryInfo getQueryInfo()
  {
    // Layout type 0 is a crosstab.
    if(_layoutManager.getType() == 0)
    {
      return null;
    }
    else
    {
      return _dataRepository.getQueryInfo();
    }
  }

  public RowInfo getRowInfo(EdgeCursor edge1Cursor, boolean catchDataGaps)
    throws InvalidLocationException, DataNotCachedException
  {
    // Crosstabs have no row info; for any other type _rowInfoCache must be non-null, which holds
    // only for type 1.
    if(_layoutManager.getType() == 0)
    {
      return null;
    }
    else
    {
      int offset = edge1Cursor.getDataOffset();
      // Cached by the edge 1 data offset only, since row info does not depend on the column.
      RowInfo rowInfo = (RowInfo) _rowInfoCache.get(offset);
      if (rowInfo == null)
      {
        rowInfo = _dataRepository.getRowInfo(edge1Cursor.getDataOffset(),
          catchDataGaps);
        _rowInfoCache.put(offset, rowInfo);
      }
      return rowInfo;
    }
  }

  public DataInfo getDataInfo(EdgeCursor edge2Cursor, EdgeCursor edge1Cursor,
    boolean catchDataGaps)
    throws InvalidLocationException, DataNotCachedException
  {
    // Cached by the (edge 1, edge 2) offset pair; the cache holds only four entries.
    DiscoPoint point = new DiscoPoint(edge1Cursor.getDataOffset(),
      edge2Cursor.getDataOffset());
    DataInfo dataInfo = (DataInfo) _dataInfoCache.get(point);
    if(dataInfo == null)
    {
      dataInfo =
        _dataRepository.getDataInfo(edge1Cursor.getDataOffset(),
        edge2Cursor.getDataOffset(), catchDataGaps);
      // In a crosstab the cursors must be tree cursors; a cell is a total if either edge is, and
      // totals are not drillable.
      if(_layoutManager.getType() == 0)
      {
        EdgeTreeCursor edge2TreeCursor = (EdgeTreeCursor)edge2Cursor;
        EdgeTreeCursor edge1TreeCursor = (EdgeTreeCursor)edge1Cursor;
        WorksheetLayoutElement measure =
          _getCrosstabMeasure(edge2TreeCursor, edge1TreeCursor);
        dataInfo.setItem(measure);
        dataInfo.setIsTotal( edge2TreeCursor.isTotal() ||
                             edge1TreeCursor.isTotal());
        dataInfo.setIsDrillable(!dataInfo.isTotal());
        if(dataInfo.isTotal())
        {
          dataInfo.setTotal(_getTotal(measure, edge2TreeCursor,
            edge1TreeCursor));
        }
      }
      else
      {
        // Table
        dataInfo.setItem(((EdgeItemListCursor)edge2Cursor).getItem());
      }
      _dataInfoCache.put(point, dataInfo);
    }
    return dataInfo;
  }


  public void dispose()
  {
    // The repository is disposed before the local caches are cleared.
    _dataRepository.dispose();
    _dataInfoCache.clear();
    if (_rowInfoCache != null) _rowInfoCache.clear();
  }


  public boolean setFetchSpan(int rowsPerBlock, int columnsPerBlock)
  {
    return _dataRepository.setFetchSpan(rowsPerBlock, columnsPerBlock);
  }


  public void forceIncrementalFetch(EdgeCursor edge1Cursor)
    throws InvalidLocationException
  {
    // Fetch all shown rows.
    _dataRepository.forceIncrementalFetch(edge1Cursor.getDataOffset());
  }


  // Delegation to DataRepository
  public DiscoValue getMinValue(WorksheetLayoutElement item,
                                boolean includeNonLongsOrNn,
                                boolean includeAllTotals,
                                boolean includeBreakValues) 
    throws DataNotCachedException
  {
    return _dataRepository.getMinValue(item,includeNonLongsOrNn,
                                       includeAllTotals,includeBreakValues);
  }

  // Delegation to DataRepository
  public DiscoValue getMaxValue(WorksheetLayoutElement item,
                                boolean includeNonLongsOrNn,
                                boolean includeAllTotals,
                                boolean includeBreakValues) 
    throws DataNotCachedException
  {
    return _dataRepository.getMaxValue(item,includeNonLongsOrNn,
                                       includeAllTotals,includeBreakValues);
  }

  // Delegation to DataRepository
  public DiscoValue getMinValue(boolean includeAllNonAggregable,
                                boolean includeAllTotals,
                                boolean includeBreakValues) 
    throws DataNotCachedException
  {
    return _dataRepository.getMinValue(includeAllNonAggregable,
                                       includeAllTotals,includeBreakValues);
  }

  // Delegation to DataRepository
  public DiscoValue getMaxValue(boolean includeAllNonAggregable,
                                boolean includeAllTotals,
                                boolean includeBreakValues) 
      throws DataNotCachedException
  {
    return _dataRepository.getMaxValue(includeAllNonAggregable,
                                       includeAllTotals,includeBreakValues);
  }

  private Total _getTotal(WorksheetLayoutElement measure,
    EdgeTreeCursor edge2TreeCursor, EdgeTreeCursor edge1TreeCursor)
    throws DataNotCachedException, InvalidLocationException
  {
    Total total = null;
    Total[] totalList = null;
    // A total on edge 1 takes precedence over one on edge 2.
    if(edge1TreeCursor.isTotal())
    {
      totalList = edge1TreeCursor.getTotalList();
    }
    else
    {
      totalList = edge2TreeCursor.getTotalList();
    }
    if(measure != null)
    {
      int i = 0;
      int n = totalList.length;
      for(; i < n; i++)
      {
        total = totalList[i];
        WorksheetLayoutElement totalMeasure = total.getItem();
        // A total without an item applies to every measure, so it matches as well.
        if(totalMeasure == null || measure.modelEquals(totalMeasure))
        {
          return total;
        }
      }
    }
    else
    {
      // Without a measure a total is picked only when the choice is unambiguous; otherwise null is
      // returned.
      if(totalList.length == 1)
      {
        total = totalList[0];
      }
    }
    // When a measure is given and nothing matches, this returns the last total checked, or null
    // for an empty list.
    return total;
  }


  private WorksheetLayoutElement _getCrosstabMeasure(
    EdgeTreeCursor edge2TreeCursor, EdgeTreeCursor edge1TreeCursor)
    throws DataNotCachedException, InvalidLocationException
  {
    // The edge 2 measure wins over the edge 1 measure.
    WorksheetLayoutElement measure = edge2TreeCursor.getMeasure();
    if(measure == null)
    {
      measure = edge1TreeCursor.getMeasure();
    }
    if(measure == null)
    {
      // Crosstab assumes that if one cursor has a measure then all cells
      // have a measure, but the
      // "measures in column/rows/page" could have legal cases where one
      // cursor has measures and the other measure total. When only 1
      // measure is placed in the layout (rather than all 3) and there is
      // another measure in the other layout dimension causing the total
      // for the last layout, e.g. pages, and the cell in either of these 
      // cases would contain a Total with Item of the measure, not a "Measures" 
      // total with Item null.
      if(edge1TreeCursor.hasMeasureLevel() &&
        edge1TreeCursor.isTotal())
      {
        Total[] l = edge1TreeCursor.getTotalList();
        if(l.length != 1)
        {
          throw new DiscoModelException("Indeterminate measure");
        }
        measure = l[0].getItem();
      }
      else if(edge2TreeCursor.hasMeasureLevel() &&
        edge2TreeCursor.isTotal())
      {
        Total[] l = edge2TreeCursor.getTotalList();
        if(l.length != 1)
        {
          throw new DiscoModelException("Indeterminate measure");
        }
        measure = l[0].getItem();
      }
      else
      {
        // The last case is if there is only the measure total at the end,
        // e.g. MEASURES is displayed in the pages only. In this case no 
        // element is queried, so we need to get the page measure from
        // the workbook.
        measure = _pageMeasure;
      }
    }
    return measure;
  }

  private DataRepository _dataRepository;
  private LayoutManager _layoutManager;
  private LRUCache _dataInfoCache;
  private LRUCache _rowInfoCache;
  private WorksheetPageItemData[] _pageItemData;
  private WorksheetLayoutElement _pageMeasure;
  // The session is needed to set the context on the returned
  // DiscoValue.
  private SessionImpl _session;

  // The default cache sizes.
  private final static int DATAINFO_CACHE_SIZE = 4;
  private final static int ROWINFO_CACHE_SIZE = 2;

}
