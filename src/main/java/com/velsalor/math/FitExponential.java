/*
 * Fits y = e^(c1 + c2*x) by fitting ln(y) linearly and exponentiating the sum back; ln needs every
 * y above zero, or SVD.fit throws.
 */
package com.velsalor.math;

/**
 * y = e^(a + b*x), fitted as ln(y) = a + b*x.
 */
public class FitExponential extends CurveFit {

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
        return Math.log(y);
    }

    double untransform(double sum) {
        return Math.exp(sum);
    }

    public String createEquation(String parm[], boolean highOrderFirst) {
        // With parm a and b this gives y = e^(a + bx).
        return "y = e^(" + sumText(parm, highOrderFirst) + ")";
    }
}
