package oracle.disco.model;

/**
 * This event is fired whenever during the run process the client is paused in order to inform
 * the user that the viewlet can not be run online and that it should be scheduled.
 * <p>
 * The user may choose to schedule the viewlet on the server, or cancel the operation.
 */
public class PauseScheduleRequiredEvent extends WorksheetPauseEvent
{

    /**
     * Estimated duration and the limit it is compared against, both in seconds; no ordering
     * between them is enforced here.
     */
    private int _est;
    private int _limit;
  
   /**
      * Construct a PauseScheduleRequiredEvent event object.
    * @param source The source of the event which is to be paused.
    * @param estDurationSeconds Estimated viewlet duration (in seconds).
    * @param limitSeconds Maximum query limit in seconds
      */
    public PauseScheduleRequiredEvent( Object source, 
                            int estDurationSeconds, 
                            int limitSeconds)
    {
        // The two int arguments are stored as given, so a listener must not assume the estimate
        // exceeds the limit.
        super( source );
       _est = estDurationSeconds;
       _limit = limitSeconds;
   }

    /**
    * @return Estimated duration (in seconds).
    */
    public int getEstDurationSeconds()
    {
       return _est;
   }


    /**
    * @return Maximum limit in seconds
      */
    public int getLimitSeconds()
    {
       return _limit;
   }

}
