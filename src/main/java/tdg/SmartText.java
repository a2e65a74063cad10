package tdg;

import java.io.Serializable;

/**
 * Prepares chart strings for display through the bi-directional text support, if any, in the
 * chart's locale.
 */
public class SmartText implements Serializable {
	private transient BIDISupport m_bidi;

	public SmartText(BIDISupport bidi) {
		m_bidi = bidi;
	}

	public String getDisplayString(Perspective p, String text) {
		// Without bi-directional support, or with null text, the string is returned unchanged.
		if (m_bidi == null || text == null) {
			return text;
		}
		return m_bidi.getDisplayString(text, p.getLocale(), getDefaultTextDirection(p));
	}

	/** The reading direction of the chart's locale: 1 left to right, 2 right to left. */
	public int getDefaultTextDirection(Perspective p) {
		// Without bi-directional support, left to right is assumed.
		return (m_bidi == null) ? 1 : m_bidi.getReadingDirectionForLocale(p.getLocale());
	}
}
