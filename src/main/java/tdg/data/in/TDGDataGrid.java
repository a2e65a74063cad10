package tdg.data.in;

/**
 * A source of chart data as a grid of rows and columns with their labels and the chart's
 * titles. isDirty tells whether the data changed since it was last read.
 */
public interface TDGDataGrid {
	boolean isDirty();

	int getRows();

	int getColumns();

	/**
	 * Returns the value at row and column, counted within getRows and getColumns.
	 */
	Object getValue(int row, int column);

	String rowLabel(int row);

	String columnLabel(int column);

	String getTitle();

	String getSubtitle();

	String getFootnote();

	String getX1AxisTitle();

	String getY1AxisTitle();

	String getY2AxisTitle();

	String getO1AxisTitle();

	String getO2AxisTitle();
}
