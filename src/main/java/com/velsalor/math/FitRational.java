package com.velsalor.math;

/**
 * y = x/(a + b*x), fitted as 1/y = a/x + b.
 */
public class FitRational extends CurveFit {

    public int numCoeffs() {
        return 2;
    }

    public void basis(double x, double f[]) {
        f[1] = 1.0 / x;
        f[2] = 1.0;
    }

    String termText(int i) {
        return (i == 1) ? "x" : "";
    }

    public double transformY(double y) {
        return 1.0 / y;
    }

    double untransform(double sum) {
        return 1.0 / sum;
    }

    public String createEquation(String parm[], boolean highOrderFirst) {
        return "y = x/(" + sumText(parm, !highOrderFirst) + ")";
    }
}
