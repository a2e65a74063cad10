package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Places the data text of a point, in virtual coordinates: 0 outside the end of the riser, 1
 * inside its end, 2 at its centre, 3 inside its base, 4 above and 5 below the point. Along
 * the value axis the end is at the point and the base at the base coordinate; horizontal
 * charts swap the two directions.
 */
public class DataTextPosition {
	/**
	 * Virtual units between the text and the point or base it is placed against.
	 */
	private static final int GAP = 100;

	private int m_type;
	private Point m_depth;
	private int m_base;
	private Point m_point;
	private Dimension m_size;
	private boolean m_bHorz;
	private boolean m_bAscending;
	private double m_value;

	public DataTextPosition(int type, int graphType, Point depth, int base, Point point, Dimension size,
			double value, double cumulative, double percentCumulative, boolean bHorz, boolean bAscending,
			double angle, double radius, boolean bComboWithNonBar, int prevCoord, boolean bPrevOnOther) {
		m_type = type;
		// No depth means no shift.
		m_depth = (depth == null) ? new Point(0, 0) : depth;
		m_base = base;
		m_point = point;
		m_size = size;
		m_bHorz = bHorz;
		m_bAscending = bAscending;
		m_value = value;
	}

	public Rectangle calcPosition() {
		// end and across are the coordinates along and across the value axis; len is the text's
		// extent along it.
		int end = m_bHorz ? m_point.x : m_point.y;
		int across = m_bHorz ? m_point.y : m_point.x;
		int len = m_bHorz ? m_size.width : m_size.height;
		// the direction in which the riser grows from its base
		int dir = (end >= m_base) ? 1 : -1;
		int pos;
		switch (m_type) {
		case 1:
			// Inside the end: end 5000, base 1000 and len 300 give 4600.
			pos = (dir > 0) ? end - GAP - len : end + GAP;
			break;
		case 2:
			// Centred between end and base; with those numbers, 3000 - 150 = 2850.
			pos = (end + m_base) / 2 - len / 2;
			break;
		case 3:
			pos = (dir > 0) ? m_base + GAP : m_base - GAP - len;
			break;
		case 5:
			// Below and above are fixed offsets from the point, whatever the riser's direction.
			pos = end - GAP - len;
			break;
		case 4:
			pos = end + GAP;
			break;
		default:
			// Any other type, including 0, goes outside the end: 5100 with those numbers.
			pos = (dir > 0) ? end + GAP : end - GAP - len;
		}
		if (m_bHorz) {
			// Across the axis the text is centred on the point; the depth shift is added last.
			return new Rectangle(pos + m_depth.x, across - m_size.height / 2 + m_depth.y, m_size.width, m_size.height);
		}
		return new Rectangle(across - m_size.width / 2 + m_depth.x, pos + m_depth.y, m_size.width, m_size.height);
	}
}
