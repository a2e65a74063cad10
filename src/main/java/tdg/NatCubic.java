package tdg;

import java.awt.Polygon;

public class NatCubic
{
	static final int STEPS = 12;
	private NatCubic()
	{
	}

  /**
   * Determine control points of cubic functions representing a smooth interpolating curve.
   * Treats x[0..n] as coordinates for n+1 points to be interpolated.
   *
   * @param n
   * the number of segments
   * @param x
   * an array of n+1 values
   * @return
   * an array of n cubic functions
   */
  static Cubic[] calcNaturalCubic(int n, int[] x)
  {
    // n is the segment count and must be at least 1, because gamma[n - 1] and x[1] are read;
    // interpolate ensures this. Only x[0..n] is read, so Polygon arrays longer than npoints are
    // fine.
    float[] gamma = new float[n + 1];
    float[] delta = new float[n + 1];
    float[] d = new float[n + 1];
    int i;

	 // We solve the equation [2 1 ] [D[0]]   [3(x[1] - x[0]) ]
    //					  |1 4 1 | |D[1]|   |3(x[2] - x[0]) |
    //						  |  1 4 1 | | .  | = |		  .		  |
    //						  | ..  ..	..  | | .  |   |	 .	  |
    // [		     1 2] [D[n]]   [3(x[n] - x[n-1])]
    //
    //by using row operations to convert the matrix to upper triangular
    //and then back sustitution.	The D[i] are the derivatives at the knots.
    gamma[0] = 0.5f;
    for (i = 1; i < n; i++)
    {
      gamma[i] = 1.0f / (4.0f - gamma[i - 1]);
    }
    gamma[n] = 1.0f / (2.0f - gamma[n - 1]);

    delta[0] = 3 * (x[1] - x[0]) * gamma[0];
    for (i = 1; i < n; i++)
    {
      delta[i] = (3 * (x[i + 1] - x[i - 1]) - delta[i - 1]) * gamma[i];
    }
    delta[n] = (3 * (x[n] - x[n - 1]) - delta[n - 1]) * gamma[n];

    d[n] = delta[n];
	  for (i = n - 1; i >= 0; i--)
    {
      d[i] = delta[i] - gamma[i] * d[i + 1];
		}

    //now compute the resulting cubics
    Cubic[] result = new Cubic[n];
    for (i = 0; i < n; i++)
	 {
      result[i] = new Cubic (
        x[i],
        d[i],
        (3 * (x[i + 1] - x[i])) - (2.0f * d[i]) - d[i + 1],
        (2 * (x[i] - x[i + 1])) + d [i] + d[i + 1]
      );
    }
    return result;
  }

  public static Polygon interpolate(Polygon inputPoly)
  {
	  int i;
	  int j;
	  Cubic[] cX;
	  Cubic[] cY;
	  final Polygon p = new Polygon();

	  if (inputPoly.npoints < 2)
	 {
		  return p;
	  }

    // x and y each get their own spline over the point index. The curve is parametric, so its x
    // values need not hit every integer.
    cX = calcNaturalCubic(inputPoly.npoints - 1, inputPoly.xpoints);
    cY = calcNaturalCubic(inputPoly.npoints - 1, inputPoly.ypoints);

	  int xpt = (int) Math.round(cX[0].eval(0.0f));
	  int ypt = (int) Math.round(cY[0].eval(0.0f));

	  // The output holds 1 + n * STEPS points, each rounded to int. For example, 3 input points
	  // give 2 segments and 25 points.
	  p.addPoint(xpt, ypt);
	  for (i = 0; i < cX.length; i++)
	 {
		 for (j = 1; j <= STEPS; j++)
	  {
			 float u = j / (float) STEPS;
			 xpt = (int) Math.round(cX[i].eval(u));
			 ypt = (int) Math.round(cY[i].eval(u));
			 p.addPoint(xpt, ypt);
		 }
	 }

	  return p;
  }

}
