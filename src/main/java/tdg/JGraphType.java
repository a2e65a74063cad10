/*
 * Maps each integer graph type to a shared descriptor of how that type is drawn. The static block
 * fills a 99-slot table once, through the helpers threeD, bla, area and stock and a few direct
 * constructions, and getJGraphType then only reads it. The is-predicates derive their answers from
 * the chart class, riser type, scaling, format and the type number itself. Chart classes are
 * compared by reference, which works because m_chartClass is only ever set from the string
 * constants below.
 */
package tdg;

import java.io.Serializable;

/**
 * What a graph type number means: its chart class (the family that draws it), riser type,
 * orientation, scaling, axes and data format. The numbers are those of the graph types
 * (see UIGraphImpl): 0-14 3D, 17-30 bars, 31-40 areas, 41-54 lines, 55-60 and 93-94 pies,
 * 61-64 scatter, 65-69 polar and radar, 70-84 and 88 stock, 85-86 histograms, 87 spectral,
 * 89-92 bubble.
 */
public class JGraphType implements Serializable {
	/** Riser types. */
	public static final int RISER_BAR = 1;
	/**
	 * Pies and stock types also take RISER_BAR.
	 */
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

	/**
	 * AXES_O1Y1Y2 differs from AXES_O1Y1 only in its last flag; the constructor gives it to dual-Y
	 * bar, line and area types.
	 */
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
	/**
	 * The constructor always overwrites orientation and scaling. m_axes and m_format keep these
	 * defaults unless a builder changes them, so stock types keep AXES_O1Y1, and bar, line, area,
	 * pie, polar and 3D types keep the GENERAL format.
	 */
	private int m_orientation = ORIENT_VERT;
	private int m_scaling = SCALE_ABSOLUTE;
	private boolean m_bDualY;
	private boolean m_bBipolar;
	private AxisDescriptor m_axes = AXES_O1Y1;
	private DataFormat m_format = DataFormat.GENERAL;

	/**
	 * The slots run from 0 to 98. Numbers 3, 8, 11, 15, 16 and 95 to 98 are never filled and stay
	 * null, so lookups of them fall back to type 17.
	 */
	private static final JGraphType[] TYPES = new JGraphType[99];

	static {
		// 3D: risers (bar, pyramid, octagon, cube, diamond), areas and ribbons by series or by
		// group, and surfaces
		int[] bars3D = { 0, 1, 2, 4, 5 };
		for (int i = 0; i < bars3D.length; i++) {
			threeD(bars3D[i], "3D Risers", RISER_BAR);
		}
		int[] areas3D = { 6, 7, 9, 10, 12, 13, 14 };
		for (int i = 0; i < areas3D.length; i++) {
			threeD(areas3D[i], "3D Areas", RISER_AREA);
		}
		// bars and lines: clustered, stacked, clustered dual Y, stacked dual Y, clustered split
		// dual Y, stacked split dual Y, percent; vertical, then horizontal
		bla(17, "Bar", RISER_BAR, ORIENT_VERT);
		bla(24, "Horizontal Bar", RISER_BAR, ORIENT_HORZ);
		bla(41, "Line", RISER_LINE, ORIENT_VERT);
		bla(48, "Horizontal Line", RISER_LINE, ORIENT_HORZ);
		// areas: absolute, stacked, absolute split dual Y, stacked split dual Y, percent
		area(31, "Area", ORIENT_VERT);
		area(36, "Horizontal Area", ORIENT_HORZ);
		// Histograms and the spectral type are drawn as plain absolute bars by the bar, line and
		// area class.
		TYPES[85] = new JGraphType(85, BLA, "Histogram", RISER_BAR, ORIENT_VERT, SCALE_ABSOLUTE, false, false);
		TYPES[86] = new JGraphType(86, BLA, "Horizontal Histogram", RISER_BAR, ORIENT_HORZ, SCALE_ABSOLUTE, false, false);
		TYPES[87] = new JGraphType(87, BLA, "Spectral", RISER_BAR, ORIENT_VERT, SCALE_ABSOLUTE, false, false);
		int[] pies = { 55, 56, 57, 58, 59, 60, 93, 94 };
		for (int i = 0; i < pies.length; i++) {
			JGraphType gt = new JGraphType(pies[i], PIE, "Pie", RISER_BAR, ORIENT_VERT, SCALE_ABSOLUTE, false, false);
			// Pies have no axes; they keep RISER_BAR, but isRiserBar stays false for them because
			// they are not of the bar, line and area class.
			gt.m_axes = AXES_NONE;
			TYPES[pies[i]] = gt;
		}
		for (int t = 61; t <= 64; t++) {
			JGraphType gt = new JGraphType(t, SCAT, "Scatter", RISER_MARKER, ORIENT_VERT, SCALE_ABSOLUTE,
					t == 62 || t == 64, false);
			// Types 62 and 64 are flagged dual Y, but their axes stay X1 and Y1, because the
			// constructor only adds Y2 for the bar, line and area class.
			gt.m_axes = AXES_X1Y1;
			gt.m_format = DataFormat.SCATTER;
			TYPES[t] = gt;
		}
		for (int t = 89; t <= 92; t++) {
			JGraphType gt = new JGraphType(t, SCAT, "Bubble", RISER_MARKER, ORIENT_VERT, SCALE_ABSOLUTE,
					t == 91 || t == 92, false);
			gt.m_axes = AXES_X1Y1;
			gt.m_format = DataFormat.BUBBLE;
			TYPES[t] = gt;
		}
		for (int t = 65; t <= 69; t++) {
			// Types 65 and 66 are named Polar and 67 to 69 Radar; only 68 has an area riser, and
			// 66 and 69 are dual Y.
			JGraphType gt = new JGraphType(t, POLAR, (t <= 66) ? "Polar" : "Radar",
					(t == 68) ? RISER_AREA : RISER_LINE, ORIENT_VERT, SCALE_ABSOLUTE, t == 66 || t == 69, false);
			gt.m_axes = AXES_NONE;
			TYPES[t] = gt;
		}
		// stock: candles and open-high-low-close, high-low, high-low-close, with or without volume
		int[] ohlc = { 70, 71, 72, 79, 80, 81, 84 };
		for (int i = 0; i < ohlc.length; i++) {
			stock(ohlc[i], "Stock Open High Low Close", DataFormat.OHLC);
		}
		int[] hilo = { 73, 74, 75, 82, 83 };
		for (int i = 0; i < hilo.length; i++) {
			stock(hilo[i], "Stock High Low", DataFormat.HILO);
		}
		int[] hiloClose = { 76, 77, 78, 88 };
		for (int i = 0; i < hiloClose.length; i++) {
			stock(hiloClose[i], "Stock High Low Close", DataFormat.HILOCLOSE);
		}
	}

	private static void threeD(int t, String name, int riser) {
		JGraphType gt = new JGraphType(t, THREED, name, riser, ORIENT_VERT, SCALE_ABSOLUTE, false, false);
		// Every 3D type is vertical and absolute; the 3D area types also answer true to
		// isRiserArea.
		gt.m_axes = AXES_3D;
		TYPES[t] = gt;
	}

	private static void bla(int base, String name, int riser, int orientation) {
		// Each base fills seven consecutive numbers. For base 17: 17 is clustered, 18 stacked, 19
		// dual Y, 20 stacked dual Y, 21 split dual Y, 22 stacked split dual Y and 23 percent.
		// Bases 17, 24, 41 and 48 thus fill 17 to 30 and 41 to 54 without overlap.
		TYPES[base] = new JGraphType(base, BLA, name, riser, orientation, SCALE_ABSOLUTE, false, false);
		TYPES[base + 1] = new JGraphType(base + 1, BLA, name + " Stacked", riser, orientation, SCALE_STACKED, false, false);
		TYPES[base + 2] = new JGraphType(base + 2, BLA, name + " Dual Y", riser, orientation, SCALE_ABSOLUTE, true, false);
		TYPES[base + 3] = new JGraphType(base + 3, BLA, name + " Stacked Dual Y", riser, orientation, SCALE_STACKED, true, false);
		TYPES[base + 4] = new JGraphType(base + 4, BLA, name + " Split Dual Y", riser, orientation, SCALE_ABSOLUTE, true, true);
		TYPES[base + 5] = new JGraphType(base + 5, BLA, name + " Stacked Split Dual Y", riser, orientation, SCALE_STACKED, true, true);
		TYPES[base + 6] = new JGraphType(base + 6, BLA, name + " Percent", riser, orientation, SCALE_PERCENT, false, false);
	}

	private static void area(int base, String name, int orientation) {
		// Each base fills five numbers, with no plain dual-Y variant: base 31 fills 31 to 35 and
		// base 36 fills 36 to 40.
		TYPES[base] = new JGraphType(base, BLA, name, RISER_AREA, orientation, SCALE_ABSOLUTE, false, false);
		TYPES[base + 1] = new JGraphType(base + 1, BLA, name + " Stacked", RISER_AREA, orientation, SCALE_STACKED, false, false);
		TYPES[base + 2] = new JGraphType(base + 2, BLA, name + " Split Dual Y", RISER_AREA, orientation, SCALE_ABSOLUTE, true, true);
		TYPES[base + 3] = new JGraphType(base + 3, BLA, name + " Stacked Split Dual Y", RISER_AREA, orientation, SCALE_STACKED, true, true);
		TYPES[base + 4] = new JGraphType(base + 4, BLA, name + " Percent", RISER_AREA, orientation, SCALE_PERCENT, false, false);
	}

	private static void stock(int t, String name, DataFormat format) {
		// Only the listed numbers are dual Y; every stock type is vertical and absolute.
		JGraphType gt = new JGraphType(t, STOCK, name, RISER_BAR, ORIENT_VERT, SCALE_ABSOLUTE,
				t == 74 || t == 75 || t == 77 || t == 78 || t == 80 || t == 81, false);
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
		// This is a reference comparison with BLA; only bar, line and area types that are dual Y
		// get the second value axis.
		if (bDualY && m_chartClass == BLA) {
			m_axes = AXES_O1Y1Y2;
		}
	}

	/** The graph type of the number; an unknown number gives the default bar type, 17. */
	public static JGraphType getJGraphType(int type) {
		// A negative number, a number past 98 and an empty slot all yield the bar type, whose
		// getIntegerGraphType then reports 17, not the number asked for.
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
		// Stock and pie types also carry RISER_BAR, so the class test keeps them out.
		return isBLAType() && m_riserType == RISER_BAR;
	}

	public boolean isRiserLine() {
		return isBLAType() && m_riserType == RISER_LINE;
	}

	public boolean isRiserArea() {
		// Radar type 68 has an area riser but is excluded, since it is neither a bar, line and
		// area type nor a 3D type.
		return (isBLAType() || is3DType()) && m_riserType == RISER_AREA;
	}

	public boolean isRiserMarker() {
		// The class is not checked; only scatter and bubble types have this riser.
		return m_riserType == RISER_MARKER;
	}

	public boolean isPieType() {
		return m_chartClass == PIE;
	}

	public boolean isScatter() {
		// Bubble types share the scatter class, so the format is what tells the two apart.
		return m_chartClass == SCAT && m_format == DataFormat.SCATTER;
	}

	public boolean isScatterWithLabel() {
		return m_type == 63 || m_type == 64 || m_type == 90 || m_type == 92;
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
		// Types 12 to 14 are built as 3D areas, so they are also area risers.
		return m_type >= 12 && m_type <= 14;
	}

	public boolean isSurfaceWithSides() {
		return m_type == 13;
	}

	/** 3D areas and ribbons that run along the series. */
	public boolean is3DConnectSeries() {
		return m_type == 6 || m_type == 7;
	}

	/** 3D areas and ribbons that run along the groups. */
	public boolean is3DConnectGroups() {
		return m_type == 9 || m_type == 10;
	}

	public boolean isHoneyComb() {
		return m_type == 14;
	}

	public boolean isSpectralMap() {
		return m_type == 87;
	}

	/** Whether single risers may have their own (exceptional) attributes. */
	public boolean isExceptionalAllowed() {
		return isBLAType() || is3DType();
	}
}
