package oracle.discoverer.corba;

/** Callbacks from DCIModel to the client
 * 
 */
public interface DCICallbackListener
   extends com.inprise.vbroker.CORBA.Object
{
	
	/** Notify client of status */
	void PostStatus(EDCIConstant code, int stage, EDCIConstant status, DCIRow[] info)
		throws DCCORBAException;
	
	/** DCIModel polls the client to see if it is still running */
	EDCIConstant Ping()
		throws DCCORBAException;

	/**
	 *	Post a message to the client.
	 */
	 void PostMessage(EDCIConstant mType, DCIRow[] mMessage) throws DCCORBAException;
	
}
