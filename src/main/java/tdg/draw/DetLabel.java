package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.Perspective;
import tdg.VC;

/**
 * A text label in a virtual rectangle, drawn by its text style in the fill colour of its black
 * box.
 */
public class DetLabel extends DetObj {
	protected String m_text;
	protected Rectangle m_rect;
	protected TextStyleObj m_tso;
	protected boolean m_bCurveFitEquation;

	public DetLabel(Detectiv det, IdentObj ident, String text, Rectangle rect,
			TextStyleObj tso, BlackBoxObj bbox, boolean bCurveFitEquation, Rectangle clip) {
		super(det, ident, bbox, clip);
		m_text = text;
		m_rect = new Rectangle(rect);
		m_tso = tso;
		m_bCurveFitEquation = bCurveFitEquation;
		m_perspective = det.getPerspective();
	}

	private transient Perspective m_perspective;

	public String getText() {
		return m_text;
	}

	public Rectangle getBounds() {
		return new Rectangle(m_rect);
	}

	public void paint(Graphics g, VC vc) {
		if (m_text == null || m_text.length() == 0) {
			return;
		}
		Color c = (m_bbox == null) ? Color.black : m_bbox.getFillColor();
		g.setColor(c);
		m_tso.draw(g, m_perspective, m_text, vc.virtToDest(m_rect), c, null, vc);
	}
}
