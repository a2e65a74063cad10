package tdg;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetOval;
import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;
import tdg.draw.SimpleBlackBoxObj;

/**
 * Pie charts: one pie for each group, in rows of the chart's pies per row in the pie frame, with
 * a slice for each series sized by the share of its (absolute) value. Ring pies (56, 58, 94) have a hole.
 */
public class JChart_Pie extends JChart_2D {
	/** Points per full circle of a slice's arc. */
	private static final int ARC_POINTS = 72;

	public void init(Perspective p) {
		super.init(p);
		// A pie chart has no frame.
		m_Frame = null;
	}

	private boolean isRing() {
		int t = m_gt.getIntegerGraphType();
		return t == 56 || t == 58 || t == 60 || t == 94;
	}

	public void calc() {
		super.calc();
		Rectangle frame = m_Perspective.getRect(m_Perspective.getPieFrame());
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		int pies = 0;
		for (gEnum.reset(); gEnum.hasMoreElements(); gEnum.nextGroup()) {
			pies++;
		}
		if (pies == 0) {
			return;
		}
		// as many pies in a row as the chart's pies per row say, the rows from the top down
		int perRow = (m_Perspective.getPiesPerRow() > 0) ? Math.min(m_Perspective.getPiesPerRow(), pies) : pies;
		// Rounds up, e.g. 5 pies at 2 per row need 3 rows.
		int rows = (pies + perRow - 1) / perRow;
		int cellW = frame.width / perRow, cellH = frame.height / rows;
		// Each pie fills 90% of the smaller side of its cell.
		int diameter = Math.min(cellW, cellH) * 9 / 10;
		int i = 0;
		for (gEnum.reset(); gEnum.hasMoreElements(); i++) {
			int g = gEnum.nextGroup();
			int cx = frame.x + cellW * (i % perRow) + cellW / 2;
			// Virtual y points up, so counting down from the frame's top puts the first row at the
			// top.
			int cy = frame.y + frame.height - cellH * (i / perRow) - cellH / 2;
			drawPie(g, cx, cy, diameter / 2);
		}
	}

	private void drawPie(int g, int cx, int cy, int radius) {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		double total = 0.0;
		while (sEnum.hasMoreElements()) {
			DatumObj d = getDataValue(sEnum.nextSeries(), g);
			if (d.m_bOK) {
				total += Math.abs(d.m_fValue);
			}
		}
		// A group with no good non-zero value draws no pie, which also keeps the division below
		// from being by zero.
		if (total <= 0.0) {
			return;
		}
		double start = Math.PI / 2;
		for (sEnum.reset(); sEnum.hasMoreElements(); ) {
			int s = sEnum.nextSeries();
			DatumObj d = getDataValue(s, g);
			// Missing and zero values get no slice.
			if (!d.m_bOK || d.m_fValue == 0.0) {
				continue;
			}
			double sweep = 2 * Math.PI * Math.abs(d.m_fValue) / total;
			Polygon slice = new Polygon();
			slice.addPoint(cx, cy);
			// Arc points follow the sweep, never fewer than 2 segments, e.g. a quarter pie gives
			// 72 * 0.25 + 1 = 19 segments.
			int n = Math.max(2, (int)(ARC_POINTS * sweep / (2 * Math.PI)) + 1);
			for (int k = 0; k <= n; k++) {
				// clockwise from twelve o'clock; virtual y points up
				double a = start - sweep * k / n;
				slice.addPoint(cx + (int)Math.round(radius * Math.cos(a)), cy + (int)Math.round(radius * Math.sin(a)));
			}
			BlackBoxIF bb = assignSeriesColor(s, g);
			new DetPolygon(m_Detectiv, new IdentObj(-3, s, g), slice, bb, null);
			start -= sweep;
		}
		if (isRing()) {
			IdentObj background = m_Perspective.getChartBackground();
			// The hole is half the radius and is filled with the chart background; it is made
			// after the slices so it covers their centres.
			int hole = radius / 2;
			new DetOval(m_Detectiv, m_Perspective.getPieFrame(), new Rectangle(cx - hole, cy - hole, 2 * hole, 2 * hole),
					new BlackBoxObj(m_Perspective, background), null);
		}
	}
}
