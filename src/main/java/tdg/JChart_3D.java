package tdg;

import tdg.model3d.Matrix3d;
import tdg.model3d.Point3d;

/**
 * The base of the 3D charts: a cube on whose floor the risers stand, drawn in an oblique view
 * within the frame. Rotating, focusing, scaling and moving the
 * cube change the chart's cube attributes.
 */
public abstract class JChart_3D extends JChart_Base {
	public Perspective getPerspective() {
		return m_Perspective;
	}

	/**
	 * 3D charts have none of the 2D axes.
	 */
	public RelativeAxisObj getX1Axis() {
		return null;
	}

	public RelativeAxisObj getY1Axis() {
		return null;
	}

	public RelativeAxisObj getY2Axis() {
		return null;
	}

	public RelativeAxisObj getAxisObj(int axisID) {
		return null;
	}

	public void calcDataScrollers() {
	}

	private void rotate(double x, double y, double z) {
		Matrix3d m = m_Perspective.getCubeRotationMatrix();
		// The rotation works on a new matrix built from the nine entries of the stored one, then
		// stores it; the turns are applied about x, then y, then z.
		Matrix3d r = new Matrix3d(m.m00, m.m01, m.m02, m.m10, m.m11, m.m12, m.m20, m.m21, m.m22);
		r.rotX(Math.toRadians(x));
		r.rotY(Math.toRadians(y));
		r.rotZ(Math.toRadians(z));
		m_Perspective.setCubeRotationMatrix(r);
	}

	/** Turns the cube by the angle, in degrees, about the x axis. */
	public void rotateCubeX(double degrees) {
		rotate(degrees, 0, 0);
	}

	public void rotateCubeY(double degrees) {
		rotate(0, degrees, 0);
	}

	public void rotateCubeZ(double degrees) {
		rotate(0, 0, degrees);
	}

	public void focusCube(double factor) {
		// The focus factor is multiplied and kept within 0 to 100, e.g. 40 by 2 gives 80 and 40 by
		// 3 gives 100; once it is 0 no factor moves it again.
		m_Perspective.setCubeFocusFactor(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeFocusFactor() * factor)));
	}

	public void scaleCube(double factor) {
		// Each size is clamped on its own, so a limit can change the proportions, e.g. 60 and 30
		// by 2 give 100 and 60.
		m_Perspective.setCubeSizeX(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeSizeX() * factor)));
		m_Perspective.setCubeSizeY(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeSizeY() * factor)));
		m_Perspective.setCubeSizeZ(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeSizeZ() * factor)));
	}

	public void translateCube(double x, double y, double z) {
		// Moves are added, not multiplied, and each is kept within 0 to 100.
		m_Perspective.setCubeTranslationX(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeTranslationX() + x)));
		m_Perspective.setCubeTranslationY(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeTranslationY() + y)));
		m_Perspective.setCubeTranslationZ(Math.max(0.0, Math.min(100.0, m_Perspective.getCubeTranslationZ() + z)));
	}

	/** The cube attributes are read afresh on each calculation; nothing is cached. */
	public void updateParamsFromMatrix() {
	}

	/**
	 * Projects a point of the unit cube (0 to 1 on each axis, y up, z into the screen) to
	 * virtual coordinates within the frame, in a fixed oblique view; the cube's rotation is not
	 * applied to the drawing.
	 */
	protected java.awt.Point project(Point3d p) {
		// Moving the cube's middle to the origin centres it in the frame.
		Point3d c = new Point3d(p.x - 0.5, p.y - 0.5, p.z - 0.5);
		java.awt.Rectangle frame = m_Perspective.getRect(new tdg.draw.IdentObj(2));
		// The cube spans 55% of the frame's smaller side, e.g. 440 for a 1000 by 800 frame; then
		// (1,1,1) lands at frame.x + 500 + 330, frame.y + 400 + 297.
		double size = Math.min(frame.width, frame.height) * 0.55;
		// an oblique view: depth moves points up and to the right
		double x = c.x + c.z * 0.5, y = c.y + c.z * 0.35;
		return new java.awt.Point((int)(frame.x + frame.width / 2 + x * size),
				(int)(frame.y + frame.height / 2 + y * size));
	}
}
