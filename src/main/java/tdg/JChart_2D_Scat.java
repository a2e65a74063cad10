/*
 * Scatter and bubble drawing: calc runs the base calculation and draws axis labels for the X1, Y1
 * and Y2 axes, then the points, the fit lines and, when data text is on, the data values.
 * drawPoints reads the per-series X and Y coordinate arrays through getCoords. For bubble types it
 * first scans every size value, so that each bubble can be scaled against the largest one.
 */
package tdg;

import java.awt.Point;

import tdg.draw.IdentObj;

/**
 * Scatter and bubble charts: each group of a series is a point at its X and Y values, drawn
 * with the series marker (a bubble sized by its size value), optionally joined by lines.
 */
public class JChart_2D_Scat extends JChart_2D_Standard {
	public void calc() {
		super.calc();
		// No ordinal axis is passed, since both position axes here are value axes.
		drawAxisLabels(null, new RelativeAxisObj[] {m_X1Axis, m_Y1Axis, m_Y2Axis});
		drawPoints();
		drawFitLines();
		if (m_bDataTextDisplay) {
			drawDataValues();
		}
	}

	private void drawPoints() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		boolean bConnect = m_Perspective.getConnectScatterMarkers();
		double maxSize = 0.0;
		if (m_gt.isBubble()) {
			for (sEnum.reset(); sEnum.hasMoreElements(); ) {
				int s = sEnum.nextSeries();
				for (gEnum.reset(); gEnum.hasMoreElements(); ) {
					DatumObj d = getDataValue(s, gEnum.nextGroup(), DataItem.DI_SIZE);
					if (d.m_bOK) {
						maxSize = Math.max(maxSize, Math.abs(d.m_fValue));
					}
				}
			}
		}
		for (sEnum.reset(); sEnum.hasMoreElements(); ) {
			int s = sEnum.nextSeries();
			// Marker shapes repeat every m_nSeriesLooping series.
			MarkerTemplate marker = getMarkerShape(new IdentObj(-3, s % m_nSeriesLooping));
			Point prev = null;
			for (gEnum.reset(); gEnum.hasMoreElements(); ) {
				int g = gEnum.nextGroup();
				if (!m_dataOK[s][g]) {
					// Clearing prev means no connecting line spans a missing value.
					prev = null;
					continue;
				}
				Point p = getCoords(s, g);
				if (bConnect && prev != null) {
					tdg.draw.BlackBoxIF line = assignSeriesColor(s, g);
					line.setBorderColor(line.getFillColor());
					new tdg.draw.DetLine(m_Detectiv, new IdentObj(258, s, g), prev.x, prev.y, p.x, p.y, line, null,
							m_Perspective.getLineWidth(new IdentObj(-3, s)));
				}
				int size = getMarkerSize(s, g);
				if (m_gt.isBubble() && maxSize > 0.0) {
					DatumObj d = getDataValue(s, g, DataItem.DI_SIZE);
					// The size grows with the square root of the value's share of the largest
					// size, so bubble area follows the value: a size of 25 against a maximum of
					// 100 gives 100 × sqrt(0.25) = 50.
					size = (int)Math.round(100.0 * Math.sqrt(Math.abs(d.m_fValue) / maxSize));
				}
				new MarkerObj(m_Detectiv, new IdentObj(259, s, g), marker, p, size, size,
						assignSeriesColor(s, g), null, true);
				prev = p;
			}
		}
	}

	protected Point getCoords(int s, int g) {
		return new Point(m_numXCoords[s][g], m_numYCoords[s][g]);
	}

	/** Puts the point's formatted X, Y and size into the template's [X], [Y] and [SIZE]. */
	protected String processDataTextTemplate(String[] data, String template) {
		String text = (template == null || template.length() == 0) ? Perspective.X_Y_VALUE_MACRO : template;
		text = ReplaceMacro(text, Perspective.X_VALUE_MACRO, data[0]);
		// Missing Y or size entries become empty text; data[0] is read unguarded, so data must
		// hold at least one entry.
		text = ReplaceMacro(text, Perspective.Y_VALUE_MACRO, data.length > 1 ? data[1] : "");
		return ReplaceMacro(text, Perspective.SIZE_VALUE_MACRO, data.length > 2 ? data[2] : "");
	}
}
