package tdg;

/**
 * Numeric helpers for scales and 3D geometry.
 */
public class MathExt {
	private MathExt() {
	}

	/**
	 * The x at which the line through (x1, y1) and (x2, y2) reaches y.
	 */
	public static double getIntercept(double x1, double y1, double x2, double y2, double y) {
		// A horizontal line has no single crossing, so x1 is returned instead of dividing by zero.
		if (y2 == y1) {
			return x1;
		}
		return x1 + (x2 - x1) * (y - y1) / (y2 - y1);
	}

	/**
	 * The value rounded to the number of significant digits, so that sums such as 0.1 + 0.2 are
	 * labelled 0.3.
	 */
	public static double sigdigits(double value, int digits) {
		if (value == 0.0 || Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// BigDecimal takes the exact binary value; 0.30000000000000004 at 15 digits gives 0.3.
		// Digits 0 means no rounding, and negative digits throw IllegalArgumentException.
		return new java.math.BigDecimal(value).round(new java.math.MathContext(digits)).doubleValue();
	}
}
