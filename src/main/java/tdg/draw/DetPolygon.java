/*
 * Holds a polygon in virtual coordinates. It hit-tests against the exact shape and paints it by
 * converting each vertex to a device point, then filling and outlining it.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.VC;

/**
 * A filled and bordered polygon, such as an area, a pie slice or a marker.
 */
public class DetPolygon extends DetObj {
	protected Polygon m_polygon;

	public DetPolygon(Detectiv det, IdentObj ident, Polygon polygon, BlackBoxIF bbox, Rectangle clip) {
		super(det, ident, bbox, clip);
		m_polygon = new Polygon(polygon.xpoints, polygon.ypoints, polygon.npoints);
	}

	public Rectangle getBounds() {
		return m_polygon.getBounds();
	}

	public boolean contains(int x, int y) {
		// Tests against the polygon itself rather than its bounding box, so a click in the empty
		// corner of a pie slice's bounds misses it.
		return m_polygon.contains(x, y);
	}

	public void paint(Graphics g, VC vc) {
		// Every vertex is converted on its own, so the y flip applies to each point and the shape
		// stays intact.
		Polygon p = new Polygon();
		for (int i = 0; i < m_polygon.npoints; i++) {
			p.addPoint(vc.virtToDestX(m_polygon.xpoints[i]), vc.virtToDestY(m_polygon.ypoints[i]));
		}
		Color fill = fillColor();
		if (fill != null) {
			g.setColor(fill);
			g.fillPolygon(p);
		}
		Color border = borderColor();
		if (border != null) {
			g.setColor(border);
			g.drawPolygon(p);
		}
	}
}
