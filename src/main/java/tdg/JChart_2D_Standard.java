package tdg;

import com.velsalor.math.CurveFitIF;
import com.velsalor.math.SVD;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetLine;
import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;
import tdg.draw.Polyline;
import tdg.draw.TextStyleObj;

public abstract class JChart_2D_Standard extends JChart_2D {
	public static final int NO_PREVIOUS_SERIES = -2;

	static final int TWOD_MARKER_FIXUP = 3;

	RelativeAxisObj m_O1Axis, m_X1Axis, m_Y1Axis, m_Y2Axis, m_Z1Axis;
	int m_scaling;

	// coordinates associated with "Ordinal" dimension, e.g. width of riser,
	// center of riser, etc.
	int[][] m_ordCoords;

	/*
	 * Coordinates associated with the Numeric dimension(s): a scatter graph
	 * has both X- and Y- coordinates for each point.
	 */
	int m_barThickCoord, m_numXCoords[][], m_numYCoords[][];
	boolean m_dataOK[][];

	String m_DataLabel[][];
	boolean m_bDataTextDisplay;

	boolean m_bHorz;
	boolean m_bSquareMarkers, m_bMarkerDisplay;
	int m_nMarkerSizeDefault;

	/*
	 * Cumulative values per series and group, filled in by calcDataStacked
	 * and calcDataPercent.
	 */
	double[][] m_fStackedCumulativeValues;
	double[][] m_fPercentCumulativeValues;

	/*
	 * this one is used so we don't create a new Series enumerator in each inner
	 * loop in prevSeriesForAxis
	 */
	SeriesEnumerator m_sEnumReverseForPrev;

	// ---------------------------------------------------------------------
	/** Calc function. */
	public void calc() {
		super.calc();

		// Axes must exist before the data step, because every coordinate below comes from an axis
		// getValueCoord.
		createAxes();

		/* draw the frame, if necessary */
		if (m_Frame != null && m_Perspective.getFrameDisplay()) {
			/* determine where the back wall and side walls are */
			m_Frame.drawFrameBorders();
		} // end if frame is to be drawn

		/* draws axis line & marks, numeric tick labels, and text */
		drawAxisBody();

		/* calculate the data value coordinates */
		if (m_bAbsolute)
			calcDataAbsolute();
		else if (m_bStacked)
			calcDataStacked();
		else
			calcDataPercent();
	} // end calc

	// ---------------------------------------------------------------------
	/**
	 * Create coordinates for each data series/ group intersection, which
	 * corresponds to the Ordinal axis. Absolute bars get their own subsegment
	 * per series; stacked bars on a dual Y chart use the subsegment of the
	 * axis the series is assigned to.
	 */
	protected void calcBarOrdinalCoords() {

		SeriesEnumerator sEnum = m_sEnumForward;
		GroupsEnumerator gEnum = m_gEnumForward;

		m_ordCoords = new int[m_nTotalSeries][m_nTotalGroups];

		/*
		 * Get the constant bar thickness, approximate as width of bar for
		 * Series 0 Group 0.
		 */
		m_barThickCoord = (int) (m_O1Axis.getHighCoord(0, 0) - m_O1Axis
				.getLowCoord(0, 0));

		for (int s = 0; s < m_nSeries; s++) {
			int seriesIdx = sEnum.seriesAt(s);
			Assert.assert_(seriesIdx >= 0 && seriesIdx < m_nTotalSeries);

			int axisAssign = getAxisAssignment(seriesIdx);

			// if dual Y axis is being plotted and this is a stacked chart
			// need to determine if this series is going on Y1 or Y2
			int axisIdx = 0;
			// Only an ordinal axis of type 3 has a second subsegment, and only series assigned to
			// axis 1 use it.
			if ((whichOrdType() == 3) && (axisAssign == 1))
				axisIdx = 1;
			else
				axisIdx = 0;

			for (int g = 0; g < m_nGroups; g++) {
				int groupIdx = gEnum.groupAt(g);
				Assert.assert_(groupIdx >= 0 && groupIdx < m_nTotalGroups);

				// Absolute bars index the subsegment by enumeration position s, but store the
				// result under the real series index.
				if (m_bAbsolute)
					m_ordCoords[seriesIdx][groupIdx] = (int) m_O1Axis
							.getLowCoord(s, g);
				else
					m_ordCoords[seriesIdx][groupIdx] = (int) m_O1Axis
							.getLowCoord(axisIdx, g);

			} // end for
		} // end for
	} // end calcBarOrdinalCoords

	// ---------------------------------------------------------------------
	/**
	 * Calculate numeric coordinates and data labels for graphs with
	 * absolutely positioned values.
	 */
	protected void calcDataAbsolute() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();

		RelativeAxisObj axis = null;

		double fCoord = 0.0;
		boolean bHasX1 = m_gt.getAxisDescriptor().hasX1();

		DataFormat df = m_Access.getDataFormat();
		int nNumDataItems = df.getNumDataItems();

		boolean bScatter = m_gt.isScatter();
		boolean bBubble = m_gt.isBubble();
		boolean bScatterWithLabel = m_gt.isScatterWithLabel();

		int dataTextFormat = m_Perspective.getDataTextFormat();
		String dataTextFormatPattern = m_Perspective.getDataTextFormatPattern();
		String sDataTextTemplate = ""; // this is only for scatter & bubble
		String data[] = new String[nNumDataItems];

		/*
		 * Create a flag specifying if callback for number formatting is in
		 * use... efficiency
		 */
		boolean isNumberFormatCallBack = m_Perspective.isNumberFormatCallBack();

		m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
		if (bHasX1)
			m_numXCoords = new int[m_nTotalSeries][m_nTotalGroups];
		m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
		if (bScatterWithLabel || m_bDataTextDisplay)
			m_DataLabel = new String[m_nTotalSeries][m_nTotalGroups];

		// is this a scatter or bubble chart ??
		if ((bScatter || bBubble) && !bScatterWithLabel && m_bDataTextDisplay) {
			if (bBubble)
				sDataTextTemplate = m_Perspective
						.getDataTextTemplateBubble(); // doing a bubble chart
			else
				sDataTextTemplate = m_Perspective
						.getDataTextTemplateScatter(); // doing a scatter
		}

		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			gEnum.reset();
			while (gEnum.hasMoreElements()) {
				int g = gEnum.nextGroup();
				m_dataOK[s][g] = true;

				// flag to determine if can skip data item processing
				boolean AlreadyProcessedDataLabel = false;

				/*
				 * in scatter and bubble charts the data label is built from
				 * all data items through the data text template
				 */
				if ((bScatter || bBubble) && !bScatterWithLabel && m_bDataTextDisplay) {
					for (int i = 0; i < nNumDataItems; i++) {
						// The template gets every data item of the point, formatted before the
						// per-item loop below.
						fCoord = getDataValue(s, g, df.getDataItem(i)).m_fValue;
						// The callback state is set before every format call, because a single
						// shared callback formats all values.
						if (isNumberFormatCallBack) {
							m_Perspective.getNumberFormatCallBack().setState(3,
									s, g, null, -3);
							data[i] = m_Perspective.getNumberFormatCallBack()
									.toString(fCoord);
						} else {
							data[i] = TDGNumberFormat.toString(m_Perspective,
									dataTextFormat, fCoord, dataTextFormatPattern);
						}
					}
					m_DataLabel[s][g] = processDataTextTemplate(data, sDataTextTemplate);
					AlreadyProcessedDataLabel = true;

				} // end if scatter|bubble

				// Label items fill m_DataLabel directly; non-label items set coordinates and may
				// overwrite that label when data text is displayed, so the last such item in data
				// format order wins.
				for (int i = 0; i < nNumDataItems; i++) {
					DataItem di = df.getDataItem(i);
					DatumObj dat;

					try {
						// if the data is a label make sure the data is numeric
						// if not get the string value.
						if (di.isLabel()) {
							if (m_Access.isCellNumeric(s, g, di)) {
								fCoord = getDataValue(s, g, di).m_fValue;
								if (isNumberFormatCallBack) {
									m_Perspective.getNumberFormatCallBack()
											.setState(3, s, g, null, -3);
									m_DataLabel[s][g] = m_Perspective
											.getNumberFormatCallBack().toString(
													fCoord);
								} else {
									m_DataLabel[s][g] = TDGNumberFormat
											.toString(m_Perspective,
													dataTextFormat, fCoord,
													dataTextFormatPattern);
								}
							} else {
								m_DataLabel[s][g] = m_Access
										.getDataAsString(s, g, di);
							}

						} else {
							axis = whichAxisForSeries(s, di);
							dat = getDataValue(s, g, di);
							fCoord = dat.m_fValue;
							// This only ever clears the flag, so one bad item keeps the whole
							// point bad.
							if (!dat.m_bOK)
								m_dataOK[s][g] = dat.m_bOK;

							if (fCoord <= 0) {
								if (isBadValueInLogscale(axis, fCoord)) {
									m_dataOK[s][g] = false;
									fCoord = 0;
								}
							}

							if (isIgnoredOffScale(axis, fCoord)) {
								m_dataOK[s][g] = false;
								fCoord = 0;
							}
						}

					} catch (AssertionException e) {
						/*
						 * the assertion is ignored, unless it's a Required
						 * data item.
						 */
						if (di.isRequired()) {
							m_dataOK[s][g] = false;
							fCoord = 0;
						} // end if required data item
					} // end try/catch

					/*
					 * compute the data coordinates, then have data text
					 * reflect the value.
					 */
					if (!di.isLabel()) {
						// Only associated axis 0 (Y) and 4 (X) produce coordinates; other items
						// just feed the label.
						if (di.getAssocAxis() == 0)
							m_numYCoords[s][g] = (int) axis
									.getValueCoord(fCoord);
						else if (di.getAssocAxis() == 4)
							m_numXCoords[s][g] = (int) axis
									.getValueCoord(fCoord);
						// When the template already built the label, per-item values must not
						// overwrite it.
						if (m_bDataTextDisplay && AlreadyProcessedDataLabel == false) {
							if (isNumberFormatCallBack) {
								m_Perspective.getNumberFormatCallBack()
										.setState(3, s, g, null, -3);
								m_DataLabel[s][g] = m_Perspective
										.getNumberFormatCallBack().toString(
												fCoord);
							} else {
								m_DataLabel[s][g] = TDGNumberFormat.toString(
										m_Perspective, dataTextFormat, fCoord,
										dataTextFormatPattern);
							}
						}
					}
				} // end for: each data item

			} // end for: each group

		} // end for: each Series
	} // end calcDataAbsolute

	// ---------------------------------------------------------------------
	/**
	 * Calculate coordinates for percent riser charts: these graphs rely upon a
	 * definition of equal height that stretches through each groups of values.
	 */
	protected void calcDataPercent() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		RelativeAxisObj axis;

		double numPosVal = 0.0;
		double numNegVal = 0.0;

		double percentPos, percentNeg, fCoord;
		int decimals = 2;

		/*
		 * Create a flag specifying if callback for number formatting is in
		 * use... efficiency
		 */
		boolean isNumberFormatCallBack = m_Perspective.isNumberFormatCallBack();

		m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
		m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
		m_fPercentCumulativeValues = new double[m_nTotalSeries][m_nTotalGroups];

		if (m_bDataTextDisplay)
			m_DataLabel = new String[m_nTotalSeries][m_nTotalGroups];

		/*
		 * doing by-group because we need to perform the same percent-range
		 * for each series at each group.
		 */
		while (gEnum.hasMoreElements()) {
			int g = gEnum.nextGroup();
			Assert.assert_(g >= 0 && g < m_nTotalGroups);

			numPosVal = 0.0;
			numNegVal = 0.0;

			// need to determine the total of all + and - values for each
			// group
			sEnum.reset();
			while (sEnum.hasMoreElements()) {
				int s = sEnum.nextSeries();
				Assert.assert_(s >= 0 && s < m_nTotalSeries);

				DatumObj dat = getDataValue(s, g);
				fCoord = dat.m_fValue;

				m_dataOK[s][g] = dat.m_bOK;
				if (fCoord >= 0.0)
					numPosVal += fCoord;
				else
					numNegVal += fCoord;
			} // end for series

			// From here on numNegVal holds the magnitude of the negative total, so the > 0.0 test
			// below means "the group has negatives".
			numNegVal = -numNegVal;

			double totalSum = numPosVal + numNegVal;

			// Each sign takes its share of the group's absolute total. For values 30, 10 and -20:
			// numPosVal 40, numNegVal 20, total 60, percentPos 2/3, percentNeg 1/3. The positive
			// stack then tops out at 2/3 and the negative stack at -1/3, so the whole group spans
			// 1. A group whose values are all 0 meets neither branch below, so every point in it
			// is marked not OK.
			percentPos = (numPosVal / totalSum);
			percentNeg = (numNegVal / totalSum);

			double dStackedPos = 0.0; // keep track of the Cumulative Value
			// for positives
			double dStackedNeg = 0.0; // keep track of the Cumulative Value
			// for negatives

			sEnum.reset();
			while (sEnum.hasMoreElements()) {
				int s = sEnum.nextSeries();
				Assert.assert_(s >= 0 && s < m_nTotalSeries);
				axis = whichAxisForSeries(s, DataItem.DI_GENERAL);
				fCoord = getDataValue(s, g).m_fValue;

				if ((fCoord >= 0.0) && (numPosVal > 0.0)) {
					// Zero values go on the positive stack. Cumulative 30 of 40 gives 2/3 * 30 /
					// 40 = 0.5.
					dStackedPos += fCoord;
					m_fPercentCumulativeValues[s][g] = (percentPos
							* dStackedPos / numPosVal);
					m_numYCoords[s][g] = (int) axis
							.getValueCoord((percentPos * dStackedPos / numPosVal));
					if (m_bDataTextDisplay) {
						if (isNumberFormatCallBack) {
							m_Perspective.getNumberFormatCallBack().setState(
									3, s, g, null, -3);
							m_DataLabel[s][g] = m_Perspective
									.getNumberFormatCallBack().toString(
											(percentPos * dStackedPos / numPosVal));
						} else {
							m_DataLabel[s][g] = TDGNumberFormat.toString(
									m_Perspective, decimals, (percentPos
											* dStackedPos / numPosVal), "");
						}
					} // if m_bDataTextDisplay

				} // if

				else if ((fCoord < 0.0) && (numNegVal > 0.0)) {
					// dStackedNeg grows negative, so the result is negative. With -20 of 20 and
					// percentNeg 1/3 it is -1/3.
					dStackedNeg += fCoord;
					m_fPercentCumulativeValues[s][g] = (percentNeg
							* dStackedNeg / numNegVal);

					m_numYCoords[s][g] = (int) axis
							.getValueCoord((percentNeg * dStackedNeg / numNegVal));
					if (m_bDataTextDisplay) {
						if (isNumberFormatCallBack) {
							m_Perspective.getNumberFormatCallBack().setState(
									3, s, g, null, -3);
							m_DataLabel[s][g] = m_Perspective
									.getNumberFormatCallBack().toString(
											(percentNeg * dStackedNeg / numNegVal));
						} else {
							m_DataLabel[s][g] = TDGNumberFormat.toString(
									m_Perspective, decimals, (percentNeg
											* dStackedNeg / numNegVal), "");
						}
					} // if m_bDataTextDisplay
				} // else
				else
					m_dataOK[s][g] = false;
			} // end for series
		} // end for group

	} // end calcDataPercent

	public double getPercentCumulativeValue(int s, int g) {
		if (m_fPercentCumulativeValues != null)
			return m_fPercentCumulativeValues[s][g];
		else
			return 0.0;
	}

	// ---------------------------------------------------------------------
	/**
	 * Calculate coordinates for stacked charts, which means the total at each
	 * group must equal the sum of the values at each series, rather than
	 * overlapping. Negative and positive values are stacked separately.
	 */
	protected void calcDataStacked() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();

		RelativeAxisObj axis;
		double fCoord;

		m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
		m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
		m_fStackedCumulativeValues = new double[m_nTotalSeries][m_nTotalGroups];

		if (m_bDataTextDisplay)
			m_DataLabel = new String[m_nTotalSeries][m_nTotalGroups];

		/*
		 * Do this by-group because we need to: (1) save the sum at each group
		 * and (2) compare this stack to the total of all stacks.
		 */
		while (gEnum.hasMoreElements()) {
			int g = gEnum.nextGroup();
			Assert.assert_(g >= 0 && g < m_nTotalGroups);

			SumObj sum = new SumObj();
			// The group totals are computed first over every series, because the percent-format
			// labels need the whole stack before the second pass reaches the top. This pass also
			// writes m_numYCoords and m_dataOK, which the loop below overwrites for the same
			// cells.
			SumObj sumTotals = getGroupTotals(g);

			sEnum.reset();
			while (sEnum.hasMoreElements()) {
				int s = sEnum.nextSeries();
				Assert.assert_(s >= 0 && s < m_nTotalSeries);

				axis = whichAxisForSeries(s, DataItem.DI_GENERAL);
				DatumObj dat = getDataValue(s, g);
				fCoord = dat.m_fValue;
				// The flag is reset here from the raw datum, which undoes any flag written by
				// getGroupTotals.
				m_dataOK[s][g] = dat.m_bOK;

				// A value the log scale cannot show is stacked as 0, so it adds nothing to the
				// series above it.
				if (fCoord <= 0) {
					if (isBadValueInLogscale(axis, fCoord)) {
						fCoord = 0;
						m_dataOK[s][g] = false;
					}
				}

				// This must run before the sum is read, so the stored cumulative value includes
				// this point unless the point went off scale.
				processOneStackedValue(s, g, axis, fCoord, sum);

				boolean isAssign = getAxisAssignment(s) == 1;
				boolean isPos = fCoord >= 0.0;
				int seriesType = m_seriesTypes[s];
				m_fStackedCumulativeValues[s][g] = sum.getSum(isPos, isAssign,
						seriesType);

				if (m_bDataTextDisplay)
					calcDataLabel(isPos, isAssign, s, g, seriesType, fCoord,
							sum, sumTotals);

			} // end for each series

		} // end for each group
	} // end calcDataStacked

  protected SumObj getGroupTotals(int g) {

  	SeriesEnumerator sEnum = getResetSeriesEnumerator();
  	SumObj sumTotals = new SumObj();
  	RelativeAxisObj axis;

		sEnum.reset();
		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			axis = whichAxisForSeries(s, DataItem.DI_GENERAL);
			DatumObj dat = getDataValue(s, g);
			double fCoord = dat.m_fValue;
			m_dataOK[s][g] = dat.m_bOK;

			if (fCoord <= 0) {
				if (isBadValueInLogscale(axis, fCoord)) {
					fCoord = 0;
					m_dataOK[s][g] = false;
				}
			}

			processOneStackedValue(s, g, axis, fCoord, sumTotals);
		}

		return sumTotals;
	}

	void calcDataLabel(boolean isPositive, boolean bIsAxisAssign, int s, int g,
			int seriesType, double fCoord, SumObj sum, SumObj sumTotals) {
		String dataTextFormatPattern = m_Perspective.getDataTextFormatPattern();
		int dataTextFormat = m_Perspective.getDataTextFormat();
		double fCumulative;

		boolean isNumberFormatCallBack = m_Perspective.isNumberFormatCallBack();

		fCumulative = sum.getSum(isPositive, bIsAxisAssign, seriesType);

		// When summed values are not requested, the label shows the point's own value.
		if (m_Perspective.getStackedDataValueSum()) {
			if (TDGNumberFormat.isPercentFormat(dataTextFormat)) {
				// With a percent format, the label is this stack's running total divided by the
				// full group total of the same stack. For example, 30 of 120 prints as 0.25.
				fCumulative /= sumTotals.getSum(isPositive, bIsAxisAssign,
						seriesType);

			}
		} else
			fCumulative = fCoord;

		if (isNumberFormatCallBack) {
			m_Perspective.getNumberFormatCallBack().setState(3, s,
					g, null, -3);
			m_DataLabel[s][g] = m_Perspective.getNumberFormatCallBack()
					.toString(fCumulative);
		} else {
			m_DataLabel[s][g] = TDGNumberFormat.toString(m_Perspective,
					dataTextFormat, fCumulative, dataTextFormatPattern);
		}

	}

	public double getStackedCumulativeValue(int s, int g) {
		if (m_fStackedCumulativeValues != null)
			return m_fStackedCumulativeValues[s][g];
		else
			return 0.0;
	}

	// ---------------------------------------------------------------------
	/**
	 * This method populates the m_ordCoords matrix: every series of a group
	 * gets the centerline coordinate of that group on the O1 axis.
	 */
	protected void calcOrdinalCoords() {
		Assert.assert_(m_O1Axis != null);

		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = this.m_gEnumForward;

		this.m_ordCoords = new int[m_nTotalSeries][m_nTotalGroups];

		/*
		 * get the constant bar thickness, approximate as width of bar for
		 * Series 0 Group 0
		 */
		this.m_barThickCoord = (int) (m_O1Axis.getHighCoord(0, 0) - m_O1Axis
				.getLowCoord(0, 0));

		for (int o = 0; o < m_nGroups; o++) {
			int groupIdx = gEnum.groupAt(o);
			Assert.assert_(groupIdx >= 0 && groupIdx < m_nTotalGroups);
			// The centre comes from enumeration position o, but is stored under the real group
			// index.
			int lineCoord = (int) m_O1Axis.getCenterCoord(o);

			for (sEnum.reset(); sEnum.hasMoreElements();) {
				int s = sEnum.nextSeries();
				Assert.assert_(s >= 0 && s < m_nTotalSeries);
				this.m_ordCoords[s][groupIdx] = lineCoord;
			} // end for s

		} // end for o
	} // end calcOrdinalCoords

	// ---------------------------------------------------------------------
	/**
	 * Returns how many risers share one pixel along the ordinal direction;
	 * only bar graph types without non-bar series yield more than 1.
	 */

	protected int calcRisersPerPixel() {

		if (m_gt.getIntegerGraphType() == 17
				|| m_gt.getIntegerGraphType() == 24) {
			if (!this.isComboWithNonBar() && m_Frame != null) {
				Rectangle backWallSize = m_Frame.getBackWallBounds();

				/*
				 * How many pixels can we use to display the report in the
				 * current direction?
				 */
				int pixDimension;
				if (m_bHorz)
					pixDimension = m_Perspective.m_VC
							.virtToDestHeight(backWallSize.height);
				else
					pixDimension = m_Perspective.m_VC
							.virtToDestWidth(backWallSize.width);

				// Integer division of riser count by available pixels. 12 series * 100 groups over
				// 400 pixels gives 3. Fewer risers than pixels gives 0, which is clamped to 1.
				int pixel = (m_nSeries * m_nGroups) / pixDimension;
				if (pixel < 1)
					pixel = 1;
				return pixel;
			} else
				return 1;
		} else
			return 1;
	}

	// ---------------------------------------------------------------------
	/**
	 * Copy some values to local storage, to eliminate the need for lengthy
	 * calls.
	 */
	protected void copyParams() {
		super.copyParams();

		m_bHorz = m_gt.isOrientHorz();

		m_bDataTextDisplay = m_Perspective.getDataTextDisplay();

		// This is the enumerator reused by prevSeriesForAxis, created once per set of parameters
		// instead of once per lookup.
		m_sEnumReverseForPrev = new SeriesEnumerator(m_Perspective, m_Access,
				false);

		m_bSquareMarkers = m_Perspective.getSquareMarkers();
		m_bMarkerDisplay = m_Perspective.getMarkerDisplay();
		m_nMarkerSizeDefault = m_Perspective.getMarkerSizeDefault();
	}

	// ---------------------------------------------------------------------
	/**
	 * Create the possible axes: O1 or X1, Y1, Y2 and Z1, calculating each one
	 * and tracking the smallest axis text size.
	 */
	protected void createAxes() {
		AxisDescriptor axDesc = m_gt.getAxisDescriptor();

		boolean bInverted = (m_gt.getOrientation() == 2);

		int nOverlap = m_gt.isBipolar() ? m_Perspective
				.getDualAxisSplitPosition() : 0;
		// Worked values for the split: bipolar with split position 40 gives Y1 (40, 60) and Y2 (0,
		// 40). A non-bipolar chart gives nOverlap 0, so Y1 gets (0, 100) and Y2 gets (0, 100).
		int no1Overlap = 100 - nOverlap;
		int ny2Overlap = m_gt.isBipolar() ? 0 : nOverlap;
		int na2Overlap = m_gt.isBipolar() ? 100 - no1Overlap : no1Overlap;

		m_scaling = m_gt.getScalingMethod();

		int reqOrd = whichOrdType();

		/*
		 * before creating axes for real, calculate the smallest possible
		 * numeric axis label size. The smallest axis size should be used for
		 * every axis, regardless of the contents of the axis.
		 */
		m_Perspective.setMinimumAxisTextSizeVC(16000);
		// First pass: autofit is switched off and test label calculation is switched on only if
		// autofit was on. Each axis calc then lowers the shared minimum from 16000, so every axis
		// can later use the smallest size.
		int saveAxisTextAutofitMode = m_Perspective.getAxisTextAutofitMode();
		m_Perspective.setAxisTextAutofitMode(0);
		if (saveAxisTextAutofitMode != 0) {
			m_Perspective.setTestLabelCalc(true);
		} else {
			m_Perspective.setTestLabelCalc(false);
		}

		if (axDesc.hasO1()) {
			createOrdinalAxis(reqOrd, !bInverted, bInverted);
			if (m_O1Axis != null) {
				m_O1Axis.calc(); // causes label text to be optimized
				if (m_O1Axis.getAxisTextLabelSizeVC() < m_Perspective
						.getMinimumAxisTextSizeVC()) {
					m_Perspective.setMinimumAxisTextSizeVC(m_O1Axis
							.getAxisTextLabelSizeVC());
				}
			}
		} else if (axDesc.hasX1()) {
			createX1Axis(!bInverted, !m_Perspective.getX1AxisDescending());
			if (m_X1Axis != null) {
				m_X1Axis.calc(); // causes label text to be optimized
				if (m_X1Axis.getAxisTextLabelSizeVC() < m_Perspective
						.getMinimumAxisTextSizeVC()) {
					m_Perspective.setMinimumAxisTextSizeVC(m_X1Axis
							.getAxisTextLabelSizeVC());
				}
			}
		}
		createY1Axis(bInverted, !m_Perspective.getY1AxisDescending(),
				nOverlap, no1Overlap);
		if (m_Y1Axis != null) {
			m_Y1Axis.calc(); // causes label text to be optimized
			if (m_Y1Axis.getAxisTextLabelSizeVC() < m_Perspective
					.getMinimumAxisTextSizeVC()) {
				m_Perspective.setMinimumAxisTextSizeVC(m_Y1Axis
						.getAxisTextLabelSizeVC());
			}
		}

		if (m_gt.isDualY()) {
			createY2Axis(bInverted, !m_Perspective.getY2AxisDescending(),
					ny2Overlap, na2Overlap);
			if (m_Y2Axis != null) {
				m_Y2Axis.calc(); // causes label text to be optimized
				if (m_Y2Axis.getAxisTextLabelSizeVC() < m_Perspective
						.getMinimumAxisTextSizeVC()) {
					m_Perspective.setMinimumAxisTextSizeVC(m_Y2Axis
							.getAxisTextLabelSizeVC());
				}
			}
		} // if gt isDual

		if (axDesc.hasZ1()) {
			createZ1Axis(!bInverted, true);
			if (m_Z1Axis != null) {
				m_Z1Axis.calc(); // causes label text to be optimized
				if (m_Z1Axis.getAxisTextLabelSizeVC() < m_Perspective
						.getMinimumAxisTextSizeVC()) {
					m_Perspective.setMinimumAxisTextSizeVC(m_Z1Axis
							.getAxisTextLabelSizeVC());
				}
			}

		}
		// at the end of this block, every axis should have a smallest axis
		// text size.
		// now apply the smallest axis text size to every axis...
		m_Perspective.setAxisTextAutofitMode(saveAxisTextAutofitMode);
		m_Perspective.setTestLabelCalc(false);

		// A second calc runs only with autofit on, so the axes pick up the minimum found in the
		// first pass. With autofit off, the first pass results stand.
		if (m_Perspective.getAxisTextAutofitMode() != 0) {

			if (axDesc.hasO1()) {
				if (m_O1Axis != null)
					m_O1Axis.calc(); // causes label text to be optimized
			} else if (axDesc.hasX1()) {
				if (m_X1Axis != null)
					m_X1Axis.calc(); // causes label text to be optimized
			}

			if (m_Y1Axis != null)
				m_Y1Axis.calc(); // causes label text to be optimized
			if (m_gt.isDualY()) {
				if (m_Y2Axis != null)
					m_Y2Axis.calc(); // causes label text to be optimized
			}
			if (axDesc.hasZ1()) {
				if (m_Z1Axis != null)
					m_Z1Axis.calc(); // causes label text to be optimized
			}
		} // evaluate autofit mode

	} // end createAxes

	protected MinMaxObj createMinMaxZoom(RelativeAxisObj axis) {
		MinMaxObj mmo = null;
		if (axis == null)
			return null;
		// Callers must check that zooming is armed and that the axis is numeric.
		Assert.assert_(isZoomingArmed() == true);
		Assert.assert_(axis.isNumericAxis() == true);

		ZoomState zoomState = m_Perspective.getZoomList().getZoomState();
		if (zoomState == null)
			return null;
		if (zoomState.isZoomed()) {
			if (axis.isNumericAxis())
				mmo = zoomState.getScaleMinMax(axis.getAxisObjID());
		} else
			return null;
		return mmo;
	}

	// ---------------------------------------------------------------------
	/**
	 * Create a generic ordinal axis. Ordinal axes have a number of discrete
	 * categories along the axis.
	 */
	protected void createOrdinalAxis(int reqOrd, boolean gridline, boolean bAsc) {
		m_O1Axis = new Axis2DObj(m_Perspective, m_Access,
				AxisTemplate.O1_AXIS, reqOrd, gridline, bAsc);
	}

	// ---------------------------------------------------------------------
	/**
	 * Create an X1 axis, using the zoomed limits if zooming is armed.
	 */
	protected void createX1Axis(boolean bGridline, boolean bAsc) {
		MinMaxObj mmo;
		boolean bInclude0 = m_Perspective.getX1MustIncludeZero()
				&& !m_Perspective.getX1LogScale();
		mmo = findLimits(4, m_scaling, bInclude0, null);
		m_X1Axis = new Axis2DObj(m_Perspective, m_Access,
				AxisTemplate.X1_AXIS, mmo, bGridline, bAsc, 0, 100);
		// The unzoomed axis is built first because createMinMaxZoom needs its axis ID. It is
		// replaced only when a zoom range exists.
		if (isZoomingArmed()) {
			MinMaxObj zoomObj = createMinMaxZoom(m_X1Axis);
			if (zoomObj != null) {
				m_X1Axis = new Axis2DObj(m_Perspective, m_Access,
						AxisTemplate.X1_AXIS, zoomObj, bGridline, bAsc, 0, 100);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Create a Y1 axis. Y1 axes are always considered to be numeric.
	 */
	protected void createY1Axis(boolean bHorz, boolean bGridline,
			int nOverlap, int nVertPct) {
		MinMaxObj mmo;
		boolean bInclude0 = m_Perspective.getY1MustIncludeZero()
				&& !m_Perspective.getY1LogScale();
		mmo = findLimits(0, m_scaling, bInclude0, null);
		m_Y1Axis = new Axis2DObj(m_Perspective, m_Access,
				AxisTemplate.Y1_AXIS, mmo, bHorz, bGridline, nOverlap, nVertPct);
		if (isZoomingArmed()) {
			MinMaxObj zoomObj = createMinMaxZoom(m_Y1Axis);
			if (zoomObj != null) {
				m_Y1Axis = new Axis2DObj(m_Perspective, m_Access,
						AxisTemplate.Y1_AXIS, zoomObj, bHorz, bGridline,
						nOverlap, nVertPct);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Create a Y2 axis. Y2 axes are always considered to be numeric.
	 */
	protected void createY2Axis(boolean bHorz, boolean bGridline,
			int nOverlap, int nVertPct) {
		MinMaxObj mmo;
		boolean bInclude0 = m_Perspective.getY2MustIncludeZero()
				&& !m_Perspective.getY2LogScale();
		mmo = findLimits(1, m_scaling, bInclude0, null);

		// with depth angled past 90 degrees the vertical Y2 axis is flipped
		if (m_nDepthRadius > 0) {
			// With depth and a depth angle over 90, a non-horizontal Y2 axis gets the opposite of
			// the flag passed as bGridline. createAxes fills that flag from the Y2 descending
			// setting.
			if ((m_nDepthAngle > 90)) {
				if (!bHorz)
					bGridline = !bGridline;
			}
		} // end if m_nDepthRadius > 0

		m_Y2Axis = new Axis2DObj(m_Perspective, m_Access,
				AxisTemplate.Y2_AXIS, mmo, bHorz, bGridline, nOverlap, nVertPct);
		if (isZoomingArmed()) {
			MinMaxObj zoomObj = createMinMaxZoom(m_Y2Axis);
			if (zoomObj != null) {
				m_Y2Axis = new Axis2DObj(m_Perspective, m_Access,
						AxisTemplate.Y2_AXIS, zoomObj, bHorz, bGridline,
						nOverlap, nVertPct);
			}
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * Create a Z1 axis, so the Z labels can be drawn in a 2D chart.
	 */
	protected void createZ1Axis(boolean bHorz, boolean bGridline) {
		MinMaxObj mmo;
		int top = 0;
		int bottom = 0;
		boolean sec = false;
		// top and bottom are both 0, so bInclude0 is always false for Z1.
		boolean bInclude0 = bottom != 0 && top == 0;
		mmo = findLimits(5, m_scaling, bInclude0, null);
		m_Z1Axis = new Axis2DObj(m_Perspective, m_Access,
				AxisTemplate.Z1_AXIS, mmo, bHorz, bGridline, 0, 100, sec);
	}

	// ---------------------------------------------------------------------
	/**
	 * Draws the axis line, labels, and text.
	 */
	private void drawAxisBody() {
		if (m_O1Axis != null)
			m_O1Axis.calcAxisBody();
		if (m_X1Axis != null)
			m_X1Axis.calcAxisBody();
		if (m_Y1Axis != null)
			m_Y1Axis.calcAxisBody();
		if (m_Y2Axis != null)
			m_Y2Axis.calcAxisBody();
	}

	// ---------------------------------------------------------------------
	/**
	 * This routine displays the numeric values at the end of risers, points,
	 * etc.
	 */
	protected void drawDataValues() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();

		Graphics g = m_Perspective.getGraphicsContext();
		IdentObj ident = m_Perspective.getDataText();

		Vector strList = new Vector<String>(m_nSeries * m_nGroups); // UpperBound
		Dimension virtSize = new Dimension(5000, 1600);

		/* see if autofitting text */
		boolean useAbsolute = m_Perspective.getFontSizeAbsolute(ident);

		TextStyleObj tso = new TextStyleObj(m_Perspective.m_fontCache,
				m_Perspective.getFontName(ident), m_Perspective
						.getFontStyle(ident), useAbsolute, m_Perspective
						.getFontSize(ident), m_Perspective
						.getFontSizeVC(ident), m_Perspective
						.getTextRotation(ident), m_Perspective
						.getTextJustHoriz(ident), m_Perspective
						.getTextJustVert(ident), false,
						false,
						m_Perspective.getTextWrap(ident));

		// collect all labels so the autofit covers every one of them
		while (gEnum.hasMoreElements()) {
			int g1 = gEnum.nextGroup();
			Assert.assert_(g1 >= 0 && g1 < m_nTotalGroups);

			sEnum.reset();
			while (sEnum.hasMoreElements()) {
				int s1 = sEnum.nextSeries();
				Assert.assert_(s1 >= 0 && s1 < m_nTotalSeries);
  			// Every label is collected, including null labels and labels of points skipped below,
  			// so the autofit size matches across all points.
  			strList.addElement(m_DataLabel[s1][g1]);
			} // end for s
		} // end for g

		int reqFontSize;
		if (useAbsolute) {
			reqFontSize = m_Perspective.m_VC.destToVirtHeight(m_Perspective.getFontSize(ident));
		} else {
			reqFontSize = m_Perspective.getFontSizeVC(ident);
		}
		tso.formatAndAutofit(g, m_Perspective, m_Perspective.getAutofit(ident),
				m_Perspective.getTextAutofitMin(), m_Perspective.getTextAutofitMax(),
				reqFontSize, strList, virtSize, m_Perspective.m_VC);

		// Common text border data
		BlackBoxObj bbo = new BlackBoxObj(m_Perspective, ident);

		sEnum.reset();
		while (sEnum.hasMoreElements()) {
			int series = sEnum.nextSeries();
			Assert.assert_(series >= 0 && series < m_nTotalSeries);

			gEnum.reset();
			while (gEnum.hasMoreElements()) {
				int group = gEnum.nextGroup();
				Assert.assert_(group >= 0 && group < m_nTotalGroups);

				// Points that are not OK or have no label get no text.
				if (m_dataOK[series][group] == false)
					continue;

				if (m_DataLabel[series][group] == null)
					continue;

				// create a rectangle for the text
				Rectangle destRect = calcDataValuePosition(series, group,
						virtSize);

				// create Identity data for the rectangle
				IdentObj di = new IdentObj(ident.getObjectID(), series, group);
				new DetLabel(m_Detectiv, di, m_DataLabel[series][group],
						destRect, tso, bbo, false, // bCurveFitEquation
						null);

			} // end for each group
		} // end for each series

	} // end drawDataValues

	Rectangle calcDataValuePosition(int series, int group, Dimension virtSize) {

		int pos = m_numYCoords[series][group];
		Rectangle destRect;

		// A null item resolves through the series' axis assignment.
		Axis2DObj axis = (Axis2DObj) whichAxisForSeries(series, null);
		int zeroPos = (int) axis.getValueCoord(0.0);
		// Tells which side of the axis zero coordinate the point lies on. The comparison is
		// reversed for a descending axis.
		boolean isOnBelow = axis.isDescending() ? pos > zeroPos : pos < zeroPos;

		int prevY = 0;
		boolean prevIsOnOther = false;

		// Looks for the previous series on the same side, so the label position can take the stack
		// below into account.
		int idx = prevSeriesForAxis(series, group, axis, isOnBelow);
		if (idx != NO_PREVIOUS_SERIES) {
			prevIsOnOther = true;
			prevY = (int) m_numYCoords[idx][group];
		}

		int pktType = m_Perspective.getDataTextPosition();
		int gt = m_Perspective.getGraphType();
		Point depthDelta = m_Frame.getDepthOffset(1.0);
		Point seriesCoords = getCoords(series, group);
		double fCoord = getDataValue(series, group).m_fValue;
		int zoff = getBaseCoord(series);
		double cumul = getStackedCumulativeValue(series, group);
		double percentCumul = getPercentCumulativeValue(series, group);
		double angle = m_Perspective.getDataTextAngle(series, group);

		double radius = m_Perspective.getDataTextRadius(series, group);

		boolean isComboWithNonBar = isComboWithNonBar();

		DataTextPosition dataTextPosition;

		dataTextPosition = new DataTextPosition(pktType, gt, depthDelta,
				zoff, seriesCoords, virtSize, fCoord, cumul, percentCumul,
				this.m_bHorz, isAxisAscending(series), angle, radius,
				isComboWithNonBar, prevY, prevIsOnOther);

		destRect = dataTextPosition.calcPosition();

		return destRect;
	}

	// ---------------------------------------------------------------------
	/**
	 * Create and draw detectivs for the curve fit equation text; this text is
	 * drawn each time that a curve fit is done.
	 */
	protected void drawEquationText(CurveFitIF cfitObj, double cfParam[],
			int s, double rSquared) {
		m_Perspective.getGraphicsContext();
		IdentObj ident = m_Perspective.getCurveFitEquationText();
		IdentObj series_ident = m_Perspective.getCurveFitEquationText(s);
		new Dimension(5000, 1600);

		int deg = cfitObj.numCoeffs();
		String parm_strings[] = new String[deg + 1];
		boolean isNumberFormatCallBack = m_Perspective.isNumberFormatCallBack();

		int dataTextFormat = m_Perspective.getDataTextFormat();
		String dataTextFormatPattern = m_Perspective.getDataTextFormatPattern();

		boolean isShowRSquared = false;

		// Fit coefficients are 1-based, so parm_strings[0] stays null.
		for (int i = 1; i <= deg; i++) {

			if (isNumberFormatCallBack) {
				m_Perspective.getNumberFormatCallBack().setState(
						3, s, -3, null, -3);
				parm_strings[i] = m_Perspective.getNumberFormatCallBack()
						.toString(cfParam[i]);
			} else {
				parm_strings[i] = TDGNumberFormat.toString(m_Perspective,
						dataTextFormat, cfParam[i], dataTextFormatPattern);
			}
		}

		// create a Java TextStyleObj for exclusive curve-fit-equation font
		// treatment
		TextStyleObj tso = new TextStyleObj(m_Perspective.m_fontCache,
				m_Perspective.getFontName(ident), m_Perspective
						.getFontStyle(ident), m_Perspective
						.getFontSizeAbsolute(), m_Perspective
						.getFontSize(ident), m_Perspective
						.getFontSizeVC(ident), m_Perspective
						.getTextRotation(ident), m_Perspective
						.getTextJustHoriz(ident), m_Perspective
						.getTextJustVert(ident), false,
						false,
						m_Perspective.getTextWrap(ident));

		// determine if absolute or virtual text size
		if (m_Perspective.getFontSizeAbsolute()) {
			m_Perspective.m_VC.destToVirtHeight(m_Perspective
					.getFontSize(ident));
		} else {
			m_Perspective.getFontSizeVC(ident);
		}

		BlackBoxObj bbo = new BlackBoxObj(m_Perspective, series_ident);

		Rectangle destRect = m_Perspective.getRect(series_ident);

		IdentObj seriesEquationIdent = new IdentObj(series_ident);

		String str = cfitObj.createEquation(parm_strings, m_Perspective
				.getCurveFitHighOrderFirst());

		if (isShowRSquared) {
			String str_r2 = null;
			if (isNumberFormatCallBack) {
				m_Perspective.getNumberFormatCallBack().setState(
						3, s, -3, null, -3);
				str_r2 = m_Perspective.getNumberFormatCallBack().toString(rSquared);

			} else {
				str_r2 = TDGNumberFormat.toString(m_Perspective, dataTextFormat,
						rSquared, dataTextFormatPattern);
			}
			str = new StringBuffer(String.valueOf(str))
					.append(", ").append(str_r2).toString();

		}
		new DetLabel(m_Detectiv, seriesEquationIdent, str, // data
				destRect, tso, bbo, true, // bCurveFitEquation
				null
		);

	} // end drawEquationText

	// ---------------------------------------------------------------------
	/**
	 * Draws the best-fit line of every series that has a curve fit object.
	 */
	protected void drawFitLines() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();

		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			CurveFitIF cfObj = m_Perspective.getCurveObj(s);
			if (cfObj != null)
				drawOneFitLine(s, cfObj);
		}
	} // end drawFitLines

	// ---------------------------------------------------------------------
	protected void drawOneFitLine(int s, CurveFitIF cfObj) {
		GroupsEnumerator gEnum = getResetGroupsEnumerator();

		int deg = cfObj.numCoeffs();

		int group;

		int n = 0;
		int firstGroup = gEnum.getFirstGroup();
		double aCf[] = new double[1];
		double x[] = new double[m_nTotalGroups + 1];
		double y[] = new double[m_nTotalGroups + 1];

		// the fit arrays are 1-based; groups without a valid point are skipped
		for (int i = 0; i < m_nTotalGroups; i++) {
			try {
				Point2d pointObj = getDataValuesXY(s, i);
				// n is incremented only after getDataValuesXY returns, so a group that throws
				// leaves no gap in the 1-based x and y arrays.
				n++;
				x[n] = pointObj.x;
				y[n] = pointObj.y;
			} catch (Exception e) {
			}
		}

		// With fewer valid points than coefficients, no fit is attempted and nothing is drawn.
		if (n < deg) {
			return;
		}

		double cfParam[] = new double[deg + 1];
		try {
			// aCf[0] receives the value that is later passed to the equation text as rSquared. A
			// failed fit draws nothing.
			SVD.fit(cfObj, x, y, null, n, cfParam, aCf);
		} catch (Exception e) {
			return;
		}
		IdentObj ident = m_Perspective.getCurveFitLineRiser(s);

		int lineWidth = m_Perspective.getLineWidth(ident);
		// The width is clamped to at least 1 before it is converted to virtual units.
		if (lineWidth < 1) {
			lineWidth = 1;
		}
		lineWidth = m_Perspective.m_VC.destToVirtHeight(lineWidth);

		// Draw a curve (actually a series of equally spaced line segments)
		int numPoints = m_Perspective.getCurveFitNumSegments();
		// A segment count above the group count is capped: fit types 4, 5 and 9 get one point more
		// than the groups, the others one less. With 10 groups and 50 requested, that is 11 or 9
		// points.
		if (numPoints > m_nTotalGroups) {
			switch (m_Perspective.getCurveFitType(s)) {
			case 4:
			case 5:
			case 9:
				numPoints = m_nTotalGroups + 1;
				break;
			default:
				numPoints = m_nTotalGroups - 1;
				break;
			}
		}

		double dMin = Double.MAX_VALUE;

		// This is the most negative finite double, so the first valid x always replaces it.
		double dMax = -1.79769313486231570e+308;
		double step;
		int points = 0;

		while (gEnum.hasMoreElements()) {
			group = gEnum.nextGroup();
			Assert.assert_(group >= 0 && group < m_nTotalGroups);

			try {
				Point2d dp = getDataValuesXY(s, group);

				if (dp.x < (dMin))
					dMin = dp.x;
				if (dp.x > (dMax))
					dMax = dp.x;
				points++;
			} catch (Exception e) {
			}
		}

		// At least two valid points are needed for a span from dMin to dMax.
		if (points < 2)
			return;

		// Spacing for evenly spaced sample x values from dMin to dMax inclusive. For example, dMin
		// 1, dMax 9 and numPoints 5 give step 2, so x is 1, 3, 5, 7, 9.
		step = (dMax - dMin) / (numPoints - 1);

		BlackBoxObj bbo = new BlackBoxObj(m_Perspective, ident);

		Polygon poly = new Polygon();
		for (int g1 = 0; g1 < numPoints; g1++) {

			try {
				double xfit = dMin + g1 * step;

				// The fitted y is computed at the true x; the position lookup takes x shifted by
				// the first group. A point that throws is simply left out of the polyline.
				Point ptPos = getVCPositionsXY(s, xfit - firstGroup, cfObj
						.compute(xfit, cfParam));

				poly.addPoint(ptPos.x, ptPos.y);

			} catch (Exception e4) {

			}
		}

		Polyline p = new Polyline(poly.xpoints, poly.ypoints, poly.npoints,
				lineWidth);
		new DetPolygon(m_Detectiv, ident, p.m_polygon,
				bbo, null);

		// The equation text is drawn only after a successful fit and only if equation display is
		// on.
		if (m_Perspective.getCurveFitEquationDisplay())
			drawEquationText(cfObj, cfParam, s, aCf[0]);

	} // end drawOneFitLine

	// ---------------------------------------------------------------------
	/**
	 * Draws the lines of line series: each group's point is joined to the
	 * next point, and with closeLoop the last point is joined to the first.
	 */
	protected void drawLines(boolean closeLoop) {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		int group1 = 0, group2;
		boolean haveFirst = false;

		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			if (m_seriesTypes[s] == 2) {
				/* create generic Identity data for all lines on this series */
				IdentObj lineRiser = new IdentObj(-3, s);
				gEnum.reset();
				if (gEnum.hasMoreElements())
					haveFirst = true;
				while (gEnum.hasMoreElements()) {
					group1 = gEnum.nextGroup();
					Assert.assert_(group1 >= 0 && group1 < m_nTotalGroups);

					if (gEnum.hasMoreElements()) {
						// peekAtNextGroup does not consume group2; it becomes group1 on the next
						// pass. A segment is drawn only when both ends are OK.
						group2 = gEnum.peekAtNextGroup();
						Assert.assert_(group2 >= 0 && group2 < m_nTotalGroups);

						if (m_dataOK[s][group1] && m_dataOK[s][group2]) {
							// this method fetches the appropriate set of
							// colors
							BlackBoxIF bbif = assignSeriesColor(s, group1);
							bbif.setBorderColor(bbif.getFillColor());

							Point p1 = getCoords(s, group1);
							Point p2 = getCoords(s, group2);

							int thickVC = m_Perspective.getLineWidth(lineRiser);

							// filled-in missing data may be drawn as a dashed line
							boolean bNormalDraw = true;
							if (m_nFillMissingData != 0) {

								boolean doThis = false;
								// A segment is dashed only when its starting point, group1, was
								// filled in for missing data and the gap count is non-zero.
								doThis = m_Access.m_DataStorage
										.isMissingDataFilledIn(s, group1);

								int nNumGaps = m_Perspective.getNumMissingDataSegments();
								if (doThis && (nNumGaps != 0)) {

									drawMissingLineData(nNumGaps, p1, p2, s,
											group1, bbif, thickVC);

									bNormalDraw = false;

								}
							}

							if (bNormalDraw) {
								IdentObj di = new IdentObj(258, s, group1);
								new DetLine(m_Detectiv, di, p1.x, p1.y, p2.x, p2.y,
										bbif, null, thickVC);
							}
						} // end if need to draw the line
					}
				} // end for each point in this series

				// in close Loop mode draw the last to the first point
				if (closeLoop && m_dataOK[s][0]
						&& m_dataOK[s][group1] && haveFirst) {
					// After the loop, group1 holds the last enumerated group. The loop closes to
					// group index 0, which is the first group by index, not by enumeration.
					Point p3;
					Point p4;

					p3 = getCoords(s, group1);
					p4 = getCoords(s, 0);

					BlackBoxIF bbif;
					bbif = assignSeriesColor(s, group1);
					bbif.setBorderColor(bbif.getFillColor());

					int thickVC = m_Perspective.getLineWidth(lineRiser);
					IdentObj di = new IdentObj(258, s, group1);
					new DetLine(m_Detectiv, di, p3.x, p3.y, p4.x, p4.y, bbif,
							null, thickVC);
				}
			} // end for each series with line
		} // end for each series
	} // end drawLines

	private void drawMissingLineData(int nNumGaps, Point p1, Point p2,
			int series, int group, BlackBoxIF bbif, int thickVC) {

		Line rawGap = new Line(p1, p2);

		// The line is cut into 2 * nNumGaps + 1 equal pieces, and only the odd pieces are drawn.
		// nNumGaps 2 gives 5 pieces: pieces 1-2 and 3-4 are drawn, and 0-1, 2-3 and 4-5 are left
		// as gaps, so both ends stay open.
		nNumGaps *= 2;
		nNumGaps += 1;

		// draw every other fraction of the line
		for (int i = 1; i < nNumGaps; i += 2) {
			Point lp1 = rawGap.fractionalPoint(i, nNumGaps);
			Point lp2 = rawGap.fractionalPoint(i + 1, nNumGaps);

			int xBx = lp1.x;
			int yBx = lp1.y;
			int xTx = lp2.x;
			int yTx = lp2.y;
			IdentObj idL = new IdentObj(258, series, group);
			new DetLine(m_Detectiv, idL, xBx, yBx, xTx, yTx, bbif, null,
					thickVC);

		}

	}

	// ---------------------------------------------------------------------
	/**
	 * Draws markers for the line series of graphs that use markers.
	 */
	protected void drawMarkers() {
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum = getResetGroupsEnumerator();

		if (m_bMarkerDisplay == false)
			return;

		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			// only line series draw markers
			if (m_seriesTypes[s] != 2)
				continue;

			new IdentObj(-3, s);

			// Marker shapes repeat every m_nSeriesLooping series. With a value of 8, series 10
			// uses the shape of series 2.
			int s_t = s % m_nSeriesLooping;

			MarkerTemplate marker = getMarkerShape(new IdentObj(-3, s_t));

			gEnum.reset();
			while (gEnum.hasMoreElements()) {
				int g = gEnum.nextGroup();
				Assert.assert_(g >= 0 && g < m_nTotalGroups);

				if (m_dataOK[s][g]) {
					Point vcPos = getCoords(s, g);

					int pixWidth = getMarkerSize(s, g);
					int pixHeight = pixWidth;

					/* if square markers are used, shrink the longer side so
					 * the marker has the same size in both directions on
					 * the device */
					if (m_bSquareMarkers) {
						double actSX = (double) pixWidth;
						double actSY = (double) pixHeight;

						actSX = m_Perspective.m_VC.virtToDestWidth(actSX);
						actSY = m_Perspective.m_VC.virtToDestHeight(actSY);

						if (actSX > actSY) {
							// Only the longer device side is scaled down. A 100-unit marker
							// mapping to 40 device units wide and 30 high becomes 75 wide by 100
							// high.
							pixWidth = (int) (pixWidth * actSY / actSX);
						} else {
							pixHeight = (int) (pixHeight * actSX / actSY);
						}
					} // end if

					BlackBoxIF bbl = assignSeriesColor(s, g);

					IdentObj mO = new IdentObj(259, s, g);

					new MarkerObj(m_Detectiv, mO, marker, vcPos, pixWidth,
							pixHeight, bbl, null, true);

				} // end if need to draw the marker
			} // end for each group
		} // end for each series

	} // end of drawMarkers

	/**
	 * Draws depth markers for every series.
	 */
	protected void drawAllMarkersWithDepth() {

		SeriesEnumerator sEnum = getResetSeriesEnumerator();

		if (m_bMarkerDisplay == false)
			return;

		// Depth markers require a positive depth radius and a frame; both are checked before any
		// series is drawn.
		if (m_nDepthRadius <= 0)
			throw new AssertionException(
					"Can't draw 2.5D markers without positive DepthRadius");

		if (m_Frame != null) {
			while (sEnum.hasMoreElements()) {
				int s = sEnum.nextSeries();
				drawMarkersWithDepth(s);
			}
		} else
			throw new AssertionException(
					"Can't draw 2.5D markers without m_Frame");
	}

	/**
	 * Draws the depth markers of one line series; each marker is a set of
	 * polygon slices through the depth of the series plane.
	 */
	protected void drawMarkersWithDepth(int s) {
		GroupsEnumerator gEnum = getResetGroupsEnumerator();

		Point destPt = new Point();

		if (m_bMarkerDisplay == false)
			return;
		if (m_nDepthRadius <= 0)
			throw new AssertionException(
					"Can't draw 2.5D markers without positive DepthRadius");

		if (m_Frame == null)
			throw new AssertionException(
					"Can't draw 2.5D markers without m_Frame");

		Assert.assert_(s >= 0 && s < m_nTotalSeries);

		if (m_seriesTypes[s] != 2)
			return;
		int s_t = s % m_nSeriesLooping;

		MarkerTemplate marker = getMarkerShape(new IdentObj(-3, s_t));
		// Marker type 2 is replaced by the preset depth circle, because the depth slices are built
		// from that template.
		if (marker.m_markerType == 2)
			marker = MarkerTemplateArray.PRESET_DEPTHCIRCLE;

		int deltaX;
		int deltaY;
		Point frontPt = null;
		Point backPt = null;

		if (m_nDepthRadius > 0 && m_nDepthPlanes > 0) {
			double y = calcFrontOffset(m_seriesPlanes[s], m_nDepthPlanes);
			frontPt = m_Frame.getDepthOffset(y);

			y = calcBackOffset(m_seriesPlanes[s], m_nDepthPlanes);
			backPt = m_Frame.getDepthOffset(y);

			// The front-to-back depth offset is multiplied by TWOD_MARKER_FIXUP (3) before the
			// slices are built.
			deltaX = TWOD_MARKER_FIXUP * (frontPt.x - backPt.x);
			deltaY = TWOD_MARKER_FIXUP * (frontPt.y - backPt.y);
		} // end if depth planes exist
		else {
			frontPt = new Point();
			backPt = new Point();
			deltaX = 0;
			deltaY = 0;
		}
		Vector polygonList = DepthMarker.createDepthMarker(marker, deltaX,
				deltaY, m_nDepthAngle);

		gEnum.reset();
		while (gEnum.hasMoreElements()) {
			int g = gEnum.nextGroup();
			Assert.assert_(g >= 0 && g < m_nTotalGroups);

			if (m_dataOK[s][g]) {
				Point vcPos = getCoords(s, g);

				// The marker is placed relative to the front depth plane of its series.
				destPt.x = vcPos.x - frontPt.x;
				destPt.y = vcPos.y - frontPt.y;

				int pixWidth = getMarkerSize(s, g);
				int pixHeight = pixWidth;

				/* if square markers are used, shrink the longer side so the
				   marker has the same size in both directions on the
				   device */
				if (m_bSquareMarkers) {
					double actSX = (double) pixWidth;
					double actSY = (double) pixHeight;

					actSX = m_Perspective.m_VC.virtToDestWidth(actSX);
					actSY = m_Perspective.m_VC.virtToDestHeight(actSY);

					if (actSX > actSY) {
						pixWidth = (int) (pixWidth * actSY / actSX);
					} else {
						pixHeight = (int) (pixHeight * actSX / actSY);
					}
				} // end if
				BlackBoxIF bbl = assignSeriesColor(s, g);

				Polygon polyAtDetail;

				if (polygonList != null)
					for (int nTheMark = 0; nTheMark < polygonList.size(); nTheMark++) {
						IdentObj mO = new IdentObj(259, s, g);
						mO.setMiscID(nTheMark);

						polyAtDetail = (Polygon) polygonList
								.elementAt(nTheMark);
						MarkerTemplate mT = new MarkerTemplate(polyAtDetail);

						new MarkerObj(m_Detectiv, mO, mT, destPt, pixWidth,
								pixHeight, bbl, null, true);

					} // end for each slice

			} // end if need to draw the marker
		} // end for each group

	} // end of drawMarkersWithDepth

	protected MinMaxObj findLimits(int axisID, int scalingMethod,
			boolean bIncludeZero, MinMaxObj previousLimits) {

		MinMaxObj preLimits, mmo;
		boolean bStacked, bAssign;
		int seriesType;

		preLimits = findPreScaledLimits(axisID, scalingMethod, bIncludeZero);
		// Pre-scaled limits, when present, replace the data scan.
		if (preLimits != null)
			return preLimits;

		mmo = new MinMaxObj(bIncludeZero);

		DataFormat df = m_Access.getDataFormat();
		int nNumDataItems = df.getNumDataItems();

		/* store the axis assignment of every series */
		int assignment[] = new int[m_nTotalSeries];
		for (int s = 0; s < m_nTotalSeries; s++) {
			assignment[s] = getAxisAssignment(s);
		}

		setNonDataLimits(mmo);

		if (scalingMethod == 1) {
			for (int s = 0; s < m_nTotalSeries; s++) {

				// is the current series on the correct axis?
				if ((axisID == 0) || (axisID == 1)) {
					// Y1 and Y2 take only the series assigned to them; every other axis ID takes
					// all series.
					if (assignment[s] != axisID)
						continue;
				}

				for (int g = 0; g < m_nTotalGroups; g++) {
					for (int i = 0; i < nNumDataItems; i++) {
						DataItem di = df.getDataItem(i);
						if (di.ignoreInScaling())
							continue;
						if (AxisTemplate.isSameType(di.getAssocAxis(), axisID))
						{
							DatumObj dtObj = getDataValue(s, g, di);
							double fDatum = dtObj.m_fValue;

							if (dtObj.m_bOK) {
								if (fDatum <= 0) {
									if (isBadValueInLogscale(axisID, fDatum))
										continue;
								}

								// With previous limits, values outside their adjusted min/max are
								// left out of the new range.
								if (previousLimits != null
										&& (fDatum < previousLimits
												.getAdjMin() || fDatum > previousLimits
												.getAdjMax())) {
									continue;
								}

								mmo.testRawValue(fDatum);
							} /* end if */
						} /* end if */
					} /* end for: each item in the series */
				} /* end for: each group */
			} /* end for: each series */
		} /* end if: individual scaling */
		else if (scalingMethod == 2) {
			for (int g = 0; g < m_nTotalGroups; g++) {
				/* for cumulative mode, need a SumObj to save positive groups and
				   negative groups */
				SumObj sum = new SumObj();

				for (int s_t = 0; s_t < m_nTotalSeries; s_t++) {
					// is the current series on the correct axis?
					if ((axisID == 0) || (axisID == 1)) {
						if (assignment[s_t] != axisID)
							continue;
					}

					for (int i = 0; i < nNumDataItems; i++) {
						DataItem di = df.getDataItem(i);

						if (di.ignoreInScaling())
							continue;
						if (AxisTemplate.isSameType(di.getAssocAxis(), axisID)) {
							DatumObj dt1 = getDataValue(s_t, g, di);
							double fDatum = dt1.m_fValue;

							if (!dt1.m_bOK)
								continue;

							else {
								if (fDatum <= 0) {
									if (isBadValueInLogscale(axisID, fDatum)) {
										continue;
									}
								}
								bStacked = fDatum >= 0.0;
								// The Y2 flag depends on the axis being scaled, not on the series,
								// because only series assigned to that axis get this far for Y1
								// and Y2.
								bAssign = axisID == 1;
								seriesType = m_seriesTypes[s_t];

								// Cumulative scaling tests running totals per sign, axis and
								// series type. Values 5, 3 and -2 in one group test 5, 8 and -2.
								fDatum += sum.getSum(bStacked, bAssign,
										seriesType);

								sum.setSum(bStacked, bAssign, seriesType, fDatum);

								mmo.testRawValue(fDatum);
							} /* end else */
						} /* end if */
					} /* end for: each item in the series */
				} /* end for: each series */
			} /* end for: each group */
		} /* end else if: cumulative scaling */
		else if (scalingMethod == 3) {
			boolean bNegVal = false;
			outer: for (int s = 0; s < m_nTotalSeries; s++)
			{
				// is the current series on the correct axis?
				if ((axisID == 0) || (axisID == 1))
				{
					if (assignment[s] != axisID)
						continue;
				}

				for (int g = 0; g < m_nTotalGroups; g++)
				{
					for (int i = 0; i < nNumDataItems; i++)
					{
						DataItem di = df.getDataItem(i);

						if (di.ignoreInScaling())
							continue;

						DatumObj dtObj = getDataValue(s, g, di);
						if (dtObj.m_bOK && dtObj.m_fValue < 0)
						{
							// One negative value settles the range, so the search stops at the
							// first one.
							bNegVal = true;
							break outer;
						}
					}
				} // end for each group

			} // end for each series

			// Percent scaling ignores magnitudes: the range is 0..1, or -1..1 once any valid value
			// is negative.
			mmo.testRawValue(1.0);
			if (bNegVal)
				mmo.testRawValue(-1.0);
			else
				mmo.testRawValue(0.0);
		} // end else if: positive/negative scaling
		else if (scalingMethod == 4) {
			for (int s = 0; s < m_nTotalSeries; s++) {
				for (int g = 0; g < m_nTotalGroups; g++) {
					// X1 scaling is valid only for axis ID 4. Any other axis throws on the first
					// cell.
					if ((axisID != 4)) {
						throw new AssertionException("FindLimit should not be "
								+ "called for Y1 axis");
					}

					for (int i = 0; i < nNumDataItems; i++) {
						DataItem di = df.getDataItem(i);
						if (di.ignoreInScaling())
							continue;

						DatumObj dt1 = getDataValue(s, g, di);
						double fDatum = dt1.m_fValue;

						if (!dt1.m_bOK)
							continue;

						else {
							if (fDatum <= 0) {
								if (isBadValueInLogscale(axisID, fDatum)) {
									continue;
								}
							}
							mmo.testRawValue(fDatum);

						} /* end else */

					} // end for each data item

				} // end for group --> all points for this series

			} // end for series --> all series
		} // end else if: X1 scaling
		else {
			// Scaling methods outside 1 to 4 are rejected.
			throw new AssertionException(1, 4, scalingMethod);
		}

		return mmo;
	} // end findLimits

	// ---------------------------------------------------------------------
	/**
	 * Returns the base coordinate of the series' axis: the zero coordinate
	 * when scaling from zero or when a non-absolute chart has negative data,
	 * otherwise the axis base coordinate.
	 */
	public int getBaseCoord(int nSeriesKey) {
		int baseCoord;

		RelativeAxisObj relAxis = whichAxisForSeries(nSeriesKey, null);

		// The zero coordinate is used as base when scaling from zero, or when a stacked or percent
		// chart's axis has negative data.
		boolean bAddOffsetToZero = m_Perspective.getScaleFromZero()
				|| (relAxis.hasNegData() && !m_bAbsolute);

		if (bAddOffsetToZero) {
			baseCoord = (int) relAxis.getValueCoord(0.0);
		} else {
			baseCoord = (int) relAxis.getBaseCoord();
		}

		return baseCoord;
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns the current data value, expressed in virtual-coordinates.
	 */
	public int getDataCoord(int s, int g) {
		return getDataCoord(s, g, DataItem.DI_GENERAL, false);
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns the current data value, expressed in virtual-coordinates, or
	 * the cumulative coordinate if isCum is set.
	 */
	public int getDataCoord(int s, int g, DataItem dataType, boolean isCum) {
		RelativeAxisObj appAxis = whichAxisForSeries(s, dataType);
		double fDataVal = getDataValue(s, g, dataType).m_fValue;

		// The cumulative coordinate is the one stored by the last calc, not one recomputed from
		// the value.
		if (isCum)
			return getDataCoordCum(s, g, dataType);

		return (int) appAxis.getValueCoord(fDataVal);
	} // end getDataCoord

	public int getDataCoordCum(int s, int g, DataItem dataType) {

		return m_numYCoords[s][g];
	}

	public double getDataFromCoord(int s, int g, int coord) {
		return whichAxisForSeries(s, DataItem.DI_GENERAL).getValueFromCoord(coord);
	}

	public double getDataFromCoord(int s, int g, DataItem dataType, int coord) {
		return whichAxisForSeries(s, dataType).getValueFromCoord(coord);
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns the data value; in non-absolute area charts negative values
	 * are returned as positive.
	 */
	public DatumObj getDataValue(int s, int g, DataItem di) {
		DatumObj dtObj = super.getDataValue(s, g, di);

		double fDatum = dtObj.m_fValue;
		boolean bOK = dtObj.m_bOK;

		// In non-absolute area charts negative values come back as their magnitudes, so the
		// stacking and percent code never sees a negative area value.
		if (m_gt.isRiserArea() && !m_bAbsolute && fDatum < 0) {
			dtObj = new DatumObj(-fDatum, bOK);
		}
		return dtObj;
	}

	// ---------------------------------------------------------------------
	/**
	 * Forwards to the X1, Y1 or Y2 axis whose identity matches refCoord;
	 * returns NaN otherwise.
	 */
	public double getAutoLowerSplitValue(IdentObj refCoord) {
		if (refCoord == null)
			return Double.NaN;
		else if (m_X1Axis != null
				&& refCoord.equals(m_X1Axis.getAxisIdentObj()))
			return m_X1Axis.getAutoLowerSplitValue();
		else if (m_Y1Axis != null
				&& refCoord.equals(m_Y1Axis.getAxisIdentObj()))
			return m_Y1Axis.getAutoLowerSplitValue();
		// The axes are checked in the order X1, Y1, Y2; the first axis whose identity matches is
		// used.
		if (m_Y2Axis != null && refCoord.equals(m_Y2Axis.getAxisIdentObj()))
			return m_Y2Axis.getAutoLowerSplitValue();
		else
			return Double.NaN;
	}

	// ---------------------------------------------------------------------
	/**
	 * This is the opposite of getAutoLowerSplitValue() method.
	 */
	public double getAutoHigherSplitValue(IdentObj refCoord) {
		if (refCoord == null)
			return Double.NaN;
		else if (m_X1Axis != null
				&& refCoord.equals(m_X1Axis.getAxisIdentObj()))
			return m_X1Axis.getAutoHigherSplitValue();
		else if (m_Y1Axis != null
				&& refCoord.equals(m_Y1Axis.getAxisIdentObj()))
			return m_Y1Axis.getAutoHigherSplitValue();
		if (m_Y2Axis != null && refCoord.equals(m_Y2Axis.getAxisIdentObj()))
			return m_Y2Axis.getAutoHigherSplitValue();
		else
			return Double.NaN;
	}

	// ---------------------------------------------------------------------
	/**
	 * This returns the width/height size for a marker.
	 */
	public int getMarkerSize(int s, int g) {
		return m_Perspective.getMarkerSize(s, g);
	}

	// ---------------------------------------------------------------------
	/**
	 * Return the shape that will be used for markers.
	 */
	public MarkerTemplate getMarkerShape(IdentObj mkrRiser) {
		return m_Perspective.getMarkerTemplate(mkrRiser);
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns the data value, snapped to the nearest numeric Y1 axis label
	 * unless exact color by height is set.
	 */
	public double getQuantizedDataValue(int s, int g, DataItem di) {
		double x = getDataValue(s, g, di).m_fValue;
		if (m_Perspective.getExactColorByHeight() == false) {
			Vector values = m_Y1Axis.getNumericLabelsAsDouble();
			int n = values.size();
			// At least two labels are needed to form a midpoint.
			Assert.assert_(n > 1);
			int i = 1;
			boolean done = false;
			do {
				double top = ((Double) values.elementAt(i - 1)).doubleValue();
				double bottom = ((Double) values.elementAt(i)).doubleValue();
				// Snaps x to label i-1 once x falls below the midpoint between labels i-1 and i.
				// With labels 0, 10, 20: x 4 gives 0, x 12 gives 10, and x 18 matches no midpoint
				// and gets the last label, 20.
				if (x < (top + bottom) / 2.0) {
					x = top;
					done = true;
				}
				i++;
			} while (i < n && !done);

			if (!done)
				x = ((Double) values.elementAt(n - 1)).doubleValue();
		}

		return x;
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns X1 axis object.
	 */
	public RelativeAxisObj getX1Axis() {
		return m_X1Axis;
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns Y1 axis object.
	 */
	public RelativeAxisObj getY1Axis() {
		return m_Y1Axis;
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns Y2 axis object.
	 */
	public RelativeAxisObj getY2Axis() {
		return m_Y2Axis;
	}

	// ---------------------------------------------------------------------
	/**
	 * Sets up for a new graph.
	 */
	public void init(Perspective perspective) {
		super.init(perspective);

		// The axes are cleared so that nothing from a previous graph is resolved by
		// whichAxisForSeries.
		m_O1Axis = null;
		m_X1Axis = null;
		m_Y1Axis = null;
		m_Y2Axis = null;
		m_Z1Axis = null;

	}

	// ---------------------------------------------------------------------
	/**
	 * Returns "true" if the axis of the series is ascending.
	 */
	protected boolean isAxisAscending(int s) {
		return whichAxisForSeries(s, DataItem.DI_GENERAL).isAscending();
	}

	// ---------------------------------------------------------------------
	/**
	 * Checks active series to see whether at least one of them is riser-based.
	 */
	public boolean isComboWithBar() {
		boolean bFound = false;

		SeriesEnumerator sEnum = new SeriesEnumerator(m_Perspective, m_Access,
				true);

		while (sEnum.hasMoreElements() && !bFound) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			if (m_seriesTypes[s] == 1)
				bFound = true;
		}

		return bFound;
	}

	// ---------------------------------------------------------------------
	/**
	 * Checks active series to see whether at least one of them is not
	 * riser-based.
	 */
	public boolean isComboWithNonBar() {
		boolean bFound = false;

		SeriesEnumerator sEnum = new SeriesEnumerator(m_Perspective, m_Access,
				true);

		while (sEnum.hasMoreElements() && !bFound) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			if (m_seriesTypes[s] != 1)
				bFound = true;
		}

		return bFound;
	}

	/**
	 * Returns whether the chart is currently zoomed.
	 */
	public boolean isZoomingArmed() {
		return m_Perspective.getZoomList().isCurrentlyZoomed();
	}

	/**
	 * Returns the nearest lower series assigned to the given axis, or
	 * NO_PREVIOUS_SERIES.
	 */
	protected int prevSeriesForAxis(int s, int axisAssign) {
		int sSeries;
		int prev = NO_PREVIOUS_SERIES;

		SeriesEnumerator sEnum = m_sEnumReverseForPrev;

		// The shared enumerator is reset on every call, so callers must not be partway through
		// iterating it.
		for (sEnum.reset(); sEnum.hasMoreElements();) {
			sSeries = sEnum.nextSeries();
			// The first series below s that is on the same axis wins.
			if ((sSeries < s) && (getAxisAssignment(sSeries) == axisAssign)) {
				prev = sSeries;
				break;
			}
		}

		return prev;
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns the nearest lower series of the same type on the given axis
	 * with valid data in group g, whose coordinate lies on the requested
	 * side of the zero coordinate; NO_PREVIOUS_SERIES if there is none.
	 */
	protected int prevSeriesForAxis(int s, int g, int axisAssign,
			boolean isANegative) {
		int prev = NO_PREVIOUS_SERIES;
		int sSeries;
		int seriesType = m_seriesTypes[s];
		RelativeAxisObj axis;

		SeriesEnumerator sEnum = m_sEnumReverseForPrev;

		// The shared enumerator is reset here as well; the first series below s that passes every
		// test is returned.
		for (sEnum.reset(); sEnum.hasMoreElements();) {
			sSeries = sEnum.nextSeries();
			if (sSeries >= s)
				continue;

			int seriesAxis = getAxisAssignment(sSeries);
			if (seriesAxis != axisAssign || !m_dataOK[sSeries][g])
				continue;

			switch (seriesAxis) {
			case 0:
				axis = m_Y1Axis;
				break;
			case 1:
				axis = m_Y2Axis;
				break;
			case 4:
				axis = m_X1Axis;
				break;
			case 5:
				axis = m_Z1Axis;
				break;
			default:
				throw new AssertionException("Invalid axis = "
						+ seriesAxis);
			}

			int zeroCoord = (int) axis.getValueCoord(0.0);
			// A lower series counts only if it has the same series type and its coordinate lies on
			// the requested side of this axis's zero coordinate.
			if ((m_numYCoords[sSeries][g] < zeroCoord) == isANegative
					&& m_seriesTypes[sSeries] == seriesType) {
				prev = sSeries;
				break;
			}
		} // end for(sEnum.reset();)

		return prev;
	} // end prevSeriesForAxis

	protected int prevSeriesForAxis(int s, int g, RelativeAxisObj axis,
			boolean isANegative) {
		return prevSeriesForAxis(s, g, axis.getAxisObjID(), isANegative);
	}

  protected int prevSeriesForAxis(int s, RelativeAxisObj axis) {

    int prev = axis.getAxisObjID();

    return prevSeriesForAxis(s, prev);
  }

	// ---------------------------------------------------------------------
	/**
	 * Accept the value that was passed in, then add it to the user parameter
	 * sumObj. For the purpose of stacking, negative values are stacked
	 * separate from positive values.
	 */

	protected void processOneStackedValue(int s, int g, RelativeAxisObj axis,
			double fCoord, SumObj sumObj) {

		boolean isPositive = fCoord >= 0.0;
		// Stacks are kept apart by sign, by whether the axis is m_Y2Axis, and by series type, so
		// Y1 and Y2 series never add into each other.
		boolean isAssign = (m_Y2Axis == axis);
		int seriesType = m_seriesTypes[s];

		double valSoFar = sumObj.getSum(isPositive, isAssign, seriesType);
		double sum = valSoFar + fCoord;

		// An off-scale running sum drops this point and leaves sumObj unchanged, so the next
		// series in the stack builds on the previous total.
		boolean bOffscale = isIgnoredOffScale(axis, sum);

		if (bOffscale)
			m_dataOK[s][g] = false;
		else {
			// Set sum in this array so this routine's clients can use it
			sumObj.setSum(isPositive, isAssign, seriesType, sum);

			// Set cumulative coordinate
			m_numYCoords[s][g] = (int) axis.getValueCoord(sum);
		}
	} // end processOneStackedValue

	// ---------------------------------------------------------------------
	/**
	 * Release references to all axis objects used by this Chart.
	 */
	public void releaseReferences() {
		// Each axis releases its own references before the base class releases its own.
		if (m_O1Axis != null)
			m_O1Axis.releaseReferences();
		if (m_X1Axis != null)
			m_X1Axis.releaseReferences();
		if (m_Y1Axis != null)
			m_Y1Axis.releaseReferences();
		if (m_Y2Axis != null)
			m_Y2Axis.releaseReferences();
		if (m_Z1Axis != null)
			m_Z1Axis.releaseReferences();

		super.releaseReferences();
	}

	// ---------------------------------------------------------------------
	/**
	 * Determine whether the series of this chart are assigned both to the
	 * primary Y axis and the secondary Y2 axis.
	 */
	public boolean seriesAssignedToBothAxes() {
		boolean hadOnPrimary = false;
		boolean hadOnSecondary = false;

		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		while (sEnum.hasMoreElements()) {
			int s = sEnum.nextSeries();
			Assert.assert_(s >= 0 && s < m_nTotalSeries);

			int axisAssign = getAxisAssignment(s);
			hadOnPrimary |= (axisAssign == 0);
			hadOnSecondary |= (axisAssign == 1);
			// The loop stops as soon as both axes have been seen.
			if (hadOnPrimary && hadOnSecondary) {
				break;
			}
		}

		return hadOnPrimary && hadOnSecondary;
	}

	// ---------------------------------------------------------------------
	/**
	 * Stub; subclasses may add limits that don't come from the data.
	 */
	public void setNonDataLimits(MinMaxObj mmo) {
	} // end setNonDataLimits

	// ---------------------------------------------------------------------
	/**
	 * Returns the relative axis associated with a given dataType; without a
	 * specific axis the series' axis assignment is used.
	 */
	protected RelativeAxisObj whichAxisForSeries(int s, DataItem dataType) {
		RelativeAxisObj axis = null;

		int axCoord;

		if (dataType == null)
			axCoord = 0;
		else
			axCoord = dataType.getAssocAxis();

		// A general item (0), or no item at all, resolves through the series' axis assignment, so
		// a series assigned to Y2 gets m_Y2Axis.
		if (axCoord == 0)
			axCoord = getAxisAssignment(s);

		switch (axCoord) {
		default:
			axis = null;
			break;
		case 0:
			axis = m_Y1Axis;
			break;
		case 1:
			axis = m_Y2Axis;
			break;
		case 4:
			axis = m_X1Axis;
			break;
		case 5:
			axis = m_Z1Axis;
			break;
		}

		// Unknown axis codes leave axis null, which is reported here with the series and code.
		if (axis == null) {
			if (m_Perspective.getDisplaySystemConsoleMessages()) {
				if (dataType == null)	{
					System.out.println("item = null");
				}
				else	{
					System.out.println("item = " + dataType.toString());
				}
			}
			Assert.assert__4(axis, "unknown axis associated with s = " + s
					+ ", axis = " + axCoord);
		}

		return axis;
	}

	// ---------------------------------------------------------------------
	/**
	 * Returns the ordinal axis type required by the current graph type.
	 */
	protected int whichOrdType() {
		int reqOrd;
		// Ordinal type 3 applies only to stacked, dual-Y, non-bipolar bars with series on both
		// axes. This matches the second subsegment used in calcBarOrdinalCoords.
		if (m_gt.isRiserBar() && m_bAbsolute)
			reqOrd = 0;
		else if (m_gt.isRiserBar() && m_bStacked && m_gt.isDualY()
				&& !m_gt.isBipolar() && seriesAssignedToBothAxes())
			reqOrd = 3;
		else if (m_gt.isRiserArea())
			if (isComboWithBar())
				reqOrd = 2;
			else
				reqOrd = 6;
		else if (m_gt.isRiserMarker())
			reqOrd = 2;
		else
			reqOrd = 1;

		return (reqOrd);
	}

	// ---------------------------------------------------------------------
	/**
	 * Replaces every occurrence of strReplaceMe in strInput with strWithThis
	 * and returns the modified String. The search is case sensitive.
	 */
  String ReplaceMacro (String strInput, String strReplaceMe, String strWithThis) {

    String result = "";
    String strLeft;
    String strRight;
    String strPartResult;

    strPartResult = strInput;

    int indexOfMacro = strPartResult.indexOf (strReplaceMe);

    // The search restarts at the start of the rebuilt string, so text brought in by the
    // replacement is searched too. For example, ("a{v}b", "{v}", "1") gives "a1b".
    while ( (indexOfMacro != -1)) {
      /* the part before the macro, followed by the replacement */
      strLeft = strPartResult.substring (0, indexOfMacro);

      strLeft = strLeft + strWithThis;

      /* the part after the macro */
      strRight = strPartResult.substring (indexOfMacro + strReplaceMe.length(),
                                          strPartResult.length());

      strPartResult = strLeft + strRight;

      indexOfMacro = strPartResult.indexOf (strReplaceMe);

    } // end while str.indexOf(...)

    return strPartResult;

  } // end ReplaceMacro

  /**
   * Builds the data label of a scatter or bubble point from the formatted
   * values of its data items.
   * @param data formatted values of the data items
   * @param sDataTextTemplate the data text template
   * @return the data label
   */
  protected abstract String processDataTextTemplate(String[] data, String sDataTextTemplate);

  /**
   * Returns the position of the indicated series/group intersection.
   * @param s series
   * @param g group
   */
   protected abstract Point getCoords (int s, int g);


}
