package tdg;

/**
 * The cubic polynomial a + b*u + c*u^2 + d*u^3 of a natural cubic spline segment.
 */
public class Cubic {
	float a, b, c, d;

	public Cubic(float a, float b, float c, float d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	public float eval(float u) {
		// Horner's form: three multiplies and three adds for the cubic.
		return ((d * u + c) * u + b) * u + a;
	}
}
