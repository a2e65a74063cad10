package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.QueryData;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.dataprovider.BreakInfo;
import oracle.disco.model.dataprovider.DataEdge;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DataProviderResultSet;
import oracle.disco.model.dataprovider.InvalidLocationException;
import oracle.disco.model.dataprovider.TableResultSet;

/**
 * <p/>
 * <p>Class Description: This is a fetch-into data cursor abstraction. In
 * other words, this class represents a set of rows being
 * fetched by a query. The edge list cursors provide a
 * mechanism to navigate the rows and columns and are thus composed
 * of {@link oracle.disco.model.dataprovider.EdgeCursor EdgeCursor} subclasses
 * of type {@link oracle.disco.model.dataprovider.RowCursor RowCursor} and
 * {@link oracle.disco.model.dataprovider.ColumnCursor ColumnCursor}, for the
 * rows and columns edges respectively.</p>
 *
 */
public class TableResultSetImpl
        extends DataProviderResultSetImpl
        implements TableResultSet {
    // index 0 holds the column cursor, index 1 the row cursor
    private EdgeListCursor[] _cursors = new EdgeListCursor[2];
    private DataEdge[] _dataEdges;

    /**
     * <p/>
     * Class Description: Standard Constructor
     * <p/>
     *
     * @param dataProvider The DataProvider this query is associated with.
     * @param queryData QueryData associated with this Query.
     */
    public TableResultSetImpl(DataProvider dataProvider, QueryData queryData) {
        super(dataProvider, queryData);

        // Cursors come from the data provider by index, 1 for rows and 0 for columns, matching the
        // slots of _cursors; every later accessor casts these slots, so the provider must hand
        // back a TableRowCursor at 1 and an EdgeItemListCursor at 0.
        _cursors[1] = (EdgeListCursor) _dataProvider.getCursor(1);
        _cursors[0] = (EdgeListCursor) _dataProvider.getCursor(0);

        try {
            // isCacheOnline() reads both cursors back, so this pushes the cursors' own current
            // online state onto themselves; it turns off both when either one starts off.
            _cursors[1].setOnline(isCacheOnline());
            _cursors[0].setOnline(isCacheOnline());
        } catch (DataChangedException ex) {
            // A DataChangedException here means the result set is already stale at construction;
            // it is rethrown as an unchecked model exception because the constructor cannot
            // declare it.
            throw new DiscoModelException(ex);
        }


        try {
            // _dataEdges is indexed by edge type like _cursors, so getDataEdge(t) and
            // getEdgeCursor(t) refer to the same axis for t of 0 or 1.
            _dataEdges = new DataEdge[2];
            // The row edge is built with no edge items; only the column edge gets its items up
            // front.
            _dataEdges[1] = new DataEdgeImpl(null, null, 1);
            // Reading all column edge items can need uncached data, which surfaces as
            // DataNotCachedException and aborts construction.
            _dataEdges[0] = new DataEdgeImpl(_getColumnCursor().getAllEdgeItems(), null,
                    0);
        } catch (DataNotCachedException ex) {
            throw new DiscoModelException(ex);
        }
    }

    /**
     * Obtain the DataEdge of the specified type.
     *
     * @param edgeType The type of {@link DataEdge DataEdge} to obtain.  Must be a value
     * of {@link DataEdge#COLUMNS_EDGE DataEdge.COLUMNS_EDGE} or
     * {@link DataEdge#ROWS_EDGE DataEdge.ROWS_EDGE}.
     * @return The DataEdge specified by the edgeType parameter.
     */
    public DataEdge getDataEdge(int edgeType)
            throws DataChangedException, DataNotCachedException {
        validateDataState();

        // Only 0 and 1 are valid edge types; any other value is rejected before it could index
        // past the two-element array.
        if ((edgeType != 0) && (edgeType != 1)) {
            throw new IllegalArgumentException("No such DataEdge: " + edgeType);
        }

        return _dataEdges[edgeType];
    }

    /**
     * The resultset uses caches to reduce network bandwidth if possible.
     * These caches may be flushed, and reloaded dynamically, if
     * the cache online flag is set to true. While online, the result set
     * will attempt to scroll for data in the cache,
     * before going the the server. If data is not found locally, the cache
     * is flushed and repopulated from the server.
     *
     * @param online True to allow fetching from the server, false to use
     * only locally cached data.
     */
    public void setCacheOnline(boolean online)
            throws DataChangedException {
        validateDataState();
        // The row cursor is set before the column cursor; if the first call succeeds and the
        // second throws, the two cursors are left with different online states.
        _getRowCursor().setOnline(online);
        _getColumnCursor().setOnline(online);
    }

    /**
     * Return the current state of caching data. By default, most
     * resultsets should be configured as online.
     */
    public boolean isCacheOnline()
            throws DataChangedException {
        validateDataState();

        // Online only when both cursors are online; a single offline cursor makes the whole result
        // set report offline.
        return _getRowCursor().isOnline() &&
                _getColumnCursor().isOnline();
    }


    /**
     * Spanning is not supported; always returns false.
     */
    public boolean setSpan(int includedColumns, int includedRows) throws DataChangedException {
        validateDataState();
        return false;
    }

    /**
     * <p>Returns the Value associated with the current edge item for this DataProvider.</p>
     *
     * @return The Value associated with the current location.
     */
    public DiscoValue getValue() throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();
        // The cell value is located by the pair of cursor positions; both cursors must be on valid
        // locations or the provider raises InvalidLocationException.
        return _dataProvider.getValue(_getColumnCursor(),
                _getRowCursor(),
                isCacheOnline());
    }

    /**
     * Returns the Format associated with the current location of the row and column cursors.
     *
     * @return The Format associated with the current location.
     */
    public Format getFormat()
            throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();

        return _dataProvider.getFormat(_getColumnCursor(),
                _getRowCursor(),
                isCacheOnline());
    }

    /**
     * <p>Return whether or not the EdgeItem the cursor is positioned over for
     * the Table has additional drill paths available or not.</p>
     *
     * @param tableAxis An axis associated with a Table.
     *
     * @return true if the current edge item is drillable, or false
     * otherwise.
     *
     * @see oracle.disco.model.dataprovider.EdgeItem#getDrills
     */
    public boolean isItemDrillable(DataEdge tableAxis) throws DataChangedException, DataNotCachedException, InvalidLocationException {
        validateDataState();
        // The axis is mapped to its cursor by edge type alone, with no range check, so a DataEdge
        // whose type is not 0 or 1 fails with an array index error.
        return _cursors[tableAxis.getEdgeType()].isItemDrillable();
    }


    /**
     * <p>Return whether or not the DataProvider the cursor is positioned over has
     * additional drill paths available or not.</p>
     *
     * @return true if the current Table Results position is drillable, or false
     * otherwise.
     *
     * @see oracle.disco.model.dataprovider.EdgeItem#getDrills
     */
    public boolean isDrillable()
            throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();
        // Drillability of a cell comes from the combined DataInfo for both cursor positions,
        // unlike isItemDrillable, which asks a single axis cursor.
        return _getDataInfo().isDrillable();
    }

    /**
     * <p>Check to see if the current edge item of the specified axis is a
     * Total. Returns true if this is true, false otherwise.</p>
     *
     * @return True if the current edge item is a Total, false otherwise.
     */
    public boolean isTotal(DataEdge tableAxis) throws DataChangedException, DataNotCachedException, InvalidLocationException {
        validateDataState();
        return _cursors[tableAxis.getEdgeType()].isTotal();
    }

    /**
     * <p>Check to see if the current location of the DataProvider contains a
     * Total value. Returns true if this is true, false otherwise.</p>
     *
     * @return True if the current location contains a Total value, false otherwise.
     */
    public boolean isTotal()
            throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();
        return _getDataInfo().isTotal();
    }

    /**
     * <p>Check to see if the current location of the DataProvider contains a
     * nonaggregable value. Returns true if this is true, false otherwise.</p>
     *
     * @return true if the current value is nonagregable, or false
     * otherwise.
     */
    public boolean isNonAggregableValue()
            throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();
        return _getDataInfo().isNonAggregable();
    }
    
    /**
     * <p>If the current location is a Total, then return a Total object
     * describing the value at the current location.
     *
     * @return The Total value for the current location.
     */
    public Total getTotal() throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();
        return _getDataInfo().getTotal();
    }

    /**
     * <p>Returns the label associated with the current location of the DataProvider
     * cursor.</p>
     *
     * @return The label associated with the current location.
     */
    public DiscoValue getLabel()
            throws DataChangedException, InvalidLocationException, DataNotCachedException {
        validateDataState();
        return _getDataInfo().getLabel();
    }

    /**
     * <p>Returns the label associated with the current edge item for the
     * specified DataEdge.</p>
     *
     * @param tableAxis The axis whose current edge item is used.
     *                  Must be a value of {@link DataEdge#COLUMNS_EDGE DataEdge.COLUMNS_EDGE} or
     *                  {@link DataEdge#ROWS_EDGE DataEdge.ROWS_EDGE}.
     *
     * @return The label associated with the current edge item.
     */
    public DiscoValue getLabel(DataEdge tableAxis)
            throws DataChangedException, DataNotCachedException, InvalidLocationException {
        validateDataState();
        return _cursors[tableAxis.getEdgeType()].getLabel();
    }

    /**
     * <p/>
     * Increment the table edge list cursor.
     *
     * Get the <code>DataEdge</code> for rows by calling the <code>getDataEdge(DataEdge.ROWS_EDGE)</code>
     * method.</p>
     *
     * @param tableAxis The axis whose cursor is moved.
     *                  Must be a value of {@link DataEdge#COLUMNS_EDGE DataEdge.COLUMNS_EDGE} or
     *                  {@link DataEdge#ROWS_EDGE DataEdge.ROWS_EDGE}.
     *
     * @see DataEdge
     */
    public boolean next(DataEdge tableAxis)
            throws DataChangedException, DataNotCachedException, ReducedRowsException {
        validateDataState();
        return _cursors[tableAxis.getEdgeType()].next();
    }

    /**
     * <p/>
     * Decrement the table edge list cursor.
     *
     * Get the <code>DataEdge</code> for rows by calling the <code>getDataEdge(DataEdge.ROWS_EDGE)</code>
     * method.</p>
     *
     * @param tableAxis The axis whose cursor is moved.
     *                  Must be a value of {@link DataEdge#COLUMNS_EDGE DataEdge.COLUMNS_EDGE} or
     *                  {@link DataEdge#ROWS_EDGE DataEdge.ROWS_EDGE}.
     *
     * @see DataEdge
     */
    public boolean previous(DataEdge tableAxis)
            throws DataChangedException, DataNotCachedException {
        validateDataState();
        return _cursors[tableAxis.getEdgeType()].previous();
    }

    /**
     * <p/>
     * Move the row cursor to the row specified in the rowIndex parameter. </p>
     *
     * <p> If the requested location exists, return true. If the requested location does
     * not exists, do not move from its current location, and return false.</p>
     *
     * @param rowIndex The target row for the row edge cursor.
     *
     *  @return True returned if the targe location exists, false otherwise. </p>
     */
    public boolean moveToRow(int rowIndex)
            throws DataChangedException, DataNotCachedException, ReducedRowsException {
        validateDataState();
        // Moving past the locally fetched rows may trigger an incremental fetch from the server
        // while online, or DataNotCachedException while offline.
        return _getRowCursor().moveTo(rowIndex);
    }

    /**
     * <p/>
     * Move the column cursor to the column specified in the colIndex parameter. </p>
     *
     * @param colIndex The target column for the column edge cursor.
     *
     *  @return True returned if the targe location exists, false otherwise. </p>
     */
    public boolean moveToColumn(int colIndex)
            throws DataChangedException, DataNotCachedException {
        validateDataState();
        return _getColumnCursor().moveTo(colIndex);
    }

    /**
     * <p/>
     * Obtain the current column item associated with this result set.
     * <p/>
     *
     *  @return the WorksheetLayoutElement associated with this result set and position.
     */
    public WorksheetLayoutElement getColumnItem()
            throws DataChangedException, DataNotCachedException, InvalidLocationException {
        validateDataState();
        return _getColumnCursor().getItem();
    }

    /**
     * <p/>
     * <p>Obtain the Format for the column item {@link #getColumnItem getColumnItem}.</p>
     *
     *
     *  @return The Format associated with the current column heading.
     */
    public Format getColumnHeadingFormat()
            throws InvalidLocationException, DataChangedException, DataNotCachedException {
        validateDataState();
        return _dataProvider.getFormat(_getColumnCursor());
    }

    /**
     * <p/>
     * Row Cursor Specific Functionality
     * <p/>
     */

    /**
     * <p/>
     * Returns the <code>true</code> if the last possible row has been retrieved,
     * <code>false</code> otherwise. </p>
     *
     * @return true if the row has been retrieved, false otherwise.
     */
    public boolean isIncrementalFetchComplete()
            throws DataChangedException, DataNotCachedException {
        validateDataState();
        return _getRowCursor().isIncrementalFetchComplete();
    }

    /**
     * Returns the number of rows currently available in the result set.
     * This number may increase if incremental row fetching is enabled.
     *
     * @return Number of rows available in the result set.
     */
    public int getNumAvailableRows()
        throws DataChangedException, DataNotCachedException {
        validateDataState();
        return _getRowCursor().getNumAvailableRows();
    }

    /**
     * <p> Check to see if the current row is on the incremental fetch boundary.
     * The incremental fetch boundary is defined as the final row retrieved so far
     * in a paging mode. If the last row retrieved is the last row available
     * (<i>incremental fetch is complete</i>), then this call will always return false.</p>
     * @return true if the current row is on the incremental fetch boundary, false otherwise.
     */
    public boolean isAtIncrementalFetchBoundary()
        throws DataChangedException, DataNotCachedException {
        validateDataState();
        return _getRowCursor().isAtIncrementalFetchBoundary();
    }

    /**
     * <p>Obtain the BreakInfo associated with the table's current row.</p>
     *
     * @return BreakInfo associated with the current row position.
     */
    public BreakInfo getBreakInfo()
            throws DataChangedException, DataNotCachedException, InvalidLocationException {
        validateDataState();
        return _getRowCursor().getBreakInfo();
    }

    /**
     * <p>Obtain the DataInfo associated with the TableResultSet</p>
     *
     * @return DataInfo calculated and associated with the current location.
     */
    private DataInfo _getDataInfo() throws InvalidLocationException, DataNotCachedException {
        try {
            // No validateDataState() call here; every public caller has already checked it, so a
            // DataChangedException at this point is treated as unexpected.
            return _dataProvider.getDataInfo(_getColumnCursor(),
                    _getRowCursor(),
                    isCacheOnline());
        } catch (DataChangedException ex) {
            // shouldn't occur because of pre-condition
            throw new DiscoModelException(ex);
        }
    }

    // cursor belonging to the given data edge
    protected EdgeCursor getEdgeCursor(DataEdge dataEdge) {
        // Exposes the same cursor instance, not a copy, so moving it moves this result set's
        // position.
        return _cursors[dataEdge.getEdgeType()];
    }


    private TableRowCursor _getRowCursor() {
        return (TableRowCursor) _cursors[1];
    }

    private EdgeItemListCursor _getColumnCursor() {
        return (EdgeItemListCursor) _cursors[0];
    }


    public Object clone() {
        try {
            // A fresh result set is requested from the query data, then only cursor position and
            // online flag are copied onto it; any other state comes from the new object.
            TableResultSetImpl newResults =
                    (TableResultSetImpl) _queryData.getDataProviderResultSet();

            // use private data to avoid unnecessary checks
            for (int i = 0; i < _cursors.length; i++) {
                // The new result set's cursor fields are reached directly, so its own validation
                // is skipped; the new cursors must be of the same kinds as these for setPositionAt
                // to cast correctly.
                newResults._cursors[i].setPositionAt(_cursors[i]);
                newResults._cursors[i].setOnline(_cursors[i].isOnline());
            }

            return newResults;
        } catch (NoRowsException nre) {
            // NoRowsException from obtaining the new result set is not expected here and is turned
            // into an unchecked model exception.
            throw new DiscoModelException("No rows exception??");
        } catch (DataChangedException dce) {
            throw new DiscoModelException("Attempt to TableResultSet failed. Original object no longer valid.");
        }
    }

    public void setPositionAt(DataProviderResultSet results)
            throws DataChangedException {
        this.validateDataState();

        if (!(results instanceof TableResultSetImpl)) {
            throw new IllegalArgumentException(getClass().getName() +
                    ".setPositionAt() called with an invalid DataProviderResultSet type. " +
                    "Expecting " + getClass().getName() + " Received " +
                    results.getClass().getName());
        }

        TableResultSetImpl tr = (TableResultSetImpl) results;

        // Positions are only meaningful within the same data provider, so identity, not equality,
        // of the providers is required.
        if (_dataProvider != tr._dataProvider) {
            throw new IllegalArgumentException(getClass().getName() +
                    ".setPositionAt() called with a DataProviderResultSet defined on a " +
                    "different set of data");
        }

        // Only positions are copied; the online state of this result set's cursors is left as it
        // was.
        _cursors[1].setPositionAt(tr._cursors[1]);
        _cursors[0].setPositionAt(tr._cursors[0]);
    }

}
