/*
 * Maps points, sizes and rectangles between a fixed virtual square 32000 units on a side and a
 * device area of the stored width and height. Each axis is scaled separately and rounded to the
 * nearest whole unit. Because the y axis is flipped, a rectangle's lower left virtual corner
 * becomes its upper left device corner, and the reverse.
 */
package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Converts between the chart's virtual coordinates and device (pixel) coordinates. The virtual
 * space runs from -16000 to 16000 on both axes with y pointing up, so a virtual rectangle's
 * (x, y) is its lower left corner; the device space is the component, y pointing down.
 */
public class VC implements Serializable {
	public static final int VIRT_MIN = -16000;
	public static final int VIRT_SIZE = 32000;

	private int m_width;
	private int m_height;

	public VC(int width, int height) {
		m_width = width;
		m_height = height;
	}

	public VC(VC vc) {
		this(vc.m_width, vc.m_height);
	}

	public Rectangle getDestCoords() {
		return new Rectangle(0, 0, m_width, m_height);
	}

	public Dimension getVirtDimension() {
		return new Dimension(VIRT_SIZE, VIRT_SIZE);
	}

	public int virtToDestX(int x) {
		// Shifts x so the virtual minimum lands on pixel 0, then scales by the width; with width
		// 800, x = 0 gives 16000 * 800 / 32000 = 400.
		return (int)Math.round((double)(x - VIRT_MIN) * m_width / VIRT_SIZE);
	}

	public int virtToDestY(int y) {
		// Measures y down from the virtual top; with height 600, y = 16000 gives 0 and y = -16000
		// gives 600.
		return (int)Math.round((double)(VIRT_MIN + VIRT_SIZE - y) * m_height / VIRT_SIZE);
	}

	public int virtToDestWidth(int w) {
		return (int)Math.round((double)w * m_width / VIRT_SIZE);
	}

	public int virtToDestWidth(double w) {
		return (int)Math.round(w * m_width / VIRT_SIZE);
	}

	public int virtToDestHeight(int h) {
		return (int)Math.round((double)h * m_height / VIRT_SIZE);
	}

	public int virtToDestHeight(double h) {
		return (int)Math.round(h * m_height / VIRT_SIZE);
	}

	public Point virtToDest(Point p) {
		return new Point(virtToDestX(p.x), virtToDestY(p.y));
	}

	public Dimension virtToDest(Dimension d) {
		return new Dimension(virtToDestWidth(d.width), virtToDestHeight(d.height));
	}

	public Rectangle virtToDest(Rectangle r) {
		// The device rectangle starts at the virtual top edge, r.y + r.height, because device y
		// grows downward.
		return new Rectangle(virtToDestX(r.x), virtToDestY(r.y + r.height),
				virtToDestWidth(r.width), virtToDestHeight(r.height));
	}

	public int destToVirtX(int x) {
		// A zero width returns 0 instead of dividing by zero; otherwise, with width 800, x = 400
		// gives 16000 - 16000 = 0.
		return (m_width == 0) ? 0 : (int)Math.round((double)x * VIRT_SIZE / m_width) + VIRT_MIN;
	}

	public int destToVirtY(int y) {
		return (m_height == 0) ? 0 : VIRT_MIN + VIRT_SIZE - (int)Math.round((double)y * VIRT_SIZE / m_height);
	}

	public int destToVirtWidth(int w) {
		return (m_width == 0) ? 0 : (int)Math.round((double)w * VIRT_SIZE / m_width);
	}

	public int destToVirtHeight(int h) {
		return (m_height == 0) ? 0 : (int)Math.round((double)h * VIRT_SIZE / m_height);
	}

	public Point destToVirt(Point p) {
		return new Point(destToVirtX(p.x), destToVirtY(p.y));
	}

	public Rectangle destToVirt(Rectangle r) {
		// The device top edge maps to the virtual top, so the height is subtracted to reach the
		// lower left corner that virtual rectangles use.
		int h = destToVirtHeight(r.height);
		return new Rectangle(destToVirtX(r.x), destToVirtY(r.y) - h, destToVirtWidth(r.width), h);
	}
}
