/*
 * Sends an array of drill spec strings to the server's drill interface as a single string row and
 * returns the server's model status. xmlUpdateServer first enters the drill interface and then
 * calls _applyDrills, which issues SetData. Server errors with codes 698 through 702 become
 * DiscoDrillException with fixed messages. Any other DCCORBAException is rethrown unchanged.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoDrillException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* Server Delegate for applying a set of drill specs.
*/

public class DsrApplyDrills extends DsrCorbaXML
{
    /**
     * Package-private; the whole array becomes the value list of the single row.
     */
    String[] _drillSpecs;

    public DsrApplyDrills(Server aServer, Session aSession, String[] specs)
    {
        setContext(aServer, aSession);
        _drillSpecs = specs;
    }
        
    public EDCIModelStatus xmlUpdateServer()
        throws DCCORBAException, DiscoDrillException
    {
        // Entering the drill interface must come before SetData targets it.
        withinTransaction(EDCIConstant.kDrillInterface);

        return _applyDrills();
    }
    
    private EDCIModelStatus _applyDrills()
        throws DCCORBAException, DiscoDrillException
    {
        //----------------------------------------------------------------------
        // Pass the drill specs to the drill interface.
        //----------------------------------------------------------------------
        DCIRow []rows = new DCIRow[1];
        // Row 0 is named kDrillSpecs and typed kDCIString, and it holds every spec in array order.
        CorbaConversionHelper.addRow(rows, 0, EDCIConstant.kDrillSpecs, 
                                  EDCIConstant.kDCIString, _drillSpecs);

        EDCIModelStatus retVal = null;
        try
        {
            retVal = getActionInterface().SetData(EDCIConstant.kDrillInterface, rows);
        }
        catch (DCCORBAException e)
        {
            String errorText = null;
            if (e.mEncodedInfo != null)
            {
                // A negative row number means the encoded info has no kDrillSpecs row.
                int rownum = 
                    CorbaConversionHelper.getRowNumber(e.mEncodedInfo, 
                                         EDCIConstant.kDrillSpecs);
                // 147 is the string row type.
                if (rownum >= 0 && 
                    CorbaConversionHelper.getRowType(e.mEncodedInfo, rownum).value() ==
                    147)
                {
                    errorText = CorbaConversionHelper.getTextData(e.mEncodedInfo, rownum, 0);
                }
            }

            // Map the server's drill error codes to exceptions with a
            // descriptive message.
            if (e.mErrorCode.value() == 699)
            {
                throw new DiscoDrillException("The item to drill from was not found on any axis");
            }
            else if (e.mErrorCode.value() == 700)
            {
                throw new DiscoDrillException("The drill To Item was not available");
            }
            else if (e.mErrorCode.value() == 701)
            {
                throw new DiscoDrillException("The drill items were not found in the same order as specified");
            }
            else if (e.mErrorCode.value() == 702)
            {
                throw new DiscoDrillException("Server did not recognise the drill spec format");
            }
            else if (e.mErrorCode.value() == 698)
            {
                throw new DiscoDrillException("Server error occured during Drill processing");
            }
            else
            {
                // Codes outside 698-702 propagate as the original exception.
                throw e;
            }
        }

        // Reached only when SetData returned normally.
        return retVal;
    }
}
