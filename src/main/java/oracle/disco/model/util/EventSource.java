package oracle.disco.model.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

/**
	EventSource is a class capable of keeping a list of listeners.  Moreover, it
	can notify those listeners of anything that happens to the source object. Events
	are dispatched in the order in which the listeners were added.
	This implementation notifies _all_ listeners regardless of event type.
	
	Instances should have an instance of EventDispatcher to dispatch the event.
	EventDispatcher should sort itself out. EventSource knows nothing of the magic.
 */

public class EventSource {

	/**
	 * Stays null with the no-argument constructor, and then dispatch throws.
	 */
	private EventDispatcher mDispatcher;
	private Vector mListeners = new Vector();
	
	public EventSource() { /* Default constructor */ }
	public EventSource(EventDispatcher dispatcher) {
		mDispatcher = dispatcher;
	}

	/**
		Add a listener.
	
		@param listener the listener to add
	*/
	public void addListener(EventListener listener) {
		synchronized (mListeners) {
			mListeners.addElement(listener);
		}
	}

	/**
		Remove a listener.

		@param listener the listener to remove
	*/
	public void removeListener(EventListener listener) {
		synchronized (mListeners) {
			mListeners.removeElement(listener);
		}
	}

	/**
		Provide an Enumeration of listeners.  Use sparingly.

		@return Enumeration of listeners.
	*/
	public Enumeration listeners() {
		// The enumeration is taken without the list lock and reads the live vector, so adding or
		// removing listeners at the same time can disturb it.
		return mListeners.elements();
	}

	public boolean hasListeners() {
		synchronized (mListeners) {
			return !mListeners.isEmpty();
		}
	}

	/**
		Dispatch an event to every listener through the dispatcher.

		THOU SHALT NOT HOLD A LOCK WHILST MAKING AN UPCALL.
		
		@param event the event to send to each listener
	*/
	public void dispatch(EventObject event) {
		// This fails fast before any listener is called, so no event is ever half delivered.
		if (mDispatcher == null)
			throw new NullPointerException("No dispatcher");

		Vector copy;
		synchronized (mListeners) {
			// The snapshot is taken under the lock and the calls are made outside it. A listener
			// can therefore add or remove listeners during delivery without deadlock, and such
			// changes take effect only from the next event.
			copy = (Vector) mListeners.clone();
		}
		for (Enumeration e = copy.elements(); e.hasMoreElements(); ) {
			EventListener listener = (EventListener) e.nextElement();
			mDispatcher.dispatch(listener, event);
		}
	}

	/**
		invoke a particular method of all the listeners.

		THOU SHALT NOT HOLD A LOCK WHILST MAKING AN UPCALL.
		
		<p>Returns no value, but may throw an exception
	*/
	public void invoke(Method method, Object[] args) 
	throws InvocationTargetException, IllegalAccessException {
		Vector copy;
		synchronized (mListeners) {
			// Same snapshot rule as dispatch. An exception from any listener stops delivery to the
			// listeners after it.
			copy = (Vector) mListeners.clone();
		}
		for (Enumeration e = copy.elements(); e.hasMoreElements(); ) {
			method.invoke((EventListener) e.nextElement(), args);
		}

	}

}
