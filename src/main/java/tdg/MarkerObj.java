package tdg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.DetOval;
import tdg.draw.DetPolygon;
import tdg.draw.DetRect;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;

/**
    A marker shaped by a MarkerTemplate, scaled in percent of the template
    and placed at a center point.
*/

public class MarkerObj
{
	/** To draw the object, we need to know what to draw, what data it represents, etc.*/
	protected IdentObj m_id;

	/** The marker template, unscaled, used to calculate the outline. */
	protected MarkerTemplate m_template;

	/**
	 * Center of drawing area to place the object.
	 */
	protected Point m_center;

	/** The horizontal scale of the marker in percent of the template, min value 0. */
	protected int m_markerSizeX;

	/** The vertical scale of the marker in percent of the template, min value 0. */
	protected int m_markerSizeY;

	/** How to color the object. */
	protected BlackBoxIF m_bb;

	/**
		 * clip rect, the area to paint the image in.
		 */
	protected Rectangle m_rClip;

	protected Detectiv m_Detectiv;

	public MarkerObj(Detectiv detectiv,
		IdentObj id,
		MarkerTemplate template,
		Point center,
		int markerSizeX,
		int markerSizeY,
		BlackBoxIF bb)
	{
		this(detectiv, id, template, center, markerSizeX, markerSizeY, bb, null, true);
	}

	public MarkerObj(Detectiv detectiv,
		IdentObj id,
		MarkerTemplate template,
		Point center,
		int markerSizeX,
		int markerSizeY,
		BlackBoxIF bb,
		Rectangle rClip,
		boolean bValidate)
	{
		// A null center is placed at the origin rather than failing later.
		if (center == null)
			center = new Point(0, 0);
		// sizes must not be negative; with bValidate they must not exceed 100
		if (markerSizeX < 0 || (bValidate && markerSizeX > 100))
			throw new AssertionException(0, 100, markerSizeX);
		if (markerSizeY < 0 || (bValidate && markerSizeY > 100))
			throw new AssertionException(0, 100, markerSizeY);

		m_id = id;
		m_template = template;
		m_center = center;
		m_markerSizeX = markerSizeX;
		m_markerSizeY = markerSizeY;
		m_bb = bb;
		m_rClip = rClip;
		m_Detectiv = detectiv;

		// The constructor draws right away: calc creates the Det shapes, which take the Detectiv
		// and record the shape there.
		calc();
	}

	/** method is the key virtual calc function */
	public void calc()
	{
		switch (m_template.m_markerType)
		{
			case 1 :
				calcRect();
				break;
			case 2 :
				calcOval();
				break;
			// Type 0 draws nothing.
			case 0 :
				break;
			case 3 : // polygon style
				calcPolygon();
				break;
			default :
				throw new AssertionException("MarkerObj - unknown markerType = " + m_template.m_markerType);
		}
	}

	public void calcOval()
	{
		// Integer math floors each value; a template width of 15 at 50 percent gives 7. Offsets
		// are scaled as well, so a template centered at the origin stays centered.
		Rectangle rect =
			new Rectangle(
				m_template.m_rect.x * m_markerSizeX / 100,
				m_template.m_rect.y * m_markerSizeY / 100,
				m_template.m_rect.width * m_markerSizeX / 100,
				m_template.m_rect.height * m_markerSizeY / 100);
		rect.translate(m_center.x, m_center.y);
		new DetOval(m_Detectiv, m_id, rect, m_bb, m_rClip);
	}

	public void calcPolygon()
	{
		// scale the template polygon and translate it to the center point
		Polygon polyOriginal = new Polygon();
		// Fewer than three points cannot form an area, so this throws instead of drawing.
		if (m_template.m_polygon.npoints < 3)
			throw new AssertionException("MarkerObj.calcPolygon polygons has too few sides (" + m_template.m_polygon.npoints + ")");
		for (int i = 0; i < m_template.m_polygon.npoints; i++)
		{
			// Each point is scaled before adding the center, so the template's origin ends up at
			// the center point.
			polyOriginal.addPoint(
				(m_template.m_polygon.xpoints[i]) * m_markerSizeX / 100 + m_center.x,
				(m_template.m_polygon.ypoints[i]) * m_markerSizeY / 100 + m_center.y);
		}
		new DetPolygon(
				m_Detectiv, 
				m_id,
				polyOriginal,
				m_bb,
				m_rClip);
	}

	public void calcRect()
	{
		Rectangle rect =
			new Rectangle(
				m_template.m_rect.x * m_markerSizeX / 100,
				m_template.m_rect.y * m_markerSizeY / 100,
				m_template.m_rect.width * m_markerSizeX / 100,
				m_template.m_rect.height * m_markerSizeY / 100);
		rect.translate(m_center.x, m_center.y);
		new DetRect(m_Detectiv, m_id, rect, m_bb, m_rClip);
	}

	public Point getCenter()
	{
		return m_center;
	}

	/** @return the template's marker type */
	public int getMarkerType()
	{
		return m_template.m_markerType;
	}

	/** @return the scaled size of the object as shown. */
	public Dimension getSize()
	{
		// Uses the same integer scaling as calcRect, so the size matches the drawn rectangle.
		return new Dimension(
			m_template.m_rect.width * m_markerSizeX / 100,
			m_template.m_rect.height * m_markerSizeY / 100);
	}

}
