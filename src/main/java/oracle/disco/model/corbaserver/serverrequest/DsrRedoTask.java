package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;

/**
 * This class is responsible for asking the server to redo the current
 * task.
 */
public class DsrRedoTask extends DsrTask
{

   /**
    * Constructor
    * 
    * @param server
    *           the server used to send the request over.
    * @param session
    *           the session that is the parent of this request
    */
   public DsrRedoTask(Server server, Session session)
   {
      // Stores the server and session used by getTaskInterface.
      setContext(server, session);
   }

   /**
    * Sends the request to the server to redo the current task.
    * 
    * @exception DCCORBAException
    *               thrown by CORBA to indicate a problem communicating with
    *               the server
    * @throws DiscoException
    *            other Disco Exception
    */
   public void corbaUpdateServer() throws DCCORBAException, DiscoException
   {
      // The redo result is recorded as the server event, so callers read the outcome from there
      // rather than from a return value.
      setServerEvent(getTaskInterface().RedoTask());
   }

}
//end of class DsrRedoTask
