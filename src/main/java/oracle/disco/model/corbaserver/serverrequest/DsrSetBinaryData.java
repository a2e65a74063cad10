package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryData;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* The DsrSetBinaryData class implements a Dsr for Setting Binary Data. 
* 
*/
public class DsrSetBinaryData extends DsrCorbaXML
{
  private EDCIConstant mIfcname;
  private DCIBinaryData mInData;
  
  /**
   * The DsrSetBinaryData constructor constructs the Request with 
   * the proper Server, Session, EDCIConstant (Name of Interface),
   * and DCIBinaryData (InData)
   */ 
  public DsrSetBinaryData(Server s, Session session, EDCIConstant ifcname, DCIBinaryData inData)
  {
    setContext(s, session);
    mIfcname = ifcname;
    mInData = inData;
  }

  /**
   * This method sends the data to the server 
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    // The interface named by the caller decides which transaction, if any, this call joins.
    maybeWithinTransaction(mIfcname);
    return getActionInterface().SetBinaryData(mIfcname, mInData);
  }  
}
