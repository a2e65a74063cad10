/*
 * Fetches a worksheet's query results as HTML, one page per server request, and tracks how many
 * pages exist. Each public fetch first checks that the underlying data has not changed. It then
 * builds a viewer or plain retrieve request from the sheet's server id and the page number, runs
 * it through the session controller with progress monitoring on, and returns the HTML.
 * updatePageCount records the page total and fires property changes, but ignores counts once the
 * data-state check has failed.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.HTMLResultSet;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.QueryData;
import oracle.disco.model.RowsException;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveHtml;

public class HTMLResultSetImpl
       extends ResultSetImpl
       implements HTMLResultSet {

    private Boolean _isMaximumKnown;
    private Integer _maximum;
    private boolean _isValid;

    public HTMLResultSetImpl(QueryData context) {
        super(context);
        _isMaximumKnown = Boolean.FALSE;
        // Until a count arrives, the maximum reads as 1 and is flagged as unknown.
        _maximum = new Integer( 1 );
        _isValid = true;
    }

    public String viewerResultsAt(int page)
           throws RowsException, DataChangedException {
        validateState();
        // Passing true selects the viewer request, while resultsAt passes false for the plain
        // request.
        return _resultsAt(page, true);
    }

    public String resultsAt(int page)
           throws RowsException, DataChangedException {
        validateState();
        return _resultsAt(page, false);
    }

    /**
     * Returns the same fixed text for every page and makes no request.
     */
    public String titleAt(int page) {
        return "titleAt not implemented";
    }

    private String _resultsAt(int page, boolean fullPage)
               throws RowsException, DataChangedException {
        // The sheet id is read before monitoring starts, so a DataChangedException here never
        // starts monitoring.
        String worksheetIdOnServer = _getSheetId();
        try {
            _getWorksheet().startProgressMonitoring();
            return _executeRetrieveHtmlServerRequest(worksheetIdOnServer, page,
                                                     fullPage);
        } finally {
            // Runs whether the request returns or throws, so monitoring is stopped once it has
            // started.
            _getWorksheet().stopProgressMonitoring();
        }
    }

    private String _executeRetrieveHtmlServerRequest(String     sheetId,
                                                     int        requestedPage,
                                                     boolean    fullPage)
               throws RowsException, DataChangedException {
        ServerRequestFactory    sReqFactory =
            getSessionController().getServerRequestFactory();
        DsiRetrieveHtml         sReq;
        
        sReq = ( fullPage )? sReqFactory.createRetrieveHtmlViewerRequest(sheetId, requestedPage,
                                                            _getWorksheetData()) :
                               sReqFactory.createRetrieveHtmlRequest(sheetId, requestedPage,
                                                            _getWorksheetData());

        try {
            getSessionController().execute(sReq);
        } catch (NoRowsException nre) {
            throw nre;
        } catch (DiscoException de) {
            throw new DiscoModelException(de, "Failed to retrieve html");
        }
        // The HTML is read from the executed request object.
        return sReq.getHtml();
    }

    // Updates the page count and notifies listeners of the changes
    public void updatePageCount(boolean isMaximumKnown, int maximum) {
        try {
            validateState();
        } catch (DataChangedException dce) {
            // Nothing in this class sets the flag back to true, so every later count is ignored.
            _isValid = false;
        }
        // Ignore the count once this result set is no longer valid
        if (_isValid) {
            Boolean oldIsMaximumKnown = _isMaximumKnown;
            // maximumKnown fires before maximum, and it fires even when the maximum stays unknown.
            _isMaximumKnown = new Boolean(isMaximumKnown);
            firePropertyChange("maximumKnown", oldIsMaximumKnown,
                               _isMaximumKnown);

            try {
                // When the count is unknown, the method returns after the first event and leaves
                // the stored maximum as it was. For example, updatePageCount(false, 40) keeps the
                // earlier value.
                if (!isMaximumKnown())
                    return;
            } catch (DataChangedException dce) {
                // The state was just checked, so a failure here means it changed between the two
                // checks.
                throw new IllegalStateException("HTMLResultSetImpl: invalid state");
            }
            Integer maximumI = _maximum;
            _maximum = new Integer(maximum);
            firePropertyChange("maximum", maximumI, _maximum);
        }
    }

    /**
     * Both readers check the state first, so a stale result set throws DataChangedException
     * instead of returning an old count.
     */
    public boolean isMaximumKnown() throws DataChangedException {
        validateState();
        return _isMaximumKnown.booleanValue();
    }

    public int getMaximum() throws DataChangedException {
        validateState();
        return _maximum.intValue();
    }

    /**
     * Every worksheet helper below goes through this method, so each lookup checks the state
     * again.
     */
    private QueryDataImpl _getWorksheetData()
                          throws DataChangedException {
        validateState();
        return (QueryDataImpl)getContext();
    }

    private WorksheetImpl _getWorksheet() throws DataChangedException {
        return _getWorksheetData().getWorksheet();
    }

    private WorksheetInfoImpl _getWorksheetInfo()
                              throws DataChangedException {
        return (WorksheetInfoImpl)_getWorksheet().getWorksheetInfo();
    }

    private String _getSheetId() throws DataChangedException {
        return _getWorksheet().getIdOnServer();
    }

    /**
     * Delegates to the inherited data-state check.
     */
    private void validateState() throws DataChangedException {
        validateDataState();
    }
}
