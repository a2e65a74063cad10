/*
 * Handles worksheet deletion without sending any row table. It calls checkWorksheetActive on the
 * child worksheet, marks the session's transaction manager as needing a model refresh, and reports
 * the model as changed.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.TransactionManagerImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorkbookRemoveWorksheet extends DsrDiscoElement
{
    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,DCCORBAException
    {
        withinTransaction(EDCIConstant.kSheetDeleteInterface);

        WorksheetImpl worksheet = (WorksheetImpl)getChild();

        // assert that sheet active
        worksheet.checkWorksheetActive();
        ((TransactionManagerImpl)getSession().getTransactionManager()).setModelRefreshRequired();

        // Returned without asking the server, so the caller always sees a change.
        return EDCIModelStatus.kDCIModelChanged;
    }
}
