package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UILegendText;

/**
 * This class allows the developer to specify the text of the legend (that can
 * be applied to all the legends that apply to the graph).
 * 
 * 
 */
public class UILegendTextImpl implements UILegendText, HorizontalAlignment,
		UIGraphFontAttribute
{
	/**
	 * With a graph, alignment, graph font and font are copied from getLegendText; the fill color
	 * and transparency are not read and keep their Java defaults, null and false.
	 */
	public UILegendTextImpl(Graph graph)
	{
		if (graph != null)
		{
			_horizAlignment = graph.getLegendText().getHorizontalAlignment();
			// A new UIGraphFontImpl is built from the graph's values, so edits to it do not reach
			// the graph's font object.
			_graphFont = new UIGraphFontImpl(
					graph.getLegendText().getUIGraphFont().getGraphFontTypeface(),
					graph.getLegendText().getUIGraphFont().getGraphFontSize(),
					graph.getLegendText().getUIGraphFont().getGraphFontStyle(),
					graph.getLegendText().getUIGraphFont().getGraphFontColor(),
					graph.getLegendText().getUIGraphFont().getFont());
			_font = graph.getLegendText().getFont();
		} else
		{
			// Graph-less defaults: alignment code 2 and a plain 12-point SansSerif in black.
			_horizAlignment = 2;
			// The third argument 0 is the style and matches Font.PLAIN used in the Font beside it.
			_graphFont = new UIGraphFontImpl("SansSerif", 12, 0, new Color(0, 0, 0),
				new Font("SansSerif",Font.PLAIN,12));
			_font = new Font("SansSerif",Font.PLAIN,12);
		}
	}

	/*
	 * The following three constants are used for the return type of getting
	 * text-rotation, and for to regulate the input value of set text-rotation.
	 */
	public static final int TR_HORIZ = 0;

	public static final int TR_HORIZ_ROTATE_90 = 1;

	public static final int TR_HORIZ_ROTATE_270 = 2;

	/**
	 * Declared but never read or written here; it stays 0.
	 */
	private int _rotationAngle;

	/**
	 * This method sets the horizontal alignment.
	 * 
	 * @param alignment Integer representing the horizontal alignment you want
	 *            to assign.
	 * 
	 * @see #getHorizontalAlignment
	 * 
	 */
	public void setHorizontalAlignment(int alignment)
	{
		_horizAlignment = alignment;
	}

	/**
	 * This method returns the horizontal alignment that is currently set for the
	 * legend text.
	 * 
	 * @return Integer representing the current horizontal alignment.
	 * 
	 * @see #setHorizontalAlignment
	 * 
	 */
	public int getHorizontalAlignment()
	{
		return _horizAlignment;
	}

	private int _horizAlignment;

	/**
	 * This method gets the background color of the legend text.
	 * 
	 * @return Color representing the background color.
	 * 
	 * @see #setFillColor
	 * 
	 */
	public Color getFillColor()
	{
		// Null unless setFillColor was called, because the constructor never sets it.
		return _fillColor;
	}

	/**
	 * This method sets the background color of the legend text.
	 * 
	 * @param newFillColor Color representing the new background color.
	 * 
	 * @see #getFillColor
	 * 
	 */
	public void setFillColor(Color newFillColor)
	{
		_fillColor = newFillColor;
	}

	private Color _fillColor;

	/**
	 * This method determines whether the legend text is to be filled with the
	 * fill color.
	 * 
	 * @return true if the text is transparent. <em>false</em> if the area uses
	 *         the specified fill color for the background.
	 * 
	 */
	public boolean isFillTransparent()
	{
		return _fillTransparent;
	}

	/**
	 * This method sets the transparency for the current object.
	 * 
	 * @param newFillTransparent Pass <em>true</em> if you want the area to
	 *            be transparent.
	 *            <br>
	 *            Pass <em>false</em> if you want the area to use the fill
	 *            color.
	 * 
	 */
	public void setFillTransparent(boolean newFillTransparent)
	{
		_fillTransparent = newFillTransparent;
	}

	private boolean _fillTransparent;

	/**
	 * This method gets the font object of the current object.
	 * 
	 * @return UIGraphFont object representing the font of the current object.
	 */
	public UIGraphFont getUIGraphFont()
	{
		return _graphFont;
	}

	private UIGraphFont _graphFont;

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
		// After construction through either branch this returns the constructor's font; it turns
		// null only through setFont(null) or a null from the graph.
		return _font;
	}

	private Font _font;

}
