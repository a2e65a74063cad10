package tdg;

import tdg.draw.IdentObj;

/**
 * The common part of the chart axes: the chart and data they belong to, their template, their
 * direction and their place along the frame as fractions (given in hundredths), and the counts of
 * series and groups they lay out.
 */
public abstract class AxisObj {
	protected Perspective m_Perspective;
	protected Access m_Access;
	protected AxisTemplate m_template;
	protected boolean m_bAscending;
	protected double m_fAxisPositionRel;
	protected double m_fAxisLengthRel;
	protected int m_numSeries;
	protected int m_numGroups;
	protected int m_numTotalGroups;
	/** Nested ordinal labels, when the chart has a callback for them. */
	protected TDGNestedLabel m_cbO1Labels;
	protected int m_nNestingLevel;
	protected int m_nTopNestingLevel;
	protected boolean m_bNestedLabelBrackets;

	protected AxisObj(Perspective p, Access access, AxisTemplate template, boolean bAscending,
			int nRelAxisPos, int nRelAxisLength) {
		m_Perspective = p;
		m_Access = access;
		m_template = template;
		m_bAscending = bAscending;
		// The constructor takes hundredths, so 25 and 50 become 0.25 and 0.5 of the frame.
		m_fAxisPositionRel = nRelAxisPos / 100.0;
		m_fAxisLengthRel = nRelAxisLength / 100.0;
		// Series that are ignored are left out of m_numSeries; the counts are read once, when the
		// axis is made.
		m_numSeries = access.getNumNonIgnoredSeries();
		m_numGroups = access.getNumGroups();
		m_numTotalGroups = access.getNumTotalGroups();
		// Null when there is no callback, which makes isO1WithNestedLabels false.
		m_cbO1Labels = p.getO1LabelCallBack();
	}

	/** Axes compute their scale and layout in their own calc; the common part has none. */
	public void calc() {
	}

	/** 0 Y1, 1 Y2, 2 O1, 4 X1, 5 Z1. */
	public int getAxisObjID() {
		return m_template.getAxisObjID();
	}

	public IdentObj getAxisIdentObj() {
		return m_template.getAxis();
	}

	public boolean isAscending() {
		return m_bAscending;
	}

	public boolean isDescending() {
		return !m_bAscending;
	}

	/** Whether this is the ordinal axis and its labels come nested from a callback. */
	public boolean isO1WithNestedLabels() {
		// Compares by identity with the O1_AXIS constant, so a separate template with the same IDs
		// does not count.
		return m_template == AxisTemplate.O1_AXIS && m_cbO1Labels != null;
	}

	/** The size of the axis labels' font, in virtual units. */
	public int getAxisTextLabelSizeVC() {
		return m_Perspective.getFontSizeVC(m_template.getLabel());
	}

	/** The value below all data at which a split axis divides; none here. */
	public double getAutoLowerSplitValue() {
		// NaN means no split value; test it with Double.isNaN, since NaN never equals itself.
		return Double.NaN;
	}

	/** The value above all data at which a split axis divides; none here. */
	public double getAutoHigherSplitValue() {
		return Double.NaN;
	}

	/**
	 * Methods that use the chart or data throw a NullPointerException after this, e.g.
	 * getAxisTextLabelSizeVC.
	 */
	public void releaseReferences() {
		m_Perspective = null;
		m_Access = null;
	}
}
