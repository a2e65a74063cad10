package tdg.event;

import java.util.EventListener;

/**
 * Told of the errors of the charts.
 */
public interface TDGErrorListener extends EventListener {
	/**
	 * Called on the thread that reports the error; every listener gets the same TDGError.
	 */
	void errorEvent(TDGError error);
}
