package com.velsalor.math;

/**
 * y = a + b*x.
 */
public class FitLinear extends FitPolynomial {

    public FitLinear() {
        // Order 1 gives two coefficients: c[1] is the constant and c[2] the slope.
        super(1);
    }
}
