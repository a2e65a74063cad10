package com.velsalor.math;

/**
 * y = a + b*x + c*x^2.
 */
public class FitQuadratic extends FitPolynomial {

    public FitQuadratic() {
        // Order 2: c[1] is the constant, c[2] goes with x and c[3] with x^2.
        super(2);
    }
}
