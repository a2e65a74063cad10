package oracle.disco.model.corbaserver.pcsupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.disco.model.DiscoPropertyChange;

/**
 * Passes a source's property-change events on to listeners, re-issued with the pseudo source as
 * the event source, so clients never see the real source.
 */
public class DiscoForwardedPropertyChangeSupport implements DiscoPropertyChange
{
	DiscoPropertyChange				_source;
	DiscoPropertyChange				_pseudoSource;
	/**
	 * Maps each client listener to its PCTranslation wrapper. Removal relies on this map, because
	 * the source only knows the wrapper. Adding the same listener twice replaces the map entry,
	 * but the earlier wrapper stays attached to the source.
	 */
	Dictionary	mapping = new Hashtable();
	
	/**
	 * construct new forwarder.
	 * 
	 * Attribute <code>source</code> can be set on instatiation and modified
	 * later by calling <code>setSource</code>.
	 * 
	 * @param source object which generates property-change-events.
	 * This parm can also be explicitly set to <code>null</code> and modified to a real object
	 * again later on using <code>setSource</code>.
	 * @param pseudoSource object which as known from the outside from where the property-change-events
	 * are produced. 
	 */
	public DiscoForwardedPropertyChangeSupport(DiscoPropertyChange source, DiscoPropertyChange pseudoSource)
	{
		_source = source;
		_pseudoSource = pseudoSource;
	}
	

	/**
	 * add new listener to this objects property change list.
	 *
	 * Each listener is registered by the source for change notifications from it.
	 * The source should always pass the same object as the first parameter of <code>PropertyChangeEvent</code>.
	 *
	 * @param l the client listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// A new wrapper is recorded even when the source is null, so setSource can attach it
		// later.
		PCTranslation pct = new PCTranslation( l );
		mapping.put( l, pct);
		
		// forward attaching the object to the source
		if (_source != null)
		{
			_source.addPropertyChangeListener(pct);
		}
	}
	
	/**
	 * removes a formerly added listener.
	 *
	 * @param l the client listener.
	 * @see #addPropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		// Removing a listener that was never added, or removing one twice, throws
		// IllegalStateException.
		PCTranslation pct = (PCTranslation) mapping.remove(l);
		if (pct == null)
		{
			throw new IllegalStateException("listener not found");
		}
		
		// forward detaching the object from the source
		if (_source != null)
		{
			_source.removePropertyChangeListener(pct);
		}
	}


	/**
	 * sets the <code>source</code> for this object.
	 * <code>source</code> must be different from <code>null</code>.
	 * 
	 * This method can be called on an existing
	 * <code>DiscoForwardedPropertyChangeSupport</code>-object either
	 * to set the source of a previous <code>null</code>-source
	 * or to simply 'plug in' another source.
	 * 
	 * No events are triggered at all during this call to <code>setSource</code>!
	 * 
	 * @param source the (new) source for this forwarded property change support.
	 * @see #DiscoForwardedPropertyChangeSupport
	 */
	public void setSource(DiscoPropertyChange source)
	{
		mapping.elements();
		PCTranslation pct;
		
		// first find all translations which may have been previously
		// added to an old source and remove them from that old source
		// so that we don't receive any events from them.
		for (Enumeration e = mapping.elements(); e.hasMoreElements();)
		{
			pct = (PCTranslation) e.nextElement();
			
			// Every wrapper is moved from the old source to the new one before the field changes.
			// A null argument throws NullPointerException once at least one listener is
			// registered.
			if (_source != null)
			{
				_source.removePropertyChangeListener( pct );
			}
			
			// now add them to the new source and thus enable forwarding
			// of the translations through the new source
			source.addPropertyChangeListener(pct);
		}
		
		// finally set the new source
		_source = source;
	}

	
	/**
	 * this class 'nests' the property-change-support and performs the desired remapping
	 * of events.
	 */
	private class PCTranslation implements PropertyChangeListener
	{
		private PropertyChangeListener _ultimateListener;
		
		public PCTranslation(PropertyChangeListener l)
		{
			_ultimateListener = l;
		}
		
		/**
		 * remap and forward the event with the pseudo source as its source.
		 * this method basically does the real remapping job.
		 */
		public void propertyChange(PropertyChangeEvent e)
		{
			// Only the name and the old and new values are carried over. Extra event state such as
			// the propagation id is dropped.
			_ultimateListener.propertyChange(
				new PropertyChangeEvent(
					_pseudoSource,
					e.getPropertyName(),
					e.getOldValue(),
					e.getNewValue()));
		}
	} // inner class PCTranslation
}
