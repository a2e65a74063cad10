package oracle.disco.model;

import java.util.Date;

/**
 * This represents a progress event for a query being run on a worksheet
 * for the gui progress dialog etc.
 */
public class QueryProgressEvent extends ProgressEvent
{
    /**
     * PROGRESS_ values indicate the progress of the query - when progress events are called by this query,
     * they should describe query actions and their results during the query execution.  When not in use, the
     * value PROGRESS_QUERY_NOT_IN_PROGRESS should be passed in.  The ProgressDialog can use these values
     * to display appropriate progress information.
     */

    public static final int PROGRESS_LOWER_BOUND = 700;
    /**
     * Valid states are 701 to 715; the two bounds themselves are rejected by checkProgressEvent.
     */
    public static final int PROGRESS_RUNNING_QUERY = PROGRESS_LOWER_BOUND + 1;
    public static final int PROGRESS_GETTING_PREDICTION = PROGRESS_LOWER_BOUND + 2;
    public static final int PROGRESS_BUILDING_PAGE_AXIS = PROGRESS_LOWER_BOUND + 3;
    public static final int PROGRESS_FETCHING_DATA = PROGRESS_LOWER_BOUND + 4;
    public static final int PROGRESS_BUILDING_TABLE = PROGRESS_LOWER_BOUND + 5;
    public static final int PROGRESS_BUILDING_CROSSTAB = PROGRESS_LOWER_BOUND + 6;
    public static final int PROGRESS_SORTING = PROGRESS_LOWER_BOUND + 7;
    public static final int PROGRESS_ROWS_FETCHED = PROGRESS_LOWER_BOUND + 8;
    public static final int PROGRESS_PREDICTION_OK = PROGRESS_LOWER_BOUND + 9;
    public static final int PROGRESS_CACHE_INCOMPLETE = PROGRESS_LOWER_BOUND + 10;
    public static final int PROGRESS_QUERY_TIME_EXCEEDED = PROGRESS_LOWER_BOUND + 11;
    public static final int PROGRESS_QUERY_CANCELLING = PROGRESS_LOWER_BOUND + 12;
    public static final int PROGRESS_QUERY_NO_DATA = PROGRESS_LOWER_BOUND + 13;
    public static final int PROGRESS_QUERY_STARTED = PROGRESS_LOWER_BOUND + 14;
    public static final int PROGRESS_QUERY_NOT_IN_PROGRESS = PROGRESS_LOWER_BOUND + 15;
    /**
     * Any new state must sit below this value, and this value must be moved up to keep it valid.
     */
    public static final int PROGRESS_UPPER_BOUND = PROGRESS_LOWER_BOUND + 16;


    /**
     * The row count is stored as given and not checked against the state.
     */
    private int _rowCount;
    private int _queryState;

    /**
     * Construct a QueryProgressEvent object, identifying the source that created the event.
     * The event has no start time, no estimated running time, a row count of 0 and the
     * state PROGRESS_QUERY_NOT_IN_PROGRESS.
     * 
     * @param source The source of the event.
     */
    public QueryProgressEvent(Object source)
    {
        // Defaults: no start time, zero estimate, so percent and elapsed are 0; state 715, row
        // count 0, not cancellable.
        this( source, null, 0, PROGRESS_QUERY_NOT_IN_PROGRESS, 0, false );
    }

    /**
     * Construct a QueryProgressEvent object, identifying the source. 
     * This creates a new QueryProgressEvent object which can be used to inform objects
     * of how a query is running.  The object expects to be provided with a source, a with
     * a Date object indicating when the query run started, a time in seconds that 
     * is estimated to be how long the run will take, what state the query is in and how long it has been running.
     * @param source The source of the event which is to be sent.
     * @param startTime The time at which the run of the query started (for calculating how long it has run).
     * @param estTotalTimeSeconds How long the query is estimated to run in seconds (for calculating how much is done).
     * @param queryState Description of current progress (defined by PROGRESS_ values in this class).
     * @param rowCount The number of rows in the query (used to update progress bars for appropriate actions).
     * @param canCancel tells if the user can cancel the request
     */
    public QueryProgressEvent( Object source,
                               Date startTime,
                               long estTotalTimeSeconds,
                               int queryState, 
                               int rowCount,
                               boolean canCancel )
    {
        // The superclass computes progress before the state is checked, so an invalid state still
        // throws after that work.
        super( source, startTime, estTotalTimeSeconds, canCancel );
        checkProgressEvent( queryState );
        _queryState = queryState;
        _rowCount = rowCount;
        
    }

    /**
     * @return The number of rows in the query.
     */
    public int getRowCount(){ return _rowCount; }
    public int getQueryState(){ return _queryState; }
    
    /**
     * Checks the given queryState to see if it is within the progress event bounds.
     * If the event state is found to be 'out of bounds' an IllegalArgumentException is thrown
     */
    public static void checkProgressEvent( int queryState )
        throws IllegalArgumentException
    {
        // Bounds are exclusive: 700 and 716 throw, 701 and 715 pass.
        if ( queryState <= PROGRESS_LOWER_BOUND ||
             queryState >= PROGRESS_UPPER_BOUND )
            throw new IllegalArgumentException("Progress Event " + queryState + 
                                               " out of range");
    }
}
