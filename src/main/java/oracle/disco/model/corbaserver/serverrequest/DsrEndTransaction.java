package oracle.disco.model.corbaserver.serverrequest;

import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Server Delegate for ending a transaction which was previously started.
 */
public class DsrEndTransaction extends DsrSetupTask
{
    public DsrEndTransaction(boolean aDeleteWhenServed)
    {
        super(aDeleteWhenServed);
    }

    public EDCIModelStatus xmlUpdateServer()
    {
        // The status of ending the transaction becomes the result through the DsrCorbaXML wrapper.
        return this.getServer().getServerAPIState().endTransaction();
    }
}
