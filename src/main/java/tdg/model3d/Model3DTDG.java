package tdg.model3d;

/**
 * The axes of the 3D model.
 */
public interface Model3DTDG {
	/**
	 * Axis indexes 0 to 2, in the order x, y, z.
	 */
	int AXIS_X = 0;
	int AXIS_Y = 1;
	int AXIS_Z = 2;
}
