package oracle.disco.model.corbaserver.serverrequest;

import java.util.Dictionary;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * This class is responsible for preparing the arguments for a GetData
 * to the server to obtain prelogin information.
 * 
 */
public class DsrPreLoginOptions extends DsrCorbaXML
{
	/**
	 * Dictionary containing the options (Options object)
	 */
	private Dictionary _destOpts;	
	
	/**
	 * The number of items returned when retrieving prelogin options
	 */
	static private final int _numItemsOptionInfo=4; 

   /**
    * Constructor.
    * 
    */
	public DsrPreLoginOptions(Dictionary destOpts)	{
		// Results go into the caller's dictionary in place under "allow_user_type_choice" and
		// "default_security_model_apps", each as a Boolean.
		_destOpts=destOpts;
	}

   /**	   
    * Uses the CORBA interface to get the prelogin options.
    * 
    * @return the server status as a result of the request
    * @exception DCCORBAException
    *               thrown by CORBA to indicate a problem communicating with
    *               the server
    */
   public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
   {
	   	   
      // The request is made outside any transaction, since no workbook context is needed.
      outsideTransaction();

      EDCIModelStatus status = null;

      // Obtain preLoginOptions.
      DCITableHolder data = new DCITableHolder();
      DCICriterion[] criteria = new DCICriterion[1];
      Any anyCriteria = createAny();
      criteria[0] = new DCICriterion(
            EDCIConstant.kPreLoginOptions,anyCriteria);
	  status = getActionInterface().GetData(
            EDCIConstant.kOptionInterface,criteria,data);

      // Validate the layout of the returned rows.
      if(data.value.length!=_numItemsOptionInfo
		  ||CorbaConversionHelper.getRowName(data.value, 0).value()!=158
		  ||CorbaConversionHelper.getRowType(data.value, 0).value()!=146
		  ||CorbaConversionHelper.getRowName(data.value, 1).value()!=159
		  ||CorbaConversionHelper.getRowType(data.value, 1).value()!=146
		  ||CorbaConversionHelper.getRowName(data.value, 2).value()!=160
		  ||CorbaConversionHelper.getRowType(data.value, 2).value()!=147
		  ||CorbaConversionHelper.getRowName(data.value, 3).value()!=161
		  ||CorbaConversionHelper.getRowType(data.value, 3).value()!=146) 
      	_duff();

      // The rows form parallel columns. Row 0 is the option id, row 1 the value type and row 2 the
      // value text. Row 0's length sets the count, so rows 1 and 2 must have at least as many
      // entries.
      int rowlen = CorbaConversionHelper.getTextDataArray(data.value, 0).length;

      for (int i = 0; i < rowlen; i++)
      {
    	  // Any option id other than 227 or 228 aborts the whole read. Options already put stay in
    	  // the dictionary. Non-numeric text throws NumberFormatException.
    	  switch (Integer.valueOf(CorbaConversionHelper.getTextData(data.value,0, i)).intValue())
    	  {
	  		case 227:
				// The flag value arrives as text; "1" means true.
				Boolean val;
				// Only "1" maps to TRUE, and any other text, such as "0", maps to FALSE.
				if(Integer.valueOf(CorbaConversionHelper.getTextData(data.value,1, i)).intValue()!=150)
					_duff();
				
				if(CorbaConversionHelper.getTextData(data.value,2, i).equals("1"))
					val=Boolean.TRUE;
				else
					val=Boolean.FALSE;
					
				_destOpts.put("allow_user_type_choice",val);
	  			break;
	  		case 228:
				if(Integer.valueOf(CorbaConversionHelper.getTextData(data.value,1, i)).intValue()!=150)
					_duff();
				
				if(CorbaConversionHelper.getTextData(data.value,2, i).equals("1"))
					val=Boolean.TRUE;
				else
					val=Boolean.FALSE;
					
				_destOpts.put("default_security_model_apps",val);
				break;
	  		default:
	  			_duff();
    	  	}
      }

      // return the server status
      return (status);
   }

   /**
    * Throws an exception reporting an invalid server message.
    */	
   private void _duff() {
	   // DiscoModelException must be unchecked, since neither this method nor xmlUpdateServer
	   // declares it.
	   throw new DiscoModelException("DsrPreLoginOptions: Invalid server message");
   }
}
//end of class DsrPreLoginOptions
