package tdg.draw;

import java.awt.Polygon;

/**
 * A line through points, of a width, as the polygon that outlines it: the points offset by
 * half the width on one side, then back along the other side.
 */
public class Polyline {
	public Polygon m_polygon;

	public Polyline(int[] x, int[] y, int n, int lineWidth) {
		// At least 1 unit on each side, so widths 0 to 3 give a band 2 high, and width 10 gives 5
		// above and 5 below. The offset is vertical only.
		int half = Math.max(lineWidth / 2, 1);
		m_polygon = new Polygon();
		for (int i = 0; i < n; i++) {
			m_polygon.addPoint(x[i], y[i] + half);
		}
		// Going back in reverse along the lower side keeps the outline from crossing itself.
		for (int i = n - 1; i >= 0; i--) {
			m_polygon.addPoint(x[i], y[i] - half);
		}
	}
}
