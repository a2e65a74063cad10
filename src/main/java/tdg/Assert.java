package tdg;

import tdg.draw.DetObj;

/**
 * Checks of the chart engine's internal conditions; a failed check throws an
 * AssertionException.
 */
public class Assert {
	private Assert() {
	}

	/**
	 * Throws AssertionException with a fixed message when the condition is false; a true condition
	 * does nothing.
	 */
	public static void assert_(boolean condition) throws AssertionException {
		if (!condition) {
			throw new AssertionException("Assertion failed");
		}
	}

	/** Checks that a drawn element is there. */
	public static void assert__2(DetObj obj) throws AssertionException {
		if (obj == null) {
			throw new AssertionException("No drawn element");
		}
	}

	/** Checks that an axis is there. */
	public static void assert__4(RelativeAxisObj axis, String message) throws AssertionException {
		// The message is the caller's, so it can name the axis that was needed.
		if (axis == null) {
			throw new AssertionException(message);
		}
	}
}
