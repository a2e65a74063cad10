package tdg;

import java.io.Serializable;

/**
 * One fact of a data point: the general value, or for stock and scatter charts the x, y,
 * size, high, low, open, close and volume values. Each is scaled on an axis (see
 * AxisTemplate's axis IDs) and sits at a row and column offset within its data node.
 */
public class DataItem implements Serializable {
	/**
	 * Arguments: name, axis ID, row offset, column offset, ignored in scaling, required, label.
	 */
	public static final DataItem DI_GENERAL = new DataItem("General", 0, 0, 0, false, true, false);
	public static final DataItem DI_X = new DataItem("X", 4, 0, 0, false, true, false);
	public static final DataItem DI_Y = new DataItem("Y", 0, 0, 1, false, true, false);
	/**
	 * Size and volume are left out of scaling, so they don't widen their axis; size scales on Z1
	 * (5).
	 */
	public static final DataItem DI_SIZE = new DataItem("Size", 5, 0, 2, true, true, false);
	/**
	 * High, low, open and close scale on Y1 (0), with column offsets in the order high 0, low 1,
	 * open 2, close 3.
	 */
	public static final DataItem DI_HIGH = new DataItem("High", 0, 0, 0, false, true, false);
	public static final DataItem DI_LOW = new DataItem("Low", 0, 0, 1, false, true, false);
	/**
	 * Open is the only price item that isn't required.
	 */
	public static final DataItem DI_OPEN = new DataItem("Open", 0, 0, 2, false, false, false);
	public static final DataItem DI_CLOSE = new DataItem("Close", 0, 0, 3, false, true, false);
	/**
	 * Volume scales on Y2 (1) at column offset 4.
	 */
	public static final DataItem DI_VOLUME = new DataItem("Volume", 1, 0, 4, true, false, false);

	private String m_name;
	private int m_assocAxis;
	private int m_rowOffset;
	private int m_colOffset;
	private boolean m_bIgnoreInScaling;
	private boolean m_bRequired;
	private boolean m_bLabel;

	DataItem(String name, int assocAxis, int rowOffset, int colOffset, boolean bIgnoreInScaling,
			boolean bRequired, boolean bLabel) {
		m_name = name;
		m_assocAxis = assocAxis;
		m_rowOffset = rowOffset;
		m_colOffset = colOffset;
		m_bIgnoreInScaling = bIgnoreInScaling;
		m_bRequired = bRequired;
		m_bLabel = bLabel;
	}

	public int getAssocAxis() {
		return m_assocAxis;
	}

	public int getRowOffset() {
		return m_rowOffset;
	}

	public int getColOffset() {
		return m_colOffset;
	}

	public boolean ignoreInScaling() {
		return m_bIgnoreInScaling;
	}

	public boolean isRequired() {
		return m_bRequired;
	}

	public boolean isLabel() {
		return m_bLabel;
	}

	/**
	 * The name is what shows wherever the item is printed.
	 */
	public String toString() {
		return m_name;
	}
}
