package tdg;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The polygons of a marker drawn with depth: the back face shifted by the depth, the side band
 * joining it to the front, and the front face, in drawing order.
 */
public class DepthMarker {
	private DepthMarker() {
	}

	public static Vector createDepthMarker(MarkerTemplate marker, int deltaX, int deltaY, int depthAngle) {
		Polygon front;
		// A polygon marker uses its own points; others use the rectangle's corners in the order
		// top left, top right, bottom right, bottom left.
		if (marker.m_markerType == MarkerTemplate.TYPE_POLYGON && marker.m_polygon != null) {
			front = marker.m_polygon;
		} else {
			Rectangle r = marker.m_rect;
			front = new Polygon(new int[] { r.x, r.x + r.width, r.x + r.width, r.x },
					new int[] { r.y, r.y, r.y + r.height, r.y + r.height }, 4);
		}
		Vector list = new Vector();
		// The back face is a copy, so translating it leaves the marker's own polygon in place.
		Polygon back = new Polygon(front.xpoints, front.ypoints, front.npoints);
		back.translate(deltaX, deltaY);
		list.addElement(back);
		for (int i = 0; i < front.npoints; i++) {
			// Wraps to 0 so the last edge joins the last point to the first; n points give n side
			// quads.
			int j = (i + 1) % front.npoints;
			list.addElement(new Polygon(
					new int[] { front.xpoints[i], front.xpoints[j], back.xpoints[j], back.xpoints[i] },
					new int[] { front.ypoints[i], front.ypoints[j], back.ypoints[j], back.ypoints[i] }, 4));
		}
		// The front is copied too and comes last, over the sides; a rectangle gives 6 polygons.
		list.addElement(new Polygon(front.xpoints, front.ypoints, front.npoints));
		return list;
	}
}
