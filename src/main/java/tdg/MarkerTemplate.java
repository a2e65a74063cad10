package tdg;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The shape of a marker, centred on (0, 0) within a 900 by 900 box (virtual units at marker
 * size 100): none, a rectangle, an oval or a polygon.
 */
public class MarkerTemplate implements Serializable {
	public static final int MARKER_NULL = 0;
	public static final int MARKER_SQUARE = 1;
	public static final int MARKER_DIAMOND = 2;
	public static final int MARKER_PLUS = 3;
	public static final int MARKER_TRIANGLE_DN = 4;
	public static final int MARKER_TRIANGLE_UP = 5;
	public static final int MARKER_PIRATE_PLUS = 6;
	public static final int MARKER_DEPTHCIRCLE = 7;

	/** The kinds of shape: 0 none, 1 rectangle, 2 oval, 3 polygon. */
	static final int TYPE_NONE = 0, TYPE_RECT = 1, TYPE_OVAL = 2, TYPE_POLYGON = 3;

	/** The largest extent of a polygon template, and half of it. */
	static final int MAX_EXTENT = 900;
	static final int HALF = MAX_EXTENT / 2;

	public int m_markerType;
	/**
	 * The default bounds are the whole 900 box about the origin. Only the Polygon constructor
	 * replaces them, and only with a non-null polygon.
	 */
	public Rectangle m_rect = new Rectangle(-HALF, -HALF, 2 * HALF, 2 * HALF);
	public Polygon m_polygon;

	public MarkerTemplate() {
		m_markerType = TYPE_NONE;
	}

	public MarkerTemplate(int preset) {
		this(preset, false);
	}

	public MarkerTemplate(int preset, boolean bRound) {
		switch (preset) {
		case MARKER_SQUARE:
			m_markerType = bRound ? TYPE_OVAL : TYPE_RECT;
			break;
		case MARKER_DEPTHCIRCLE:
			m_markerType = TYPE_OVAL;
			break;
		case MARKER_DIAMOND:
			// Points are in hundredths of HALF, so 100 becomes 450.
			setPolygon(new int[] { 0, 100, 0, -100 }, new int[] { 100, 0, -100, 0 });
			break;
		case MARKER_PLUS:
			setPolygon(new int[] { -30, 30, 30, 100, 100, 30, 30, -30, -30, -100, -100, -30 },
					new int[] { 100, 100, 30, 30, -30, -30, -100, -100, -30, -30, 30, 30 });
			break;
		case MARKER_PIRATE_PLUS:
			setPolygon(new int[] { -100, -60, 0, 60, 100, 40, 100, 60, 0, -60, -100, -40 },
					new int[] { 60, 100, 40, 100, 60, 0, -60, -100, -40, -100, -60, 0 });
			break;
		case MARKER_TRIANGLE_DN:
			setPolygon(new int[] { -100, 100, 0 }, new int[] { 100, 100, -100 });
			break;
		case MARKER_TRIANGLE_UP:
			setPolygon(new int[] { -100, 100, 0 }, new int[] { -100, -100, 100 });
			break;
		default:
			m_markerType = TYPE_NONE;
		}
	}

	public MarkerTemplate(Polygon polygon) {
		m_markerType = TYPE_POLYGON;
		m_polygon = polygon;
		if (polygon != null) {
			// A null polygon keeps the default box, and isValid rejects it.
			m_rect = polygon.getBounds();
		}
	}

	/** Sets a polygon given in hundredths of half the box. */
	private void setPolygon(int[] x, int[] y) {
		for (int i = 0; i < x.length; i++) {
			// This scales the arrays in place. Multiplying before dividing keeps precision: 30
			// becomes 30 * 450 / 100 = 135.
			x[i] = x[i] * HALF / 100;
			y[i] = y[i] * HALF / 100;
		}
		m_markerType = TYPE_POLYGON;
		m_polygon = new Polygon(x, y, x.length);
	}

	/** A polygon template needs three points and must lie within the largest extent. */
	public boolean isValid() {
		// Any type outside 0 to 3 is invalid.
		if (m_markerType < TYPE_NONE || m_markerType > TYPE_POLYGON) {
			return false;
		}
		if (m_markerType == TYPE_POLYGON) {
			if (m_polygon == null || m_polygon.npoints < 3) {
				return false;
			}
			Rectangle r = m_polygon.getBounds();
			// The presets span -450 to 450, exactly 900, so the limit is inclusive.
			return r.width <= MAX_EXTENT && r.height <= MAX_EXTENT;
		}
		return true;
	}
}
