package tdg;

import java.io.Serializable;

import tdg.draw.IdentObj;

/**
 * The chart elements of one axis: the axis itself, its title, line, labels, grids and zero
 * line, and its axis ID (0 Y1, 1 Y2, 2 O1, 4 X1, 5 Z1).
 */
public class AxisTemplate implements Serializable {
	/**
	 * These are the axis IDs used across the engine; there is no ID 3.
	 */
	public static final int Y1_ID = 0;
	public static final int Y2_ID = 1;
	public static final int O1_ID = 2;
	public static final int X1_ID = 4;
	public static final int Z1_ID = 5;

	/**
	 * After the axis ID come the element IDs in constructor order: axis, title, body, label, major
	 * grid, minor grid, zero line.
	 */
	public static final AxisTemplate Y1_AXIS = new AxisTemplate(Y1_ID, 2004, 6, 283, 284, 285, 286, 292);
	public static final AxisTemplate Y2_AXIS = new AxisTemplate(Y2_ID, 2005, 7, 287, 288, 289, 290, 293);
	public static final AxisTemplate O1_AXIS = new AxisTemplate(O1_ID, 2001, 8, 269, 270, 271, 272, -3);
	public static final AxisTemplate X1_AXIS = new AxisTemplate(X1_ID, 2003, 10, 279, 280, 281, 282, 291);
	public static final AxisTemplate Z1_AXIS = new AxisTemplate(Z1_ID, 2002, 9, 273, 274, 275, 276, -3);

	private int m_axisObjID;
	private int m_axis, m_title, m_body, m_label, m_major, m_minor, m_zeroLine;

	AxisTemplate(int axisObjID, int axis, int title, int body, int label, int major, int minor,
			int zeroLine) {
		m_axisObjID = axisObjID;
		m_axis = axis;
		m_title = title;
		m_body = body;
		m_label = label;
		m_major = major;
		m_minor = minor;
		m_zeroLine = zeroLine;
	}

	/** Y1 and Y2 scale the same kind of value; every other axis ID only its own. */
	public static boolean isSameType(int axisID1, int axisID2) {
		// So isSameType(0, 1) is true, isSameType(2, 5) false and isSameType(4, 4) true.
		if ((axisID1 == Y1_ID || axisID1 == Y2_ID) && (axisID2 == Y1_ID || axisID2 == Y2_ID)) {
			return true;
		}
		return axisID1 == axisID2;
	}

	public int getAxisObjID() {
		return m_axisObjID;
	}

	/**
	 * Each getter makes a new IdentObj on every call.
	 */
	public IdentObj getAxis() {
		return new IdentObj(m_axis);
	}

	public IdentObj getTitle() {
		return new IdentObj(m_title);
	}

	public IdentObj getBody() {
		return new IdentObj(m_body);
	}

	public IdentObj getLabel() {
		return new IdentObj(m_label);
	}

	/**
	 * Grid lines are built with the second IdentObj argument set to true, unlike the other
	 * elements.
	 */
	public IdentObj getMajor() {
		return new IdentObj(m_major, true);
	}

	public IdentObj getMinor() {
		return new IdentObj(m_minor, true);
	}

	public IdentObj getZeroLine() {
		return new IdentObj(m_zeroLine);
	}
}
