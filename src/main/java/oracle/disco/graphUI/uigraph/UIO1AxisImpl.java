package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.Graph;
import oracle.dss.graph.Line;
import oracle.dss.graph.UIO1Axis;
import oracle.dss.graph.Visible;

/**
 * This class allows the developer to change and see the properties of the O1
 * axis for a graph.
 * 
 * 
 */
public class UIO1AxisImpl implements UIO1Axis, Visible, Line
{

	/**
	 * This method returns the line color of the O1 axis.
	 * 
	 * @return Color representing the line color of the O1 axis.
	 * 
	 * @see #setLineColor
	 * 
	 */
	public Color getLineColor()
	{
		return _lineColor;
	}

	/**
	 * This method sets the line color of the O1 axis.
	 * 
	 * @param color New color.
	 * 
	 * @see #getLineColor
	 * 
	 */
	public void setLineColor(Color color)
	{
		// The Color is stored as given, null included.
		_lineColor = color;
	}

	/**
	 * This method returns the line width of the O1 axis.
	 * 
	 * @return Integer representing the width of the line.
	 * 
	 * @see #setLineWidth
	 * 
	 */
	public int getLineWidth()
	{
		return _lineWidth;
	}

	/**
	 * This method sets the width of the line of the O1 axis.
	 * 
	 * @param width New width of the line.
	 * 
	 * @see #getLineWidth
	 * 
	 */
	public void setLineWidth(int width)
	{
		_lineWidth = width;
	}

	/**
	 * This method returns a boolean value that represents if the line of the O1
	 * axis is displayed in the graph.
	 * 
	 * @return true: The line is displayed.
	 *         <br>
	 *         false: The line is not displayed.
	 * 
	 * @see #setVisible
	 * 
	 */
	public boolean isVisible()
	{
		return _visible;
	}

	/**
	 * This method controls whether the line of the O1 axis is displayed
	 * within the graph.
	 * 
	 * @param visible true: Draw the line.
	 *            <br>
	 *            false: Do not draw the line.
	 * 
	 * @see #isVisible
	 * 
	 */
	public void setVisible(boolean visible)
	{
		_visible = visible;
	}

	private boolean _visible;

	private int _lineWidth;

	private Color _lineColor;

	public UIO1AxisImpl(Graph graph)
	{
		if (graph != null)
		{
			// Copies the graph's O1 axis settings once; setters here do not update the graph.
			_visible = graph.getUIO1Axis().isVisible();
			_lineColor = graph.getUIO1Axis().getLineColor();
			_lineWidth = graph.getUIO1Axis().getLineWidth();
		} else
		{
			_visible = true;
			_lineColor = new Color(0, 0, 0);
			// Graph-less default width is 0 while the line is still visible.
			_lineWidth = 0;
		}
	}

}
