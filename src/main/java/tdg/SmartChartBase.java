package tdg;

import java.io.Serializable;

/**
 * Settings that the chart adjusts to its data while it is calculated.
 */
public class SmartChartBase implements Serializable {
	/** The share of the pie given to the ring total. */
	private double m_rrTotalResource;

	public void setRRTotalResource(double value) {
		// The value is not checked. It is 0 until set.
		m_rrTotalResource = value;
	}

	public double getRRTotalResource() {
		return m_rrTotalResource;
	}
}
