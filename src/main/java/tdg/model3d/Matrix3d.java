package tdg.model3d;

import java.io.Serializable;

/**
 * A 3 by 3 matrix, the rotation of the 3D cube. It starts as the identity; each rotX, rotY and
 * rotZ turns it further about that axis.
 */
public class Matrix3d implements Serializable {
	/**
	 * Row-major: m01 is row 0, column 1. The initial values make the identity.
	 */
	public double m00 = 1, m01, m02, m10, m11 = 1, m12, m20, m21, m22 = 1;

	public Matrix3d() {
	}

	public Matrix3d(double m00, double m01, double m02, double m10, double m11, double m12,
			double m20, double m21, double m22) {
		this.m00 = m00; this.m01 = m01; this.m02 = m02;
		this.m10 = m10; this.m11 = m11; this.m12 = m12;
		this.m20 = m20; this.m21 = m21; this.m22 = m22;
	}

	/** this = r * this */
	private void premultiply(Matrix3d r) {
		// Copy first. Each new entry reads old entries from every row, and the assignments before
		// it would already have overwritten them.
		Matrix3d t = new Matrix3d(m00, m01, m02, m10, m11, m12, m20, m21, m22);
		m00 = r.m00 * t.m00 + r.m01 * t.m10 + r.m02 * t.m20;
		m01 = r.m00 * t.m01 + r.m01 * t.m11 + r.m02 * t.m21;
		m02 = r.m00 * t.m02 + r.m01 * t.m12 + r.m02 * t.m22;
		m10 = r.m10 * t.m00 + r.m11 * t.m10 + r.m12 * t.m20;
		m11 = r.m10 * t.m01 + r.m11 * t.m11 + r.m12 * t.m21;
		m12 = r.m10 * t.m02 + r.m11 * t.m12 + r.m12 * t.m22;
		m20 = r.m20 * t.m00 + r.m21 * t.m10 + r.m22 * t.m20;
		m21 = r.m20 * t.m01 + r.m21 * t.m11 + r.m22 * t.m21;
		m22 = r.m20 * t.m02 + r.m21 * t.m12 + r.m22 * t.m22;
	}

	/** Turns by the angle, in radians, about the x axis. */
	public void rotX(double a) {
		double c = Math.cos(a), s = Math.sin(a);
		// Premultiplying makes each new turn act after the earlier ones, about the fixed axes:
		// rotX(a) then rotY(b) gives Ry times Rx.
		premultiply(new Matrix3d(1, 0, 0, 0, c, -s, 0, s, c));
	}

	public void rotY(double a) {
		double c = Math.cos(a), s = Math.sin(a);
		premultiply(new Matrix3d(c, 0, s, 0, 1, 0, -s, 0, c));
	}

	public void rotZ(double a) {
		double c = Math.cos(a), s = Math.sin(a);
		// Example: rotZ(π/2) on the identity turns (1, 0, 0) into (0, 1, 0).
		premultiply(new Matrix3d(c, -s, 0, s, c, 0, 0, 0, 1));
	}

	/** The point turned by the matrix. */
	public Point3d transform(Point3d p) {
		return new Point3d(m00 * p.x + m01 * p.y + m02 * p.z, m10 * p.x + m11 * p.y + m12 * p.z,
				m20 * p.x + m21 * p.y + m22 * p.z);
	}
}
