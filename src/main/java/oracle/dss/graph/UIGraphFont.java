package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.FontAttribute;

    /**
	 * This interface provides access to font attribute settings, where applicable.
     *
     * @see oracle.dss.dataView.FontAttribute
	 * @see oracle.dss.graph.Graph
	 */
public interface UIGraphFont  
    extends FontAttribute, DataviewFont
{
	/**
	 * Get component's font style.
	 * May be one of Font.PLAIN, Font.BOLD or Font.ITALIC. 
	 */
	int getGraphFontStyle();
	
	/**
	 * Set component's font style.
	 * May be one of Font.PLAIN, Font.BOLD or Font.ITALIC.
	 *
	 * @param newValue the new font style attribute setting
	 */
	void setGraphFontStyle(int newValue);
	
	/**
	 * Reports the component font color 
	 */
	Color getGraphFontColor();
	
	/**
	 * Sets the component font color.
     *
	 * @param newColor
     *          The component font color
	 */
	void setGraphFontColor( Color newColor);
	
	/**
	 * Sets the component font size.
	 *
	 * @param newSize 
     *          the new font size
	 */
	void setGraphFontSize( int newSize);

	/**
	 * Reports the component font size.
	 */
	int getGraphFontSize();
	
	/**
	 * Sets the component typeface
     *
     * @param newFontTypeface
     *          the java.awt.Font typeface name
	 */
	void setGraphFontTypeface( String newFontTypeface);

	/**
	 * Reports the component's typeface.
	 */
	String getGraphFontTypeface();
}

// end UIGraphFont
