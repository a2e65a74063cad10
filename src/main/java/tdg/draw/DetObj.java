package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.VC;

/**
 * A drawn element of the chart, in virtual coordinates: the Detectiv keeps all of them in
 * drawing order, paints them and finds the one under the mouse.
 */
public abstract class DetObj implements Serializable {
	protected IdentObj m_ident;
	protected BlackBoxIF m_bbox;
	/** The clip rectangle in virtual coordinates, or null. */
	protected Rectangle m_rClip;

	protected DetObj(Detectiv det, IdentObj ident, BlackBoxIF bbox, Rectangle clip) {
		// Copied, so later changes to the caller's ident do not change this element's identity.
		m_ident = new IdentObj(ident);
		m_bbox = bbox;
		m_rClip = clip;
		// Each element is listed in the order it was built, which is its drawing order. A null det
		// leaves the element unlisted.
		if (det != null) {
			det.add(this);
		}
	}

	/** The bounds in virtual coordinates. */
	public abstract Rectangle getBounds();

	/** Draws the element. */
	public abstract void paint(Graphics g, VC vc);

	/** Whether the point, in virtual coordinates, lies on the element. */
	public boolean contains(int x, int y) {
		// By default this tests the bounding box; DetPolygon tests its outline instead.
		Rectangle r = getBounds();
		return r.contains(x, y);
	}

	public IdentObj getIdentID() {
		return m_ident;
	}

	public BlackBoxIF getBlackBox() {
		return m_bbox;
	}

	public int getObjectID() {
		return m_ident.getObjectID();
	}

	public int getSeriesID() {
		return m_ident.getSeriesID();
	}

	public int getGroupID() {
		return m_ident.getGroupID();
	}

	/**
	 * Changes the identity used by equals, so a later findNodeOf must use the new misc ID.
	 */
	public void setMiscID(int miscID) {
		m_ident.setMiscID(miscID);
	}

	public boolean isSeriesRelated() {
		return m_ident.isSeriesRelated();
	}

	public boolean isGroupRelated() {
		return m_ident.isGroupRelated();
	}

	public boolean isSERIES_NA() {
		return m_ident.isSERIES_NA();
	}

	public boolean isGROUP_NA() {
		return m_ident.isGROUP_NA();
	}

	public boolean needsStripping() {
		return m_ident.needsStripping();
	}

	/** Sets the clip, if any, in device coordinates. */
	protected void clip(Graphics g, VC vc) {
		if (m_rClip != null) {
			// The top edge is y + height because virtual y is the bottom. The +1 keeps the extra
			// right and bottom pixel that drawRect covers.
			g.clipRect(vc.virtToDestX(m_rClip.x), vc.virtToDestY(m_rClip.y + m_rClip.height),
					vc.virtToDestWidth(m_rClip.width) + 1, vc.virtToDestHeight(m_rClip.height) + 1);
		}
	}

	protected Color fillColor() {
		// Null means do not fill: either there is no black box or the fill is transparent.
		return (m_bbox == null || m_bbox.getTransparentFillColor()) ? null : m_bbox.getFillColor();
	}

	protected Color borderColor() {
		return (m_bbox == null || m_bbox.getTransparentBorderColor()) ? null : m_bbox.getBorderColor();
	}

	public void releaseReferences() {
		// After this, fillColor and borderColor return null.
		m_bbox = null;
	}
}
