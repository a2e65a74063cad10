package com.velsalor.math;

/**
 * A curve that is fitted to data by linear least squares. The curve is linear in its
 * coefficients after a transformation of y: transformY(y) = c[1]*f1(x) + ... + c[n]*fn(x),
 * where basis() gives the fi. Coefficient arrays are 1-based.
 */
public interface CurveFitIF {

    /** The number of coefficients. */
    int numCoeffs();

    /** Fills f[1..numCoeffs()] with the basis functions at x. */
    void basis(double x, double f[]);

    /** The transformation of y that makes the curve linear; the identity for most curves. */
    double transformY(double y);

    /** The curve's y at x for the coefficients c[1..numCoeffs()]. */
    double compute(double x, double c[]);

    /**
     * The curve's equation, with the coefficients given as strings in parm[1..numCoeffs()],
     * highest order term first when highOrderFirst is set.
     */
    String createEquation(String parm[], boolean highOrderFirst);
}
