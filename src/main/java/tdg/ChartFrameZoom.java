package tdg;

import java.awt.Rectangle;

/**
 * Turns a rectangle on the chart frame into a zoom step: the values that its edges stand for
 * on the chart's numeric axes become their scale ranges.
 */
public class ChartFrameZoom {
	private Perspective m_Perspective;
	private JChart_Base m_chart;

	public ChartFrameZoom(Perspective p, JChart_Base chart) {
		m_Perspective = p;
		m_chart = chart;
	}

	/** Fills zs with the ranges of the virtual rectangle on the frame. */
	public void doZoomIn(ZoomState zs, Rectangle rectV) {
		// Only the 2D standard charts have the axes this needs; other charts leave zs unchanged.
		if (!(m_chart instanceof JChart_2D_Standard)) {
			return;
		}
		JChart_2D_Standard chart = (JChart_2D_Standard)m_chart;
		Rectangle frame = m_Perspective.getFrameRect(false);
		boolean bHorz = chart.m_gt.isOrientHorz();
		// Value axes run along the frame's height for vertical charts and its width for horizontal
		// ones; X1 is the other way.
		zoomAxis(zs, chart.getY1Axis(), frame, rectV, !bHorz);
		zoomAxis(zs, chart.getY2Axis(), frame, rectV, !bHorz);
		zoomAxis(zs, chart.getX1Axis(), frame, rectV, bHorz);
	}

	private void zoomAxis(ZoomState zs, RelativeAxisObj axis, Rectangle frame, Rectangle r,
			boolean bVertical) {
		// Missing and non-numeric axes add no range to zs.
		if (axis == null || !axis.isNumericAxis()) {
			return;
		}
		double lo, hi;
		if (bVertical) {
			// Edges become hundredths of the frame: a frame at y 1000, 8000 high, with r from 3000
			// to 5000, gives 25 to 50.
			lo = (r.y - frame.y) * 100.0 / frame.height;
			hi = (r.y + r.height - frame.y) * 100.0 / frame.height;
		} else {
			lo = (r.x - frame.x) * 100.0 / frame.width;
			hi = (r.x + r.width - frame.x) * 100.0 / frame.width;
		}
		// Rounding to whole hundredths drops any finer part of the selection.
		double v1 = axis.getValueFromRelCoord((int)Math.round(lo));
		double v2 = axis.getValueFromRelCoord((int)Math.round(hi));
		// Min and max are sorted, since either edge may stand for the larger value.
		MinMaxObj mmo = new MinMaxObj(false, Math.min(v1, v2), Math.max(v1, v2));
		// Marks the range as chosen, not taken from the data.
		mmo.setDataDerived(false);
		zs.setScaleMinMax(axis.getAxisObjID(), mmo);
	}

	/** Zooming out goes back through the zoom list; nothing to add here. */
	public void doZoomOut(ZoomState zs, int x, int y) {
	}

	public void releaseReferences() {
		m_Perspective = null;
		m_chart = null;
	}
}
