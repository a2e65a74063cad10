package oracle.disco.model.corbaserver;

//-----------------------------------------------------------------------------
/**
 * Interface to represent a test applied to an object.
 *
 */
//-----------------------------------------------------------------------------


public interface Predicate
{
  /**
   * A test on any object; what counts as accepted is up to each implementation.
   */
  public boolean
  accept(Object o);
}
