/*
 * Paints an oval within the inherited virtual rectangle, filling it and then outlining it, each
 * step only when that colour is not transparent.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.VC;

/**
 * A filled and bordered oval, such as a round marker.
 */
public class DetOval extends DetRect {
	public DetOval(Detectiv det, IdentObj ident, Rectangle rect, BlackBoxIF bbox, Rectangle clip) {
		super(det, ident, rect, bbox, clip);
	}

	public void paint(Graphics g, VC vc) {
		Rectangle r = vc.virtToDest(m_rect);
		Color fill = fillColor();
		if (fill != null) {
			g.setColor(fill);
			// The fill is at least one pixel wide and high, so very small markers stay visible;
			// the outline uses the true size.
			g.fillOval(r.x, r.y, Math.max(r.width, 1), Math.max(r.height, 1));
		}
		Color border = borderColor();
		if (border != null) {
			g.setColor(border);
			g.drawOval(r.x, r.y, r.width, r.height);
		}
	}
}
