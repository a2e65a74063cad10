package tdg;

/**
 * Supplies the text of the tooltip of the chart element under the mouse.
 */
public interface ToolTipCallBack {
	/**
	 * Returns the tooltip text for the element that the mouse state points at.
	 */
	String getDynamicToolTip(TDGMouseState state, boolean bDynamic);
}
