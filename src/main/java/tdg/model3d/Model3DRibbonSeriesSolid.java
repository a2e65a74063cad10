/*
 * Models a ribbon solid as a ten-vertex, seven-face polyhedron: vertex positions are copied from
 * the caller's points, and each face is a list of indices into a static table shared by all
 * instances. Grid-line placement is answered only for the y axis, on the front, top and right
 * faces. Each start and end method reads the current vertices. It either fixes the line at a
 * vertex coordinate or takes z on a sloping edge through MathExt.getIntercept.
 */
package tdg.model3d;

import tdg.JChart_3D;
import tdg.MathExt;
import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;

public class Model3DRibbonSeriesSolid extends Model3DFlatFace {
	public final static int FRONT = 0;
	public final static int LEFT = 1;
	public final static int TOP = 2;
	public final static int BACK = 3;
	public final static int RIGHT = 4;
	public final static int BOTTOM = 5;
	public final static int BEVEL = 6;

	public Model3DRibbonSeriesSolid(JChart_3D chart,
			IdentObj id,
			BlackBoxIF bb,
			Point3d origin,
			Point3d size,
			Point3d[] points,
			boolean[][] bGridStatus,
			boolean bAutoshading) {

		// Seven faces and ten vertex slots, matching the static table below; points needs an entry
		// for every slot the copy loop visits.
		super(chart, id, bb, 7, 10, bGridStatus, bAutoshading);

		m_origin = new Point3d(origin);
		m_size = new Point3d(size);
		// Only the reference is kept, so m_points stays the caller's array, while each vertex gets
		// its own Point3d copy.
		m_points = points;
		m_faces = m_myfaces;
		for (int i = 0; i < m_nVertices; i++) {
			m_vertices[i] = new Point3d(m_points[i]);
		}

	}

	public Model3DRibbonSeriesSolid(Model3DRibbonSeriesSolid o) {
		// The copy shares the source's points array but gets fresh vertex copies, and m_distance
		// is set only after the main constructor finishes.
		this(o.m_chart, o.m_id, o.m_bb, o.m_origin, o.m_size, o.m_points, o.m_bGridStatus, o.m_bAutoshading);
		this.m_distance = o.m_distance;
	}

	/**
	 * Half the size past the origin in x and z, with y left at the origin; origin (2,0,4) and size
	 * (6,5,2) give (5,0,5).
	 */
	protected Point3d getCenter() {
		return new Point3d(m_origin.x + m_size.x / 2, m_origin.y, m_origin.z + m_size.z / 2);
	}

	private static int[][] m_myfaces;

	static {
		m_myfaces = new int[7][];
		// Unset slots keep Java's default 0, so front is {0,1,3,2}, left {0,2,8,6,4} and bottom
		// {0,4,5,1}.
		int v[] = new int[4];
		v[1] = 1;
		v[2] = 3;
		v[3] = 2;
		m_myfaces[FRONT] = v;//Front

		v = new int[5];
		v[1] = 2;
		v[2] = 8;
		v[3] = 6;
		v[4] = 4;
		m_myfaces[LEFT] = v;//Left
		int V2[] = {2, 3, 9, 8};
		m_myfaces[TOP] = V2;

		int V3[] = {6, 8, 9, 7};
		m_myfaces[BACK] = V3;

		int V4[] = {1, 5, 7, 9, 3};
		m_myfaces[RIGHT] = V4;//Right

		v = new int[4];
		v[1] = 4;
		v[2] = 5;
		v[3] = 1;
		m_myfaces[BOTTOM] = v; //Bottom

		int V6[] = {4, 6, 7, 5};
		m_myfaces[BEVEL] = V6; //Bevel
	}

	/**
	 * Retrieve appropriate grid line start point depending on axisID and face and value
	 */
	protected Point3d getGridLineStart(int axis, int plane, double value) {
		Point3d p = null;
		// only the y axis has grid lines on this solid
		switch (axis) {
			case AXIS_Y: {
				switch (plane) {
					case FRONT:
						p = getGridLineStartAxisYFront(value);
						break;
					case TOP:
						p = getGridLineStartAxisYTop(value);
						break;
					case RIGHT:
						p = getGridLineStartAxisYRight(value);
						break;
				}
				break;
			}
		}
		return p;
	}

	/**
	 * Retrieve appropriate grid line end point depending on axisID and face and value
	 */
	protected Point3d getGridLineEnd(int axis, int plane, double value) {
		Point3d p = null;
		// only the y axis has grid lines on this solid
		switch (axis) {
			case AXIS_Y: {
				switch (plane) {
					case FRONT:
						p = getGridLineEndAxisYFront(value);
						break;
					case TOP:
						p = getGridLineEndAxisYTop(value);
						break;
					case RIGHT:
						p = getGridLineEndAxisYRight(value);
						break;
				}
				break;
			}
		}
		return p;
	}

	/**
	 * The x is always vertex 2's. When value is strictly between the y of vertex 2 and vertex 8, z
	 * comes from the edge joining them. Above vertex 2 otherwise, z is vertex 2's, and anything at
	 * or below vertex 2 gives null.
	 */
	protected Point3d getGridLineStartAxisYTop(double value) {
		double x0 = m_vertices[2].x;
		double y0 = m_vertices[2].y;
		double z0 = m_vertices[2].z;
		double x1 = m_vertices[3].x;
		double y1 = m_vertices[3].y;
		double z1 = m_vertices[3].z;
		double x6 = m_vertices[9].x;
		double y6 = m_vertices[9].y;
		double x7 = m_vertices[8].x;
		double y7 = m_vertices[8].y;
		double z7 = m_vertices[8].z;

		Point3d p = null;
		if (value > y0 && value < y7) {
			double z = MathExt.getIntercept(z0, y0, z7, y7, value);
			p = new Point3d(x0, value, z);
		} else if (value > y0) {
			p = new Point3d(x0, value, z0);
		}
		return p;
	}

	/**
	 * On vertex 3's x, z follows edge 3–9 strictly inside its y range and is vertex 3's z
	 * elsewhere; this never returns null.
	 */
	protected Point3d getGridLineEndAxisYTop(double value) {
		double x0 = m_vertices[2].x, y0 = m_vertices[2].y, z0 = m_vertices[2].z,
			x1 = m_vertices[3].x, y1 = m_vertices[3].y, z1 = m_vertices[3].z,
			x6 = m_vertices[9].x, y6 = m_vertices[9].y, z6 = m_vertices[9].z,
			x7 = m_vertices[8].x, y7 = m_vertices[8].y, z7 = m_vertices[8].z;
		Point3d p = null;
		if (value > y1 && value < y6) {
			double z = MathExt.getIntercept(z1, y1, z6, y6, value);
			p = new Point3d(x1, value, z);
		} else {
			p = new Point3d(x1, value, z1);
		}
		return p;
	}

	/**
	 * Non-null only strictly between the y of vertex 0 and vertex 2; the end is always at vertex
	 * 1's x and vertex 0's z.
	 */
	protected Point3d getGridLineStartAxisYFront(double value) {
		double x0 = m_vertices[0].x;
		double y0 = m_vertices[0].y;
		double z0 = m_vertices[0].z;
		double x1 = m_vertices[2].x;
		double y1 = m_vertices[2].y;
		Point3d p = null;

		if (value > y0 && value < y1) {
			p = new Point3d(x0, value, z0);
		}
		return p;
	}

	protected Point3d getGridLineEndAxisYFront(double value) {
		double x1 = m_vertices[1].x;
		double z1 = m_vertices[0].z;
		Point3d p = new Point3d(x1, value, z1);
		return p;
	}

	/**
	 * Edge 5–1 is tried before edge 3–9, and the first whose y range strictly holds value gives z;
	 * otherwise z is vertex 1's.
	 */
	protected Point3d getGridLineStartAxisYRight(double value) {
		double x1 = m_vertices[1].x;
		double y1 = m_vertices[1].y;
		double z1 = m_vertices[1].z;

		double y3 = m_vertices[3].y;
		double z3 = m_vertices[3].z;
		double y7 = m_vertices[7].y;
		double z7 = m_vertices[7].z;

		double y9 = m_vertices[9].y;
		double z9 = m_vertices[9].z;
		double x5 = m_vertices[5].x;
		double y5 = m_vertices[5].y;
		double z5 = m_vertices[5].z;

		Point3d p;
		if (value > y5 && value < y1) {
			double z = MathExt.getIntercept(z1, y1, z5, y5, value);
			p = new Point3d(x1, value, z);
		} else if (value > y3 && value < y9) {
			double z = MathExt.getIntercept(z3, y3, z9, y9, value);
			p = new Point3d(x1, value, z);
		} else {
			p = new Point3d(x1, value, z1);
		}
		return p;
	}

	/**
	 * Edges are tried in order 3–9, 5–7, 1–7, so where ranges overlap the earlier edge wins. If
	 * none matches, z is vertex 7's.
	 */
	protected Point3d getGridLineEndAxisYRight(double value) {
		double x7 = m_vertices[7].x;
		double y7 = m_vertices[7].y;
		double z7 = m_vertices[7].z;

		double x9 = m_vertices[9].x;
		double y9 = m_vertices[9].y;
		double z9 = m_vertices[9].z;

		double y3 = m_vertices[3].y;
		double z3 = m_vertices[3].z;

		double y1 = m_vertices[1].y;
		double z1 = m_vertices[1].z;
		double x5 = m_vertices[5].x;
		double y5 = m_vertices[5].y;
		double z5 = m_vertices[5].z;

		Point3d p;
		if (value < y3 && value > y9) {
			double z = MathExt.getIntercept(z3, y3, z9, y9, value);
			p = new Point3d(x7, value, z);
		} else if (value > y5 && value < y7) {
			double z = MathExt.getIntercept(z5, y5, z7, y7, value);
			p = new Point3d(x7, value, z);
		} else if (value > y1 && value < y7) {
			double z = MathExt.getIntercept(z1, y1, z7, y7, value);
			p = new Point3d(x7, value, z);
		} else {
			p = new Point3d(x7, value, z7);
		}
		return p;
	}

	protected Point3d m_origin;
	protected Point3d m_size;
	protected Point3d m_points[];

}
