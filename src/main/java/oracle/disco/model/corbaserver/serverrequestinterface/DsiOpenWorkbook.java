package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.WorkbookEvent;

/**
 * Interface that opens a workbook and returns the event created
 *
 */
public interface DsiOpenWorkbook extends ServerRequest {

    /**
     * Returns a workbook event
     */
    public WorkbookEvent getWorkbookEvent();
}
