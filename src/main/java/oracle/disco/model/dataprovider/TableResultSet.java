/*
 * Declares how a table worksheet's results are navigated and read: setting a span, stepping along
 * an edge, jumping to a row or column, reading the column's item, heading format and group breaks,
 * and checking incremental fetching. Every method can throw DataChangedException, and all but
 * setSpan can also throw DataNotCachedException.
 */
package oracle.disco.model.dataprovider;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.Format;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * The results of a table worksheet: rows and columns, fetched incrementally.
 */
public interface TableResultSet extends DataProviderResultSet
{
    public boolean setSpan(int includedColumns, int includedRows) throws DataChangedException;

    /**
     * Only the forward moves, next and moveToRow, declare ReducedRowsException; previous and
     * moveToColumn do not.
     */
    public boolean next(DataEdge edge) throws DataChangedException, DataNotCachedException, ReducedRowsException;

    public boolean previous(DataEdge edge) throws DataChangedException, DataNotCachedException;

    public boolean moveToRow(int rowIndex) throws DataChangedException, DataNotCachedException, ReducedRowsException;

    public boolean moveToColumn(int columnIndex) throws DataChangedException, DataNotCachedException;

    /**
     * The reads tied to a position declare InvalidLocationException, as getBreakInfo does; the
     * moves do not.
     */
    public WorksheetLayoutElement getColumnItem() throws DataChangedException, DataNotCachedException, InvalidLocationException;

    public Format getColumnHeadingFormat() throws InvalidLocationException, DataChangedException, DataNotCachedException;

    public boolean isIncrementalFetchComplete() throws DataChangedException, DataNotCachedException;

    public int getNumAvailableRows() throws DataChangedException, DataNotCachedException;

    public boolean isAtIncrementalFetchBoundary() throws DataChangedException, DataNotCachedException;

    /**
     * @return the group breaks at the current row
     */
    public BreakInfo getBreakInfo() throws DataChangedException, DataNotCachedException, InvalidLocationException;
}
