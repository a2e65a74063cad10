/*
 * Draws the chart background as one rectangle, using the background element's virtual rectangle
 * from the perspective.
 */
package tdg;

import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * The chart's background, filled behind everything else.
 */
public class BackgroundObj implements Serializable {
	/**
	 * Transient, so it is not serialized.
	 */
	private transient Perspective m_Perspective;

	public BackgroundObj(Perspective p) {
		m_Perspective = p;
	}

	public void calc() {
		IdentObj id = m_Perspective.getChartBackground();
		new DetRect(m_Perspective.getDetectiv(), id, m_Perspective.getRect(id),
				new BlackBoxObj(m_Perspective, id), null);
	}

	/**
	 * Call only after calc, since calc reads the perspective.
	 */
	public void releaseReferences() {
		m_Perspective = null;
	}
}
