/*
 * Fits 1/y = c1/x + c2 and prints it as y = x/(c1 + c2*x), which follows from multiplying through
 * by x; hence c1 stands alone and c2 takes x.
 */
package com.velsalor.math;

/**
 * y = x/(a + b*x), fitted as 1/y = a/x + b.
 */
public class FitRational extends FitModHyperbolic {

    public void basis(double x, double f[]) {
        f[1] = 1.0 / x;
        f[2] = 1.0;
    }

    String termText(int i) {
        return (i == 2) ? "x" : "";
    }

    public String createEquation(String parm[], boolean highOrderFirst) {
        return "y = x/(" + sumText(parm, !highOrderFirst) + ")";
    }
}
