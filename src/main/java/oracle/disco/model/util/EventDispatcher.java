package oracle.disco.model.util;

import java.util.EventListener;
import java.util.EventObject;

/**
	EventDispatcher delivers an event to a single listener on behalf of an
	EventSource.
*/

public interface EventDispatcher {

	/**
	 * Called once per listener for each event, outside any EventSource lock.
	 */
	public void dispatch(EventListener listener, EventObject event);

}
