package tdg.model3d;

import tdg.JChart_3D;
import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;

/**
 * A solid of the 3D model made of flat faces: its vertices and, for each face, the indexes of
 * the vertices around it. A face is visible when it faces the viewer, that is when its normal
 * points towards negative z after the cube's rotation.
 */
public abstract class Model3DFlatFace implements Model3DTDG {
	protected JChart_3D m_chart;
	protected IdentObj m_id;
	protected BlackBoxIF m_bb;
	protected int[][] m_faces;
	protected Point3d[] m_vertices;
	protected int m_nVertices;
	protected int m_nFaces;
	/** The distance from the viewer, by which solids are drawn back to front. */
	protected double m_distance;
	protected boolean[][] m_bGridStatus;
	protected boolean m_bAutoshading;

	protected Model3DFlatFace(JChart_3D chart, IdentObj id, BlackBoxIF bb, int nFaces,
			int nVertices, boolean[][] bGridStatus, boolean bAutoshading) {
		m_chart = chart;
		m_id = id;
		m_bb = bb;
		m_nFaces = nFaces;
		m_nVertices = nVertices;
		m_vertices = new Point3d[nVertices];
		m_bGridStatus = bGridStatus;
		m_bAutoshading = bAutoshading;
	}

	/**
	 * The z of the face's normal after rotation, negated: positive when the face is seen, -1
	 * when the face has too few vertices.
	 */
	public double visibility(int f) {
		int[] face = m_faces[f];
		// Fewer than three vertices don't define a normal.
		if (face == null || face.length < 3) {
			return -1.0;
		}
		Matrix3d rot = m_chart.getPerspective().getCubeRotationMatrix();
		Point3d a = rot.transform(m_vertices[face[0]]);
		Point3d b = rot.transform(m_vertices[face[1]]);
		Point3d c = rot.transform(m_vertices[face[2]]);
		// Only the first three vertices count, so the face must be flat. The value is twice the
		// signed area of the turned face projected on x, y. Example: a (0,0), b (1,0), c (0,1)
		// give nz 1, so -1: hidden.
		double nz = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
		return -nz;
	}
}
