/*
 * Fits y = c1 + c2*ln(x) with basis 1 and ln(x), so every x must be above zero.
 */
package com.velsalor.math;

/**
 * y = a + b*ln(x).
 */
public class FitLogarithmic extends CurveFit {

    public int numCoeffs() {
        return 2;
    }

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        f[2] = Math.log(x);
    }

    String termText(int i) {
        return (i == 1) ? "" : "ln(x)";
    }
}
