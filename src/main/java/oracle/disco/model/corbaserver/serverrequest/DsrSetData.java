package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* The DsrSetData class implements a Dsr for
* Sending and Setting data to the server. 
* 
*/
public class DsrSetData extends DsrCorbaXML
{
  private EDCIConstant mIfcname;
  private DCIRow[] mInData;
  
  /**
   * The DsrSetData constructor constructs the Request with the proper Server, Session, EDCIConstant (Name of Interface),
   * and DCIRow[] (InData)
   */ 
  public DsrSetData(Server s, Session session, EDCIConstant ifcname, DCIRow[] inData)
  {
    setContext(s, session);
    mIfcname = ifcname;
    mInData = inData;
  }

  /**
   * This method sends the data to the server and returns the pertinent status of SetData
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    // The interface named by the caller decides which transaction, if any, this call joins; the
    // rows are sent as given.
    maybeWithinTransaction(mIfcname);
    return getActionInterface().SetData(mIfcname, mInData);
  }

}
