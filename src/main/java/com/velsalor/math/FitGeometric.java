package com.velsalor.math;

/**
 * y = e^a * x^b, fitted as ln(y) = a + b*ln(x).
 */
public class FitGeometric extends FitExponential {

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        // x must be positive. Otherwise ln(x) is NaN or infinite and SVD.fit rejects the point.
        f[2] = Math.log(x);
    }

    String termText(int i) {
        return (i == 1) ? "" : "ln(x)";
    }
}
