package tdg;

/** This class serves a convenience to allow the app to just worry about
 * one enumerator; f.e. instead of enumerating through the seriesRange,
 * iterate through the enumerator, take the value and enumerate through the
 * two GroupsEnumerator and a SeriesGroupEnumerator.
 */
public class SeriesEnumerator
{
	static final boolean FORWARD = true;
	static final boolean REVERSE = false;
	/**
	 * Holds absolute series numbers in enumeration order, with ignored series left out. m_index is
	 * the cursor used by nextSeries.
	 */
	int[] m_seriesArray;
	int m_index;

	/** Construct a forward Enumerator from a perspective and dr_access
	 *
	 * @param perspective
	 * @param dr_access
	 */
	SeriesEnumerator( Perspective perspective, Access dr_access)
	{
		this( perspective, dr_access, FORWARD);
	}

	/** Construct an Enumerator from a perspective and dr_access
	 *
	 * @param perspective The current perspective
	 * @param dr_access The Access API
	 * @param order The order in which the series are enumerated (FORWARD or REVERSE)
	 */
	SeriesEnumerator( Perspective perspective, Access dr_access, boolean order)
	{
		int ii = 0;
		DataRange series_range = dr_access.getViewableDataRangeSG( perspective);

		int start_series = series_range.getRowStart();
		int stop_series = series_range.getRowStop();
		int series_count = stop_series - start_series + 1;
		int series_index = 0;
		int good_series = 0;

		// Just return an enumeration of Nothing
		m_index = 0;
		// A stop before start means an empty range. A count of 0 also yields an empty array
		// through the normal path.
		if ( series_count < 0)
		{
			m_seriesArray = new int[0];
			return;
		}

		m_seriesArray = new int[series_count];

		if( order == FORWARD )
		{
			series_index = 0;
			for(ii = start_series; ii <= stop_series; ii++)
			{
				// if series is  not ignored
				if ( !perspective.getIgnoreSeries( ii))
				{
					// The Series Index is FORWARD
					m_seriesArray[series_index++] = ii;
					good_series++;
				}
			}
			// Compress the array to remove shrunk elements
			if ( good_series < series_count)
			{
				// Trims the unused slots at the end. For example, range 3..7 with 4 ignored gives
				// [3,5,6,7].
				int[] better_series_array = new int[good_series];
				System.arraycopy( m_seriesArray,0,better_series_array,0,good_series);
				m_seriesArray = better_series_array;
			}
		}
		else
		{
			// else the series will be return in reverse
			series_index = series_count - 1;
			// Filling from the end leaves the unused slots at the front, so the copy below starts
			// at series_count - good_series.
			for(ii = start_series; ii <= stop_series; ii++)
			{
				// if series is  not ignored
				if ( !perspective.getIgnoreSeries( ii))
				{
					// The Series Index is REVERSE
					m_seriesArray[series_index--] = ii;
					good_series++;
				}
			}
			// Compress the array to remove shrunk elements
			if ( good_series < series_count)
			{
				// [ 0, 0, 0, 5, 6, 7, 8] shrunk count is an offset from the start
				// count is the size of the shrunk array
				// copy from array at 3 (5) to then end moving it to array pos 0
				int good_series_offset = series_count - good_series;
				int[] better_series_array = new int[good_series];
				System.arraycopy( m_seriesArray,good_series_offset,better_series_array,0,good_series);
				m_seriesArray = better_series_array;
			}
		}
	}

	/** Return the absolute series number based on its relative series index
	 *  accounting for any ignored series
	 *
	 *	@param series_index The relative series index (0..)
	 *	@return The absolute series value (0..)
	 */
	public int getAbsoluteSeries(int series_index)
	{
		return seriesAt( series_index);
	}

	/** get the first series
	 */
	public int getFirstSeries()
	{
		return seriesAt( 0);
	}

	/** get the last series
	 */
	public int getLastSeries()
	{
		// With no series this asks for index -1 and so returns -1.
		return seriesAt( m_seriesArray.length - 1);
	}

	/** Allow the app access to the number of series
	 *
	 * @return The number of series
	 */
	public int getNumSeries()
	{
		return m_seriesArray.length;
	}

	/** Return the relative series index based on its actual data used
	 *  accounting for any ignored series
	 *
	 *	@param series The absolute series index (0..)
	 *	@return The relative series value (0..), -1 if not found
	 */
	public int getRelativeSeries( int series)
	{
		// This is a linear search. It returns -1 for an ignored series or one outside the range.
		for(int ii = 0; ii < m_seriesArray.length; ii++)
		{
			if( m_seriesArray[ii] == series)
			{
				return ii;
			}
		}
		return -1;
	}

	/**
	* Tests if this enumeration contains more elements.
	*
	* Returns: true if and only if this enumeration object contains at least
	*  one more element to provide; false otherwise
	*/
	public boolean hasMoreElements()
	{
		return( m_index < m_seriesArray.length);
	}

	/**
	* Returns the next series of this enumeration.
	*
	* @return The next series of this enumeration.
	*/
	public int nextSeries()
	{
			// Past the end this throws ArrayIndexOutOfBoundsException, unlike seriesAt, so check
			// hasMoreElements first.
			return( m_seriesArray[m_index++]);
	}

	/**
	 * Returns the series at a relative index.
	 *
	 * @param series_index The relative series index
	 * @return The absolute series, or -1 if the index is out of range
	 */
	public int seriesAt( int series_index)
	{
		// Out-of-range indices, negative ones included, return -1 instead of throwing.
		try
		{
			return( m_seriesArray[series_index]);
		}
		catch( ArrayIndexOutOfBoundsException e)
		{
			return -1;
		}
	}

	/**
	 * Call this at any time to get the next value that will be returned
	 * by calling nextSeries().
	 *
	 * @return The next series of this enumeration.
	 */
	public int peekAtNextSeries()
	{
		return seriesAt( m_index);
	}

	/**
	 * Returns the absolute series that follows the series passed
	 * in; i.e., if the SeriesEnumeration was over Series 1 and 5, and
	 * the series_to_find = 1, this would return 5.
	 *  If the series_to_find was 5, this would return -1; if the series_to_find
	 *  was 15 this would return -1.
	 *
	 *	@param series_to_find The series whose neighbor we need to find
	 *	@return The following series, or -1.
	 */
	public int peekAtSeriesAfter( int series_to_find)
	{
		int relative_seriesToFind = getRelativeSeries( series_to_find);
		int peek_value = -1;
		if( relative_seriesToFind >= 0)
		{
			peek_value = seriesAt( relative_seriesToFind + 1);
		}
		return peek_value;

	}

	public int peekAtSeriesBefore( int series_to_find)
	{
		int relative_seriesToFind = getRelativeSeries( series_to_find);
		int peek_value = -1;
		// The first series has no predecessor, so relative index 0 returns -1, the same as an
		// unknown series.
		if( relative_seriesToFind >= 1)
		{
			peek_value = seriesAt( relative_seriesToFind - 1);
		}
		return peek_value;

	}

	/**
	 * Allow the app to re-use this elemental class
	 *
	 */
	public void reset()
	{
		// This only rewinds the cursor. The series list is fixed at construction, so a change to
		// ignored series needs a new enumerator.
		m_index = 0;
	}


}
