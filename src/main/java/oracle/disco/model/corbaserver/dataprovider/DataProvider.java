package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.Format;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.SessionController;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataProviderXML;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * <p>DataProvider is the entry point into Query Result or Analytical data. The
 * DataProvider interacts with the DataRepository to obtain the result of the
 * current query data to be returned.</p>
 *
 * @see oracle.disco.model.corbaserver.dataprovider.DataRepository
 */
public class DataProvider {
    private Results _results;
    private FormatEngine _formatEngine;

    // retrieves the layout and format engine from the server for the given session
    public DataProvider(SessionImpl session, String swsName)
        throws NoRowsException {
        SessionController sessionController = session.getSessionController();
        
        DsiRetrieveDataProviderXML cookie =
            sessionController.getServerRequestFactory().createRetrieveDataProviderXML();

        // The server request must run before the layout manager and format engine are read from
        // the cookie.
        try {
            sessionController.execute(cookie);
            _results = new Results(cookie.getLayoutManager(),
                                   new DataRepository(session, swsName),
                                   session);
            _formatEngine = cookie.getFormatEngine();
            // The format engine is handed the results so that formats can be resolved against the
            // same data.
            _formatEngine.setResults(_results);
        } catch (NoRowsException nre) {
        	// NoRowsException is rethrown unchanged so that callers can tell an empty result apart
        	// from other failures, which are wrapped in a DiscoModelException.
        	throw nre;
        } catch (Exception e) {
            throw new DiscoModelException(e);
        }
    }

    // returns the cursor for the given edge
    public EdgeCursor getCursor(int edge) {
        return _results.getCursor(edge);
    }

    public int getNumEdges() {
        return _results.getNumEdges();
    }

    public DiscoValue getValue(EdgeCursor rowCursor, EdgeCursor colCursor, boolean includeNonAggregable)
        throws InvalidLocationException, DataNotCachedException {
        return _results.getData(rowCursor, colCursor, includeNonAggregable);
    }

    public Format getFormat(EdgeCursor rowCursor, EdgeCursor colCursor, boolean includeNonAggregable)
        throws InvalidLocationException, DataNotCachedException {
        return _formatEngine.getFormat(rowCursor, colCursor, includeNonAggregable );
    }

    public Format getFormat(EdgeCursor cursor)
        throws InvalidLocationException, DataNotCachedException {
        return _formatEngine.getFormat(cursor);
    }

    public DataInfo getDataInfo(EdgeCursor rowCursor, EdgeCursor colCursor, boolean includeNonAggregable)
        throws InvalidLocationException, DataNotCachedException {
        return _results.getDataInfo(rowCursor, colCursor, includeNonAggregable);
    }

    public boolean setFetchSpan(int rowsBetweenEndCursors,
                                int rowsBetweenTopLevelDrillItems) {
        // Both spans are passed straight to the results, and the returned flag comes from there.
        return _results.setFetchSpan(rowsBetweenEndCursors,
                                     rowsBetweenTopLevelDrillItems);
    }

    /**
     * <p>Return the Minimum Value in this edge.</p>
     * <p>Implementation Note: All cells within the given EDGE_AXIS will need at some
     * point to be cached.  This will most likely involve a sweep and fetch
     * from disk for all data blocks within the EDGE_AXIS. Implementation of this
     * method should take caution of this.</p>
     * 
     * @param element the given worksheet layout element (e.g. DiscoItem or WorksheetFormula
     * @param includeEdgeTotalValues a boolean that indicates if values contained in the Row/Column
     * Total should be included in the calculation.
     * @param includeNonAggregableValues a boolean that indicates if values that have a special
     * "non-aggregable value" should be included in the calculation.
     * @param includeLabels a boolean that indicates if label data should be considered as part
     * of determining the Minimum for the element.
     * @return the minimum value for the given element.
     * 
     * @throws DataNotCachedException if the EDGE_AXIS was too big and, consequently, data for the
     * element cannot be loaded into the cache.
     */
    public DiscoValue getMinValue(WorksheetLayoutElement element, 
    							boolean 				includeEdgeTotalValues,
								boolean 				includeNonAggregableValues,
    							boolean 				includeLabels) 
    throws DataNotCachedException{
    	return _results.getMinValue(element, 
    			includeEdgeTotalValues, 
    			includeNonAggregableValues,
				includeLabels);
    }
    
    /**
     * <p>Return the Maximum Value in this edge.</p>
     * <p>Implementation Note: All cells within the given EDGE_AXIS will need at some
     * point to be cached.  This will most likely involve a sweep and fetch
     * from disk for all data blocks within the EDGE_AXIS. Implementation of this
     * method should take caution of this.</p>
     * 
     * @param element the given worksheet layout element (e.g. DiscoItem or WorksheetFormula
     * @param includeEdgeTotalValues a boolean that indicates if values contained in the Row/Column
     * Total should be included in the calculation.
     * @param includeNonAggregableValues a boolean that indicates if values that have a special
     * "non-aggregable value" should be included in the calculation.     
     * @param includeLabels a boolean that indicates if label data should be considered as part
     * of determining the Maximum for the element.     
     * @return the maximum value for the given element.
     * 
     * @throws DataNotCachedException if the EDGE_AXIS was too big and, consequently, data for the
     * element cannot be loaded into the cache.
     */
    public DiscoValue getMaxValue(WorksheetLayoutElement element, 
			boolean 				includeEdgeTotalValues,
			boolean 				includeNonAggregableValues,
			boolean 				includeLabels) 
throws DataNotCachedException{
    	return _results.getMaxValue(element, 
    			includeEdgeTotalValues, 
    			includeNonAggregableValues,
    			includeLabels);
    }

    /**
     * <p>Return the Minimum Value in this query result.  An implementation
     * should combine all rows and columns that participate in this query.</p>
     * <p>Implementation Note: All cells within the given worksheet will need at some
     * point to be cached.  This will most likely involve a sweep and fetch
     * from disk for all data blocks within the worksheet. Implementation of this
     * method should take caution of this.</p>
     * 
     * @param includeEdgeTotalValues a boolean that indicates if values contained in the Row/Column
     * Total should be included in the calculation.
     * @param includeNonAggregableValues a boolean that indicates if values that have a special
     * "non-aggregable value" should be included in the calculation.
     * @param includeLabels a boolean that indicates if label data should be considered as part
     * of determining the Minimum.
     * @return the minimum value.
     * 
     * @throws DataNotCachedException should the query result fetch too large of a worksheet,
     * then data will not be able to fit into the cache.
     */    
    public DiscoValue getMinValue(boolean 				includeEdgeTotalValues, 
    							boolean 				includeNonAggregableValues,
								boolean 				includeLabels)
    throws DataNotCachedException{
    	return _results.getMinValue(includeEdgeTotalValues, 
    			includeNonAggregableValues,
				includeLabels);
    }
    /**
     * <p>Return the Maximum Value in this query result.  An implementation
     * should combine all rows and columns that participate in this query.</p>
     * <p>Implementation Note: All cells within the given worksheet will need at some
     * point to be cached.  This will most likely involve a sweep and fetch
     * from disk for all data blocks within the worksheet. Implementation of this
     * method should take caution of this.</p>
     * 
     * @param includeEdgeTotalValues a boolean that indicates if values contained in the Row/Column
     * Total should be included in the calculation.
     * @param includeNonAggregableValues a boolean that indicates if values that have a special
     * "non-aggregable value" should be included in the calculation.
     * @param includeLabels a boolean that indicates if label data should be considered as part
     * of determining the Maximum.
     * @return the maximum value.
     * 
     * @throws DataNotCachedException should the query result fetch too large of a worksheet,
     * then data will not be able to fit into the cache.
     */    
    public DiscoValue getMaxValue(boolean 				includeEdgeTotalValues, 
			boolean 				includeNonAggregableValues,
			boolean 				includeLabels)
throws DataNotCachedException{
		return _results.getMaxValue(includeEdgeTotalValues, 
						includeNonAggregableValues,
						includeLabels);
}
    

	/**
	 * <p>Return the composite format (as defined by the FormatEngine) for the
	 * given total element and total.</p>
	 */
    public Format getTotalItemCompositeFormat(WorksheetLayoutElement totalElement, Total total) {
    	return _formatEngine.getTotalItemCompositeFormat(totalElement, total);
    }
    
    /**
     * Dispose of this DataProvider and remove its contents from the cache.
     */
    public void dispose() {
        // Disposal is delegated to the results, which own the cached data for this provider.
        _results.dispose();
    }
}
