/*
 * Holds a display name and a description given at construction. xmlUpdateServer makes one GetData
 * call on the action interface, using the constant for 0 with no criteria and no holder, and
 * returns the status from that call.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookSetNameDesc extends DsrCorbaXML
{
  public DsrWorkbookSetNameDesc(Server iServer, 
                                Session iSession, 
                                String iDisplayName, 
                                String iDescription)
  {
    setContext( iServer, iSession );
    _displayName = iDisplayName;
    _description = iDescription;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    EDCIModelStatus oStatus;
    
    oStatus = getActionInterface().GetData(EDCIConstant.from_int( 0 ), null, null);

    return oStatus;
  }
  
  private String _displayName;
  private String _description;
}
