package oracle.disco.model;

import java.util.Date;
import java.util.EventObject;

/**
 * This is the base class for all progress events.  Progress events are dispatched in order
 * to indicate that some process is running over a period of time, and to report progress
 * towards completion in terms of percentage complete and elapsed and estimated run times.
 * As mentioned, this is the basic progress event - certian specific events will extend
 * this class adding more specific information - for example, how many rows have been
 * downloaded.
 */
public class ProgressEvent extends EventObject implements DiscoEvent
{
    /**
     * All three values are worked out once, in the constructor, and never change afterwards.
     */
    private int  _percentComplete;
    private long _elapsedTimeMilliSeconds;
    private long _estTotalTimeMilliSeconds;

    /**
     * Kept as given; when null the elapsed time and percentage stay at 0.
     */
    private Date _startTime;
    
    // whether the user is allowed to cancel the request
    private boolean _canCancel;

    /**
     * Construct a ProgressEvent, with a source, an indicator of when it started to run, and
     * an estimate of how long it will run for in seconds.
     * @param source The source of the event.
     * @param startTime The time at which the thing which the event relates to started.
     * @param estTotalTimeSeconds The estimated total running time of the thing which the event
     *        relates - usually an action or query running in a worksheet.
     */
    public ProgressEvent( Object source, Date startTime, long estTotalTimeSeconds ) 
    {
        this( source, startTime, estTotalTimeSeconds, false );
    }

    /**
     * Construct a ProgressEvent, with a source, an indicator of when it started to run, and
     * an estimate of how long it will run for in seconds.
     * @param source The source of the event.
     * @param startTime The time at which the thing which the event relates to started.
     * @param estTotalTimeSeconds The estimated total running time of the thing which the event
     *        relates - usually an action or query running in a worksheet.
     * @param canCancel tells if the user can cancel the request
     */
    public ProgressEvent( Object source, 
                          Date startTime, 
                          long estTotalTimeSeconds, 
                          boolean canCancel ) 
    {
        // The estimate must be stored before _calculateProgress runs, since the percentage divides
        // by it.
        super( source );
        
        //Need to set estTotalTime before calculating percent complete

        // estTotalTimeMilliSeconds stores the "seconds" times 1000
        _estTotalTimeMilliSeconds = estTotalTimeSeconds * 1000;
        _startTime = startTime;

        // Samples the clock now, so the elapsed time is the time of construction, not of delivery
        // to a listener.
        _calculateProgress(startTime);
        
        _canCancel = canCancel;
    }
    
    /**
     * Returns the start time of the thing to which this event relates.
     * @return The time at which this process started.
     */
    public Date getStartTime() 
    { 
        return _startTime; 
    }

    /**
     * Returns a representation of how much we have achieved
     * the goal of the action/query running, as a percentage.
     */
    public int getPercentComplete()
    { 
        return _percentComplete;
    }

    /**
     * Returns the elapsed time in seconds since start running 
     */
    public long getElapsedTimeSeconds() 
    { 
        // Integer division truncates, e.g. 1999 ms gives 1 second.
        return _elapsedTimeMilliSeconds / 1000; 
    }

    /**
     * Returns the estimated total running time in seconds 
     */
    public long getEstTotalTimeSeconds() 
    { 
        return _estTotalTimeMilliSeconds / 1000; 
    }


    /**
     * Calculates the progress as best it can.  If either of the internal times calcuated by this
     * event class are uknown then these will remain as 0.
     */
    private void _calculateProgress(Date startTime)
    {
        // With no start time, elapsed and percent stay 0.
        if (startTime!=null)
        {
            // Can only calculate this if the run has started
            _elapsedTimeMilliSeconds = new Date().getTime() -   
                                   startTime.getTime();

            // A zero estimate skips the division and leaves percent at 0. The result is not
            // clamped: 150000 ms elapsed against a 120 s (120000 ms) estimate gives 125, and 30000
            // ms gives 25.
            if (_estTotalTimeMilliSeconds != 0)
            {
               //Need to prevent overflow in arihtmetic
               _percentComplete = (int) (100 * ((float)_elapsedTimeMilliSeconds /
                                          _estTotalTimeMilliSeconds));
            }
        }

    }

    /**
     * @return true is the user can cancel the request from the UI
     */
    public boolean getCanCancel()
    {
        return _canCancel;
    }

    /**
     * EventObject keeps source in a protected field; this lets an event be re-pointed at a new
     * source.
     */
    public void setSource(Object source)
    {
        this.source = source;
    }
}
