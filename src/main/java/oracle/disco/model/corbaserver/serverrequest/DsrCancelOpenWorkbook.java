package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Server Delegate that destroys the open workbook interface, discarding any
 * data previously set on it.
 */
public class DsrCancelOpenWorkbook extends DsrCorbaXML
{

    public DsrCancelOpenWorkbook(Server aServer, Session aSession)
    {
        setContext(aServer, aSession);
    }

    public EDCIModelStatus xmlUpdateServer()
        throws DCCORBAException
    {
        // Destroying the open interface discards data set on it; the client model does not change.
        getActionInterface().Destroy(EDCIConstant.kOpenInterface);
        
        return EDCIModelStatus.kDCIModelUnchanged;
    }
}
