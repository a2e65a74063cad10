package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.dataprovider.BreakInfo;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * <p/>
 * <p>Class Description: Implementation of the RowCursor interface. Incremental
 * fetching is only supported to a certain degree. A row cursor is able
 * to query its associated Results object to get a RowInfo for a specified
 * row.
 * </p>
 *
 */

public class TableRowCursor implements EdgeListCursor {
    // value representing an invalid location
    private final static int INVALID_LOCATION = -1;

    private boolean _online;

    private int _currentRow;
    private Results _results;
    private QueryInfo _queryInfo;

    /**
     * Constructor. Initialize and set cursor to be not positioned at a
     * valid location.
     *
     * @param results Result object associated with this cursor.
     */
    public TableRowCursor(Results results) {
        // A new cursor starts on no row (-1), so next() first moves to row 0, and online.
        _initialize(results, -1, true);
    }

    // private constructor for the clone() operation.
    private TableRowCursor(Results results, int rowOffset, boolean online) {
        // make sure no other negative values exist beside INVALID_LOCATION
        if (rowOffset < 0) {
            // Every negative offset collapses to -1, the one value _validateLocation treats as
            // unpositioned.
            rowOffset = INVALID_LOCATION;
        }

        _initialize(results, rowOffset, online);
    }

    // shared initialization for the constructors.
    private void _initialize(Results results, int rowOffset, boolean online) {
        // store
        _results = results;
        _currentRow = rowOffset;
        _online = online;
    }

    /* (non-Javadoc)
      * @see java.lang.Object#clone()
      */
    public Object clone() {
        // The clone shares the same Results object; only the row index and online flag are its
        // own.
        return new TableRowCursor(_results, _currentRow, isOnline());
    }

    /**
     * Sets whether rows that are not cached locally may be fetched from the server.
     *
     * @param online true to allow fetching from the server, false to use only cached rows.
     */

    public void setOnline(boolean online){
        _online = online;
    }

    public boolean isOnline(){
        return _online;
    }

    /**
     * Rows carry no label.
     *
     * @return Always null once the cursor is positioned on a row.
     *
     */
    public DiscoValue getLabel()
            throws DataNotCachedException, InvalidLocationException {
        this._validateLocation();
        return null;
    }

    /**
     * Check for drillability of the current row. Rows are never drillable.
     *
     * @return Always false once the cursor is positioned on a row.
     *
     */
    public boolean isItemDrillable()
            throws DataNotCachedException, InvalidLocationException {
        this._validateLocation();
        return false;
    }

    /**
     * Check for whether the current row position is a total.
     *
     * @return true if the current row position is a total, false otherwise.
     *
     */
    public boolean isTotal()
            throws DataNotCachedException, InvalidLocationException {
        this._validateLocation();
        return _getRowInfo().isTotalRow();
    }

    /**
     * Obtain the break data associated with the current row.
     *
     * @return The break information associated with the current row position
     *
     */
    public BreakInfo getBreakInfo()
            throws DataNotCachedException, InvalidLocationException {
        this._validateLocation();
        return _getRowInfo().getBreakInfo();
    }

    /**
     * Obtain the index associated with the current row data cursor 
     *
     * @return The offset associated with the row cache
     *
     */
    public int getDataOffset() throws InvalidLocationException {
        this._validateLocation();
        return _currentRow;
    }

    /**
     * Move to the specified row.
     *
     * @param rowNumber The target row number the cursor will be moved to.
     *
     * @return If the request move was successful. false if not.
     *
     */
    public boolean moveTo(int rowNumber)
            throws DataNotCachedException, ReducedRowsException {
        // if the current location is the same as the requested (target) location,
        // no need to do anything.
        if (rowNumber == _currentRow) {
            return true;
        }

        // if the row requested is past the number of available rows, fetch some more.
        if (!isIncrementalFetchComplete() &&
                (rowNumber >= getNumAvailableRows())) {
            // attempt to get more rows if possible. If this failes we will
            // convert the attempt into a local row fetch
            if (isOnline()) {
                try {
                    // A clone carries the target row to the server fetch so this cursor does not
                    // move before the row is known to exist.
                    TableRowCursor forceTargetCursor = (TableRowCursor) this.clone();
                    forceTargetCursor._currentRow = rowNumber;

                    _results.forceIncrementalFetch(forceTargetCursor);
                } catch (InvalidLocationException inef) {
                    // safe. We are converting the exception.
                }
            } else {
                // occurs when cache is offline, and there is no point in continuing
                // on to a local get.
                throw new DataNotCachedException();
            }
        }

        // get the locally available rows ...
        if ((rowNumber >= 0) && (rowNumber < getNumAvailableRows())) {
            // we can move to this location.
            _currentRow = rowNumber;
            return true;
        } else {
            // the requested row is not available; if the rows were reduced,
            // report that to the caller.
            if ((rowNumber >= 0) && (_getQueryInfo().getRowsException() != null)) {
                throw _getQueryInfo().getRowsException();
            }
        }

        return false;
    }

    /**
     * Returns the number of rows available to dereference using a next or previous operation
     * before either waiting for the server to return more rows (incremental fetch), or it is
     * determined that there are no more rows to return.
     *
     * @return number of rows dereferenceable using a next call.
     */
    public int getNumAvailableRows()
        throws DataNotCachedException {
        return _getQueryInfo().getNumAvailableRows();
    }

    /**
     * Check for completion during incremental fetch.
     *
     * @return True if all possible rows have been retrieved.
     */
    public boolean isIncrementalFetchComplete()
        throws DataNotCachedException {
        return _getQueryInfo().isIncrementalFetchComplete();
    }

    /**
     * Check to see if the current position of the fetch is at the boundary of the current locally
     * cached rowset.
     *
     * @return True if the curent position is an incremental fetch boundary
     */
    public boolean isAtIncrementalFetchBoundary()
        throws DataNotCachedException {
        // no boundary once all rows have been fetched
        if (isIncrementalFetchComplete()){
            return false;
        }

        // the boundary is the last available row (base 0)
        if (_currentRow != (getNumAvailableRows() - 1)){
            return false;
        }

        // otherwise, the current row is the last available row.
        return true;
    }

    /**
     * Move to the previous row.
     *
     * @return True if the operation succeeded, false otherwise.
     *
     */
    public boolean previous() throws DataNotCachedException {
        try {
            // From row 0 this asks for -1, which is out of range and returns false, leaving the
            // cursor on row 0.
            return moveTo(_currentRow -1);

        } catch (ReducedRowsException rre) {
            // assume that if the exception is thrown, then another row
            // back had already been returned an exception. As a result
            // this exception would have already been queued up.
            throw new DiscoModelException(rre);
        }
    }

    /**
     * Move to the next row.
     *
     * @return True if the operation succeeded, false otherwise.
     *
     */
    public boolean next()
            throws DataNotCachedException, ReducedRowsException {
        return moveTo(_currentRow + 1);
    }

    public DrillTarget[] getDrills(int drillReturnType) throws InvalidLocationException {
        // drills are currenty not supported for table row cursors, so we
        // throw an invalid location exception.
        throw new InvalidLocationException();
    }

    /**
     * Access target results' RowInfo
     *
     * @return The {@link RowInfo RowInfo}, obtained from the Results
     * for the row associated with the table cursor.
     *
     */
    private RowInfo _getRowInfo()
            throws DataNotCachedException {
        try {
            return _results.getRowInfo(this, isOnline());
        } catch (InvalidLocationException ile) {
            // this really should not occur
            throw new DiscoModelException(ile);
        }
    }

    // local access method to the associated QueryInfo for use within this class.
    private QueryInfo _getQueryInfo() {
        return _results.getQueryInfo();
    }

    /**
     * Internal method of positioning a cursor at the specified location.
     * Should only be used locally, by a Results implementation.
     *
     * @param cursor The cursor containing the target location to use
     * for positioning.
     */
    // should only be used internally!!
    public void setPositionAt(EdgeCursor cursor) {
        // The argument must be a TableRowCursor or a ClassCastException follows; the online flag
        // is not copied.
        _currentRow = ((TableRowCursor) cursor)._currentRow;
    }

    // helper method to validate the current cursor's position for data queries
    private void _validateLocation() throws InvalidLocationException{
        if (_currentRow == INVALID_LOCATION){
            throw new InvalidLocationException();
        }
    }
}
