package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.TransactionImpl;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Server Delegate for beginning a transaction on the server. If
 * _interfaceName is not null, the request then moves within that interface
 * and its status becomes the result.
 */
public class DsrBeginTransaction extends DsrGeneralCorbaXML
{

    public DsrBeginTransaction(Server specServer, Session specSession, TransactionImpl transaction, EDCIConstant interfaceName)
    {
        this.setContext(specServer, specSession);
        _transaction = transaction;
        _interfaceName = interfaceName;
    }

    /**
     * Begins the transaction, then, when an interface is given, moves within it and uses that
     * status as the result; otherwise the result is kDCIModelUnchanged.
     */
    @Override
    public void corbaUpdateServer()
    {
        this.getServer().getServerAPIState().beginTransaction(_transaction);            

        EDCIModelStatus endRetVal;
        if (_interfaceName != null)
        {
            endRetVal = this.getServer().getServerAPIState().withinTransaction(_interfaceName);            
        }
        else
        {
            endRetVal = EDCIModelStatus.kDCIModelUnchanged;
        }

        this.setResult(endRetVal);
    }

    /**
     * Nothing on the client changes when a transaction begins.
     */
    @Override
    public void updateModel(boolean autoRefresh)
    {
        return;
    }


    TransactionImpl _transaction;
    
    EDCIConstant    _interfaceName;
}
