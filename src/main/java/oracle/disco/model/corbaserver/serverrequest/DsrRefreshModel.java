package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * This class is responsible for asking the server to refresh the data model.
 */
public class DsrRefreshModel extends DsrCorbaXML
{
   /**
    * Constructor
    * 
    * @param session
    *           the session that is the parent of this request
    * @param server
    *           the server used to send the request over.
    */
   public DsrRefreshModel(Session session, Server server)
   {
      // The constructor takes the session first, unlike sibling requests, but setContext still
      // receives the server first.
      setContext(server, session);
   }

   /**
    * Reports the model as changed so that the data model gets refreshed.
    * 
    * @return the server status as a result of the request
    * @exception DCCORBAException
    *               thrown by CORBA to indicate a problem communicating with
    *               the server
    * @throws DiscoException
    *            thrown for other problems
    */
   public EDCIModelStatus xmlUpdateServer() throws DCCORBAException,
      DiscoException
   {

      // No call reaches the server. Reporting the model as changed is what makes the caller
      // refresh its data model.
      return EDCIModelStatus.kDCIModelChanged;
   }
}
