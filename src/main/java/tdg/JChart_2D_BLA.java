package tdg;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetPolygon;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * Bar, line and area charts, vertical or horizontal, clustered, stacked or percent, with one
 * or two value axes. Each series is drawn by its riser type: bars from the base to the value,
 * areas down to the previous series (or the base), lines through the values, with markers and
 * data text.
 */
public class JChart_2D_BLA extends JChart_2D_Standard {
	/** Whether the ordinal coordinates are those of bars (the low edge) or centre lines. */
	private boolean m_bBarCoords;

	/**
	 * Every draw step below reads m_ordCoords, so the ordinal coordinates must be set before any
	 * riser is drawn.
	 */
	public void calc() {
		super.calc();
		drawAxisLabels(m_O1Axis, new RelativeAxisObj[] {m_Y1Axis, m_Y2Axis});
		// Bar coordinates are chosen for the whole chart, so in a combination chart the lines and
		// markers use them too and sit at the bar centres (see getCoords).
		m_bBarCoords = m_gt.isRiserBar() || isComboWithBar();
		if (m_bBarCoords) {
			calcBarOrdinalCoords();
		} else {
			calcOrdinalCoords();
		}
		drawAreas();
		drawBars();
		drawLines(false);
		drawMarkers();
		drawFitLines();
		if (m_bDataTextDisplay) {
			drawDataValues();
		}
	}

	/** The series drawn below series s in group g when stacking, or NO_PREVIOUS_SERIES. */
	private int stackedBelow(int s, int g) {
		// Absolute scaling never stacks, so every riser starts from the base.
		if (m_bAbsolute) {
			return NO_PREVIOUS_SERIES;
		}
		RelativeAxisObj axis = whichAxisForSeries(s, DataItem.DI_GENERAL);
		// A value whose coordinate lies below that of zero stacks with the negative values of the
		// axis, apart from the positive ones.
		boolean bNegative = m_numYCoords[s][g] < (int)axis.getValueCoord(0.0);
		return prevSeriesForAxis(s, g, getAxisAssignment(s), bNegative);
	}

	/** The value coordinate that a riser of series s in group g starts from. */
	private int riserBase(int s, int g) {
		int prev = stackedBelow(s, g);
		// When stacked, a riser starts at the top of the series below it in the same group.
		return (prev == NO_PREVIOUS_SERIES) ? getBaseCoord(s) : m_numYCoords[prev][g];
	}

	/** A rectangle from ordinal a to a + thickness and value v1 to v2, turned for horizontal charts. */
	private Rectangle riserRect(int ord, int thick, int v1, int v2) {
		// Normalises the value span so the size is never negative, e.g. v1 = 500, v2 = 200 gives
		// lo = 200, len = 300.
		int lo = Math.min(v1, v2), len = Math.abs(v2 - v1);
		return m_bHorz ? new Rectangle(lo, ord, len, thick) : new Rectangle(ord, lo, thick, len);
	}

	private void drawBars() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			// Only bar series are drawn here; in a combination chart the other series are drawn by
			// drawAreas and drawLines.
			if (m_seriesTypes[s] != JGraphType.RISER_BAR) {
				continue;
			}
			for (gEnum.reset(); gEnum.hasMoreElements(); ) {
				int g = gEnum.nextGroup();
				if (!m_dataOK[s][g]) {
					continue;
				}
				// With bar coordinates the ordinal is already the bar's low edge; otherwise it is
				// a centre line, so half the thickness is taken off, e.g. 1000 with thickness 200
				// gives a bar from 900 to 1100.
				int ord = m_bBarCoords ? m_ordCoords[s][g] : m_ordCoords[s][g] - m_barThickCoord / 2;
				// A bar is always at least one unit thick.
				Rectangle r = riserRect(ord, Math.max(m_barThickCoord, 1), riserBase(s, g), m_numYCoords[s][g]);
				BlackBoxIF bb = assignSeriesColor(s, g);
				new DetRect(m_Detectiv, new IdentObj(-3, s, g), r, bb, null);
			}
		}
	}

	private void drawAreas() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator(false);
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			if (m_seriesTypes[s] != JGraphType.RISER_AREA) {
				continue;
			}
			Polygon top = new Polygon(), bottom = new Polygon();
			for (gEnum.reset(); gEnum.hasMoreElements(); ) {
				int g = gEnum.nextGroup();
				// A missing value is left out, so the area runs straight across the gap to the
				// next good group.
				if (!m_dataOK[s][g]) {
					continue;
				}
				Point p = getCoords(s, g);
				top.addPoint(p.x, p.y);
				int base = riserBase(s, g);
				if (m_bHorz) {
					bottom.addPoint(base, p.y);
				} else {
					bottom.addPoint(p.x, base);
				}
			}
			// An area needs at least two points; a series with fewer draws nothing.
			if (top.npoints < 2) {
				continue;
			}
			// The outline runs along the tops in group order, then back along the bottoms
			// reversed, e.g. tops (0,5),(10,7) and bottoms (0,0),(10,0) give
			// (0,5),(10,7),(10,0),(0,0).
			Polygon area = new Polygon(top.xpoints, top.ypoints, top.npoints);
			for (int i = bottom.npoints - 1; i >= 0; i--) {
				area.addPoint(bottom.xpoints[i], bottom.ypoints[i]);
			}
			// One polygon, coloured from group 0, covers the whole series.
			new DetPolygon(m_Detectiv, new IdentObj(-3, s), area, assignSeriesColor(s, 0), null);
		}
	}

	/** The point of a value: the centre of its riser along the ordinal axis and its value. */
	protected Point getCoords(int s, int g) {
		// Bar coordinates are the low edge, so half the thickness is added to reach the centre.
		int ord = m_bBarCoords ? m_ordCoords[s][g] + m_barThickCoord / 2 : m_ordCoords[s][g];
		int v = m_numYCoords[s][g];
		return m_bHorz ? new Point(v, ord) : new Point(ord, v);
	}

	/** Bar, line and area data text shows the value alone. */
	protected String processDataTextTemplate(String[] data, String template) {
		// The template is not used; with no data the text is empty.
		return (data.length > 0) ? data[0] : "";
	}
}
