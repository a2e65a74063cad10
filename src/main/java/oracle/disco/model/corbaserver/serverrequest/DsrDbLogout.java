package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Servant delegate for disconnecting from the database.
 */
public class DsrDbLogout extends DsrGeneralCorbaXML
{
    public void corbaUpdateServer()
        throws DCCORBAException
    {
        //--------------------------------------------------------------------------
        // Must be outside any transaction.
        //--------------------------------------------------------------------------
        outsideTransaction();
        
        // Disconnecting is one string row on the connection interface with an empty value.
        DCIRow[]    rows = new DCIRow[1];

        CorbaConversionHelper.addRow(rows, 0, EDCIConstant.kDisconnect, EDCIConstant.kDCIString, "");
        // Disconnect from database.
        getActionInterface().SetData(EDCIConstant.kConnectionInterface, rows);
    }        
    
    // Called on the client to update the session.
    public void updateModel(boolean autoRefresh)
    {
        // Clear the model's internal state. 
        getSession().getModel().clearCache();

        // Remove the session
        getSession().remove(getSession().getModel());
    }
}
