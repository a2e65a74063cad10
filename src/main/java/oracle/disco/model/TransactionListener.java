package oracle.disco.model;

import java.util.EventListener;

/**
 * This is the listener interface which can be used by a presentation
 * layer to handle transaction events.
 */
public interface TransactionListener extends EventListener
{
    /**
     * This method is used to inform the presentation layer that the
     * transaction has changed in some way
     */
    public void  transactionUpdate( TransactionEvent event );

} // class
