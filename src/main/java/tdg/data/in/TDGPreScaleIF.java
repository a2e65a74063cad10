package tdg.data.in;

/**
 * Supplies fixed axis limits instead of those found in the data.
 */
public interface TDGPreScaleIF {
	/**
	 * The limits are asked for per series and group.
	 */
	double getScaleMinimum(int series, int group);

	double getScaleMaximum(int series, int group);
}
