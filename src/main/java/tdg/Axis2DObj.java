/*
 * Maps a two-dimensional chart axis between relative positions, where 0 and 1 are the ends of the
 * axis, and virtual coordinates along the chart frame. It also emits the axis body, grid lines and
 * ticks as DetLine objects and computes rectangles for labels and the title. The constructors
 * capture the frame rectangle and depth offset through initVariables. calc then fixes the axis
 * origin and length from that frame before the superclass computation runs, so coordinate
 * conversions give frame positions only after calc. Label layout flows from getSpaceAvailable,
 * which clips the strip beside the frame, through getSpaceAvailableForLabel and calcTitleHeight
 * into getLabelAndTitlePos and calcTitleBox.
 */
package tdg;

import com.velsalor.math.FP;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.IdentObj;

/**
 * Holds the orientation and frame geometry of one axis. Numeric-only and ordinal-only methods
 * check m_bNumericAxis and throw AssertionException when called on the other kind of axis.
 */
public class Axis2DObj extends RelativeAxisObj {

	/**
	 * Divisors of the strip depth used by calcTitleHeight. Staggered labels use the larger
	 * divisor, so the title gets a smaller share of the strip when labels sit in two rows.
	 */
	private static final int TITLE_HEIGHT = 3;
	private static final int TITLE_HEIGHT_STAGGER = 4;

	protected static final int kAUTOSKIP = 1;
	protected static final int kMANUALSKIP = 2;

	protected static final int MAX_TITLE_SIZE = 1300;
	protected static final int TITLE_AXISLABEL_DISTANCE = 50;

	private static final int TICKSIZE = 250; // length of an axis tick
	private static final double TICK_DEPTH_FACTOR = 1.15; // depth of a tick as a portion of the frame depth
	/**
	 * Inset applied to the label strip in getSpaceAvailable. Side 0 strips and the top strip lose
	 * one margin at each end of their depth. A right-hand vertical strip loses two margins at its
	 * start and one at its end.
	 */
	private static final int LABEL_BOUNDS_MARGIN = 300; // margins for x-axis/y-axis labels

	// amount by which the clipping box of a grid line is extended on both ends
	private static final int MAX_BOX_HEIGHT = 2000;

	/**
	 * Added before and after the frame along the axis, so the label strip reaches 100 units past
	 * each end of the frame.
	 */
	private static final int DEFAULT_LABEL_VERT_MARGIN = 100;
	private static final int DEFAULT_LABEL_HORZ_MARGIN = 100;

	// Offsets for determining unique IDs
	static final int BACK_WALL = 0;
	/**
	 * Added to an ident's misc ID so that each wall segment and tick drawn for the same grid
	 * position gets its own ID.
	 */
	static final int LEFT_WALL = 700;
	static final int RIGHT_WALL = 800;
	static final int BOTTOM_WALL = 900;
	static final int GRID_OFFSET = 0;
	/**
	 * Example: a grid ident with misc ID 3 yields 703 for its left-wall segment and 10703 for a
	 * tick drawn along the left wall. The line across the frame keeps ID 3 unchanged.
	 */
	static final int TICK_OFFSET = 10000;

	protected boolean m_bVertScale; // true for vertical axes
	/**
	 * When false, calcAxisBody and calcLineOnFrame return without creating any lines. The first
	 * two constructors always set it to true.
	 */
	protected boolean m_bDisplayOnCalc;
	/**
	 * Length and start of the axis in virtual coordinates. Both are zero from initVariables until
	 * initAxis copies them from the frame during calc.
	 */
	protected int m_axisLengthVC;
	protected int m_axisOrgVC;
	/**
	 * Offset from the frame to its back plane. The sign of x decides on which side wall lines,
	 * ticks and label shifts are applied.
	 */
	protected Point m_frameDepthOffset;
	/**
	 * Frame rectangle captured at construction and narrowed in place for the group scroller strip.
	 * Every layout and drawing method reads it.
	 */
	protected Rectangle m_rFrame;


	/////////////////////////////////////////////////////////////////////////////
	// constructors
	/////////////////////////////////////////////////////////////////////////////

	public Axis2DObj(Perspective perspective, Access access, AxisTemplate template,
	                 int nestingLevel, boolean bVertScale, boolean bUseSeriesLabels) {

		// initVariables reads m_template and m_Perspective, so it has to follow the superclass
		// constructor.
		super(perspective, access, template, nestingLevel, bUseSeriesLabels);
		initVariables(bVertScale, true);
	}


	public Axis2DObj(Perspective perspective, Access access, AxisTemplate template,
	                 int nestingLevel, boolean bVertScale, boolean bUseSeriesLabels,
	                 int regionBegin, int regionEnd) {

		// Region-bounded variant. Display on calc is always enabled here.
		super(perspective, access, template, nestingLevel, bUseSeriesLabels, regionBegin, regionEnd);
		initVariables(bVertScale, true);
	}


	public Axis2DObj(Perspective perspective, Access access, AxisTemplate template,
	                 MinMaxObj minmax, boolean bVertScale, boolean bUseSeriesLabels,
	                 int nestingLevel, int topNestingLevel,
	                 boolean bDisplayOnCalc) {

		// Only this constructor lets the caller turn off drawing during calc.
		super(perspective, access, template, minmax, bUseSeriesLabels, nestingLevel, topNestingLevel);
		initVariables(bVertScale, bDisplayOnCalc);
	}


	public Axis2DObj(Perspective perspective, Access access, AxisTemplate template,
	                 MinMaxObj minmax, boolean bVertScale, boolean bUseSeriesLabels,
	                 int nestingLevel, int topNestingLevel) {

		// Delegates with bDisplayOnCalc set to true.
		this(perspective, access, template, minmax, bVertScale, bUseSeriesLabels,
		     nestingLevel, topNestingLevel, true);
	}


	/////////////////////////////////////////////////////////////////////////////
	// Significant Public Methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Adjusts the positions of the title for the axis.
	 */
	protected void adjustTitlePosPass1(int axisSide, Vector labelBounds, Rectangle titleBounds) {
		// hook for subclasses; nothing to do here
	}


	/**
	 * Adjusts the positions of the title for the axis.
	 */
	protected void adjustTitlePosPass2(IdentObj ident, int axisSide, Rectangle titleBounds,
	 Dimension totalSize) {

		// Clamps the title's extent across the axis to the total size: width for vertical axes,
		// height for horizontal ones.
		if (m_bVertScale) {
			// on side 0 the right edge of the title stays fixed
			if (axisSide == 0) {
				// Example: x 100, width 5000 and a total width of 3000 give oldRight 5100, width
				// 3000 and x 2100, so the box shrinks while its right edge stays put.
				int oldRight = titleBounds.x + titleBounds.width;
				titleBounds.width = Math.min(titleBounds.width, totalSize.width);
				titleBounds.x = oldRight - titleBounds.width;
			} else {
				// Sides other than 0 keep x, so the box shrinks from its far end.
				titleBounds.width = Math.min(titleBounds.width, totalSize.width);
			}
		} else {
			// on side 0 the bottom edge of the title stays fixed
			if (axisSide == 0) {
				int oldBottom = titleBounds.y + titleBounds.height;
				titleBounds.height = Math.min(titleBounds.height, totalSize.height);
				titleBounds.y = oldBottom - titleBounds.height;
			} else {
				titleBounds.height = Math.min(titleBounds.height, totalSize.height);
			}
		}
	}


	public void calc() {
		// initAxis runs first so that m_axisOrgVC and m_axisLengthVC hold the current frame's
		// values for the rest of calc and for later conversions.
		initAxis();
		super.calc();

		// The zero line is drawn only on a numeric, non-log axis whose template enables it and
		// whose range contains zero. Log scales are excluded because value zero has no position on
		// them.
		if (m_bNumericAxis && m_Perspective.getDisplay(m_template.getZeroLine()) &&
		 isZeroInRange() && !isLogScale()) {
			calcZeroLine();
		}
	}


	/**
	 * Places the body of the axis (a line) onto the display.
	 */
	public void calcAxisBody() {
		// Nothing is drawn when display on calc is off or the template hides the body.
		if (!m_bDisplayOnCalc)
			return;

		if (!m_Perspective.getDisplay(m_template.getBody()))
			return;

		int axisSide = getAxisSide();
		Rectangle tempFrame = new Rectangle(m_rFrame.x, m_rFrame.y, m_rFrame.width, m_rFrame.height);
		BlackBoxObj bbo = new BlackBoxObj(m_Perspective, m_template.getBody());
		int lineWidth = m_Perspective.getLineWidth(m_template.getBody());

		// On side 0 the line runs along the frame's x edge moved by the negated depth offset. On
		// side 1 it runs along x + width with no offset, and side 2 draws both lines. Each line
		// spans m_axisOrgVC to m_axisOrgVC + m_axisLengthVC.
		if (m_bVertScale) {
			if (axisSide == 0 || axisSide == 2)
				new DetLine(m_Perspective.getDetectiv(), m_template.getBody(), tempFrame.x - m_frameDepthOffset.x,
				 m_axisOrgVC - m_frameDepthOffset.y, tempFrame.x - m_frameDepthOffset.x,
				 m_axisOrgVC + m_axisLengthVC - m_frameDepthOffset.y, bbo, null, lineWidth);
			if (axisSide == 1 || axisSide == 2)
				new DetLine(m_Perspective.getDetectiv(), m_template.getBody(), tempFrame.x + tempFrame.width,
				 m_axisOrgVC, tempFrame.x + tempFrame.width, m_axisOrgVC + m_axisLengthVC, bbo, null, lineWidth);

		} else { // horizontal axis

			// Horizontal counterpart: side 0 runs along m_rFrame.y moved by the negated depth
			// offset, and side 1 runs along y + height with no offset.
			if (axisSide == 0 || axisSide == 2)
				new DetLine(m_Perspective.getDetectiv(), m_template.getBody(), m_axisOrgVC - m_frameDepthOffset.x,
				 tempFrame.y - m_frameDepthOffset.y, m_axisOrgVC + m_axisLengthVC - m_frameDepthOffset.x,
				 tempFrame.y - m_frameDepthOffset.y, bbo, null, lineWidth);
			if (axisSide == 1 || axisSide == 2)
				new DetLine(m_Perspective.getDetectiv(), m_template.getBody(), m_axisOrgVC, tempFrame.y + tempFrame.height,
				 m_axisOrgVC + m_axisLengthVC, tempFrame.y + tempFrame.height, bbo, null, lineWidth);
		}
	}


	/////////////////////////////////////////////////////////////////////////////
	// Methods that aren't used by all subclasses
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Places a major grid line at the given relative coordinate.
	 */
	protected void calcMajorGridLine(IdentObj majorIdentObj, double dRelCoord, BlackBoxIF bbif) {
		// Major lines have no range check, unlike minor lines. They use the grid style and line
		// width of the template's major part.
		calcLineOnFrame(m_Perspective.getGridStyle(m_template.getMajor()), dRelCoord, majorIdentObj,
		 bbif, m_Perspective.getLineWidth(m_template.getMajor()));
	}


	/**
	 * Places a minor grid line at the given relative coordinate if it lies within the axis.
	 */
	protected void calcMinorGridLine(IdentObj minorIdentObj, double dRelCoord, BlackBoxIF bbif) {
		// Minor lines outside the 0 to 1 range, as judged by FP.between, are skipped, so positions
		// beyond the axis ends produce nothing.
		if (FP.between(dRelCoord, 0.0, 1.0))
			calcLineOnFrame(m_Perspective.getGridStyle(m_template.getMinor()), dRelCoord, minorIdentObj,
			 bbif, m_Perspective.getLineWidth(m_template.getMinor()));
	}


	protected void calcZeroLine() {
		// Grid style 0 sends the zero line through the same path as a full grid line, including
		// its wall segment when the frame recedes. getValueRelCoord(0.0) supplies the relative
		// position of value zero.
		if (m_bNumericAxis)
			calcLineOnFrame(0, // solid line displayed at zero
			 getValueRelCoord(0.0), m_template.getZeroLine(), new BlackBoxObj(m_Perspective, m_template.getZeroLine()),
			 m_Perspective.getLineWidth(m_template.getZeroLine()));
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	protected boolean doDisplayOnCalc() {
		return m_bDisplayOnCalc;
	}


	protected boolean isVertical() {
		return m_bVertScale;
	}


	protected int getAxisSide() { // 0 = LEFT/BOTTOM, 1 = RIGHT/TOP, 2 = BOTH
		return m_Perspective.getAxisSide(m_template.getAxis());
	}


	/**
	 * Returns true for every side; subclasses can override it.
	 */
	protected boolean isAxisLabelVisible(int axisSide) {
		return true;
	}


	/**
	 * Example: origin 1000, length 4000 and a base relative coordinate of 0.25 give 2000.
	 */
	public double getBaseCoord() {
		if (m_bNumericAxis)
			return m_axisOrgVC + getBaseRelCoord() * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	/**
	 * Ordinal only. The group's relative center is scaled onto the frame the same way as in
	 * scaleToVC.
	 */
	public double getCenterCoord(int nGroup) {
		if (!m_bNumericAxis)
			return m_axisOrgVC + getCenterRelCoord(nGroup) * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	/**
	 * Fractional-group variant of the center lookup, with the same ordinal-only check.
	 */
	public double getCenterCoord(double dGroup) {
		if (!m_bNumericAxis)
			return m_axisOrgVC + getCenterRelCoord(dGroup) * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	/**
	 * Ordinal-only position of the high end for one series and group.
	 */
	public double getHighCoord(int nSeries, int nGroup) {
		if (!m_bNumericAxis)
			return m_axisOrgVC + getHighRelCoord(nSeries, nGroup) * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	protected void getLabelAndTitlePos(int axisSide, int maxLabelSize,
	 Vector labelRects, Vector labelPositions,
	 Vector labelAlignments, Rectangle titleBounds,
	 boolean bOrtho, int spaceAvailableForLabel,
	 int spaceAvailableForTitle,
	 int spaceAvailableForLabelAndTitle) {

		Integer horozLabelJustification = new Integer(3);
		// Label strip for this nesting level, already narrowed by getSpaceAvailableForLabel.
		Rectangle labelBounds_VC =
		 getSpaceAvailableForLabel(axisSide, m_Perspective.m_VC);
		// Staggering needs at least two labels; with fewer it is ignored.
		boolean bStaggerLabels =
		 m_Perspective.getLabelStagger(m_template.getLabel()) && maxLabelSize > 1;
		// The title depth is taken out of the label strip. It is 0 unless a title box is requested
		// at the top nesting level.
		int titleDimen = calcTitleHeight(axisSide, bStaggerLabels, titleBounds);
		Integer justification;

		// One justification value is chosen per side and orientation and reused for every label.
		if (axisSide == 0) {
			if (m_bVertScale)
				justification = new Integer(5);
			else
				justification = new Integer(3);
		} else {
			if (m_bVertScale)
				justification = new Integer(1);
			else
				justification = new Integer(7);
		}

		// fill labelAlignments with the proper justifications
		for (int i = 0; i < maxLabelSize; ++i)
			labelAlignments.insertElementAt(justification, i);

		// pre-compute common values
		boolean bZeroDeg = m_frameDepthOffset.x >= 0;
		// bZeroDeg and b90Deg are complements: bZeroDeg holds when m_frameDepthOffset.x is zero or
		// positive, and b90Deg holds when it is negative.
		boolean b90Deg = m_frameDepthOffset.x >= 0 ? false : true;

		// label positions in virtual coordinates
		int[] coords = new int[maxLabelSize];

		for (int i = 0; i < maxLabelSize; ++i) {
			// Each position must be a Double holding a relative coordinate, and labelPositions
			// must hold at least maxLabelSize of them.
			coords[i] = (int) scaleToVC(((Double) labelPositions.elementAt(i)).doubleValue());

			// Vertical label centres are moved by the depth offset's y on side 0 when bZeroDeg
			// holds, and on side 1 when b90Deg holds.
			if (m_bVertScale) {
				if (axisSide == 0 && bZeroDeg) {
					coords[i] -= m_frameDepthOffset.y;
				} else if (axisSide == 1 && b90Deg) {
					coords[i] -= m_frameDepthOffset.y;
				}
			} else {  // horizontal axis
				// On a horizontal axis, side 0 label centres are moved by the depth offset's x.
				// This matches the offset applied to the bottom strip in getSpaceAvailable.
				if ((bZeroDeg || b90Deg) && axisSide == 0) {
					coords[i] -= m_frameDepthOffset.x;
				}
			}
		}

		int spacePerLabel;  // distance between adjacent tick marks

		// Percentage of the tick spacing kept free between neighbouring labels.
		int per = m_Perspective.getO1LabelMargin();

		if (maxLabelSize > 1) {
			// Spacing is measured between the first two labels only, so it assumes even spacing.
			// Example: coordinates 1000 and 1600 with a margin of 20 give 600 * 80 / 100 = 480.
			// Staggered labels double this to 960, because alternate labels sit in separate rows.
			spacePerLabel = Math.abs(coords[1] - coords[0]);
			spacePerLabel = spacePerLabel * (100 - per) / 100;

			if (bStaggerLabels)
				spacePerLabel += spacePerLabel;
		} else {
			// With zero or one label, the whole strip along the axis becomes the label's extent.
			if (m_bVertScale)
				spacePerLabel = labelBounds_VC.height;
			else
				spacePerLabel = labelBounds_VC.width;
		}

		// labelRects is rebuilt from empty. labelAlignments is only inserted into, at indices 0 to
		// maxLabelSize - 1.
		labelRects.removeAllElements();

		for (int i = 0; i < maxLabelSize; ++i) {
			Rectangle labelBounds = new Rectangle(0, 0, 0, 0);

			if (m_bVertScale) {
				// Each box is centred on its coordinate and spans spacePerLabel along the axis.
				labelBounds.y = coords[i] - spacePerLabel / 2;
				labelBounds.height = spacePerLabel;

				// Across the axis, each box takes the strip depth minus the title depth. Staggered
				// labels take half of that: even-indexed labels on side 0 and odd-indexed labels
				// on side 1 move into the second half.
				labelBounds.width = labelBounds_VC.width - titleDimen;
				if (bStaggerLabels) {
					labelBounds.width /= 2;
					labelBounds.x = labelBounds_VC.x;

					if ((i % 2 == 0 && axisSide == 0) ||
					 (i % 2 != 0 && axisSide == 1))
						labelBounds.x += labelBounds.width;

				} else {
					labelBounds.x = labelBounds_VC.x;
				}

				// On side 0 the title occupies the start of the strip, so the labels move past it.
				if (axisSide == 0)
					labelBounds.x += titleDimen;

			} else {
				// Horizontal counterpart of the same layout, with x and width swapped for y and
				// height.
				labelBounds.x = coords[i] - spacePerLabel / 2;
				labelBounds.width = spacePerLabel;

				labelBounds.height = labelBounds_VC.height - titleDimen;
				if (bStaggerLabels) {
					labelBounds.height /= 2;
					labelBounds.y = labelBounds_VC.y;
					if ((i % 2 == 0 && axisSide == 0) ||
					 (i % 2 != 0 && axisSide == 1))
						labelBounds.y += labelBounds.height;

				} else {
					labelBounds.y = labelBounds_VC.y;
				}

				if (axisSide == 0)
					labelBounds.y += titleDimen;

			}

			labelRects.addElement(labelBounds);
		}

		// The title box is laid out last, from the same strip and title depth.
		calcTitleBox(axisSide, labelBounds_VC, titleDimen, bZeroDeg, titleBounds);
	}


	/**
	 * Returns twice the title's share of the full strip depth rather than of the nested-level
	 * slice. The share is the depth divided by 3, or by 4 when staggered, capped at 2300. Example:
	 * a depth of 3000 gives min(1000, 2300) * 2 = 2000, or 1500 when staggered. The cap limits the
	 * result to 4600.
	 */
	private int calcTitleHeight(int axisSide, boolean bStaggerLabels, Rectangle titleBounds) {
		Rectangle labelBounds_VC =
		 getSpaceAvailable(axisSide, m_Perspective.m_VC);
		int dimen;

		// Lower nesting levels, and calls without a title box, get 0, which leaves the whole strip
		// to the labels.
		if (titleBounds != null && m_nNestingLevel == m_nTopNestingLevel) {
			if (m_bVertScale)
				dimen = Math.min(labelBounds_VC.width / (bStaggerLabels ? TITLE_HEIGHT_STAGGER : TITLE_HEIGHT),
				 2300);
			else
				dimen = Math.min(labelBounds_VC.height / (bStaggerLabels ? TITLE_HEIGHT_STAGGER : TITLE_HEIGHT),
				 2300);
		} else
			dimen = 0;

		return dimen * 2;
	}


	private void calcTitleBox(int axisSide, Rectangle labelBounds_VC,
	 int titleDimen, boolean bZeroDeg, Rectangle titleBounds) {

		// A null titleBounds means there is nothing to compute.
		if (titleBounds != null) {
			if (m_bVertScale) {
				// The box spans the axis: numeric axes use the range between the min and max
				// coordinates, ordinal axes the frame extent. Math.min and Math.abs keep the box
				// valid when the length is negative.
				if (isNumericAxis()) {
					titleBounds.y = (int) Math.min(getMinCoord(), getMaxCoord());
					titleBounds.height = (int) Math.abs(getMaxCoord() - getMinCoord());
				} else {
					titleBounds.y = Math.min(m_axisOrgVC, m_axisOrgVC + m_axisLengthVC);
					titleBounds.height = Math.abs(m_axisLengthVC);
				}

				// The title follows the same depth shift as the side 0 vertical labels.
				if (axisSide == 0 && bZeroDeg)
					titleBounds.y -= m_frameDepthOffset.y;

				titleBounds.width = titleDimen;

				// Side 0 puts the title at the start of the strip, matching the shift applied to
				// its labels. Other sides put it flush with the strip's far end.
				if (axisSide == 0)
					titleBounds.x = labelBounds_VC.x;
				else
					titleBounds.x = labelBounds_VC.x + labelBounds_VC.width - titleBounds.width;
			} else {
				if (isNumericAxis()) {
					titleBounds.x = (int) Math.min(getMinCoord(), getMaxCoord());
					titleBounds.width = (int) Math.abs(getMaxCoord() - getMinCoord());
				} else {
					titleBounds.x = Math.min(m_axisOrgVC, m_axisOrgVC + m_axisLengthVC);
					titleBounds.width = Math.abs(m_axisLengthVC);
				}

				// A horizontal side 0 title shifts by the x offset whatever its sign, like the
				// labels on that side.
				if (axisSide == 0)
					titleBounds.x -= m_frameDepthOffset.x;
				titleBounds.height = titleDimen;

				if (axisSide == 0)
					titleBounds.y = labelBounds_VC.y;
				else
					titleBounds.y = labelBounds_VC.y + labelBounds_VC.height - titleBounds.height;
			}
		}
	}


	/**
	 * Returns the labels on the axis.
	 */
	protected Vector getLabels() {
		// Numeric axes take their labels from getNumericLabels. Ordinal axes use series labels
		// first, then group labels, and otherwise the nested labels for this nesting level.
		if (m_bNumericAxis)
			return getNumericLabels();

		int numLabels = getNumLabels();
		Vector labels = new Vector(numLabels);

		if (useSeriesLabels()) {
			SeriesEnumerator se = new SeriesEnumerator(m_Perspective, m_Access);
			while (se.hasMoreElements()) {
				int series = se.nextSeries();
				// Enumerated indices must lie within the total series count, as Assert.assert_
				// checks.
				Assert.assert_(series >= 0 && series < m_Access.getNumTotalSeries());

				labels.addElement(m_Perspective.getSeriesLabel(series));
			}
		} else if (!isO1WithNestedLabels()) {
			GroupsEnumerator ge = new GroupsEnumerator(m_Perspective, m_Access);
			while (ge.hasMoreElements()) {
				int data = ge.nextGroup();
				Assert.assert_(data >= 0 && data < m_Access.getNumTotalGroups());

				labels.addElement(m_Perspective.getGroupLabel(data));
			}
		} else {
			// In the nested case the vector built above is replaced rather than filled.
			labels = m_cbO1Labels.getAllLabels(m_nNestingLevel);
		}

		return labels;
	}


	/**
	 * Returns the idents of the labels on the axis.
	 */
	protected Vector getLabelIdents() {
		// Stays null for a numeric axis, so callers must handle null.
		Vector labelIdents = null;

		if (!m_bNumericAxis) {
			IdentObj ident;
			int numLabels = getNumLabels();
			labelIdents = new Vector(numLabels);

			if (useSeriesLabels()) {
				SeriesEnumerator se = new SeriesEnumerator(m_Perspective, m_Access);
				while (se.hasMoreElements()) {
					int series = se.nextSeries();
					Assert.assert_(series >= 0 && series < m_Access.getNumTotalSeries());

					ident = new IdentObj(-3, series);
					labelIdents.addElement(ident);
				}
			} else if (!isO1WithNestedLabels()) {
				GroupsEnumerator ge = new GroupsEnumerator(m_Perspective, m_Access);
				while (ge.hasMoreElements()) {
					int data = ge.nextGroup();
					Assert.assert_(data >= 0 && data < m_Access.getNumTotalGroups());

					ident = new IdentObj(-3, -3, data);
					labelIdents.addElement(ident);
				}
			}
		}

		return labelIdents;
	}


	/**
	 * Ordinal only. The low relative coordinate is scaled onto the frame like every other
	 * position.
	 */
	public double getLowCoord(double dRelHighCoord, double dRelLowCoord) {
		if (!m_bNumericAxis)
			return m_axisOrgVC + getLowRelCoord(dRelHighCoord, dRelLowCoord) * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	/**
	 * Per-series-and-group variant, with the same ordinal-only check.
	 */
	public double getLowCoord(int nSeries, int nGroup) {
		if (!m_bNumericAxis)
			return m_axisOrgVC + getLowRelCoord(nSeries, nGroup) * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	protected boolean getMajorGridDisplay(AxisTemplate axis) {
		return m_Perspective.getDisplay(axis.getMajor());
	}


	protected boolean getMinorGridDisplay(AxisTemplate axis) {
		return m_Perspective.getDisplay(axis.getMinor());
	}


	private Rectangle getSpaceAvailableForLabel(int axisSide, VC displayConstants) {
		Rectangle originalSpaceAvailable =
		 getSpaceAvailable(axisSide, displayConstants);
		Rectangle spaceAvailable = new Rectangle(originalSpaceAvailable.x, originalSpaceAvailable.y,
		 originalSpaceAvailable.width, originalSpaceAvailable.height);

		double percentAdjFactor = 0;
		// Only nested ordinal labels with more than one level split the strip. Otherwise the full
		// strip is returned unchanged as a new rectangle.
		if (isO1WithNestedLabels() && (m_cbO1Labels != null)) {
			int numLevels = m_cbO1Labels.getNumLevels();

			if (numLevels > 1) {
				if (m_bNestedLabelBrackets)
					percentAdjFactor = 0.5;

				// The strip depth is divided into numLevels slots, plus half a slot per gap when
				// brackets are shown. Example: 3 levels with brackets give 3 + 0.5 * 2 = 4 units.
				// A width of 4000 then gives slots of 1000 and gaps of 500, so level 0 starts 1500
				// * 2 = 3000 from x and level 2 starts at x.
				double totalLabelSize = numLevels + percentAdjFactor * (numLevels - 1);

				if (m_bVertScale) {
					double labelInc = spaceAvailable.width / totalLabelSize;
					int bracketSpace = (int) (labelInc * percentAdjFactor);

					spaceAvailable.width = (int) labelInc;
					// Higher nesting levels sit closer to the strip's start, because the slot
					// index counts down from numLevels - 1.
					spaceAvailable.x += ((spaceAvailable.width + bracketSpace) * (numLevels - 1 - m_nNestingLevel));

				} else {
					double labelInc = spaceAvailable.height / totalLabelSize;
					int bracketSpace = (int) (labelInc * percentAdjFactor);

					spaceAvailable.height = (int) labelInc;
					spaceAvailable.y += ((spaceAvailable.height + bracketSpace) * (numLevels - 1 - m_nNestingLevel));
				}
			}
		}

		return spaceAvailable;
	}


	/**
	 * Returns the area beside the frame on the given side that is available for
	 * labels, clipped against the legend, title, subtitle and footnote.
	 */
	private Rectangle getSpaceAvailable(int axisSide, VC vc) {
		Rectangle spaceAvailable;

		Rectangle[] clearBoxes = new Rectangle[1];
		Rectangle f = new Rectangle(m_rFrame.x, m_rFrame.y, m_rFrame.width, m_rFrame.height);
		Dimension totalSize = vc.getVirtDimension();
		// The two flags are complements, split on the sign of m_frameDepthOffset.x.
		boolean bZeroDeg = m_frameDepthOffset.x < 0 ? false : true;
		boolean b90Deg = m_frameDepthOffset.x >= 0 ? false : true;
		boolean bOrtho = true;
		Rectangle legend = null, title = null, subtitle = null, footnote = null;

		if (bOrtho) {
			// Current rectangles of the text blocks that the label strip must avoid.
			legend = m_Perspective.getRect(new IdentObj(12));
			title = m_Perspective.getRect(new IdentObj(5));
			subtitle = m_Perspective.getRect(new IdentObj(4));
			footnote = m_Perspective.getRect(new IdentObj(3));
		}

		// hidden text blocks are replaced by a minimal box
		if (!m_Perspective.getLegendDisplay())
			legend = new Rectangle(0, 0, 1, 1);

		if (!m_Perspective.getTitleDisplay())
			title = new Rectangle(0, 0, 1, 1);

		if (!m_Perspective.getSubtitleDisplay())
			subtitle = new Rectangle(0, 0, 1, 1);

		if (!m_Perspective.getFootnoteDisplay())
			footnote = new Rectangle(0, 0, 1, 1);

		// Side 0 builds a strip from the edge of the virtual space up to the frame. Any other side
		// builds one from the frame toward the opposite edge. Each strip is then trimmed by
		// LABEL_BOUNDS_MARGIN and clipped against the text blocks.
		if (axisSide == 0) {
			if (m_bVertScale) {
				if (bZeroDeg) { // left
					// The frame is extended by the depth offset, so the strip also stops short of
					// the offset frame.
					f.x -= m_frameDepthOffset.x;
					f.width += m_frameDepthOffset.x;
					f.y -= m_frameDepthOffset.y;
				}
				// Example: a virtual width of 10000 and frame x of -3000 give a strip starting at
				// -5000 with width 2000. The margins turn this into x -4700 and width 1400.
				spaceAvailable = new Rectangle(-totalSize.width / 2, f.y - DEFAULT_LABEL_VERT_MARGIN,
				 f.x + totalSize.width / 2, f.height + 2 * DEFAULT_LABEL_VERT_MARGIN);
				spaceAvailable.x += LABEL_BOUNDS_MARGIN;
				spaceAvailable.width -= 2 * LABEL_BOUNDS_MARGIN;

				if (bOrtho) {
					// If a block's right edge falls strictly inside the strip, the strip's start
					// moves to that edge and its end stays put. Blocks are tested in turn against
					// the already narrowed strip.
					if (spaceAvailable.intersects(legend) &&
					 legend.x + legend.width > spaceAvailable.x &&
					 legend.x + legend.width < spaceAvailable.x + spaceAvailable.width) {
						int av = spaceAvailable.x + spaceAvailable.width;
						spaceAvailable.x = legend.x + legend.width;
						spaceAvailable.width = av - spaceAvailable.x;
					}
					if (spaceAvailable.intersects(title) &&
					 title.x + title.width > spaceAvailable.x &&
					 title.x + title.width < spaceAvailable.x + spaceAvailable.width) {
						int av = spaceAvailable.x + spaceAvailable.width;
						spaceAvailable.x = title.x + title.width;
						spaceAvailable.width = av - spaceAvailable.x;
					}
					if (spaceAvailable.intersects(subtitle) &&
					 subtitle.x + subtitle.width > spaceAvailable.x &&
					 subtitle.x + subtitle.width < spaceAvailable.x + spaceAvailable.width) {
						int av = spaceAvailable.x + spaceAvailable.width;
						spaceAvailable.x = subtitle.x + subtitle.width;
						spaceAvailable.width = av - spaceAvailable.x;
					}
					if (spaceAvailable.intersects(footnote) &&
					 footnote.x + footnote.width > spaceAvailable.x &&
					 footnote.x + footnote.width < spaceAvailable.x + spaceAvailable.width) {
						int av = spaceAvailable.x + spaceAvailable.width;
						spaceAvailable.x = footnote.x + footnote.width;
						spaceAvailable.width = av - spaceAvailable.x;
					}
				}
			} else { // bottom
				if (bZeroDeg || b90Deg) {
					f.x -= m_frameDepthOffset.x;
					f.width += m_frameDepthOffset.x;
					f.y -= m_frameDepthOffset.y;
				}
				// The strip runs across the axis from minus half the virtual width up to the
				// frame's y, and along the axis over the frame plus the horizontal margins.
				spaceAvailable = new Rectangle(f.x - DEFAULT_LABEL_HORZ_MARGIN, -totalSize.width / 2,
				 f.width + 2 * DEFAULT_LABEL_HORZ_MARGIN, f.y + totalSize.width / 2);
				spaceAvailable.y += LABEL_BOUNDS_MARGIN;
				spaceAvailable.height -= 2 * LABEL_BOUNDS_MARGIN;

				if (bOrtho) {
					// Same clipping as for the left strip, on the y axis: a block's far edge
					// inside the strip becomes the new start.
					if (spaceAvailable.intersects(legend) &&
					 legend.y + legend.height > spaceAvailable.y &&
					 legend.y + legend.height < spaceAvailable.y + spaceAvailable.height) {
						int av = spaceAvailable.y + spaceAvailable.height;
						spaceAvailable.y = legend.y + legend.height;
						spaceAvailable.height = av - spaceAvailable.y;
					}
					if (spaceAvailable.intersects(title) &&
					 title.y + title.height > spaceAvailable.y &&
					 title.y + title.height < spaceAvailable.y + spaceAvailable.height) {
						int av = spaceAvailable.y + spaceAvailable.height;
						spaceAvailable.y = title.y + title.height;
						spaceAvailable.height = av - spaceAvailable.y;
					}
					if (spaceAvailable.intersects(subtitle) &&
					 subtitle.y + subtitle.height > spaceAvailable.y &&
					 subtitle.y + subtitle.height < spaceAvailable.y + spaceAvailable.height) {
						int av = spaceAvailable.y + spaceAvailable.height;
						spaceAvailable.y = subtitle.y + subtitle.height;
						spaceAvailable.height = av - spaceAvailable.y;
					}
					if (spaceAvailable.intersects(footnote) &&
					 footnote.y + footnote.height > spaceAvailable.y &&
					 footnote.y + footnote.height < spaceAvailable.y + spaceAvailable.height) {
						int av = spaceAvailable.y + spaceAvailable.height;
						spaceAvailable.y = footnote.y + footnote.height;
						spaceAvailable.height = av - spaceAvailable.y;
					}
				}
			}
		} else { // side 1
			if (m_bVertScale) { // right
				// Only a negative x offset changes the frame here: its width grows by the offset's
				// magnitude and its y moves by the offset.
				if (b90Deg) {
					f.width -= m_frameDepthOffset.x;
					f.y -= m_frameDepthOffset.y;
				}
				// The strip starts at the frame's right edge and runs up to half the virtual
				// width.
				spaceAvailable = new Rectangle(f.x + f.width, f.y - DEFAULT_LABEL_VERT_MARGIN,
				 totalSize.width / 2 - f.x - f.width, f.height + 2 * DEFAULT_LABEL_VERT_MARGIN);
				spaceAvailable.x += 2 * LABEL_BOUNDS_MARGIN;
				spaceAvailable.width -= 3 * LABEL_BOUNDS_MARGIN;
				if (bOrtho) {
					// Here a block's near edge strictly inside the strip cuts off the strip's end
					// and keeps its start.
					if (spaceAvailable.intersects(legend) &&
					 legend.x > spaceAvailable.x && legend.x < spaceAvailable.x + spaceAvailable.width)
						spaceAvailable.width = legend.x - spaceAvailable.x;
					if (spaceAvailable.intersects(title) &&
					 title.x > spaceAvailable.x && title.x < spaceAvailable.x + spaceAvailable.width)
						spaceAvailable.width = title.x - spaceAvailable.x;
					if (spaceAvailable.intersects(subtitle) &&
					 subtitle.x > spaceAvailable.x && subtitle.x < spaceAvailable.x + spaceAvailable.width)
						spaceAvailable.width = subtitle.x - spaceAvailable.x;
					if (spaceAvailable.intersects(footnote) &&
					 footnote.x > spaceAvailable.x && footnote.x < spaceAvailable.x + spaceAvailable.width)
						spaceAvailable.width = footnote.x - spaceAvailable.x;
				}
			} else { // top
				// The top strip uses the frame without any depth adjustment.
				spaceAvailable = new Rectangle(f.x - DEFAULT_LABEL_HORZ_MARGIN, f.y + f.height,
				 f.width + 2 * DEFAULT_LABEL_HORZ_MARGIN, totalSize.width / 2 - (f.y + f.height));
				spaceAvailable.y += LABEL_BOUNDS_MARGIN;
				spaceAvailable.height -= 2 * LABEL_BOUNDS_MARGIN;
				if (bOrtho) {
					// Blocks cut off the top strip's end in the same way.
					if (spaceAvailable.intersects(legend) &&
					 legend.y > spaceAvailable.y && legend.y < spaceAvailable.y + spaceAvailable.height)
						spaceAvailable.height = legend.y - spaceAvailable.y;
					if (spaceAvailable.intersects(title) &&
					 title.y > spaceAvailable.y && title.y < spaceAvailable.y + spaceAvailable.height)
						spaceAvailable.height = title.y - spaceAvailable.y;
					if (spaceAvailable.intersects(subtitle) &&
					 subtitle.y > spaceAvailable.y && subtitle.y < spaceAvailable.y + spaceAvailable.height)
						spaceAvailable.height = subtitle.y - spaceAvailable.y;
					if (spaceAvailable.intersects(footnote) &&
					 footnote.y > spaceAvailable.y && footnote.y < spaceAvailable.y + spaceAvailable.height)
						spaceAvailable.height = footnote.y - spaceAvailable.y;
				}
			}
		}

		return spaceAvailable;
	}


	protected int getTitleRotation(AxisTemplate template, int nPos) {
		int rotation;
		// When axis titles can move, the configured rotation is used as is. Otherwise a vertical
		// title at position 0 keeps 2 only if configured so and falls back to 1. Position 1 keeps
		// 1 or falls back to 2, and every other case gets 0.
		if (m_Perspective.getMoveAxisTitles()) {
			rotation = m_Perspective.getTextRotation(template.getTitle());
		} else {
			if (nPos == 0 && m_bVertScale) {
				if (m_Perspective.getTextRotation(template.getTitle()) == 2)
					rotation = 2;
				else
					rotation = 1;
			} else if (nPos == 1 && m_bVertScale) {
				if (m_Perspective.getTextRotation(template.getTitle()) == 1)
					rotation = 1;
				else
					rotation = 2;
			} else // horizontal axis
				rotation = 0;
		}

		return rotation;
	}


	public double getValueCoord(double dRelCoord) {
		if (m_bNumericAxis)
			return m_axisOrgVC + getValueRelCoord(dRelCoord) * m_axisLengthVC;
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	/**
	 * Inverse of scaleToVC. Example: origin 1000, length 4000 and position 3000 give relative 0.5.
	 * Before calc the length is 0, so the double division yields infinity or NaN instead of
	 * throwing.
	 */
	public double getValueFromCoord(int scalePos) {
		if (m_bNumericAxis)
			return getValueFromRelCoord(((double) scalePos - m_axisOrgVC) / (double) m_axisLengthVC);
		else
			throw new AssertionException("Numerical method called by ordinal axis");
	}


	/**
	 * Returns the group above the given coordinate.
	 */
	public int getGroupAboveCoord(int scalePos) {
		// Same inverse mapping as getValueFromCoord, then resolved to a group by the superclass;
		// ordinal axes only.
		if (!m_bNumericAxis)
			return getGroupAboveRelCoord(((double) scalePos - m_axisOrgVC) / (double) m_axisLengthVC);
		else
			throw new AssertionException("Ordinal Axis method call on numerical axis");
	}


	/**
	 * Returns the group below the given coordinate.
	 */
	public int getGroupBelowCoord(int scalePos) {
		if (!m_bNumericAxis)
			return getGroupBelowRelCoord(((double) scalePos - m_axisOrgVC) / (double) m_axisLengthVC);
		else
			throw new AssertionException("Ordinal Axis method call on numerical axis");
	}


	private void initAxis() {
		if (m_bVertScale) {
			// Vertical axes run along the frame's y extent, horizontal ones along its x extent.
			m_axisLengthVC = m_rFrame.height;
			m_axisOrgVC = m_rFrame.y;
		} else {
			m_axisLengthVC = m_rFrame.width;
			m_axisOrgVC = m_rFrame.x;
		}
	}


	private void initVariables(boolean bVertScale, boolean bDisplayOnCalc) {
		// True when this template's axis has the same object ID as the perspective's Y1 axis;
		// bY2OrDiff does the same check against Y2.
		boolean bY1OrDiff =
		 m_template.getAxis().getObjectID() != m_Perspective.getY1Axis().getObjectID() ? false : true;
		boolean bY2OrDiff =
		 m_template.getAxis().getObjectID() != m_Perspective.getY2Axis().getObjectID() ? false : true;

		m_bVertScale = bVertScale;
		m_axisLengthVC = 0;
		m_axisOrgVC = 0;
		m_frameDepthOffset = m_Perspective.getFrameDepthOffset();
		m_bDisplayOnCalc = bDisplayOnCalc;

		m_rFrame = m_Perspective.getFrameRect(false);

		// leave room for the group scroller strip
		if ((bY1OrDiff || bY2OrDiff) && m_Perspective.isGroupScrollerPresent()) {
			// The strip is converted from destination units to virtual units. A vertical scale
			// loses 8 units of height from its start, and a horizontal one loses 12 units of
			// width.
			if (m_bVertScale) {
				int stripWidth = m_Perspective.m_VC.destToVirtHeight(8);
				m_rFrame.y += stripWidth;
				m_rFrame.height -= stripWidth;
			}
			else {
				int stripWidth = m_Perspective.m_VC.destToVirtWidth(12);
				m_rFrame.x += stripWidth;
				m_rFrame.width -= stripWidth;
			}
		}
	}


	/**
	 * Always false for this axis.
	 */
	protected boolean isPolarAxis() {
		return false;
	}


	/**
	 * Converts a relative coordinate into a virtual coordinate along the axis.
	 */
	protected double scaleToVC(double dRelCoord) {
		// Example: origin 1000, length 4000 and relative 0.25 give 2000. Values outside 0 to 1 map
		// beyond the frame.
		return m_axisOrgVC + dRelCoord * m_axisLengthVC;
	}

	private boolean hasDepth() {
		return (m_Perspective.getDepthRadius() > 0);
	}


	protected void calcLineOnFrame(int gridStyle, double dRelTickPos,
	 IdentObj majorIdentObj, BlackBoxIF bbif, int lineWidth
	) {
		// The relative position is truncated to an int virtual coordinate.
		int tickPixelPos = (int) scaleToVC(dRelTickPos); // position in virtual coordinates
		// r is the clipping rectangle of the grid line
		Rectangle r = new Rectangle(m_rFrame.x, m_rFrame.y, m_rFrame.width,
		 m_rFrame.height);
		int axisSide = getAxisSide();
		// Side 2 sets both flags, so ticks and lines go on both sides.
		boolean bLeft_Bottom = axisSide == 0 || axisSide == 2;
		boolean bRight_Top = axisSide == 1 || axisSide == 2;
		// min and max span the frame across the axis: its x range for a vertical axis, its y range
		// for a horizontal one.
		int min = m_bVertScale ? r.x : r.y;
		int max = min + (m_bVertScale ? r.width : r.height);

		// Lines extend left when m_frameDepthOffset.x is positive, and also when it is zero if the
		// perspective has a depth radius. They extend right only when x is negative. With no depth
		// radius and an x of zero, neither flag is set.
		boolean bExtendLeft = (m_Perspective.getDepthRadius() == 0) ?
			(m_frameDepthOffset.x == 0 ? false : (m_frameDepthOffset.x <= 0 ? false : true)) :
			(m_frameDepthOffset.x < 0 ? false : true);
		boolean bExtendRight = (m_Perspective.getDepthRadius() == 0) ?
			(m_frameDepthOffset.x == 0 ? false : (m_frameDepthOffset.x >= 0 ? false : true)) :
			(m_frameDepthOffset.x >= 0 ? false : true);

		// The flags are computed first, but nothing is drawn when display on calc is off.
		if (!m_bDisplayOnCalc)
			return;

		IdentObj backgroundIdent = null;
		Rectangle wallRect;

		if (m_bVertScale) {
			// The clip box reaches MAX_BOX_HEIGHT past the frame at both ends along the axis, and
			// stays within the frame across it.
			r.y -= MAX_BOX_HEIGHT;
			r.height += 2 * MAX_BOX_HEIGHT;
			switch (gridStyle) {
			// Style 0 draws a line across the frame, plus one wall segment toward the back plane
			// on the side the flags select. The segment is clipped to a box as wide as the offset.
			case 0:
				backgroundIdent = new IdentObj(majorIdentObj);
				backgroundIdent.setMiscID(majorIdentObj.getMiscID());
				new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, max, tickPixelPos, bbif, r, lineWidth);

				if (bExtendLeft) {
					// The box runs from the frame's min edge back by the offset's x and covers the
					// extended clip height.
					wallRect = new Rectangle(min - m_frameDepthOffset.x, r.y, m_frameDepthOffset.x, r.height);
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(LEFT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, min -
					 m_frameDepthOffset.x, tickPixelPos - m_frameDepthOffset.y, bbif, wallRect, lineWidth);
				} else if (bExtendRight) {
					// A negative x offset makes -x positive, so the box runs outward from max.
					wallRect = new Rectangle(max, r.y, -m_frameDepthOffset.x, r.height);
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(RIGHT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max, tickPixelPos, max -
					 m_frameDepthOffset.x, tickPixelPos - m_frameDepthOffset.y, bbif, wallRect, lineWidth);
				}
				break;
			// Style 1 draws the line across the frame plus ticks. On a receding side the tick
			// follows the wall direction for TICK_DEPTH_FACTOR times the offset. Otherwise the
			// tick is TICKSIZE long and points away from the frame.
			case 1:
				backgroundIdent = new IdentObj(majorIdentObj);
				backgroundIdent.setMiscID(majorIdentObj.getMiscID());
				new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, max, tickPixelPos, bbif, r, lineWidth);

				if (bLeft_Bottom) {
					if (bExtendLeft) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos,
						 (int) (min - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (tickPixelPos -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)), bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, min -
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				} else if (bExtendLeft) {
					// When side 0 gets no tick, the style 0 wall segment is drawn instead.
					wallRect = new Rectangle(min - m_frameDepthOffset.x, r.y, m_frameDepthOffset.x, r.height);
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(LEFT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, min -
					 m_frameDepthOffset.x, tickPixelPos - m_frameDepthOffset.y, bbif, wallRect, lineWidth);
				}

				if (bRight_Top) {
					if (bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max, tickPixelPos,
						 (int) (max - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (tickPixelPos -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)), bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max, tickPixelPos, max +
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				} else if (bExtendRight) {
					// When side 1 gets no tick, the right-wall segment is drawn instead.
					wallRect = new Rectangle(max, r.y, -m_frameDepthOffset.x, r.height);
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(RIGHT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max, tickPixelPos, max -
					 m_frameDepthOffset.x, tickPixelPos - m_frameDepthOffset.y, bbif, wallRect, lineWidth);
				}
				break;
			// Style 2 draws inward ticks only. Flat ticks run TICKSIZE into the frame. Receding
			// ticks cover the stretch from offset / TICK_DEPTH_FACTOR to the full offset.
			case 2:
				if (bLeft_Bottom) {
					if (bExtendLeft) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent,
						 (int) (min - m_frameDepthOffset.x / TICK_DEPTH_FACTOR),
						 (int) (tickPixelPos - m_frameDepthOffset.y / TICK_DEPTH_FACTOR),
						 min - m_frameDepthOffset.x, tickPixelPos - m_frameDepthOffset.y, bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, min +
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				}

				if (bRight_Top) {
					if (bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max - m_frameDepthOffset.x,
						 tickPixelPos - m_frameDepthOffset.y, (int) (max - m_frameDepthOffset.x / TICK_DEPTH_FACTOR),
						 (int) (tickPixelPos - m_frameDepthOffset.y / TICK_DEPTH_FACTOR), bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max, tickPixelPos, max -
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				}
				break;
			// Style 3 draws outward ticks only. Flat ticks run TICKSIZE away from the frame.
			// Receding ticks run from the full offset to TICK_DEPTH_FACTOR times it.
			case 3:
				if (bLeft_Bottom) {
					if (bExtendLeft) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, (int) (min -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (tickPixelPos - (TICK_DEPTH_FACTOR *
						 m_frameDepthOffset.y)), min - m_frameDepthOffset.x, tickPixelPos -
						 m_frameDepthOffset.y, bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min, tickPixelPos, min -
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				}

				if (bRight_Top) {
					if (bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max - m_frameDepthOffset.x,
						 tickPixelPos - m_frameDepthOffset.y, (int) (max - (TICK_DEPTH_FACTOR *
						 m_frameDepthOffset.x)), (int) (tickPixelPos - (TICK_DEPTH_FACTOR *
						 m_frameDepthOffset.y)), bbif, null, 0);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max, tickPixelPos, max +
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				}
				break;
			// Style 4 draws ticks that cross the edge. Flat ticks reach TICKSIZE to each side.
			// Receding ticks run from offset / TICK_DEPTH_FACTOR to TICK_DEPTH_FACTOR times the
			// offset.
			case 4:
				if (bLeft_Bottom) {
					if (bExtendLeft) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						// Example: min 5000 and an x offset of 1000 give a tick running from x
						// 3850 to x 4130 after truncation.
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent,
						 (int) (min - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (tickPixelPos -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)),
						 (int) (min - m_frameDepthOffset.x / TICK_DEPTH_FACTOR),
						 (int) (tickPixelPos - m_frameDepthOffset.y / TICK_DEPTH_FACTOR), bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, min + TICKSIZE,
						 tickPixelPos, min - TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				}

				if (bRight_Top) {
					if (bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent,
						 (int) (max - m_frameDepthOffset.x / TICK_DEPTH_FACTOR),
						 (int) (tickPixelPos - m_frameDepthOffset.y / TICK_DEPTH_FACTOR),
						 (int) (max - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (tickPixelPos -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)), bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, max - TICKSIZE, tickPixelPos, max +
						 TICKSIZE, tickPixelPos, bbif, null, lineWidth);
					}
				}
				break;
			default:
				break;
			} // end of switch
		} else { // horizontal axis
			// For a horizontal axis the clip box extends along x instead. Lines run from min to
			// max in y at the tick's x.
			r.x -= MAX_BOX_HEIGHT;
			r.width += 2 * MAX_BOX_HEIGHT;
			switch (gridStyle) {
			// Unlike the vertical case, a single wall segment toward the offset is drawn whenever
			// either extend flag is set, and it always uses LEFT_WALL for its ID.
			case 0:
				backgroundIdent = new IdentObj(majorIdentObj);
				backgroundIdent.setMiscID(majorIdentObj.getMiscID());
				new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, tickPixelPos, max, bbif, r, lineWidth);

				if (!bExtendLeft && !bExtendRight)
					break;

				// The wall box spans the extended clip width plus the offset's x, is the offset's
				// y deep, and ends at min.
				wallRect = new Rectangle(r.x - m_frameDepthOffset.x, min - m_frameDepthOffset.y,
				 r.width + m_frameDepthOffset.x, m_frameDepthOffset.y);
				backgroundIdent = new IdentObj(majorIdentObj);
				backgroundIdent.setMiscID(LEFT_WALL + majorIdentObj.getMiscID());
				new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, tickPixelPos -
				 m_frameDepthOffset.x, min - m_frameDepthOffset.y, bbif, wallRect, lineWidth);
				break;
			case 1:
				backgroundIdent = new IdentObj(majorIdentObj);
				backgroundIdent.setMiscID(majorIdentObj.getMiscID());
				new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, tickPixelPos, max, bbif, r, lineWidth);

				// Side 0 gets a flat tick of TICKSIZE toward smaller y when neither extend flag is
				// set. Otherwise it gets a tick along the offset direction with the LEFT_WALL ID.
				if (bLeft_Bottom) {
					if (!bExtendLeft && !bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, tickPixelPos, min
						 - TICKSIZE, bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, (int)
						 (tickPixelPos - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (min -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)), bbif, null, lineWidth);
					}
				} else if (bExtendLeft || bExtendRight) {
					// Without a side 0 tick, a receding frame still gets a wall segment tagged
					// with BOTTOM_WALL.
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(BOTTOM_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min,
					 tickPixelPos - m_frameDepthOffset.x, min - m_frameDepthOffset.y, bbif, null, lineWidth);
				}

				// On a horizontal axis the side 1 tick is always flat, starting at max and running
				// TICKSIZE beyond it.
				if (bRight_Top) {
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, max, tickPixelPos,
					 max + TICKSIZE, bbif, null, lineWidth);
				}
				break;
			// Style 2: inward ticks only; the side 1 tick runs from max back toward min.
			case 2:
				if (bLeft_Bottom) {
					if (!bExtendLeft && !bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, tickPixelPos,
						 min + TICKSIZE, bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent,
						 (int) (tickPixelPos - m_frameDepthOffset.x / TICK_DEPTH_FACTOR),
						 (int) (min - m_frameDepthOffset.y / TICK_DEPTH_FACTOR),
						 tickPixelPos - m_frameDepthOffset.x, min - m_frameDepthOffset.y, bbif, null, lineWidth);
					}
				}

				if (bRight_Top) {
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, max, tickPixelPos,
					 max - TICKSIZE, bbif, null, lineWidth);
				}
				break;
			// Style 3: outward ticks; a receding side 0 tick runs from the full offset to
			// TICK_DEPTH_FACTOR times it.
			case 3:
				if (bLeft_Bottom) {
					if (!bExtendLeft && !bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min, tickPixelPos,
						 min - TICKSIZE, bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos - m_frameDepthOffset.x,
						 min - m_frameDepthOffset.y, (int) (tickPixelPos - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)),
						 (int) (min - (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)), bbif, null, lineWidth);
					}
				}

				if (bRight_Top) {
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, max, tickPixelPos,
					 max + TICKSIZE, bbif, null, lineWidth);
				}
				break;
			// Style 4: ticks crossing min and max by TICKSIZE on each side.
			case 4:
				if (bLeft_Bottom) {
					if (!bExtendLeft && !bExtendRight) {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, min + TICKSIZE, tickPixelPos, min -
						 TICKSIZE, bbif, null, lineWidth);
					} else {
						backgroundIdent = new IdentObj(majorIdentObj);
						backgroundIdent.setMiscID(TICK_OFFSET + LEFT_WALL + majorIdentObj.getMiscID());
						new DetLine(m_Perspective.getDetectiv(), backgroundIdent,
						 (int) (tickPixelPos - m_frameDepthOffset.x / TICK_DEPTH_FACTOR),
						 (int) (min - m_frameDepthOffset.y / TICK_DEPTH_FACTOR),
						 (int) (tickPixelPos - (TICK_DEPTH_FACTOR * m_frameDepthOffset.x)), (int) (min -
						 (TICK_DEPTH_FACTOR * m_frameDepthOffset.y)), bbif, null, lineWidth);
					}
				}

				if (bRight_Top) {
					backgroundIdent = new IdentObj(majorIdentObj);
					backgroundIdent.setMiscID(TICK_OFFSET + RIGHT_WALL + majorIdentObj.getMiscID());
					new DetLine(m_Perspective.getDetectiv(), backgroundIdent, tickPixelPos, max - TICKSIZE, tickPixelPos, max +
					 TICKSIZE, bbif, null, lineWidth);
				}
				break;
			default:
				break;
			}
		}
	}


	protected void adjustLabelPos(int axisSide, int maxLabelSize,
	 Vector labels, int titleDimen) {

		// Applies only when staggering is on and there are at least two labels.
		boolean bStaggerLabels = m_Perspective.getLabelStagger(m_template.getLabel()) && maxLabelSize > 1 ? true : false;

		if (bStaggerLabels) {
			boolean bRotate = false;
			// labels must hold at least one Rectangle here. Odd-indexed labels are moved relative
			// to this first box: on side 0 to bounds.x - bounds.width, on other sides to bounds.x
			// + bounds.width, using y and height for horizontal axes. The rectangles are changed
			// in place.
			Rectangle bounds = (Rectangle) labels.elementAt(0);
			int labelSize = labels.size();

			for (int i = 0; i < labelSize; ++i) {
				Rectangle labelBounds = (Rectangle) labels.elementAt(i);

				if (bRotate) {
					if (m_bVertScale) {
						if (axisSide == 0)
							labelBounds.x = bounds.x - bounds.width;
						else
							labelBounds.x = bounds.x + bounds.width;
					} else {
						if (axisSide == 0)
							labelBounds.y = bounds.y - bounds.height;
						else
							labelBounds.y = bounds.y + bounds.height;
					}
				}

				// Toggling after each label makes the odd indices the ones that move.
				bRotate = !bRotate;
			}
		}
	}


	/**
	 * Per-position hook; this class ignores nPos and returns the ident's vertical justification.
	 */
	protected int getTitleJustVert(IdentObj ident, int nPos) {
		return m_Perspective.getTextJustVert(ident);
	}



	/**
	 * Per-position hook; this class ignores nPos and returns the ident's horizontal justification.
	 */
	protected int getTitleJustHoriz(IdentObj ident, int nPos) {
		return m_Perspective.getTextJustHoriz(ident);
	}
}
