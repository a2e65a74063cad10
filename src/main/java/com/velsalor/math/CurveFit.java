package com.velsalor.math;

/**
 * The common part of the curves: a curve is a sum of terms c[i]*fi(x), of which the subclass
 * names the functions and their text; transformY and untransform are the identity unless the
 * subclass fits a transformed y.
 */
abstract class CurveFit implements CurveFitIF {

    /** The text of term i (1-based) after its coefficient, such as "x^2"; "" for a constant. */
    abstract String termText(int i);

    public double transformY(double y) {
        return y;
    }

    /** Turns the linear sum back into y. */
    double untransform(double sum) {
        return sum;
    }

    public double compute(double x, double c[]) {
        int n = numCoeffs();
        // Sized n + 1 because basis fills the 1-based slots f[1..n]; f[0] stays unused.
        double f[] = new double[n + 1];
        basis(x, f);
        double sum = 0.0;
        for (int i = 1; i <= n; i++) {
            sum += c[i] * f[i];
        }
        // A transformed fit's sum is in transformed units, so untransform maps it back (e^sum for
        // the exponential).
        return untransform(sum);
    }

    /** The text of the sum of the terms, as used by createEquation. */
    String sumText(String parm[], boolean highOrderFirst) {
        int n = numCoeffs();
        StringBuffer text = new StringBuffer();
        for (int k = 1; k <= n; k++) {
            // With highOrderFirst, k = 1..n visits i = n..1. For n = 3 the order is 3, 2, 1.
            int i = highOrderFirst ? n + 1 - k : k;
            if (k > 1) {
                text.append(" + ");
            }
            text.append(parm[i]);
            String term = termText(i);
            if (term.length() > 0) {
                text.append(term);
            }
        }
        return text.toString();
    }

    public String createEquation(String parm[], boolean highOrderFirst) {
        return "y = " + sumText(parm, highOrderFirst);
    }
}
