package tdg.draw;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import tdg.Perspective;
import tdg.VC;

/**
 * Keeps the drawn elements of a chart in drawing order: the chart calculation adds them, paint
 * draws them, and findNodeOf finds an element by identity or by position (the topmost one).
 */
public class Detectiv implements Serializable {
	private transient Perspective m_Perspective;
	private Vector m_list = new Vector();
	/** The default clip, in device coordinates. */
	private Rectangle m_clip;
	private boolean m_bExceptional;

	public Detectiv(Perspective p) {
		m_Perspective = p;
	}

	public Perspective getPerspective() {
		return m_Perspective;
	}

	void add(DetObj obj) {
		m_list.addElement(obj);
	}

	public Vector getVectorList() {
		return m_list;
	}

	public void resetList() {
		// A new vector rather than a cleared one, so a caller holding the old list from
		// getVectorList keeps it unchanged.
		m_list = new Vector();
	}

	public void setDefaultClipRect(Rectangle clip) {
		m_clip = clip;
	}

	/** Set while some risers have user-defined (exceptional) attributes. */
	public void setExceptionalFlag(boolean b) {
		m_bExceptional = b;
	}

	public boolean getExceptionalFlag() {
		return m_bExceptional;
	}

	/** The first element with the identity, or null. */
	public DetObj findNodeOf(IdentObj ident) {
		for (int i = 0; i < m_list.size(); i++) {
			DetObj obj = (DetObj)m_list.elementAt(i);
			// Equality uses all four slots, including the misc ID.
			if (obj.getIdentID().equals(ident)) {
				return obj;
			}
		}
		return null;
	}

	/** The topmost element at the virtual point, or null. */
	public DetObj findNodeOf(int x, int y, VC vc) {
		// The walk starts from the last element added, which is drawn on top, so the topmost
		// element wins.
		for (int i = m_list.size() - 1; i >= 0; i--) {
			DetObj obj = (DetObj)m_list.elementAt(i);
			if (obj.contains(x, y)) {
				return obj;
			}
		}
		return null;
	}

	public void paint(Graphics g, VC vc) {
		for (int i = 0; i < m_list.size(); i++) {
			DetObj obj = (DetObj)m_list.elementAt(i);
			// Each element gets a fresh Graphics, so one element's clip, colour or stroke does not
			// leak into the next.
			Graphics gc = g.create();
			if (m_clip != null) {
				// The default clip is set first, and the element's own clip then narrows it
				// further.
				gc.clipRect(m_clip.x, m_clip.y, m_clip.width, m_clip.height);
			}
			obj.clip(gc, vc);
			obj.paint(gc, vc);
			gc.dispose();
		}
	}

	public void releaseReferences() {
		// Releases each element's black box before the list itself is dropped.
		for (int i = 0; i < m_list.size(); i++) {
			((DetObj)m_list.elementAt(i)).releaseReferences();
		}
		m_list = new Vector();
		m_Perspective = null;
	}
}
