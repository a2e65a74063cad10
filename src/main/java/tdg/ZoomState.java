package tdg;

import java.util.Hashtable;

/**
 * The scale ranges of the numeric axes, and the fragments of the ordinal axes, that one zoom
 * step shows; unzoomed while it holds none.
 */
public class ZoomState {
	private Hashtable m_scales = new Hashtable();
	private Hashtable m_fragments = new Hashtable();

	public boolean isZoomed() {
		// The chart is unzoomed only when neither the numeric nor the ordinal axes hold anything.
		return !m_scales.isEmpty() || !m_fragments.isEmpty();
	}

	public void setScaleMinMax(int axisID, MinMaxObj mmo) {
		// A later range for the same axis ID replaces the earlier one.
		m_scales.put(new Integer(axisID), mmo);
	}

	/** The scale range of the axis ID, or null. */
	public MinMaxObj getScaleMinMax(int axisID) {
		return (MinMaxObj)m_scales.get(new Integer(axisID));
	}

	public void setOrdinalAxisFragment(int axisID, OrdinalAxisFragment f) {
		m_fragments.put(new Integer(axisID), f);
	}

	/** The fragment of the ordinal axis ID (2 groups, 3 series), or null. */
	public OrdinalAxisFragment getOrdinalAxisFragment(int axisID) {
		return (OrdinalAxisFragment)m_fragments.get(new Integer(axisID));
	}
}
