package oracle.disco.model.corbaserver.dataprovider;

/**
 * Description: A generic Cache index interface. Cache index is a compound 
 * or composite index represented by two or more other indices (dimensions).  
 *
 */
public interface CacheIndex {

  /**
   * Returns the number of dimensions in this composite index
   */
  public int getNumDimensions();

  /**
   * Returns the dimension given the index of that dimension
   * @exception IllegalArgumentException If the given index is outside the number 
   *            of dimensions.
   */
  public CacheIndexDimension getDimension(int dimensionIndex);

  /**
   * Returns the last dimension of this composite index
   */
  public CacheIndexDimension getLastDimension();

}
