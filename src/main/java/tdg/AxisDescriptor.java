package tdg;

import java.io.Serializable;

/**
 * Which axes a graph type has.
 */
public class AxisDescriptor implements Serializable {
	/**
	 * Flags in constructor order: X1, Y1, O1, Z1, Y2.
	 */
	private boolean m_bX1, m_bY1, m_bO1, m_bZ1, m_bY2;

	AxisDescriptor(boolean bX1, boolean bY1, boolean bO1, boolean bZ1, boolean bY2) {
		m_bX1 = bX1;
		m_bY1 = bY1;
		m_bO1 = bO1;
		m_bZ1 = bZ1;
		m_bY2 = bY2;
	}

	public boolean hasX1() {
		return m_bX1;
	}

	public boolean hasY1() {
		return m_bY1;
	}

	public boolean hasO1() {
		return m_bO1;
	}

	public boolean hasZ1() {
		return m_bZ1;
	}

	/** The second ordinal axis is the depth (Z1) axis. */
	public boolean hasO2() {
		// Reads the Z1 flag, so hasO2 and hasZ1 always agree.
		return m_bZ1;
	}

	public boolean hasY2() {
		return m_bY2;
	}
}
