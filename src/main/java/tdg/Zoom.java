package tdg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import tdg.draw.IdentObj;

/**
 * Zooming with the mouse: a drag over the chart frame outlines a rectangle, and the release
 * zooms the chart into it.
 */
public class Zoom {
	private Perspective m_Perspective;
	private Point m_start;
	private Rectangle m_rect;

	public Zoom(Perspective p) {
		m_Perspective = p;
	}

	/** Whether the device point lies on the frame of a chart with numeric axes. */
	public boolean isRegionZoomable(JChart_Base chart, Point p) {
		if (!(chart instanceof JChart_2D_Standard)) {
			return false;
		}
		VC vc = m_Perspective.getVC();
		// The frame rectangle is virtual, so it is converted before the device point is tested.
		return vc != null && vc.virtToDest(m_Perspective.getFrameRect(false)).contains(p);
	}

	public void setStartZoomRectPoint(Point p) {
		m_start = new Point(p);
		m_rect = null;
	}

	public void mouseDraggedZoom(MouseEvent e, IdentObj id, Graphics g) {
		if (m_start == null) {
			return;
		}
		// XOR drawing: drawing the old rectangle again erases it, and then the new one is drawn.
		eraseZoomRect(g);
		// The rectangle is normalised, so dragging up or left still gives a positive width and
		// height.
		m_rect = new Rectangle(Math.min(m_start.x, e.getX()), Math.min(m_start.y, e.getY()),
				Math.abs(e.getX() - m_start.x), Math.abs(e.getY() - m_start.y));
		drawRect(g);
	}

	public void mouseReleasedZoom(MouseEvent e, Graphics g) {
		eraseZoomRect(g);
		// A drag of 2 pixels or less counts as a click and zooms nothing.
		if (m_rect != null && m_rect.width > 2 && m_rect.height > 2) {
			m_Perspective.doZoomIn(m_Perspective.getVC().destToVirt(m_rect));
		}
		m_start = null;
		m_rect = null;
	}

	/**
	 * Erasing is the same XOR draw. Call it only while the rectangle is on screen, or it draws the
	 * rectangle instead.
	 */
	public void eraseZoomRect(Graphics g) {
		drawRect(g);
	}

	private void drawRect(Graphics g) {
		if (g != null && m_rect != null) {
			g.setXORMode(Color.white);
			g.drawRect(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
			g.setPaintMode();
		}
	}

	public void releaseReferences() {
		m_Perspective = null;
	}
}
