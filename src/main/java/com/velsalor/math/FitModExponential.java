package com.velsalor.math;

/**
 * y = e^(a + b/x), fitted as ln(y) = a + b/x.
 */
public class FitModExponential extends FitExponential {

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        // Inherits ln(y), so y must be positive and x nonzero.
        f[2] = 1.0 / x;
    }

    String termText(int i) {
        return (i == 1) ? "" : "/x";
    }
}
