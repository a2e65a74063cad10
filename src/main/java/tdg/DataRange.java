package tdg;

import java.io.Serializable;

/**
 * A block of rows and columns of chart data, from start to stop indexes, both inclusive; an
 * empty range has its stop one below its start.
 */
public class DataRange implements Serializable {
	int m_rowStart;
	int m_colStart;
	int m_rowStop;
	int m_colStop;

	/**
	 * Stops are inclusive: (0, 0, 2, 4) is 3 rows by 5 columns.
	 */
	public DataRange(int rowStart, int colStart, int rowStop, int colStop) {
		m_rowStart = rowStart;
		m_colStart = colStart;
		m_rowStop = rowStop;
		m_colStop = colStop;
	}

	public void copy(DataRange r) {
		m_rowStart = r.m_rowStart;
		m_colStart = r.m_colStart;
		m_rowStop = r.m_rowStop;
		m_colStop = r.m_colStop;
	}

	public int getRowStart() {
		return m_rowStart;
	}

	public int getColStart() {
		return m_colStart;
	}

	public int getRowStop() {
		return m_rowStop;
	}

	public int getColStop() {
		return m_colStop;
	}

	/**
	 * An empty range, stop = start - 1, gives 0.
	 */
	public int getNumRows() {
		return m_rowStop - m_rowStart + 1;
	}

	public int getNumCols() {
		return m_colStop - m_colStart + 1;
	}
}
