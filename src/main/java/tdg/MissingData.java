package tdg;

import java.awt.Polygon;
import java.util.Vector;

public class MissingData
{

	/**
	 * These are the values returned by Perspective.getFillMissingData. Any other value is treated
	 * like SKIP.
	 */
	public static final int MISSINGDATA_SKIP = 0;
	public static final int MISSINGDATA_ZERO = 1;
	public static final int MISSINGDATA_INTERPOLATE = 2;

	Perspective m_Perspective;
	Access m_Access;
	JChart_Base m_Chart;
	DataStorage m_DataStorage;

	//******************************************************************************
	// Constructor
	//******************************************************************************
	public MissingData(JChart_Base chart, Perspective perspective, Access access, DataStorage dataStorage)
	{
		m_Perspective = perspective;
		m_Access = access;
		m_Chart = chart;
		m_DataStorage = dataStorage;
	}

	public void calcMissingData(SeriesEnumerator seriesEnum, boolean bNAOnly)
	{
		switch (m_Perspective.getFillMissingData())
		{
			case MISSINGDATA_ZERO:
				calcMissingDataZero(seriesEnum, bNAOnly);
				break;
			case MISSINGDATA_INTERPOLATE:
				calcMissingDataInterpolated(seriesEnum, bNAOnly);
				break;
			case MISSINGDATA_SKIP:
				break;
			default:
				break;
		}
	}

	/*
	 * set all NAs of the chart to zero (0);
	 */
	private void calcMissingDataZero(SeriesEnumerator seriesEnum, boolean bNAOnly)
	{
		int nSeries;

		GroupsEnumerator groupsEnum = new GroupsEnumerator(m_Perspective, m_Access);

		// The series enumerator is reset first because the caller may already have walked it.
		seriesEnum.reset();

		while (seriesEnum.hasMoreElements())
		{
			nSeries = seriesEnum.nextSeries();
			groupsEnum.reset();

			while (groupsEnum.hasMoreElements())
			{
				int nGroup = groupsEnum.nextGroup();
				if (shouldFillInMissingData(bNAOnly, nSeries, nGroup))
				{
					// Set the missing data value to zero
					m_Chart.setDataAsDouble(nSeries, nGroup, DataItem.DI_GENERAL, 0.0);
					// Marking the cell lets a later call with bNAOnly false find it and fill it
					// again, since its value is no longer NA.
					m_DataStorage.setFillMissingData(nSeries, nGroup, true);
				}
			}
		}
	}

	private void calcMissingDataInterpolated(SeriesEnumerator seriesEnum, boolean bNAOnly)
	{
		int nSeries;
		Vector indexV = null;
		GroupsEnumerator groupsEnum = new GroupsEnumerator(m_Perspective, m_Access);

		seriesEnum.reset();

		while (seriesEnum.hasMoreElements())
		{
			nSeries = seriesEnum.nextSeries();

			Polygon p = new Polygon();

			// Known values go into p as (group, value), with the value truncated to int. Missing
			// groups go only into the returned vector.
			indexV = getMissingDataGroupIndices(bNAOnly, nSeries, p);
			// With fewer than two known points NatCubic returns an empty polygon, so every missing
			// group is set to 0.
			if (indexV.size() >= 1)
			{
				p = NatCubic.interpolate(p);
				setMissingDataForSeries(nSeries, indexV, p);
			}
			indexV = null;

		}
	}

	Vector getMissingDataGroupIndices(boolean bNAOnly, int nSeries, Polygon p)
	{
		Vector indexV = new Vector();
		int nGroup;

		GroupsEnumerator groupsEnum = new GroupsEnumerator(m_Perspective, m_Access);

		groupsEnum.reset();

		// for a given group which have missing data
		while (groupsEnum.hasMoreElements())
		{
			// get current group index, may be not all groups will be taken, but
			// only the not NA valued
			nGroup = groupsEnum.nextGroup();

			// if MD for this group
			if (shouldFillInMissingData(bNAOnly, nSeries, nGroup))
			{
				// add group index to vector for further processing
				indexV.addElement(new Integer(nGroup));
			}
			else
			{
				DatumObj datumObj = m_Chart.getDataValue(nSeries, nGroup, DataItem.DI_GENERAL);

				double dY = datumObj.m_fValue;
				p.addPoint(nGroup, (int)dY);
			}
		}
		return indexV;
	}

	/**
	 * With bNAOnly the test is the NA flag. Without it, the test is the cells earlier marked as
	 * filled, so that pass recomputes previous fills rather than finding new NAs.
	 */
	private boolean shouldFillInMissingData(boolean bNAOnly, int nSeries, int nGroup)
	{
		boolean retValue = false;

		DatumObj datumObj = m_Chart.getDataValue(nSeries, nGroup, DataItem.DI_GENERAL);

		double dY = datumObj.m_fValue;
		if (bNAOnly)
		{
			if (!datumObj.m_bOK)
				retValue = true;
		}
		else
		{
			if (m_DataStorage.isMissingDataFilledIn( nSeries, nGroup))
				retValue = true;
		}
		return retValue;
	}

	/**
	 * Fills the missing data of a series with interpolated values.
	 *
	 * @param nSeries the series to fill
	 * @param indexV the group indices with missing data
	 * @param p the interpolated polygon
	 */
	private void setMissingDataForSeries(int nSeries, Vector indexV, Polygon p)
	{
		for (int i=0; i<indexV.size(); i++)
		{
			// group index where missing data occurs
			int nGroup = ((Integer)indexV.elementAt(i)).intValue();

			// calculate an average y value for the group
			double dY = getAverageInterpolatedValue(nGroup, p);

			// Set the missing data value into the model
			m_Chart.setDataAsDouble(nSeries, nGroup, DataItem.DI_GENERAL, dY);
			m_DataStorage.setFillMissingData(nSeries, nGroup, true);
		}
	}

	/**
	 * Averages the y values of the interpolated points at a group index.
	 *
	 * @param nGroup the group index
	 * @param p the interpolated polygon
	 * @return the average y value, or 0 if no point matches
	 */
	private double getAverageInterpolatedValue(int nGroup, Polygon p)
	{
		// The curve has STEPS points per segment, so several curve points can round to the same
		// group x, and their y values are averaged. Sum and count are ints, so the average is
		// truncated before it becomes a double: y values 5 and 6 give 5.0.
		int nY = 0;
		int k = 0;
		double dRetVal = 0;

		// go through the interpolated polygon
		// for a specific group index calculate an average
		// y value for points having {nGroup, nY}
		for (int j = 0; j < p.npoints-1; j++)
		{
			// if index for interpolated point is equal to group index
			// collect the y value for the interpolated point
			if (nGroup == p.xpoints[j])
			{
				nY = nY +  p.ypoints[j];
				k++;
			}
		}

		if (k != 0)
		{
			dRetVal = nY / k;
		}
		return dRetVal;
	}
}
