package tdg;

import java.awt.Graphics;

/**
 * Leaves the decision to the chart's own data check (its isValidChart throws, so the chart
 * checks its data itself) and draws nothing in place of a chart that cannot be drawn.
 */
public class TDGSimpleBadDog implements BadDogCallback {
	public boolean isValidChart() {
		// This always throws, so a caller must catch it.
		throw new UnsupportedOperationException("the chart checks its own data");
	}

	public void drawBadDog(Graphics g) {
	}
}
