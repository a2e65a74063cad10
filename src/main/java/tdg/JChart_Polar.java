package tdg;

import java.awt.Point;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.IdentObj;

/**
 * Radar (67) and polar (65) charts: the groups are spokes around a circle in the frame, and
 * each series is a closed line through its values, measured from the centre from zero to the
 * largest value. Polar charts show the points alone.
 */
public class JChart_Polar extends JChart_2D {
	public void calc() {
		super.calc();
		Rectangle frame = m_Perspective.getRect(new IdentObj(2));
		// The circle fills the smaller side of the frame.
		int radius = Math.min(frame.width, frame.height) / 2;
		int cx = frame.x + frame.width / 2, cy = frame.y + frame.height / 2;
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		int spokes = 0;
		double max = 0.0;
		// Counts the spokes while finding the largest absolute value, which sets the full radius.
		for (gEnum.reset(); gEnum.hasMoreElements(); spokes++) {
			int g = gEnum.nextGroup();
			for (sEnum.reset(); sEnum.hasMoreElements(); ) {
				DatumObj d = getDataValue(sEnum.nextSeries(), g);
				if (d.m_bOK) {
					max = Math.max(max, Math.abs(d.m_fValue));
				}
			}
		}
		// With no groups, or no good non-zero value, nothing is drawn.
		if (spokes == 0 || max == 0.0) {
			return;
		}
		IdentObj axis = m_Perspective.getY1AxisLine();
		BlackBoxObj axisBox = new BlackBoxObj(m_Perspective, axis);
		for (int k = 0; k < spokes; k++) {
			Point p = at(cx, cy, radius, k, spokes, 1.0);
			new DetLine(m_Detectiv, axis, cx, cy, p.x, p.y, axisBox, null, 1);
		}
		// Only type 67 joins its points with lines.
		boolean bLines = m_gt.getIntegerGraphType() == 67;
		for (sEnum.reset(); sEnum.hasMoreElements(); ) {
			int s = sEnum.nextSeries();
			BlackBoxIF bb = assignSeriesColor(s, 0);
			bb.setBorderColor(bb.getFillColor());
			Point first = null, prev = null;
			int k = 0;
			for (gEnum.reset(); gEnum.hasMoreElements(); k++) {
				int g = gEnum.nextGroup();
				DatumObj d = getDataValue(s, g);
				if (!d.m_bOK) {
					// A missing value breaks the line, but the closing segment below still joins
					// the last point to the first.
					prev = null;
					continue;
				}
				Point p = at(cx, cy, radius, k, spokes, Math.abs(d.m_fValue) / max);
				if (bLines && prev != null) {
					new DetLine(m_Detectiv, new IdentObj(258, s, g), prev.x, prev.y, p.x, p.y, bb, null, 1);
				}
				new MarkerObj(m_Detectiv, new IdentObj(259, s, g), MarkerTemplateArray.PRESET_SQUARE, p,
						m_Perspective.getMarkerSize(s, g), m_Perspective.getMarkerSize(s, g), bb, null, true);
				if (first == null) {
					first = p;
				}
				prev = p;
			}
			// A series with a single point has prev equal to first, so it gets no closing segment.
			if (bLines && prev != null && first != null && prev != first) {
				new DetLine(m_Detectiv, new IdentObj(258, s, 0), prev.x, prev.y, first.x, first.y, bb, null, 1);
			}
		}
	}

	/** The point at the fraction of the radius on spoke k of n, spoke 0 at twelve o'clock. */
	private static Point at(int cx, int cy, int radius, int k, int n, double fraction) {
		// The angle falls as k rises and virtual y points up, so spokes run clockwise, e.g. 4
		// spokes sit at 12, 3, 6 and 9 o'clock.
		double a = Math.PI / 2 - 2 * Math.PI * k / n;
		return new Point(cx + (int)Math.round(radius * fraction * Math.cos(a)),
				cy + (int)Math.round(radius * fraction * Math.sin(a)));
	}
}
