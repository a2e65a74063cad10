package tdg;

import java.awt.Point;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetLine;
import tdg.draw.IdentObj;

/**
 * Stock charts: for each series and group a line from the low to the high value, with a tick
 * to the left at the open value and one to the right at the close value, where the graph
 * type has them.
 */
public class JChart_2D_Stock extends JChart_2D_Standard {
	public void calc() {
		super.calc();
		drawAxisLabels(m_O1Axis, new RelativeAxisObj[] {m_Y1Axis, m_Y2Axis});
		calcOrdinalCoords();
		DataFormat df = m_Access.getDataFormat();
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		// The open and close ticks are a third of the bar thickness, never under 100, e.g. 600
		// gives 200 and 240 gives 100.
		int tick = Math.max(m_barThickCoord / 3, 100);
		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			// The colour is taken once per series from group 0; the border gets the fill colour so
			// the lines show it.
			BlackBoxIF bb = assignSeriesColor(s, 0);
			bb.setBorderColor(bb.getFillColor());
			for (gEnum.reset(); gEnum.hasMoreElements(); ) {
				int g = gEnum.nextGroup();
				int x = m_ordCoords[s][g];
				Integer hi = coord(s, g, DataItem.DI_HIGH, df), lo = coord(s, g, DataItem.DI_LOW, df);
				// Without both high and low, nothing is drawn for the group, not even open or
				// close.
				if (hi == null || lo == null) {
					continue;
				}
				new DetLine(m_Detectiv, new IdentObj(303, s, g), x, lo.intValue(), x, hi.intValue(), bb, null, 1);
				Integer open = coord(s, g, DataItem.DI_OPEN, df);
				if (open != null) {
					new DetLine(m_Detectiv, new IdentObj(308, s, g), x - tick, open.intValue(), x, open.intValue(), bb, null, 1);
				}
				Integer close = coord(s, g, DataItem.DI_CLOSE, df);
				if (close != null) {
					new DetLine(m_Detectiv, new IdentObj(307, s, g), x, close.intValue(), x + tick, close.intValue(), bb, null, 1);
				}
			}
		}
	}

	/** The value coordinate of the data item, or null when the type lacks it or it is missing. */
	private Integer coord(int s, int g, DataItem di, DataFormat df) {
		// Only an item that the data format returns as itself is drawn.
		if (df.findDataItem(di) != di) {
			return null;
		}
		DatumObj d = getDataValue(s, g, di);
		if (!d.m_bOK) {
			return null;
		}
		return new Integer((int)whichAxisForSeries(s, di).getValueCoord(d.m_fValue));
	}

	protected Point getCoords(int s, int g) {
		return new Point(m_ordCoords[s][g], m_numYCoords[s][g]);
	}

	protected String processDataTextTemplate(String[] data, String template) {
		// The data text shows the last data item alone.
		return (data.length > 0) ? data[data.length - 1] : "";
	}
}
