/*
 * A mutable point with public coordinates; the copy constructor copies the three values, so both
 * points change independently.
 */
package tdg.model3d;

import java.io.Serializable;

/**
 * A point in 3D.
 */
public class Point3d implements Serializable {
	public double x;
	public double y;
	public double z;

	public Point3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Point3d(Point3d p) {
		this(p.x, p.y, p.z);
	}
}
