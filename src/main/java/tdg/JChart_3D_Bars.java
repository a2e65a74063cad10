package tdg;

import java.awt.Point;
import java.awt.Polygon;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;
import tdg.model3d.Point3d;

/**
 * 3D charts: on the floor of the cube, a row for each series (back to front) and a column for
 * each group; each value is a box of its height (or, for the area type, a band joining the
 * values of the row), from zero to the largest value, seen through the cube's rotation.
 */
public class JChart_3D_Bars extends JChart_3D {
	public void calc() {
		super.calc();
		int series = m_Access.getNumTotalSeries(), groups = m_Access.getNumTotalGroups();
		// With no series or groups, or no good non-zero value, not even the floor is drawn.
		if (series == 0 || groups == 0) {
			return;
		}
		double max = 0.0;
		for (int s = 0; s < series; s++) {
			for (int g = 0; g < groups; g++) {
				DatumObj d = getDataValue(s, g);
				if (d.m_bOK) {
					max = Math.max(max, Math.abs(d.m_fValue));
				}
			}
		}
		if (max == 0.0) {
			return;
		}
		IdentObj floor = m_Perspective.getCubeFloor();
		face(floor, new BlackBoxObj(m_Perspective, floor), new Point3d(0, 0, 0), new Point3d(1, 0, 0),
				new Point3d(1, 0, 1), new Point3d(0, 0, 1));
		// Each series gets an equal slice of depth and each group an equal slice of width.
		double dx = 1.0 / groups, dz = 1.0 / series;
		boolean bArea = m_gt.isRiserArea();
		// Rows are made from the deepest (largest z) forward, so nearer boxes come after those
		// behind them.
		for (int s = series - 1; s >= 0; s--) {
			// A fifth of each cell is left empty on each side, e.g. with 4 series a row runs from
			// s * 0.25 + 0.05 to (s + 1) * 0.25 - 0.05.
			double z0 = s * dz + dz * 0.2, z1 = (s + 1) * dz - dz * 0.2;
			for (int g = 0; g < groups; g++) {
				DatumObj d = getDataValue(s, g);
				if (!d.m_bOK) {
					continue;
				}
				// Heights are shares of the largest absolute value, so the tallest box reaches the
				// top and negative values rise like positive ones.
				double h = Math.abs(d.m_fValue) / max;
				BlackBoxIF bb = assignSeriesColor(s, g);
				IdentObj id = new IdentObj(-3, s, g);
				if (bArea) {
					// An area band runs from the centre of this group to the centre of the next,
					// so it needs the next value; the last group starts no band.
					if (g + 1 < groups && getDataValue(s, g + 1).m_bOK) {
						double h2 = Math.abs(getDataValue(s, g + 1).m_fValue) / max;
						double xa = (g + 0.5) * dx, xb = (g + 1.5) * dx;
						face(id, bb, new Point3d(xa, 0, z0), new Point3d(xb, 0, z0), new Point3d(xb, h2, z0),
								new Point3d(xa, h, z0));
						face(id, bb, new Point3d(xa, h, z0), new Point3d(xb, h2, z0), new Point3d(xb, h2, z1),
								new Point3d(xa, h, z1));
					}
					continue;
				}
				double x0 = g * dx + dx * 0.2, x1 = (g + 1) * dx - dx * 0.2;
				// Only the right side, front and top are made; with depth drawn up and to the
				// right these are the faces that show.
				face(id, bb, new Point3d(x1, 0, z0), new Point3d(x1, 0, z1), new Point3d(x1, h, z1), new Point3d(x1, h, z0));
				face(id, bb, new Point3d(x0, 0, z0), new Point3d(x1, 0, z0), new Point3d(x1, h, z0), new Point3d(x0, h, z0));
				face(id, bb, new Point3d(x0, h, z0), new Point3d(x1, h, z0), new Point3d(x1, h, z1), new Point3d(x0, h, z1));
			}
		}
	}

	private void face(IdentObj id, BlackBoxIF bb, Point3d a, Point3d b, Point3d c, Point3d d) {
		Polygon p = new Polygon();
		Point3d[] corners = { a, b, c, d };
		for (int i = 0; i < corners.length; i++) {
			Point pt = project(corners[i]);
			p.addPoint(pt.x, pt.y);
		}
		new DetPolygon(m_Detectiv, id, p, bb, null);
	}
}
