package oracle.disco.model.corbaserver.dataprovider;

/**
 * Description: An individual dimension index of this composite cache index.
 *
 */
public interface CacheIndexDimension {

  /**
   * Returns hashcode for this dimension index. A dimension 
   * index hashcode is needed for this composite index hashcode
   */
  public int hashCode();
  
  /**
   * Equality check with other dimension index. This is needed 
   * for equality check with other composite index
   */
  public boolean equals(Object obj);

}
