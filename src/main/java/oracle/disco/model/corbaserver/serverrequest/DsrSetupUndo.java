package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  Undo setup changes
 */
public class DsrSetupUndo
		extends DsrSetupTask
{
	/**
	 *  Constructor for the DsrSetupUndo object
	 *
	 *@param  server   The server this request is sent to
	 *@param  session  The session this request applies to
	 */
	public DsrSetupUndo(Server server, Session session)
	{
		this.setContext(server, session);
	}

	/**
	 *  Update the server.
	 *
	 *@return                   The resulting new status of the model
	 *@exception  DCCORBAException  description of CORBA level problem
	 */
	public EDCIModelStatus xmlUpdateServer()
			throws DCCORBAException
	{
		// The active sheet id is captured before the undo so that the refresh check can tell
		// whether the undo switched worksheets.
		_oldActiveSheetId = __getActiveSheetId();

		if (_oldActiveSheetId == null)
		{
			throw new DiscoModelException("Unexpected condition: no active worksheet");
		}

		return this.getTaskInterface().UndoSetup();
	}

	protected boolean __protectedModelRefreshRequired()
	{
		String newActiveSheetId = __getActiveSheetId();

		if (newActiveSheetId != null)
		{
			// Relies on xmlUpdateServer having run first and stored a non-null id; a null new id
			// means no refresh is requested.
			if (!_oldActiveSheetId.equals(newActiveSheetId))
			{
				// invalidate everything
				return true;
			}
		}
		return false;
	} // __protectedModelRefreshRequired

	private String _oldActiveSheetId;
}
