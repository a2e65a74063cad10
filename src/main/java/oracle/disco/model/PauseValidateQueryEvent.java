package oracle.disco.model;

/**
 * This event is fired whenever during the run process the client is paused in order to inform
 * the user that there's been a problem executing a query.  Typically encountered when there's
 * an operational error with the column a group item references, like a missing column.
 * <p>
 * The user may choose to relink the column or cancel the operation.
 */
public class PauseValidateQueryEvent extends WorksheetPauseEvent
{

    /**
     * Three independent flags and a text; any combination, including a null reason, is accepted.
     */
    private boolean _causedByCancel;
    private String _failureReason;
    private boolean _cancellable;
  
   /**
      * Construct a PauseValidateQueryEvent event object.
    * @param source The source of the event which is to be paused.
    * @param causedByCancel If the user cancelled the validation, this is true.
    * @param cancellable Is column validation cancellable
      * @param failureReason The reason validation failed
      */
    public PauseValidateQueryEvent( Object source, 
                            boolean causedByCancel, 
                            boolean cancellable,
                            String failureReason)
    {
        // The argument order is causedByCancel then cancellable, which differs from the field
        // order, so callers passing two booleans must keep them in this order.
        super( source );
       _causedByCancel = causedByCancel;
       _failureReason = failureReason;
       _cancellable = cancellable;
   }

    /**
    * @return If the user cancelled the validation, this is true.
    */
    public boolean isCausedByCancel()
    {
       return _causedByCancel;
   }

    /**
    * @return The reason validation failed
    */
    public String getFailureReason()
    {
       return _failureReason;
   }

    /**
    * @return Is column validation cancellable
      */
    public boolean isCancellable()
    {
       return _cancellable;
   }

}
