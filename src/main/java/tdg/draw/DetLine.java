package tdg.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import tdg.VC;

/**
 * A line, such as an axis, a grid line or a segment of a line series, drawn in the border
 * colour (or the fill colour when the border is transparent), with a width in virtual units.
 */
public class DetLine extends DetObj {
	protected int m_x1, m_y1, m_x2, m_y2;
	protected int m_lineWidth;

	public DetLine(Detectiv det, IdentObj ident, int x1, int y1, int x2, int y2,
			BlackBoxIF bbox, Rectangle clip, int lineWidth) {
		super(det, ident, bbox, clip);
		m_x1 = x1;
		m_y1 = y1;
		m_x2 = x2;
		m_y2 = y2;
		m_lineWidth = lineWidth;
	}

	public Rectangle getBounds() {
		// The hit area extends at least 50 virtual units on each side, so thin lines can still be
		// picked.
		int half = Math.max(m_lineWidth / 2, 50);
		Rectangle r = new Rectangle(Math.min(m_x1, m_x2), Math.min(m_y1, m_y2),
				Math.abs(m_x2 - m_x1), Math.abs(m_y2 - m_y1));
		r.grow(half, half);
		return r;
	}

	public void paint(Graphics g, VC vc) {
		// The border colour comes first and the fill colour only when the border is transparent.
		// If both are transparent, nothing is drawn.
		Color c = borderColor();
		if (c == null) {
			c = fillColor();
		}
		if (c == null) {
			return;
		}
		g.setColor(c);
		// The width scales with the device height and is at least 1 pixel.
		int w = Math.max(1, vc.virtToDestHeight(m_lineWidth));
		if (w > 1 && g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D)g;
			java.awt.Stroke old = g2.getStroke();
			g2.setStroke(new BasicStroke(w));
			g2.drawLine(vc.virtToDestX(m_x1), vc.virtToDestY(m_y1), vc.virtToDestX(m_x2), vc.virtToDestY(m_y2));
			// The stroke is restored so that later drawing on g keeps its own stroke.
			g2.setStroke(old);
		} else {
			g.drawLine(vc.virtToDestX(m_x1), vc.virtToDestY(m_y1), vc.virtToDestX(m_x2), vc.virtToDestY(m_y2));
		}
	}
}
