package oracle.disco.model.corbaserver.dataprovider;

/**
 * Description: A generic cache data interface. 
 * Implementers of this interface may  use this interface to inform
 * the cache about the data volume. Also implementers may use this 
 * to identify a specific data set that they are trying to cache.
 *
 */
public interface CachedData {

}
