package oracle.disco.util;

/**
 * Bounded range model, similar to javax.swing.BoundedRangeModel
 * but allows for implementations that are expensive to
 * calculate their bounds, or whose results become
 * outdated when the results of getValue() are used.
 * This might be the case when implementing a viewer over
 * a long sequence of items, some of which are being cached
 * from a database or network connection.
 */
public interface ExpensiveBoundedIntModel extends ExpensiveBoundedModel
{

	/** Set the current value of the associated field */
    public void setValue(int newValue);
    
    /** Set the current value of the associated field, but specify
     * if listeners should be notified about the request 
     *  for a pseudo notification mechanism */
    public void setValue(int newValue, boolean notify);
    
	/** 
     * Get the value of the associated field.  Depending on the
     * implementation, this may be expensive or the value returned
     * may quickly become outdated.
     */
    public int getValue();

}
