/*
 * Holds one chart element's fill and border colours and whether each is transparent. All four
 * values are read from the Perspective once, in the constructor. After that the setters change
 * them without touching the Perspective.
 */
package tdg.draw;

import java.awt.Color;
import java.io.Serializable;

import tdg.Perspective;

/**
 * The colours of a chart element, read from the chart's attributes when it is built.
 */
public class SimpleBlackBoxObj implements BlackBoxIF, Serializable {
	protected Color m_fillColor;
	protected Color m_borderColor;
	protected boolean m_bTransparentFill;
	protected boolean m_bTransparentBorder;

	public SimpleBlackBoxObj(Perspective p, IdentObj id, boolean bWantBorder) {
		m_fillColor = p.getFillColor(id);
		m_borderColor = p.getBorderColor(id);
		m_bTransparentFill = p.getTransparentFillColor(id);
		// When bWantBorder is false the border is transparent. The short-circuit then skips asking
		// the perspective at all.
		m_bTransparentBorder = !bWantBorder || p.getTransparentBorderColor(id);
	}

	public Color getFillColor() {
		return m_fillColor;
	}

	public void setFillColor(Color c) {
		m_fillColor = c;
	}

	public Color getBorderColor() {
		return m_borderColor;
	}

	public void setBorderColor(Color c) {
		m_borderColor = c;
	}

	public boolean getTransparentFillColor() {
		return m_bTransparentFill;
	}

	public void setTransparentFillColor(boolean b) {
		m_bTransparentFill = b;
	}

	public boolean getTransparentBorderColor() {
		return m_bTransparentBorder;
	}

	public void setTransparentBorderColor(boolean b) {
		m_bTransparentBorder = b;
	}

	/**
	 * The perspective passed to the constructor is not stored, so there is nothing to drop.
	 */
	public void releaseReferences() {
	}
}
