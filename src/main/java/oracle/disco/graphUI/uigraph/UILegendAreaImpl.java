package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import oracle.dss.graph.Border;
import oracle.dss.graph.Fill;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UILegendArea;
import oracle.dss.graph.Visible;

/**
 * This class allows the developer to specify or retrieve the UI properties of
 * the legend area of a graph.
 * 
 */
public class UILegendAreaImpl implements UILegendArea, Border, Visible, Fill
{
	/**
	 * With a graph, the rectangle comes from getLegendArea while every other field comes from
	 * getUILegendArea, so the two sources must both be set up.
	 */
	public UILegendAreaImpl(Graph graph)
	{
		if (graph != null)
		{
			// The Rectangle reference is kept, not copied, so it stays shared with the graph's
			// legend area.
			_rect = graph.getLegendArea().getRect();
			_visible = graph.getUILegendArea().isVisible();
			_borderTransparent = graph.getUILegendArea()
					.isBorderTransparent();
			_newColor = graph.getUILegendArea().getBorderColor();
			_fillColor = graph.getUILegendArea().getFillColor();
			_fillTransparent = graph.getUILegendArea()
					.isFillTransparent();
			// Values are read once at construction; later setter calls stay local to this object.
			_position = graph.getUILegendArea().getPosition();
		} else
		{
			// Default size 25072 by 2063 at the origin; the units are those of the graph's own
			// coordinates, not pixels.
			_rect = new Rectangle(new Dimension(25072, 2063));
			_visible = true;
			_borderTransparent = false;
			_newColor = new Color(0, 0, 0);
			_fillColor = new Color(255, 255, 255);
			// The default fill is white but marked transparent, so it is not painted until
			// transparency is turned off.
			_fillTransparent = true;
			// Default position code 1; any int is accepted by setPosition without a check.
			_position = 1;
		}
	}

	/**
	 * This method sets the position of the legend area.
	 * 
	 * @param newPosition The legend area position.
	 * 
	 * @see #getPosition
	 * 
	 */
	public void setPosition(int newPosition)
	{
		_position = newPosition;
	}

	/**
	 * This method gets the position of the legend area.
	 * 
	 * @return Current position of the legend area.
	 * 
	 * @see #setPosition
	 * 
	 */
	public int getPosition()
	{
		return _position;
	}

	/**
	 * This method retrieves the rectangle coordinates and size of the legend area.
	 * 
	 * @return Rectangle for the current object.
	 * 
	 */
	public Rectangle getRect()
	{
		// There is no setter, so the rectangle can only change through the returned object itself.
		return _rect;
	}

	/**
	 * This method determines if the legend is displayed on the graph.
	 * 
	 * @return true if the legend is displayed in the current graph.
	 * <br>
	 *         false value indicates that the legend is not shown.
	 * 
	 * @see #setVisible
	 * 
	 */
	public boolean isVisible()
	{
		return _visible;
	}

	/**
	 * This method determines whether to draw the legend on the graph.
	 * 
	 * @param newVisible A boolean indicating whether the legend is to be
	 *            displayed:
	 *            <br>
	 *            true: show the legend.
	 *            <br>
	 *            false: do not show the legend.
	 * 
	 * @see #isVisible
	 * 
	 */
	public void setVisible(boolean newVisible)
	{
		_visible = newVisible;
	}

	private boolean _visible;

	private Rectangle _rect;

	/**
	 * This method retrieves the current color of the border.
	 * 
	 * @return Color representing the current border's color.
	 * 
	 * @see #setBorderColor
	 * 
	 */
	public Color getBorderColor()
	{
		return _newColor;
	}

	private boolean _borderTransparent;

	private Color _newColor;

	/**
	 * This method sets the color of the border.
	 * 
	 * @param newColor Color representing the new border color.
	 * 
	 * @see #getBorderColor
	 * 
	 */
	public void setBorderColor(Color newColor)
	{
		// Stored without a null check.
		_newColor = newColor;
	}

	/**
	 * This method determines whether to draw the outline of the current object.
	 * 
	 * @return true if the outline is transparent.
	 * 
	 * @see #setBorderTransparent
	 * 
	 */
	public boolean isBorderTransparent()
	{
		return _borderTransparent;
	}

	/**
	 * This method determines whether to draw the outline of the current object.
	 * 
	 * @param newBorderTransparent A boolean indicating whether to draw an outline
	 *            around the current object:
	 *            <br>
	 *            true: do not draw an outline.
	 *            <br>
	 *            false: draw an outline.
	 * 
	 * @see #isBorderTransparent
	 * 
	 */
	public void setBorderTransparent(boolean newBorderTransparent)
	{
		// The border color is kept while transparent, so it reappears when this is set back to
		// false.
		_borderTransparent = newBorderTransparent;
	}

	/**
	 * This method returns the background color of the legend area.
	 * 
	 * @return Color representing the background color of the legend area.
	 * 
	 * @see #setFillColor
	 * 
	 */
	public Color getFillColor()
	{
		return _fillColor;
	}

	/**
	 * This method sets the background color of the legend area.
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
	 * This method gets the transparency for the current object. It determines
	 * whether to fill the current object with the current fill color.
	 * 
	 * @return true if the object has been set to transparent.
	 * 
	 * @see #setFillTransparent
	 * 
	 */
	public boolean isFillTransparent()
	{
		return _fillTransparent;
	}

	/**
	 * This method sets the transparency for the current object. It determines
	 * whether you want to fill the current object with the fill color.
	 * 
	 * @param newFillTransparent A boolean setting the transparency flag:
	 *             <br>
	 *             true: The transparency of the current object is set to
	 *             transparent.
	 *             <br>
	 *             false: The current object will be filled with the fill color.
	 * 
	 * @see #isFillTransparent
	 * 
	 */
	public void setFillTransparent(boolean newFillTransparent)
	{
		// Only the flag changes; the fill color is preserved.
		_fillTransparent = newFillTransparent;
	}

	private boolean _fillTransparent;

	private int _position;
}
