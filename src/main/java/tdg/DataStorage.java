package tdg;

import java.io.Serializable;
import java.util.Vector;

/**
 * The chart's data: a grid of cells, each a Double, a String or null (missing). It grows as
 * cells are set; a cell may also be marked as filled in by the missing-data calculation.
 */
public class DataStorage implements Serializable {
	/**
	 * Rows are Vectors of cells and may differ in length; cells past a row's end read as null.
	 */
	private Vector m_rows = new Vector();
	/**
	 * A grid of its own, holding Boolean.TRUE or null for each filled-in cell.
	 */
	private Vector m_filled = new Vector();
	private int m_numCols;

	public DataStorage() {
	}

	/**
	 * Each row is cloned, so later setData on either storage does not reach the other.
	 */
	public DataStorage(DataStorage other) {
		for (int r = 0; r < other.m_rows.size(); r++) {
			m_rows.addElement(((Vector)other.m_rows.elementAt(r)).clone());
		}
		m_numCols = other.m_numCols;
	}

	private Vector row(Vector rows, int r) {
		// Setting row 5 of an empty grid adds rows 0 to 5, the others empty.
		while (rows.size() <= r) {
			rows.addElement(new Vector());
		}
		return (Vector)rows.elementAt(r);
	}

	private static void set(Vector row, int c, Object value) {
		while (row.size() <= c) {
			row.addElement(null);
		}
		row.setElementAt(value, c);
	}

	public void setData(int r, int c, Object value) {
		// Other Number types are stored as Double so getDataAsDouble reads them.
		if (value instanceof Number && !(value instanceof Double)) {
			value = new Double(((Number)value).doubleValue());
		}
		set(row(m_rows, r), c, value);
		// The column count only grows; storing null in the last column does not shrink it.
		m_numCols = Math.max(m_numCols, c + 1);
	}

	public void setData(int r, int c, double value) {
		setData(r, c, new Double(value));
	}

	public void setData(int r, int c, String value) {
		setData(r, c, (Object)value);
	}

	public Object getData(int r, int c) {
		if (r < 0 || r >= m_rows.size()) {
			return null;
		}
		Vector row = (Vector)m_rows.elementAt(r);
		// Negative or out-of-range indexes read as missing instead of throwing.
		return (c < 0 || c >= row.size()) ? null : row.elementAt(c);
	}

	/**
	 * The cell as a number: a Double, or a String that reads as one.
	 *
	 * @exception AssertionException when the cell is missing or not a number
	 */
	public double getDataAsDouble(int r, int c) throws AssertionException {
		Object o = getData(r, c);
		if (o instanceof Double) {
			double d = ((Double)o).doubleValue();
			// A stored NaN counts as missing, like a null cell.
			if (Double.isNaN(d)) {
				throw new AssertionException("No data at " + r + "," + c);
			}
			return d;
		}
		if (o instanceof String) {
			try {
				// Strings are trimmed first, so " 3.5 " reads as 3.5.
				return Double.valueOf(((String)o).trim()).doubleValue();
			} catch (NumberFormatException e) {
			}
		}
		// Null cells, non-numeric strings and other objects all end here.
		throw new AssertionException("No number at " + r + "," + c);
	}

	/**
	 * True exactly when getDataAsDouble returns a value.
	 */
	public boolean isCellNumeric(int r, int c) {
		try {
			getDataAsDouble(r, c);
			return true;
		} catch (AssertionException e) {
			return false;
		}
	}

	/**
	 * The cell as text.
	 *
	 * @exception AssertionException when the cell is missing
	 */
	public String getDataAsString(int r, int c) throws AssertionException {
		Object o = getData(r, c);
		if (o == null) {
			throw new AssertionException("No data at " + r + "," + c);
		}
		return o.toString();
	}

	/** The rows and columns that hold data. */
	public DataRange getDataExtents() {
		// Stops are inclusive; an empty storage gives (0, 0, -1, -1), which has 0 rows and 0
		// columns.
		return new DataRange(0, 0, m_rows.size() - 1, m_numCols - 1);
	}

	/**
	 * Clearing stores null instead of removing the cell, so the grid keeps its size.
	 */
	public void setFillMissingData(int r, int c, boolean filled) {
		set(row(m_filled, r), c, filled ? Boolean.TRUE : null);
	}

	public boolean isMissingDataFilledIn(int r, int c) {
		if (r < 0 || r >= m_filled.size()) {
			return false;
		}
		Vector row = (Vector)m_filled.elementAt(r);
		return c >= 0 && c < row.size() && row.elementAt(c) != null;
	}

	public void deleteRow(int r) {
		// Out-of-range rows are ignored; the rows after r move up by one.
		if (r >= 0 && r < m_rows.size()) {
			m_rows.removeElementAt(r);
		}
	}

	public void deleteColumn(int c) {
		for (int r = 0; r < m_rows.size(); r++) {
			Vector row = (Vector)m_rows.elementAt(r);
			if (c >= 0 && c < row.size()) {
				row.removeElementAt(c);
			}
		}
		// The count drops by one even where short rows had no cell at c.
		if (c >= 0 && c < m_numCols) {
			m_numCols--;
		}
	}
}
