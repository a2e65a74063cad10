/*
 * Fits a polynomial whose basis powers come from repeated multiplication, so f[i] = x^(i-1) for i
 * from 1 to order + 1.
 */
package com.velsalor.math;

/**
 * y = c1 + c2*x + ... + c(n+1)*x^n, a polynomial of order n.
 */
public class FitPolynomial extends CurveFit {

    private int order;

    public FitPolynomial(int order) {
        // Orders below 1 become 1, so new FitPolynomial(0) fits a line with two coefficients.
        this.order = Math.max(order, 1);
    }

    public int numCoeffs() {
        return order + 1;
    }

    public void basis(double x, double f[]) {
        f[1] = 1.0;
        for (int i = 2; i <= order + 1; i++) {
            f[i] = f[i - 1] * x;
        }
    }

    String termText(int i) {
        return (i == 1) ? "" : (i == 2) ? "x" : "x^" + (i - 1);
    }
}
