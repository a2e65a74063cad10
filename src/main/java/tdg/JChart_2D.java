package tdg;

/**
 * The base of the 2D charts: the frame, the depth settings, the riser type of each series and
 * the axes.
 */
public abstract class JChart_2D extends JChart_Base {
	/** The frame; null for charts without one, such as pies. */
	ChartFrame m_Frame;
	int m_nDepthAngle;
	int m_nDepthRadius;
	/** The number of depth planes, and the plane of each series. */
	int m_nDepthPlanes;
	int[] m_seriesPlanes;
	/** The riser type of each series (see JGraphType). */
	int[] m_seriesTypes;

	public void init(Perspective p) {
		super.init(p);
		m_Frame = new ChartFrame(p);
	}

	protected void copyParams() {
		super.copyParams();
		m_nDepthAngle = m_Perspective.getDepthAngle();
		m_nDepthRadius = m_Perspective.getDepthRadius();
		m_seriesTypes = m_Perspective.getSeriesTypes();
		if (m_seriesTypes == null) {
			m_seriesTypes = new int[0];
		}
		m_seriesPlanes = new int[m_nTotalSeries];
		m_nDepthPlanes = 1;
	}

	/** The axis (0 Y1, 1 Y2) that the series is scaled on. */
	public int getAxisAssignment(int s) {
		return m_gt.isDualY() ? m_Perspective.getAxisAssignment(s) : 0;
	}

	/** The offset, from 0 to 1 of the depth, of the front of a depth plane. */
	protected double calcFrontOffset(int plane, int planes) {
		return (planes <= 0) ? 0.0 : (double)plane / planes;
	}

	/** The offset, from 0 to 1 of the depth, of the back of a depth plane. */
	protected double calcBackOffset(int plane, int planes) {
		return (planes <= 0) ? 1.0 : (double)(plane + 1) / planes;
	}

	public RelativeAxisObj getX1Axis() {
		return null;
	}

	public RelativeAxisObj getY1Axis() {
		return null;
	}

	public RelativeAxisObj getY2Axis() {
		return null;
	}

	/** The axis of the axis ID: 0 Y1, 1 Y2, 4 X1. */
	public RelativeAxisObj getAxisObj(int axisID) {
		switch (axisID) {
		case 0:
			return getY1Axis();
		case 1:
			return getY2Axis();
		case 4:
			return getX1Axis();
		default:
			return null;
		}
	}

	public void calcDataScrollers() {
	}
}
