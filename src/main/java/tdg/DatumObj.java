package tdg;

/**
 * A data value and whether it could be read.
 */
public class DatumObj {
	public double m_fValue;
	/**
	 * Check this before using m_fValue.
	 */
	public boolean m_bOK;

	public DatumObj(double value, boolean bOK) {
		m_fValue = value;
		m_bOK = bOK;
	}
}
