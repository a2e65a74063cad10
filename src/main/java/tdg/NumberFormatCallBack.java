package tdg;

/** Callback used to format numbers for axis and data labels;
 *  subclasses override toString(double).
 */
public class NumberFormatCallBack
{
	/**
	 * This is null until init is called, and getAxisAssignment dereferences it.
	 */
	private Perspective m_Perspective = null;	/**< Perspective used to resolve axis assignment*/

	/**< The series, group and label type being formatted */
	private int m_Series = -3;
	/**
	 * -3 marks a value not yet set by setState.
	 */
	private int m_Group = -3;
	private int m_LabelType = -3;

	/** The axis we are formatting numbers for */
	private AxisTemplate m_Axis_ID = null;
	/** The axis template used set by setState, the ordinal position of the axis */
	private int m_Axis_Ord = -3;

	/**< Axis Min value */
	protected double m_dAxisMin = 0;
	/**< Axis Max Value */
	protected double m_dAxisMax = 0;
	/**< Axis Step Value */
	protected double m_dAxisStep = 0;

	/** The label type passed to setState */
	public static final int AXIS_LABEL = 0;
	public static final int PIE_LABEL = 1;
	public static final int PIE_TOTAL = 2;
	public static final int DATA_LABEL = 3;
	public static final int TOOLTIP_VALUE = 4;
	public static final int DATA_LABEL_HILO_VOL = 5;

	/** Initialize the callback
	 * @param perspective The current perspective
	 */
	public void init(Perspective perspective)
	{
		m_Perspective = perspective;
	}

	/** Sets the state for the next formatting call
	 * @param label_type The type of label (e.g. AXIS_LABEL, PIE_LABEL)
	 * @param series The series
	 * @param group The group
	 * @param axis_ID The axis being formatted
	 * @param axis_ordinal The ordinal position of the axis
	 */
	public void setState(int label_type, int series, int group, AxisTemplate axis_ID, int axis_ordinal)
	{
		// All five values are overwritten on every call. A caller formatting a non-axis label must
		// pass a null axis, or the axis tests still report the previous axis.
		m_LabelType = label_type;
		m_Series = series;
		m_Group = group;
		m_Axis_ID = axis_ID;
		m_Axis_Ord = axis_ordinal;
	}

	/** The default, never return a String
	 * @param dblVal The actual data value
	 * @return "Never"
	 */
	public String toString(double dblVal)
	{
		// Subclasses override this. "Never" is plain text returned as is; nothing here checks for
		// it.
		return "Never";
	}

	/**
	 * @param dAxisMin Axis Min value
	 */
	protected void setAxisMin(double dAxisMin)
	{
		m_dAxisMin = dAxisMin;
	}

	/**
	 * @param dAxisMax Axis Max Value
	 */
	protected void setAxisMax(double dAxisMax)
	{
		m_dAxisMax = dAxisMax;
	}

	/**
	 * @param dAxisStep  Axis Step Value
	 */
	protected void setAxisStep(double dAxisStep)
	{
		m_dAxisStep = dAxisStep;
	}

	/**
	 * @return Axis Min value
	 */
	protected double getAxisMin()
	{
		return m_dAxisMin;
	}

	/**
	 * @return Axis Max Value
	 */
	protected double getAxisMax()
	{
		return m_dAxisMax;
	}

	/**
	 * @return  Axis Step Value
	 */
	protected double getAxisStep()
	{
		return m_dAxisStep;
	}


	/**
	 * @return The series
	 */
	protected int getSeries()
	{
		return m_Series;
	}

	/**
	 * @return The group
	 */
	protected int getGroup()
	{
		return m_Group;
	}

	/**
	 * @return The type of label (e.g. AXIS_LABEL, PIE_LABEL)
	 */
	protected int getLabelType()
	{
		return m_LabelType;
	}


	/**
	 * @return true if formatting an "Axis" label
	 */
	protected boolean isAxisLabel()
	{
		// An axis label is recognised only by a non-null axis set through setState, regardless of
		// the label type.
		if ( m_Axis_ID == null)
		{
			return false;
		}
		return true;
	}


	/**
	 * @return true if formatting a Y1 axis label
	 */
	protected boolean isY1AxisLabel()
	{
		if ( m_Axis_ID == null)
		{
			return false;
		}

		// In these tests axis object ID 0 means Y1, 1 means Y2 and 4 means X1.
		return (m_Axis_ID.getAxisObjID() == 0);
	}

	/**
	 * @return true if formatting a Y2 axis label
	 */
	protected boolean isY2AxisLabel()
	{
		if ( m_Axis_ID == null)
		{
			return false;
		}

		return (m_Axis_ID.getAxisObjID() == 1);
	}

	/**
	 * @return true if formatting a X1 axis label
	 */
	protected boolean isX1AxisLabel()
	{
		if ( m_Axis_ID == null)
		{
			return false;
		}

		return (m_Axis_ID.getAxisObjID() == 4);
	}

	/**
	 * @return ordinal position of axis, -3 if not set
	 */
	protected int getAxisLabelOrdinalPosition()
	{
		return m_Axis_Ord;
	}

	/**
	 *  @param axis_id One of the axis object IDs
	 *	@return the axis assignment from the perspective
	 */
	protected int getAxisAssignment(int axis_id)
	{
		// init must have been called first, or this throws NullPointerException.
		return m_Perspective.getAxisAssignment(axis_id);
	}

}
