package oracle.discoverer.corba;

/** Get/set data and model status to the the database
 * 
 */
public interface DCICORBAInterface
   extends com.inprise.vbroker.CORBA.Object
{
	
	/** Start model processing */
	void BeginTransaction(EDCIModelStatusHolder ioProcessHandle)
		throws DCCORBAException;

	/** End model processing */
	void EndTransaction(EDCIModelStatusHolder ioProcessHandle)
		throws DCCORBAException;
		
	/** Returns the DCIModel's IDL version */
	String GetIDLVersion()
		throws DCCORBAException;
			
	/** Queries the current model for a set of data based on the given criteria  */
	EDCIModelStatus GetData(DCICriterion[] iDataInfo,
		DCITableHolder oResultData)
		throws DCCORBAException;
			
	/** Updates the current model with the given data */
	EDCIModelStatus SetData(DCIRow[] iData)
		throws DCCORBAException;
			
	/** Queries the current model for a set of binary data based on a set of criteria  */
	EDCIModelStatus GetBinaryData(DCICriterion[] iDataInfo,
		oracle.discoverer.corba.DCIBinaryDataHolder oResultData)
		throws DCCORBAException;
			
	/** Updates the current model with the given binary data */
	EDCIModelStatus SetBinaryData(DCIBinaryData iBinaryData)
		throws DCCORBAException;
		
	/** Updates the DCIModel with a set of data and then returns a set of data for further processing */
	EDCIModelStatus SendReceiveData(DCIRow[] iData,
		DCITableHolder oResultData)
		throws DCCORBAException;
		
	/** Destroys the current model */
	void Destroy();
	
}
