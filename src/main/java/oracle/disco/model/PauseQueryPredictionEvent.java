package oracle.disco.model;

/**
 * This event is fired whenever during the run process the client is paused in order to inform
 * the user that a query has been predicted to take too long.
 * <p>
 * The user will have the opportunity to cancel the query if estimated running time is too long,
 * or OK it and see if actually the query takes as long as predicted.
 */
public class PauseQueryPredictionEvent extends WorksheetPauseEvent
{

    /**
     * Whole seconds as passed in by the firer; no range check is made, so zero or negative values
     * are stored as given.
     */
    private int _estDurationSeconds;

    /**
     * Construct a PauseQueryPredictionEvent event object.
     * @param source The source of the event which is to be paused.
     * @param estDurationSeconds Estimated query duration (in seconds).
     */
    public PauseQueryPredictionEvent( Object source,  int estDurationSeconds )
    {
        super( source );
        _estDurationSeconds = estDurationSeconds;
    }

    /**
     * @return Estimated query duration (in seconds).
     */
    public int getEstDurationSeconds()
    {
        return _estDurationSeconds;
    }
}
