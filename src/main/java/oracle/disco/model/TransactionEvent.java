package oracle.disco.model;

import java.util.EventObject;

/**
 * This is the basic transaction event, which indicates that something has changed on
 * a transaction.
 */
public class TransactionEvent extends EventObject implements DiscoEvent
{
    /**
     * Construct a TransactionEvent, specifying the source transaction
     * for the event.
     * @param transaction The Transaction for which this event is being fired
     */
    public TransactionEvent( Transaction transaction ) 
    {
        super( transaction );
    }

    /**
     * Retrieve the Transaction which this class is being sent for.
     * @return The transaction
     */
    public Transaction getTransaction()
    {
       // Casts the source, so after setSource with a non-Transaction object this throws
       // ClassCastException.
       return (Transaction) getSource();
    }

    /**
     * Lets the event be re-pointed at another source through EventObject's protected field.
     */
    public void setSource(Object source)
    {
        this.source = source;
    }
}
