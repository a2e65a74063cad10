package tdg.utilities;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A one-shot timer that tells its listeners when its delay has passed.
 */
public class TDGTimer {
	private Timer m_timer;

	public TDGTimer(int delay) {
		m_timer = new Timer(delay, null);
		// Fires once per start; each start replaces the delay given here.
		m_timer.setRepeats(false);
	}

	public void addActionListener(ActionListener l) {
		m_timer.addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		m_timer.removeActionListener(l);
	}

	/** Starts the timer again with the delay, in milliseconds. */
	public void start(int delay) {
		m_timer.setInitialDelay(delay);
		// restart drops a firing still pending, so calling start again pushes it back. Listeners
		// run on the Swing event thread.
		m_timer.restart();
	}

	public void stop() {
		m_timer.stop();
	}

	public void finalize() {
		m_timer.stop();
	}
}
