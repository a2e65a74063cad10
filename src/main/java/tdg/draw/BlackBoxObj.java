package tdg.draw;

import java.awt.Color;

import tdg.Perspective;

/**
 * The colours of a chart element with its gradient: fill colours along the gradient come from
 * the element's gradient pins.
 */
public class BlackBoxObj extends SimpleBlackBoxObj {
	/**
	 * Transient: after deserialisation this is null.
	 */
	private transient Perspective m_Perspective;
	private IdentObj m_id;

	public BlackBoxObj(Perspective p, IdentObj id) {
		super(p, id, true);
		m_Perspective = p;
		m_id = id;
	}

	/**
	 * The colour at fraction (0 to 1) of the element's gradient, interpolated between the two
	 * pins around it; the fill colour when the element has no pins.
	 */
	public Color getGradientColorAt(double fraction) {
		int n = m_Perspective.getGradientNumPins(m_id);
		if (n <= 0) {
			// With no pins, the element keeps its plain fill colour.
			return m_fillColor;
		}
		double prevPos = m_Perspective.getGradientPinPosition(m_id, 0);
		Color prev = m_Perspective.getGradientPinRightColor(m_id, 0);
		// Before the first pin, that pin's right colour holds.
		if (fraction <= prevPos) {
			return prev;
		}
		for (int i = 1; i < n; i++) {
			double pos = m_Perspective.getGradientPinPosition(m_id, i);
			Color next = m_Perspective.getGradientPinLeftColor(m_id, i);
			if (fraction <= pos) {
				// Linear interpolation. For example, pins at 0.2 and 0.6 with fraction 0.4 give t
				// = 0.5. Pins at the same position take the next colour outright.
				double t = (pos > prevPos) ? (fraction - prevPos) / (pos - prevPos) : 1.0;
				return new Color(
					(int)(prev.getRed() + t * (next.getRed() - prev.getRed())),
					(int)(prev.getGreen() + t * (next.getGreen() - prev.getGreen())),
					(int)(prev.getBlue() + t * (next.getBlue() - prev.getBlue())));
			}
			prevPos = pos;
			// Past a pin, its right colour starts the next span, so a pin can mark a hard colour
			// step.
			prev = m_Perspective.getGradientPinRightColor(m_id, i);
		}
		// Past the last pin, that pin's right colour holds.
		return prev;
	}

	public void releaseReferences() {
		m_Perspective = null;
	}
}
