package tdg;

/**
 * Running sums of a stack of values, kept apart by axis (Y1 or Y2), by sign, and by series
 * type.
 */
public class SumObj {
	/**
	 * All sums start at zero.
	 */
	private double[][][] m_sums = new double[2][2][8];

	private static int index(boolean b) {
		return b ? 1 : 0;
	}

	public double getSum(boolean bY2, boolean bPositive, int seriesType) {
		// Only the low three bits pick the slot, so series types 8 apart share a sum.
		return m_sums[index(bY2)][index(bPositive)][seriesType & 7];
	}

	public void setSum(boolean bY2, boolean bPositive, int seriesType, double sum) {
		m_sums[index(bY2)][index(bPositive)][seriesType & 7] = sum;
	}
}
