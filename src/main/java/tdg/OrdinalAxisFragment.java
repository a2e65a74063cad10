package tdg;

/**
 * The part of an ordinal axis (a run of groups or series) that a zoom shows.
 */
public class OrdinalAxisFragment {
	private int m_first;
	private int m_count;

	/**
	 * Both values are stored unchecked, including negative or zero counts.
	 */
	public OrdinalAxisFragment(int first, int count) {
		m_first = first;
		m_count = count;
	}

	public int getFirstOrdinal() {
		return m_first;
	}

	public int getOrdinalCount() {
		return m_count;
	}
}
