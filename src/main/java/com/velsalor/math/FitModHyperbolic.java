/*
 * Fits 1/y linearly in x and inverts the sum back, so y = 1/(c1 + c2*x); y = 0 gives an infinite
 * transformed value, which SVD.fit rejects.
 */
package com.velsalor.math;

/**
 * y = 1/(a + b*x), fitted as 1/y = a + b*x.
 */
public class FitModHyperbolic extends CurveFit {

    public int numCoeffs() {
        return 2;
    }

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        f[2] = x;
    }

    String termText(int i) {
        return (i == 1) ? "" : "x";
    }

    public double transformY(double y) {
        return 1.0 / y;
    }

    double untransform(double sum) {
        return 1.0 / sum;
    }

    public String createEquation(String parm[], boolean highOrderFirst) {
        // With parm a and b this gives y = 1/(a + bx).
        return "y = 1/(" + sumText(parm, highOrderFirst) + ")";
    }
}
