package tdg.data.in;

/**
 * A data grid that also names the bar of a pie-bar chart.
 */
public interface TDGDataGridPieBar extends TDGDataGrid {
	String getPieBarLabel();
}
