package oracle.disco.model.dataprovider;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.ResultSet;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * The results of a query as a cursor over its data edges: the value, label and format at the
 * current position, and the drills and totals there. Data not in the local cache is fetched from
 * the server only while the cache is online.
 */
public interface DataProviderResultSet extends ResultSet
{
    public Object clone();

    public int getNumDataEdges() throws DataChangedException;

    /**
     * @param edgeType DataEdge.COLUMNS_EDGE or DataEdge.ROWS_EDGE
     */
    public DataEdge getDataEdge(int edgeType) throws DataChangedException, DataNotCachedException;

    public boolean setFetchSpan(int rows, int columns) throws DataChangedException;

    /**
     * Moves to the position of another result set of the same data.
     */
    public void setPositionAt(DataProviderResultSet resultSet) throws DataChangedException;

    public DiscoValue getMinValue(WorksheetLayoutElement element, boolean isDetail, boolean isDisplay) throws DataChangedException, DataNotCachedException;

    public DiscoValue getMaxValue(WorksheetLayoutElement element, boolean isDetail, boolean isDisplay) throws DataChangedException, DataNotCachedException;

    public DiscoValue getMinValue(boolean isDetail, boolean isDisplay) throws DataChangedException, DataNotCachedException;

    public DiscoValue getMaxValue(boolean isDetail, boolean isDisplay) throws DataChangedException, DataNotCachedException;

    public Format getTotalItemCompositeFormat(WorksheetLayoutElement element, Total total) throws DataChangedException;

    public DrillTarget[] getItemDrillUps(DataEdge edge) throws DataChangedException, InvalidLocationException;

    public DrillTarget[] getItemDrillDowns(DataEdge edge) throws DataChangedException, InvalidLocationException;

    /**
     * @param online true to let the result set fetch from the server data that is not cached
     */
    public void setCacheOnline(boolean online) throws DataChangedException;

    public boolean isCacheOnline() throws DataChangedException;

    /**
     * Each read with no edge argument is at the current position. InvalidLocationException means
     * that position holds no data.
     */
    public DiscoValue getValue() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public boolean isNonAggregableValue() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public Format getFormat() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public boolean isItemDrillable(DataEdge edge) throws DataChangedException, DataNotCachedException, InvalidLocationException;

    public boolean isDrillable() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public boolean isTotal(DataEdge edge) throws DataChangedException, DataNotCachedException, InvalidLocationException;

    public boolean isTotal() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public Total getTotal() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    public DiscoValue getLabel() throws DataChangedException, InvalidLocationException, DataNotCachedException;

    /**
     * The edge forms read the position of that edge's cursor only, not the cell.
     */
    public DiscoValue getLabel(DataEdge edge) throws DataChangedException, DataNotCachedException, InvalidLocationException;
}
