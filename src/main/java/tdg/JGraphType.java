package tdg;

import java.io.Serializable;

/**
 * What a graph type number means: its chart class (the family that draws it), riser type,
 * orientation, scaling, axes and data format. The numbers are those of the graph wizard:
 * 0-12 3D, 17-23 vertical bars, 24-30 horizontal bars, 31-35 areas, 41-47 lines, 55-58 and
 * 93-94 pies, 61-62 scatter, 65 polar, 67 radar, 70-88 stock, 89 and 91 bubble.
 */
public class JGraphType implements Serializable {
	/** Riser types. */
	public static final int RISER_BAR = 1;
	public static final int RISER_LINE = 2;
	public static final int RISER_AREA = 3;
	public static final int RISER_MARKER = 4;

	/** Scaling methods, as findLimits reads them. */
	public static final int SCALE_ABSOLUTE = 1;
	public static final int SCALE_STACKED = 2;
	public static final int SCALE_PERCENT = 3;
	public static final int SCALE_X1 = 4;

	/** Orientations: 2 is the upright chart (value axis vertical), 1 the chart on its side. */
	public static final int ORIENT_VERT = 2;
	public static final int ORIENT_HORZ = 1;

	private static final AxisDescriptor AXES_O1Y1 = new AxisDescriptor(false, true, true, false, false);
	private static final AxisDescriptor AXES_O1Y1Y2 = new AxisDescriptor(false, true, true, false, true);
	private static final AxisDescriptor AXES_X1Y1 = new AxisDescriptor(true, true, false, false, false);
	private static final AxisDescriptor AXES_3D = new AxisDescriptor(false, true, true, true, false);
	private static final AxisDescriptor AXES_NONE = new AxisDescriptor(false, false, false, false, false);

	private static final String BLA = "JChart_2D_BLA", SCAT = "JChart_2D_Scat",
		PIE = "JChart_Pie", POLAR = "JChart_Polar", STOCK = "JChart_2D_Stock", THREED = "JChart_3D_Bars";

	private int m_type;
	private String m_chartClass;
	private String m_name;
	private int m_riserType;
	private int m_orientation = ORIENT_VERT;
	private int m_scaling = SCALE_ABSOLUTE;
	private boolean m_bDualY;
	private boolean m_bBipolar;
	private AxisDescriptor m_axes = AXES_O1Y1;
	private DataFormat m_format = DataFormat.GENERAL;

	private static final JGraphType[] TYPES = new JGraphType[99];

	static {
		// 3D: risers on a floor, by rows, columns or as an area
		threeD(0, "3D Bars");
		threeD(4, "3D Cube Columns");
		threeD(6, "3D Cut Corner Columns");
		threeD(7, "3D Octagon Columns");
		threeD(12, "3D Area");
		// bars, areas and lines: clustered, dual Y, stacked, dual Y stacked, percent, dual Y
		// percent, bipolar
		bla(17, "Bar", RISER_BAR, ORIENT_VERT);
		bla(24, "Horizontal Bar", RISER_BAR, ORIENT_HORZ);
		bla(41, "Line", RISER_LINE, ORIENT_VERT);
		TYPES[31] = new JGraphType(31, BLA, "Area", RISER_AREA, ORIENT_VERT, SCALE_ABSOLUTE, false, false);
		TYPES[32] = new JGraphType(32, BLA, "Area Dual Y", RISER_AREA, ORIENT_VERT, SCALE_ABSOLUTE, true, false);
		TYPES[33] = new JGraphType(33, BLA, "Area Stacked", RISER_AREA, ORIENT_VERT, SCALE_STACKED, false, false);
		TYPES[34] = new JGraphType(34, BLA, "Area Stacked Dual Y", RISER_AREA, ORIENT_VERT, SCALE_STACKED, true, false);
		TYPES[35] = new JGraphType(35, BLA, "Area Percent", RISER_AREA, ORIENT_VERT, SCALE_PERCENT, false, false);
		for (int t : new int[] { 55, 56, 57, 58, 93, 94 }) {
			JGraphType gt = new JGraphType(t, PIE, "Pie", RISER_BAR, ORIENT_VERT, SCALE_ABSOLUTE, false, false);
			gt.m_axes = AXES_NONE;
			TYPES[t] = gt;
		}
		for (int t : new int[] { 61, 62 }) {
			JGraphType gt = new JGraphType(t, SCAT, "Scatter", RISER_MARKER, ORIENT_VERT, SCALE_ABSOLUTE, t == 62, false);
			gt.m_axes = AXES_X1Y1;
			gt.m_format = DataFormat.SCATTER;
			TYPES[t] = gt;
		}
		for (int t : new int[] { 89, 91 }) {
			JGraphType gt = new JGraphType(t, SCAT, "Bubble", RISER_MARKER, ORIENT_VERT, SCALE_ABSOLUTE, t == 91, false);
			gt.m_axes = AXES_X1Y1;
			gt.m_format = DataFormat.BUBBLE;
			TYPES[t] = gt;
		}
		for (int t : new int[] { 65, 67 }) {
			JGraphType gt = new JGraphType(t, POLAR, t == 65 ? "Polar" : "Radar", RISER_LINE, ORIENT_VERT,
					SCALE_ABSOLUTE, false, false);
			gt.m_axes = AXES_NONE;
			TYPES[t] = gt;
		}
		stock(70, "Stock High Low", DataFormat.HILO);
		stock(71, "Stock High Low Dual Y", DataFormat.HILO);
		stock(76, "Stock High Low Close", DataFormat.HILOCLOSE);
		stock(88, "Stock Open High Low Close", DataFormat.OHLC);
	}

	private static void threeD(int t, String name) {
		JGraphType gt = new JGraphType(t, THREED, name, t == 12 ? RISER_AREA : RISER_BAR, ORIENT_VERT,
				SCALE_ABSOLUTE, false, false);
		gt.m_axes = AXES_3D;
		TYPES[t] = gt;
	}

	private static void bla(int base, String name, int riser, int orientation) {
		TYPES[base] = new JGraphType(base, BLA, name, riser, orientation, SCALE_ABSOLUTE, false, false);
		TYPES[base + 1] = new JGraphType(base + 1, BLA, name + " Dual Y", riser, orientation, SCALE_ABSOLUTE, true, false);
		TYPES[base + 2] = new JGraphType(base + 2, BLA, name + " Stacked", riser, orientation, SCALE_STACKED, false, false);
		TYPES[base + 3] = new JGraphType(base + 3, BLA, name + " Stacked Dual Y", riser, orientation, SCALE_STACKED, true, false);
		TYPES[base + 4] = new JGraphType(base + 4, BLA, name + " Percent", riser, orientation, SCALE_PERCENT, false, false);
		TYPES[base + 5] = new JGraphType(base + 5, BLA, name + " Percent Dual Y", riser, orientation, SCALE_PERCENT, true, false);
		TYPES[base + 6] = new JGraphType(base + 6, BLA, name + " Bipolar", riser, orientation, SCALE_ABSOLUTE, true, true);
	}

	private static void stock(int t, String name, DataFormat format) {
		JGraphType gt = new JGraphType(t, STOCK, name, RISER_BAR, ORIENT_VERT, SCALE_ABSOLUTE, t == 71, false);
		gt.m_format = format;
		TYPES[t] = gt;
	}

	private JGraphType(int type, String chartClass, String name, int riserType, int orientation,
			int scaling, boolean bDualY, boolean bBipolar) {
		m_type = type;
		m_chartClass = chartClass;
		m_name = name;
		m_riserType = riserType;
		m_orientation = orientation;
		m_scaling = scaling;
		m_bDualY = bDualY;
		m_bBipolar = bBipolar;
		if (bDualY && m_chartClass == BLA) {
			m_axes = AXES_O1Y1Y2;
		}
	}

	/** The graph type of the number; an unknown number gives the default bar type, 17. */
	public static JGraphType getJGraphType(int type) {
		if (type >= 0 && type < TYPES.length && TYPES[type] != null) {
			return TYPES[type];
		}
		return TYPES[17];
	}

	public int getIntegerGraphType() {
		return m_type;
	}

	/** The name of the class in package tdg that draws the type. */
	public String getChartClass() {
		return m_chartClass;
	}

	public String getChartName() {
		return m_name;
	}

	public AxisDescriptor getAxisDescriptor() {
		return m_axes;
	}

	public DataFormat getDataFormat() {
		return m_format;
	}

	public int getRiserType() {
		return m_riserType;
	}

	public int getOrientation() {
		return m_orientation;
	}

	public int getScalingMethod() {
		return m_scaling;
	}

	public boolean isOrientHorz() {
		return m_orientation == ORIENT_HORZ;
	}

	public boolean isScalingAbs() {
		return m_scaling == SCALE_ABSOLUTE || m_scaling == SCALE_X1;
	}

	public boolean isScalingStacked() {
		return m_scaling == SCALE_STACKED;
	}

	public boolean isPercent() {
		return m_scaling == SCALE_PERCENT;
	}

	public boolean isDualY() {
		return m_bDualY;
	}

	public boolean isBipolar() {
		return m_bBipolar;
	}

	public boolean isBLAType() {
		return m_chartClass == BLA;
	}

	public boolean isRiserBar() {
		return isBLAType() && m_riserType == RISER_BAR;
	}

	public boolean isRiserLine() {
		return isBLAType() && m_riserType == RISER_LINE;
	}

	public boolean isRiserArea() {
		return (isBLAType() || is3DType()) && m_riserType == RISER_AREA;
	}

	public boolean isRiserMarker() {
		return m_riserType == RISER_MARKER;
	}

	public boolean isPieType() {
		return m_chartClass == PIE;
	}

	public boolean isScatter() {
		return m_chartClass == SCAT && m_format == DataFormat.SCATTER;
	}

	public boolean isScatterWithLabel() {
		return false;
	}

	public boolean isBubble() {
		return m_format == DataFormat.BUBBLE;
	}

	public boolean isStockType() {
		return m_chartClass == STOCK;
	}

	public boolean is3DType() {
		return m_chartClass == THREED;
	}

	public boolean is3DSurface() {
		return false;
	}

	public boolean isSurfaceWithSides() {
		return false;
	}

	public boolean is3DConnectSeries() {
		return false;
	}

	public boolean is3DConnectGroups() {
		return is3DType() && m_riserType == RISER_AREA;
	}

	public boolean isHoneyComb() {
		return false;
	}

	public boolean isSpectralMap() {
		return false;
	}

	/** Whether single risers may have their own (exceptional) attributes. */
	public boolean isExceptionalAllowed() {
		return isBLAType() || is3DType();
	}
}
