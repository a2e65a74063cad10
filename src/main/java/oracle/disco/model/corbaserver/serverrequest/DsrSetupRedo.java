package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* The DsrSetupRedo class implements a Dsr for 
* triggering the Server to redo setup. 
* Through calls to TaskInterface::RedoSetup.
* 
*/
public class DsrSetupRedo extends DsrSetupTask
{
  private String _oldActiveSheetId;

  /**
   * The DsrSetupRedo constructor constructs the Request with the proper Server and Session
   */ 
  public DsrSetupRedo(Server s, Session session)
  {
    setContext(s,session);
  }
  
  /**
   * This method records the active sheet id (_oldActiveSheetId) retrieved from
   * __getActiveSheetId() and then calls TaskInterface::RedoSetup.
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    // The active sheet id is kept so the refresh check can tell whether redo switched sheets.
    _oldActiveSheetId = __getActiveSheetId();
    if (_oldActiveSheetId == null)
      throw new DiscoModelException("Unexpected condition: no active worksheet");
    return getTaskInterface().RedoSetup();    
  }

  /**
   * This method returns "true" if there is a difference in the new and the old sheetids.
   */
  protected boolean __protectedModelRefreshRequired()
  {
    String newId = __getActiveSheetId();
    // A refresh is asked for only when a sheet is still active and its id differs from the one
    // before redo.
    if (newId != null && !_oldActiveSheetId.equals(newId))
      return true;
    return false;
  }
}
