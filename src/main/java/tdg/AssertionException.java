package tdg;

/**
 * Thrown when the chart engine meets a condition it cannot work with, such as a value out of
 * its range or data that is missing.
 */
public class AssertionException extends RuntimeException {
	public AssertionException() {
		super("Assertion failed");
	}

	public AssertionException(String message) {
		super(message);
	}

	/** A value outside its range. */
	public AssertionException(String name, double min, double max, double value) {
		super(name + ": " + value + " is outside " + min + ".." + max);
	}

	public AssertionException(String name, int min, int max, int value) {
		super(name + ": " + value + " is outside " + min + ".." + max);
	}

	/**
	 * The same message without a name, e.g. "7 is outside 0..5".
	 */
	public AssertionException(int min, int max, int value) {
		super(value + " is outside " + min + ".." + max);
	}
}
