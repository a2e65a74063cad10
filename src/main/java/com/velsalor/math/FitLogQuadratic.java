/*
 * Fits y as a quadratic in ln(x), with basis 1, ln(x) and its square; every x must be above zero.
 */
package com.velsalor.math;

/**
 * y = a + b*ln(x) + c*ln(x)^2.
 */
public class FitLogQuadratic extends CurveFit {

    public int numCoeffs() {
        return 3;
    }

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        f[2] = Math.log(x);
        f[3] = f[2] * f[2];
    }

    String termText(int i) {
        return (i == 1) ? "" : (i == 2) ? "ln(x)" : "ln(x)^2";
    }
}
