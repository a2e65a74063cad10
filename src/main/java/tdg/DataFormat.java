package tdg;

import java.io.Serializable;

/**
 * How a graph type reads its data: the data items of one data point, and the rows and
 * columns that one point (node) takes.
 */
public class DataFormat implements Serializable {
	/**
	 * Every format has one row per node; the columns per node match the number of data items.
	 */
	static final DataFormat GENERAL = new DataFormat(1, 1, new DataItem[] { DataItem.DI_GENERAL });
	static final DataFormat SCATTER = new DataFormat(1, 2, new DataItem[] { DataItem.DI_X, DataItem.DI_Y });
	static final DataFormat BUBBLE = new DataFormat(1, 3,
			new DataItem[] { DataItem.DI_X, DataItem.DI_Y, DataItem.DI_SIZE });
	static final DataFormat HILO = new DataFormat(1, 2, new DataItem[] { DataItem.DI_HIGH, DataItem.DI_LOW });
	static final DataFormat HILOCLOSE = new DataFormat(1, 3,
			new DataItem[] { DataItem.DI_HIGH, DataItem.DI_LOW, DataItem.DI_CLOSE });
	static final DataFormat OHLC = new DataFormat(1, 4,
			new DataItem[] { DataItem.DI_HIGH, DataItem.DI_LOW, DataItem.DI_OPEN, DataItem.DI_CLOSE });

	private int m_rowsPerNode;
	private int m_colsPerNode;
	private DataItem[] m_items;

	/**
	 * items must not be empty, or findDataItem throws when the item is not found.
	 */
	DataFormat(int rowsPerNode, int colsPerNode, DataItem[] items) {
		m_rowsPerNode = rowsPerNode;
		m_colsPerNode = colsPerNode;
		m_items = items;
	}

	public int getRowsPerNode() {
		return m_rowsPerNode;
	}

	public int getColsPerNode() {
		return m_colsPerNode;
	}

	public int getNumDataItems() {
		return m_items.length;
	}

	/**
	 * i runs from 0 to getNumDataItems() - 1; other values throw ArrayIndexOutOfBoundsException.
	 */
	public DataItem getDataItem(int i) {
		return m_items[i];
	}

	/** Whether the format reads the data item; the general item stands for the first. */
	public DataItem findDataItem(DataItem di) {
		// Items match by identity against the shared DataItem constants.
		for (int i = 0; i < m_items.length; i++) {
			if (m_items[i] == di) {
				return di;
			}
		}
		// An item the format does not read falls back to the first item, e.g. DI_SIZE asked of
		// SCATTER gives DI_X.
		return m_items[0];
	}
}
