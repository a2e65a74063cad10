package oracle.disco.util;

import java.beans.PropertyChangeListener;

/**
 * Bounded range model, similar to javax.swing.BoundedRangeModel
 * but allows for implementations that are expensive to
 * calculate their bounds, or whose results become
 * outdated when the results of getValue() are used.
 * This might be the case when implementing a viewer over
 * a long sequence of items, some of which are being cached
 * from a database or network connection.
 */
public interface ExpensiveBoundedModel
{
    /**
     * Does this model know what its minimum value is yet?
     */
    public boolean isMinimumKnown();

	/**
	 * Meaningful only when isMinimumKnown returns true.
	 */
	public int getMinimum();

	/**
	 * Does this model know what its maximum value is yet?
	 */
	public boolean isMaximumKnown();

	/**
	 * Meaningful only when isMaximumKnown returns true.
	 */
	public int getMaximum();

	/** 
	 * Is the view corresponding to this model the current
	 * "page" of items?  Probably because the scrollbar
	 * was moved by the widget attached to this model.
	 */
	public boolean isPageCurrent();    

    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     * Could occur because the scrollbar was moved, or due
     * to background calculation of maximum and minimum values.
     * @param listener The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered
     * for all properties.
     * @param listener The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
}
