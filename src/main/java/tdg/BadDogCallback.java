package tdg;

import java.awt.Graphics;

/**
 * Decides whether the chart's data can be drawn, and draws what stands in its place when it
 * cannot.
 */
public interface BadDogCallback {
	/**
	 * When this is false, drawBadDog draws in place of the chart.
	 */
	boolean isValidChart();

	void drawBadDog(Graphics g);
}
