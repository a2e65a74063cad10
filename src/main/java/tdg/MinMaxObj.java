package tdg;

import java.io.Serializable;

/**
 * The smallest and largest values met while scanning data for an axis scale, optionally
 * including zero. The adjusted values are what the scale uses.
 */
public class MinMaxObj implements Serializable {
	/**
	 * The minimum starts above the maximum, so isValid stays false until a value is tested.
	 */
	private double m_min = Double.MAX_VALUE;
	private double m_max = -Double.MAX_VALUE;
	private boolean m_bIncludeZero;
	private boolean m_bDataDerived = true;

	public MinMaxObj(boolean bIncludeZero) {
		m_bIncludeZero = bIncludeZero;
		if (bIncludeZero) {
			// Zero counts as a met value, so the scale always spans zero.
			testRawValue(0.0);
		}
	}

	/** Fixed limits; bLogarithmic marks limits given as exponents. */
	public MinMaxObj(boolean bLogarithmic, double min, double max) {
		// The limits are reordered, so they may be given in either order.
		m_min = Math.min(min, max);
		m_max = Math.max(min, max);
	}

	public void testRawValue(double value) {
		// NaN and infinite values are ignored and leave the limits unchanged.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return;
		}
		if (value < m_min) {
			m_min = value;
		}
		if (value > m_max) {
			m_max = value;
		}
	}

	/** Whether any value was met. */
	public boolean isValid() {
		return m_min <= m_max;
	}

	public double getAdjMin() {
		// An empty scan gives the range 0 to 1.
		return isValid() ? m_min : 0.0;
	}

	public double getAdjMax() {
		return isValid() ? m_max : 1.0;
	}

	public boolean isDataDerived() {
		return m_bDataDerived;
	}

	public void setDataDerived(boolean b) {
		m_bDataDerived = b;
	}
}
