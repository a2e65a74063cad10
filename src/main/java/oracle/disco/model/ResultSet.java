package oracle.disco.model;

/**
 * This interface defines a common ancestor for the various objects used to provide
 * querying and cache result sets over the presentation layer.
 * @see oracle.disco.model.dataprovider.DataProviderResultSet
 */

public interface ResultSet
{
     /**
     * check if the resultset is valid
     * @return boolean ,if valid return true else return false
     */
    boolean isValid();

    /**
     * close the resultset , and release the resource
     */

    void close();

}
