/*
 * Builds the list of viewable groups once, in the constructor: the columns of the viewable data
 * range, in either order. A cursor then walks that list. Only nextGroup advances the cursor and
 * reset returns it to the start. The first, last, peek and lookup methods read the list without
 * moving it.
 */
package tdg;

import java.io.Serializable;

/**
 * Walks the viewable groups of a chart, forward or in reverse.
 */
public class GroupsEnumerator implements Serializable {
	int[] m_groupArray;
	int m_index;

	public GroupsEnumerator(Perspective perspective, Access access) {
		this(perspective, access, true);
	}

	public GroupsEnumerator(Perspective perspective, Access access, boolean bForward) {
		DataRange range = access.getViewableDataRangeSG(perspective);
		int start = range.getColStart(), stop = range.getColStop();
		// An empty range, with stop one below start, gives zero groups.
		int count = Math.max(0, stop - start + 1);
		m_groupArray = new int[count];
		for (int i = 0; i < count; i++) {
			// In reverse, columns 2..4 give 4, 3, 2.
			m_groupArray[i] = bForward ? start + i : stop - i;
		}
	}

	public boolean hasMoreElements() {
		return m_index < m_groupArray.length;
	}

	/**
	 * Check hasMoreElements first, because past the end the array index throws.
	 */
	public int nextGroup() {
		return m_groupArray[m_index++];
	}

	public void reset() {
		m_index = 0;
	}

	/** The group at the position, or -1. */
	public int groupAt(int index) {
		return (index >= 0 && index < m_groupArray.length) ? m_groupArray[index] : -1;
	}

	public int getFirstGroup() {
		return groupAt(0);
	}

	public int getLastGroup() {
		return groupAt(m_groupArray.length - 1);
	}

	public int peekAtNextGroup() {
		return groupAt(m_index);
	}

	/** The group after the given one, or -1. */
	public int peekAtGroupAfter(int group) {
		// Follows walk order, so in reverse this gives the lower column. It returns -1 when the
		// group is last or not viewable.
		for (int i = 0; i < m_groupArray.length; i++) {
			if (m_groupArray[i] == group) {
				return groupAt(i + 1);
			}
		}
		return -1;
	}
}
