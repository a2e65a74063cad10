/*
 * Picks the query-wizard interface from the worksheet's origin code, moves the server state into
 * that interface, and reports the model as changed.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Server Delegate for adding a worksheet to the workbook.
 */
public class DsrAddWorksheet extends DsrCorbaXML
{
        
    public DsrAddWorksheet(WorksheetImpl aWorksheetImpl)
    {
        _sheetImpl = aWorksheetImpl;
    }

    public EDCIModelStatus xmlUpdateServer()
        throws DCCORBAException
    {
        EDCIConstant interfaceName;
    
        // Origin codes: 1101 duplicates a table, 1102 a crosstab, 0 is a new sheet.
        if (_sheetImpl.getOrigin() == 1101) 
        {
            interfaceName = EDCIConstant.kDupTableQueryWizardInterface;
        }
        else if (_sheetImpl.getOrigin() == 1102)
        {
            interfaceName = EDCIConstant.kDupCrosstabQueryWizardInterface;
        }
        else if (_sheetImpl.getOrigin() == 0)
        {
            interfaceName = EDCIConstant.kNewSheetQueryWizardInterface;
        }
        else
        {
            throw new IllegalStateException("Unknown type returned from WorksheetImpl.getOrigin() in DsrWorkbookAddWorksheet");
        }

        // Enters the chosen interface. The returned status is always kDCIModelChanged and does not
        // depend on what this call yields.
        withinTransaction(interfaceName);
        
        return EDCIModelStatus.kDCIModelChanged;
    }
        
    private WorksheetImpl _sheetImpl;
}
