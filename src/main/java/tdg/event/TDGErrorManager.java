/*
 * Keeps one static list of error listeners shared by every chart. Add and remove lock the class,
 * and add skips a listener already present. Notification copies the list under that lock, then
 * builds one TDGError and hands it to each copied listener after the lock is released.
 */
package tdg.event;

import java.util.Vector;

/**
 * Hands the errors of all charts to the registered listeners.
 */
public class TDGErrorManager {
	private static Vector s_listeners = new Vector();

	private TDGErrorManager() {
	}

	public static synchronized void addErrorListener(TDGErrorListener listener) {
		if (!s_listeners.contains(listener)) {
			s_listeners.addElement(listener);
		}
	}

	public static synchronized void removeErrorListener(TDGErrorListener listener) {
		s_listeners.removeElement(listener);
	}

	public static void notifyErrorListener(Object source, int id, String message, Object data) {
		Vector listeners;
		synchronized (TDGErrorManager.class) {
			// Working on a copy lets a listener add or remove listeners inside errorEvent without
			// upsetting the loop below.
			listeners = (Vector)s_listeners.clone();
		}
		TDGError error = new TDGError(source, id, message, data);
		for (int i = 0; i < listeners.size(); i++) {
			((TDGErrorListener)listeners.elementAt(i)).errorEvent(error);
		}
	}
}
