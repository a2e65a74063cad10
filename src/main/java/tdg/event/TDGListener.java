package tdg.event;

import java.util.EventListener;

/**
 * Told of the events of the charts: mouse and key actions, selection, calculation and data
 * problems.
 */
public interface TDGListener extends EventListener {
	/**
	 * Called synchronously by TDGEventManager, on the thread that raised the event.
	 */
	void perspectiveEvent(TDGEvent event);
}
