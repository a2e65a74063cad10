package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoServerException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Server Delegate for closing a workbook.
 */
public class DsrCloseWorkbook extends DsrCorbaXML
{
        
    public DsrCloseWorkbook(WorkbookImpl workbook)
    {
        _workbook = workbook;
    }
    
    public EDCIModelStatus xmlUpdateServer()
        throws DCCORBAException
    {
        // Get out of any transaction before closing the workbook.
        outsideTransaction();
        
        // The close request carries no value, so a single empty string fills the row.
        DCIRow []rows = new DCIRow[1];
        String []dummy = new String[1];

        //--------------------------------------------------------------------------
        // A single row with the close request is sent to the open interface.
        //--------------------------------------------------------------------------
        dummy[0]      = "";
        CorbaConversionHelper.addRow(rows, 0, EDCIConstant.kCloseWorkbook, EDCIConstant.kDCILong, dummy);
        
        return getActionInterface().SetData(EDCIConstant.kOpenInterface, rows);
    }

    public void updateModel(boolean autoRefresh) throws DiscoServerException
    {
        super.updateModel(autoRefresh);
    }

    private WorkbookImpl _workbook;
}
