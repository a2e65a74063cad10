/*
 * Keeps one class-wide list of TDGListener objects for all charts, changed only under the class
 * lock, with duplicates refused. Notifying takes a snapshot of the list under that lock, wraps the
 * arguments in a single TDGEvent and calls each listener from the snapshot outside the lock.
 */
package tdg.event;

import java.util.Vector;

/**
 * Hands the events of all charts to the registered listeners.
 */
public class TDGEventManager {
	private static Vector s_listeners = new Vector();

	private TDGEventManager() {
	}

	public static synchronized void addPerspectiveListener(TDGListener listener) {
		if (!s_listeners.contains(listener)) {
			s_listeners.addElement(listener);
		}
	}

	public static synchronized void removePerspectiveListener(TDGListener listener) {
		s_listeners.removeElement(listener);
	}

	public static void notifyPerspectiveListener(Object source, int id, Object data) {
		Vector listeners;
		synchronized (TDGEventManager.class) {
			// The snapshot keeps the loop steady if a listener registers or unregisters while it
			// is being called.
			listeners = (Vector)s_listeners.clone();
		}
		TDGEvent event = new TDGEvent(source, id, data);
		for (int i = 0; i < listeners.size(); i++) {
			((TDGListener)listeners.elementAt(i)).perspectiveEvent(event);
		}
	}
}
