package tdg.data.in;

/**
 * Supplies the chart's data cell by cell, as a Double or a String, instead of the stored data.
 */
public interface TDGDataCallbackIF {
	/**
	 * Returns the value of the cell at row and column.
	 */
	Object getValue(int row, int column);
}
