package tdg;

import java.awt.event.KeyEvent;

/**
 * A key event on a chart.
 */
public class KeyState {
	private KeyEvent m_event;

	/**
	 * The event is stored as given, and getKeyEvent returns that same object.
	 */
	public KeyState(KeyEvent event) {
		m_event = event;
	}

	public KeyEvent getKeyEvent() {
		return m_event;
	}
}
