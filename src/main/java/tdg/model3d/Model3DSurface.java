/*
 * Models a triangular prism cell with six vertices: 0–2 form the base, 3–5 form the top. Its four
 * faces come from one of two static index tables, chosen by bFrontTriangle. The constructor copies
 * the corner points and records this cell's series and group, plus the first, last and next ones
 * from the enumerators. visibility compares those IDs to decide which walls show. The grid-line
 * start and end methods give the two ends of a line on a face for an axis value, interpolating
 * along the prism's edges, or null where no line exists.
 */
package tdg.model3d;

import tdg.Assert;
import tdg.GroupsEnumerator;
import tdg.JChart_3D;
import tdg.JGraphType;
import tdg.SeriesEnumerator;
import tdg.draw.BlackBoxIF;
import tdg.draw.IdentObj;

/**
 * @see JChart_3D#getPerspective
 * @see JGraphType#isHoneyComb
 * @see JGraphType#isSurfaceWithSides
 */
public class Model3DSurface extends Model3DFlatFace {

	public final static int FRONT_BACK = 0;
	public final static int LEFT_RIGHT = 1;
	public final static int TOP = 2;
	public final static int BOTTOM = 3;

	//constructor
	public Model3DSurface(JChart_3D chart,
			IdentObj id,
			BlackBoxIF bb,
			Point3d origin[],
			boolean bShowSides,
			boolean bShowTop,
			SeriesEnumerator SeriesEnumerator,
			GroupsEnumerator groupEnumerator,
			boolean[][] bGridState,
			boolean bFrontTriangle,
			boolean bAutoshading) {

		// Four faces, six vertices; origin must hold at least six points, each copied into a fresh
		// Point3d below.
		super(chart, id, bb, 4, 6, bGridState, bAutoshading);

		if (bFrontTriangle) {
			m_faces = m_myfacesFront;
		} else {
			m_faces = m_myfacesBack;
		}

		m_bShowSides = bShowSides;
		m_bShowTop = bShowTop;

		m_s = id.getSeriesID();
		// Next series and group as the enumerators report them; visibility compares these with the
		// last ones.
		m_sNext = SeriesEnumerator.peekAtSeriesAfter(m_s);
		m_sFirst = SeriesEnumerator.getFirstSeries();
		m_sLast = SeriesEnumerator.getLastSeries();

		Assert.assert_(m_sFirst >= 0 && m_sLast >= 0);

		m_g = id.getGroupID();
		m_gNext = groupEnumerator.peekAtGroupAfter(m_g);
		m_gFirst = groupEnumerator.getFirstGroup();
		m_gLast = groupEnumerator.getLastGroup();

		Assert.assert_(m_gFirst >= 0 && m_gLast >= 0);

		m_bFrontTriangle = bFrontTriangle;

		for (int i = 0; i < 6; i++) {
			m_vertices[i] = new Point3d(origin[i].x, origin[i].y, origin[i].z);
		}
	}

	/**
	 * x is two thirds of the way from vertex 0 toward vertex 1, z two thirds from vertex 2 toward
	 * vertex 1, at base height; x0=0, x1=3 give x=2, and z2=6, z1=0 give z=2.
	 */
	protected Point3d getCenter() {
		//				  x0           +      2/3*(x1 -x0)
		double x = m_vertices[0].x + (m_vertices[1].x - m_vertices[0].x) * 2.0 / 3.0;
		double y = m_vertices[0].y;
		//                   z2            +      2/3*(z1 -z2)

		double z = m_vertices[2].z + (m_vertices[1].z - m_vertices[2].z) * 2.0 / 3.0;

		return new Point3d(x, y, z);
	}

	/**
	 * Retrieve the grid line start point for the given axis, face and value,
	 * or null if no grid line is drawn there.
	 */
	protected Point3d getGridLineStart(int axisID, int idx, double value) {
		Point3d newPoint = null;
		double d;
		switch (axisID) {
			case Model3DTDG.AXIS_X: {

				// d is value's fraction of the x span from vertex 0 to vertex 2. With x0=10, x2=14
				// and value 11, d=0.25, and the top point is placed that far along a top edge in
				// y.
				d = (value - m_vertices[0].x) / (m_vertices[2].x - m_vertices[0].x);
				switch (idx) {
					// Front and bottom x lines start at base height, at vertex 0's depth for a
					// front triangle or vertex 2's for a back one; LEFT_RIGHT stays null.
					case FRONT_BACK: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(value, m_vertices[0].y, m_vertices[0].z);
						} else {
							newPoint = new Point3d(value, m_vertices[0].y, m_vertices[2].z);
						}

						break;
					}

					//TOP
					case TOP: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(value, m_vertices[3].y + d * (m_vertices[4].y - m_vertices[3].y), m_vertices[0].z);
						} else {
							newPoint = new Point3d(value, m_vertices[4].y + d * (m_vertices[5].y - m_vertices[4].y), m_vertices[2].z);
						}
						break;
					}

					case BOTTOM: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(value, m_vertices[0].y, m_vertices[0].z);
						} else {
							newPoint = new Point3d(value, m_vertices[0].y, m_vertices[2].z);
						}
						break;
					}
				}
				break;
			}
			case Model3DTDG.AXIS_Y: {

				switch (idx) {
					case FRONT_BACK: {
						if (m_bFrontTriangle) {
							// Below the top vertex over the face's corner, the start is on that
							// vertical edge. Above it, x is interpolated along the sloping top
							// edge, so the point stays on the face.
							if (value < m_vertices[3].y) {
								newPoint = new Point3d(m_vertices[0].x, value, m_vertices[0].z);
							} else {
								d = (value - m_vertices[3].y) / (m_vertices[4].y - m_vertices[3].y);
								newPoint = new Point3d(m_vertices[3].x + d * (m_vertices[4].x - m_vertices[3].x), value, m_vertices[0].z);

							}
						} else {
							if (value < m_vertices[5].y) {
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[2].z);
							} else {
								d = (value - m_vertices[5].y) / (m_vertices[4].y - m_vertices[5].y);
								newPoint = new Point3d(m_vertices[5].x - d * (m_vertices[5].x - m_vertices[4].x), value, m_vertices[2].z);
							}
						}

						break;
					} /////case FRONT_BACK:

					case LEFT_RIGHT: {

						if (m_bFrontTriangle) {
							// Same scheme on the side wall, switching at vertex 4 (front) or
							// vertex 3 (back) and then moving z along the top edge.
							if (value < m_vertices[4].y) {
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[0].z);
							} else {
								d = (value - m_vertices[4].y) / (m_vertices[5].y - m_vertices[4].y);
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[4].z - d * (m_vertices[4].z - m_vertices[5].z));
							}
						} else {
							if (value < m_vertices[3].y) {
								newPoint = new Point3d(m_vertices[0].x, value, m_vertices[0].z);
							} else {
								d = (value - m_vertices[3].y) / (m_vertices[4].y - m_vertices[3].y);
								newPoint = new Point3d(m_vertices[0].x, value, m_vertices[3].z + d * (m_vertices[4].z - m_vertices[3].z));
							}
						}
						break;
					} /////case LEFT_RIGHT:

					case TOP: {
						// A flag is 1 when that top vertex is above value. Top heights 2, 5, 3
						// with value 4 give flags 0, 1, 0, so the cut is taken on edge 3–4.
						int yplane2_0 = ((m_vertices[3].y > value)) ? 1 : 0;
						int yplane2_3 = ((m_vertices[4].y > value)) ? 1 : 0;
						int yplane2_5 = ((m_vertices[5].y > value)) ? 1 : 0;

						// no crossing when all three top vertices lie on the same side of the value
						if ((yplane2_0 != yplane2_3) || (yplane2_0 != yplane2_5)) {
							if (m_bFrontTriangle) {
								// When vertices 3 and 4 agree, the cut lies on edge 4–5, because
								// vertex 5 must then differ from both.
								if (yplane2_0 != yplane2_3) {
									d = (value - m_vertices[4].y) / (m_vertices[3].y - m_vertices[4].y);
									newPoint = new Point3d(m_vertices[4].x + d * (m_vertices[3].x - m_vertices[4].x), value, m_vertices[0].z);
								} else {
									d = (value - m_vertices[5].y) / (m_vertices[4].y - m_vertices[5].y);
									newPoint = new Point3d(m_vertices[2].x, value, m_vertices[5].z + d * (m_vertices[4].z - m_vertices[5].z));
								}
							} else {
								if (yplane2_0 != yplane2_3) {
									d = (value - m_vertices[4].y) / (m_vertices[3].y - m_vertices[4].y);
									newPoint = new Point3d(m_vertices[0].x, value, m_vertices[4].z + d * (m_vertices[3].z - m_vertices[4].z));
								} else {
									d = (value - m_vertices[4].y) / (m_vertices[5].y - m_vertices[4].y);
									newPoint = new Point3d(m_vertices[4].x + d * (m_vertices[5].x - m_vertices[4].x), value, m_vertices[2].z);
								}
							}
						}
						break;
					}

				}
				break;
			}

			case Model3DTDG.AXIS_Z: {
				// d is value's fraction of the z span from vertex 2 toward vertex 0. Side and
				// bottom starts ignore d and sit at base height. The top uses d for y along edge
				// 5–4 or 4–3. FRONT_BACK gives null.
				d = (value - m_vertices[2].z) / (m_vertices[0].z - m_vertices[2].z);

				switch (idx) {
					case LEFT_RIGHT: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(m_vertices[1].x, m_vertices[0].y, value);

						} else {
							newPoint = new Point3d(m_vertices[0].x, m_vertices[0].y, value);
						}
						break;
					}
					case TOP: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(m_vertices[2].x, m_vertices[5].y + d * (m_vertices[4].y - m_vertices[5].y), value);

						} else {
							newPoint = new Point3d(m_vertices[0].x, m_vertices[4].y + d * (m_vertices[3].y - m_vertices[4].y), value);

						}
						break;

					}
					case BOTTOM: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(m_vertices[1].x, m_vertices[0].y, value);

						} else {
							newPoint = new Point3d(m_vertices[0].x, m_vertices[0].y, value);
						}
						break;
					}
				}
				break; ////case Model3DTDG::AXIS_Z:
			}
		}
		return newPoint;
	}

	//***************************************************************************************************
	/**
	 * Retrieve the grid line end point for the given axis, face and value,
	 * or null if no grid line is drawn there.
	 */
	protected Point3d getGridLineEnd(int axisID, int idx, double value) {
		Point3d newPoint = null;
		double d;
		switch (axisID) {
			case Model3DTDG.AXIS_X: {
				// The front/back end is the top of the start's line. The top and bottom ends take
				// z from edge 3–5 at fraction d; the top end also takes y from that edge.
				d = (value - m_vertices[0].x) / (m_vertices[2].x - m_vertices[0].x);
				switch (idx) {
					case FRONT_BACK: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(value, m_vertices[3].y + d * (m_vertices[4].y - m_vertices[3].y), m_vertices[0].z);
						} else {
							newPoint = new Point3d(value, m_vertices[4].y + d * (m_vertices[5].y - m_vertices[4].y), m_vertices[2].z);

						}
						break;
					}
					case TOP: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(value, m_vertices[3].y + d * (m_vertices[5].y - m_vertices[3].y), m_vertices[3].z - d * (m_vertices[3].z - m_vertices[5].z));
						} else {
							newPoint = new Point3d(value, m_vertices[3].y + d * (m_vertices[5].y - m_vertices[3].y), m_vertices[3].z - d * (m_vertices[3].z - m_vertices[5].z));
						}
						break;
					}
					case BOTTOM: {
						newPoint = new Point3d(value, m_vertices[0].y, m_vertices[3].z - d * (m_vertices[3].z - m_vertices[5].z));
						break;
					}
				}

				break; ////	case Model3DTDG::AXIS_X:
			}

			case Model3DTDG.AXIS_Y: {
				int yplane2_0, yplane2_5, yplane2_3;
				switch (idx) {
					case FRONT_BACK: {
						if (m_bFrontTriangle) {
							// Mirrors the start. Up to vertex 4's y, the end is on the far
							// vertical edge. Above it, x follows the top edge from vertex 4 toward
							// vertex 3 (front) or vertex 5 (back).
							if (value < m_vertices[4].y) {
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[0].z);
							} else {
								d = (value - m_vertices[4].y) / (m_vertices[3].y - m_vertices[4].y);
								newPoint = new Point3d(m_vertices[4].x + d * (m_vertices[3].x - m_vertices[4].x), value, m_vertices[0].z);
							}
						} else {
							if (value < m_vertices[4].y) {
								newPoint = new Point3d(m_vertices[0].x, value, m_vertices[2].z);
							} else {
								d = (value - m_vertices[4].y) / (m_vertices[5].y - m_vertices[4].y);
								newPoint = new Point3d(m_vertices[4].x + d * (m_vertices[5].x - m_vertices[4].x), value, m_vertices[2].z);
							}
						}

						break;
					}
					case LEFT_RIGHT: {

						if (m_bFrontTriangle) {
							if (value < m_vertices[5].y) {
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[2].z);
							} else {
								d = (value - m_vertices[5].y) / (m_vertices[4].y - m_vertices[5].y);
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[5].z + d * (m_vertices[4].z - m_vertices[5].z));
							}
						} else {
							if (value < m_vertices[4].y) {
								newPoint = new Point3d(m_vertices[0].x, value, m_vertices[2].z);
							} else {
								d = (value - m_vertices[4].y) / (m_vertices[3].y - m_vertices[4].y);
								newPoint = new Point3d(m_vertices[0].x, value, m_vertices[4].z + d * (m_vertices[3].z - m_vertices[4].z));
							}
						}

						break;
					}
					case TOP: {
						// Edge 3–5 is tried first and interpolated in all three coordinates. Only
						// if it is not cut is edge 4–5 used. Neither cut leaves null, and the
						// bottom face always does.
						yplane2_0 = ((m_vertices[3].y > value)) ? 1 : 0;
						yplane2_5 = ((m_vertices[5].y > value)) ? 1 : 0;
						yplane2_3 = ((m_vertices[4].y > value)) ? 1 : 0;

						if (yplane2_0 != yplane2_5) {
							// crossing on the edge from vertex 3 to vertex 5
							d = (value - m_vertices[3].y) / (m_vertices[5].y - m_vertices[3].y);
							newPoint = new Point3d(m_vertices[3].x + d * (m_vertices[5].x - m_vertices[3].x),
									value,
									m_vertices[3].z + d * (m_vertices[5].z - m_vertices[3].z));

						} else if (yplane2_0 != yplane2_3) {
							// crossing on the edge between vertex 4 and vertex 5
							if (m_bFrontTriangle) {
								d = (value - m_vertices[5].y) / (m_vertices[4].y - m_vertices[5].y);
								newPoint = new Point3d(m_vertices[2].x, value, m_vertices[5].z + d * (m_vertices[4].z - m_vertices[5].z));
							} else {
								d = (value - m_vertices[4].y) / (m_vertices[5].y - m_vertices[4].y);
								newPoint = new Point3d(m_vertices[4].x + d * (m_vertices[5].x - m_vertices[4].x), value, m_vertices[2].z);
							}
						}
						break;
					}
					case BOTTOM: {
						break;
					}

				}
				break;
			}

			case Model3DTDG.AXIS_Z: {
				// With z2=0, z0=8 and value 2, d=0.25. Cases 2 and 3 equal TOP and BOTTOM. On the
				// top, x and y move along edges 2–0 and 5–3 by d. On the bottom only x moves, at
				// base height.
				d = (value - m_vertices[2].z) / (m_vertices[0].z - m_vertices[2].z);

				switch (idx) {
					case LEFT_RIGHT: {
						if (m_bFrontTriangle) {
							newPoint = new Point3d(m_vertices[2].x, m_vertices[5].y + d * (m_vertices[4].y - m_vertices[5].y), value);
						} else {
							newPoint = new Point3d(m_vertices[0].x, m_vertices[4].y + d * (m_vertices[3].y - m_vertices[4].y), value);
						}
						break;
					}
					case 2: {
						newPoint = new Point3d(m_vertices[2].x + d * (m_vertices[0].x - m_vertices[2].x),
								m_vertices[5].y + d * (m_vertices[3].y - m_vertices[5].y),
								value);
						break;
					}
					case 3: {
						newPoint = new Point3d(m_vertices[2].x + d * (m_vertices[0].x - m_vertices[2].x), m_vertices[0].y, value);
						break;
					}
				}

				break;
			}
		}
		return newPoint;
	}

	// retrieves number of points that form nth face of any polygon
	public int getNumPtsPerFace(int face) {
		// Only TOP and BOTTOM give three; every other index, even one outside the four faces,
		// gives four.
		int nNumPtsPerFace;
		switch (face) {
			case TOP:
			case BOTTOM:
				nNumPtsPerFace = 3;
				break;
			default:
				nNumPtsPerFace = 4;
				break;
		}
		return nNumPtsPerFace;
	}

	/**
	 * Honeycomb gives 1.0 to the walls and -1.0 to top and bottom. Surface-with-sides gives -1.0
	 * to any face failing the tests below and the base class value to the rest. Any other type
	 * gives 1.0 only to TOP.
	 */
	public double visibility(int f) {
		double v;
		JGraphType t = m_chart.getPerspective().getJGraphType();
		if (t.isHoneyComb()) {
			switch (f) {
				case TOP:
				case BOTTOM:
					v = -1.0;
					break;

				default:
					v = 1.0;
					break;
			}
		} else if (t.isSurfaceWithSides()) {
			boolean bVis = false;
			switch (f) {
				//FRONT_BACK
				case FRONT_BACK: {
					// && binds tighter than ||: a front triangle in the first group, or a back
					// triangle whose next group is the last.
					if (m_bFrontTriangle && m_g == m_gFirst || !m_bFrontTriangle && m_gNext != -1 && m_gNext == m_gLast) {
						bVis = true;
					}
					break;
				}
				case LEFT_RIGHT: {
					if (!m_bFrontTriangle && m_s == m_sFirst || (m_bFrontTriangle && m_sNext != -1 && m_sNext == m_sLast)) {
						bVis = true;
					}
					break;
				}
				case TOP:
				case BOTTOM: {
					if (m_bShowTop) {
						bVis = true;
					}
					break;
				}
			}
			if (!bVis) {
				v = -1.0;
			} else {
				v = super.visibility(f);
			}
		} else {
			switch (f) {
				case TOP:
					v = 1.0;
					break;
				default:
					v = -1.0;
					break;
			}
		}
		return v;
	}

	private static int[][] m_myfacesFront;
	private static int[][] m_myfacesBack;

	static {
		int[][] V = new int[4][];
		V[FRONT_BACK] = new int[] {0, 1, 4, 3};
		V[LEFT_RIGHT] = new int[] {1, 2, 5, 4};
		V[TOP] = new int[] {3, 4, 5};
		V[BOTTOM] = new int[] {2, 1, 0};

		m_myfacesFront = V;

		// The back table reverses both triangles' vertex order and puts its two walls on edges 1–2
		// and 0–1.
		V = new int[4][];
		V[FRONT_BACK] = new int[] {2, 1, 4, 5};
		V[LEFT_RIGHT] = new int[] {1, 0, 3, 4};
		V[TOP] = new int[] {3, 5, 4};
		V[BOTTOM] = new int[] {0, 1, 2};
		m_myfacesBack = V;

	}

	private boolean m_bShowSides;
	private boolean m_bShowTop;
	private boolean m_bFrontTriangle;
	private int m_s, m_sNext, m_sFirst, m_sLast;
	private int m_g, m_gNext, m_gFirst, m_gLast; // s for series, g for group
	public final static double BY_ANGLE_SCALE = 1;

}
