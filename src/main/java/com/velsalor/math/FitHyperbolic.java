/*
 * Fits y = c1 + c2/x with basis 1 and 1/x; x = 0 makes the basis infinite, which SVD.fit rejects.
 */
package com.velsalor.math;

/**
 * y = a + b/x.
 */
public class FitHyperbolic extends CurveFit {

    public int numCoeffs() {
        return 2;
    }

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        f[2] = 1.0 / x;
    }

    String termText(int i) {
        return (i == 1) ? "" : "/x";
    }
}
