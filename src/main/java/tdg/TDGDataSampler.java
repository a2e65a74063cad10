package tdg;

import tdg.data.in.TDGDataGrid;

/**
 * Sample data for a chart that has none yet: four series of five groups, with as many values
 * per point as the graph type reads, following a smooth pattern.
 */
public class TDGDataSampler implements TDGDataGrid {
	private static final int SERIES = 4, GROUPS = 5;

	private JGraphType m_gt;

	public TDGDataSampler(Perspective p, JGraphType gt) {
		m_gt = gt;
	}

	public boolean isDirty() {
		// The sample never changes, so it is never dirty.
		return false;
	}

	public int getRows() {
		// Each series takes as many rows as one data point needs.
		return SERIES * m_gt.getDataFormat().getRowsPerNode();
	}

	public int getColumns() {
		return GROUPS * m_gt.getDataFormat().getColsPerNode();
	}

	public Object getValue(int row, int column) {
		// A column splits into its group and its item within the point.
		int item = column % m_gt.getDataFormat().getColsPerNode();
		int group = column / m_gt.getDataFormat().getColsPerNode();
		// Row 0, group 0 gives 30. Each row adds 10 plus a sine swing of up to 20.
		double value = 30 + 20 * Math.sin(row + group * 0.9) + 10 * row;
		// Each later item of a point is 5 lower, rounded to a whole number.
		return new Double(Math.round(value - item * 5));
	}

	public String rowLabel(int row) {
		return "Series " + (row + 1);
	}

	public String columnLabel(int column) {
		// All columns of one point share a group label.
		return "Group " + (column / m_gt.getDataFormat().getColsPerNode() + 1);
	}

	public String getTitle() {
		return null;
	}

	public String getSubtitle() {
		return null;
	}

	public String getFootnote() {
		return null;
	}

	public String getX1AxisTitle() {
		return null;
	}

	public String getY1AxisTitle() {
		return null;
	}

	public String getY2AxisTitle() {
		return null;
	}

	public String getO1AxisTitle() {
		return null;
	}

	public String getO2AxisTitle() {
		return null;
	}

	public void releaseReferences() {
		m_gt = null;
	}
}
