package tdg;

import java.awt.Point;

/**
 * A line segment between two points.
 */
public class Line {
	private Point m_p1;
	private Point m_p2;

	public Line(Point p1, Point p2) {
		m_p1 = p1;
		m_p2 = p2;
	}

	/** The point at numerator/denominator of the way from the first point to the second. */
	public Point fractionalPoint(int numerator, int denominator) {
		// A zero denominator returns a copy of the first point instead of dividing by zero.
		if (denominator == 0) {
			return new Point(m_p1);
		}
		// Integer division truncates. From (0, 0) to (10, 0), 1/3 of the way gives x = 3.
		return new Point(m_p1.x + (m_p2.x - m_p1.x) * numerator / denominator,
				m_p1.y + (m_p2.y - m_p1.y) * numerator / denominator);
	}
}
