package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UITickLabel;

/**
 * This class allows the developer to view and modify various properties for the
 * tick labels on the O1 axis of a graph.
 * 
 * 
 */
public class UIO1TickLabelImpl implements UITickLabel
{

	/**
	 * This method sets the skip mode of the tick labels on the O1 axis.
	 * 
	 * @param mode the new skip mode.
	 * 
	 * @see #getTickLabelSkipMode
	 * 
	 */
	public void setTickLabelSkipMode(int mode)
	{
		_tickLabelSkipMode = mode;
	}

	/**
	 * This method retrieves the skip mode of the tick labels on the O1 axis.
	 * 
	 * @return the current skip mode.
	 * 
	 * @see #setTickLabelSkipMode
	 * 
	 */
	public int getTickLabelSkipMode()
	{
		return _tickLabelSkipMode;
	}

	/**
	 * This method sets how many labels are displayed on the O1 axis.
	 * 
	 * @param count Number of tick labels that you want to display on the O1
	 *            axis.
	 * 
	 * @see #getTickLabelSkipCount
	 * 
	 */

	public void setTickLabelSkipCount(int count)
	{
		// Stored unchecked; zero or negative counts pass through.
		_tickLabelSkipCount = count;
	}

	/**
	 * This method accesses the number of tick labels to display on the O1
	 * axis.
	 * 
	 * @return Integer representing the number of tick labels on the O1
	 *         axis.
	 * 
	 * @see #setTickLabelSkipCount
	 * 
	 */
	public int getTickLabelSkipCount()
	{
		return _tickLabelSkipCount;
	}

	/**
	 * This method sets the number of the first tick label to display on the O1
	 * axis.
	 * 
	 * @param first Number of the tick label that you want to display first on the
	 *            O1 axis.
	 * 
	 * @see #getTickLabelSkipFirst
	 * 
	 */
	public void setTickLabelSkipFirst(int first)
	{
		_tickLabelSkipFirst = first;
	}

	/**
	 * This method retrieves the number of the first tick label to display on the
	 * O1 axis.
	 * 
	 * @return index of the label to be marked first.
	 * 
	 * @see #setTickLabelSkipFirst
	 * 
	 */
	public int getTickLabelSkipFirst()
	{
		return _tickLabelSkipFirst;
	}

	private int _tickLabelSkipMode;

	private int _tickLabelSkipCount;

	private int _tickLabelSkipFirst;

	/**
	 * With a graph, skip, font and rotation values are copied once; rotation comes from
	 * getO1TickLabel, not getUIO1TickLabel like the rest.
	 */
	public UIO1TickLabelImpl(Graph graph)
	{
		if (graph != null)
		{
			_tickLabelSkipFirst = graph.getUIO1TickLabel().getTickLabelSkipFirst();
			_tickLabelSkipCount = graph.getUIO1TickLabel().getTickLabelSkipCount();
			_tickLabelSkipMode = graph.getUIO1TickLabel().getTickLabelSkipMode();
			// Builds a separate UIGraphFontImpl, so changes to it do not reach the graph's font.
			_graphFont = new UIGraphFontImpl(
					graph.getUIO1TickLabel().getUIGraphFont().getGraphFontTypeface(),
					graph.getUIO1TickLabel().getUIGraphFont().getGraphFontSize(),
					graph.getUIO1TickLabel().getUIGraphFont().getGraphFontStyle(),
					graph.getUIO1TickLabel().getUIGraphFont().getGraphFontColor(),
					graph.getUIO1TickLabel().getUIGraphFont().getFont());
			_font = graph.getUIO1TickLabel().getFont();
			_rotationAngle = graph.getO1TickLabel().getTextRotation();
		} else
		{
			// All skip values default to 0 without a graph.
			_tickLabelSkipFirst = 0;
			_tickLabelSkipCount = 0;
			_tickLabelSkipMode = 0;
			// TR_HORIZ, value 0, occupies the style slot, which matches Font.PLAIN in the Font
			// built beside it.
			_graphFont = new UIGraphFontImpl("SansSerif", 12, UIO1TickLabelImpl.TR_HORIZ,
					new Color(0, 0, 0), new Font("SansSerif", Font.PLAIN, 12));
			_font = new Font("SansSerif", Font.PLAIN, 12);
			_rotationAngle = 0;
		}
	}

	/**
	 * This method gets the font object of the current object.
	 * 
	 * @return UIGraphFont object representing the font of the current object.
	 */
	public UIGraphFont getUIGraphFont()
	{
		return _graphFont;
	}

	/**
	 * This method sets the font for the current selected graph object/legend.
	 * 
	 * @param font Represents the font.
	 */
	public void setFont(Font font)
	{
		_font = font;
	}

	/**
	 * This method gets the font of the current object.
	 * 
	 * @return java.awt.Font object representing the font of the current object. This
	 *         can be null.
	 */
	public Font getFont()
	{
		return _font;
	}

	private UIGraphFont _graphFont;

	private Font _font;

	/**
	 * This method retrieve rotation mode for this object's text.
	 * 
	 * @return one of the constants from <em>UIO1TickLabelImpl</em>:
	 *         <br>
	 *         TR_HORIZ,
	 *         <br>
	 *         TR_HORIZ_ROTATE_90,
	 *         <br>
	 *         TR_HORIZ_ROTATE_270.
	 */
	public int getTextRotation()
	{
		return _rotationAngle;
	}

	/**
	 * This method rotates the object's text in the given rotation mode defined in
	 * UIO1TickLabelImpl.
	 * 
	 * @param mode rotation mode of the object's text, one of the constants from
	 *            <em>UIO1TickLabelImpl:</em>
	 *            <br>
	 *            TR_HORIZ,
	 *            <br>
	 *            TR_HORIZ_ROTATE_90,
	 *            <br>
	 *            TR_HORIZ_ROTATE_270
	 */
	public void setTextRotation(int mode)
	{
		// Any int is stored; the three TR_ constants are not enforced.
		_rotationAngle = mode;
	}

	private int _rotationAngle;

	/*
	 * The following three constants are used for the return type of getting
	 * text-rotation, and for to regulate the input value of set text-rotation.
	 */
	public static final int TR_HORIZ = 0;

	public static final int TR_HORIZ_ROTATE_90 = 1;

	public static final int TR_HORIZ_ROTATE_270 = 2;

}
