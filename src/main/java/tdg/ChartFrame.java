package tdg;

import java.awt.Point;
import java.awt.Rectangle;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * The frame of a 2D chart: the back wall on which the risers stand, and the depth by which it
 * is drawn behind them.
 */
public class ChartFrame {
	/** Virtual units per step of the depth radius. */
	static final int DEPTH_UNIT = 20;

	private Perspective m_Perspective;

	public ChartFrame(Perspective p) {
		m_Perspective = p;
	}

	/** The back wall, in virtual coordinates. */
	public Rectangle getBackWallBounds() {
		Rectangle r = m_Perspective.getRect(new IdentObj(2));
		// The full depth, fraction 1.0, so the wall sits behind every plane.
		Point depth = getDepthOffset(1.0);
		// A positive offset moves the wall's origin and a negative one only shrinks it. E.g. a
		// 1000x800 frame with depth (141, -141) gives an 859x659 wall at x + 141, y.
		return new Rectangle(r.x + Math.max(depth.x, 0), r.y + Math.max(depth.y, 0),
				r.width - Math.abs(depth.x), r.height - Math.abs(depth.y));
	}

	/**
	 * The offset of the back wall from the front, for the fraction of the full depth: the depth
	 * radius (0 to 100, each DEPTH_UNIT virtual units) at the depth angle.
	 */
	public Point getDepthOffset(double fraction) {
		int radius = m_Perspective.getDepthRadius();
		// No depth gives a zero offset, whatever the angle.
		if (radius <= 0) {
			return new Point(0, 0);
		}
		// E.g. radius 5 at fraction 1.0 is 100 virtual units; at 45 degrees that is (71, 71).
		double length = fraction * radius * DEPTH_UNIT;
		double angle = Math.toRadians(m_Perspective.getDepthAngle());
		return new Point((int)Math.round(length * Math.cos(angle)), (int)Math.round(length * Math.sin(angle)));
	}

	/** Draws the back wall. */
	public void drawFrameBorders() {
		IdentObj frame = new IdentObj(2);
		new DetRect(m_Perspective.getDetectiv(), frame, getBackWallBounds(),
				new BlackBoxObj(m_Perspective, frame), null);
	}
}
