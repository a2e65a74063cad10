/*
 * Fetches the list of values for one EUL item through the utilities interface and keeps them as
 * strings. xmlUpdateServer builds three criteria, calls GetData without the interface-name check,
 * and then reads the kListOfValues row from the reply. Two server error codes become LOV-specific
 * exceptions, so callers can handle a warning and a timeout separately.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.EULItem;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.EULItemImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetEULItemValues;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrGetEULItemValues extends DsrCorbaXML implements DsiGetEULItemValues
{
	private EULItem _eulItem;
	private boolean _ignoreWarning;
	/**
	 * Null until a reply containing a kListOfValues row has been parsed; getValueStrings returns
	 * it as is.
	 */
	private String[] _values;	
	
	public DsrGetEULItemValues(Server server, Session session, EULItem item,boolean ignoreWarning)
	{
		super.setContext(server, session);
		_eulItem = item;
		_ignoreWarning = ignoreWarning;
	}
	
    public EDCIModelStatus xmlUpdateServer() throws DCCORBAException,LOVWarnException,LOVTimeoutException
    {
			try
			{				
				//Create the criteria for the listof values interface
		    	DCICriterion[] criteria_p = new DCICriterion[3];
		    	DCITableHolder to_p = new DCITableHolder();
				
				//Set up the parameters for the Get data interface call
				Any try_use_default_p_any = createAny();
				try_use_default_p_any.insert_long(0);						
				criteria_p[0]=new DCICriterion(EDCIConstant.kListOfValues, try_use_default_p_any);

				Any item_id_any = createAny();
				// Needs an EULItemImpl whose server id is a decimal integer; otherwise a
				// ClassCastException or NumberFormatException escapes, and the catch below handles
				// neither.
				item_id_any.insert_long(Integer.parseInt(((EULItemImpl)_eulItem).getIdOnServer()));
				criteria_p[1]= new DCICriterion(EDCIConstant.kItemId, item_id_any);

				Any warn_lov_any = createAny();
				// The flag is inverted, so ignoreWarning true sends kWarnLOV false.
				warn_lov_any.insert_boolean(!_ignoreWarning);
				criteria_p[2]=new DCICriterion(EDCIConstant.kWarnLOV, warn_lov_any);

				
				EDCIModelStatus status = getNonTxActionInterface().GetData(EDCIConstant.
										kUtilitiesInterface, 
			  							criteria_p, to_p);

				//parse the list of values into the record
			  	_unMarshallListOfValues(to_p);
			  	  	
				return status;				
			}
			catch (DCCORBAException e)
			{
			    // 397: list of values warning, 398: list of values timeout
			    if (e.mErrorCode.value() == 397){
			    	throw new LOVWarnException(e.mReason);
			    }else if(e.mErrorCode.value() == 398){
			    	throw new LOVTimeoutException(e.mReason);
			    } else {
			    	//Throw the original CORBA exception
			    	throw e;	
			    }			    
			}
	}
	
		//Fill the string array with the list of values
	private void _unMarshallListOfValues(DCITableHolder to_p)
	{
		
		
		int list_of_values_row = CorbaConversionHelper.getRowNumber(to_p.value,EDCIConstant.kListOfValues);
		// A reply without that row leaves _values as it was, which is null on a fresh request.
		if(list_of_values_row>=0){
			_values =
				CorbaConversionHelper.getTextDataArray(to_p.value,list_of_values_row);
		}
	}
	
	public String[] getValueStrings()
	{
		return _values;
	}
	
}
