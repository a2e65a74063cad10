package com.velsalor.math;

/**
 * Floating point comparisons with a tolerance, so that values that differ only by rounding
 * compare as equal.
 */
public class FP {

    /** The relative tolerance of the comparisons. */
    public static final double EPSILON = 1.0e-10;

    private FP() {
    }

    private static double tolerance(double a, double b) {
        double scale = Math.max(Math.abs(a), Math.abs(b));
        // The tolerance is absolute below magnitude 1 and relative above it. For example, 1e12 and
        // 1e12 + 50 get a tolerance of 100, so they compare equal.
        return (scale > 1.0) ? EPSILON * scale : EPSILON;
    }

    public static boolean equal(double a, double b) {
        return Math.abs(a - b) <= tolerance(a, b);
    }

    public static boolean greaterThan(double a, double b) {
        return a - b > tolerance(a, b);
    }

    public static boolean lessThan(double a, double b) {
        return b - a > tolerance(a, b);
    }

    /**
     * True when value lies between low and high, ends included, within the tolerance.
     */
    public static boolean between(double value, double low, double high) {
        return !lessThan(value, low) && !greaterThan(value, high);
    }

    /**
     * Rounds to the nearest whole number.
     */
    public static double round(double value) {
        // Halves round up: 2.5 gives 3.0 and -2.5 gives -2.0.
        return Math.floor(value + 0.5);
    }
}
