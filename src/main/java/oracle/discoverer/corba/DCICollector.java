package oracle.discoverer.corba;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ShortHolder;

/** DCIModel logging
 */
public interface DCICollector
   extends com.inprise.vbroker.CORBA.Object
{
	
	/**
	 *	Add another reporter to the collection.
	 */
	void Register (
		String iLogId, 
		DCIReporter iReporter, 
		BooleanHolder ioEnabled, 
		BooleanHolder ioDebug, 
		ShortHolder ioLevel
		);

	
	/**
	 *	Removes another reporter from the collection.
	 */
	void UnRegister (String iLogId);
	
	
	/**
	 *	Logs a message under the given log id
	 */
	void Log (String iLogId, short iType, String iMessage);
	
}
