/*
 * Paints a virtual rectangle, such as a bar, filling it and then outlining it, each step only when
 * that colour is not transparent.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.VC;

/**
 * A filled and bordered rectangle, such as a bar or a square marker.
 */
public class DetRect extends DetObj {
	protected Rectangle m_rect;

	public DetRect(Detectiv det, IdentObj ident, Rectangle rect, BlackBoxIF bbox, Rectangle clip) {
		super(det, ident, bbox, clip);
		m_rect = new Rectangle(rect);
	}

	public Rectangle getBounds() {
		return new Rectangle(m_rect);
	}

	public void paint(Graphics g, VC vc) {
		// The conversion turns the lower left virtual corner into the upper left device corner
		// that fillRect and drawRect expect.
		Rectangle r = vc.virtToDest(m_rect);
		Color fill = fillColor();
		if (fill != null) {
			g.setColor(fill);
			// Width and height are at least 1, so bars thinner than a pixel still show.
			g.fillRect(r.x, r.y, Math.max(r.width, 1), Math.max(r.height, 1));
		}
		Color border = borderColor();
		if (border != null) {
			g.setColor(border);
			g.drawRect(r.x, r.y, r.width, r.height);
		}
	}
}
