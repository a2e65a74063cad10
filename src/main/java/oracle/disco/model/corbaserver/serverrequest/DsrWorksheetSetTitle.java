/*
 * Request that keeps the server and session context plus an RTF title string. Its xmlUpdateServer
 * calls GetData on the action interface with constant 0 and two null arguments, and returns the
 * model status from that call.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* Sets a new title for the worksheet
*
*/
public class DsrWorksheetSetTitle extends DsrCorbaXML {

  private String _titleInRTF; // RTF
  public DsrWorksheetSetTitle(Server server, Session session,
                              String titleInRTF) {
    setContext(server, session);
    _titleInRTF = titleInRTF;
  }

  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException {
    return getActionInterface().GetData(EDCIConstant.from_int(0),
                                        null,
                                        null);
  }
}
