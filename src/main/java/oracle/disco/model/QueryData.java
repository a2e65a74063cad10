package oracle.disco.model;

import oracle.disco.model.dataprovider.DataProviderResultSet;

/** 
 * This is a container class for the query output in the form of an HTMLResultSet object.
 * @see HTMLResultSet
 */

public interface QueryData
{
    /**
     * This is the primary method for getting HTML data for display by the presentation layer.
     * @throws DataChangedException  if the data in the cache has changed such that it cannot be
     *         displayed
     * @see DataChangedException
     */
    public HTMLResultSet getHTMLResultSet()
      throws DataChangedException;

    /**
     * Gets the data in the cache either as a DataProviderResultSet or a subclass
     * if the result set has been optimized.
     * @return DataProviderResultSet object
     * @throws DataChangedException if the data in the cache has changed 
     */
    public DataProviderResultSet getDataProviderResultSet()
    throws DataChangedException,NoRowsException;

    /**
     * Declared to throw DataChangedException like the getters above.
     */
    public void invalidateAndRemoveResultSet( ResultSet rs )
    throws DataChangedException;
}
