package tdg;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetLabel;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;
import tdg.draw.BlackBoxObj;
import tdg.draw.TextStyleObj;

/**
 * The legend: a marker in the series colour and the series label for each shown series, laid
 * out in rows of as many markers as the legend's orientation and markers per row say. The labels
 * start after their markers; a proportional font is made smaller when the longest label would
 * not fit.
 */
public class LegendObj implements Serializable {
	private transient Perspective m_Perspective;
	private transient Access m_Access;
	private transient JChart_Base m_chart;
	private boolean m_bSpectral;
	private int m_minWidth;
	/** The markers in a row of the legend. */
	private int m_perRow = 1;

	public LegendObj(Perspective p, Access access, JChart_Base chart, boolean bSpectral) {
		m_Perspective = p;
		m_Access = access;
		m_chart = chart;
		m_bSpectral = bSpectral;
	}

	public boolean isSpectralLegend() {
		return m_bSpectral;
	}

	public boolean isHorz() {
		Rectangle r = m_Perspective.getRect(m_Perspective.getLegendArea());
		return r.width >= r.height;
	}

	/** The legend's markers and labels. */
	public LegendObj getMarkersLabels() {
		return this;
	}

	/** The narrowest width, in virtual units, at which a marker and label still fit. */
	public int getMinWidth() {
		return m_minWidth;
	}

	/** The gradient position (0 to 1) of a marker of a spectral legend. */
	public double getPinPosFromMarker(IdentObj marker) {
		int n = m_Access.getNumTotalSeries();
		// One series or none gives 0 rather than dividing by zero. With 5 series, series 2 sits at
		// 2 / 4 = 0.5.
		return (n <= 1) ? 0.0 : (double)marker.getSeriesID() / (n - 1);
	}

	public void calc() {
		Rectangle area = m_Perspective.getRect(m_Perspective.getLegendArea());
		int n = 0;
		for (int s = 0; s < m_Access.getNumTotalSeries(); s++) {
			if (!m_Perspective.getIgnoreSeries(s)) {
				n++;
			}
		}
		// With no shown series nothing is laid out, and m_minWidth and m_perRow keep their earlier
		// values.
		if (n == 0) {
			return;
		}
		// the markers per row: one for a vertical legend, all for a horizontal one, the number set,
		// or else the number at which the labels are largest
		int orient = m_Perspective.getLegendOrient();
		int perRow = (orient == 0) ? 1 : (orient == 1) ? n : m_Perspective.getLegendMarkersPerRow();
		// A set number above n is cut to n. Zero or less falls back to all markers in one row for
		// a wide area and one per row for a tall one.
		m_perRow = (perRow > 0) ? Math.min(perRow, n) : isHorz() ? n : 1;
		// The row count is n / perRow rounded up. For example, 5 markers at 2 per row give 3 rows.
		int fontVC = labelSizeVC(area.width / m_perRow, area.height / ((n + m_perRow - 1) / m_perRow));
		// The search runs only when no number is set. It keeps the fallback unless some k gives a
		// strictly larger size, and it keeps the smallest k among equal sizes.
		for (int k = 1; k <= n && perRow <= 0; k++) {
			int size = labelSizeVC(area.width / k, area.height / ((n + k - 1) / k));
			if (size > fontVC) {
				fontVC = size;
				m_perRow = k;
			}
		}
		int rows = (n + m_perRow - 1) / m_perRow;
		int cellW = area.width / m_perRow;
		int cellH = area.height / rows;
		// The marker is two thirds of the cell height, capped at 600. The label starts two markers
		// in, so four markers is the narrowest width kept.
		int marker = Math.min(cellH * 2 / 3, 600);
		m_minWidth = marker * 4;
		int i = 0;
		for (int s = 0; s < m_Access.getNumTotalSeries(); s++) {
			if (m_Perspective.getIgnoreSeries(s)) {
				continue;
			}
			int x = area.x + (i % m_perRow) * cellW;
			// Rows are counted down from the top edge, area.y + area.height, so y grows upward in
			// these units. Markers fill a row left to right before the next row starts.
			int top = area.y + area.height - (i / m_perRow) * cellH;
			// This centres the marker vertically in its cell.
			int y = top - cellH + (cellH - marker) / 2;
			IdentObj markerId = m_Perspective.getLegendMarker(s);
			BlackBoxIF bb = m_chart.assignSeriesColor(s, 0);
			new DetRect(m_Perspective.getDetectiv(), markerId, new Rectangle(x + marker / 2, y, marker, marker),
					bb, null);
			IdentObj textId = m_Perspective.getLegendText(s);
			// The width is at least 1, so a cell narrower than two markers still gives a non-empty
			// label rectangle.
			Rectangle textRect = new Rectangle(x + marker * 2, top - cellH, Math.max(cellW - marker * 2, 1), cellH);
			new DetLabel(m_Perspective.getDetectiv(), textId, m_Perspective.getSeriesLabel(s), textRect,
					textStyle(textId, fontVC), new BlackBoxObj(m_Perspective, textId), false, null);
			i++;
		}
	}

	/** The label's text style, left-justified, with the given proportional size. */
	private TextStyleObj textStyle(IdentObj id, int fontVC) {
		Perspective p = m_Perspective;
		return new TextStyleObj(p.m_fontCache, p.getFontName(id), p.getFontStyle(id),
				p.getFontSizeAbsolute(id), p.getFontSize(id), fontVC, p.getTextRotation(id),
				TextStyleObj.ALIGN_LEFT, p.getTextJustVert(id), false, false, p.getTextWrap(id));
	}

	/**
	 * The proportional font size of the labels in cells of the given size: the set size, or a
	 * smaller one (not below the autofit minimum nor two pixels) at which the longest label fits
	 * beside its marker and the text fits the cell's height.
	 */
	private int labelSizeVC(int cellW, int cellH) {
		Perspective p = m_Perspective;
		// All labels are measured with the font of the first series' legend text.
		IdentObj id = p.getLegendText(0);
		int fontVC = p.getFontSizeVC(id);
		Graphics g = p.getGraphicsContext();
		// Without a graphics context, or with an absolute size, nothing is measured and the set
		// size is returned.
		if (g == null || p.getFontSizeAbsolute(id)) {
			return fontVC;
		}
		FontMetrics fm = g.getFontMetrics(textStyle(id, fontVC).getFont(p.m_VC));
		int widest = 0;
		for (int s = 0; s < m_Access.getNumTotalSeries(); s++) {
			String label = p.getSeriesLabel(s);
			if (!p.getIgnoreSeries(s) && label != null) {
				widest = Math.max(widest, fm.stringWidth(label));
			}
		}
		// The room is the cell width less the two markers before the label, converted to device
		// units to match the font metrics.
		int room = p.m_VC.virtToDestWidth(cellW - Math.min(cellH * 2 / 3, 600) * 2);
		int fitted = Math.min(fontVC, cellH * 4 / 5);
		if (widest > room) {
			// The size shrinks in proportion. Size 200 with room 80 and widest 100 gives 160. No
			// room gives 0 here, which the floors below then raise.
			fitted = (room > 0) ? Math.min(fitted, fontVC * room / widest) : 0;
		}
		// The floors apply after fitting, so a long label may still overflow its cell.
		return Math.max(Math.max(fitted, p.getTextAutofitMin()), p.m_VC.destToVirtHeight(2));
	}

	public void releaseReferences() {
		m_Perspective = null;
		m_Access = null;
		m_chart = null;
	}
}
