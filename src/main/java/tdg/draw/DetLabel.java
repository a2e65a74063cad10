package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
		// Copied, so later changes to the caller's rectangle do not move the label.
		m_rect = new Rectangle(rect);
		m_tso = tso;
		m_bCurveFitEquation = bCurveFitEquation;
		// Unlike DetObj, this constructor needs a non-null det.
		m_perspective = det.getPerspective();
	}

	/**
	 * Transient: after deserialisation this is null.
	 */
	private transient Perspective m_perspective;

	public String getText() {
		return m_text;
	}

	public Rectangle getBounds() {
		return new Rectangle(m_rect);
	}

	public void paint(Graphics g, VC vc) {
		// A null or empty text draws nothing.
		if (m_text == null || m_text.length() == 0) {
			return;
		}
		Color c = (m_bbox == null) ? Color.black : m_bbox.getFillColor();
		g.setColor(c);
		Rectangle r = vc.virtToDest(m_rect);
		int angle = m_tso.getRotationAngle();
		// Without Graphics2D the text is drawn unturned.
		if (angle == TextStyleObj.ROTATE_NONE || !(g instanceof Graphics2D)) {
			m_tso.draw(g, m_perspective, m_text, r, c, null, vc);
			return;
		}
		// turned text (90 degrees reads upwards, 270 downwards) is laid out in the box turned with
		// it about the box's centre
		Graphics2D g2 = (Graphics2D)g.create();
		g2.rotate((angle == TextStyleObj.ROTATE_90) ? -Math.PI / 2 : Math.PI / 2, r.getCenterX(), r.getCenterY());
		// The width and height swap about the same centre; for example, a box 100 wide and 20 high
		// becomes 20 wide and 100 high.
		m_tso.draw(g2, m_perspective, m_text, new Rectangle((int)r.getCenterX() - r.height / 2,
				(int)r.getCenterY() - r.width / 2, r.height, r.width), c, null, vc);
		g2.dispose();
	}
}
