package tdg;

import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * The base of the 2D charts: the frame, the depth settings, the riser type of each series and
 * the axes.
 */
public abstract class JChart_2D extends JChart_Base {
	/** The frame; null for charts without one, such as pies. */
	ChartFrame m_Frame;
	int m_nDepthAngle;
	int m_nDepthRadius;
	/** The number of depth planes, and the plane of each series. */
	int m_nDepthPlanes;
	int[] m_seriesPlanes;
	/** The riser type of each series (see JGraphType). */
	int[] m_seriesTypes;

	public void init(Perspective p) {
		super.init(p);
		m_Frame = new ChartFrame(p);
	}

	protected void copyParams() {
		super.copyParams();
		m_nDepthAngle = m_Perspective.getDepthAngle();
		m_nDepthRadius = m_Perspective.getDepthRadius();
		m_seriesTypes = m_Perspective.getSeriesTypes();
		// A chart with no series types gets an empty array, so lookups can test its length instead
		// of null.
		if (m_seriesTypes == null) {
			m_seriesTypes = new int[0];
		}
		// Every series starts on plane 0 of a single plane.
		m_seriesPlanes = new int[m_nTotalSeries];
		m_nDepthPlanes = 1;
	}

	/** The axis (0 Y1, 1 Y2) that the series is scaled on. */
	public int getAxisAssignment(int s) {
		// Without dual Y every series is on Y1.
		return m_gt.isDualY() ? m_Perspective.getAxisAssignment(s) : 0;
	}

	/** The offset, from 0 to 1 of the depth, of the front of a depth plane. */
	protected double calcFrontOffset(int plane, int planes) {
		// Plane 1 of 4 spans 0.25 to 0.5 of the depth; no planes gives the whole depth, 0 to 1.
		return (planes <= 0) ? 0.0 : (double)plane / planes;
	}

	/** The offset, from 0 to 1 of the depth, of the back of a depth plane. */
	protected double calcBackOffset(int plane, int planes) {
		return (planes <= 0) ? 1.0 : (double)(plane + 1) / planes;
	}

	/**
	 * Null here means the chart has no such axis; ChartFrameZoom then adds nothing for it.
	 */
	public RelativeAxisObj getX1Axis() {
		return null;
	}

	public RelativeAxisObj getY1Axis() {
		return null;
	}

	public RelativeAxisObj getY2Axis() {
		return null;
	}

	/** The axis of the axis ID: 0 Y1, 1 Y2, 4 X1. */
	public RelativeAxisObj getAxisObj(int axisID) {
		// O1 (2), Z1 (5) and any other ID give null.
		switch (axisID) {
		case 0:
			return getY1Axis();
		case 1:
			return getY2Axis();
		case 4:
			return getX1Axis();
		default:
			return null;
		}
	}

	public void calcDataScrollers() {
	}

	/**
	 * Draws the tick labels of the axes beside the frame: the group labels along the ordinal
	 * axis (every one, or from the first to show every skip-count-plus-one-th when the skip mode
	 * is manual) and the formatted scale values along each value axis. An axis whose labels are
	 * hidden draws none. Each axis draws its title too.
	 */
	protected void drawAxisLabels(RelativeAxisObj ordinal, RelativeAxisObj[] values) {
		// Titles are drawn first, even for axes whose labels are hidden.
		drawAxisTitle(ordinal);
		for (int i = 0; i < values.length; i++) {
			drawAxisTitle(values[i]);
		}
		Rectangle frame = m_Perspective.getFrameRect(false);
		if (ordinal instanceof Axis2DObj && m_Perspective.getDisplay(ordinal.m_template.getLabel())) {
			Axis2DObj axis = (Axis2DObj)ordinal;
			IdentObj id = axis.m_template.getLabel();
			// At least one group, so the slot size never divides by zero.
			int groups = Math.max(m_nGroups, 1);
			// Each group gets an equal share of the frame: 8000 across with 4 groups gives slots
			// of 2000.
			int slot = (axis.isVertical() ? frame.height : frame.width) / groups;
			// Label boxes are one and a half font sizes high: a 400 font gives 600.
			int size = m_Perspective.getFontSizeVC(id) * 3 / 2;
			// Skip mode 2 is manual; any other mode draws every label.
			boolean manual = m_Perspective.getO1LabelAutoSkip() == 2;
			// A skip count of 1 draws every second label: with first 3, groups 3, 5, 7 and so on;
			// groups below first are dropped.
			int skip = m_Perspective.getO1LabelSkipCount() + 1;
			int first = m_Perspective.getO1LabelSkipBegin();
			// Group labels are read by absolute column, so g is offset by the start of the data
			// range.
			int start = m_Perspective.getDataRange().x;
			GroupsEnumerator gEnum = getResetGroupsEnumerator();
			while (gEnum.hasMoreElements()) {
				int g = gEnum.nextGroup();
				if (manual && (g < first || (g - first) % skip != 0)) {
					continue;
				}
				String text = m_Perspective.getGroupLabel(start + g);
				// Groups with no label text keep their slot but draw nothing.
				if (text == null || text.length() == 0) {
					continue;
				}
				int c = (int)axis.getCenterCoord(g);
				// Vertical axes use a box from x -15800 to 200 short of the frame, right-aligned;
				// horizontal ones a slot-wide box centred on the group, ending 200 before the
				// frame's y edge.
				Rectangle r = axis.isVertical()
						? new Rectangle(-15800, c - slot / 2, frame.x - 200 + 15800, slot)
						: new Rectangle(c - slot / 2, frame.y - 200 - size, slot, size);
				drawLabel(id, text, r, axis.isVertical() ? TextStyleObj.ALIGN_RIGHT : TextStyleObj.ALIGN_CENTER);
			}
		}
		for (int i = 0; i < values.length; i++) {
			// Axes that aren't 2D or whose labels are hidden are skipped, not an error.
			if (!(values[i] instanceof Axis2DObj) || !m_Perspective.getDisplay(values[i].m_template.getLabel())) {
				continue;
			}
			Axis2DObj axis = (Axis2DObj)values[i];
			IdentObj id = axis.m_template.getLabel();
			// texts and numbers are parallel: the nth text goes at the coordinate of the nth
			// value.
			Vector texts = axis.getNumericLabels();
			Vector numbers = axis.getNumericLabelsAsDouble();
			int size = m_Perspective.getFontSizeVC(id) * 3 / 2;
			// Side 1 puts vertical labels right of the frame, left-aligned; any other side puts
			// them left, right-aligned.
			boolean right = axis.getAxisSide() == 1;
			for (int n = 0; n < texts.size(); n++) {
				int c = (int)axis.getValueCoord(((Double)numbers.elementAt(n)).doubleValue());
				Rectangle r;
				int just;
				if (!axis.isVertical()) {
					// Horizontal value labels get a 4000-wide box centred on the value.
					r = new Rectangle(c - 2000, frame.y - 200 - size, 4000, size);
					just = TextStyleObj.ALIGN_CENTER;
				} else if (right) {
					// The box runs from 200 past the frame's right edge to x 15800; if the frame
					// reaches that far the width is not positive and drawLabel skips it.
					r = new Rectangle(frame.x + frame.width + 200, c - size / 2, 15800 - frame.x - frame.width - 200, size);
					just = TextStyleObj.ALIGN_LEFT;
				} else {
					r = new Rectangle(-15800, c - size / 2, frame.x - 200 + 15800, size);
					just = TextStyleObj.ALIGN_RIGHT;
				}
				drawLabel(id, (String)texts.elementAt(n), r, just);
			}
		}
	}

	/**
	 * Draws the title of the axis, when it is shown and has a text, in the strip that the axis
	 * keeps for it at the outer edge of its labels' band, turned and justified as the axis says.
	 */
	private void drawAxisTitle(RelativeAxisObj axisObj) {
		if (!(axisObj instanceof Axis2DObj)) {
			return;
		}
		Axis2DObj axis = (Axis2DObj)axisObj;
		IdentObj id = axis.m_template.getTitle();
		String text = m_Perspective.getTextString(id);
		if (!m_Perspective.getDisplay(id) || text == null || text.length() == 0) {
			return;
		}
		int side = axis.getAxisSide();
		Rectangle r = new Rectangle();
		// Only the title rectangle r is wanted, so the label lists are passed empty and discarded.
		axis.getLabelAndTitlePos(side, 0, new Vector(), new Vector(), new Vector(), r, true, 0, 0, 0);
		// The second pass fits the title within the virtual area.
		axis.adjustTitlePosPass2(id, side, r, m_Perspective.m_VC.getVirtDimension());
		TextStyleObj tso = TitleObj.textStyle(m_Perspective, id, axis.getTitleRotation(axis.m_template, side),
				axis.getTitleJustHoriz(id, side));
		new DetLabel(m_Detectiv, id, text, r, tso, new BlackBoxObj(m_Perspective, id), false, null);
	}

	private void drawLabel(IdentObj id, String text, Rectangle r, int just) {
		// Boxes with no width or height, as when the frame reaches the edge, draw nothing.
		if (r.width <= 0 || r.height <= 0) {
			return;
		}
		// tick labels are laid out level
		TextStyleObj tso = TitleObj.textStyle(m_Perspective, id, TextStyleObj.ROTATE_NONE, just);
		new DetLabel(m_Detectiv, id, text, r, tso, new BlackBoxObj(m_Perspective, id), false, null);
	}
}
