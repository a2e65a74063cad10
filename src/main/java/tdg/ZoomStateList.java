package tdg;

import java.util.Vector;

/**
 * The zoom steps taken, and which of them is shown; index -1 is the unzoomed chart.
 */
public class ZoomStateList {
	private Vector m_states = new Vector();
	private int m_current = -1;

	/** Adds a step after the current one, dropping any steps after it, and shows it. */
	public void addZoomState(ZoomState zs) {
		// Truncating drops every step after the current one, so zooming again after going back
		// discards the forward steps. At -1 this empties the list.
		m_states.setSize(m_current + 1);
		m_states.addElement(zs);
		m_current = m_states.size() - 1;
	}

	public void clearList() {
		m_states.removeAllElements();
		m_current = -1;
	}

	public int getCurrentIndex() {
		return m_current;
	}

	public void setCurrentIndex(int index) {
		// Invalid indices are ignored and the current step stays.
		if (isValidIndex(index)) {
			m_current = index;
		}
	}

	public boolean isValidIndex(int index) {
		// -1 counts as valid: it selects the unzoomed chart.
		return index >= -1 && index < m_states.size();
	}

	/** The step shown, or null when unzoomed. */
	public ZoomState getZoomState() {
		return (m_current >= 0) ? (ZoomState)m_states.elementAt(m_current) : null;
	}

	public boolean isCurrentlyZoomed() {
		ZoomState zs = getZoomState();
		return zs != null && zs.isZoomed();
	}
}
