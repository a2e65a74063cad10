package tdg;

import java.io.Serializable;

/**
 * A point of two doubles.
 */
public class Point2d implements Serializable {
	/**
	 * The fields are public and mutable, so anything sharing a point sees its changes.
	 */
	public double x;
	public double y;

	public Point2d(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
