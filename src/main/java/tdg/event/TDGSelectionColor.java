package tdg.event;

import java.awt.Color;

/**
 * A colour chosen for the selected chart elements, for their fill or their border.
 */
public class TDGSelectionColor {
	private Color m_color;
	private boolean m_bTransparent;
	private boolean m_bFill;

	/**
	 * bFill is true for a fill colour and false for a border colour.
	 */
	public TDGSelectionColor(Color color, boolean bTransparent, boolean bFill) {
		m_color = color;
		m_bTransparent = bTransparent;
		m_bFill = bFill;
	}

	public Color getColor() {
		return m_color;
	}

	public boolean isTransparent() {
		return m_bTransparent;
	}

	public boolean isFillColor() {
		return m_bFill;
	}
}
