/*
 * Maps a series, a group and a data item to one storage cell and reads or writes it. Each series
 * or group fills a block of rowsPerNode by colsPerNode cells from the data range's start corner,
 * and m_bSeriesAreRows decides whether series step down rows or across columns. The series and
 * group counts are the range extent divided by the block size. Deleting a series or group removes
 * its whole block from storage.
 */
package tdg;

import java.io.Serializable;

/**
 * Reads and writes chart data by series and group: it maps a series, a group and a data item
 * to a row and column of the data storage, within the data range and by the graph type's data
 * format. Series are rows unless the chart says otherwise.
 */
public class Access implements Serializable {
	/**
	 * Not serialized, so a deserialized copy has no perspective and data reads go straight to the
	 * storage.
	 */
	transient Perspective m_Perspective;
	DataStorage m_DataStorage;
	DataRange m_DataRange;
	DataFormat m_DataFormat;
	boolean m_bSeriesAreRows;

	public Access(Perspective p, DataStorage storage, DataRange range, DataFormat format) {
		m_Perspective = p;
		m_DataStorage = storage;
		// A null range is replaced by one whose end lies before its start, so the field is never
		// null.
		m_DataRange = (range != null) ? range : new DataRange(0, 0, -1, -1);
		m_DataFormat = format;
		// Series lie along rows when the two perspective flags agree; e.g. series not rows and
		// data items not along series gives true.
		m_bSeriesAreRows = p.getSeriesAreRows() == p.getDataItemsAlongSeries();
	}

	public DataFormat getDataFormat() {
		return m_DataFormat;
	}

	private int seriesExtent() {
		return m_bSeriesAreRows ? m_DataRange.getNumRows() : m_DataRange.getNumCols();
	}

	private int groupExtent() {
		return m_bSeriesAreRows ? m_DataRange.getNumCols() : m_DataRange.getNumRows();
	}

	public int getNumTotalSeries() {
		// Integer division by the block size; e.g. 7 rows at 2 rows per node gives 3 series and
		// drops the spare row, and Math.max keeps the count from going negative.
		return Math.max(0, seriesExtent() / (m_bSeriesAreRows ? m_DataFormat.getRowsPerNode() : m_DataFormat.getColsPerNode()));
	}

	public int getNumTotalGroups() {
		return Math.max(0, groupExtent() / (m_bSeriesAreRows ? m_DataFormat.getColsPerNode() : m_DataFormat.getRowsPerNode()));
	}

	public int getNumSeries() {
		return getNumTotalSeries();
	}

	public int getNumGroups() {
		return getNumTotalGroups();
	}

	public int getNumNonIgnoredSeries() {
		int n = 0;
		for (int s = 0; s < getNumTotalSeries(); s++) {
			if (!m_Perspective.getIgnoreSeries(s)) {
				n++;
			}
		}
		return n;
	}

	/** The block of the data storage that the chart shows. */
	public DataRange getViewableDataRange() {
		return m_DataRange;
	}

	/** The series (rows) and groups (columns) that the chart shows. */
	public DataRange getViewableDataRangeSG(Perspective p) {
		// The ends are inclusive indices, so with no series the row end is -1.
		return new DataRange(0, 0, getNumTotalSeries() - 1, getNumTotalGroups() - 1);
	}

	private int row(int s, int g, DataItem di) {
		int node = m_bSeriesAreRows ? s : g;
		// e.g. row start 1, series on rows, 2 rows per node, series 3 and item row offset 1 gives
		// 1 + 3 * 2 + 1 = 8.
		return m_DataRange.getRowStart() + node * m_DataFormat.getRowsPerNode() + di.getRowOffset();
	}

	private int col(int s, int g, DataItem di) {
		int node = m_bSeriesAreRows ? g : s;
		return m_DataRange.getColStart() + node * m_DataFormat.getColsPerNode() + di.getColOffset();
	}

	private DataItem item(DataItem di) {
		// The item is resolved through the data format, and row and col take their offsets from
		// the returned item.
		return m_DataFormat.findDataItem(di);
	}

	public double getDataAsDouble(int s, int g, DataItem di, boolean bNoTranslation)
			throws AssertionException {
		di = item(di);
		// When the perspective has a true-data callback, the value for the same cell is read
		// through the perspective instead of the storage.
		if (m_Perspective != null && m_Perspective.getTrueDataCallback() != null) {
			return m_Perspective.getDataAsDouble(row(s, g, di), col(s, g, di));
		}
		return m_DataStorage.getDataAsDouble(row(s, g, di), col(s, g, di));
	}

	public String getDataAsString(int s, int g, DataItem di) throws AssertionException {
		di = item(di);
		return m_DataStorage.getDataAsString(row(s, g, di), col(s, g, di));
	}

	public boolean isCellNumeric(int s, int g, DataItem di) {
		di = item(di);
		return m_DataStorage.isCellNumeric(row(s, g, di), col(s, g, di));
	}

	public void setDataAsDouble(int s, int g, DataItem di, double value, boolean bRaw) {
		di = item(di);
		m_DataStorage.setData(row(s, g, di), col(s, g, di), value);
	}

	public void setDataAsDouble(int s, int g, DataItem di, double value) {
		setDataAsDouble(s, g, di, value, false);
	}

	public void setDataAsString(int s, int g, DataItem di, String value, boolean bRaw) {
		di = item(di);
		m_DataStorage.setData(row(s, g, di), col(s, g, di), value);
	}

	public void deleteSeries(int s) {
		// Deletes the block from its last row or column to its first, so no deletion shifts a
		// later index; e.g. 2 rows per node, row start 0, series 1 deletes row 3, then row 2.
		for (int i = (m_bSeriesAreRows ? m_DataFormat.getRowsPerNode() : m_DataFormat.getColsPerNode()) - 1; i >= 0; i--) {
			if (m_bSeriesAreRows) {
				m_DataStorage.deleteRow(m_DataRange.getRowStart() + s * m_DataFormat.getRowsPerNode() + i);
			} else {
				m_DataStorage.deleteColumn(m_DataRange.getColStart() + s * m_DataFormat.getColsPerNode() + i);
			}
		}
	}

	public void deleteGroup(int g) {
		for (int i = (m_bSeriesAreRows ? m_DataFormat.getColsPerNode() : m_DataFormat.getRowsPerNode()) - 1; i >= 0; i--) {
			if (m_bSeriesAreRows) {
				m_DataStorage.deleteColumn(m_DataRange.getColStart() + g * m_DataFormat.getColsPerNode() + i);
			} else {
				m_DataStorage.deleteRow(m_DataRange.getRowStart() + g * m_DataFormat.getRowsPerNode() + i);
			}
		}
	}

	public void releaseReferences() {
		// Only the perspective is dropped; after this, data reads use the storage directly.
		m_Perspective = null;
	}
}
