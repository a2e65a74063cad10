package tdg.draw;

import java.awt.Color;

/**
 * The colours with which a chart element is drawn.
 */
public interface BlackBoxIF {
	Color getFillColor();

	void setFillColor(Color c);

	Color getBorderColor();

	void setBorderColor(Color c);

	/**
	 * When true, the element's fill is not drawn, whatever the fill colour.
	 */
	boolean getTransparentFillColor();

	void setTransparentFillColor(boolean b);

	boolean getTransparentBorderColor();

	void setTransparentBorderColor(boolean b);

	void releaseReferences();
}
