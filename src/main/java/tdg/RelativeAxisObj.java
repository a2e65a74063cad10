/*
 * Computes the scale of one chart axis in relative coordinates, either as a numeric value range
 * (min, max, major and minor step, optional logarithmic scale) or as ordinal slots for groups or
 * series with riser width and spacing. calc() is the entry point: it loads the series types, then
 * either fixes up and auto-fits the numeric range and derives the minor step and the
 * value-to-coordinate factor, or computes ordinal group spacing followed by riser spacing. It then
 * caches the label count and runs the superclass calc. The getters afterwards map values, group or
 * series indexes to relative positions and back, and most of them throw AssertionException when
 * called on the wrong kind of axis. Corrected settings are written back to the Perspective, and
 * each correction is reported through TDGErrorManager.
 */
package tdg;

import com.velsalor.math.FP;

import java.util.Vector;

import tdg.draw.IdentObj;
import tdg.event.TDGErrorManager;

public abstract class RelativeAxisObj extends AxisObj
  {
    /**
     * Data-derived automatic limits are pushed outward by this factor (5 percent) in
     * calcNumericScale, so extreme values do not sit exactly on the border.
     */
    private static final double AUTOMINMAX_ADJUST    = 1.05;
    /**
     * A user major step is replaced by an automatic one when the range would need more than this
     * many steps; the same limit applies to minor steps per major step.
     */
    private static final int MAX_NUMBER_OF_GRIDS  = 50;


// ordinal perspective axis types
    public static final int SERIES_SIDE_BY_SIDE = 0;
    public static final int ONE_SERIES_PER_GROUP = 1;
    public static final int CENTERED_ON_GROUP = 2;
    public static final int TWO_SERIES_PER_GROUP = 3;
    public static final int CONNECTED_SERIES = 4;
    public static final int CONNECTED_GROUPS = 5;
    public static final int DATA_TOUCH_BORDER = 6;
    public static final int GROUP_3D = 7;
    public static final int SERIES_3D = 8;
  	/**
  	 * Highest ordinal type; the ordinal constructor rejects any value outside
  	 * SERIES_SIDE_BY_SIDE..CIRCULAR, so a new type must stay inside or widen that check.
  	 */
  	public static final int CIRCULAR = 9;


    /**
     * Chooses between the numeric and ordinal code paths; set only by the constructors.
     */
    protected boolean m_bNumericAxis;
    /**
     * Source of automatic min/max; assigned only by the numeric constructor, so it stays null on
     * ordinal axes.
     */
    protected MinMaxObj m_objMinMax;

    /**
     * Scale limits in data units, or exponents of m_fLogScaleBase once calcLogScale has run.
     */
    protected double m_fScaleMin;
    protected double m_fScaleMax;
    protected double m_fScaleStep;
    protected double m_fMinorStep;

    /**
     * Relative length per value unit, axis length / (max - min); for example length 0.8 over
     * 0..200 gives 0.004. Set in calc once the scale is final.
     */
    protected double m_fValToRelCoord;

    protected boolean m_bLogScale;
    /**
     * Clamped to 2..100 by copyScaleParams.
     */
    protected double m_fLogScaleBase;

    /**
     * Automatic flags copied from the Perspective; calcNumericScale may switch them before
     * calcAutoMinMax reads them.
     */
    protected boolean m_bAutoMax;
    protected boolean m_bAutoMin;
    protected boolean m_bAutoStep;

    /**
     * One of the ordinal type constants; used only on ordinal axes.
     */
    private int m_nOrdinalAxisType;

    /**
     * Ordinal layout, all in relative units: width of one group or series slot.
     */
    private double m_nSpaceBetGroups;
    /**
     * Offset of the first slot's start from the axis start; negative for DATA_TOUCH_BORDER.
     */
    private double m_nLeftPosFirstGroup;
    /**
     * Distance from one riser's start to the next riser's start within a slot.
     */
    private double m_nSpaceBetSeries;
    /**
     * Distance from a slot's start to the first riser's start.
     */
    private double m_nOffsetBetGroupPosAndFirstSeries;
    private double m_fRiserWidth;

    /**
     * Per-series chart type codes from the Perspective, reloaded by initSeriesTypes on every calc.
     */
    int[] m_nSeriesTypes = null;
    int  m_nBaseRiserType;
    /**
     * True when any series type differs from m_nBaseRiserType; makes adjustLowRelForComboCharts
     * count only base-type risers.
     */
    boolean m_bIsComboChart = false;


    /**
     * to be called for constructing NUMERIC axis
     */
    protected RelativeAxisObj(Perspective p, Access ref, AxisTemplate t, MinMaxObj objMinMax, boolean bAscending, int nRelAxisPos, int nRelAxisLength)
      {
        // Numeric mode keeps the min/max source for copyScaleParams; the label count stays 0 until
        // calc runs.
        super(p, ref, t, bAscending, nRelAxisPos, nRelAxisLength);
        m_bNumericAxis = true;
        m_objMinMax = objMinMax;
        m_nNumLabels = 0;
      }

    /**
     * Label count cached by calcNumLabels during calc; 0 before the first calc.
     */
    private int m_nNumLabels;

    /**
     * Counts the tick values from min to max inclusive; for 0..100 with step 20 this is 100/20+1 =
     * 6. The int cast truncates, so a step that does not divide the range drops the partial last
     * one.
     */
    public int getNumIntervals()
      {
        if (m_bNumericAxis)
          {
            return (int) ((m_fScaleMax - m_fScaleMin) / m_fScaleStep + 1);
          }
        else
          throw new AssertionException("Numeric Axis method call on ordinal axis");
      }

    /**
     * Numeric axes use the same tick count as getNumIntervals; ordinal axes get one label per
     * group, or one per series when useSeriesLabels is true.
     */
    private void calcNumLabels()
      {
        if (m_bNumericAxis)
          {
            m_nNumLabels = (int) ((m_fScaleMax - m_fScaleMin) / m_fScaleStep + 1);
          }
        else if (!useSeriesLabels())
          m_nNumLabels = m_numGroups;
        else
          m_nNumLabels = m_numSeries;

      }

    /**
     * to be called for constructing ORDINAL axis
     */
    protected RelativeAxisObj(Perspective p, Access ref, AxisTemplate t, int nOrdinalAxisType, boolean bAscending)
      {
        // Delegates with position 0 and length 100, which are handed to the superclass.
        this(p, ref, t, nOrdinalAxisType, bAscending, 0, 100);
        m_bNumericAxis = false;
      }


    /**
     * to be called for constructing ORDINAL axis with start pos and length
     */
    protected RelativeAxisObj(Perspective p, Access ref, AxisTemplate t, int nOrdinalAxisType, boolean bAscending, int nRelAxisPos, int nRelAxisLength)
      {
        super(p, ref, t, bAscending, nRelAxisPos, nRelAxisLength);
        m_bNumericAxis = false;
        // Rejects types outside the constant range so that the switch statements never meet an
        // unknown type.
        if (nOrdinalAxisType < SERIES_SIDE_BY_SIDE || nOrdinalAxisType > CIRCULAR)
          throw new AssertionException("RelativeAxisObj Constructor: Invalid parameter passed for OrdinalAxisType");
        m_nOrdinalAxisType = nOrdinalAxisType;
        m_nNumLabels = 0;
      }

    /**
     * Reads the scale settings for this axis from the Perspective. Automatic limits come from the
     * adjusted data min/max and fixed ones from the Perspective. The step is always the
     * Perspective value, and calcAutoMinMax replaces it later when automatic.
     */
    public void copyScaleParams()
      {
        m_bLogScale = m_Perspective.getLogScale(m_template.getAxis());
        m_fLogScaleBase = m_Perspective.getLogScaleBase(m_template.getAxis());
        // A base of 1 would make Math.log(base) zero and divide by zero in calcLogScale, so the
        // base is kept in 2..100; for example 1.5 becomes 2.
        if (m_fLogScaleBase < 2)
          m_fLogScaleBase = 2;
        if (m_fLogScaleBase > 100)
          m_fLogScaleBase = 100;

        m_bAutoMax = m_Perspective.getScaleMaxAuto(m_template.getAxis());
        m_bAutoMin = m_Perspective.getScaleMinAuto(m_template.getAxis());
        m_bAutoStep = m_Perspective.getGridStepAuto(m_template.getMajor());

        m_fScaleMax = m_bAutoMax ? m_objMinMax.getAdjMax() : m_Perspective.getScaleMax(m_template.getAxis());
        m_fScaleMin = m_bAutoMin ? m_objMinMax.getAdjMin() : m_Perspective.getScaleMin(m_template.getAxis());
        m_fScaleStep = m_Perspective.getGridStep(m_template.getMajor());
      }

    /**
     * The order of steps matters: series types first, then the scale, then the label count derived
     * from the scale, then the superclass.
     */
    public void calc()
      {
        // Loaded first because riser spacing and getLowRelCoord read m_nSeriesTypes and the combo
        // flag.
        initSeriesTypes();

        if (m_bNumericAxis)
          {
            copyScaleParams();
            // Without valid data the scale falls back to 0..1 and calc returns early, skipping
            // calcNumLabels, the coordinate factor and super.calc.
            if (!m_objMinMax.isValid())
              {
                m_fScaleMin = 0;
                m_fScaleMax = 1;
                return;
              }
            calcNumericScale();
            // m_fScaleMin and m_fScaleMax are now correct!
            calcMinorStep();
            // Computed only after calcNumericScale and calcMinorStep have settled min and max;
            // every value-to-position mapping divides or multiplies by it.
            m_fValToRelCoord = m_fAxisLengthRel / (m_fScaleMax - m_fScaleMin);
          }
        else
          {
            calcOrdinalScale();
            // calc riser width etc.
          }

        // Must follow the scale calculation because the numeric label count uses the final min,
        // max and step.
        calcNumLabels();

        super.calc();
      }

    /**
     * Picks a round step from the magnitude of the range, then widens the limits to multiples of
     * it. Example: 0..73 gives a range of 73 and log10 1.86, so fPow = 1 and nNumGrids = 72, hence
     * a multiplier of 10 and a step of 10; min stays 0 and max walks 0,10,..,80. Only the
     * automatic min, max and step are stored.
     */
    protected void calcAutoMinMax()
      {
        double fMin = this.m_fScaleMin;
        double fMax = this.m_fScaleMax;
        double fAdjustMin, fAdjustMax, fNewMinMaxRange, fLog10, fStep, fPow, fCurrStep, fMultiplier;
        int nNumGrids;

        // An all-zero range becomes 0..1 so that the logarithm below has a positive argument.
        if (FP.equal(fMax, 0) && FP.equal(fMin, 0))
          {
            fMax = 1;
          }
        else if (FP.equal(fMax - fMin, 0))
          {
            // adjust to have a better looking chart
            fMax *= 1.1;
            // A zero-width range is spread around the value; 50..50 becomes 45.45..55.
            fMin /= 1.1;
          }
        else if (FP.lessThan(fMax - fMin, 0))
          {
            // inverted scale!
            fMax = Math.max(fMin, fMax);        // take bigger
            fMin = Math.min(fMin, fMax);        // and smaller of the two values
          }

        fNewMinMaxRange = fMax - fMin;
        // Base-10 logarithm of the range, used to find its decade.
        fLog10 = Math.log(fNewMinMaxRange) / Math.log(10);
        fStep = 0;
        // An exact power of ten goes two decades down, otherwise one below the floor. For a range
        // of 100, log10 is 2, so fPow is 1, nNumGrids is 99 and the multiplier is 20, giving a
        // step of 20.
        if (FP.equal(fLog10 - FP.round(fLog10), 0))
          {   // .0 mantissa
            fPow = Math.pow(10, fLog10 - 2);
          }
        else
          {  // not .0 mantissa
            fPow = Math.pow(10, Math.floor(fLog10) - 1);
          }

        // Number of fPow-sized units in the range minus one, truncated; this selects the
        // multiplier below.
        nNumGrids = (int) (fNewMinMaxRange / fPow) - 1;

        // More units mean a larger multiplier, so the step count stays moderate; counts outside
        // 9..99 keep a multiplier of 1.
        if (nNumGrids >= 9 && nNumGrids <= 16)
          {
            fMultiplier = 2;
          }
        else if (nNumGrids >= 17 && nNumGrids <= 29)
          {
            fMultiplier = 4;
          }
        else if (nNumGrids >= 30 && nNumGrids <= 44)
          {
            fMultiplier = 5;
          }
        else if (nNumGrids >= 45 && nNumGrids <= 79)
          {
            fMultiplier = 10;
          }
        else if (nNumGrids >= 80 && nNumGrids <= 99)
          {
            fMultiplier = 20;
          }
        else
          {
            fMultiplier = 1;
          }

        // axis shorter than the full relative length: pick a coarser step
        if (m_fAxisLengthRel < 1)
          {
            // Scales the multiplier up by the inverse axis length, then folds decades into fPow.
            // For example multiplier 10 on length 0.5 gives 20, which becomes 2 with fPow times
            // 10; the final multiplier of 2 then yields a step twice as coarse as before.
            fCurrStep = fMultiplier / m_fAxisLengthRel;
            while (fCurrStep >= 20)
              {
                fCurrStep /= 10;
                fPow *= 10;
              }

            // After the loop fCurrStep is below 20, and it is rounded up to one of 20, 10, 5, 4 or
            // 2.
            if (fCurrStep < 20 && fCurrStep > 10)
              fMultiplier = 20;
            else if (fCurrStep > 5)
              fMultiplier = 10;
            else if (fCurrStep > 4)
              fMultiplier = 5;
            else if (fCurrStep > 2)
              fMultiplier = 4;
            else
              fMultiplier = 2;
          }

        // Final step in data units: the multiplier times the power of ten.
        fStep = (fMultiplier * fPow);

        // Snaps the field min (not the local fMin) down to a multiple of the step; 13 with step 10
        // gives 10.
        fAdjustMin = Math.floor(this.m_fScaleMin / fStep) * fStep;
        // The step must be positive, otherwise neither loop could end.
        if (FP.greaterThan(fStep, 0))
          {
            while (FP.greaterThan(fAdjustMin, this.m_fScaleMax))
              {
                fAdjustMin -= fStep;
              }
          }

        // Max starts at the snapped min and grows by whole steps until it reaches the possibly
        // adjusted fMax, so the range is always a whole number of steps.
        fAdjustMax = fAdjustMin;
        if (FP.greaterThan(fStep, 0))
          {
            while (FP.lessThan(fAdjustMax, fMax))
              {
                fAdjustMax += fStep;
              }
          }

        // User-fixed limits and steps are kept; only the automatic ones take the computed values.
        if (m_bAutoMin)
          this.m_fScaleMin = fAdjustMin;
        if (m_bAutoMax)
          this.m_fScaleMax = fAdjustMax;
        if (m_bAutoStep)
          m_fScaleStep = fStep;
      }

    /**
     * Turns the limits into whole exponents of the base; base 10 over 3..4500 gives exponents
     * 0..4, that is 1..10000. Each major step is one exponent. Needs positive limits, which
     * calcNumericScale checks before calling.
     */
    private void calcLogScale()
      {
        m_fScaleMin = Math.floor(Math.log(m_fScaleMin) / Math.log(m_fLogScaleBase));
        m_fScaleMax = Math.ceil(Math.log(m_fScaleMax) / Math.log(m_fLogScaleBase));
        m_fScaleStep = 1;
        m_fMinorStep = 0.1;
      }

    /**
     * to be called by calc() of this class only
     */
    protected void calcOrdinalScale()
      {
        // calculate SpaceBetGroups, LeftPos
        calcOrdinalScaleGroupSpacing();

        // this calc depends on SpaceBetGroups!!!
        calcOrdinalScaleRiserSpacing();
      }

    // requires a valid m_nSpaceBetGroups
    protected void calcOrdinalScaleRiserSpacing()
      {
        double fSpaceBetSeries;
        double fSeriesOverhang;

        // riser width and spacing are specified in intrinsic units

        switch (m_nOrdinalAxisType)
          {
            // Side-by-side needs per-series spacing and is handled separately.
            case SERIES_SIDE_BY_SIDE:   // 0
              calcOrdinalScaleRiserSpacingSideBySide();
              break;

            case ONE_SERIES_PER_GROUP:   // 1
            case CENTERED_ON_GROUP:      // 2
            case DATA_TOUCH_BORDER:      // 6
            case GROUP_3D:               // 7
            case SERIES_3D:              // 8
              // A single riser per slot: its width is the riser-width percentage of the slot and
              // it is centered. A slot of 0.1 at 60 percent gives width 0.06 and offset 0.02.
              m_fRiserWidth = m_nSpaceBetGroups  * m_Perspective.getRiserWidth() / 100;
              m_nSpaceBetSeries = 0;
              m_nOffsetBetGroupPosAndFirstSeries = (m_nSpaceBetGroups - m_fRiserWidth) / 2;
              break;

            case TWO_SERIES_PER_GROUP:   // 3
              // Two risers per slot, each half the percentage width. For a slot of 0.2, width 50
              // and spacing 20: width 0.05, overhang (0.2-0.1)*0.2 = 0.02, series distance 0.07
              // and offset 0.04, leaving equal 0.04 margins.
              fSpaceBetSeries = m_nSpaceBetGroups  / 2 * m_Perspective.getRiserWidth() / 100;
              fSeriesOverhang = (m_nSpaceBetGroups  - 2 * fSpaceBetSeries) * m_Perspective.getRiserBarGroupSpacing() / 100;
              m_fRiserWidth = m_nSpaceBetGroups  * m_Perspective.getRiserWidth() / 100 / 2;
              m_nSpaceBetSeries = fSpaceBetSeries + fSeriesOverhang;

              m_nOffsetBetGroupPosAndFirstSeries = (m_nSpaceBetGroups  - 2 * fSpaceBetSeries - fSeriesOverhang) / 2;
              break;

            case CONNECTED_SERIES:    // 4
            case CONNECTED_GROUPS:    // 5
            case CIRCULAR:            // 9
              // Connected and circular types fill the whole slot, and the half-slot offset puts
              // points at the slot center.
              m_fRiserWidth = m_nSpaceBetGroups;
              m_nSpaceBetSeries = 0;
              m_nOffsetBetGroupPosAndFirstSeries = m_nSpaceBetGroups  / 2;
              break;

            // Unknown types leave the previous spacing unchanged; the constructor already limits
            // the range.
            default:
              break;
          }
      }

    // calculates the  m_fRiserWidth space between series (m_nSpaceBetSeries) and position of first serie (m_nOffsetBetGroupPosAndFirstSeries)
    protected void calcOrdinalScaleRiserSpacingSideBySide()
      {
        // riser width and spacing are specified in intrinsic units

        int nNumRiserSeriesInSpacing = getComboAdjustedNumSeries();

        // Each counted riser series gets an equal share of the percentage of the slot.
        m_fRiserWidth = m_nSpaceBetGroups * m_Perspective.getRiserWidth() / 100 / nNumRiserSeriesInSpacing;

        double fTotalRiserSpace = m_nSpaceBetGroups / nNumRiserSeriesInSpacing * m_Perspective.getRiserWidth() / 100;
        double fTotalRiserSpacing;

        // fix for single series tuning
        if (m_numSeries > 1)
          {
            // Several series but only one counted riser leaves no n-1 divisor, so a fixed gap base
            // of 0.2 is used.
            if (nNumRiserSeriesInSpacing == 1)
              {
                fTotalRiserSpacing = 0.2;
              }
            else
              {
                // Gap between neighbouring risers if they were spread across the slot. For a slot
                // of 0.3, 3 risers and width 60: riser 0.06 and gap (0.3-0.06)/2-0.06 = 0.06.
                fTotalRiserSpacing = (m_nSpaceBetGroups - fTotalRiserSpace) / (nNumRiserSeriesInSpacing - 1) - fTotalRiserSpace;
              }
          }
        else
          {
            fTotalRiserSpacing = m_nSpaceBetGroups - fTotalRiserSpace;
          }

        // Only the spacing percentage of the gap is kept. In the example, 50 percent gives 0.03,
        // so risers start 0.09 apart.
        double fRiserSpaceBet = fTotalRiserSpacing * m_Perspective.getRiserBarGroupSpacing() / 100;   // Riser-Riser spacing in intrinsic units
        m_nSpaceBetSeries = fTotalRiserSpace + fRiserSpaceBet;

        if (m_numSeries > 1)
          {
            if (m_nSeriesTypes == null)
              {
                // Centers the n risers and n-1 gaps in the slot; in the example (0.3-0.18-0.06)/2
                // = 0.03, so the risers start at 0.03, 0.12 and 0.21.
                m_nOffsetBetGroupPosAndFirstSeries = (m_nSpaceBetGroups - nNumRiserSeriesInSpacing * fTotalRiserSpace
                        - (nNumRiserSeriesInSpacing - 1) * fRiserSpaceBet) / 2;
              }
            else
              {
                m_nOffsetBetGroupPosAndFirstSeries = (m_nSpaceBetGroups - nNumRiserSeriesInSpacing * fTotalRiserSpace
                        - (nNumRiserSeriesInSpacing - 1) * fRiserSpaceBet) / 2;
              }
          }
        else
          {
            // A single series is centered in its slot.
            m_nOffsetBetGroupPosAndFirstSeries = (m_nSpaceBetGroups - fTotalRiserSpace) / 2;
          }

      }

    /**
     * Counts the series whose type equals the base riser type, because only those occupy room side
     * by side. For types base, line, base, base it returns 3. With one series or no type table it
     * returns m_numSeries.
     */
    protected int getComboAdjustedNumSeries()
      {
        // check for comboChart adjustment
        int nNumRiserSeriesInSpacing = m_numSeries;  // number of riser series in spacing as opposed to total j-chart series, also needed for combo graphs w/
                      // line charts mixed w/ riser charts

        if (m_numSeries > 1 && m_nSeriesTypes != null)
          {
            int nNumRiserSeriesInSeriesTypes = 0;
            for (int j = 0; j < m_numSeries; j++)
              {
                if (m_nSeriesTypes[j] != m_nBaseRiserType)
                  {
                    nNumRiserSeriesInSeriesTypes++;
                  }
              }
            nNumRiserSeriesInSpacing = m_numSeries - nNumRiserSeriesInSeriesTypes;
          }

        return nNumRiserSeriesInSpacing;
      }

    // intervals for ordinal axes

    protected void calcOrdinalScaleGroupSpacing()
      {
        // nested O1 labels: one slot per label on the current nesting level
        if (isO1WithNestedLabels())
          {
            // One slot per label on the current nesting level, starting at the axis start.
            m_nSpaceBetGroups = (double) m_fAxisLengthRel / getNumLabels();
            m_nLeftPosFirstGroup = 0;
          }
        else if (m_nOrdinalAxisType == DATA_TOUCH_BORDER)
          {
            if (m_numGroups > 1)
              {
                // n groups span n-1 slots and the first slot starts half a slot early, so the
                // first and last centers sit on the axis ends. Length 1 with 5 groups gives slot
                // 0.25, start -0.125 and centers 0, 0.25, ..., 1.
                m_nSpaceBetGroups = m_fAxisLengthRel / (m_numGroups - 1);
                m_nLeftPosFirstGroup = -m_nSpaceBetGroups / 2;
              }
            else
              {
                // A single group gets a half-length slot centered on the axis.
                m_nSpaceBetGroups = 0.5;
                m_nLeftPosFirstGroup = m_fAxisLengthRel / 2 - m_nSpaceBetGroups / 2;
              }
          }
        else if (useSeriesLabels())
          {
            // Series-labelled types divide the axis by series count, the others by group count.
            m_nSpaceBetGroups = m_fAxisLengthRel / m_numSeries;
            m_nLeftPosFirstGroup = 0;
          }
        else
          {
            m_nSpaceBetGroups = m_fAxisLengthRel / m_numGroups;
            m_nLeftPosFirstGroup = 0;
          }
      }

    /**
     * relative coordinate of the scale minimum
     */
    protected double getBaseRelCoord()
      {
        // Log scales store the exponent, so it is turned back into a value before mapping.
        if (m_bLogScale)
          return getValueRelCoord(Math.pow(m_fLogScaleBase, m_fScaleMin));
        return (getValueRelCoord(m_fScaleMin));
      }
    protected abstract double getBaseCoord();

    protected abstract boolean isPolarAxis();

    /**
     * Center of slot nSerie measured from the axis start. Descending axes mirror it from the axis
     * end. With start 0, slot 0.25 and index 2 the center is 0.625; at axis position 0.1 that is
     * 0.725 ascending, or 0.475 descending on length 1.
     */
    public double getCenterRelCoord(int nSerie)
      {
        if (!m_bNumericAxis)
          {
            double nHere = m_nLeftPosFirstGroup + nSerie * m_nSpaceBetGroups + m_nSpaceBetGroups / 2;
            if (m_bAscending)
              return m_fAxisPositionRel + nHere;
            else
              return m_fAxisPositionRel + m_fAxisLengthRel - nHere;
          }
        else
          throw new AssertionException("Ordinal Axis method call on numerical axis");
      }

    public double getCenterRelCoord(double fSerie)
      {
        // The index is truncated toward zero before the slot is looked up.
        return getCenterRelCoord((int) fSerie);
      }

    protected abstract double getCenterCoord(int group);

    public abstract void calcAxisBody();

    protected abstract void adjustLabelPos(int nGroup, int nSerie,      // group or series, depending on type of axis
                                           Vector vectCoords, int nCoordIndex);

    /**
     * best justification for center of titleRect (Rectangle)
     */
    protected abstract int getTitleJustHoriz(IdentObj id, int nJust);

    /**
     * best justification for center of titleRect (Rectangle)
     */
    protected abstract int getTitleJustVert(IdentObj id, int nJust);

    protected abstract int getGroupAboveCoord(int relCoord);

    /**
     * Inverts the slot-center formula and rounds up, giving the first group whose center is at or
     * past the coordinate. The tiny bias keeps a coordinate on a center from moving to the next
     * group. For slot 0.25 and coordinate 0.4: (0.4-0.125)/0.25 = 1.1, so the result is 2. The
     * descending branch mirrors around 1.0, and the result is clamped to 0..m_numTotalGroups-1.
     */
    protected int getGroupAboveRelCoord(double relCoord)
      {
        // LOW LEVEL FLOATING POINT TINKERING
        if (!m_bNumericAxis)
          {
            int nSolve;
            if (isAscending())
              {
                nSolve = (int) Math.ceil(
                        ((double) (relCoord - m_nLeftPosFirstGroup) - m_nSpaceBetGroups / 2) // numerator
                        / ((double) m_nSpaceBetGroups)                                     // denom
                        - m_nSpaceBetGroups * 0.0001                              // fudge factor
                        );
              }
            else
              {
                nSolve = (int) Math.floor(
                        (1.0 - relCoord - m_nLeftPosFirstGroup - m_nSpaceBetGroups / 2) // numerator
                        / ((double) m_nSpaceBetGroups) // denom
                        + m_nSpaceBetGroups * 0.0001  // fudge factor
                        );
              }

            if (nSolve < 0)
              nSolve = 0;
            else if (nSolve >= m_numTotalGroups)
              nSolve = m_numTotalGroups - 1;

            return nSolve;
          }
        else
          throw new AssertionException("Ordinal Axis method call on numerical axis");
      }

    protected abstract int getGroupBelowCoord(int relCoord);

    /**
     * Same inversion rounded down with the bias added, giving the group at or before the
     * coordinate. In the same example 1.1 floors to 1, so below and above together bracket a
     * coordinate lying between two centers.
     */
    protected int getGroupBelowRelCoord(double relCoord)
      {
        // LOW LEVEL FLOATING POINT TINKERING
        if (!m_bNumericAxis)
          {
            int nSolve;
            if (isAscending())
              {
                nSolve = (int) Math.floor(
                        ((double) (relCoord - m_nLeftPosFirstGroup) - m_nSpaceBetGroups / 2) // numerator
                        / ((double) m_nSpaceBetGroups)                                     // denom
                        + m_nSpaceBetGroups * 0.0001                              // fudge factor
                        );
              }
            else
              {
                nSolve = (int) Math.ceil(
                        (1.0 - relCoord - m_nLeftPosFirstGroup - m_nSpaceBetGroups / 2) // numerator
                        / ((double) m_nSpaceBetGroups) // denom
                        - m_nSpaceBetGroups * 0.0001  // fudge factor
                        );
              }

            if (nSolve < 0)
              nSolve = 0;
            else if (nSolve >= m_numTotalGroups)
              nSolve = m_numTotalGroups - 1;

            return nSolve;
          }
        else
          throw new AssertionException("Ordinal Axis method call on numerical axis");
      }

    protected abstract double getHighCoord(int nGroup, int nSerie);

    /**
     * The high edge is always the low edge plus one riser width.
     */
    protected double getHighRelCoord(int nGroup, int nSerie)
      {
        if (!m_bNumericAxis)
          return getLowRelCoord(nGroup, nSerie) + m_fRiserWidth;
        else
          throw new AssertionException("Ordinal Axis method call on numerical axis");
      }

   /**
    * Interval n starts at min + n steps. On a log scale that is an exponent, so base 10 with min 0
    * and step 1 puts interval 2 at 100..1000.
    */
   public double getIntervalStart(int nInterval)
      {
        if (m_bNumericAxis)
         return m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin + m_fScaleStep * nInterval) : (m_fScaleMin + m_fScaleStep * nInterval);
        else
          throw new AssertionException("Numeric Axis method call on ordinal axis");
      }

    public double getIntervalStop(int nInterval)
      {
        if (m_bNumericAxis)
          return m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin + m_fScaleStep * (nInterval + 1)) :
                  (m_fScaleMin + m_fScaleStep * (nInterval + 1));
        else
          throw new AssertionException("Numeric Axis method call on ordinal axis");
      }

    /**
     * getLabelPos returns the position of label(s) along the axis:
     * the major grid position for numeric axes, the center position otherwise
     */
    protected double getLabelRelPos(int nSerie)
      {
        // Numeric labels sit on major grid lines, ordinal labels on slot centers.
        if (m_bNumericAxis)
          return getMajorGridPos(nSerie);
        else
          return getCenterRelCoord(nSerie);
      }

    protected abstract double getLowCoord(int nGroup, int nSerie);

    /**
     * Truncates both indexes toward zero.
     */
    protected double getLowRelCoord(double nGroup, double nSerie)
      {
        return getLowRelCoord((int) nGroup, (int) nSerie);
      }

    /**
     * Reloads the type table and sets the combo flag when any of the total series differs from the
     * base type. The loop expects the table to hold at least getNumTotalSeries entries.
     */
    protected void initSeriesTypes()
      {
        m_nSeriesTypes = m_Perspective.getSeriesTypes();
        m_nBaseRiserType = m_Perspective.getBaseRiserType();
        m_bIsComboChart = false;
        for (int i = 0; i < m_Perspective.getNumTotalSeries(); i++)
          {
            if (m_nSeriesTypes[i] != m_nBaseRiserType)
              {
                m_bIsComboChart = true;
              }
          }
      }

    /**
     * nSerie selects the slot, while nGroup indexes the type table and the riser position within
     * the slot. The method returns the riser's lower relative edge. Base-type entries are stepped
     * along the slot; other types are placed relative to the slot center.
     */
    protected double getLowRelCoord(int nGroup, int nSerie)
      {
        double fOffset, fHere;

        if (!m_bNumericAxis)
          {
            fOffset = nSerie * m_nSpaceBetGroups + m_nOffsetBetGroupPosAndFirstSeries;
            fHere = 0.0;

            Assert.assert_(m_nSeriesTypes != null);

            if (m_nSeriesTypes[nGroup] == m_nBaseRiserType)
              {
                // sequential numbering
                fHere = adjustLowRelForComboCharts(fOffset, nGroup, nSerie);
              }
            else
              {
                // For graph type codes 20 and 27 the low edge is the slot center itself; for any
                // other code the riser is centered on it.
                switch (m_Perspective.getJGraphType().getIntegerGraphType())
                  {
                    case 20:
                    case 27:
                      fHere = getCenterRelCoord(nSerie);
                      break;
                    default:
                      fHere = getCenterRelCoord(nSerie) - m_fRiserWidth / 2;
                      break;
                  }
              }

            // Centered-on-group risers are shifted left by half a width so that they straddle the
            // position.
            if (m_nOrdinalAxisType == CENTERED_ON_GROUP)
              fHere -= m_fRiserWidth / 2;

            // Descending axes mirror the edge and subtract the width, so the returned value
            // remains the lower coordinate of the riser.
            if (m_bAscending)
              return m_fAxisPositionRel + fHere;
            else
              return m_fAxisPositionRel + m_fAxisLengthRel - fHere - m_fRiserWidth;
          }
        else
          throw new AssertionException("Ordinal Axis method call on numerical axis");
      }

    /**
     * Adds the riser's position within the slot to fOffset. Without combo data it is index times
     * the series distance. With combo data only the earlier base-type series are counted, so for
     * types base, line, base index 2 moves one step.
     */
    protected double adjustLowRelForComboCharts(double fOffset, int nSerie, int nGroup)
      {
        double fHere = fOffset;
        if (!m_bIsComboChart || m_nSeriesTypes == null)
          {
            fHere = fOffset + nSerie * m_nSpaceBetSeries;
          }
        else
          {
            for (int i2 = 0; i2 < nSerie; i2++)
              {
                if (m_nSeriesTypes[i2] == m_nBaseRiserType)
                  {
                    fHere += m_nSpaceBetSeries;
                  }
              }
          }
        return fHere;
      }


    protected double getMajorGridPos(int nGridIndex)
      {
        if (m_bNumericAxis)
          {
            // Numeric grid i sits at min + i steps, with the log exponent turned back into a value
            // first.
            if (m_bLogScale)
              return getValueRelCoord(Math.pow(m_fLogScaleBase, m_fScaleMin + m_fScaleStep * nGridIndex));
            else
              return getValueRelCoord(m_fScaleMin + m_fScaleStep * nGridIndex);
          }
        else
          {
            // These types put grid lines on slot centers; the others put them on slot boundaries.
            if (m_nOrdinalAxisType == DATA_TOUCH_BORDER || m_nOrdinalAxisType == CIRCULAR)
              {
                return getCenterRelCoord(nGridIndex);
              }
            else
              {
                // The center of slot i-1 plus half a slot is the boundary between slots i-1 and i,
                // so i = 0 gives the start of the first slot.
                double fHere = getCenterRelCoord(nGridIndex - 1);  // group has start and stop grid, here we've got series center...
                double fAddOffset = 0;

                // Centered-on-group grids move a whole slot instead of half.
                if (m_nOrdinalAxisType == CENTERED_ON_GROUP)
                  fAddOffset = m_nSpaceBetGroups;
                else
                  fAddOffset = m_nSpaceBetGroups / 2;

                if (m_bAscending)
                  return fHere + fAddOffset;
                else
                  return fHere - fAddOffset;
              }
          }
      }

    protected double getMinorGridPos(int nGridIndex, int nMinor)
      {
        if (m_bNumericAxis)
          {
            double fOffset;
            if (m_bLogScale)
              fOffset = Math.pow(m_fLogScaleBase, m_fScaleMin + nGridIndex) * (nMinor + 2);
            else
              fOffset = m_fScaleMin + m_fScaleStep * nGridIndex + m_fMinorStep * (nMinor + 1);
            return getValueRelCoord(fOffset);
          }
        else
          {
            // Ordinal minors split a slot into count+1 equal gaps.
            double fMinorGridGap = m_nSpaceBetGroups / (getNumMinorGrids() + 1);
            return getMajorGridPos(nGridIndex) + fMinorGridGap * (nMinor + 1);
          }
      }



    /**
     * Formats each tick value (base^exponent on log scales) into a label string. A number-format
     * callback, when present, receives the axis limits, the step and the label index before each
     * value. Otherwise TDGNumberFormat formats the value rounded to 10 significant digits. Percent
     * charts replace a zero format preset with preset 2.
     */
    Vector getNumericLabels()
      {
        Assert.assert_(m_bNumericAxis);

        if (m_bNumericAxis)
          {
            Vector vectLabels = new Vector(getNumLabels());

            IdentObj id = new IdentObj(m_template.getLabel());

            int udm = m_Perspective.getTextFormatPreset(id);
            String userFormat = m_Perspective.getTextFormatPattern(id);
            if (udm == 0 && m_Perspective.getJGraphType().isPercent())
              udm = 2;

            for (int i = 0; i < getNumLabels(); i++)
              {
                String strLabelBuffer;

                if (m_Perspective.isNumberFormatCallBack())
                  {
                    m_Perspective.getNumberFormatCallBack().setAxisMin(getMinValue());
                    m_Perspective.getNumberFormatCallBack().setAxisMax(getMaxValue());
                    m_Perspective.getNumberFormatCallBack().setAxisStep(getStepValue());
                    m_Perspective.getNumberFormatCallBack().setState(
                                                                     0,
                                                                     -3,
                                                                     -3,
                                                                     m_template,
                                                                     i);
                    strLabelBuffer = m_Perspective.getNumberFormatCallBack().toString(
                                                                                      m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin + i * m_fScaleStep) :
                                                                                      m_fScaleMin + i * m_fScaleStep);
                  }
                else
                  strLabelBuffer = TDGNumberFormat.toString(m_Perspective, udm,
                                                            MathExt.sigdigits(m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin + i * m_fScaleStep) :
                                                                              m_fScaleMin + i * m_fScaleStep, 10), userFormat);
                vectLabels.addElement(strLabelBuffer);
              }
            return vectLabels;
          }
        else
          {
            return null;
          }
      }

    /**
     * Same tick values as getNumericLabels, kept as Double objects and unformatted.
     */
    Vector getNumericLabelsAsDouble()
      {
        Assert.assert_(m_bNumericAxis);

        if (m_bNumericAxis)
          {
            Vector vectLabels = new Vector(getNumLabels());

            for (int i = 0; i < getNumLabels(); i++)
              {
                double fLabelBuffer = m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin + i * m_fScaleStep) :
                       m_fScaleMin + i * m_fScaleStep;
                vectLabels.addElement(new Double(fLabelBuffer));
              }

            return vectLabels;
          }
        else
          {
            return null;
          }
      }

    /**
     * Nested O1 axes take the label count from the label container at the current nesting level;
     * the others use the count cached in calc.
     */
    protected int getNumLabels()
      {
        int numLabels;

        if (isO1WithNestedLabels() && m_cbO1Labels != null)
          {
            numLabels = m_cbO1Labels.getNumLabelsOnLevel(m_nNestingLevel);
          }
        else
          {
            numLabels = m_nNumLabels;
          }
        return numLabels;
      }

    protected int getNumMajorGrids()
      {
        if (!m_bNumericAxis) // for ordinal
          {
            // Side-by-side grids lie on slot boundaries, so n slots need n+1 lines.
            if (m_nOrdinalAxisType == SERIES_SIDE_BY_SIDE)   // for side by side grids have to be added for correct position
              return getNumLabels() + 1;
            else
              return getNumLabels();
          }
        else
          {
            return getNumLabels();
          }
      }

    protected int getNumMinorGrids()
      {
        if (m_bNumericAxis)
          {
            // A log decade gets one minor per multiple from 2 to base-1, capped at 8: base 10
            // gives 8, base 3 gives 1.
            if (m_bLogScale)
              return Math.min(8, (int) Math.ceil(m_fLogScaleBase) - 2);
            else
              {
                // Counts the whole minor steps in a major step; an exact fit drops one, since that
                // line would coincide with the next major. Step 10 with minor 2.5 gives 4, then 3
                // minors at 2.5, 5 and 7.5.
                int nNumMinorGrids = (int) Math.max(Math.floor(m_fScaleStep / m_fMinorStep), 0);
                if (FP.equal(m_fMinorStep * nNumMinorGrids, m_fScaleStep))
                  nNumMinorGrids--;
                return nNumMinorGrids;
              }
          }
        else
          {
            // Ordinal minor counts come straight from the Perspective.
            return m_Perspective.getGridCount(m_template.getMinor());
          }

      }

    /**
     * inverse coordinate transformation
     */
    protected abstract double getValueFromCoord(int relCoord);

    /**
     * Inverse of getValueRelCoord without its clamping. On a log scale the result is an exponent
     * and is raised to a value.
     */
    protected double getValueFromRelCoord(double nRelCoord)
      {
        if (m_bNumericAxis)
          {
            double fValueFromRelCoord;

            if (m_bAscending)
              fValueFromRelCoord = (nRelCoord - m_fAxisPositionRel) / m_fValToRelCoord + m_fScaleMin;
            else
              fValueFromRelCoord = (m_fAxisPositionRel + m_fAxisLengthRel - nRelCoord) / m_fValToRelCoord + m_fScaleMin;

            if (m_bLogScale)
              return Math.pow(m_fLogScaleBase, fValueFromRelCoord);

            return fValueFromRelCoord;
          }
        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }

    /**
     * Clamps linear values to min..max, turns log values into exponents, and maps them linearly
     * from the axis start (or end when descending). The result is capped at 1 and, when
     * pinCoordToMinScale is true, floored at 0. Min 0, factor 0.004 and position 0.1 map 50 to
     * 0.3, or to 0.7 descending on length 0.8.
     */
    public double getValueRelCoord(double fValue)
      {
        if (!m_bLogScale)
          {
            if (fValue < m_fScaleMin)
              fValue = m_fScaleMin;
            if (fValue > m_fScaleMax)
              fValue = m_fScaleMax;
          }

        if (m_bLogScale)
          {
            fValue = Math.log(fValue) / Math.log(m_fLogScaleBase);
          }

        double fCoord;

        if (m_bAscending)
          fCoord = m_fAxisPositionRel + (fValue - m_fScaleMin) * m_fValToRelCoord;
        else
          fCoord = m_fAxisPositionRel + m_fAxisLengthRel - (fValue - m_fScaleMin) * m_fValToRelCoord;

        double fRes = Math.min(fCoord, (double) 1);


        if (pinCoordToMinScale())
          fRes = Math.max(fRes, (double) 0);

        return fRes;
      }


    /**
     * transform a value to coords on the axis
     */
    protected abstract double getValueCoord(double value);

    /**
     * A negative scale minimum counts as negative data.
     */
    public boolean hasNegData()
      {
        if (m_bNumericAxis)
          return(m_fScaleMin < 0);
        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }

    public boolean isNumericAxis()
      {
        return m_bNumericAxis;
      }

    /**
     * True when min ≤ 0 ≤ max.
     */
    protected boolean isZeroInRange()
      {
        if (m_bNumericAxis)
          return (!(m_fScaleMin > 0 || m_fScaleMax < 0));
        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }


    /**
     * Validates and completes the numeric scale in a fixed order: percent override, swap of
     * inverted limits, checks of a user step, log-scale checks (which may end early), null and
     * equal ranges, a 5 percent widening of data-derived automatic limits, automatic fitting, and
     * finally write-back to the Perspective.
     */
    protected void calcNumericScale()
      {
        boolean bScaleInverted = false;

        if (m_Perspective.getJGraphType().isPercent())
          {   // percent charts use a fixed scale
            m_bAutoStep = false;
            m_bAutoMin = false;
            m_bAutoMax = false;
            // Percent charts get a fixed unit range in steps of 0.2; data from -0.3 to 0.8 gives
            // -1..1.
            if (m_objMinMax.getAdjMax() > 0)
              m_fScaleMax = 1;
            else
              m_fScaleMax = 0;
            if (m_objMinMax.getAdjMin() < 0)
              m_fScaleMin = -1;
            else
              m_fScaleMin = 0;
            m_fScaleStep = .2;
            m_bLogScale = false;
          }

        /*****
         * check for inverted range, if so issue a warning and swap values, change m_bAscending flag
         */

        if (m_fScaleMin > m_fScaleMax)
          {
            // Swaps the limits and flips the direction so the chart still shows the user's intent;
            // the flag later writes the settings back.
            double fTemp = m_fScaleMin;
            m_fScaleMin = m_fScaleMax;
            m_fScaleMax = fTemp;
            m_bAscending = !m_bAscending;
            TDGErrorManager.notifyErrorListener(this, 3959,
                    "Warning: Scale minimum larger that scale maximum, axis automatically inverted", null);
            bScaleInverted = true;
          }

        /*****
         * adjust scale step
         */

        // check user specified scale step
        if (m_fScaleStep < 0 && !m_bAutoStep)
          {
            TDGErrorManager.notifyErrorListener(this, 3960,
                    "Warning: Negative axis step, step set to automatic", null);
            m_bAutoStep = true;
            m_Perspective.setGridStepAuto(m_template.getMajor(), true);
          }
        else if (m_fScaleStep > m_fScaleMax - m_fScaleMin && !m_bAutoStep)
          {
            TDGErrorManager.notifyErrorListener(this, 3961,
                    "Warning: Step larger than range, step set to automatic", null);
            m_bAutoStep = true;
            m_Perspective.setGridStepAuto(m_template.getMajor(), true);
          }
        else if (m_fScaleStep * MAX_NUMBER_OF_GRIDS < m_fScaleMax - m_fScaleMin && !m_bAutoStep)
          {
            TDGErrorManager.notifyErrorListener(this, 3962,
                    "Warning: Step too small (too many labels/grids), step set to automatic", null);
            m_bAutoStep = true;
            m_Perspective.setGridStepAuto(m_template.getMajor(), true);
          }

        /*****
         * check for log-scale related issues
         */

        if (m_bLogScale)
          {
            // Logarithms need positive limits, so either failure turns the axis linear here and in
            // the Perspective.
            if (m_fScaleMin <= 0)
              {
                m_bLogScale = false;
                m_Perspective.setLogScale(m_template.getAxis(), false);
                TDGErrorManager.notifyErrorListener(this, 3963,
                        "Warning: Negative or null minimum scale invalid for a logarithmic scale: set to linear scales", null);
              }
            if (m_fScaleMax <= 0)
              {
                m_bLogScale = false;
                m_Perspective.setLogScale(m_template.getAxis(), false);
                TDGErrorManager.notifyErrorListener(this, 3964,
                        "Warning: Negative or null maximum scale invalid for a logarithmic scale: set to linear scales", null);
              }


            // A log scale returns right after calcLogScale, skipping the widening, the automatic
            // fitting and the write-back below.
            if (m_bLogScale)   // check again
              {
                calcLogScale();
                m_Perspective.setGridStepAuto(m_template.getMajor(), true);
                m_Perspective.setGridStep(m_template.getMajor(), m_fScaleStep);
                return;
              }
          }

        // Both limits zero: fixed 0..1 with step 0.2, stored in the Perspective.
        if (FP.equal(m_fScaleMin, 0) && FP.equal(m_fScaleMax, 0))
          {    // null range
            m_bAutoMax = false;
            m_bAutoMin = false;
            m_bAutoStep = false;
            m_fScaleMax = 1;
            m_fScaleMin = 0;
            m_fScaleStep = .2;
            m_Perspective.setLogScale(m_template.getAxis(), false);
            m_Perspective.setGridStep(m_template.getMajor(), m_fScaleStep);
            m_Perspective.setScaleMax(m_template.getAxis(), m_fScaleMax);
            m_Perspective.setScaleMin(m_template.getAxis(), m_fScaleMin);
            TDGErrorManager.notifyErrorListener(this, 3965,
                    "Warning: scale minimum and maximum are both 0, scaling from 0 to 1", null);
          }
        // Equal user limits switch to automatic; bScaleInverted is reused so the new flags are
        // written back.
        if (FP.equal(m_fScaleMin, m_fScaleMax) && (!m_bAutoMax) && (!m_bAutoMin))
          {
            m_bAutoMax = true;
            m_bAutoMin = true;
            TDGErrorManager.notifyErrorListener(this, 3965,
                    "Warning: scale minimum and maximum are equal, set to automatic", null);
            bScaleInverted = true;
          }

        // Uso un coefficiente per aggiustare Max e Min
        // in quanto non è accettabile che i valori
        // rischino di essere rappresentati perfettamente
        // contro il bordo.
        if (m_objMinMax.isDataDerived())
          {
            // Each automatic limit moves outward: min -40 becomes -42, min 40 becomes 38.1, max
            // -10 becomes -9.52 and max 100 becomes 105.
            if (m_bAutoMin)
              if (m_fScaleMin < 0)
                m_fScaleMin *= AUTOMINMAX_ADJUST;
              else
                m_fScaleMin /= AUTOMINMAX_ADJUST;
            if (m_bAutoMax)
              if (m_fScaleMax < 0)
                m_fScaleMax /= AUTOMINMAX_ADJUST;
              else
                m_fScaleMax *= AUTOMINMAX_ADJUST;
          }

        // check for user specified autoscaling

        if (m_bAutoMax || m_bAutoMin || m_bAutoStep)
          calcAutoMinMax();


        /****
         * connection to perspective
         */

        if (!m_Perspective.getJGraphType().isPercent())
          {   // no reconnection actions for % charts
            // Percent charts skip this write-back; the others always store the final step.
            m_Perspective.setGridStep(m_template.getMajor(), m_fScaleStep);

        // The limits and direction are stored when anything was automatic or corrected, so the
        // Perspective reflects what is drawn.
        if ((bScaleInverted) || m_bAutoMax || m_bAutoMin || m_bAutoStep)
          {
            if (bScaleInverted)
              {
                m_Perspective.setScaleMaxAuto(m_template.getAxis(), m_bAutoMax);
                m_Perspective.setScaleMinAuto(m_template.getAxis(), m_bAutoMin);
                m_Perspective.setGridStepAuto(m_template.getMajor(), m_bAutoStep);
              }
            m_Perspective.setAxisDescending(m_template.getAxis(), !m_bAscending);
            m_Perspective.setScaleMax(m_template.getAxis(), m_fScaleMax);
            m_Perspective.setScaleMin(m_template.getAxis(), m_fScaleMin);
          }
        }
      }

    protected boolean isLogScale()
      {
        return m_bLogScale;
      }

    /**
     * The minor step defaults to half the major step; a user value is replaced by that default
     * when it is negative, not below the major step, or more than 50 to a major step. Corrected
     * values and log scales are stored back as automatic.
     */
    private void calcMinorStep()
      {
        boolean bAutoSetting = false;
        boolean bMinorAuto = m_Perspective.getGridStepAuto(m_template.getMinor());

        if (bMinorAuto)
          m_fMinorStep = m_fScaleStep / 2;
        else
          m_fMinorStep = m_Perspective.getGridStep(m_template.getMinor());

        // The negative check applies only while the major step is user-set; the next two apply in
        // any case.
        if (m_fMinorStep < 0 && !m_bAutoStep)
          {
            TDGErrorManager.notifyErrorListener(this, 3966,
                    "Warning: Negative axis minor step, minor step set to automatic", null);
            bAutoSetting = true;
            m_fMinorStep = m_fScaleStep / 2;
          }
        else if (m_fMinorStep >= m_fScaleStep)
          {
            TDGErrorManager.notifyErrorListener(this, 3967,
                    "Warning: Minor step larger than range, minor step set to automatic", null);
            bAutoSetting = true;
            m_fMinorStep = m_fScaleStep / 2;
          }
        else if (m_fMinorStep * MAX_NUMBER_OF_GRIDS < m_fScaleStep)
          {
            TDGErrorManager.notifyErrorListener(this, 3968,
                    "Warning: Minor step too small (too many minor grids), minor step set to automatic", null);
            bAutoSetting = true;
            m_fMinorStep = m_fScaleStep / 2;
          }

        if (bAutoSetting || m_bLogScale)
          {
            m_Perspective.setGridStepAuto(m_template.getMinor(), true);
            m_Perspective.setGridStep(m_template.getMinor(), m_fMinorStep);
          }
      }

    /**
     * Passes the minimum value to the subclass getValueCoord, raising log exponents back to values
     * first.
     */
    protected double getMinCoord()
      {
        if (m_bNumericAxis)
          return getValueCoord(m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin) : m_fScaleMin);
        else
          throw new AssertionException("This method should be called only for numeric axis");
      }

    protected double getMaxCoord()
      {
        if (m_bNumericAxis)
          return getValueCoord(m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMax) : m_fScaleMax);
        else
          throw new RuntimeException("This method should be called only for numeric axis");
      }

    /**
     * Returns the limit in data units, so log scales return base^exponent.
     */
    public double getMinValue()
      {
        if (m_bNumericAxis)
          return m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMin) : m_fScaleMin;
        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }

    public double getMaxValue()
      {
        if (m_bNumericAxis)
          return m_bLogScale ? Math.pow(m_fLogScaleBase, m_fScaleMax) : m_fScaleMax;
        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }

    /**
     * On a log scale this is the exponent step, not a value difference.
     */
    public double getStepValue()
      {
        if (m_bNumericAxis)
          return m_fScaleStep;
        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }

    /**
     * True when the value lies outside the limits in data units.
     */
    public boolean isValueOffscale(double value)
      {
        if (m_bNumericAxis)
          return m_bLogScale ? value < Math.pow(m_fLogScaleBase, m_fScaleMin) || value > Math.pow(m_fLogScaleBase, m_fScaleMax) :
                  value < m_fScaleMin || value > m_fScaleMax;

        else
          throw new AssertionException("Numerical Axis method call on ordinal axis");
      }

    /**
     * Default is true, so getValueRelCoord never returns a coordinate below 0 unless a subclass
     * overrides this.
     */
    protected boolean pinCoordToMinScale()
      {
        return true;
      }

   /**
    * These two types lay out one slot per series instead of one per group.
    */
   protected boolean useSeriesLabels()
      {
        if (m_bNumericAxis)
          throw new AssertionException("Numerical Axis method call on ordinal axis");
        return (m_nOrdinalAxisType == SERIES_3D || m_nOrdinalAxisType == CONNECTED_SERIES);
      }
  }
